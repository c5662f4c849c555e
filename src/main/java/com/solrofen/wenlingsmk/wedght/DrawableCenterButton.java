/*
 * A Button that centres its left compound drawable together with its text by shifting the canvas
 * before the normal drawing.
 */
package com.solrofen.wenlingsmk.wedght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class DrawableCenterButton extends Button {

    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the left drawable (index 0) counts; with none, the button draws as a plain Button.
        if (drawables != null) {
            Drawable firstDrawable = drawables[0];
            if (firstDrawable != null) {
                float fontWidth = getPaint().measureText(this.getText().toString());
                int padding = getCompoundDrawablePadding();
                float shouldDrawDrawableWidth = fontWidth + firstDrawable.getIntrinsicWidth() + padding;//文字与图标的总宽度
                // Example: width 300, text 100, icon 40 and padding 10 give a total of 150, so the
                // canvas moves right by 75.
                canvas.translate((this.getWidth() - shouldDrawDrawableWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
