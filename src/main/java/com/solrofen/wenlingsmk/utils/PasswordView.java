/*
 * Builds a six-box password entry and a 4×3 number pad in code, with no layout file. Each key tap
 * goes through onClick, which edits the shared password buffer, redraws the boxes as dots and
 * tells the finish listener when the sixth digit lands. The caller reads the digits back through
 * getStrPassword.
 */
package com.solrofen.wenlingsmk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6位支付密码输入: six boxes showing dots, and a number pad below them.
 * OnPasswordInputFinish.inputFinish() fires once the sixth digit is typed.
 */
public class PasswordView extends LinearLayout implements View.OnClickListener {
    private static final int LENGTH = 6;
    private static final String DELETE = "删除";
    /**
     * The six display cells from left to right; showDots indexes them by position in the buffer.
     */
    private final TextView[] boxes = new TextView[LENGTH];
    /**
     * The typed digits, never longer than LENGTH, because onClick stops appending once six are
     * held.
     */
    private final StringBuilder password = new StringBuilder();
    private OnPasswordInputFinish onFinishInput;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 密码框
        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setPadding(dp(16), dp(16), dp(16), dp(16));
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(dp(1), Color.GRAY);
            box.setBackground(border);
            // Width 0 with weight 1 splits the row evenly across the six boxes.
            boxRow.addView(box, new LayoutParams(0, dp(44), 1));
            boxes[i] = box;
        }
        addView(boxRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 数字键盘
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        for (int row = 0; row < 4; row++) {
            LinearLayout keyRow = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                TextView key = new TextView(context);
                key.setText(keys[row * 3 + col]);
                key.setGravity(Gravity.CENTER);
                key.setTextColor(Color.BLACK);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                key.setBackgroundColor(keys[row * 3 + col].length() == 1 ? Color.WHITE : Color.LTGRAY);
                key.setOnClickListener(this);
                LayoutParams lp = new LayoutParams(0, dp(52), 1);
                // The 1-pixel margins let the grey background of the whole view show through as
                // grid lines between the keys.
                lp.setMargins(1, 1, 1, 1);
                keyRow.addView(key, lp);
            }
            addView(keyRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onClick(View v) {
        // Keys are told apart by their label text alone, so changing a label changes what the key
        // does.
        String key = ((TextView) v).getText().toString();
        boolean added = false;
        if (DELETE.equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (key.length() == 1 && password.length() < LENGTH) {
            password.append(key);
            added = true;
        }
        showDots();
        // added is false for delete and for taps on a full pad, so the listener fires each time
        // the buffer reaches six. Typing six digits fires it once; deleting one and retyping fires
        // it again.
        if (added && password.length() == LENGTH && onFinishInput != null) {
            onFinishInput.inputFinish();
        }
    }

    private void showDots() {
        for (int i = 0; i < LENGTH; i++) {
            // Positions below the buffer length show a dot. With 3 digits, boxes 0–2 show dots and
            // boxes 3–5 are blank.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density, dropping any fraction. For example, 16 dp
        // at density 2.0 gives 32 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    /**
     * 输入的密码
     */
    public String getStrPassword() {
        return password.toString();
    }
}
