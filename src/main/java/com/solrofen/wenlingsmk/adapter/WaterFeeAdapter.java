/*
 * Lists the water accounts held in a WaterSerchInfoBean, one row per entry in its data list,
 * showing each entry's water number and address together with the bean's single card number in
 * masked form. Row views are reused through a holder stored as the view's tag. Tapping a row opens
 * WaterFeeSerchActivity with that row's water number as the "waterNo" extra.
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
import com.solrofen.wenlingsmk.activity.WaterFeeSerchActivity;
import com.solrofen.wenlingsmk.bean.WaterSerchInfoBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.Utils;

public class WaterFeeAdapter extends BaseAdapter {
	private Context  context;
	private WaterSerchInfoBean waterinfo;

	public WaterFeeAdapter(Context context,WaterSerchInfoBean waterinfo){
		this.context=context;
		this.waterinfo=waterinfo;
	}

	@Override
	public int getCount() {
		// The row count follows the bean's data list, so the bean and its list have to be set
		// before the list view first asks for a count.
		return waterinfo.getData().size();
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
		// A new row is inflated and its child views are looked up once, then kept in the holder
		// through setTag, so a recycled row skips the findViewById calls.
		if(view==null){
			mViewHodler= new ViewHodler();
			view= LayoutInflater.from(context).inflate(R.layout.adapter_waterfee,null);
			mViewHodler.txt_shuihuorder=(TextView) view.findViewById(R.id.txt_shuihuorder);
			mViewHodler.txt_wateraddress=(TextView) view.findViewById(R.id.txt_wateraddress);
			mViewHodler.txt_waterfeecardno=(TextView) view.findViewById(R.id.txt_waterfeecardno);
			mViewHodler.line_serchinfo=(LinearLayout) view.findViewById(R.id.line_serchinfo);
			view.setTag(mViewHodler);
		}else{
			mViewHodler=(ViewHodler) view.getTag();
		}
		mViewHodler.txt_shuihuorder.setText(waterinfo.getData().get(position).getWaterNo());
		mViewHodler.txt_wateraddress.setText(waterinfo.getData().get(position).getUser_address());
		// The card number belongs to the bean, not to the row, so every row shows the same text:
		// the de3des result is passed to GetTuoM with bounds 0 and 3, then with bounds length-4
		// and length, and the two parts are joined by three asterisks; for a 16-character result
		// the second pair of bounds is 12 and 16.
		mViewHodler.txt_waterfeecardno.setText((Utils.GetTuoM(PswUntils.de3des(waterinfo.getCardNo()), 0, 3))+ "***"+
				(Utils.GetTuoM(PswUntils.de3des(waterinfo.getCardNo()), PswUntils.de3des(waterinfo.getCardNo()).length()-4, PswUntils.de3des(waterinfo.getCardNo()).length())));
		mViewHodler.line_serchinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// position is final, and the listener is set again on every bind, so a tap on a
				// recycled view sends the water number of the row that view currently shows.
				Intent i =new Intent(context,WaterFeeSerchActivity.class);
				i.putExtra("waterNo", waterinfo.getData().get(position).getWaterNo());
				context.startActivity(i);
			}
		});
		
		return view;
	}
	
	public class ViewHodler{
		  TextView txt_waterfeecardno;
		  TextView txt_wateraddress;
		  TextView txt_shuihuorder;
		  LinearLayout line_serchinfo;
	}

}
