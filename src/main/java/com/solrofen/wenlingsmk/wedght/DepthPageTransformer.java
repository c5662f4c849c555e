/*
 * Animates ViewPager pages through nineoldandroids ViewHelper. Pages off screen are hidden, and
 * the page at or left of centre is drawn unchanged. A page entering from the right fades in and
 * grows, while its translation cancels the pager's own sliding.
 */
package com.solrofen.wenlingsmk.wedght;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;

/**
 * Describe: 轮播图滑动动画，兼容低版本
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        //库实现
        if (position < -1) { // [-Infinity,-1)
            // 左滑出屏幕外
            ViewHelper.setAlpha(view, 0);
        } else if (position <= 0) { // [-1,0]
            // 保持原样
            ViewHelper.setAlpha(view, 1);
            ViewHelper.setTranslationX(view, 0);
            ViewHelper.setScaleX(view, 1);
            ViewHelper.setScaleY(view, 1);
        } else if (position <= 1) { // (0,1]
            // 逐渐淡出
            ViewHelper.setAlpha(view, 1 - position);
            // 抵消默认滑动
            ViewHelper.setTranslationX(view, pageWidth * -position);
            // Scale runs from 0.75 at position 1 to 1 at position 0; at position 0.5 the page has
            // alpha 0.5, translationX of -0.5 times its width and scale 0.875.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            ViewHelper.setScaleX(view, scaleFactor);
            ViewHelper.setScaleY(view, scaleFactor);
        } else { // (1,+Infinity]
            // 淡出
            ViewHelper.setAlpha(view, 0);
        }
    }
}
