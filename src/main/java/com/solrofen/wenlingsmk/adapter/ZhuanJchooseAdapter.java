/*
 * Lists the departments of a hospital from a KeRoomBean, one row per data entry showing its
 * department name, and turns a tap into a doctor-choice screen. On a tap it saves the row's
 * department number and the adapter's departName through SharePerenceUntil, then starts
 * ChoosDoctorActivity with the department number, hospitalNo, departName and a state code. Only
 * the four-argument constructor sets roominfo, which getCount and getView both read.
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
import com.solrofen.wenlingsmk.activity.ChoosDoctorActivity;
import com.solrofen.wenlingsmk.bean.KeRoomBean;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

import java.util.List;

public class ZhuanJchooseAdapter extends BaseAdapter {
	private Context  context;
	private KeRoomBean roominfo;
	private List<KeRoomBean.Inner> list;
	private String hospitalNo;
	private String departName;


	public ZhuanJchooseAdapter(Context context,List<KeRoomBean.Inner> list){
		this.context=context;
		this.list=list;

	}
	public ZhuanJchooseAdapter(Context context,KeRoomBean roominfo,String hospitalNo,String departName){
		this.context=context;
		this.roominfo=roominfo;
		this.hospitalNo=hospitalNo;
		this.departName=departName;
	}
	public ZhuanJchooseAdapter(Context context){
		this.context=context;

	}

	@Override
	public int getCount() {
		// Rows follow roominfo's data list, so the adapter has to be built with the KeRoomBean
		// constructor before it is attached to a list.
		return roominfo.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHodler mViewHodler;
		if(view==null){
			mViewHodler= new ViewHodler();
			view= LayoutInflater.from(context).inflate(R.layout.item_yishengchoose,null);
	        mViewHodler.txt_innernomess=(TextView) view.findViewById(R.id.txt_innernomess);
			mViewHodler.line_chooseys=(LinearLayout) view.findViewById(R.id.line_chooseys);

			view.setTag(mViewHodler);
		}else{
			mViewHodler=(ViewHodler) view.getTag();
		}
		// Each row shows only its department name, and the whole row layout, not just the text,
		// takes the tap.
		mViewHodler.txt_innernomess.setText(roominfo.getData().get(position).getDepartName());

		mViewHodler.line_chooseys.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The branches differ only in the state extra: "02" when the row's department name
				// exactly equals 普通门诊 and "01" otherwise; equals is called on the row's name, so
				// that name must be non-null.
				if(roominfo.getData().get(position).getDepartName().equals("普通门诊")){
					SharePerenceUntil.setkkbh(context ,roominfo.getData().get(position).getDepartNo());
					// This saves the adapter's departName as passed in by the caller, not the
					// tapped row's name, and the same value goes into the departName extra.
					SharePerenceUntil.sethkeshirom(context, departName);
					Intent  intent=new Intent(context,ChoosDoctorActivity.class);
		    		// The department number is both saved in preferences above and sent as the
		    		// departno extra, together with the hospitalNo given to the constructor.
		    		intent.putExtra("departno", roominfo.getData().get(position).getDepartNo());
		    		intent.putExtra("hospitalNo",hospitalNo);
					intent.putExtra("state","02");
					intent.putExtra("departName",departName);
		    		context.startActivity(intent);
				}else{
					SharePerenceUntil.setkkbh(context ,roominfo.getData().get(position).getDepartNo());
					SharePerenceUntil.sethkeshirom(context, departName);
					Intent  intent=new Intent(context,ChoosDoctorActivity.class);
		    		intent.putExtra("departno", roominfo.getData().get(position).getDepartNo());
		    		intent.putExtra("hospitalNo",hospitalNo);
					intent.putExtra("state","01");
					intent.putExtra("departName",departName);
		    		context.startActivity(intent);
				}
	    		
			}
		});
		
		return view;
	}
	
	 class ViewHodler{

		  TextView txt_innernomess;

		  LinearLayout line_chooseys;
	}

}
