/*
 * A full-window overlay, set up through Builder, that attaches itself straight to the activity's
 * decor view. show records the target's bounds in window coordinates, places the tip view beside
 * them and then adds the overlay. onDraw paints bgColor over everything and clears a circle, oval
 * or rounded rectangle at the target's bounds to make the hole. One click listener covers the
 * whole overlay, so a tap inside the hole is handled like any other. hide removes the tip and
 * detaches the overlay.
 */
package com.solrofen.wenlingsmk.wedght;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * "New feature" overlay: dims the whole window except a hole over the target view and places a
 * tip view beside the target. A tap anywhere calls the click callback (or just hides the guide).
 */
public class GuideView extends RelativeLayout {

    /**
     * Which side of the target gets the tip. CONTAINS centres it on the target, and null is
     * treated as BOTTOM.
     */
    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, CONTAINS
    }

    /**
     * Shape of the hole; null is drawn as CIRCULAR.
     */
    public enum MyShape {
        CIRCULAR, ELLIPSE, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private Activity activity;
    private View targetView;
    private View customGuideView;
    private Direction direction;
    private MyShape myShape;
    /**
     * Colour painted over the window. Left unset it stays 0, which is fully transparent, so no
     * shade appears.
     */
    private int bgColor;
    private int offsetX, offsetY;
    /**
     * For CIRCULAR, a positive value replaces the computed radius. For RECTANGULAR it is the
     * corner radius, and 0 gives sharp corners. ELLIPSE ignores it.
     */
    private int radius;
    private OnClickCallback onclickListener;
    // Target bounds in window coordinates (the guide covers the decor view from 0,0).
    private RectF targetRect = new RectF();

    public GuideView(Context context) {
        super(context);
        // The context must be an Activity; any other context throws ClassCastException here.
        activity = (Activity) context;
        // ViewGroups skip onDraw by default. Without this call the shade and the hole are never
        // painted.
        setWillNotDraw(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickListener != null) {
                    onclickListener.onClickedGuideView();
                } else {
                    hide();
                }
            }
        });
    }

    public void show() {
        if (targetView != null) {
            int[] location = new int[2];
            // The target must already be laid out. Before layout its size is 0, so the rect
            // collapses to a point and no hole appears.
            targetView.getLocationInWindow(location);
            targetRect.set(location[0], location[1],
                    location[0] + targetView.getWidth(), location[1] + targetView.getHeight());
        }
        if (customGuideView != null) {
            placeGuideView();
        }
        ((FrameLayout) activity.getWindow().getDecorView()).addView(this,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        // Removing the tip lets a later show add it again. Calling show twice with no hide in
        // between makes addView throw, because the tip still has a parent.
        removeAllViews();
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(this);
    }

    /**
     * Puts the tip view on the chosen side of the target, then moves it by the offset.
     */
    private void placeGuideView() {
        // Measuring with no limits gives the tip its natural size, which is needed because it is
        // placed before any layout pass.
        customGuideView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int w = customGuideView.getMeasuredWidth();
        int h = customGuideView.getMeasuredHeight();
        // The tip starts at the target's top-left, so a direction that names one side keeps the
        // other axis lined up with the target. RIGHT, for example, puts the tip's top level with
        // the target's top.
        float x = targetRect.left;
        float y = targetRect.top;
        switch (direction == null ? Direction.BOTTOM : direction) {
            case LEFT:
                x = targetRect.left - w;
                break;
            case TOP:
                y = targetRect.top - h;
                break;
            case RIGHT:
                x = targetRect.right;
                break;
            case BOTTOM:
                y = targetRect.bottom;
                break;
            case LEFT_TOP:
                x = targetRect.left - w;
                y = targetRect.top - h;
                break;
            case LEFT_BOTTOM:
                x = targetRect.left - w;
                y = targetRect.bottom;
                break;
            case RIGHT_TOP:
                x = targetRect.right;
                y = targetRect.top - h;
                break;
            case RIGHT_BOTTOM:
                x = targetRect.right;
                y = targetRect.bottom;
                break;
            case CONTAINS:
                // Example with a target of (100,200)-(300,260) and a tip of 80×40. BOTTOM gives
                // x=100, y=260. CONTAINS centres on (200,230), giving x=160, y=210.
                x = targetRect.centerX() - w / 2f;
                y = targetRect.centerY() - h / 2f;
                break;
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The overlay fills the decor view from 0,0, so these margins are window coordinates, the
        // same space as targetRect. The cast drops the fraction before the offset is added; an
        // offset of (10,-5) turns 100,260 into 110,255.
        params.leftMargin = (int) x + offsetX;
        params.topMargin = (int) y + offsetY;
        addView(customGuideView, params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips any draw before the overlay has a size, since createBitmap rejects zero
        // dimensions.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The shade is drawn on its own bitmap so the hole can be cleared out of it.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas shade = new Canvas(bitmap);
        shade.drawColor(bgColor);
        if (targetView != null) {
            Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLEAR erases the pixels it covers to transparent instead of painting colour, which
            // punches the hole.
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            MyShape shape = myShape == null ? MyShape.CIRCULAR : myShape;
            if (shape == MyShape.CIRCULAR) {
                // For a 200×60 target with radius 0, r is 100. The circle fits the longer side and
                // spills past the shorter one.
                float r = radius > 0 ? radius : Math.max(targetRect.width(), targetRect.height()) / 2;
                shade.drawCircle(targetRect.centerX(), targetRect.centerY(), r, clear);
            } else if (shape == MyShape.ELLIPSE) {
                shade.drawOval(targetRect, clear);
            } else {
                shade.drawRoundRect(targetRect, radius, radius, clear);
            }
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        // A new bitmap is made and freed on every draw; nothing is kept between frames.
        bitmap.recycle();
    }

    /**
     * The setters write straight into one GuideView's fields, and every build call returns that
     * same instance.
     */
    public static class Builder {
        private GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        /**
         * The context given here becomes the Activity whose decor view the overlay attaches to.
         */
        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.myShape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public Builder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onclickListener = callback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
