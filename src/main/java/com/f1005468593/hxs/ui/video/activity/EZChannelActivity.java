/*
 * Lists the channels of one camera device and opens the live and recording screen for the one
 * picked. Cameras come from the Ezviz SDK for the serial in "EZ_DEVICE_SERIAL". The names and
 * cameras share one order, so a tapped position maps straight to its camera. The next screen
 * receives all of this screen's extras plus the channel number and that channel's name.
 */
package com.f1005468593.hxs.ui.video.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.widgets.MyToolBar;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 多通道萤石设备：列出通道，选一个打开它的实时画面
 */
public class EZChannelActivity extends BaseActivity {

    private MyToolBar channel_toolbar;
    private ListView channel_list;

    @Override
    public int bindLayout() {
        return R.layout.activity_ez_channel;
    }

    @Override
    protected void initView() {
        channel_toolbar = findViewById(R.id.channel_toolbar);
        channel_list = findViewById(R.id.channel_list);
        channel_toolbar.setToolbar_title(getIntent().getStringExtra("ezName"));
        channel_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        channel_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViewEvent() {
        channel_toolbar.getLeftBtn().setOnClickListener(v -> finish());
        // This one list feeds both the labels and the click handler, so positions in the two
        // always match.
        List<EZCameraInfo> cameras = EZOpenSDK.getInstance().getCameraInfoList(getIntent().getStringExtra("EZ_DEVICE_SERIAL"));
        List<String> names = new ArrayList<>();
        for (EZCameraInfo camera : cameras) {
            names.add(camera.getCameraName());
        }
        channel_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        channel_list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, EzvizActivity.class);
            // Copies every extra, including EZ_DEVICE_SERIAL, so the next screen opens the same
            // device.
            intent.putExtras(getIntent());
            intent.putExtra("EZ_CHANNEL_NO", cameras.get(position).getCameraNo());
            // Replaces the copied ezName, so the next screen's title is the channel name.
            intent.putExtra("ezName", cameras.get(position).getCameraName());
            startActivity(intent);
        });
    }
}
