/*
 * Stand-in for the camera SDK's title bar view (the SDK is not served): a bar with a title.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {

    private final TextView title;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        addView(title);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
