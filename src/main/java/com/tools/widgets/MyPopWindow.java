/*
 * A drop-down popup one third of the screen wide, offering two add actions that share one click
 * listener. showPopupWindow opens it below an anchor, or closes it if it is already showing.
 * setVisibilty and setViewText change items by id.
 */
package com.tools.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.f1005468593.hxs.R;

/**
 * 弹出多选框
 */
public class MyPopWindow extends PopupWindow {

    private View conentView;

    private TextView add_group;
    private TextView add_device;
    private LinearLayout layout_add_device;


    public MyPopWindow(Activity context, View.OnClickListener clickListener) {
        super();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.view_popwindow_layout, null);
        // The popup is one third of this width, so a 1080-pixel display gives 360 pixels.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        add_group = (TextView) conentView.findViewById(R.id.add_group);
        add_device = (TextView) conentView.findViewById(R.id.add_device);
        layout_add_device = (LinearLayout) conentView.findViewById(R.id.layout_add_device);

        add_group.setOnClickListener(clickListener);
        add_device.setOnClickListener(clickListener);

        //设置弹出窗体的View
        this.setContentView(conentView);
        //设置弹出窗体的宽
        this.setWidth(w / 3);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Together with focusable and the transparent background set below, this lets taps outside
        // and the back key close the popup.
        this.setOutsideTouchable(true);
        //刷新状态
        this.update();
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwindowAnim);

    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // The x offset is half the anchor's layout-param width, with a fixed y offset of 30. A
        // MATCH_PARENT width (-1) gives 0, and WRAP_CONTENT (-2) gives -1.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 30);
        } else {
            this.dismiss();
        }
    }


    /**
     * The id must exist in the popup's content. isshow is a View visibility constant.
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
