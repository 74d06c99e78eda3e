/*
 * One form serves three actions, chosen by the "tran_flag" extra: renaming a device, renaming a
 * group, or creating a group. initView fills the field from "fileNames" and picks the title.
 * commit() trims the input and refuses empty text. It then chooses the URL, HTTP method and id
 * parameter from the flag and adds the name. On code 0 the screen closes, on another code the
 * server's msg is shown, and an unparsed reply gives a generic tip.
 */
package com.f1005468593.hxs.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * 重命名设备、分组，或新建分组（tran_flag: rename_dev、rename_gp、group）
 */
public class RenameUI extends BaseActivity {

    private static final String TAG = RenameUI.class.getSimpleName();
    private MyToolBar rename_toolbar;
    private EditText rename_edit;
    private Button rename_btn;
    private Bundle bundle;

    @Override
    public int bindLayout() {
        return R.layout.activity_rename;
    }

    @Override
    protected void initView() {
        rename_toolbar = findViewById(R.id.rename_toolbar);
        rename_edit = findViewById(R.id.rename_edit);
        rename_btn = findViewById(R.id.rename_btn);
        // The extras bundle is kept for commit(). Every read from it assumes the activity was
        // started with extras.
        bundle = getIntent().getExtras();
        rename_edit.setText(bundle.getString("fileNames"));
        // Only the flag "group" gets the add-group title. Every other value, including a missing
        // flag, gets the rename title.
        rename_toolbar.setToolbar_title("group".equals(bundle.getString("tran_flag")) ? R.string.device_add_group : R.string.rename);
        rename_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        rename_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViewEvent() {
        rename_toolbar.getLeftBtn().setOnClickListener(v -> finish());
        rename_btn.setOnClickListener(v -> commit());
    }

    /**
     * 名称为空时提示，不发送
     */
    private void commit() {
        // Trimming makes a name made only of spaces count as empty.
        String name = rename_edit.getText().toString().trim();
        if (StringUtil.isEmptyString(name)) {
            PromptUtil.showToastShortId(this, R.string.name_empty);
            return;
        }
        Map<String, String> params = new HashMap<>();
        String url;
        String method = "PUT";
        // The "" default keeps the switch off null, which would throw. Any flag other than the two
        // rename values, including "group" or none at all, falls to the create branch.
        switch (bundle.getString("tran_flag", "")) {
            case "rename_dev":
                url = Api.RENAME_URL;
                params.put("data", bundle.getString("box_id"));
                break;
            case "rename_gp":
                url = Api.RENGROUP_URL;
                params.put("data", bundle.getString("group_id"));
                break;
            default:
                url = Api.ADDGROUP_URL;
                // Creating a group uses POST and sends the "parent" extra, while both renames use
                // PUT with the target's id in "data".
                method = "POST";
                params.put("parent", bundle.getString("parent"));
                break;
        }
        // Added after the switch so every branch sends the name.
        params.put("name", name);
        OkHttpUtil.commonMethod(this, method, url, params, null, null, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                MessageBean bean = JsonUtil.getResult(response);
                if (bean == null) {
                    PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                } else if (bean.getCode() == 0) {
                    PromptUtil.showToastShortId(RenameUI.this, R.string.save_succ);
                    finish();
                } else {
                    // For a failure the server reported, its own message is shown as it is.
                    PromptUtil.showToastShort(RenameUI.this, bean.getMsg());
                }
            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtil.cancelRequest(TAG);
    }
}
