/*
 * Callbacks for a confirm dialog's positive and negative choices, set through PromptUtil.
 */
package com.tools.widgets;

/**
 * 提示框按钮回调
 */
public interface MyDialogListener {

    void onPositive();

    void onNegative();
}
