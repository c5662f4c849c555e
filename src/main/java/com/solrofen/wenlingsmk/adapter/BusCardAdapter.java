/*
 * Shows a user's cards as list rows with face number, type name, a balance formatted by
 * AmountUtils.changeF2Y, and a background chosen by card state. getView reuses rows through a
 * ViewHodler kept in the view's tag. The holder also keeps the layout's own background so rows in
 * state "1" can get it back after a recycled row had a state background. Tapping a row in state
 * "1" whose card type isn't "252" passes the card number and type name to the SetCarInfo callback
 * set through CardInfo. Any other row only shows a long toast.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.List;

public class BusCardAdapter extends BaseAdapter {
	private Context context;
	private List<VmyCardBean.Inner> list;
	private SetCarInfo Cardinfo;
	/**
	 * Callback for a valid row tap; it receives getCardNo, not the face number shown in the row.
	 */
	public interface SetCarInfo{
		void GetCarInfo(String cardno, String cardTypeName);
	}
	public BusCardAdapter(Context context) {
		this.context = context;
	}
	public BusCardAdapter(Context context, List<VmyCardBean.Inner> list) {
		this.context = context;
		this.list = list;

	}

	@Override
	public int getCount() {
		// Counts the list reference given to the constructor, so changes the caller makes to that
		// list show up once the adapter is notified.
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		// getItem and getItemId return placeholders, so callers have to work by position instead.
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
			view = LayoutInflater.from(context).inflate(R.layout.item_shicardmanager, null);
			hodler.line_allback = (LinearLayout) view.findViewById(R.id.line_allback);
			// Read once, right after inflation and before any state background is set, so it stays
			// the layout's own drawable while the view is recycled.
			hodler.defaultBack = hodler.line_allback.getBackground();
			hodler.cardno = (TextView) view.findViewById(R.id.cardno);
			hodler.txt_cardtype = (TextView) view.findViewById(R.id.txt_cardtype);
			hodler.txt_mycardblance = (TextView) view.findViewById(R.id.txt_mycardblance);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
		}
		// The balance goes through AmountUtils.changeF2Y. If that throws, the balance text is
		// cleared, and the rest of the row is still filled.
		try{
			hodler.txt_mycardblance.setText(AmountUtils.changeF2Y(list.get(position).getBalance()));
		}catch (Exception e){
			e.printStackTrace();
			hodler.txt_mycardblance.setText("");
		}

		// The row shows getCardFaceNo, but a tap hands getCardNo to the callback, so the two come
		// from different fields.
		hodler.cardno.setText(list.get(position).getCardFaceNo());
		hodler.txt_cardtype.setText(list.get(position).getCardTypeName());
		// States other than "1" change the background: "9" gets zhuxiao2x, and "2" or any
		// other value gets gsk_2x. State "1" gets the row's original background back.
		if(!(list.get(position).getCardState()!=null&&list.get(position).getCardState().equals("1"))){
			if("2".equals(list.get(position).getCardState())){
				hodler.line_allback.setBackground(context.getResources().getDrawable(R.drawable.gsk_2x));
			}else if("9".equals(list.get(position).getCardState())){
				hodler.line_allback.setBackground(context.getResources().getDrawable(R.drawable.zhuxiao2x));
			}else{
				hodler.line_allback.setBackground(context.getResources().getDrawable(R.drawable.gsk_2x));
			}
		}else{
			hodler.line_allback.setBackground(hodler.defaultBack);
		}
		// The listener is replaced on each bind so its captured position matches the row now
		// shown, even in a recycled view.
		hodler.line_allback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(list.get(position).getCardState().equals("1")){
					// Only reached for state "1"; card type "252" gets a toast instead of the
					// callback.
					if(!list.get(position).getCardType().equals("252")){
						Cardinfo.GetCarInfo(list.get(position).getCardNo(), list.get(position).getCardTypeName());
					}else{
						ToastUtils.showLongToast(context, "健康卡无法使用此功能,请换卡操作!");
					}

				}else{
					ToastUtils.showLongToast(context, "请选择正常的卡片使用公交功能!");
				}
			}
		});
		return view;
	}

	/**
	 * Sets the callback for valid row taps and replaces any earlier one; it must be set before
	 * such a tap, because onClick calls it without a check.
	 */
	public void CardInfo(SetCarInfo cardinfo) {
		this.Cardinfo=cardinfo;
	}

	class ViewHodler {
		LinearLayout line_allback;
		Drawable defaultBack;
		TextView txt_mycardblance;
		TextView cardno, txt_cardtype;

	}
}
