/*
 * Builds the bar in code as a row: the left button, the title, then rightBtn2 and rightBtn in that
 * order. Callers reach the buttons through the getters to make them visible and attach clicks.
 */
package com.tools.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f1005468593.hxs.R;

/**
 * 标题栏：左按钮、标题、右侧两个按钮，按钮默认隐藏；布局用 leftText、rightText、rightText2 给按钮写字
 */
public class MyToolBar extends LinearLayout {

    private final Button leftBtn;
    private final TextView toolbar_title;
    private final Button rightBtn2;
    private final Button rightBtn;

    public MyToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 36dp to pixels for the screen density, so at density 2.0 the value is 72. The
        // cast truncates any fraction.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        leftBtn = button(context, size);
        toolbar_title = new TextView(context);
        toolbar_title.setGravity(Gravity.CENTER);
        toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(leftBtn);
        // Width 0 with weight 1 lets the title take whatever width the buttons leave, while the
        // buttons keep their own widths.
        addView(toolbar_title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightBtn2 = button(context, size);
        rightBtn = button(context, size);
        addView(rightBtn2);
        addView(rightBtn);
        // An attribute left out of the layout tag gives null, which leaves that button without
        // text.
        TypedArray words = context.obtainStyledAttributes(attrs, R.styleable.MyToolBar);
        leftBtn.setText(words.getString(R.styleable.MyToolBar_leftText));
        rightBtn.setText(words.getString(R.styleable.MyToolBar_rightText));
        rightBtn2.setText(words.getString(R.styleable.MyToolBar_rightText2));
        // recycle returns the TypedArray to the pool, so it must not be read after this line.
        words.recycle();
    }

    private Button button(Context context, int size) {
        // The four-argument View constructor applies ToolbarWord as the default style; it exists
        // only from API 21.
        Button button = new Button(context, null, 0, R.style.ToolbarWord);
        button.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        // INVISIBLE rather than GONE, so a hidden button still takes its space and the title's
        // position does not shift when a button is shown.
        button.setVisibility(View.INVISIBLE);
        return button;
    }

    public View getLeftBtn() {
        return leftBtn;
    }

    public View getRightBtn() {
        return rightBtn;
    }

    public View getRightBtn2() {
        return rightBtn2;
    }

    public void setToolbar_title(String title) {
        toolbar_title.setText(title);
    }

    public void setToolbar_title(int resId) {
        toolbar_title.setText(resId);
    }

    public void setTooBarBgColor(int color) {
        setBackgroundColor(color);
    }
}
