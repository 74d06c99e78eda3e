/*
 * A dialog holding only a horizontal progress bar scaled 0 to 100. The user cannot cancel it, so
 * code must dismiss it. setProgress takes a percentage, and ProgressBar clamps values outside that
 * range.
 */
package com.tools.widgets.numberProgressBar;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 下载进度框
 */
public class ProgressBarDialog extends Dialog {

    private final ProgressBar progressBar;

    public ProgressBarDialog(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        setContentView(progressBar);
        setCancelable(false);
    }

    public void setProgress(int percent) {
        progressBar.setProgress(percent);
    }
}
