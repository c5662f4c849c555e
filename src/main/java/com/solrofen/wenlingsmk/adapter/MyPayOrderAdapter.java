/*
 * Binds a list of payment orders to rows inflated from item_myorder, keeping each row's views in a
 * holder stored as the row's tag so recycled rows skip the lookups. Each bind fills the order
 * number, time, description and converted amount. The order-state code then picks the status label
 * and which of the two action buttons appear. Button taps are forwarded with the order's fields to
 * the Mylistner given to setMylistner. The click handlers read the list by the captured position
 * when tapped, so that position must still exist in the list then.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.MyOrderBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;

import java.util.List;

public class MyPayOrderAdapter extends BaseAdapter {

    private Context context;

    /**
     * Backing rows for this adapter. Only the reference is stored, so changes made by the caller
     * to this same list appear on the next getView call and in later taps.
     */
    private List<MyOrderBean.Inner> mylist;

    public MyPayOrderAdapter(Context context) {
        this.context = context;
    }

    public MyPayOrderAdapter(Context context, List<MyOrderBean.Inner> mylist) {
        this.context = context;
        this.mylist = mylist;
    }

    @Override
    public int getCount() {
        return mylist.size();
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
        ViewHodler viewHodler = null;
        // A null view means the list has no recycled row to offer, so a new one is inflated and
        // its holder is built once. Otherwise the holder saved in the tag is reused.
        if (view == null) {
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.item_myorder, null);
            viewHodler.img_order = (ImageView) view.findViewById(R.id.img_order);
            viewHodler.txt_cardtype = (TextView) view.findViewById(R.id.txt_cardtype);
            viewHodler.txt_cardstate = (TextView) view.findViewById(R.id.txt_cardstate);
            viewHodler.txt_time = (TextView) view.findViewById(R.id.txt_time);

            viewHodler.txt_charge = (TextView) view.findViewById(R.id.txt_charge);
            viewHodler.txt_stateleft = (TextView) view.findViewById(R.id.txt_stateleft);
            viewHodler.txt_stateright = (TextView) view.findViewById(R.id.txt_stateright);
            viewHodler.txt_price = (TextView) view.findViewById(R.id.txt_price);
            viewHodler.txt_card_no = (TextView) view.findViewById(R.id.txt_card_no);
            viewHodler.txt_pay_way = (TextView) view.findViewById(R.id.txt_pay_way);
            // Storing the holder as the tag lets later binds of this recycled row reach its views
            // without calling findViewById again.
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        // Order number, time and description come before the amount so they are still shown if
        // the amount conversion throws. Any exception is logged, and the price is cleared.
        try {
            viewHodler.txt_charge.setText("订单号:" + mylist.get(position).getOrderNo());
            viewHodler.txt_time.setText(mylist.get(position).getOrderTime());
            viewHodler.txt_cardtype.setText(mylist.get(position).getOrderDesc());
            viewHodler.txt_price.setText("金额:¥" + AmountUtils.changeF2Y(mylist.get(position).getOrderAmt()));
        } catch (Exception c) {
            viewHodler.txt_price.setText("");
            c.printStackTrace();
        }
        // Both listeners are set again on every bind, so a recycled row never keeps handlers for
        // the position it showed before. The left button passes the order number and state code to
        // colse.
        viewHodler.txt_stateleft.setOnClickListener(new View.OnClickListener() { // 关闭订单
            @Override
            public void onClick(View v) {
                mylistener.colse(mylist.get(position).getOrderNo(), mylist.get(position).getOrderState());
            }
        });


        // The right button defaults to delete here. The "20" branch below replaces this listener
        // with goonpay, so this assignment has to come first or a pending order would delete
        // instead of resuming payment.
        viewHodler.txt_stateright.setOnClickListener(new View.OnClickListener() { // 删除订单
            @Override
            public void onClick(View v) {
                mylistener.delete(mylist.get(position).getOrderNo(), mylist.get(position).getOrderState());
            }
        });
        // State codes "60" and "28" are treated alike. For example, an order with state "28" shows
        // 已完成 and only the right button, labelled 删除订单.
        if (mylist.get(position).getOrderState().equals("60") || mylist.get(position).getOrderState().equals("28")) {//28已完成  60已完成
            viewHodler.txt_cardstate.setText("已完成");
            viewHodler.txt_stateright.setVisibility(View.VISIBLE);
            viewHodler.txt_cardstate.setTextColor(context.getResources().getColor(R.color.mytitle));
            viewHodler.txt_stateleft.setVisibility(View.GONE);
            viewHodler.txt_stateright.setText("删除订单");

        } else if (mylist.get(position).getOrderState().equals("20")) {//20待支付
            viewHodler.txt_cardstate.setText("待支付");
            viewHodler.txt_stateright.setVisibility(View.VISIBLE);
            viewHodler.txt_cardstate.setTextColor(context.getResources().getColor(R.color.mytitle));
            viewHodler.txt_stateleft.setVisibility(View.VISIBLE);
            viewHodler.txt_stateright.setText("继续充值");
            viewHodler.txt_stateright.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The raw order amount is passed on as returned by getOrderAmt, without the
                    // changeF2Y conversion used for the price label.
                    mylistener.goonpay(mylist.get(position).getOrderNo(), mylist.get(position).getOrderAmt(), mylist.get(position).getOrderTime(), mylist.get(position).getOrderDesc());
                }
            });
        } else if (mylist.get(position).getOrderState().equals("10")) {//10已关闭
            viewHodler.txt_cardstate.setText("已关闭");
            viewHodler.txt_stateright.setVisibility(View.VISIBLE);
            viewHodler.txt_cardstate.setTextColor(context.getResources().getColor(R.color.black));

            viewHodler.txt_stateleft.setVisibility(View.GONE);
            viewHodler.txt_stateright.setText("删除订单");
        } else if (mylist.get(position).getOrderState().equals("21")) {//21已支付
            viewHodler.txt_cardstate.setText("已支付");
            viewHodler.txt_stateright.setVisibility(View.VISIBLE);
            viewHodler.txt_cardstate.setTextColor(context.getResources().getColor(R.color.mytitle));
            viewHodler.txt_stateleft.setVisibility(View.GONE);
            viewHodler.txt_stateright.setText("删除订单");
        } else if (mylist.get(position).getOrderState().equals("30")) {//30处理中
            viewHodler.txt_cardstate.setText("处理中");
            viewHodler.txt_stateleft.setVisibility(View.GONE);
            viewHodler.txt_stateright.setVisibility(View.GONE);
        } else if (mylist.get(position).getOrderState().equals("40")) {//40撤销中
            viewHodler.txt_cardstate.setText("撤销中");
            viewHodler.txt_stateleft.setVisibility(View.GONE);
            viewHodler.txt_stateright.setVisibility(View.GONE);
        } else if (mylist.get(position).getOrderState().equals("50")) {//50待退款
            viewHodler.txt_cardstate.setText("待退款");
            viewHodler.txt_stateleft.setVisibility(View.GONE);
            viewHodler.txt_stateright.setVisibility(View.GONE);
        } else if (mylist.get(position).getOrderState().equals("51")) {//51退款中
            viewHodler.txt_cardstate.setText("退款中");
            viewHodler.txt_stateleft.setVisibility(View.GONE);
            viewHodler.txt_stateright.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty returns true for both null and "", so an account number that is
        // missing or blank hides the card-number line.
        if (!TextUtils.isEmpty(mylist.get(position).getAccNo())){
            viewHodler.txt_card_no.setVisibility(View.VISIBLE);
            viewHodler.txt_card_no.setText("卡号:"+mylist.get(position).getAccNo());
        }else{
            viewHodler.txt_card_no.setVisibility(View.GONE);
        }
        String payWay = mylist.get(position).getPayWay();
        // Codes "00" to "05" and "99" each set a label, for example "01" shows 支付方式:微信. A
        // non-empty code outside this set leaves the view visible with its text unchanged, and a
        // null or empty code hides it.
        if (!TextUtils.isEmpty(payWay)){
            viewHodler.txt_pay_way.setVisibility(View.VISIBLE);
            if (payWay.equals("00")){
                viewHodler.txt_pay_way.setText("支付方式:市民卡");
            }else if (payWay.equals("01")){
                viewHodler.txt_pay_way.setText("支付方式:微信");
            }else if (payWay.equals("02")){
                viewHodler.txt_pay_way.setText("支付方式:支付宝");
            }else if (payWay.equals("03")){
                viewHodler.txt_pay_way.setText("支付方式:银联");
            }else if (payWay.equals("04")){
                viewHodler.txt_pay_way.setText("支付方式:网银");
            }else if (payWay.equals("05")){
                viewHodler.txt_pay_way.setText("支付方式:全功能银行卡");
            }else if (payWay.equals("99")){
                viewHodler.txt_pay_way.setText("支付方式:其他");
            }
        }else{
            viewHodler.txt_pay_way.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * View references are looked up once when a row is inflated, then fetched from the row's tag
     * on later binds.
     */
    class ViewHodler {
        ImageView img_order;
        TextView txt_cardtype;
        TextView txt_cardstate;
        TextView txt_charge;
        TextView txt_stateleft;
        TextView txt_time;
        TextView txt_stateright;
        TextView txt_price;
        TextView txt_cardnoi;
        TextView txt_card_no;
        TextView txt_pay_way;
    }

    /**
     * Read only inside the click handlers, so it has to be set before the user taps a button, not
     * before binding.
     */
    private Mylistner mylistener;

    public void setMylistner(Mylistner mylistner) {
        this.mylistener = mylistner;
    }

    /**
     * colse and delete receive the order number and the state code. goonpay receives the number,
     * the raw amount, the time and the description.
     */
    public interface Mylistner {
        void colse(String orderno, String ordertype);

        void delete(String orderno, String ordertype);

        void goonpay(String orderno, String orderamt, String ordertime, String orderdesc);
    }
}
