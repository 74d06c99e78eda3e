/*
 * Receives the press, each move (pull distance in pixels and pull as a percent of the refresh
 * threshold), release and cancel from PullToRefreshLayout.
 */
package com.tools.pulltorefresh;

/**
 * 下拉过程回调：onMyMove(下拉距离, 下拉百分比)
 */
public interface MyTouchListener {

    void onMyToch();

    void onMyMove(int distance, int percent);

    void onMyUp();

    void onMyCancle();
}
