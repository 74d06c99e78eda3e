/*
 * Loads messages from MSG_URL and shows each one's title and content in a two-line list. The empty
 * layout appears when the list is empty and reloads on click, and requests tagged TAG are
 * cancelled on destroy.
 */
package com.f1005468593.hxs.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.json.JsonUtil;
import com.tools.okhttp.Api;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 消息列表，最新的在前
 */
public class MessageUI extends BaseActivity {

    private static final String TAG = MessageUI.class.getSimpleName();
    private MyToolBar message_toolbar;
    private ListView message_list;
    private EmptyLayout message_empty;

    @Override
    public int bindLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        message_toolbar = findViewById(R.id.message_toolbar);
        message_list = findViewById(R.id.message_list);
        message_empty = findViewById(R.id.message_empty);
        message_toolbar.setToolbar_title(R.string.message_title);
        message_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        message_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
        message_empty.setEmptyTextStr(R.string.message_none);
    }

    @Override
    protected void initViewEvent() {
        message_toolbar.getLeftBtn().setOnClickListener(v -> finish());
        // The empty layout doubles as a retry button; loadData is also called once right after the
        // listeners are set.
        message_empty.setClikListener(v -> loadData());
        loadData();
    }

    /**
     * The unchecked warning comes from casting the parsed list to List<Map<String, ?>> for
     * SimpleAdapter.
     */
    @SuppressWarnings("unchecked")
    private void loadData() {
        OkHttpUtil.get(this, Api.MSG_URL, null, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(MessageUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                MessageBean bean = JsonUtil.getResult(response);
                List<?> messages = JsonUtil.json2ClassList(response, "data", Map.class);
                // A null bean, a nonzero code or a null list gives only the tip, leaving the list
                // and the empty layout as they were.
                if (bean == null || bean.getCode() != 0 || messages == null) {
                    PromptUtil.showToastShortId(MessageUI.this, R.string.comon_tip);
                    return;
                }
                // For example, 0 messages shows the empty layout, while 3 messages hides it.
                message_empty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                // The keys title and content fill text1 and text2, and SimpleAdapter shows a
                // missing key as empty text; each successful load replaces the adapter.
                message_list.setAdapter(new SimpleAdapter(MessageUI.this, (List<Map<String, ?>>) messages,
                        android.R.layout.simple_list_item_2, new String[]{"title", "content"},
                        new int[]{android.R.id.text1, android.R.id.text2}));
            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a load still running when the screen closes.
        OkHttpUtil.cancelRequest(TAG);
    }
}
