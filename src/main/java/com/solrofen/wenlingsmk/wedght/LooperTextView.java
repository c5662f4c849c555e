package com.solrofen.wenlingsmk.wedght;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertically looping notice view of the old home page; the loop itself is UpDownTextView's.
 */
public class LooperTextView extends UpDownTextView {

    public LooperTextView(Context context) {
        super(context);
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LooperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
