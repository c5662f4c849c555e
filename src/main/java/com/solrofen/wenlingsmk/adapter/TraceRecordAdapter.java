/*
 * Supplies exactly three rows of the item_tracerecord layout. getView only inflates a row or
 * reuses a recycled one and caches its six TextViews in the view tag; it sets no text, so each row
 * shows what the layout itself defines.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;

public class TraceRecordAdapter extends BaseAdapter{
	private Context context;
	public TraceRecordAdapter(Context context) {
		this.context=context;
	}
	public int getCount() {
		// The count is constant, so the list always shows three rows regardless of any data.
		return 3;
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
		TextView txt_state;
	}
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHodler viewHodler;
		// A null view means no recycled row is available, so a fresh one is inflated and its
		// holder attached as the tag for later reuse.
		if (view == null) {
			viewHodler=new ViewHodler();
			view = LayoutInflater.from(context).inflate(R.layout.item_tracerecord, null);
			viewHodler.txt_foodname=(TextView)view.findViewById(R.id.txt_foodname);
			viewHodler.txt_cardtype=(TextView)view.findViewById(R.id.txt_cardtype);
			viewHodler.lianjicount=(TextView)view.findViewById(R.id.lianjicount);
			viewHodler.txt_time=(TextView)view.findViewById(R.id.txt_time);
			viewHodler.txt_costprice=(TextView)view.findViewById(R.id.txt_costprice);
			viewHodler.txt_state=(TextView)view.findViewById(R.id.txt_state);
			view.setTag(viewHodler);
		} else {
			viewHodler=(ViewHodler)view.getTag();
		}
		return view;
	}
}
