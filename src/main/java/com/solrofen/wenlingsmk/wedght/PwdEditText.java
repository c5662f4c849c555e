/*
 * An edit field that paints LENGTH outlined boxes, with one filled dot per entered character, in
 * place of its text. A length filter caps input at six characters. After every edit, a text
 * watcher redraws the field and passes the whole current text to the registered listener, if one
 * is set. onDraw does not call the superclass, so neither the text nor a cursor is ever drawn.
 */
package com.solrofen.wenlingsmk.wedght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 支付密码输入框: draws six boxes with a dot per entered character instead of the text; the
 * security keyboard writes into it. OnTextChangeListener hears every change.
 */
public class PwdEditText extends AppCompatEditText {
    private static final int LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTextChangeListener onTextChangeListener;

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public PwdEditText(Context context) {
        // Delegates so that the paints, filter and watcher are set up whichever constructor is
        // used.
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.GRAY);
        dotPaint.setColor(Color.BLACK);
        setCursorVisible(false);
        // Replaces any filters the layout set, so six characters is the only limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Needed because onDraw reads the text length; without it the dots would lag
                // behind the input.
                invalidate();
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChange(s.toString());
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        // Example: a 600 px wide view gives six boxes of 100 px each.
        float boxWidth = (float) getWidth() / LENGTH;
        float height = getHeight();
        for (int i = 0; i < LENGTH; i++) {
            // The 1 px inset keeps the 2 px border stroke from being clipped at the view's edges
            // and keeps neighbouring boxes apart.
            canvas.drawRect(i * boxWidth + 1, 1, (i + 1) * boxWidth - 1, height - 1, borderPaint);
        }
        int len = getText() == null ? 0 : getText().length();
        // Example: 100 px boxes in an 80 px tall view give a radius of 80 / 8 = 10 px.
        float radius = Math.min(boxWidth, height) / 8;
        // The LENGTH bound guards the drawing even if the text grows past the filter.
        for (int i = 0; i < len && i < LENGTH; i++) {
            canvas.drawCircle(i * boxWidth + boxWidth / 2, height / 2, radius, dotPaint);
        }
    }
}
