/*
 * A PopupWindow built from a layout with two option rows and a cancel row, pinned to the bottom of
 * a parent view. show dims the host activity's window to half alpha, and the overridden dismiss
 * restores it, so every close that goes through dismiss undoes the dimming. The option listeners
 * are set after construction and read at click time.
 */
package com.solrofen.wenlingsmk.wedght;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;

/**
 * Bottom popup with two choices (take a photo / pick from the gallery) and a cancel row. The
 * window behind is dimmed while it shows.
 */
public class CommonPopupWindow extends PopupWindow {
    private Activity activity;
    private View parent;
    private TextView txt_one, txt_two;
    /**
     * Read when a row is tapped, so they can be set at any time before that. A null listener just
     * closes the popup.
     */
    private View.OnClickListener text1Listener, text2Listener;

    public CommonPopupWindow(Activity activity, View parent) {
        super(activity);
        this.activity = activity;
        this.parent = parent;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_common_choose, null);
        txt_one = (TextView) view.findViewById(R.id.txt_popup_one);
        txt_two = (TextView) view.findViewById(R.id.txt_popup_two);
        // The choice listener runs before the popup closes, so an OnDismissListener sees its effect.
        txt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text1Listener != null) {
                    text1Listener.onClick(v);
                }
                dismiss();
            }
        });
        txt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text2Listener != null) {
                    text2Listener.onClick(v);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.txt_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take the back key instead of the activity.
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches and back close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setOnText1ClickListener(View.OnClickListener listener) {
        text1Listener = listener;
    }

    public void setOnText2ClickListener(View.OnClickListener listener) {
        text2Listener = listener;
    }

    public void show() {
        // Dimming happens here, before showAtLocation. Calling showAtLocation directly skips it,
        // and the window behind stays bright.
        setWindowAlpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // PopupWindow's own outside-touch and back-key closing also call dismiss, so brightness is
        // restored on those paths too.
        super.dismiss();
        popupDismiss();
    }

    /**
     * Restores the window behind to full brightness.
     */
    public void popupDismiss() {
        // Public so callers can reset the brightness themselves. Calling it while the popup is
        // showing lifts the dimming early.
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        // Alpha on the activity window's attributes fades the whole window behind the popup: 0.5
        // halves it, 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
