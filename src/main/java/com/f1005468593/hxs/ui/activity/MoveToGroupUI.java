/*
 * Lists the devices the server returns for a group id from the launching intent as a
 * multiple-choice list, and posts the checked devices' box ids to that group. initViewEvent sends
 * the GET once at creation. Its callback replaces the devices field and builds a matching list of
 * labels, so list position i is always devices.get(i); move() relies on this when it reads the
 * checked positions. The POST joins the ids with commas. A reply with code 0 shows a toast and
 * closes the screen, and anything else shows a generic tip. Requests carry TAG so that onDestroy
 * can cancel any still in flight.
 */
package com.f1005468593.hxs.ui.activity;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.json.JsonUtil;
import com.tools.okhttp.Api;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 把不在该分组（parent）的设备勾选后移入分组
 */
public class MoveToGroupUI extends BaseActivity {

    private static final String TAG = MoveToGroupUI.class.getSimpleName();
    private MyToolBar move_toolbar;
    private ListView move_list;
    private Button move_btn;
    private EmptyLayout move_empty;
    /**
     * Group id from the "parent" extra. It is sent as group_id in the list request and as msg in
     * the move request, and it is null if the extra is absent.
     */
    private String parent;
    /**
     * Starts empty, so pressing the button before the list arrives finds nothing checked and only
     * shows the prompt.
     */
    private List<MyDeviceBean> devices = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_move_group;
    }

    @Override
    protected void initView() {
        move_toolbar = findViewById(R.id.move_toolbar);
        move_list = findViewById(R.id.move_list);
        move_btn = findViewById(R.id.move_btn);
        move_empty = findViewById(R.id.move_empty);
        parent = getIntent().getStringExtra("parent");
        // Multiple choice mode is what makes getCheckedItemPositions return the set of checked
        // rows that move() reads.
        move_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        move_toolbar.setToolbar_title(R.string.dev_rm_gp);
        move_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        move_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViewEvent() {
        move_toolbar.getLeftBtn().setOnClickListener(v -> finish());
        move_btn.setOnClickListener(v -> move());
        Map<String, String> params = new HashMap<>();
        params.put("group_id", parent);
        OkHttpUtil.get(this, Api.MOVETOGROUP_URL, null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(MoveToGroupUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                List<MyDeviceBean> list = JsonUtil.json2ClassList(response, "data", MyDeviceBean.class);
                // A null parse result is treated as an empty list, so the loop below runs zero
                // times and the empty layout is shown.
                devices = list == null ? new ArrayList<>() : list;
                List<String> names = new ArrayList<>();
                for (MyDeviceBean bean : devices) {
                    // Each label is the name, two spaces, then the box id, e.g. "Gate  A01". The
                    // order matches devices, which keeps positions aligned.
                    names.add(bean.getName() + "  " + bean.getBox_id());
                }
                move_empty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
                move_list.setAdapter(new ArrayAdapter<>(MoveToGroupUI.this,
                        android.R.layout.simple_list_item_multiple_choice, names));
            }
        }, true);
    }

    /**
     * 未勾选时提示，不发送
     */
    private void move() {
        StringBuilder ids = new StringBuilder();
        // checked.get(i) returns false for rows never touched, so only rows the user ticked
        // contribute ids.
        SparseBooleanArray checked = move_list.getCheckedItemPositions();
        for (int i = 0; i < devices.size(); i++) {
            if (checked.get(i)) {
                // A comma goes only before the second and later ids. Checking positions 0 and 2
                // with box ids A and C gives "A,C".
                ids.append(ids.length() == 0 ? "" : ",").append(devices.get(i).getBox_id());
            }
        }
        // An empty builder means no row was checked, so nothing is sent.
        if (ids.length() == 0) {
            PromptUtil.showToastShortId(this, R.string.move_none);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("data", ids.toString());
        params.put("msg", parent);
        // Uses the same URL as the list request, told apart by the POST method.
        OkHttpUtil.commonMethod(this, "POST", Api.MOVETOGROUP_URL, params, null, null, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(MoveToGroupUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                MessageBean bean = JsonUtil.getResult(response);
                // Only a parsed reply with code 0 counts as success. Otherwise the screen stays
                // open so the user can try again.
                if (bean != null && bean.getCode() == 0) {
                    PromptUtil.showToastShortId(MoveToGroupUI.this, R.string.save_succ);
                    finish();
                } else {
                    PromptUtil.showToastShortId(MoveToGroupUI.this, R.string.comon_tip);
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
