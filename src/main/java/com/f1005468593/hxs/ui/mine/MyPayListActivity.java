/*
 * Loads the list of renewable devices once, when the screen is built. Each device is shown in two
 * lines: the name above, and the box id with a formatted expiry date below. The reply is parsed
 * twice, once for the status code and once for the data array. A failed status or a missing array
 * gives a generic tip and leaves the list unset. An empty array shows the empty layout. Requests
 * tagged TAG are cancelled in onDestroy.
 */
package com.f1005468593.hxs.ui.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.json.JsonUtil;
import com.tools.okhttp.Api;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.time.TimeUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 可续费的设备：名称、编号、到期日期
 */
public class MyPayListActivity extends BaseActivity {

    private static final String TAG = MyPayListActivity.class.getSimpleName();
    private MyToolBar pay_toolbar;
    private ListView pay_list;
    private EmptyLayout pay_empty;

    @Override
    public int bindLayout() {
        return R.layout.activity_pay_list;
    }

    @Override
    protected void initView() {
        pay_toolbar = findViewById(R.id.pay_toolbar);
        pay_list = findViewById(R.id.pay_list);
        pay_empty = findViewById(R.id.pay_empty);
        pay_toolbar.setToolbar_title(R.string.pay_title);
        pay_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        pay_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViewEvent() {
        pay_toolbar.getLeftBtn().setOnClickListener(v -> finish());
        // The request takes no parameters and is sent once, from initViewEvent.
        OkHttpUtil.get(this, Api.PAY_DEVICES, null, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(MyPayListActivity.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                MessageBean bean = JsonUtil.getResult(response);
                List<MyDeviceBean> devices = JsonUtil.json2ClassList(response, "data", MyDeviceBean.class);
                // Unlike the group move screen, a null data list here is an error, not an empty
                // result.
                if (bean == null || bean.getCode() != 0 || devices == null) {
                    PromptUtil.showToastShortId(MyPayListActivity.this, R.string.comon_tip);
                    return;
                }
                List<Map<String, String>> rows = new ArrayList<>();
                for (MyDeviceBean device : devices) {
                    Map<String, String> row = new HashMap<>();
                    row.put("name", device.getName());
                    // The detail line joins the box id, two spaces, the expiry label and the
                    // formatted date, e.g. box "A01" gives "A01  " followed by the label and the
                    // date.
                    row.put("detail", device.getBox_id() + "  " + getString(R.string.expire_date)
                            + TimeUtil.strFormatStr(device.getExpire_date()));
                    rows.add(row);
                }
                // The empty layout is visible only when the server returned an array with no
                // devices.
                pay_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                // Keys "name" and "detail" map by array position to text1 and text2 of the
                // platform's two-line row.
                pay_list.setAdapter(new SimpleAdapter(MyPayListActivity.this, rows, android.R.layout.simple_list_item_2,
                        new String[]{"name", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtil.cancelRequest(TAG);
    }
}
