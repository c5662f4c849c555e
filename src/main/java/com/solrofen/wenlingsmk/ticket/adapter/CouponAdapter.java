/*
 * Binds one row of a coupon list. The coupon state chooses between active colours and grey
 * colours, and the coupon type chooses the icon and label. State "0" shows the validity dates; the
 * other states show "已使用" or "已过期" in that place. Both amounts are formatted through
 * AmountUtils.changeF2Y inside one try block.
 */
package com.solrofen.wenlingsmk.ticket.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.ticket.bean.CouponsItemBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponsItemBean, BaseViewHolder> {
    /**
     * Context from the constructor, used to load drawables; colours are read through
     * BaseQuickAdapter's own mContext.
     */
    Context context;

    public CouponAdapter(int layoutResId, List<CouponsItemBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsItemBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_money_limit = helper.getView(R.id.tv_money_limit);
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_time_limit = helper.getView(R.id.tv_time_limit);

        // Only state "0" gets active colours and the date range. Every other value, including
        // null, takes the grey branch.
        if ("0".equals(item.getCoupon_state())) {
            tv_type.setTextColor(mContext.getResources().getColor(R.color.new_black));
            tv_money_limit.setTextColor(mContext.getResources().getColor(R.color.mytitle));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.gray));
            tv_time_limit.setTextColor(mContext.getResources().getColor(R.color.gray));
            tv_time_limit.setText("有效期：" + item.getValidity_startdate() + " 至 " + item.getValidity_enddate());
            // Types "00" to "05" and "07" are mapped. Any other code, such as "06", sets no icon
            // or label, so a recycled row keeps those from the item it showed before.
            if ("00".equals(item.getCoupon_type())) {
                // The active branch uses the coloured drawables, and the grey branch below uses
                // the matching muted ones.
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
                tv_type.setText("智慧食堂");
            } else if ("07".equals(item.getCoupon_type())) {
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.yhq_ddc));
                tv_type.setText("电单车");
            }

        } else {
            tv_type.setTextColor(mContext.getResources().getColor(R.color.price_gray));
            tv_money_limit.setTextColor(mContext.getResources().getColor(R.color.price_gray));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.price_gray));
            tv_time_limit.setTextColor(mContext.getResources().getColor(R.color.price_gray));
            // Uses the same type codes as above with muted icons; here the "05" label is "食堂"
            // rather than "智慧食堂".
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
            // State "1" shows "已使用" and "2" shows "已过期". Other non-"0" states leave whatever text
            // tv_time_limit had from a previous bind.
            if ("1".equals(item.getCoupon_state())) {
                tv_time_limit.setText("已使用");
            } else if ("2".equals(item.getCoupon_state())) {
                tv_time_limit.setText("已过期");
            }

        }
        // Both amounts go through AmountUtils.changeF2Y. If the first call throws, neither text is
        // shown for this bind.
        tv_money_limit.setText("");
        tv_money.setText("");
        try {
            // The minimum spend is wrapped as "满…元可用" and the coupon value as "…元抵扣券", each around
            // changeF2Y's returned text.
            tv_money_limit.setText("满"+ AmountUtils.changeF2Y(item.getMustconsumeAmt()) + "元可用");
            tv_money.setText(AmountUtils.changeF2Y(item.getCoupon_amt()) + "元抵扣券");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
