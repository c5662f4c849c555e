package com.solrofen.wenlingsmk.wedght;

import android.content.Context;
import android.widget.ListView;

/**
 * Bottom list of a doctor's bookable time slots; the caller sets the adapter, which dismisses the
 * dialog on a pick. Same sheet as CustomListDialog.
 */
public class GuahCustomDialog extends CustomListDialog {

	public GuahCustomDialog(Context context) {
		super(context);
		gettitle().setText("选择就诊时段");
	}

	public ListView getList() {
		return GetMylist();
	}
}
