/*
 * A plain View whose onDraw only calls the base View, so it draws nothing beyond its background.
 */
package com.solrofen.wenlingsmk.wedght;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class NianXingCirlre extends View{
    public NianXingCirlre(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
