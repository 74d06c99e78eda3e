/*
 * Adds pull-to-refresh to a vertical LinearLayout. onInterceptTouchEvent takes over a downward
 * drag when the first child cannot scroll up and no refresh is running. onTouchEvent then scrolls
 * the layout by half the finger travel and reports progress. On release the layout either enters
 * refreshing, holding at the threshold offset and calling onRefresh, or snaps back. Callers must
 * call refreshFinish after onRefresh, because pulls are ignored until refreshing is cleared.
 */
package com.tools.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉刷新：内容在顶部时下拉超过阈值松手即调用onRefresh，refreshFinish结束刷新
 */
public class PullToRefreshLayout extends LinearLayout {

    public static final int SUCCEED = 0;

    private OnRefreshListener refreshListener;
    private MyTouchListener touchListener;
    private final int threshold;
    private float downY;
    private int pull;
    private boolean refreshing;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The threshold is 60 dp in pixels, for example 180 px at density 3.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setMyTouchListener(MyTouchListener listener) {
        touchListener = listener;
    }

    /**
     * @param result SUCCEED 或 FAIL
     */
    public void refreshFinish(int result) {
        // Clears the refreshing flag and scrolls back to 0, whatever the result value.
        refreshing = false;
        pull = 0;
        scrollTo(0, 0);
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        // A layout with no child counts as being at the top.
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            if (touchListener != null) {
                touchListener.onMyToch();
            }
            // DOWN is never intercepted, so the child gets the gesture first. Only a later
            // downward MOVE can be taken over.
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && ev.getY() - downY > 0 && contentAtTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claiming DOWN keeps the rest of the gesture coming here when no child handled
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves during a refresh are consumed but do not change the offset.
                if (refreshing) {
                    return true;
                }
                // Pull runs at half speed and never goes negative. For example, 300 px of finger
                // travel gives pull 150, which is 150*100/180 = 83 percent at a 180 px threshold.
                pull = (int) Math.max(0, (ev.getY() - downY) / 2);
                // A negative scroll shifts the content down by the pull distance.
                scrollTo(0, -pull);
                if (touchListener != null) {
                    touchListener.onMyMove(pull, pull * 100 / threshold);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    touchListener.onMyUp();
                }
                // A refresh starts only when the pull reaches the threshold: 360 px of finger
                // travel gives pull 180, enough at 180 px. A shorter pull snaps back.
                if (!refreshing && pull >= threshold) {
                    refreshing = true;
                    scrollTo(0, -threshold);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (!refreshing) {
                    refreshFinish(SUCCEED);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onMyCancle();
                }
                if (!refreshing) {
                    refreshFinish(SUCCEED);
                }
                return true;
            default:
                return true;
        }
    }
}
