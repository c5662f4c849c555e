/*
 * Shows schedule slots from a PaiBanBean as rows inside a GuahCustomDialog and turns a tapped row
 * into a booking request. getView labels each row from its slot entry. The row's click listener
 * closes the dialog and starts OrderGuahaoActivity, passing that slot's booking date, rank time,
 * start and end numbers, time slot and slot count as string-keyed extras. getCount and getView
 * read paibaninfo and the click reads dialog, and only the three-argument constructor sets both.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.OrderGuahaoActivity;
import com.solrofen.wenlingsmk.bean.PaiBanBean;
import com.solrofen.wenlingsmk.wedght.GuahCustomDialog;

public class TimeChoose_ListAdapter extends BaseAdapter{
	private Context context;
	private PaiBanBean paibaninfo;
	private GuahCustomDialog dialog;
	public TimeChoose_ListAdapter(Context context) {
		this.context=context;
	}
	public TimeChoose_ListAdapter(Context context, GuahCustomDialog dialog) {
		this.context=context;
		this.dialog=dialog;
	}
	public TimeChoose_ListAdapter(Context context, GuahCustomDialog dialog,
			PaiBanBean paibaninfo) {
		this.context=context;
		this.dialog=dialog;
		this.paibaninfo=paibaninfo;
	}
	/**
	 * One row per entry in paibaninfo's data list; an empty list yields a dialog with no rows.
	 */
	public int getCount() {
		return paibaninfo.getData().size();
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
		TextView txt_time;
		RelativeLayout rl_cancel;
	}
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHodler viewHodler;
		if (view == null) {
			viewHodler=new ViewHodler();
			view = LayoutInflater.from(context).inflate(R.layout.item_choosetimelist, null);
			viewHodler.rl_cancel=(RelativeLayout)view.findViewById(R.id.rl_cancel);
			viewHodler.txt_time=(TextView)view.findViewById(R.id.txt_time);
			view.setTag(viewHodler);
		} else {
			viewHodler=(ViewHodler)view.getTag();
		}
		// Row text is the start number, the character 号, a space and the time slot; a start number
		// of 5 and a slot of 08:00-09:00 give "5号 08:00-09:00".
		viewHodler.txt_time.setText(paibaninfo.getData().get(position).getStratNo()+"号"+" "+paibaninfo.getData().get(position).getTimeSlot());
		// A new listener is set on every bind so a recycled row always books the slot at its
		// current position.
		viewHodler.rl_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent(context,OrderGuahaoActivity.class);
				intent.putExtra("BookDate",paibaninfo.getData().get(position).getBookDate());
				intent.putExtra("RankTime",paibaninfo.getData().get(position).getRankTime());
				intent.putExtra("StratNo",paibaninfo.getData().get(position).getStratNo());
				intent.putExtra("EndNo",paibaninfo.getData().get(position).getEndNo());
				intent.putExtra("TimeSlot",paibaninfo.getData().get(position).getTimeSlot());
				intent.putExtra("TimeSlotNum",paibaninfo.getData().get(position).getTimeSlotNum());
				context.startActivity(intent);
			}
		});
		return view;
	}

}
