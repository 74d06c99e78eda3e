/*
 * setLayout must come first, because every setter and show work on the Dialog it creates. Calling
 * setLayout again dismisses the current dialog before replacing it, so one builder holds at most
 * one dialog. Each setter returns this for chaining.
 */
package com.tools.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 按布局构建的提示框：setLayout后设置文字与点击，show显示
 */
public class DialogBuilder {

    private final Context context;
    private Dialog dialog;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setLayout(int layoutRes) {
        dismiss();
        dialog = new Dialog(context, com.f1005468593.hxs.R.style.MyDialog);
        dialog.setContentView(layoutRes);
        return this;
    }

    /**
     * viewId must exist in the current layout and be a TextView, or the lookup or the cast fails.
     */
    public DialogBuilder setText(int viewId, String text) {
        ((TextView) dialog.findViewById(viewId)).setText(text);
        return this;
    }

    public DialogBuilder setClickable(int viewId, boolean clickable) {
        dialog.findViewById(viewId).setClickable(clickable);
        return this;
    }

    public DialogBuilder addOnClickListener(int viewId, View.OnClickListener listener) {
        dialog.findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
