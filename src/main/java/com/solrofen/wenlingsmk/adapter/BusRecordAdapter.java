/*
 * Binds ride records to adapter_busrecord rows: card number, line name, ride time, coupon, payable
 * and ride amounts formatted by AmountUtils.changeF2Y, a paid or unpaid status image, and boarding
 * and alighting details for bus type "1". Records whose arrears flag isn't "1" show a button that
 * opens BuCardFee with the ride's time, line name, raw ride amount, bus number and card number as
 * extras. Rows are reused through a ViewHodler kept in the view's tag, so each bind sets every
 * visibility and background again.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.BuCardFee;
import com.solrofen.wenlingsmk.bean.BusRecordBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;

import java.util.List;

public class BusRecordAdapter extends BaseAdapter {
	private Context context;
	private List<BusRecordBean.Inner> list;
	public BusRecordAdapter(Context context, List<BusRecordBean.Inner> list) {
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
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHodler hodler = null;
		if (view == null) {
			hodler = new ViewHodler();
			view = LayoutInflater.from(context).inflate(R.layout.adapter_busrecord, null);
			hodler.btn_bujiao = (Button) view.findViewById(R.id.btn_bujiao);
			hodler.line_bottom = (LinearLayout) view.findViewById(R.id.line_bottom);
			hodler.img_ischarge = (ImageView) view.findViewById(R.id.img_ischarge);
			hodler.txt_bustime = (TextView) view.findViewById(R.id.txt_bustime);
			hodler.txt_piaohao = (TextView) view.findViewById(R.id.txt_piaohao);
			hodler.txt_cardno = (TextView) view.findViewById(R.id.txt_cardno);
			hodler.txt_howlu = (TextView) view.findViewById(R.id.txt_howlu);
			hodler.txt_howmoney = (TextView) view.findViewById(R.id.txt_howmoney);
			hodler.pay_amt = (TextView) view.findViewById(R.id.pay_amt);
			hodler.txt_my_coupon = (TextView) view.findViewById(R.id.txt_my_coupon);
			hodler.tvBoradingTime = (TextView) view.findViewById(R.id.tv_boarding_time);
			hodler.tvBoradingLocation = (TextView) view.findViewById(R.id.tv_boarding_location);
			hodler.tvGEtOffTime = (TextView) view.findViewById(R.id.tv_getoff_time);
			hodler.tvGEtOffLocation = (TextView) view.findViewById(R.id.tv_getoff_location);
			hodler.lyTimeALocation = (LinearLayout) view.findViewById(R.id.ly_time_and_address);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
		}
		// One try covers coupon, payable and ride amount. An exception in an earlier field skips
		// the later ones, which then stay empty.
		hodler.txt_my_coupon.setText("");
		hodler.pay_amt.setText("");
		hodler.txt_howmoney.setText("");
		try{
			// A null or empty coupon shows a zero coupon. The exact string "0" is written as is
			// without calling changeF2Y, and any other value is converted and shown with a leading
			// minus sign.
			if(list.get(position).getCouponAmt() != null && !TextUtils.isEmpty(list.get(position).getCouponAmt()+""))
			{
				if(list.get(position).getCouponAmt().equals("0"))
				{
					hodler.txt_my_coupon.setText("优惠券：0元");
				}
				else
				{
					hodler.txt_my_coupon.setText("优惠券：-"+ AmountUtils.changeF2Y(list.get(position).getCouponAmt())+"元");
				}
			}
            else
			{
				hodler.txt_my_coupon.setText("优惠券：0元");
			}

			// TextUtils.isEmpty covers both null and "", so a missing original amount also shows a
			// zero payable amount.
			if(!TextUtils.isEmpty(list.get(position).getOriginalAmt()))
			{
				if(list.get(position).getOriginalAmt().equals("0"))
				{
					hodler.pay_amt.setText("应付金额：0元");
				}
				else
				{
					hodler.pay_amt.setText("应付金额："+ AmountUtils.changeF2Y(list.get(position).getOriginalAmt())+"元");
				}
			}
			else
			{
			   hodler.pay_amt.setText("应付金额：0元");
			}

			// The ride amount has no empty check. If changeF2Y throws here, the catch leaves this
			// field blank from the reset above.
			hodler.txt_howmoney.setText(AmountUtils.changeF2Y(list.get(position).getRideAmt())+"元");
		}catch (Exception e){
			e.printStackTrace();
		}
		hodler.txt_bustime.setText(list.get(position).getRideTime());
		hodler.txt_cardno.setText(list.get(position).getCardNo());
		hodler.txt_howlu.setText(list.get(position).getBusName());
		// Flag "1" hides the pay button and uses lc_2x. Any other value shows the button and uses
		// hc_2x, so both branches reset a recycled row.
		if (list.get(position).getArrearsFlag().equals("1")) {
			hodler.btn_bujiao.setVisibility(View.GONE);
			hodler.img_ischarge.setBackground(context.getResources().getDrawable(R.drawable.lc_2x));
		} else {
			hodler.btn_bujiao.setVisibility(View.VISIBLE);
			hodler.img_ischarge.setBackground(context.getResources().getDrawable(R.drawable.hc_2x));
		}

		BusRecordBean.Inner info = list.get(position);
		// For any bus type other than "1", the whole details block is hidden. Its text views keep
		// whatever an earlier record put there, but they are not visible.
		if (info.getBusType().equals("1")) {
			hodler.lyTimeALocation.setVisibility(View.VISIBLE);
			hodler.tvBoradingTime.setText("上车时间：" + info.getRideTime());
			hodler.tvGEtOffTime.setText("下车时间：" + info.getFinishTime());
			hodler.tvBoradingLocation.setText("上车地点：" + info.getStartPlace());
			hodler.tvGEtOffLocation.setText("下车地点：" + info.getFinishPlace());
		} else {
			hodler.lyTimeALocation.setVisibility(View.GONE);
		}

		// Rebuilt on each bind so the extras come from the record at this position. RideAmt is
		// passed as the raw string, not the changeF2Y form shown in the row.
		hodler.btn_bujiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent ints=new Intent(context, BuCardFee.class);
				ints.putExtra("RideTime", list.get(position).getRideTime());
				ints.putExtra("BusName",list.get(position).getBusName());
				ints.putExtra("RideAmt", list.get(position).getRideAmt());
				ints.putExtra("BusNo", list.get(position).getBusNo());
				ints.putExtra("CardNo",list.get(position).getCardNo());
				context.startActivity(ints);

			}
		});
		return view;
	}

	class ViewHodler {
		LinearLayout line_bottom;
		Button btn_bujiao;
		ImageView img_ischarge;
		TextView txt_piaohao, txt_cardno, txt_bustime, txt_howlu, txt_howmoney,pay_amt,txt_my_coupon;
		TextView tvBoradingTime; //上车时间
		TextView tvBoradingLocation;//上车地点
		TextView tvGEtOffTime;//下车时间
		TextView tvGEtOffLocation;//下车地点
		LinearLayout lyTimeALocation;
	}
}
