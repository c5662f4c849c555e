/*
 * Shows a list of strings, one per adapter_busline row, reusing rows through a ViewHodler kept in
 * the view's tag. The last row hides img_logoright and img_line, and every other row sets both
 * back to visible.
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

import java.util.List;

public class BusLineAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	public BusLineAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHodler hodler = null;
		if (view == null) {
			hodler = new ViewHodler();
			view = LayoutInflater.from(context).inflate(R.layout.adapter_busline, null);
			hodler.txt_viewbus = (TextView) view.findViewById(R.id.txt_viewbus);
			hodler.img_logoright=(ImageView)view.findViewById(R.id.img_logoright);
			hodler.img_line= (TextView) view.findViewById(R.id.img_line);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
		}
		// With three items only i == 2 takes this branch. GONE removes the image and its space,
		// while INVISIBLE keeps the space img_line takes up.
		if(i==list.size()-1){
			hodler.img_logoright.setVisibility(View.GONE);
			hodler.img_line.setVisibility(View.INVISIBLE);

		}else{
			// a recycled row may come from the last item
			hodler.img_logoright.setVisibility(View.VISIBLE);
			hodler.img_line.setVisibility(View.VISIBLE);
		}
		hodler.txt_viewbus.setText(list.get(i));
		return view;
	}

	class ViewHodler {
		TextView txt_viewbus,img_line;
		ImageView img_logoright;
	}
}
