/*
 * Builds a self-turning image carousel: a ViewPager fills the frame, and a row of dot views sits
 * at the bottom centre above it. Nothing shows until setImagesUrl is called, which makes one dot
 * per URL, installs a fresh adapter, lights dot 0 and restarts the turnPage runnable. That
 * runnable moves one page forward every DELAY ms, wraps at the end, and posts itself again. Any
 * page selection, by swipe or by the timer, repaints the dots through the page-change listener. A
 * tap on page i reads index i from the event-ID and link arrays given to setUmengId and setUrl.
 */
package com.solrofen.wenlingsmk.wedght;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.solrofen.wenlingsmk.activity.AdviseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Image carousel with dots that turns a page every 3 s. A tap on page i reports event i and opens
 * link i (when set) in AdviseActivity.
 */
public class Kanner extends FrameLayout {
    /**
     * Milliseconds used both for the first post in setImagesUrl and for each re-post inside
     * turnPage.
     */
    private static final int DELAY = 3000;

    private ViewPager viewPager;
    private LinearLayout dots;
    /**
     * Starts empty rather than null, so getCount and turnPage can read its length before
     * setImagesUrl runs.
     */
    private String[] imagesUrl = new String[0];
    /**
     * May stay null or be shorter than imagesUrl; onPageClick checks both cases before indexing.
     */
    private String[] linkUrls;
    private String[] umengIds;
    /**
     * Built with the looper of the thread that constructs the view, so turnPage runs on that
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Example: with 3 images on page 2, (2 + 1) % 3 = 0 wraps back to the first page. With 0 or 1
     * image the page stays put, but the runnable still re-posts itself until removeCallbacks is
     * called.
     */
    private Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (imagesUrl.length > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imagesUrl.length);
            }
            handler.postDelayed(this, DELAY);
        }
    };

    public Kanner(Context context) {
        super(context);
        init();
    }

    public Kanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Kanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The pager is added before the dots, so FrameLayout draws the dots on top of the images.
        viewPager = new ViewPager(getContext());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Raw pixels, like the 16 and 6 used for the dots below.
        params.bottomMargin = 12;
        addView(dots, params);
        // Keeps the lit dot in step with the page on both a swipe and a timed turn.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * urls must not be null, because its length is read straight away. Each call replaces the
     * images, the dots and the adapter.
     */
    public void setImagesUrl(String[] urls) {
        imagesUrl = urls;
        dots.removeAllViews();
        for (int i = 0; i < urls.length; i++) {
            View dot = new View(getContext());
            // Each dot is 16 × 16 px with 6 px on each side; showDot gives it its round background
            // later.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
            lp.setMargins(6, 0, 6, 0);
            dots.addView(dot, lp);
        }
        // A new adapter rather than a data-change notice, so all pages are rebuilt for the new
        // array.
        viewPager.setAdapter(new KannerAdapter());
        // The adapter starts at page 0, so the first dot is lit here directly.
        showDot(0);
        // Clearing first means repeated calls keep only one pending turn; without it the pages
        // would turn once for each call.
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, DELAY);
    }

    public void setUrl(String[] linkUrls) {
        this.linkUrls = linkUrls;
    }

    public void setUmengId(String[] eventIds) {
        this.umengIds = eventIds;
    }

    /**
     * Gives every dot a new oval drawable, white for the given position and gray for the rest. A
     * position outside the range leaves every dot gray.
     */
    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : Color.GRAY);
            dots.getChildAt(i).setBackground(shape);
        }
    }

    /**
     * The event is logged before the link opens. Each step is skipped on its own when its array is
     * null, too short, or holds an empty entry at this index.
     */
    private void onPageClick(int position) {
        if (umengIds != null && position < umengIds.length && !TextUtils.isEmpty(umengIds[position])) {
            MobclickAgent.onEvent(getContext(), umengIds[position]);
        }
        if (linkUrls != null && position < linkUrls.length && !TextUtils.isEmpty(linkUrls[position])) {
            Intent intent = new Intent(getContext(), AdviseActivity.class);
            // The link goes to the opened screen under the extra key "myh5".
            intent.putExtra("myh5", linkUrls[position]);
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timed turns while the view is off the window. Inside this class, only
        // setImagesUrl posts the runnable again.
        handler.removeCallbacks(turnPage);
    }

    /**
     * Reads the outer imagesUrl on every call, so it always matches the array set most recently.
     */
    private class KannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imagesUrl.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            // FIT_XY stretches the picture to fill the page and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getContext()).load(imagesUrl[position]).into(imageView);
            // The final position is captured, so each page reports its own index when tapped.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPageClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
