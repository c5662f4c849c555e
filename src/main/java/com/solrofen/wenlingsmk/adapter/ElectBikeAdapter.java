/*
 * Lists electric-bike ride charge records, each row showing deduction time, card number, payable
 * and coupon amounts, ride amount and a state label. Money values pass through
 * StringUtils.changeMoney. The record's state decides whether the label and the btn_bujiao button
 * appear. The button's listener opens BuElectCarFee with the record's date, card number, payable
 * amount and state as extras.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.BuElectCarFee;
import com.solrofen.wenlingsmk.function.bean.ElectBikeRecoderBean;
import com.solrofen.wenlingsmk.function.utils.StringUtils;

import java.util.List;

public class ElectBikeAdapter extends BaseAdapter {

    private Context context;
    private List<ElectBikeRecoderBean.DataDTO> list;

    /**
     * Leaves list null; getCount reads list, so rows need the two-argument constructor.
     */
    public ElectBikeAdapter(Context context) {
        this.context = context;
    }

    public ElectBikeAdapter(Context context,List<ElectBikeRecoderBean.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup n) {

        ViewHolder holder=null;
        if (view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_elect_bike,null);
            holder.order_time = view.findViewById(R.id.order_time);
            holder.bike_no = view.findViewById(R.id.bike_no);
            holder.cadr_no = view.findViewById(R.id.cadr_no);
            holder.pay_amt = view.findViewById(R.id.pay_amt);
            holder.discount_amt = view.findViewById(R.id.discount_amt);
            holder.state = view.findViewById(R.id.state);
            holder.amt = view.findViewById(R.id.amt);
            holder.btn_bujiao = view.findViewById(R.id.btn_bujiao);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        // Any exception while binding is caught and dropped, so a failing record gives a row
        // filled only up to the failing step.
        try {

            holder.order_time.setText("扣款时间："+list.get(position).getTrDate());
            holder.cadr_no.setText("卡号："+list.get(position).getCardNo());
            holder.pay_amt.setText("应付金额："+ StringUtils.changeMoney(list.get(position).getOriginalAmt())+"元");
            holder.discount_amt.setText("优惠金额："+ StringUtils.changeMoney(list.get(position).getCouponAmt())+"元");

            // "1" shows the label 已完成 and hides the button; "0" sets 待补缴 but hides both the label
            // and the button; any other state leaves the recycled row's label text and visibility
            // as they were.
            if ("1".equals(list.get(position).getState())){
                holder.state.setText("已完成");
                holder.state.setVisibility(View.VISIBLE);
                holder.btn_bujiao.setVisibility(View.GONE);
            }else if ("0".equals(list.get(position).getState())){
                holder.state.setText("待补缴");
                holder.state.setVisibility(View.GONE);
                holder.btn_bujiao.setVisibility(View.GONE);
            }

            // An empty or null ride amount is shown as ¥0.00 without calling changeMoney;
            // otherwise the converted value gets a ¥ prefix.
            if (!TextUtils.isEmpty(list.get(position).getRideAmt())){
                holder.amt.setText("¥"+StringUtils.changeMoney(list.get(position).getRideAmt()));
            }else {
                holder.amt.setText("¥0.00");
            }

            // Replaced on each bind so a recycled row opens the record at its current position.
            holder.btn_bujiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BuElectCarFee.class);
                    intent.putExtra("PayDateTime",list.get(position).getTrDate());
                    intent.putExtra("CardNo",list.get(position).getCardNo());
                    // PayAmt carries the raw getOriginalAmt value, not the changeMoney text shown
                    // in the row.
                    intent.putExtra("PayAmt",list.get(position).getOriginalAmt());
                    intent.putExtra("PayState",list.get(position).getState());
                    context.startActivity(intent);
                }
            });
        }catch (Exception e){

        }


        return view;
    }

    class ViewHolder{
        TextView order_time;
        TextView bike_no;
        TextView cadr_no;
        TextView pay_amt;
        TextView discount_amt;
        TextView state;
        TextView amt;
        Button btn_bujiao;
    }
}
