/*
 * Shows a camera's live view and its recordings as two pager pages, but only after the server
 * returns an access token for the device. initViewEvent requests the token with the serial as
 * box_id. On a code-0 reply with a data object, the token is set on the Ezviz SDK singleton. Only
 * then are the two fragments built and the adapter set, so neither page exists before the SDK
 * holds a token. Any failure leaves the pager empty and shows a generic tip.
 */
package com.f1005468593.hxs.ui.video.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.adapter.MyViewPagerAdapter;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.video.fragment.EZVideoFragment;
import com.f1005468593.hxs.ui.video.fragment.EZVideotapeFragment;
import com.tools.json.JsonUtil;
import com.tools.okhttp.Api;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.MyVievPager;
import com.videogo.openapi.EZOpenSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 萤石摄像头：先取访问令牌，再显示实时画面与录像两页
 */
public class EzvizActivity extends BaseActivity {

    private static final String TAG = EzvizActivity.class.getSimpleName();
    private MyToolBar ezviz_toolbar;
    private MyVievPager ezviz_pager;
    /**
     * Device serial from the intent. It is sent as box_id for the token and passed to both pages.
     */
    private String serial;

    @Override
    public int bindLayout() {
        return R.layout.activity_ezviz;
    }

    @Override
    protected void initView() {
        ezviz_toolbar = findViewById(R.id.ezviz_toolbar);
        ezviz_pager = findViewById(R.id.ezviz_pager);
        serial = getIntent().getStringExtra("EZ_DEVICE_SERIAL");
        ezviz_toolbar.setToolbar_title(getIntent().getStringExtra("ezName"));
        ezviz_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        ezviz_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViewEvent() {
        ezviz_toolbar.getLeftBtn().setOnClickListener(v -> finish());
        Map<String, String> params = new HashMap<>();
        params.put("box_id", serial);
        OkHttpUtil.get(this, Api.CAMERA_TOKEN_API, null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(EzvizActivity.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                MessageBean bean = JsonUtil.getResult(response);
                // The data object is parsed apart from the status, so a code-0 reply without data
                // still counts as a failure.
                JSONObject data = JsonUtil.json2Obj(response, "data", JSONObject.class);
                if (bean == null || bean.getCode() != 0 || data == null) {
                    PromptUtil.showToastShortId(EzvizActivity.this, R.string.comon_tip);
                    return;
                }
                // A data object with no "token" key gives null here, and the pages are still
                // created.
                EZOpenSDK.getInstance().setAccessToken(data.getString("token"));
                // The default of 1 applies when no EZ_CHANNEL_NO extra was passed.
                // EZChannelActivity always passes one.
                int cameraNo = getIntent().getIntExtra("EZ_CHANNEL_NO", 1);
                List<Fragment> fragments = new ArrayList<>();
                // The order of adding sets the pages: live view first, recordings second.
                fragments.add(EZVideoFragment.newInstance(serial, cameraNo));
                fragments.add(EZVideotapeFragment.newInstance(serial, cameraNo));
                // The adapter uses the support FragmentManager that FragmentActivity provides.
                ezviz_pager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtil.cancelRequest(TAG);
    }
}
