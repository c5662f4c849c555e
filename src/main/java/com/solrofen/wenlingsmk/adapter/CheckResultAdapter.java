/*
 * Lists examination results from a CheckBean, one adapter_result row per element of getData(),
 * showing the department name and the study time. Tapping a row opens JianchaOrderActivity with
 * that record's patient name, accession number, study time, report evidences and conclusion, plus
 * a STATE extra of "2". Rows are reused through a ViewHodler kept in the view's tag, and the click
 * listener is rebuilt on each bind so it reads the record at the current position.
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
import com.solrofen.wenlingsmk.bean.CheckBean;

public class CheckResultAdapter extends BaseAdapter {
	private Context context;
	private CheckBean checkinfo;
	private String CHOOSE_STATE,hospitalno,choosecard;

	/**
	 * The arguments come in a different order from the fields: CHOOSE_STATE is passed last, after
	 * hospitalno and choosecard, so callers must match this order.
	 */
	public CheckResultAdapter(Context context, CheckBean checkinfo, String hospitalno, String choosecard,String CHOOSE_STATE) {
		this.context = context;
		this.checkinfo = checkinfo;
		this.CHOOSE_STATE=CHOOSE_STATE;
		this.hospitalno=hospitalno;
		this.choosecard=choosecard;
	}

	@Override
	public int getCount() {
		// Counts getData() on each call, so the CheckBean must hold a non-null data list.
		return checkinfo.getData().size();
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
		ViewHodler hodler = null;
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
		hodler.txt_orderno.setText(checkinfo.getData().get(position).getStudiesDepartmentName());
		// An exactly empty study time shows the placeholder "----:--:--" in place of a blank row
		// field; any other value is shown unchanged.
		if(checkinfo.getData().get(position).getStudiesDateTime().equals("")){
			hodler.txt_ordertime.setText("----:--:--");
		}else{
			hodler.txt_ordertime.setText(checkinfo.getData().get(position).getStudiesDateTime());
		}
		hodler.line_resultdetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intdetails = new Intent(context, JianchaOrderActivity.class);
				intdetails.putExtra("uname", checkinfo.getData().get(position).getPatientsName());
				// The accession number goes under the key "AdmissionID", so the receiving activity
				// reads it by that key and not by the getter's name.
				intdetails.putExtra("AdmissionID", checkinfo.getData().get(position).getAccessionNumber());
				// The raw time is passed here, so an empty time stays empty in the extra even
				// though the row showed the placeholder.
				intdetails.putExtra("StudiesDateTime", checkinfo.getData().get(position).getStudiesDateTime());
				intdetails.putExtra("ReportsEvidences",checkinfo.getData().get(position).getReportsEvidences());
				intdetails.putExtra("ReportsConclusion",checkinfo.getData().get(position).getReportsConclusion());
				// This adapter always sends "2" as the STATE extra.
				intdetails.putExtra("STATE","2");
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
