/*
 * Shows the high-risk device list: it requests RISKDEVICE_URL with levelType "high" and fills a
 * pull-to-refresh list through MyRiskDeviceListAdapter, showing an empty view when nothing comes
 * back. The first load runs on first visibility. While the fragment is visible, a Timer posts
 * MSG_1 every 15 seconds to a Handler that reloads without toasts, and hiding the fragment cancels
 * it. The refresh flag ties a user pull to whichever response path closes it. Tapping a device
 * with vaild 0 enters it; there is no long-press menu.
 */
package com.f1005468593.hxs.ui.fragment.device;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.adapter.MyRiskDeviceListAdapter;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.Api;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.view.PullableListView;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 风险设备- 高风险
 */
public class DeviceHighRiskFrg extends BaseFragment {
    /**
     * Set only while a user pull awaits its response. Each response path that sees it resets it
     * and calls refreshFinish, with 0 for success or 1 for failure.
     */
    private boolean refresh = false;
    private EmptyLayout device_empty_layout4;
    private PullToRefreshLayout refresh_view4;
    private PullableListView mydevice_list4;
    private MyRiskDeviceListAdapter adapter;
    /**
     * The list from the last successful load, shared with the adapter so click positions match the
     * rows. It is null until the first success.
     */
    List<MyDeviceBean> beans;
    /**
     * Request tag that onDestroy uses to cancel pending loads.
     */
    private static final String TAG = DeviceHighRiskFrg.class.getSimpleName();


    /**
     * 设定定时器 定时刷新风险设备列表
     */
    Timer timer1;
    /**
     * Both task1 and timer1 are null whenever polling is stopped.
     */
    TimerTask task1;

    @Override
    protected void onFirstUserVisible() {
        loadData(false, false);
    }


    /**
     * 加载数据
     */
    private void loadData(final boolean isAuto, boolean showDialog) {
        Map<String, String> parsm = new HashMap<>();
        // The only filter sent, and it is fixed: this list always asks for the high level.
        parsm.put("levelType", "high");
        OkHttpUtil.get(ui, Api.RISKDEVICE_URL, null, parsm, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (refresh) {
                    refresh = false;
                    refresh_view4.refreshFinish(1);
                }
                // Timer-driven loads (isAuto true) fail silently. Manual ones tell apart no
                // network from other errors.
                if (!isAuto) {
                    if (!NetUtil.isNetworkConnected(ui))
                        PromptUtil.showToastShortId(ui, R.string.network);
                    else
                        PromptUtil.showToastShortId(ui, R.string.comon_tip);
                }
            }

            @Override
            public void onResult(String response) {
                handlerDeviceResponse(response);
            }
        }, showDialog);

    }


    /**
     * 返回设备
     *
     * @param response
     */
    private void handlerDeviceResponse(String response) {
        // Only code 0 with a list that parses replaces beans and the adapter. A null result, a
        // nonzero code or a missing list closes a pending pull with 1 and keeps the old rows.
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == 0) {
                List<MyDeviceBean> list = JsonUtil.json2ClassList(response, "data", MyDeviceBean.class);
                if (list != null) {
                    beans = list;
                    // An empty result still finishes the pull with 0 and shows the empty view.
                    if (beans.size() == 0) {
                        if (refresh) {
                            refresh = false;
                            refresh_view4.refreshFinish(0);
                        }
                        device_empty_layout4.setVisibility(View.VISIBLE);
                    } else {
                        device_empty_layout4.setVisibility(View.GONE);
                        if (refresh) {
                            refresh = false;
                            refresh_view4.refreshFinish(0);
                        }
                    }
                    // A new adapter for each load keeps the adapter and beans on the same list.
                    adapter = new MyRiskDeviceListAdapter(ui, beans);
                    mydevice_list4.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    if (refresh) {
                        refresh = false;
                        refresh_view4.refreshFinish(1);
                    }
                }
            } else {
                if (refresh) {
                    refresh = false;
                    refresh_view4.refreshFinish(1);
                }
            }
        } else {
            if (refresh) {
                refresh = false;
                refresh_view4.refreshFinish(1);
            }
        }
    }


    public void setRefreshData() {
        // Cancelling first prevents two timers from running. Because cancel nulls timer1, a new
        // Timer is created each time.
        cancleRefreshData();
        if (timer1 == null) {
            timer1 = new Timer();
        }
        // Runs on the Timer thread, so it only posts a message and leaves the loading to the
        // Handler.
        task1 = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_1;
                handler.sendMessage(msg);
            }
        };
        // 15000 ms is both the first delay and the period, so the first automatic load comes 15 s
        // after the fragment becomes visible.
        int time = 15 * 1000;
        timer1.schedule(task1, time, time);
    }

    public static final int MSG_1 = 1;
    /**
     * Handles only MSG_1, reloading with isAuto true and no dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1:
                    // 风险设备
                    loadData(true, false);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * A cancelled Timer or TimerTask cannot be reused, so both references are set to null.
     */
    protected void cancleRefreshData() {
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        if (task1 != null) {
            task1.cancel();
            task1 = null;
        }
    }

    @Override
    protected void onUserVisible() {
        // Restarts polling each time the fragment becomes visible.
        setRefreshData();

    }

    @Override
    protected void onUserInvisible() {
        cancleRefreshData();
    }


    @Override
    public void onDestroy() {
        // Cancels pending requests tagged with TAG.
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_device_high_risk_frg;
    }


    @Override
    protected void initViewsAndEvents() {
        device_empty_layout4 = (EmptyLayout) ui.findViewById(R.id.device_empty_layout4);
        refresh_view4 = (PullToRefreshLayout) ui.findViewById(R.id.refresh_view4);
        mydevice_list4 = (PullableListView) ui.findViewById(R.id.mydevice_list4);

        // 设置刷新的View
        refresh_view4.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Ignores new pulls while one is pending. With no network, it closes the pull at
                // once with 1.
                if (!refresh) {
                    if (NetUtil.isNetworkConnected(ui)) {

                        refresh = true;
                        // 刷新数据
                        loadData(false, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        refresh_view4.refreshFinish(1);

                    }
                }

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        // 重新加载
        device_empty_layout4.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-view retry is the only path that shows the loading dialog.
                if (NetUtil.isNetworkConnected(ui)) {
                    loadData(false, true);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
            }
        });

        // 跳转进设备
        mydevice_list4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only a vaild value of 0 enters the device; anything else shows
                // device_timeout_tip.
                MyDeviceBean bean = beans.get(position);
                int istimeout = bean.getVaild();
                if (istimeout == 0) {
                    // 进入详细设备页面
                    enterDevice(bean);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.device_timeout_tip);
                }

            }
        });
    }

    /**
     * 进入页面
     */
    private void enterDevice(MyDeviceBean bean) {
        // Opens the device through the same Tool.skipHtml5 call the device list uses.
        Tool.skipHtml5(ui, bean);
    }


    @Override
    protected void onEventComming(EventData eventData) {

    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
