/*
 * Shows bike fee records plus one extra footer row. Positions below list.size() are record rows,
 * and position list.size() is a footer with the total amt and a pay-all button, which calls
 * through the static BuCardBicFeeall.listner. Every row is inflated fresh. Tapping a record's
 * header toggles three detail lines and swaps the arrow drawable. The footer's listener must be
 * assigned before its button is pressed.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.BuCardBicFeeall;
import com.solrofen.wenlingsmk.bean.BicRecordBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;

import java.util.List;

public class BuJiaoBicAllAdapter extends BaseAdapter {
    private List<BicRecordBean.Inner> list;
    private String amt;
    private Context context;


    public BuJiaoBicAllAdapter(Context context, List<BicRecordBean.Inner> list, String amt) {
        this.context = context;
        this.list = list;
        this.amt = amt;
    }

    @Override
    public int getCount() {
        // The +1 reserves the footer slot, so an empty record list still shows the pay-all row at
        // position 0.
        return list.size() + 1;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Position list.size() is the footer. Every smaller position indexes straight into list.
        if (position == list.size()) {//最后一栏（全部补缴按钮）
            View view1 = LayoutInflater.from(context).inflate(R.layout.adapter_bujiaolast, null);
            final Button btn_bujiaoall = (Button) view1.findViewById(R.id.btn_bujiaoall);
            TextView txt_allprice = (TextView) view1.findViewById(R.id.txt_allprice);
            // The total is shown as passed in, not converted through AmountUtils.
            txt_allprice.setText(amt);
            btn_bujiaoall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pressed button is handed to the static listener as it is.
                    BuCardBicFeeall.listner.setlistner(btn_bujiaoall);
                }
            });
            return view1;
        } else {
            // A new record row is built on each call, so a row that was expanded comes back in the
            // layout's default state after being rebound.
            View view1 = LayoutInflater.from(context).inflate(R.layout.adapter_bicex_view, null);
            RelativeLayout layout = (RelativeLayout) view1.findViewById(R.id.line_choose);
            final LinearLayout line_toptwo = (LinearLayout) view1.findViewById(R.id.line_toptwo);
            final LinearLayout line_three = (LinearLayout) view1.findViewById(R.id.line_three);
            final LinearLayout line_four = (LinearLayout) view1.findViewById(R.id.line_four);
            final ImageView img_back = (ImageView) view1.findViewById(R.id.img_back);
            TextView txt_bictaketime = (TextView) view1.findViewById(R.id.txt_bictaketime);
            TextView txt_bicfee = (TextView) view1.findViewById(R.id.txt_bicfee);
            TextView txt_biccardno = (TextView) view1.findViewById(R.id.txt_biccardno);
            TextView txt_bicnumber = (TextView) view1.findViewById(R.id.txt_bicnumber);
            TextView txt_bicstartime = (TextView) view1.findViewById(R.id.txt_bicstartime);
            txt_bicstartime.setText(list.get(position).getStartTime());
            txt_bictaketime.setText(list.get(position).getTakeTime());
            txt_bicnumber.setText(list.get(position).getBikeNo());
            txt_biccardno.setText(list.get(position).getCardNo());
            try {
                // Unlike the bus list and BicRecordAdapter, no "元" suffix is added here. A
                // conversion exception is printed and leaves the layout's text in place.
                txt_bicfee.setText(AmountUtils.changeF2Y(list.get(position).getAmt()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The visibility of line_toptwo decides whether all three lines are hidden,
                    // with the xjt_2x arrow, or shown, with the sjt_2x arrow.
                    if (line_toptwo.getVisibility() == View.VISIBLE) {
                        line_toptwo.setVisibility(View.GONE);
                        line_three.setVisibility(View.GONE);
                        line_four.setVisibility(View.GONE);
                        img_back.setBackground(context.getResources().getDrawable(R.drawable.xjt_2x));
                    } else {
                        line_toptwo.setVisibility(View.VISIBLE);
                        line_three.setVisibility(View.VISIBLE);
                        line_four.setVisibility(View.VISIBLE);
                        img_back.setBackground(context.getResources().getDrawable(R.drawable.sjt_2x));
                    }
                }
            });
            return view1;
        }
    }
}
