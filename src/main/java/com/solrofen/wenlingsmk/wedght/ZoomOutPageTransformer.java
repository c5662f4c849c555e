package com.solrofen.wenlingsmk.wedght;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Welcome-page animation: pages beside the centre shrink towards MIN_SCALE and fade towards
 * MIN_ALPHA while they slide.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            // Off screen.
            view.setAlpha(0);
            return;
        }
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // 1 at the centre, MIN_SCALE one page away.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = pageHeight * (1 - scaleFactor) / 2;
        float horzMargin = pageWidth * (1 - scaleFactor) / 2;
        // Pull the shrunk page back towards the centre so the gap between pages stays small.
        if (position < 0) {
            view.setTranslationX(horzMargin - vertMargin / 2);
        } else {
            view.setTranslationX(-horzMargin + vertMargin / 2);
        }
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
