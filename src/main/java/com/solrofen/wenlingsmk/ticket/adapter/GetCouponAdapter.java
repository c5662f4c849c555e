/*
 * Binds rows of a coupon-claiming list and sends taps on an unclaimed coupon's claim button to an
 * ItemClickListener. An is_receive value of "0" marks a coupon as already claimed. Such a row gets
 * muted icons, grey text, the get_no_bg background and the label "已领取", and a tap only shows a
 * toast. Any other value draws the active style with the "领取" button. Amounts and the validity
 * range are shown the same way in both cases.
 */
package com.solrofen.wenlingsmk.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.ticket.base.ItemClickListener;
import com.solrofen.wenlingsmk.ticket.bean.CouponsItemBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.List;

public class GetCouponAdapter extends BaseQuickAdapter<CouponsItemBean, BaseViewHolder> {
    /**
     * Receives (item, position) when the claim button is tapped on an unclaimed coupon. The
     * constructor accepts a raw ItemClickListener and stores it in this typed field.
     */
    private ItemClickListener<CouponsItemBean> itemClickListener;
    Context context;

    public GetCouponAdapter(int layoutResId, List<CouponsItemBean> data, ItemClickListener itemClickListener, Context context) {
        super(layoutResId, data);
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CouponsItemBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_money_limit = helper.getView(R.id.tv_money_limit);
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_time_limit = helper.getView(R.id.tv_time_limit);
        LinearLayout ll_rootView = helper.getView(R.id.ll_rootView);
        TextView tv_number = helper.getView(R.id.tv_number);
        // is_receive is checked again at click time, so the same value decides both the row's look
        // and what a tap does.
        if ("0".equals(item.getIs_receive())) {
            // Same type mapping as CouponAdapter: "00" to "05" and "07". Any other code sets no
            // icon or label, so a recycled row keeps its previous ones.
            if ("00".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.yhq1));
                tv_type.setText("通用优惠券");
            } else if ("01".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_no_bus));
                tv_type.setText("公交车");
            } else if ("02".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_no_taxi));
                tv_type.setText("咪表停车");
            } else if ("03".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_no_bike));
                tv_type.setText("自行车");
            } else if ("04".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.tc1));
                tv_type.setText("智慧停车");
            } else if ("05".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.st1));
                tv_type.setText("食堂");
            } else if ("07".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.yhq_ddch));
                tv_type.setText("电单车");
            }
            // Claimed rows get get_no_bg and the else branch sets get_bg, so each bind resets the
            // background for a recycled row.
            ll_rootView.setBackground(mContext.getResources().getDrawable(R.drawable.get_no_bg));
            tv_type.setTextColor(mContext.getResources().getColor(R.color.price_gray));
            tv_money_limit.setTextColor(mContext.getResources().getColor(R.color.price_gray));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.price_gray));
            tv_time_limit.setTextColor(mContext.getResources().getColor(R.color.price_gray));
            // tv_number serves as the claim button's label: "已领取" here, "领取" in the else branch.
            tv_number.setText("已领取");
        } else {
            if ("00".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.yhq2));
                tv_type.setText("通用优惠券");
            } else if ("01".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_bus));
                tv_type.setText("公交车");
            } else if ("02".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_taxi));
                tv_type.setText("咪表停车");
            } else if ("03".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_bike));
                tv_type.setText("自行车");
            } else if ("04".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.tc2));
                tv_type.setText("智慧停车");
            } else if ("05".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.st2));
                tv_type.setText("食堂");
            } else if ("07".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.yhq_ddc));
                tv_type.setText("电单车");
            }
            ll_rootView.setBackground(mContext.getResources().getDrawable(R.drawable.get_bg));
            tv_type.setTextColor(mContext.getResources().getColor(R.color.new_black));
            tv_money_limit.setTextColor(mContext.getResources().getColor(R.color.mytitle));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.gray));
            tv_time_limit.setTextColor(mContext.getResources().getColor(R.color.gray));
            tv_number.setText("领取");

        }
        // If changeF2Y throws on the first amount, neither amount text is shown.
        tv_money_limit.setText("");
        tv_money.setText("");
        try {
            tv_money_limit.setText("满"+AmountUtils.changeF2Y(item.getMustconsumeAmt())  + "元可用");
            tv_money.setText(AmountUtils.changeF2Y(item.getCoupon_amt())  + "元抵扣券");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The validity range is shown in both states, unlike CouponAdapter, which shows it only
        // for state "0".
        tv_time_limit.setText("有效期：" + item.getValidity_startdate() + " 至 " + item.getValidity_enddate());

        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a tap acts on the item now shown.
        helper.getView(R.id.ll_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(item.getIs_receive())) {
                    ToastUtils.showLongToast(context, "已领取");
                } else {
                    // helper.getPosition() is read when the tap happens, not at bind time.
                    itemClickListener.itemClick(item, helper.getPosition());
                }
            }
        });

    }
}
