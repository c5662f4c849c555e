/*
 * A ScrollView that adds no behaviour; its three constructors pass their arguments straight on to
 * the matching ScrollView constructors.
 */
package com.solrofen.wenlingsmk.wedght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the "mine" pages, inflated from their layouts.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
