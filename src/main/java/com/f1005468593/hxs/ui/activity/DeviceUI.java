/*
 * Reads bundle_key from the intent, sets the toolbar title from it, and adds a DeviceDiscFrg
 * carrying the same key into device_ui_container.
 */
package com.f1005468593.hxs.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.fragment.device.DeviceDiscFrg;
import com.tools.widgets.MyToolBar;

/**
 * 某一状态的设备（bundle_key: normal、net_odd、dev_odd），列表为DeviceDiscFrg
 */
public class DeviceUI extends BaseActivity {

    private MyToolBar device_ui_toolbar;

    @Override
    public int bindLayout() {
        return R.layout.activity_device_ui;
    }

    @Override
    protected void initView() {
        device_ui_toolbar = findViewById(R.id.device_ui_toolbar);
        Bundle bundle = getIntent().getExtras();
        // Missing extras and a missing key both fall back to "net_odd"; for example, an intent
        // with no bundle gets key "net_odd" and the device_model_dis title.
        String key = bundle == null ? "net_odd" : bundle.getString("bundle_key", "net_odd");
        switch (key) {
            case "normal":
                device_ui_toolbar.setToolbar_title(R.string.index_nor);
                break;
            case "dev_odd":
                device_ui_toolbar.setToolbar_title(R.string.index_yc);
                break;
            // "net_odd" and any unrecognised key share this title, and that key is still passed to
            // the fragment unchanged.
            default:
                device_ui_toolbar.setToolbar_title(R.string.device_model_dis);
                break;
        }
        device_ui_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        device_ui_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
        DeviceDiscFrg fragment = new DeviceDiscFrg();
        Bundle args = new Bundle();
        args.putString("bundle_key", key);
        fragment.setArguments(args);
        // The fragment is added directly rather than through a pager, so the visible hint is set
        // here by hand before the add.
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().add(R.id.device_ui_container, fragment).commit();
    }

    @Override
    protected void initViewEvent() {
        device_ui_toolbar.getLeftBtn().setOnClickListener(v -> finish());
    }
}
