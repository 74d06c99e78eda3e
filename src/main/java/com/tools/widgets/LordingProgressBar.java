/*
 * A loading dialog in the MyLoadDialog style, holding a text and a frame-animated image inflated
 * from view_loading_layout. Each show variant sets which of the text and image are visible, sets
 * text where it is given, then calls show(). The animation is started once, from the constructor,
 * through a post to the image.
 */
package com.tools.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.f1005468593.hxs.R;

/**
 * 自定义加载
 */

public class LordingProgressBar extends Dialog {


    private TextView loading_text;
    private ImageView loading_img;
    private View view;

    private AnimationDrawable mAnimation;

    public LordingProgressBar(Context context) {
        super(context, R.style.MyLoadDialog);
        initView(context);
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.view_loading_layout, null);
        loading_text = (TextView) view.findViewById(R.id.loading_text);
        loading_img = (ImageView) view.findViewById(R.id.loading_img);
        setContentView(view);
        // Taps outside do not close the dialog. Cancelable is not changed here, so the back key
        // still follows the dialog's default.
        setCanceledOnTouchOutside(false);
        // The image's drawable from the layout is treated as a frame animation.
        mAnimation = (AnimationDrawable) loading_img.getDrawable();
        // Posted, so start runs on a later main-thread pass once the image is part of the window.
        loading_img.post(new Runnable() {

            @Override
            public void run() {
                mAnimation.start();

            }
        });
    }

    /**
     * 只显示图标加载
     */
    public void showImageAlone() {

        if (loading_text != null) {
            loading_text.setVisibility(View.GONE);
        }
        if (loading_img != null) {
            loading_img.setVisibility(View.VISIBLE);
        }
        show();

    }

    /**
     * 只显示文字加载
     *
     * @param text
     */
    public void showTextAlone(int text) {
        if (loading_text != null) {
            loading_text.setText(text);
            loading_text.setVisibility(View.VISIBLE);
        }
        if (loading_img != null) {
            loading_img.setVisibility(View.GONE);
        }
        show();

    }

    /**
     * 只显示文字加载
     *
     * @param text
     */
    public void showTextAlone(CharSequence text) {
        if (loading_text != null) {
            loading_text.setText(text);
            loading_text.setVisibility(View.VISIBLE);
        }
        if (loading_img != null) {
            loading_img.setVisibility(View.GONE);
        }
        show();

    }

    /**
     * 显示图标和文字
     */
    public void showAll() {
        // Keeps whatever text an earlier call set.
        if (loading_text != null) {
            loading_text.setVisibility(View.VISIBLE);
        }
        if (loading_img != null) {
            loading_img.setVisibility(View.VISIBLE);
        }
        show();
    }

    /**
     * 显示图标和文字
     */
    public void showAll(int text) {
        if (loading_text != null) {
            loading_text.setText(text);
            // Only this variant sets the text colour, so white stays in effect for any later call
            // on the same dialog.
            loading_text.setTextColor(Color.WHITE);
            loading_text.setVisibility(View.VISIBLE);
        }
        if (loading_img != null) {
            loading_img.setVisibility(View.VISIBLE);
        }
        show();
    }

}
