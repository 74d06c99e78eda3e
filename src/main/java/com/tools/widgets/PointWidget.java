/*
 * Draws a centred row of square dots. setPointNumber rebuilds the dots and highlights the first
 * one. setCurrChoose recolours all dots so that only the given index is blue. An index outside the
 * range leaves every dot grey.
 */
package com.tools.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 图片页指示点，当前页的点为主题色
 */
public class PointWidget extends LinearLayout {

    public PointWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setPointNumber(int count) {
        removeAllViews();
        // Each dot is 8dp with half that as its left and right margins, so neighbours sit one
        // dot-width apart. At density 2 this gives 16px dots with 16px gaps.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(point, params);
        }
        setCurrChoose(0);
    }

    public void setCurrChoose(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == index ? Color.parseColor("#1E88E5") : Color.parseColor("#CCCCCC"));
        }
    }
}
