/*
 * Binds each purchased-ticket record to a list row. convert fills in the name, price and validity
 * text, then picks one of two looks from coupon_state. Both branches set the background, the label
 * and all three text colours on every pass. RecyclerView reuses row views, so any setting left out
 * would keep the previous item's look.
 */
package com.solrofen.wenlingsmk.ticket.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.ticket.bean.MyTicketItemBean;
import com.solrofen.wenlingsmk.utils.SignUtils;

import java.util.List;

public class MyTicketAdapter extends BaseQuickAdapter<MyTicketItemBean, BaseViewHolder> {
    /**
     * Supplies the two backgrounds below. The text colours come from mContext, which is inherited
     * from BaseQuickAdapter.
     */
    Context context;
    public MyTicketAdapter(int layoutResId, List<MyTicketItemBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, final MyTicketItemBean item) {
        TextView ticket_name = helper.getView(R.id.tv_ticket_name);
        TextView now_price   = helper.getView(R.id.tv_now_price);
        TextView permit_time = helper.getView(R.id.tv_permit_time);
        TextView number      = helper.getView(R.id.tv_number);
        LinearLayout myTicket = helper.getView(R.id.ll_my_ticket);

        // Scenic and project names are joined with no separator. A null part prints as the text
        // null, so "Lake" plus null shows "Lakenull".
        ticket_name.setText(item.getScenic_name()+item.getProject_name());
        now_price.setText("票价： "+SignUtils.changeMoney(item.getCoupon_amt(),2)+"元");
        permit_time.setText("有效期："+item.getValidity_startdate()+"至"+item.getValidity_enddate());
        // Only the exact string "2" selects the used look: grey text and the label 已使用 (used). Any
        // other state, null included, shows the exchange code on a new line after 券码 (coupon
        // code).
        if ("2".equals(item.getCoupon_state())){
            myTicket.setBackground(context.getResources().getDrawable(R.drawable.my_noticket_bg));
            number.setText("已使用");
            ticket_name.setTextColor(mContext.getResources().getColor(R.color.price_gray));
            now_price.setTextColor(mContext.getResources().getColor(R.color.price_gray));
            permit_time.setTextColor(mContext.getResources().getColor(R.color.price_gray));
        }else {
            myTicket.setBackground(context.getResources().getDrawable(R.drawable.my_ticket_bg));
            number.setText("券码\n"+item.getExchangeCode());
            ticket_name.setTextColor(mContext.getResources().getColor(R.color.new_black));
            now_price.setTextColor(mContext.getResources().getColor(R.color.price_black));
            permit_time.setTextColor(mContext.getResources().getColor(R.color.price_black));
        }
    }

}
