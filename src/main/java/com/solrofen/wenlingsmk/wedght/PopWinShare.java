/*
 * A popup built from item_choosemore, with share and copy rows that report to one click listener,
 * so the caller tells them apart by view id. The caller also sets the popup's width and height.
 */
package com.solrofen.wenlingsmk.wedght;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solrofen.wenlingsmk.R;

public class PopWinShare extends PopupWindow {

    private View mainView;
    private LinearLayout layoutShare;
    private LinearLayout layoutCopy;

    public PopWinShare(Activity context, View.OnClickListener itemsOnClick, int width, int height) {
        super(context);
        mainView = LayoutInflater.from(context).inflate(R.layout.item_choosemore, null);

        layoutShare = mainView.findViewById(R.id.layout_share);
        layoutCopy = mainView.findViewById(R.id.layout_copy);

        // With a null listener, neither row gets a click handler.
        if (itemsOnClick != null) {
            layoutShare.setOnClickListener(itemsOnClick);
            layoutCopy.setOnClickListener(itemsOnClick);
        }
        this.setContentView(mainView);
        this.setWidth(width);
        this.setHeight(height);

        this.setAnimationStyle(R.style.AnimTools);
        // The background is fully transparent, so only the inflated layout's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }
}
