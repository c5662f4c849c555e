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

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.utils.PasswordView;

/**
 * Bottom sheet asking for the 6-digit payment password. The caller wires the close icon and the
 * pad's finish listener.
 */
public class CustomDialog extends Dialog {

	private Context context;
	View convertView;

	public CustomDialog(Context context) {
		this(context, R.style.quick_option_dialog);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		convertView = getLayoutInflater().inflate(R.layout.dialog_custom_pass, null);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(convertView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Docked to the bottom, full display width.
		getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = display.getWidth();
		getWindow().setAttributes(p);
	}

	/**
	 * The close icon at the top of the sheet.
	 */
	public ImageView getImageview() {
		return (ImageView) convertView.findViewById(R.id.img_cancelpass);
	}

	public PasswordView getpass() {
		return (PasswordView) convertView.findViewById(R.id.pass_view);
	}
}
