/*
 * Stand-in for the camera SDK's two-state button (the SDK is not served): a button that is
 * checked or not.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CheckTextButton extends Button {

    private boolean checked;

    public CheckTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public void toggle() {
        setChecked(!checked);
    }
}
