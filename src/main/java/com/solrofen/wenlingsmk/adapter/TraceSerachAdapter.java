/*
 * Lists trace-search results from MyAllTraceBean.Inner records in the item_tracerecord layout. It
 * shows each record's amount, name and date as given and maps its state code to a completion
 * label. Only the two-argument constructor sets the list, and both getCount and getView rely on
 * it.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.MyAllTraceBean;

import java.util.List;

public class TraceSerachAdapter extends BaseAdapter{
	private Context context;
	private List<MyAllTraceBean.Inner> mylist;
	public TraceSerachAdapter(Context context) {
		this.context=context;
	}
	public TraceSerachAdapter(Context context, List<MyAllTraceBean.Inner> mylist) {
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
		TextView txt_foodname;
		TextView txt_cardtype;
		TextView lianjicount;
		TextView txt_time;
		TextView txt_costprice;
	}
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHodler viewHodler;
		if (view == null) {
			viewHodler=new ViewHodler();
			view = LayoutInflater.from(context).inflate(R.layout.item_tracerecord, null);
			viewHodler.txt_costprice=(TextView)view.findViewById(R.id.txt_costprice);
			viewHodler.txt_foodname=(TextView)view.findViewById(R.id.txt_foodname);
			viewHodler.txt_cardtype=(TextView)view.findViewById(R.id.txt_cardtype);
			viewHodler.txt_time=(TextView)view.findViewById(R.id.txt_time);
			viewHodler.lianjicount=(TextView)view.findViewById(R.id.lianjicount);
			view.setTag(viewHodler);
		} else {
			viewHodler=(ViewHodler)view.getTag();
		}
		// Amount, name and date are shown as the raw strings from the record, with no formatting.
		viewHodler.txt_costprice.setText(mylist.get(i).getAmt());
		viewHodler.txt_foodname.setText(mylist.get(i).getName());
		viewHodler.txt_time.setText(mylist.get(i).getDate());
		// State "0" shows 已完成 and "1" shows 未完成; getState must be non-null, and any other value
		// sets nothing, so the text stays as the row view last had it.
		if(mylist.get(i).getState().equals("0")){
			viewHodler.txt_cardtype.setText("已完成");
		}else if(mylist.get(i).getState().equals("1")){
			viewHodler.txt_cardtype.setText("未完成");
		}
		return view;
	}
}
