/*
 * Shows order rows with order number, time, description, price and a status label, plus up to two
 * action buttons whose visibility and text depend on the order's state code. getView reuses a
 * recycled row through a ViewHodler kept in the view's tag, fills the text fields, then binds the
 * buttons to the Mylistner set through setMylistner. The left button reports colse and the right
 * one reports delete, except in state "20", where the right one reports goonpay.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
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

public class MyOrderAdapter extends BaseAdapter {
    private Context context;

    private List<MyOrderBean.Inner> mylist;
    public MyOrderAdapter(Context context) {
        this.context = context;
    }

    public MyOrderAdapter(Context context, List<MyOrderBean.Inner> mylist) {
        this.context=context;
        this.mylist=mylist;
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
        ViewHodler hodler;
        // Only a new row inflates the layout and looks up its views; a recycled row gets its
        // holder back from the tag. Every field below must therefore be set on each call, or it
        // keeps the earlier order's value.
        if (view==null){
            hodler=new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.item_myorder, null);
            hodler.img_order = (ImageView) view.findViewById(R.id.img_order);
            hodler.txt_cardtype =  view.findViewById(R.id.txt_cardtype);
            hodler.txt_cardstate =  view.findViewById(R.id.txt_cardstate);
            hodler.txt_time =  view.findViewById(R.id.txt_time);
            hodler.txt_charge =  view.findViewById(R.id.txt_charge);
            hodler.txt_stateleft =  view.findViewById(R.id.txt_stateleft);
            hodler.txt_stateright =  view.findViewById(R.id.txt_stateright);
            hodler.txt_price =view.findViewById(R.id.txt_price);
            hodler.txt_card_no =view.findViewById(R.id.txt_card_no);
            hodler.txt_pay_way =view.findViewById(R.id.txt_pay_way);

            view.setTag(hodler);
        }else {
            hodler=(ViewHodler) view.getTag();
        }

        // If any of these calls throws, the error is logged, the price is cleared and the remaining
        // fields in this block are not updated.
        try {
            hodler.txt_charge.setText("订单号:"+mylist.get(position).getOrderNo());
            hodler.txt_time.setText(mylist.get(position).getOrderTime());
            hodler.txt_cardtype.setText(mylist.get(position).getOrderDesc());
            hodler.txt_price.setText("金额:¥"+ AmountUtils.changeF2Y(mylist.get(position).getOrderAmt()));
        } catch (Exception e) {
            e.printStackTrace();
            hodler.txt_price.setText("");
        }
        // Both buttons are bound on every call, so a recycled row never keeps a listener from
        // another position. The handlers read position when tapped and need setMylistner to have
        // been called first.
        hodler.txt_stateleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mylistener.colse(mylist.get(position).getOrderNo(),mylist.get(position).getOrderState());
            }
        });
        hodler.txt_stateright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mylistener.delete(mylist.get(position).getOrderNo(),mylist.get(position).getOrderState());
            }
        });
        // Each branch sets the status text and button visibility for one state code; a state that
        // matches no branch leaves them as they were on the recycled row.
        if (mylist.get(position).getOrderState().equals("60")){
            hodler.txt_cardstate.setText("已支付");
            hodler.txt_stateleft.setVisibility(View.GONE);
            hodler.txt_stateright.setVisibility(View.VISIBLE);
            hodler.txt_stateright.setText("删除订单");
            hodler.txt_cardstate.setTextColor(context.getResources().getColor(R.color.mytitle));
        }else if (mylist.get(position).getOrderState().equals("20")){
            hodler.txt_cardstate.setText("待支付");
            hodler.txt_stateleft.setVisibility(View.VISIBLE);
            hodler.txt_stateright.setVisibility(View.VISIBLE);
            hodler.txt_stateright.setText("继续支付");

            hodler.txt_cardstate.setTextColor(context.getResources().getColor(R.color.mytitle));
            hodler.txt_stateright.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mylistener.goonpay(mylist.get(position).getOrderNo(), mylist.get(position).getRealAmt(),
                            mylist.get(position).getOrderDesc(),mylist.get(position).getOrderDesc());
                }
            });
        }else if (mylist.get(position).getOrderState().equals("10")){
            hodler.txt_cardstate.setText("已关闭");
            // Only this state sets black for the status text. The branches from "30" onward set no
            // color, so they keep whatever color the recycled row last had.
            hodler.txt_cardstate.setTextColor(context.getResources().getColor(R.color.black));
            hodler.txt_stateleft.setVisibility(View.GONE);
            hodler.txt_stateright.setVisibility(View.VISIBLE);
            hodler.txt_stateright.setText("删除订单");

        }else if (mylist.get(position).getOrderState().equals("21")){
            hodler.txt_cardstate.setText("已支付");
            hodler.txt_stateleft.setVisibility(View.GONE);
            hodler.txt_stateright.setVisibility(View.VISIBLE);
            hodler.txt_stateright.setText("删除订单");
            hodler.txt_cardstate.setTextColor(context.getResources().getColor(R.color.mytitle));
        }
        else if (mylist.get(position).getOrderState().equals("30")){
            // States "30", "40", "50" and "51" hide both buttons, so these orders offer no action.
            hodler.txt_cardstate.setText("处理中");
            hodler.txt_stateleft.setVisibility(View.GONE);
            hodler.txt_stateright.setVisibility(View.GONE);
        }
        else if (mylist.get(position).getOrderState().equals("40")){
            hodler.txt_cardstate.setText("撤销中");
            hodler.txt_stateleft.setVisibility(View.GONE);
            hodler.txt_stateright.setVisibility(View.GONE);
        }
        else if (mylist.get(position).getOrderState().equals("50")){
            hodler.txt_cardstate.setText("待退款");
            hodler.txt_stateleft.setVisibility(View.GONE);
            hodler.txt_stateright.setVisibility(View.GONE);
        }
        else if (mylist.get(position).getOrderState().equals("51")){
            hodler.txt_cardstate.setText("退款中");
            hodler.txt_stateleft.setVisibility(View.GONE);
            hodler.txt_stateright.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the looked-up views of one row so that a recycled row skips the findViewById calls.
     */
    class ViewHodler {
        ImageView img_order;
        TextView txt_cardtype;
        TextView txt_cardstate;
        TextView txt_time;
        TextView txt_charge;
        TextView txt_stateleft;
        TextView txt_stateright;
        TextView txt_price;
        TextView txt_card_no;
        TextView txt_pay_way;

    }
    public void setMylistner(Mylistner listner){
        this.mylistener=listner;
    }
    private Mylistner mylistener;
    /**
     * Callbacks receive the order number plus either the raw state code or, for goonpay, the real
     * amount and the description.
     */
    public interface Mylistner{
        void colse(String orderno,String type);
        void delete(String orderno, String type);
        void goonpay(String orderno,String realAge,String Ortder_desc,String orderDesc);
    }
}
