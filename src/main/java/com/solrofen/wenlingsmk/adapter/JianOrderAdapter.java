/*
 * Binds check-result rows from a ResultDetailsBean into list items, one per entry of getData().
 * Each row shows the item name and result. The reference state turns into an up or down drawable
 * on img_updown.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.ResultDetailsBean;

public class JianOrderAdapter extends BaseAdapter{
	private ResultDetailsBean detailinfo =null;
    private Context context =null;
    public JianOrderAdapter(Context context, ResultDetailsBean detailinfo) {
    	this.context = context;
    	this.detailinfo = detailinfo;
	}
	@Override
	public int getCount() {
		// The row count comes straight from the bean's data list, so the bean and its data must be
		// set before the list is shown.
		return detailinfo.getData().size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = new ViewHodler();
		// A new row is inflated on every call and convertView is not reused, so nothing carries
		// over from another position.
		convertView = LayoutInflater.from(context).inflate(R.layout.adapter_jiancha, null);
		hodler.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
		hodler.txt_name2 = (TextView) convertView.findViewById(R.id.txt_name2);
		hodler.img_updown = (TextView) convertView.findViewById(R.id.img_updown);
		hodler.txt_name.setText(detailinfo.getData().get(position).getItemName());
		hodler.txt_name2.setText(detailinfo.getData().get(position).getResult());
		// Only the exact strings "↑" and "↓" replace the text with a drawable. Any other state
		// leaves the freshly inflated img_updown as the layout defines it.
		if (detailinfo.getData().get(position).getRefState().equals("↑")) {
			hodler.img_updown.setText("");
			hodler.img_updown.setBackground(context.getResources().getDrawable(R.drawable.top_a_2x));
		} else if (detailinfo.getData().get(position).getRefState().equals("↓")) {
			hodler.img_updown.setText("");
			hodler.img_updown.setBackground(context.getResources().getDrawable(R.drawable.down_arrow_2x));
		}

		return convertView;
	}
	class ViewHodler {
		TextView txt_name,txt_name2,img_updown;
	}
}
