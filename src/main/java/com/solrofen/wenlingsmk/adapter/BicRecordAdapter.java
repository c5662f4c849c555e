/*
 * Binds one list row per bike rental record, inflating a fresh row on every getView call and
 * storing its widgets in shared fields before filling in text, state-dependent visibility and
 * money amounts. The record's count value drives a countdown label on the re-query button.
 * Pressing that button hands the row position and the button to the listener set through
 * Setlisner, so Setlisner has to be called before any row's re-query button is pressed. The pay
 * button instead opens BicCardFee with the record's fields as intent extras.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.BicCardFee;
import com.solrofen.wenlingsmk.bean.BicRecordBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;

import java.util.List;

public class BicRecordAdapter extends BaseAdapter {

    private List<BicRecordBean.Inner> list;
    private Context context;
    private View view;
    /**
     * These widget fields are reassigned on every getView call, so between calls they refer to the
     * widgets of the row built last.
     */
    Button btn_bujiao, btn_reserch;
    LinearLayout line_bottom;
    TextView img_ischarge, txt_bustime, txt_piaohao, txt_cardno, txt_howlu, txt_howmoney, txt_bicno, txt_bicstate;
    // 优惠券金额与应付金额
    TextView txt_my_coupon, pay_amt;
    private lisner mlisner;
    private Handler mHandler;
    private int M_Count = 60;
    private int Uposition;

    /**
     * The caller's list is kept by reference, not copied, so changes the caller makes to it show
     * up here once the list view refreshes.
     */
    public BicRecordAdapter(Context context, List<BicRecordBean.Inner> list) {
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // convertView is ignored and a new row is inflated each time, so every row gets its own
        // widgets and listeners and keeps no state from an earlier bind.
        this.view = LayoutInflater.from(context).inflate(R.layout.adapter_bicrecord, null);
        btn_bujiao = (Button) view.findViewById(R.id.btn_bujiao);
        line_bottom = (LinearLayout) view.findViewById(R.id.line_bottom);
        img_ischarge = (TextView) view.findViewById(R.id.img_ischarge);
        txt_bustime = (TextView) view.findViewById(R.id.txt_bustime);
        txt_piaohao = (TextView) view.findViewById(R.id.txt_piaohao);
        txt_cardno = (TextView) view.findViewById(R.id.txt_cardno);
        txt_howlu = (TextView) view.findViewById(R.id.txt_howlu);
        txt_howmoney = (TextView) view.findViewById(R.id.txt_howmoney);
        txt_bicno = (TextView) view.findViewById(R.id.txt_bicno);
        txt_bicstate = (TextView) view.findViewById(R.id.txt_bicstate);
        // 优惠券金额与应付金额
        txt_my_coupon = (TextView) view.findViewById(R.id.txt_my_coupon);
        pay_amt = (TextView) view.findViewById(R.id.pay_amt);

        btn_reserch = (Button) view.findViewById(R.id.btn_reserch);
        txt_bustime.setText(list.get(position).getStartTime());
        txt_cardno.setText(list.get(position).getCardNo());
        txt_howlu.setText(list.get(position).getTakeTime());

        // A count of 0 enables re-query. Any other value, for example 42, disables the button and
        // shows "42s后获取", i.e. the number followed by the layout's suffix text.
        if (list.get(position).getCount() == 0) {
            btn_reserch.setEnabled(true);
            btn_reserch.setText("重新查询");
        } else {
            btn_reserch.setEnabled(false);
            btn_reserch.setText(list.get(position).getCount() + "s后获取");
        }
        // If AmountUtils.changeF2Y throws, the exception is printed and the amount view keeps
        // whatever text the layout gives it.
        try {
            txt_howmoney.setText(AmountUtils.changeF2Y(list.get(position).getAmt()) + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // State "3" shows both buttons and leaves txt_bicstate as the layout declares it. "0" and
        // "1" hide the pay button and show a state label. Any other value is treated as completed
        // and hides both buttons.
        if (list.get(position).getRecordState().equals("3")) {//未缴费
            btn_bujiao.setVisibility(View.VISIBLE);

            btn_reserch.setVisibility(View.VISIBLE);
        } else if (list.get(position).getRecordState().equals("0")) {//未确认
            btn_bujiao.setVisibility(View.GONE);
            txt_bicstate.setVisibility(View.VISIBLE);
            txt_bicstate.setText("未确认租车");
            btn_reserch.setVisibility(View.VISIBLE);
        } else if (list.get(position).getRecordState().equals("1")) {//已确认
            btn_bujiao.setVisibility(View.GONE);
            txt_bicstate.setVisibility(View.VISIBLE);
            btn_reserch.setVisibility(View.VISIBLE);
            txt_bicstate.setText("已租车");

        } else {//已缴费
            btn_bujiao.setVisibility(View.GONE);
            txt_bicstate.setVisibility(View.VISIBLE);
            btn_reserch.setVisibility(View.GONE);
            txt_bicstate.setText("已完成");
        }
        // 优惠券金额为“0”，或者金额为空时，显示 优惠券：0元
        try {
            // Null, empty and "0" coupon amounts all show "优惠券：0元". Otherwise the converted amount
            // is shown with a leading minus, so a coupon of "150" shows "优惠券：-" plus
            // changeF2Y("150") plus "元".
            if (list.get(position).getCouponAmt() == null || TextUtils.isEmpty("" + list.get(position).getCouponAmt()) || list.get(position).getCouponAmt().equals("0")) {
                txt_my_coupon.setText("优惠券：0元");
            } else {
                txt_my_coupon.setText("优惠券：" + "-" + AmountUtils.changeF2Y(list.get(position).getCouponAmt()) + "元");
            }
            // This sits in the same try block as the coupon line, so an exception while converting
            // the coupon also skips setting the payable amount.
            if (TextUtils.isEmpty(list.get(position).getOriginalAmt()) || list.get(position).getOriginalAmt().equals("0")) {
                pay_amt.setText("应付金额：" + "0" + "元");
            } else {
                pay_amt.setText("应付金额：" + AmountUtils.changeF2Y(list.get(position).getOriginalAmt()) + "元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        txt_bicno.setText(list.get(position).getBikeNo());

        // The amount is passed in its raw, unconverted form under "bictakeamt"; the other extras
        // carry the record's text fields unchanged.
        btn_bujiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BicCardFee.class);
                intent.putExtra("bicstartime", list.get(position).getStartTime());
                intent.putExtra("biccardno", list.get(position).getCardNo());
                intent.putExtra("bictaketime", list.get(position).getTakeTime());
                intent.putExtra("bictakeamt", list.get(position).getAmt());
                intent.putExtra("bicnumer", list.get(position).getBikeNo());
                intent.putExtra("recordId", list.get(position).getRecordId());
                context.startActivity(intent);
            }
        });

        btn_reserch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // btn_reserch is read from the shared field when the click happens, not captured
                // when the row is bound.
                mlisner.reserch(position, btn_reserch);
            }
        });
        return view;
    }

    /**
     * Callback for re-query clicks, receiving the row position and the button view.
     */
    public interface lisner {
        void reserch(int postion, View v);
    }

    public void Setlisner(lisner mlisner) {
        this.mlisner = mlisner;
    }
}
