/*
 * Template for the app's screens. onCreate applies the optional transition, creates the dialog
 * helper, sets the layout from bindLayout and binds Butter Knife fields. It then calls initView
 * and initViewEvent in that order, so views are found before events are wired. A connectivity
 * receiver is registered in onResume and removed in onPause, and it turns broadcasts into
 * onNetWorkConnect or onNetWorkDisConnect. onDestroy dismisses the dialog and unbinds the views.
 */
package com.f1005468593.hxs.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.f1005468593.hxs.model.EventData;
import com.tools.net.NetUtil;
import com.tools.widgets.DialogBuilder;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 界面基类：setContentView(bindLayout())、绑定控件后依次调用initView、initViewEvent
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * 界面进出动画
     */
    public enum OverridePendingMode {
        FADE
    }

    protected DialogBuilder mDialog;
    private Unbinder unbinder;
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the currently active network instead of using the broadcast's extras.
            NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Any connected network other than Wi-Fi is reported as MOBILE.
                onNetWorkConnect(info.getType() == ConnectivityManager.TYPE_WIFI ? NetUtil.NetType.WIFI : NetUtil.NetType.MOBILE);
            } else {
                onNetWorkDisConnect();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, and does nothing unless a subclass opts in to the fade.
        overrideTransition();
        super.onCreate(savedInstanceState);
        mDialog = new DialogBuilder(this);
        setContentView(bindLayout());
        // Binding must follow setContentView so that Butter Knife finds the inflated views.
        unbinder = ButterKnife.bind(this);
        initView();
        initViewEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and unregistered on each pause, so the two calls stay paired.
        // Because the connectivity broadcast is sticky, the current state may arrive right after
        // registering.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(netReceiver);
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so that it sets the closing animation.
        overrideTransition();
    }

    @Override
    protected void onDestroy() {
        mDialog.dismiss();
        unbinder.unbind();
        super.onDestroy();
    }

    private void overrideTransition() {
        // Both hooks must be overridden, one returning true and the other FADE. The defaults,
        // false and null, mean no animation.
        if (setOverridePendingMode() && activityInOutType() == OverridePendingMode.FADE) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * 沉浸式状态栏：状态栏透明，statusBarView占出状态栏的高度
     */
    protected void translucentStatus(LinearLayout statusBarView) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Looks up the platform's status bar height resource. An id of 0 means it was not found,
        // and the height is then left as it is.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            // statusBarView must already have layout params, or this line throws.
            statusBarView.getLayoutParams().height = getResources().getDimensionPixelSize(id);
        }
    }

    protected void startUI(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public abstract int bindLayout();

    protected abstract void initView();

    protected abstract void initViewEvent();

    /**
     * 不用EventBus；以下钩子默认无操作，界面按需重写
     */
    protected boolean isBindEventBus() {
        return false;
    }

    protected boolean setOverridePendingMode() {
        return false;
    }

    protected OverridePendingMode activityInOutType() {
        return null;
    }

    protected void onEventComming(EventData eventData) {
    }

    protected void onNetWorkConnect(NetUtil.NetType type) {
    }

    protected void onNetWorkDisConnect() {
    }
}
