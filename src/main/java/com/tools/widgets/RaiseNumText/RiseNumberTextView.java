/*
 * start reads number and duration when it builds the animator, so withNumber and setDuration must
 * be called before start. A negative number counts down from 0 instead.
 */
package com.tools.widgets.RaiseNumText;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字从0增长到目标值，结束后回调EndListener
 */
public class RiseNumberTextView extends TextView {

    private int number;
    /**
     * The animation length in milliseconds when setDuration is not called.
     */
    private long duration = 1500;
    private EndListener endListener;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface EndListener {
        void onEndFinish();
    }

    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        return this;
    }

    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void setOnEndListener(EndListener listener) {
        this.endListener = listener;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(duration);
        // ofInt yields Integer values, shown as decimal text. The default interpolator eases in
        // and out, so the count does not rise at an even pace.
        animator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue())));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the text is pinned to the exact
                // target before the listener fires.
                setText(String.valueOf(number));
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }
}
