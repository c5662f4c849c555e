package com.solrofen.wenlingsmk.wedght;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

@SuppressLint("AppCompatCustomView")
public class MyCheckBox extends CheckBox {

    /**
     * Becomes true at each touch event dispatched to this view and is cleared after each setChecked call.
     * checkPress therefore tells user touches apart from setChecked calls made in code.
     */
    private boolean _pressed = false;

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean checkPress() {
        return _pressed;
    }

@Override
public boolean dispatchTouchEvent(MotionEvent event) {
    _pressed = true;
    return super.dispatchTouchEvent(event);
}

@Override
public void setChecked(boolean checked) {
    super.setChecked(checked);
    _pressed = false;
}
}
