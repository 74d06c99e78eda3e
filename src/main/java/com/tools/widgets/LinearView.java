/*
 * A row that inflates view_layout and reads and writes its text_name label through setText and
 * getText. It also carries an arbitrary object, kept both in a field and as the view tag.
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

public class LinearView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private TextView text_name;
    private Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
        // Also stored as the tag, so code that holds only the view can get the object back through
        // getTag.
        this.setTag(obj);
    }

    public LinearView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LinearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LinearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With a null context nothing is inflated and text_name stays null. setText and getText
        // depend on this method having run with a context.
        if (context != null) {
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.view_layout, null);
            text_name = (TextView) view.findViewById(R.id.text_name);
            // The child fills the width and wraps its height. The inflate call had no parent, so
            // the XML root's params are not used.
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            addView(view, params);
        }
    }

    public void setText(String name) {
        text_name.setText(name);
    }

    public String getText() {
        return text_name.getText().toString();
    }
}
