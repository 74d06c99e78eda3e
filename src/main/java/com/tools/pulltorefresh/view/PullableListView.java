/*
 * A ListView subclass that adds no behaviour and keeps only the constructor layout inflation
 * calls.
 */
package com.tools.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullToRefreshLayout中的ListView
 */
public class PullableListView extends ListView {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
