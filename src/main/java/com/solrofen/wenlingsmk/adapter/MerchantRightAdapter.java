/*
 * Builds the business-type filter list: a leading "全部" (all) row, then one row per type in
 * MerChantRightBean. A tap passes the type id, or an empty string for the all row, to the
 * Myrightlisner callback.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.MerChantRightBean;

public class MerchantRightAdapter extends BaseAdapter{
	private MerChantRightBean info=null;
	private String Type="01";
	private Context context=null;
	public MerchantRightAdapter(Context context) {
		this.context=context; 
	}
	public MerchantRightAdapter(Context context,MerChantRightBean info) {
		this.context=context;
		this.info=info;
	}
	@Override
	public int getCount() {
		// The +1 makes room for the all row, so a position p above 0 reads data index p-1: 4 types
		// give 5 rows, and position 1 reads index 0.
		return info.getData().size()+1;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_merchantleftchoose, null);
			hodler.txt_position = (TextView) convertView.findViewById(R.id.txt_position);
			hodler.rl_allrl = (RelativeLayout) convertView.findViewById(R.id.rl_allrl);
			hodler.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		if (position == 0) {
			hodler.txt_position.setText("全部");
			hodler.txt_type.setText("");
		} else {
			hodler.txt_position.setText(info.getData().get(position - 1).getBusinessTypeName());

		}
		hodler.rl_allrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the region list, the choice here is made by position, so position 0 is
				// the all row whatever its text.
				if (position != 0) {
					mylisner.click(info.getData().get(position - 1).getBusinessTypeId());
				} else {
					mylisner.click("");
				}
			}
		});
		return convertView;
	}
	public interface Myrightlisner {
		void click(String Type);
	}

	private Myrightlisner mylisner;

	/**
	 * Must be set before any row is tapped, because onClick calls mylisner directly.
	 */
	public void setMyrightlisner(Myrightlisner mylisner) {
		this.mylisner = mylisner;
	}
	class ViewHodler {
		TextView txt_position,txt_type;
		RelativeLayout rl_allrl;
	}
}
