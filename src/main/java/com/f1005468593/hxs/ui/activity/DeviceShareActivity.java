/*
 * Shows the device passed in through the SHARE_DEVICE_NAME and SHARE_BOX_ID extras, takes a target
 * account, and posts box_id and account to DEVICE_SHARE_API. A reply with code 0 shows a success
 * toast and closes the screen. Any other reply keeps the screen open so the user can retry, and a
 * pending request is cancelled by TAG on destroy.
 */
package com.f1005468593.hxs.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.common.StringUtil;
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
 * 把设备共享给另一个账号
 */
public class DeviceShareActivity extends BaseActivity {

    private static final String TAG = DeviceShareActivity.class.getSimpleName();
    private MyToolBar share_toolbar;
    private EditText share_account;
    private Button share_btn;
    /**
     * Read once in initView and sent unchanged; if the extra is missing it stays null.
     */
    private String boxId;

    @Override
    public int bindLayout() {
        return R.layout.activity_device_share;
    }

    @Override
    protected void initView() {
        share_toolbar = findViewById(R.id.share_toolbar);
        share_account = findViewById(R.id.share_account);
        share_btn = findViewById(R.id.share_btn);
        boxId = getIntent().getStringExtra("SHARE_BOX_ID");
        TextView share_device_name = findViewById(R.id.share_device_name);
        // Name and box id are joined with two spaces; a missing extra appears as the text "null",
        // as Java string concatenation renders it.
        share_device_name.setText(getIntent().getStringExtra("SHARE_DEVICE_NAME") + "  " + boxId);
        share_toolbar.setToolbar_title(R.string.share_title);
        share_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        share_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViewEvent() {
        share_toolbar.getLeftBtn().setOnClickListener(v -> finish());
        share_btn.setOnClickListener(v -> share());
    }

    private void share() {
        // The account is trimmed before the emptiness check, so surrounding spaces are neither
        // sent nor counted as input.
        String account = share_account.getText().toString().trim();
        if (StringUtil.isEmptyString(account)) {
            PromptUtil.showToastShortId(this, R.string.share_account_empty);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("box_id", boxId);
        params.put("account", account);
        OkHttpUtil.commonMethod(this, "POST", Api.DEVICE_SHARE_API, params, null, null, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(DeviceShareActivity.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                // There are three outcomes: an unparseable reply gives the generic tip; code 0
                // gives the success toast and finishes; any other code shows the server's msg
                // text.
                MessageBean bean = JsonUtil.getResult(response);
                if (bean == null) {
                    PromptUtil.showToastShortId(DeviceShareActivity.this, R.string.comon_tip);
                } else if (bean.getCode() == 0) {
                    PromptUtil.showToastShortId(DeviceShareActivity.this, R.string.share_succ);
                    finish();
                } else {
                    PromptUtil.showToastShort(DeviceShareActivity.this, bean.getMsg());
                }
            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a share call still tagged TAG when the screen goes away.
        OkHttpUtil.cancelRequest(TAG);
    }
}
