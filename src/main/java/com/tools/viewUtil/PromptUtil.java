/*
 * Shows short or long toasts from text or string resources, and confirm dialogs built on MyDialog.
 * The overload that takes a resource for the content resolves the string and delegates to the
 * String overload. That overload shows the dialog first, then fills its title, text, button
 * labels, cancel mode and listener.
 */
package com.tools.viewUtil;

import android.content.Context;
import android.widget.Toast;

import com.tools.widgets.MyDialog;
import com.tools.widgets.MyDialogListener;

/**
 * 提示：吐司与确认框
 */
public class PromptUtil {

    public static void showToastShortId(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLongId(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showDialogById(Context context, int title, int content, int positive, int negative,
                                      boolean cancelable, MyDialogListener listener) {
        // getString throws Resources.NotFoundException for an unknown id, as do the toast methods
        // given a bad resId.
        showDialogById(context, title, context.getString(content), positive, negative, cancelable, listener);
    }

    /**
     * cancelable为false时不能取消，也不显示取消按钮
     */
    public static void showDialogById(Context context, int title, String content, int positive, int negative,
                                      boolean cancelable, MyDialogListener listener) {
        MyDialog dialog = new MyDialog(context);
        dialog.show();
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setButtonText(positive, negative);
        dialog.setCancle(cancelable);
        dialog.setClick(listener);
    }
}
