/*
 * A RecyclerView subclass that adds no behaviour and keeps only the constructor layout inflation
 * calls.
 */
package com.tools.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * PullToRefreshLayout中的RecyclerView
 */
public class PullableRecyclerView extends RecyclerView {

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
