/*
 * Binds each ticket on sale to a list row and forwards taps on the buy area to the
 * ItemClickListener given at construction. convert loads the image with Glide and fills in the
 * struck-through original price, the current price, the name and the validity text. The item's
 * total, parsed as an integer, then both gates the click and picks an available or grey look. Both
 * looks set every colour and the background, because row views are recycled.
 */
package com.solrofen.wenlingsmk.ticket.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.ticket.base.ItemClickListener;
import com.solrofen.wenlingsmk.ticket.bean.TicketItemBean;
import com.solrofen.wenlingsmk.utils.SignUtils;

import java.util.List;

public class TicketListAdapter extends BaseQuickAdapter<TicketItemBean,BaseViewHolder>{
    /**
     * Stored from the raw ItemClickListener the constructor takes. It is called with the bound
     * item and the holder's position.
     */
    private ItemClickListener<TicketItemBean> itemClickListener;
    Context context;
    public TicketListAdapter(int layoutResId, List<TicketItemBean> data, ItemClickListener itemClickListener, Context context) {
        super(layoutResId,data);
        this.itemClickListener = itemClickListener;
        this.context = context;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final TicketItemBean item) {
        TextView name = helper.getView(R.id.tv_ticket_name);
        TextView price= helper.getView(R.id.tv_now_price);
        TextView old_price = helper.getView(R.id.tv_old_price);
        ImageView imageView = helper.getView(R.id.iv_logo);
        LinearLayout ticket_list_item = helper.getView(R.id.ll_rootView);
        // Runs on every bind, so a recycled row's image is replaced by this item's image.
        Glide.with(context).load(item.getImageUrl()).into(imageView);
        old_price.setText(SignUtils.changeMoney(item.getOriginal_price(),2)+"元");
        // Strike-through is added to the paint's existing flags, so the other flags on this paint
        // are kept.
        old_price.getPaint().setFlags(old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView permit_time = helper.getView(R.id.tv_permit_time);
        name.setText(item.getScenic_name()+item.getProject_name());
        price.setText("票价："+SignUtils.changeMoney(item.getCoupon_amt(),2)+"元");
        permit_time.setText("有效期："+item.getValidity_startdate()+"至"+item.getValidity_enddate());
        // Captured as final so the click listener below reads this item's value. A fresh listener
        // replaces the old one on every bind.
        final String total = item.getTotal();
        helper.getView(R.id.ll_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not at bind time. Taps on a sold-out
                // row, where total is 0 or less, are dropped.
                if (Integer.valueOf(total) > 0)
                itemClickListener.itemClick(item,helper.getPosition());
            }
        });

        // total must parse as a decimal integer, or Integer.valueOf throws NumberFormatException.
        // For example, "0" gives the grey buy_no_bg look, and "3" gives the normal buy_bg look
        // with a red original price.
        if (Integer.valueOf(total)<=0){
            ticket_list_item.setBackground(mContext.getResources().getDrawable(R.drawable.buy_no_bg));
            name.setTextColor(mContext.getResources().getColor(R.color.price_gray));
            price.setTextColor(mContext.getResources().getColor(R.color.price_gray));
            old_price.setTextColor(mContext.getResources().getColor(R.color.price_gray));
            permit_time.setTextColor(mContext.getResources().getColor(R.color.price_gray));
        }else {
            ticket_list_item.setBackground(mContext.getResources().getDrawable(R.drawable.buy_bg));
            name.setTextColor(mContext.getResources().getColor(R.color.new_black));
            price.setTextColor(mContext.getResources().getColor(R.color.price_black));
            old_price.setTextColor(mContext.getResources().getColor(R.color.price_red));
            permit_time.setTextColor(mContext.getResources().getColor(R.color.price_black));
        }
    }

}
