/*
 * Shows a list of strings one at a time, sliding the current one up and out while the next slides
 * in from below. Two stacked TextViews trade roles each cycle, and the parity of curTipIndex
 * decides which one gets the next string. setTipList starts the cycle, and it keeps itself going
 * because the end of the incoming animation triggers the next update. Each step takes the 3000 ms
 * start offset plus the 1000 ms slide.
 */
package com.solrofen.wenlingsmk.wedght;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

/**
 * 自定义上下结构的 TextView
 */

public class UpDownTextView extends FrameLayout {

    private static final String DEFAULT_TEXT_COLOR = "#2F4F4F";
    private static final int DEFAULT_TEXT_SIZE = 16;
    private static final int ANIM_DURATION = 1000;
    private static final int ANIM_DELAYED_MILLIONS = 3000;
    /**
     * Appended after the tip text, not placed before it.
     */
    private static final String TIP_PREFIX = "是我老婆 ";

    /**
     * Counts tips loaded since the last setTipList. Its parity picks the TextView for the next
     * tip, and it is taken modulo the list size to pick the tip.
     */
    public int curTipIndex = 0;
    private TextView tv_tip_in, tv_tip_out;
    private Drawable head_boy, head_girl;
    private List<String> tipList;
    private Animation anim_in, anim_out;

    public UpDownTextView(Context context) {
        super(context);
        initTipFrame();
        initAnimation();
    }

    public UpDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTipFrame();
        initAnimation();
    }

    public UpDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTipFrame();
        initAnimation();
    }

    /**
     * tv_tip_out is added last, so it starts on top.
     */
    private void initTipFrame() {
        tv_tip_out = newTextView();
        tv_tip_in = newTextView();
        addView(tv_tip_in);
        addView(tv_tip_out);
    }

    private TextView newTextView() {
        TextView textView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(params);
        textView.setCompoundDrawablePadding(10);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor(DEFAULT_TEXT_COLOR));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        return textView;
    }

    /**
     * Shrinks the bounds by 10 px in each direction, since setCompoundDrawables draws with the
     * drawable's bounds rather than its intrinsic size.
     */
    private Drawable loadDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - 10, drawable.getMinimumHeight() - 10);
        return drawable;
    }


    private void initAnimation() {
        anim_out = newAnimation(0, -1);
        anim_in = newAnimation(1, 0);
        // Only the incoming animation drives the loop: when it ends, the next tip is loaded and
        // both animations start again.
        anim_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateTipAndPlayAnimationWithCheck();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The Y values are fractions of the view's own height: the outgoing slide goes from 0 to -1,
     * up out of sight, and the incoming one from 1 to 0, from below into place.
     */
    private Animation newAnimation(float fromYValue, float toYValue) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromYValue,
                Animation.RELATIVE_TO_SELF, toYValue);
        anim.setDuration(ANIM_DURATION);
        anim.setStartOffset(ANIM_DELAYED_MILLIONS);
        anim.setInterpolator(new DecelerateInterpolator());//减速，尤其到后面
        return anim;
    }

    private long lastTimeMillis;

    /**
     * Drops calls that arrive within ANIM_DURATION of the last accepted one, so several end
     * callbacks close together start at most one new cycle.
     */
    private void updateTipAndPlayAnimationWithCheck() {
        if (System.currentTimeMillis() - lastTimeMillis < ANIM_DURATION) {
            return;
        }
        lastTimeMillis = System.currentTimeMillis();
        updateTipAndPlayAnimation();
    }

    /**
     * At an even index, tv_tip_out gets the new text and slides in while tv_tip_in slides out; at
     * an odd index the roles swap. For example, with three tips, setTipList puts tip 0 on
     * tv_tip_out and this branch loads tip 1 into tv_tip_in. At index 2, tip 2 goes to tv_tip_out,
     * and index 3 wraps back to tip 0. With an empty list the index never moves, so the same
     * branch repeats.
     */
    private void updateTipAndPlayAnimation() {
        if (curTipIndex % 2 == 0) {
            updateTip(tv_tip_out);
            tv_tip_in.startAnimation(anim_out);
            tv_tip_out.startAnimation(anim_in);
            bringChildToFront(tv_tip_in);
        } else {
            updateTip(tv_tip_in);
            tv_tip_out.startAnimation(anim_out);
            tv_tip_in.startAnimation(anim_in);
            bringChildToFront(tv_tip_out);
        }
    }

    private void updateTip(TextView tipTV) {
        Random random = new Random();
        // Picks one of the two head drawables at random for each tip.
        boolean isBoy = random.nextBoolean();
        if (isBoy) {
            tipTV.setCompoundDrawables(head_boy, null, null, null);
        } else {
            tipTV.setCompoundDrawables(head_girl, null, null, null);
        }
        String tip = getNextTip();
        // With no tip, the view keeps its previous text.
        if (!TextUtils.isEmpty(tip)) {
            tipTV.setText(tip + TIP_PREFIX);
        }
    }

    /**
     * For a null or empty list, returns null without advancing the index.
     */
    private String getNextTip() {
        if (isListEmpty(tipList)) {
            return null;
        }
        return tipList.get(curTipIndex++ % tipList.size());
    }

    public static boolean isListEmpty(List list) {
        return null == list || list.isEmpty();
    }

    /**
     * Resets the index and loads the first tip into tv_tip_out directly. The first cycle then
     * loads the second tip into tv_tip_in and slides it in.
     */
    public void setTipList(List<String> list) {
        tipList = list;
        curTipIndex = 0;
        updateTip(tv_tip_out);
        updateTipAndPlayAnimation();
    }
}
