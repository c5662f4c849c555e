/*
 * A bottom-anchored dialog, as wide as the display, built from the dialog_shaixuan layout; it
 * hands out four row layouts for callers to wire up. The constructor inflates and applies the
 * layout, and onCreate positions and sizes the window.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.utils.PasswordView;

/**
 * Describe:自定义样式Dialog
 */
public class CustomDialogS extends Dialog {


	private Context context;
	View convertView;
	private ImageView getCancelImageView;
	private PasswordView pass;

	public CustomDialogS(Context context) {
		this(context, R.style.quick_option_dialog);

	}

	public CustomDialogS(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// 指定布局
		convertView = getLayoutInflater().inflate(
				R.layout.dialog_shaixuan, null);
		// Title removal is requested before setContentView, because a window feature must be set
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(convertView);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Width comes from the full default display, so the dialog spans edge to edge whatever
		// width the theme gives.
		p.width = display.getWidth();
		getWindow().setAttributes(p);
	}

	/**
	 * Each getter looks the view up again on every call instead of caching it, returning the same
	 * layout instance each time.
	 */
	public RelativeLayout getrl_cost() {
		RelativeLayout rl_cost=(RelativeLayout) convertView.findViewById(R.id.rl_cost);
		return rl_cost;
	}


	public RelativeLayout getrl_recharge() {
		RelativeLayout rl_recharge=(RelativeLayout) convertView.findViewById(R.id.rl_recharge);
		return rl_recharge;
	}


	public RelativeLayout getrl_jiaofei() {
		RelativeLayout rl_jiaofei=(RelativeLayout) convertView.findViewById(R.id.rl_jiaofei);
		return rl_jiaofei;
	}


	public RelativeLayout getrl_cancel() {
		RelativeLayout rl_cancel=(RelativeLayout) convertView.findViewById(R.id.rl_cancel);
		return rl_cancel;
	}
}
