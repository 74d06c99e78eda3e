/*
 * A button that counts down in seconds after setCountdown and cannot be clicked while it counts. A
 * Handler message re-posts itself once per second and decrements time. When time reaches zero, the
 * button gets back the text and background saved in the constructor, becomes clickable again and
 * calls the callback. stop() clears pending messages, so the restore step does not run from it.
 */
package com.tools.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.f1005468593.hxs.R;

/**
 * 带倒计时的Button
 */

public class CountDownButton extends Button {
    private int time = 0;
    private int saveTime = 0;
    private static final int msg_count_down = 1;
    private String text = null;
    private Drawable bgResource = null;

    private CountDownCallback mCallback;

    /**
     * With setCountdown(3), the button shows 3s, 2s and 1s, one second apart. The next message
     * finds time at 0 and restores the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msg_count_down:
                    if (time > 0) {
                        setClickable(false);
                        setPressed(true);
                        setText(time + "s");
                        invalidate();
                        time--;
                        handler.sendEmptyMessageDelayed(msg_count_down, 1000);
                    } else {
                        // time is reset to saveTime, so after the countdown ends getTime returns
                        // the last starting value.
                        time = saveTime;
                        setBackgroundDrawable(bgResource);
                        setClickable(true);
                        setPressed(false);
                        setText(text);
                        invalidate();
                        if (mCallback != null) {
                            mCallback.onEnd();
                        }
                    }
                    break;
            }
        }
    };

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text and background captured here are what the end of the countdown restores.
        text = getText().toString();
        bgResource = getBackground();
        this.setAllCaps(false);
    }

    public void setCountdown(int time) {
        if (time > 0) {
            this.time = time;
            saveTime = this.time;
            // The background is replaced by the login_hint colour while counting. A time of zero
            // or less is ignored.
            setBackgroundResource(R.color.login_hint);
            // The first tick runs immediately rather than after one second.
            handler.sendEmptyMessage(msg_count_down);
        }
    }

    public int getTime() {
        return time;
    }

    public void setCallback(CountDownCallback callback) {
        mCallback = callback;
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        // 倒计时清零，并清除handler消息
        time = 0;
        // With the messages removed, the restore branch and onEnd are not reached.
        handler.removeMessages(msg_count_down);
    }

    /**
     * 倒计时回调接口
     */
    public interface CountDownCallback {
        /**
         * 倒计时结束
         */
        void onEnd();
    }
}
