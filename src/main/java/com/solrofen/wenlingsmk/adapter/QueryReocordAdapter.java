/*
 * Lists card transaction records in item_query_record rows: amount, consume type, account kind,
 * merchant or description, time and trade status, with codes turned into labels. setMylist swaps
 * the data and refreshes the list. Two callbacks exist: a tap on a whole row goes to the optional
 * OnItemClickListener, and a tap on the status of a record in state "8" goes to the SubmitClick
 * passed to the three-argument constructor.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.MyCardBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;

import java.util.List;

public class QueryReocordAdapter extends BaseAdapter {
    private Context context;
    private List<MyCardBean.Inner> mylist;
    /**
     * Assigned only by the three-argument constructor, and called only from the status-tap handler
     * of rows in state "8".
     */
    SubmitClick submitClick;

    public QueryReocordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Optional. It is checked for null when a row is tapped, so it may be set after rows are
     * already bound.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference, then notifyDataSetChanged makes the list view query getCount
     * again and rebind the rows it shows.
     */
    public void setMylist(List<MyCardBean.Inner> serbacklist) {
        this.mylist = serbacklist;
        notifyDataSetChanged();
    }

    public QueryReocordAdapter(Context context, List<MyCardBean.Inner> mylist, SubmitClick submitClick) {
        this.context = context;
        this.mylist = mylist;
        this.submitClick = submitClick;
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
        if (view == null) {
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.item_query_record, null);
            viewHodler.txt_costprice_mm = (TextView) view.findViewById(R.id.txt_costprice_mm);
            viewHodler.txt_foodname_mm = (TextView) view.findViewById(R.id.txt_foodname_mm);
            viewHodler.txt_state_mm = (TextView) view.findViewById(R.id.txt_state_mm);
            viewHodler.txt_time_mm = (TextView) view.findViewById(R.id.txt_time_mm);
            viewHodler.txt_consumeType = (TextView)view.findViewById(R.id.txt_consumeType);
            view.setTag(viewHodler);
            // These lookups come after setTag, but the tag holds this same holder object, so the
            // fields filled here are still seen by later binds of this row.
            viewHodler.txt_acctype= (TextView) view.findViewById(R.id.txt_acctype);
            viewHodler.ly_middle = (LinearLayout) view.findViewById(R.id.ly_middle);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        // If the amount conversion throws, the exception is logged and the price text is cleared.
        try {
            viewHodler.txt_costprice_mm.setText(AmountUtils.changeF2Y(mylist.get(position).getTradeAmt()) + "元");
        } catch (Exception c) {
            c.printStackTrace();
            viewHodler.txt_costprice_mm.setText("");
        }

        // Codes "1" to "9" and "a" map to labels, for example "7" shows 食堂. Any other non-null
        // code, such as "b", is shown as it is.
        if (mylist.get(position).getConsumeType() != null){
                if (mylist.get(position).getConsumeType().equals("1")){
                    viewHodler.txt_consumeType.setText("公交车");
                }else if(mylist.get(position).getConsumeType().equals("2")){
                    viewHodler.txt_consumeType.setText("自行车");
                }else if(mylist.get(position).getConsumeType().equals("3")){
                    viewHodler.txt_consumeType.setText("电单车");
                }else if(mylist.get(position).getConsumeType().equals("4")){
                    viewHodler.txt_consumeType.setText("加油站");
                }else if(mylist.get(position).getConsumeType().equals("5")){
                    viewHodler.txt_consumeType.setText("车检所");
                }else if(mylist.get(position).getConsumeType().equals("6")){
                    viewHodler.txt_consumeType.setText("码头");
                }else if(mylist.get(position).getConsumeType().equals("7")){
                    viewHodler.txt_consumeType.setText("食堂");
                }else if(mylist.get(position).getConsumeType().equals("8")){
                    viewHodler.txt_consumeType.setText("停车场");
                }else if(mylist.get(position).getConsumeType().equals("9")){
                    viewHodler.txt_consumeType.setText("商城");
                }else if (mylist.get(position).getConsumeType().equals("a")){
                    viewHodler.txt_consumeType.setText("账户充值");
                }else{
                    viewHodler.txt_consumeType.setText(mylist.get(position).getConsumeType());
                }
        }
        // Only 01, 02, 09, 10 and 11 set a label. Other or null kinds leave txt_acctype empty.
        viewHodler.txt_acctype.setText("");
        if (mylist.get(position).getAccKind() != null){
                if (mylist.get(position).getAccKind().equals("01")){
                    viewHodler.txt_acctype.setText("脱机账户");
                }else if(mylist.get(position).getAccKind().equals("02")){
                    viewHodler.txt_acctype.setText("联机账户");
                }else if(mylist.get(position).getAccKind().equals("10")){
                    viewHodler.txt_acctype.setText("交旅账户");
                }else if(mylist.get(position).getAccKind().equals("11")){
                    viewHodler.txt_acctype.setText("民政账户");
                }else if(mylist.get(position).getAccKind().equals("09")){
                    viewHodler.txt_acctype.setText("食堂账户");
                }
        }
        // An empty business name falls back to the trade description. For example, bizName "" with
        // tradeDesc 充值 shows 充值.
        if (mylist.get(position).getBizName().isEmpty()) {
            viewHodler.txt_foodname_mm.setText(mylist.get(position).getTradeDesc());
        } else {
            viewHodler.txt_foodname_mm.setText(mylist.get(position).getBizName());
        }
        viewHodler.txt_time_mm.setText(mylist.get(position).getTradeTime());
        // Only state "8" selects the status view and makes it tappable. Clearing both on every
        // bind keeps a recycled row from carrying that highlight or tap.
        viewHodler.txt_state_mm.setSelected(false);
        viewHodler.txt_state_mm.setOnClickListener(null);
        viewHodler.txt_state_mm.setClickable(false);
        // Several codes share a label: "0" and "1" both show 已完成, and "2" and "9" both show 交易失败.
        if (mylist.get(position).getTradeState().equals("0")) {
            viewHodler.txt_state_mm.setText("已完成");
        } else if (mylist.get(position).getTradeState().equals("1")) {
            viewHodler.txt_state_mm.setText("已完成");
        } else if (mylist.get(position).getTradeState().equals("2")) {
            viewHodler.txt_state_mm.setText("交易失败");
        } else if (mylist.get(position).getTradeState().equals("3")) {
            viewHodler.txt_state_mm.setText("已退款");
        } else if (mylist.get(position).getTradeState().equals("8")) {
            viewHodler.txt_state_mm.setText("待补缴");
            viewHodler.txt_state_mm.setSelected(true);
            viewHodler.txt_state_mm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole record at this position is handed over, so the receiver has every
                    // field needed to act on the pending payment.
                    submitClick.SubmitClick(mylist.get(position));
                }
            });
        } else if (mylist.get(position).getTradeState().equals("9")) {
            viewHodler.txt_state_mm.setText("交易失败");
        }
        // Set on every bind, so a recycled row reports its current position and record when
        // tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mylist.get(position), position);
                }
            }
        });
        return view;
    }


    class ViewHodler {
        TextView txt_foodname_mm, txt_time_mm, txt_costprice_mm, lianjicount_mm, txt_state_mm,txt_consumeType,txt_acctype;
        LinearLayout ly_middle;
    }

    /**
     * Receives the tapped record together with its position in the list.
     */
    public interface OnItemClickListener {

        void onItemClick(MyCardBean.Inner beanitem, int position);

    }

    /**
     * Called only for records whose trade state is "8", with the record itself.
     */
    public interface SubmitClick {
        void SubmitClick(MyCardBean.Inner beanitem);
    }


}
