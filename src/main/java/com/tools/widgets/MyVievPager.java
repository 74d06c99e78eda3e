/*
 * A ViewPager subclass that adds no behaviour and keeps only the constructor layout inflation
 * calls.
 */
package com.tools.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页图片与风险页的ViewPager
 */
public class MyVievPager extends ViewPager {

    public MyVievPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
