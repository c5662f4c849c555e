/*
 * A centered dialog, as wide as the display, built from the dialog_adv layout; it exposes its
 * close image and tracks a check box's state. The constructor inflates the layout, removes the
 * title and calls IsCheck, which binds the check box and registers a listener that writes 1 or 0
 * into the static IsCheck field.
 */
package com.solrofen.wenlingsmk.wedght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.solrofen.wenlingsmk.R;

public class AdvCustomDialog extends Dialog {
	private Context context;
	View convertView;
	private ImageView img_cancelfragment;
	/**
	 * Static, so one value is shared by every instance and keeps its state after a dialog is
	 * dismissed.
	 */
	private static int IsCheck=0;
	private CheckBox check_isadv;
	public AdvCustomDialog(Context context) {
		this(context, R.style.quick_option_dialog);
	}

	public AdvCustomDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// 指定布局
		convertView = getLayoutInflater().inflate(
				R.layout.dialog_adv, null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(convertView);
		IsCheck();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = display.getWidth();
		getWindow().setAttributes(p);
	}
	public ImageView img_cancel(){
		img_cancelfragment= (ImageView) convertView
				.findViewById(R.id.img_cancelfragment);
		return img_cancelfragment;
	}

	/**
	 * Returns the value held at the moment of the call, not after later clicks; each call also
	 * replaces the check box listener with a new one.
	 */
	public  int IsCheck(){
		check_isadv=(CheckBox)convertView.findViewById(R.id.check_isadv);
		check_isadv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked){
					IsCheck=1;

				}else {
					IsCheck=0;
				}
			}
		});
		return IsCheck;
	}
}
