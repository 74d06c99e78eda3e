/*
 * A general prompt dialog built from view_dialog_layout, with a title, a content text and a
 * positive and negative button. Setters fill the texts. setCancle links back-key cancelling,
 * outside-tap cancelling and the negative button's visibility. setClick connects a listener, and
 * each callback runs before the dialog closes.
 */
package com.tools.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.f1005468593.hxs.R;

/**
 * 自定义通用提示框
 */
public class MyDialog extends Dialog {
    private TextView dialog_title;
    private TextView dialog_content;
    private Button dialog_positive_btn;
    private Button dialog_negative_btn;
    private Context context;
    /**
     * Only the String setters update title and content. The int overloads change what is shown but
     * leave getTitle and getContent at their earlier values.
     */
    private String title = null;
    private String content = null;

    public MyDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        // The layout must be set before initView, or findViewById finds no views.
        setContentView(R.layout.view_dialog_layout);

        this.initView();
    }

    @Override
    public void show() {
        super.show();

    }

    private void initView() {
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_content = (TextView) findViewById(R.id.dialog_content);
        dialog_positive_btn = (Button) findViewById(R.id.dialog_positive_btn);
        dialog_negative_btn = (Button) findViewById(R.id.dialog_negative_btn);

    }

    public void setButtonText(String postiveBtnText, String negativeBtnText) {
        dialog_positive_btn.setText(postiveBtnText);
        dialog_negative_btn.setText(negativeBtnText);

    }

    public void setButtonText(int postiveBtnText, int negativeBtnText) {
        dialog_positive_btn.setText(postiveBtnText);
        dialog_negative_btn.setText(negativeBtnText);

    }

    public void negButtonIsShow(boolean bool) {
        if (bool) {
            // Only GONE is switched back to visible. A button that is INVISIBLE stays hidden.
            if (dialog_negative_btn.getVisibility() == View.GONE) {
                dialog_negative_btn.setVisibility(View.VISIBLE);
            }
        } else {
            dialog_negative_btn.setVisibility(View.GONE);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        dialog_title.setText(title);

    }

    @Override
    public void setTitle(int title) {
        dialog_title.setText(title);

    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        dialog_content.setText(content);

    }

    public void setContent(int content) {
        dialog_content.setText(content);

    }


    /**
     * With false, the back key and outside taps do not close the dialog and the negative button is
     * hidden, so only the positive button closes it.
     */
    public void setCancle(boolean cancle) {
        this.setCancelable(cancle);
        this.setCanceledOnTouchOutside(cancle);
        this.negButtonIsShow(cancle);
    }

    /**
     * Until this is called, both buttons do nothing. The listener is called before dismiss, so it
     * still sees the dialog open.
     */
    public void setClick(final MyDialogListener listener) {
        dialog_positive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPositive();
                MyDialog.this.dismiss();
            }
        });
        dialog_negative_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNegative();
                MyDialog.this.dismiss();
            }
        });

    }
}
