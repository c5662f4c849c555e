/*
 * Shows the water-account rows as a selectable list, each with a checkbox whose state is kept in
 * checkedNos, keyed by water number, so recycled views redraw the right selection. A row tap flips
 * the checkbox, the set entry and the checkbox background, then reports the water number to the
 * lisner registered through SetLisner. That listener has to be set before the first tap. The card
 * number comes from the bean and is masked with four asterisks.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.WaterSerchInfoBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.Utils;

public class WaterFeeDeleteAdapter extends BaseAdapter {
	private Context  context;
	private WaterSerchInfoBean waterinfo;
	/**
	 * Selection is keyed by water number rather than by position, so rows that share a water
	 * number are checked and unchecked together.
	 */
	private Set<String> checkedNos = new HashSet<String>();
	public WaterFeeDeleteAdapter(Context context,WaterSerchInfoBean waterinfo){
		this.context=context;
		this.waterinfo=waterinfo;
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
	public int getCount() {
		return waterinfo.getData().size();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHodler mViewHodler;
		if(view==null){
			mViewHodler= new ViewHodler();
			view= LayoutInflater.from(context).inflate(R.layout.adapter_waterfeedelete,null);
	        mViewHodler.txt_shuihuorder=(TextView) view.findViewById(R.id.txt_shuihuorder);
	        mViewHodler.txt_wateraddress=(TextView) view.findViewById(R.id.txt_wateraddress);
	        mViewHodler.txt_waterfeecardno=(TextView) view.findViewById(R.id.txt_waterfeecardno);		
			mViewHodler.line_serchinfo=(LinearLayout) view.findViewById(R.id.line_serchinfo);
			mViewHodler.check_deletecheck=(CheckBox) view.findViewById(R.id.check_deletecheck);
			view.setTag(mViewHodler);
		}else{
			mViewHodler=(ViewHodler) view.getTag();
		}
		
		// The de3des result is passed to GetTuoM with bounds 0 and 3 and with bounds length-4 and
		// length, and the parts are joined by four asterisks; a 12-character result gives the
		// bounds 0..3 and 8..12.
		mViewHodler.txt_waterfeecardno.setText((Utils.GetTuoM(PswUntils.de3des(waterinfo.getCardNo()), 0, 3))+ "****"+
				(Utils.GetTuoM(PswUntils.de3des(waterinfo.getCardNo()), PswUntils.de3des(waterinfo.getCardNo()).length()-4, PswUntils.de3des(waterinfo.getCardNo()).length())));
		mViewHodler.txt_shuihuorder.setText(waterinfo.getData().get(position).getWaterNo());
		mViewHodler.txt_wateraddress.setText(waterinfo.getData().get(position).getUser_address());
		// The checked state is read from the set, not from the recycled checkbox, so a reused view
		// does not carry the previous row's tick; the background drawable is swapped to match
		// because it is set by hand rather than by the checkbox state.
		boolean checked = checkedNos.contains(waterinfo.getData().get(position).getWaterNo());
		mViewHodler.check_deletecheck.setChecked(checked);
		mViewHodler.check_deletecheck.setBackground(context.getResources().getDrawable(checked ? R.drawable.select2x : R.drawable.unselect2x));
		mViewHodler.line_serchinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
			// The checkbox was synced with checkedNos during the bind, so its current state
			// decides which way the toggle goes.
			if(mViewHodler.check_deletecheck.isChecked()){
				mViewHodler.check_deletecheck.setChecked(false);
				checkedNos.remove(waterinfo.getData().get(position).getWaterNo());
				mViewHodler.check_deletecheck.setBackground(context.getResources().getDrawable(R.drawable.unselect2x));
				// Unchecking reports the number through Add and checking reports it through
				// Delete, in each case after the set and the background have already been updated.
				mlisner.Add(waterinfo.getData().get(position).getWaterNo());
			}else{
				mViewHodler.check_deletecheck.setChecked(true);
				checkedNos.add(waterinfo.getData().get(position).getWaterNo());
				mViewHodler.check_deletecheck.setBackground(context.getResources().getDrawable(R.drawable.select2x));
				mlisner.Delete(waterinfo.getData().get(position).getWaterNo());
			}
			
			}
		});
		
		return view;
	}
	  public class ViewHodler{
		  TextView txt_waterfeecardno;
		  TextView txt_wateraddress;
		  TextView txt_shuihuorder;
		  CheckBox check_deletecheck;
		  LinearLayout line_serchinfo;
		  
	  }
	  /**
	   * Receives the toggle events and stays null until SetLisner is called.
	   */
	  private lisner mlisner;
	  public void SetLisner(lisner mlisner){
		  this.mlisner=mlisner;
	  }
	  /**
	   * Callback that is given the water number of the tapped row.
	   */
	  public interface  lisner{
		   void Add(String waterNo);
		   void Delete(String waterNo);
	  } 
}
