/*
 * A bottom-anchored list dialog built from the dialog_listview layout; its line_closedialog area
 * cancels it through this class's own onClick. Getters look up the list, title, close area and
 * title bar in the inflated view so callers can fill and style them.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;

public class CustomListDialog extends Dialog implements View.OnClickListener {
	private ListView mylist;
	private Context context;
	View convertView;

	public CustomListDialog(Context context) {
		this(context, R.style.quick_option_dialog);

	}

	public CustomListDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// 指定布局
		convertView = getLayoutInflater().inflate(
				R.layout.dialog_listview, null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The listener is registered on the already inflated view, so it stays attached once that
		// view becomes the content.
		LinearLayout closeDialog = (LinearLayout) convertView
				.findViewById(R.id.line_closedialog);
		closeDialog.setOnClickListener(this);
		setContentView(convertView);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Height and width both take the display width, so on a portrait screen the window is a
		// square as wide as the display.
		p.height = display.getWidth();
		p.width = display.getWidth();
		getWindow().setAttributes(p);
	}

	public ListView GetMylist() {
		mylist = (ListView) convertView.findViewById(R.id.mylist);
		return mylist;
	}

	public TextView gettitle() {
		TextView title = (TextView) convertView.findViewById(R.id.choosetitle);
		return title;
	}
	/**
	 * Setting a new click listener on the returned view replaces the one that cancels the dialog.
	 */
	public LinearLayout getclose() {
		LinearLayout line_close = (LinearLayout) convertView.findViewById(R.id.line_closedialog);
		return line_close;
	}
	public LinearLayout getlinetitle() {
		LinearLayout line = (LinearLayout) convertView.findViewById(R.id.line_title);
		return line;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.line_closedialog:
			this.cancel();
			break;

		default:
			break;
		}

	}
}
