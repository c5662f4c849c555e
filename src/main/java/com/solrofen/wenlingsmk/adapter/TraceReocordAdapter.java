/*
 * Lists card transactions from MyCardBean.Inner records, one row each, and turns coded fields into
 * Chinese labels. setMylist swaps in a new list and refreshes the view. The list must be set by it
 * or by the two-argument constructor before the adapter is attached, since getCount reads its
 * size. Each row shows the amount, transaction type, account type, a name, the trade time and a
 * trade state.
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

public class TraceReocordAdapter extends BaseAdapter{
	private Context context;
	private List<MyCardBean.Inner> mylist;

	/**
	 * Replaces the backing list and calls notifyDataSetChanged so the attached list redraws from
	 * the new records.
	 */
	public void setMylist(List<MyCardBean.Inner> mylist){
		this.mylist=mylist;
		notifyDataSetChanged();
	}
	public TraceReocordAdapter(Context context) {
		this.context=context;
	}
	public TraceReocordAdapter(Context context, List<MyCardBean.Inner> mylist) {
		this.context=context;
		this.mylist=mylist;
	}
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
	class ViewHodler{
		TextView txt_foodname_mm;
		TextView lianjicount_mm;
		TextView txt_time_mm;
		TextView txt_costprice_mm;
		TextView txt_state_mm;
		TextView txt_orderstate;
		TextView txt_acctype;
		LinearLayout ly_middle;
	}
	@Override
	public View getView(final int i, View view, final ViewGroup viewGroup) {
		ViewHodler viewHodler;
		if (view == null) {

			viewHodler=new ViewHodler();
			view = LayoutInflater.from(context).inflate(R.layout.item_tracerecord_mm, null);
			viewHodler.txt_costprice_mm=(TextView)view.findViewById(R.id.txt_costprice_mm);
			viewHodler.txt_foodname_mm=(TextView)view.findViewById(R.id.txt_foodname_mm);
			viewHodler.txt_state_mm=(TextView)view.findViewById(R.id.txt_state_mm);
			viewHodler.txt_time_mm=(TextView)view.findViewById(R.id.txt_time_mm);
			viewHodler.txt_orderstate=(TextView)view.findViewById(R.id.txt_orderstate);
			// The tag is set before the last two lookups, but it refers to the same holder object,
			// so those fields are still filled when the row is reused.
			view.setTag(viewHodler);
			viewHodler.txt_acctype=(TextView)view.findViewById(R.id.txt_acctype);
			viewHodler.ly_middle=(LinearLayout)view.findViewById(R.id.ly_middle);
		} else {
			viewHodler=(ViewHodler)view.getTag();
		}
		try {
			// If the conversion throws, the amount text is cleared so a reused row does not
			// show the previous record's amount.
			viewHodler.txt_costprice_mm.setText(AmountUtils.changeF2Y(mylist.get(i).getTradeAmt())+"元");
		} catch (Exception e) {
			viewHodler.txt_costprice_mm.setText("");
			e.printStackTrace();
		}

		//tradeType 交易类型：10:账户充值 20:充值撤销  30:账户消费 40:消费撤销50:退货
		viewHodler.txt_orderstate.setText("");
		// The label was cleared just above, so a null or unlisted trade type leaves it blank
		// instead of keeping a recycled row's text; "20" shows 充值撤销 while "60" shows nothing.
		if(mylist.get(i).getTradeType()!=null){
			if(mylist.get(i).getTradeType().equals("10")){
				viewHodler.txt_orderstate.setText("账户充值");
			}else if(mylist.get(i).getTradeType().equals("30")){
				viewHodler.txt_orderstate.setText("账户消费");
			}else if(mylist.get(i).getTradeType().equals("20")){
				viewHodler.txt_orderstate.setText("充值撤销");
			}else if(mylist.get(i).getTradeType().equals("40")){
				viewHodler.txt_orderstate.setText("消费撤销");
			}else if(mylist.get(i).getTradeType().equals("50")){
				viewHodler.txt_orderstate.setText("退货");
			}
		}
		//AccKind 账户类型： 01：脱机账户   02：联机账户  10：交旅账户 09：食堂账户  11：民政账户
		viewHodler.txt_acctype.setText("");
		// Same clearing rule for the account kind: "09" maps to 食堂账户, while a code such as "03"
		// leaves the label empty.
		if(mylist.get(i).getAccKind()!=null){
			if(mylist.get(i).getAccKind().equals("01")){
				viewHodler.txt_acctype.setText("脱机账户");
			}else if(mylist.get(i).getAccKind().equals("02")){
				viewHodler.txt_acctype.setText("联机账户");
			}else if(mylist.get(i).getAccKind().equals("10")){
				viewHodler.txt_acctype.setText("交旅账户");
			}else if(mylist.get(i).getAccKind().equals("11")){
				viewHodler.txt_acctype.setText("民政账户");
			}else if(mylist.get(i).getAccKind().equals("09")){
				viewHodler.txt_acctype.setText("食堂账户");
			}
		}

		// An empty business name falls back to the trade description; getBizName must not return
		// null here, since isEmpty is called on it directly.
		if(mylist.get(i).getBizName().isEmpty()){
			viewHodler.txt_foodname_mm.setText(mylist.get(i).getTradeDesc());
		}else {
			viewHodler.txt_foodname_mm.setText(mylist.get(i).getBizName());
		}

		viewHodler.txt_time_mm.setText(mylist.get(i).getTradeTime());
		// Trade state must be non-null; both "2" and "9" show 交易失败, and any other code leaves the
		// cleared label empty.
		viewHodler.txt_state_mm.setText("");
		if(mylist.get(i).getTradeState().equals("0")){
			viewHodler.txt_state_mm.setText("已完成");
		}else if(mylist.get(i).getTradeState().equals("1")){
			viewHodler.txt_state_mm.setText("已撤销");
		}else if(mylist.get(i).getTradeState().equals("2")){
			viewHodler.txt_state_mm.setText("交易失败");
		}else if(mylist.get(i).getTradeState().equals("3")){
			viewHodler.txt_state_mm.setText("已退货");
		}else if(mylist.get(i).getTradeState().equals("9")){
			viewHodler.txt_state_mm.setText("交易失败");
		}
		return view;
	}
}
