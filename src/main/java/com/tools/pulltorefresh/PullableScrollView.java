/*
 * A ScrollView subclass that adds no behaviour and keeps only the constructor layout inflation
 * calls.
 */
package com.tools.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * PullToRefreshLayout中的ScrollView
 */
public class PullableScrollView extends ScrollView {

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
