/*
 * Shows one water bill from a WaterSerchBean as a single list row: the billing month, water
 * number, address, consumption in tons, unit price and monthly amount in yuan. Binding reads only
 * the bean, and the view holder lets a recycled row skip the view lookups.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.WaterSerchBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;

public class WaterFeeSerchAdapter extends BaseAdapter {
	private Context  context;
	private WaterSerchBean waterinfo;
	private String WaterNo;
	public WaterFeeSerchAdapter(Context context,WaterSerchBean waterinfo,String WaterNo){
		this.context=context;
		this.waterinfo=waterinfo;
		this.WaterNo=WaterNo;
	}

	@Override
	public int getCount() {
		// The count is fixed at one because the whole bean describes a single bill, and getView
		// does not use position.
		return 1;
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHodler mViewHodler;
		if(view==null){
			mViewHodler= new ViewHodler();
			view= LayoutInflater.from(context).inflate(R.layout.adapter_waterfeeserch,null);
	        mViewHodler.txt_watertimer=(TextView) view.findViewById(R.id.txt_watertimer);
	        mViewHodler.txt_shuihuname=(TextView) view.findViewById(R.id.txt_shuihuname);
	        mViewHodler.txt_wateraddress=(TextView) view.findViewById(R.id.txt_wateraddress);
			mViewHodler.txt_userwatercount=(TextView) view.findViewById(R.id.txt_userwatercount);
			mViewHodler.txt_oneprice=(TextView) view.findViewById(R.id.txt_oneprice);
			mViewHodler.txt_monthfee=(TextView) view.findViewById(R.id.txt_monthfee);
			view.setTag(mViewHodler);
		}else{
			mViewHodler=(ViewHodler) view.getTag();
		}
		// Both amounts go through changeF2Y inside a try; if a call throws, the stack trace is
		// printed and any amount view not yet set keeps its previous text, while the fields below
		// are still filled.
		try {
			mViewHodler. txt_monthfee.setText(AmountUtils.changeF2Y(waterinfo.getAmt())+"元");
			mViewHodler. txt_oneprice.setText(AmountUtils.changeF2Y(waterinfo.getUnitPrice())+"元");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The water number and address pass through de3des before display, while the month and
		// consumption are shown as stored, with 吨 appended to the consumption.
		mViewHodler.txt_shuihuname.setText(PswUntils.de3des(waterinfo.getWaterNo()));
		mViewHodler.txt_wateraddress.setText(PswUntils.de3des(waterinfo.getUser_address()));
		mViewHodler.txt_watertimer.setText(waterinfo.getMonth());
		mViewHodler.txt_userwatercount.setText(waterinfo.getWaterConsumption()+"吨");
		return view;
	}
	
	public class ViewHodler{
		  TextView txt_watertimer;
		  TextView txt_shuihuname;
		  TextView txt_wateraddress;
		  TextView txt_userwatercount;
		  TextView txt_oneprice;
		  TextView txt_monthfee;		  
	}

}
