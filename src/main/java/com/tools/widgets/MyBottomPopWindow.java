/*
 * A full-width popup that slides up from the bottom with eight action texts. All eight share one
 * click listener, and the caller tells them apart by view id. showPopupWindow shows the popup or
 * hides it if it is already showing. setVisibilty and setViewText change single items by id.
 */
package com.tools.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.f1005468593.hxs.R;

/**
 * 底部弹出框
 */
public class MyBottomPopWindow extends PopupWindow {

    private View conentView;
    private TextView rename, check, infor, share;
    private TextView del, cancel, del_f;
    private TextView upfault_text;

    public MyBottomPopWindow(Activity context, View.OnClickListener clickListener) {
        super();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popwindow_bottom, null);
        // The display width in pixels, used below so the popup spans the whole screen width.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        rename = (TextView) conentView.findViewById(R.id.rename);
        del = (TextView) conentView.findViewById(R.id.del);
        del_f = (TextView) conentView.findViewById(R.id.del_f);
        cancel = (TextView) conentView.findViewById(R.id.cancel);
        check = (TextView) conentView.findViewById(R.id.check_text);
        infor = (TextView) conentView.findViewById(R.id.infor_text);
        share = (TextView) conentView.findViewById(R.id.share_text);
        upfault_text = (TextView) conentView.findViewById(R.id.upfault_text);

        // None of these clicks closes the popup, so the caller's listener has to call dismiss
        // itself if needed.
        del_f.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        rename.setOnClickListener(clickListener);
        del.setOnClickListener(clickListener);
        check.setOnClickListener(clickListener);
        infor.setOnClickListener(clickListener);
        share.setOnClickListener(clickListener);
        upfault_text.setOnClickListener(clickListener);


        //设置弹出窗体的View
        this.setContentView(conentView);
        //设置弹出窗体的宽
        this.setWidth(w);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Together with focusable and a non-null background, this lets taps outside and the back
        // key close the popup. ColorDrawable(0) is a fully transparent background.
        this.setOutsideTouchable(true);
        //刷新状态
        this.update();
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwindowBottomAnim);

    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent, int position) {
        // A call while the popup is showing hides it instead of showing it again.
        if (!this.isShowing()) {
            // 在底部居中显示popupwindow
            switch (position) {
                case 0:
                    this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                // Position 1 shows nothing. Position 0 and every other value show the popup
                // centred at the bottom.
                case 1:
                    break;
                default:
                    this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
            }

        } else {
            this.dismiss();
        }
    }

    /**
     * The id must exist in the popup's content. isshow is a View visibility constant such as
     * View.GONE.
     */
    public void setVisibilty(int id, int isshow) {
        if (conentView != null) {
            View view = conentView.findViewById(id);
            view.setVisibility(isshow);
        }
    }

    /**
     * The view at id must be a TextView, and textid is a string resource.
     */
    public void setViewText(int id, int textid) {
        if (conentView != null) {
            TextView view = (TextView) conentView.findViewById(id);
            view.setText(textid);
        }
    }

}
