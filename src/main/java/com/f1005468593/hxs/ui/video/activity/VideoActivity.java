/*
 * Shows a network camera's live picture. initView titles the toolbar from the "cameraDevName"
 * extra, and initViewEvent asks CAMERA_API for the camera's connection data, sending the
 * "cameraDevId" extra as box_id. On a good reply, play() logs in through HCNetSDK and starts real
 * play onto the SurfaceView. userId and playHandle carry the login and play session from play() to
 * onDestroy.
 */
package com.f1005468593.hxs.ui.video.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.hikvision.netsdk.HCNetSDK;
import com.tools.json.JsonUtil;
import com.tools.okhttp.Api;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 网络摄像头实时画面：从服务器取登录信息，登录后播放，关闭时停止
 */
public class VideoActivity extends BaseActivity {

    private static final String TAG = VideoActivity.class.getSimpleName();
    private MyToolBar video_toolbar;
    private SurfaceView video_surface;
    private ProgressBar video_loading;
    /**
     * Both start at -1 and keep that value until play() assigns them. onDestroy passes whatever
     * value they hold at that point.
     */
    private int userId = -1;
    private int playHandle = -1;

    @Override
    public int bindLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        video_toolbar = findViewById(R.id.video_toolbar);
        video_surface = findViewById(R.id.video_surface);
        video_loading = findViewById(R.id.video_loading);
        video_toolbar.setToolbar_title(getIntent().getStringExtra("cameraDevName"));
        video_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        video_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViewEvent() {
        video_toolbar.getLeftBtn().setOnClickListener(v -> finish());
        Map<String, String> params = new HashMap<>();
        params.put("box_id", getIntent().getStringExtra("cameraDevId"));
        // TAG doubles as the request tag so onDestroy can cancel it. The final false means no
        // loading dialog, so video_loading is the only progress indicator.
        OkHttpUtil.get(this, Api.CAMERA_API, null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                video_loading.setVisibility(View.GONE);
                PromptUtil.showToastShortId(VideoActivity.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                video_loading.setVisibility(View.GONE);
                MessageBean bean = JsonUtil.getResult(response);
                JSONObject data = JsonUtil.json2Obj(response, "data", JSONObject.class);
                // The reply is used only when its code is 0 and its "data" field parses as an
                // object; any other case shows the generic tip.
                if (bean == null || bean.getCode() != 0 || data == null) {
                    PromptUtil.showToastShortId(VideoActivity.this, R.string.comon_tip);
                    return;
                }
                play(data);
            }
        }, false);
    }

    private void play(JSONObject data) {
        HCNetSDK sdk = HCNetSDK.getInstance();
        sdk.NET_DVR_Init();
        // The login id returned here is the session that RealPlay and the later logout both use.
        // That is why login must come first.
        userId = sdk.NET_DVR_Login_V30(data.getString("ip"), data.getIntValue("port"), data.getString("user"),
                data.getString("pwd"));
        playHandle = sdk.NET_DVR_RealPlay_V40(userId, data.getIntValue("channel"), video_surface.getHolder());
        // A negative handle means real play did not start.
        if (playHandle < 0) {
            PromptUtil.showToastShortId(this, R.string.video_fail);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback before logging out of the session that owns it.
        HCNetSDK.getInstance().NET_DVR_StopRealPlay(playHandle);
        HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
        // After cancellation, OkHttpUtil.deliver skips the callback, so onResult cannot call
        // play() on a destroyed activity.
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }
}
