/*
 * Lists the entries of a BusLineserchBean search result, one adapter_buslineserch row per element
 * of getData(), showing its getFullWord text. Tapping a row opens BusNowActivity with that same
 * text in the "route" extra. Rows are reused through a ViewHodler kept in the view's tag, and the
 * click listener is set again on each bind so it reads the current position.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.BusNowActivity;
import com.solrofen.wenlingsmk.bean.BusLineserchBean;

public class BusRouteAdapter extends BaseAdapter {
	private Context context;
	private BusLineserchBean serchinfo;
	public BusRouteAdapter(Context context, BusLineserchBean serchinfo) {
		this.context = context;
		this.serchinfo = serchinfo;
	}
	@Override
	public int getCount() {
		// Reads getData() on each call, so the bean given to the constructor must already hold a
		// non-null data list.
		return serchinfo.getData().size();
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
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHodler hodler = null;
		if (view == null) {
			hodler = new ViewHodler();
			view = LayoutInflater.from(context).inflate(R.layout.adapter_buslineserch, null);
			hodler.txt_howroute = (TextView) view.findViewById(R.id.txt_howroute);
			hodler.line_chooseroute = (LinearLayout) view.findViewById(R.id.line_chooserou);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
		}
		hodler.txt_howroute.setText(serchinfo.getData().get(i).getFullWord());
		hodler.line_chooseroute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent line=new Intent(context, BusNowActivity.class);
				// The text passed on is the same value shown in the row, so the next screen gets
				// exactly what the user tapped.
				line.putExtra("route",serchinfo.getData().get(i).getFullWord());
				context.startActivity(line);
			}
		});
		return view;
	}
	class ViewHodler {
		TextView txt_howroute;
		LinearLayout line_chooseroute;

	}
	public SetListner mListner;
	public void initSetlistner(SetListner mListner){
		this.mListner=mListner;
	}
	interface SetListner{
		void setlistnerback(String str);
	}
}
