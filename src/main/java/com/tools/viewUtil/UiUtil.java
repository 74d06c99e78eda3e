/*
 * Toggles the soft keyboard for the activity's focused view, and dismisses a dialog only if it is
 * non-null and showing.
 */
package com.tools.viewUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面工具
 */
public class UiUtil {

    /**
     * 软键盘显示时收起，否则弹出
     */
    public static void inputShow(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (manager == null || focus == null) {
            return;
        }
        // hideSoftInputFromWindow returns false when there was nothing to hide, which is the cue
        // to show the keyboard instead. With no focused view, nothing happens at all.
        if (!manager.hideSoftInputFromWindow(focus.getWindowToken(), 0)) {
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void disMissDiolog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
