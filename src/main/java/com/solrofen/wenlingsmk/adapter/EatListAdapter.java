/*
 * Binds each consumption record to a row: business name, consume type, card number, date, consumed
 * amount, and the coupon and payable lines. Amounts go through AmountUtils.changeF2Y, and the
 * conversion steps are wrapped in try blocks, so a failure is printed and binding carries on.
 */
package com.solrofen.wenlingsmk.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.EatBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;

import java.util.List;

public class EatListAdapter extends BaseQuickAdapter<EatBean, BaseViewHolder> {
    public EatListAdapter(int layoutResId, List<EatBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, EatBean item) {
        TextView tv_eat_name = helper.getView(R.id.tv_eat_name);
        TextView tv_card_type = helper.getView(R.id.tv_card_type);
        TextView tv_card_num = helper.getView(R.id.tv_card_num);
        TextView tv_card_time = helper.getView(R.id.tv_card_time);
        TextView tv_count = helper.getView(R.id.tv_count);
        TextView pay_amt = helper.getView(R.id.pay_amt);
        TextView txt_my_coupon = helper.getView(R.id.txt_my_coupon);

        try{
            // A null, empty or "0" coupon amount shows as 0元 without conversion; any other value
            // is converted and shown with a minus sign.
            if (item.getCouponAmt() == null || TextUtils.isEmpty(""+item.getCouponAmt()) || item.getCouponAmt().equals("0")){
                //如果优惠金额为0
               txt_my_coupon.setText("优惠券："+"0元");
            }else {
                //如果优惠金额为非0
                txt_my_coupon.setText("优惠券：-"+AmountUtils.changeF2Y(item.getCouponAmt())+"元");
            }
            if (TextUtils.isEmpty(item.getOriginalAmt()) || item.getOriginalAmt().equals("0")){
                //如果应付金额为0
                pay_amt.setText("应付金额：0元");
            }else {
                //如果应付金额为非0
                pay_amt.setText("应付金额："+AmountUtils.changeF2Y(item.getOriginalAmt())+"元");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        tv_eat_name.setText(item.getBizName());
        tv_card_type.setText(item.getConsumeTypeName());
        tv_card_num.setText("卡号：" + item.getCardNo());
        // Kept in its own try so a bad consumed amount does not stop the date from being set.
        try {
            tv_count.setText(AmountUtils.changeF2Y(item.getConsumeAmt()));
        }catch (Exception e){
            e.printStackTrace();
        }
        tv_card_time.setText(item.getTrDate());

    }
}
