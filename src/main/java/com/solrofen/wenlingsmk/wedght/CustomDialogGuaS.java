/*
 * A bottom-docked dialog with no title, built from a layout, that exposes its two rows so the
 * caller can attach click handlers.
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
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;

/**
 * Bottom sheet with a "report loss" action and a cancel action; the caller wires both.
 */
public class CustomDialogGuaS extends Dialog {

	private Context context;
	View convertView;

	public CustomDialogGuaS(Context context) {
		this(context, R.style.quick_option_dialog);
	}

	public CustomDialogGuaS(Context context, int theme) {
		super(context, theme);
		this.context = context;
		convertView = getLayoutInflater().inflate(R.layout.dialog_guashi, null);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(convertView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs when the dialog is first shown. Bottom gravity plus a width equal to the display
		// width turns the themed dialog into a full-width bottom sheet.
		getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = display.getWidth();
		getWindow().setAttributes(p);
	}

	/**
	 * The "挂失" (report loss) row.
	 */
	public TextView GetGuaS() {
		// Looks the row up on every call, and returns null if the layout has no view with that id.
		return (TextView) convertView.findViewById(R.id.txt_guashi);
	}

	public TextView CanCel() {
		return (TextView) convertView.findViewById(R.id.txt_guashi_cancel);
	}
}
