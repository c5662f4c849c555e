/*
 * Shows parking records from StopCarBean.Inner with a state label, location, duration, price,
 * start and end times, berth and card numbers, coupon and payable amounts. Rows are recycled
 * through a ViewHolder tag. The expand state lives in the expanded set, keyed by record, so it
 * follows each record rather than a reused row view. Tapping the header toggles four detail lines,
 * except for records in state "5", which open MiBiaoDetailActivity instead.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.StopCarBean;
import com.solrofen.wenlingsmk.ticket.activity.MiBiaoDetailActivity;
import com.solrofen.wenlingsmk.utils.AmountUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class MiBiaoRecordAdapter extends BaseAdapter {
    private List<StopCarBean.Inner> list = null;
    private Context context = null;
    /**
     * Identity-keyed set: membership depends on the record object itself, not on equals or
     * hashCode of StopCarBean.Inner. Two equal-looking records expand separately, and a list
     * rebuilt from new objects starts with every row collapsed.
     */
    private final Set<StopCarBean.Inner> expanded = Collections.newSetFromMap(new IdentityHashMap<StopCarBean.Inner, Boolean>());

    public MiBiaoRecordAdapter(List<StopCarBean.Inner> list, Context context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mibiaoadapter, null);

            holder.line_show1 = (LinearLayout) convertView.findViewById(R.id.line_show1);
            holder.line_show2 = (LinearLayout) convertView.findViewById(R.id.line_show2);
            holder.line_show3 = (LinearLayout) convertView.findViewById(R.id.line_show3);
            holder.line_show4 = (LinearLayout) convertView.findViewById(R.id.line_show4);
            holder.line_showvis = (LinearLayout) convertView.findViewById(R.id.line_showvis);
            holder.img_chooseimg = (ImageView) convertView.findViewById(R.id.img_chooseimg);
            holder.txt_costtime = (TextView) convertView.findViewById(R.id.txt_costtime);
            holder.txt_street = (TextView) convertView.findViewById(R.id.txt_street);
            holder.txt_stopstate = (TextView) convertView.findViewById(R.id.txt_stopstate);
            holder.txt_costprice = (TextView) convertView.findViewById(R.id.txt_costprice);
            holder.txt_start_time = (TextView) convertView.findViewById(R.id.txt_start_time);
            holder.txt_leavetime = (TextView) convertView.findViewById(R.id.txt_leavetime);
            holder.txt_bonumber = (TextView) convertView.findViewById(R.id.txt_bonumber);
            holder.txt_mycardno = (TextView) convertView.findViewById(R.id.txt_mycardno);
            holder.txt_my_coupon = (TextView) convertView.findViewById(R.id.txt_my_coupon);
            holder.pay_amt = (TextView) convertView.findViewById(R.id.pay_amt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Record states "0" to "5" map to ready to park, parking, ready to pick up, picked up,
        // completed and in arrears.
        if (list.get(position).getRecordState().equals("0")) {
            holder.txt_stopstate.setText("准备停车");
        } else if (list.get(position).getRecordState().equals("1")) {
            holder.txt_stopstate.setText("停车中");
        } else if (list.get(position).getRecordState().equals("2")) {
            holder.txt_stopstate.setText("准备取车");
        } else if (list.get(position).getRecordState().equals("3")) {
            holder.txt_stopstate.setText("已取车");
        } else if (list.get(position).getRecordState().equals("4")) {
            holder.txt_stopstate.setText("已完成");
        } else if (list.get(position).getRecordState().equals("5")) {
            holder.txt_stopstate.setText("欠费");
        }
        // An exception from any call in this block, such as AmountUtils on a bad amount, is
        // printed and skips the remaining fields. The expand state below is still applied.
        try {
            holder.txt_street.setText(list.get(position).getPakingArea() + list.get(position).getParkingName());
            holder.txt_costtime.setText(list.get(position).getTakeTime());
            // Appending "" gives a non-empty string for any amount, even "null", so every record
            // reaching this line gets a price text.
            if (!TextUtils.isEmpty(list.get(position).getAmt() + "")) {
                holder.txt_costprice.setText("￥" + AmountUtils.changeF2Y(list.get(position).getAmt()));
            }
            holder.txt_start_time.setText(list.get(position).getStartTime());
            holder.txt_leavetime.setText(list.get(position).getEndTime());
            holder.txt_bonumber.setText(list.get(position).getBrethno());
            holder.txt_mycardno.setText(list.get(position).getCardNo());
            // The isEmpty test is always true for the same reason. A "0" or null amount shows "优惠券：0元".
            if (list.get(position).getCouponAmt() != null && !TextUtils.isEmpty(list.get(position).getCouponAmt() + "") && !list.get(position).getCouponAmt().equals("0")) {
                holder.txt_my_coupon.setText("优惠券：-" + AmountUtils.changeF2Y(list.get(position).getCouponAmt()) + "元");
            } else {
                holder.txt_my_coupon.setText("优惠券：0元");
            }
            // An empty or "0" original amount shows "应付金额：0元" without calling AmountUtils.
            if (!TextUtils.isEmpty(list.get(position).getOriginalAmt()) && !list.get(position).getOriginalAmt().equals("0")) {
                holder.pay_amt.setText("应付金额：" + AmountUtils.changeF2Y(list.get(position).getOriginalAmt()) + "元");
            } else {
                holder.pay_amt.setText("应付金额：0元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final ViewHolder viewHolder = holder;
        // Visibility and arrow are set again on each bind from the expanded set, because a
        // recycled view may still show another record's open or closed state.
        boolean open = expanded.contains(list.get(position));
        int vis = open ? View.VISIBLE : View.GONE;
        holder.line_show1.setVisibility(vis);
        holder.line_show2.setVisibility(vis);
        holder.line_show3.setVisibility(vis);
        holder.line_show4.setVisibility(vis);
        // sjt_2x marks an open row and xjt_2x a closed one; the click handler below uses the same
        // pairing.
        holder.img_chooseimg.setBackground(context.getResources().getDrawable(open ? R.drawable.sjt_2x : R.drawable.xjt_2x));
        holder.line_showvis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("5".equals(list.get(position).getRecordState())) {  // 欠费的状态，直接跳转详情页
                    Intent intent = new Intent(context, MiBiaoDetailActivity.class);
                    // The cast requires StopCarBean.Inner to be Serializable. The detail screen
                    // gets the whole record under "data".
                    intent.putExtra("data", (Serializable) list.get(position));
                    context.startActivity(intent);
                } else {
                    // The expanded state is kept per record and applied when the row is bound.
                    // line_show1 decides, and the other three lines follow it.
                    if (viewHolder.line_show1.getVisibility() == View.VISIBLE) {
                        // Removing from and adding to expanded keeps the set in step with what is
                        // drawn, so the choice survives scrolling away and back.
                        expanded.remove(list.get(position));
                        viewHolder.line_show1.setVisibility(View.GONE);
                        viewHolder.line_show2.setVisibility(View.GONE);
                        viewHolder.line_show3.setVisibility(View.GONE);
                        viewHolder.line_show4.setVisibility(View.GONE);
                        viewHolder.img_chooseimg.setBackground(context.getResources().getDrawable(R.drawable.xjt_2x));
                    } else {
                        expanded.add(list.get(position));
                        viewHolder.line_show1.setVisibility(View.VISIBLE);
                        viewHolder.line_show2.setVisibility(View.VISIBLE);
                        viewHolder.line_show3.setVisibility(View.VISIBLE);
                        viewHolder.line_show4.setVisibility(View.VISIBLE);
                        viewHolder.img_chooseimg.setBackground(context.getResources().getDrawable(R.drawable.sjt_2x));
                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        LinearLayout line_show1, line_show2, line_show3, line_show4, line_showvis;
        ImageView img_chooseimg;
        TextView txt_costtime, txt_street, txt_stopstate, txt_costprice, txt_start_time, txt_leavetime, txt_bonumber;
        TextView txt_mycardno, txt_my_coupon, pay_amt;
    }

}
