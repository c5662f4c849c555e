/*
 * Binds each report entry to a recycled row and passes the constructor's hospital, card and state
 * strings, unchanged, to every detail screen it opens.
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
import com.solrofen.wenlingsmk.activity.JianchaOrderActivity;
import com.solrofen.wenlingsmk.bean.SerchReportBean;

/**
 * Lists lab-test reports (sample number and report time). A click opens JianchaOrderActivity,
 * which loads the report detail (3310) for that sample.
 */
public class BaoResultAdapter extends BaseAdapter {
	private Context context;
	private SerchReportBean reportinfo;
	/**
	 * Shared by all rows; the adapter only passes them on.
	 */
	private String hospitalno, choosecard, CHOOSE_STATE;

	public BaoResultAdapter(Context context, SerchReportBean reportinfo, String hospitalno, String choosecard, String CHOOSE_STATE) {
		this.context = context;
		this.reportinfo = reportinfo;
		this.hospitalno = hospitalno;
		this.choosecard = choosecard;
		this.CHOOSE_STATE = CHOOSE_STATE;
	}

	@Override
	public int getCount() {
		return reportinfo.getData().size();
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
		// Rows are inflated once and reused through the tag holder; a reused row keeps its old
		// texts until the two setText calls below.
		if (view == null) {
			hodler = new ViewHodler();
			view = LayoutInflater.from(context).inflate(R.layout.adapter_result, null);
			hodler.line_resultdetails = (RelativeLayout) view.findViewById(R.id.line_resultdetails);
			hodler.txt_orderno = (TextView) view.findViewById(R.id.txt_orderno);
			hodler.txt_ordertime = (TextView) view.findViewById(R.id.txt_ordertime);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
		}
		// Held in a final variable so the click listener opens the entry of this bind, not one
		// read later by position.
		final SerchReportBean.Inner item = reportinfo.getData().get(position);
		hodler.txt_orderno.setText(item.getSampleNum());
		hodler.txt_ordertime.setText(item.getReportTime());
		// A new listener replaces the old one on every bind, so a recycled row never opens the
		// report it showed before.
		hodler.line_resultdetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any STATE but "2" makes JianchaOrderActivity request the detail itself.
				Intent intdetails = new Intent(context, JianchaOrderActivity.class);
				// hospitalno and choosecard are the constructor's values, the same for every row.
				intdetails.putExtra("hospitalno", hospitalno);
				intdetails.putExtra("choosecard", choosecard);
				// The sample number goes as "orderno" and the report time as "ordertime".
				intdetails.putExtra("orderno", item.getSampleNum());
				intdetails.putExtra("ordertime", item.getReportTime());
				intdetails.putExtra("STATE", CHOOSE_STATE);
				context.startActivity(intdetails);
			}
		});
		return view;
	}

	class ViewHodler {
		RelativeLayout line_resultdetails;
		TextView txt_orderno, txt_ordertime;
	}
}
