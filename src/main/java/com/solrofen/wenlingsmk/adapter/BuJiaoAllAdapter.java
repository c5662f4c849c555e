/*
 * Shows bus-fare records plus one extra footer row. Positions below list.size() are record rows,
 * and position list.size() is a footer holding the total amt and a pay-all button. Every row is
 * inflated fresh. Record rows expand or collapse three detail lines when their header is tapped,
 * and show one of two badges depending on the arrears flag. The footer button calls through the
 * static BuCardFeeall.listner, so that listener has to be assigned before the button is pressed.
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
import com.solrofen.wenlingsmk.activity.BuCardFeeall;
import com.solrofen.wenlingsmk.bean.BusRecordBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;

import java.util.List;

public class BuJiaoAllAdapter extends BaseAdapter {
    private List<BusRecordBean.Inner> list;
    private String amt;
    private Context context;

    public BuJiaoAllAdapter(Context context, List<BusRecordBean.Inner> list, String amt) {
        this.context = context;
        this.list = list;
        this.amt = amt;

    }

    @Override
    public int getCount() {
        // One extra slot for the footer. An empty list still yields a count of 1, with the footer
        // at position 0.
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Matching exactly list.size() selects the footer, since the record rows occupy positions
        // 0 to list.size() - 1.
        if (position == list.size()) {//最后一栏（全部补缴按钮）
            View view1 = LayoutInflater.from(context).inflate(R.layout.adapter_bujiaolast, null);
            final Button btn_bujiaoall = (Button) view1.findViewById(R.id.btn_bujiaoall);
            TextView txt_allprice = (TextView) view1.findViewById(R.id.txt_allprice);


            // amt is shown exactly as passed to the constructor, without the conversion or "元"
            // suffix used on record rows.
            txt_allprice.setText(amt);
            btn_bujiaoall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button itself is handed over so the listener can act on the widget that
                    // was pressed.
                    BuCardFeeall.listner.setlistner(btn_bujiaoall);
                }
            });


            return view1;
        } else {
            // Because the row is rebuilt on each call, its expanded or collapsed state is lost
            // when it scrolls away and is bound again.
            View view1 = LayoutInflater.from(context).inflate(R.layout.adapter_ex_view, null);

            RelativeLayout layout = (RelativeLayout) view1.findViewById(R.id.line_choose);
            final LinearLayout line_toptwo = (LinearLayout) view1.findViewById(R.id.line_toptwo);
            final LinearLayout line_three = (LinearLayout) view1.findViewById(R.id.line_three);
            final LinearLayout line_four = (LinearLayout) view1.findViewById(R.id.line_four);
            TextView txt_lushu = (TextView) view1.findViewById(R.id.txt_lushu);
            TextView txt_piaohao = (TextView) view1.findViewById(R.id.txt_piaohao);
            TextView txt_cardno = (TextView) view1.findViewById(R.id.txt_cardno);
            TextView txt_chetime = (TextView) view1.findViewById(R.id.txt_chetime);
            TextView txt_peice = (TextView) view1.findViewById(R.id.txt_peice);
            ImageView img_isqianf = (ImageView) view1.findViewById(R.id.img_isqianf);
            final ImageView img_back = (ImageView) view1.findViewById(R.id.img_back);
            txt_lushu.setText(list.get(position).getBusName());

            txt_piaohao.setText(list.get(position).getBusNo());
            txt_cardno.setText(list.get(position).getCardNo());
            txt_chetime.setText(list.get(position).getRideTime());
            try {
                txt_peice.setText(AmountUtils.changeF2Y(list.get(position).getRideAmt()) + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current visibility of line_toptwo decides the direction. All three
                    // detail lines switch together, and the arrow drawable changes with them.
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
            // Flag "0" gets the q_2x badge and every other value gets lq_2x. getArrearsFlag must
            // not return null, because equals is called on it.
            if (list.get(position).getArrearsFlag().equals("0")) {//欠费
                img_isqianf.setBackground(context.getResources().getDrawable(R.drawable.q_2x));
            } else {//是露卡
                img_isqianf.setBackground(context.getResources().getDrawable(R.drawable.lq_2x));
            }
            return view1;
        }


    }
}
