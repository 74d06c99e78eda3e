/*
 * A row that inflates item_scanf_layout with an order text, a code text and a right-hand text that
 * acts as a button. Setters fill the two left texts from resources or strings. setClick forwards
 * taps on the right text to a given listener.
 */
package com.tools.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f1005468593.hxs.R;

public class MyLinearLayout extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    /**
     * Protected so subclasses can reach the right-hand text directly. getRightTextView returns the
     * same view.
     */
    protected TextView text_btn;
    private TextView text_order;
    private TextView text_code;

    public MyLinearLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        if (context != null) {
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_scanf_layout, null);
            text_order = (TextView) view.findViewById(R.id.text_order);
            text_code = (TextView) view.findViewById(R.id.text_code);
            text_btn = (TextView) view.findViewById(R.id.text_btn);
            // The child fills the width and wraps its height, because the inflate call had no
            // parent to supply XML params.
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            addView(view, params);
        }
    }

    public void setLeftTextid(int textid) {
        text_order.setText(textid);
    }

    public void setLeftText(String text) {
        text_order.setText(text);
    }

    public void setCodeTextid(int textid) {
        text_code.setText(textid);
    }

    public void setCodeText(String text) {
        text_code.setText(text);
    }

    public TextView getRightTextView() {
        return text_btn;
    }

    /**
     * The wrapper calls click with the right-hand text as the view argument. click must not be
     * null when a tap happens.
     */
    public void setClick(final OnClickListener click) {
        text_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick(v);
            }
        });

    }
}
