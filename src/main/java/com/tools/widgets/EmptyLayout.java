/*
 * A placeholder shown when content is empty. It inflates view_empty_layout with an image and a
 * text, and adds it as a child. Taps on that view go to a listener that can be set at any time,
 * and setters change the image and the text.
 */
package com.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f1005468593.hxs.R;

public class EmptyLayout extends LinearLayout {

    private Context context;
    private View view;
    private ImageView empty_imge;
    private TextView empty_text;
    private View.OnClickListener click;

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void initView() {
        // The view is inflated with no parent, so addView gives the child default layout params
        // instead of those from its XML root.
        view = LayoutInflater.from(context).inflate(R.layout.view_empty_layout, null);
        empty_imge = (ImageView) view.findViewById(R.id.empty_image);
        empty_text = (TextView) view.findViewById(R.id.empty_text);
        // The field is read at tap time, so a listener set after construction still receives
        // clicks. Before one is set, taps do nothing.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onClick(v);
                }
            }
        });
        addView(view);
    }

    /**
     * A null argument is ignored, so a listener that has been set cannot be cleared through this
     * method.
     */
    public void setClikListener(OnClickListener clikListener) {
        if (clikListener != null) {
            click = clikListener;
        }
    }


    public void setEmptyImageSource(int sourceId) {
        if (empty_imge != null) {
            empty_imge.setImageResource(sourceId);
        }
    }

    public void setEmptyTextStr(String textStr) {
        if (empty_text != null) {
            empty_text.setText(textStr);
        }
    }

    public void setEmptyTextStr(int textStr) {
        if (empty_text != null) {
            empty_text.setText(textStr);
        }
    }


}
