// Stand-in for XRefreshView: holds its content; a pull down at the top calls onRefresh, a pull up at the
// bottom calls onLoadMore; stopRefresh / stopLoadMore / setLoadComplete put the content back.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {
    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private XRefreshViewListener listener;
    private final int touchSlop;
    private final float triggerDistance;
    private int pinnedTime;
    private boolean pullLoadEnable = true;
    private boolean recyclerViewPullUp = true;
    private boolean releaseToLoadMore = true;
    private boolean pullUpWhenLoadCompleted;
    private boolean loadComplete;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private int dragDirection; // 1 down (refresh), -1 up (load more), 0 none

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setXRefreshViewListener(XRefreshViewListener l) {
        listener = l;
    }

    // How long the content stays pulled after stopRefresh.
    public void setPinnedTime(int time) {
        pinnedTime = time;
    }

    // Horizontal moves in the content are never taken here.
    public void setMoveForHorizontal(boolean enable) {
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    // Loading starts only from a pull-up here, never by reaching the bottom.
    public void setAutoLoadMore(boolean enable) {
    }

    public void enableReleaseToLoadMore(boolean enable) {
        releaseToLoadMore = enable;
    }

    public void enableRecyclerViewPullUp(boolean enable) {
        recyclerViewPullUp = enable;
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
        pullUpWhenLoadCompleted = enable;
    }

    public void stopRefresh() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                moveContent(0);
            }
        }, pinnedTime);
    }

    /**
     * hideFooter is ignored because no footer exists here.
     */
    public void stopLoadMore(boolean hideFooter) {
        loading = false;
        moveContent(0);
    }

    // All pages loaded: pulling up no longer asks for more until the next refresh.
    public void setLoadComplete(boolean hasComplete) {
        loadComplete = hasComplete;
        if (hasComplete) {
            stopLoadMore(true);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Only the first child is shifted; no header or footer view is added or drawn during a pull,
     * unlike XRefreshView, which shows them.
     */
    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    private boolean canPullUp() {
        return pullLoadEnable && recyclerViewPullUp && (!loadComplete || pullUpWhenLoadCompleted);
    }

    private void startLoadMore() {
        if (loadComplete) {
            return;
        }
        loading = true;
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loading) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            View content = content();
            float dy = ev.getY() - downY;
            if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                dragDirection = 1;
            } else if (-dy > touchSlop && canPullUp() && (content == null || !content.canScrollVertically(1))) {
                dragDirection = -1;
            }
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = pulled > 0 ? 1 : (pulled < 0 && canPullUp() ? -1 : 0);
                }
                if (!refreshing && !loading && dragDirection != 0) {
                    moveContent(dragDirection > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                    if (dragDirection < 0 && !releaseToLoadMore && -pulled >= triggerDistance) {
                        startLoadMore();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (!refreshing && !loading) {
                    if (up && dragDirection > 0 && pulled >= triggerDistance) {
                        refreshing = true;
                        loadComplete = false;
                        moveContent(triggerDistance);
                        if (listener != null) {
                            listener.onRefresh();
                            listener.onRefresh(true);
                        }
                    } else if (up && dragDirection < 0 && -pulled >= triggerDistance) {
                        startLoadMore();
                        if (!loading) {
                            moveContent(0);
                        }
                    } else {
                        moveContent(0);
                    }
                }
                dragDirection = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
