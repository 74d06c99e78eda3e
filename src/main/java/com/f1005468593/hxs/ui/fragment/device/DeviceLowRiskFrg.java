/*
 * Fetches and lists the devices the server returns for levelType "low", using a GET request that
 * is tagged with TAG. The first time the fragment becomes visible it loads once. After that, each
 * time it becomes visible, a Timer posts a message every 15 seconds that reloads the list quietly,
 * and hiding the fragment stops the timer. Pull-to-refresh and taps on the empty layout also call
 * loadData. Every reply goes to handlerDeviceResponse, which swaps in the new list and a new
 * adapter. The refresh flag is shared by the pull gesture, the error callback and the parser, so
 * the next reply or error ends a pending pull.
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
 * 电箱低风险
 */
public class DeviceLowRiskFrg extends BaseFragment {

    private EmptyLayout device_empty_layout6;
    private PullToRefreshLayout refresh_view6;
    private PullableListView mydevice_list6;

    private static final String TAG = DeviceLowRiskFrg.class.getSimpleName();


    /**
     * Built again for each successful reply rather than updated in place.
     */
    private MyRiskDeviceListAdapter adapter;
    /**
     * Holds the last list parsed from the server, and item clicks index into it. It stays null
     * until the first successful load.
     */
    List<MyDeviceBean> beans;
    /**
     * True only while a pull started by the user is waiting for a reply. Every reply and error
     * path clears it and calls refreshFinish, with 0 after a parsed list and 1 otherwise.
     */
    private boolean refresh = false;

    /**
     * The timer task sends this what-code to handler to ask for a quiet reload.
     */
    public static final int MSG_1 = 1;
    Timer timer1;
    TimerTask task1;

    @Override
    protected void onFirstUserVisible() {
        // With isOn false a failure shows a toast, and no dialog is requested.
        loadData(false, false);
    }

    /**
     * isOn true marks a timer reload, and on failure it shows no toast. isShowDialog goes through
     * as the last argument of OkHttpUtil.get. The TAG lets onDestroy cancel the request.
     */
    private void loadData(final boolean isOn, boolean isShowDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("levelType", "low");

        OkHttpUtil.get(ui, Api.RISKDEVICE_URL, null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // This ends a pending pull with status 1 even when the failing request came from
                // the timer or a tap, because any reply clears the flag.
                if (refresh) {
                    refresh = false;
                    refresh_view6.refreshFinish(1);
                }

                // Timer reloads fail silently. Other failures tell the user whether the network is
                // down or the request failed for some other reason.
                if (!isOn) {
                    if (!NetUtil.isNetworkConnected(ui)) {
                        PromptUtil.showToastShortId(ui, R.string.network);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.comon_tip);
                    }
                }

            }

            @Override
            public void onResult(String response) {
                handlerDeviceResponse(response);
            }
        }, isShowDialog);
    }

    /**
     * The screen changes only when the code is 0 and the "data" array parses. A null result, any
     * other code or a null list keeps the old list and ends a pending pull with 1.
     */
    private void handlerDeviceResponse(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();

            switch (code) {
                case 0:
                    List<MyDeviceBean> list = JsonUtil.json2ClassList(response, "data", MyDeviceBean.class);
                    if (list != null) {
                        beans = list;
                        // An empty list shows the empty layout, which the user can tap to retry.
                        // The list view still gets a new, empty adapter below.
                        if (beans.size() == 0) {
                            if (refresh) {
                                refresh = false;
                                refresh_view6.refreshFinish(0);
                            }
                            device_empty_layout6.setVisibility(View.VISIBLE);
                        } else {
                            device_empty_layout6.setVisibility(View.GONE);
                            if (refresh) {
                                refresh = false;
                                refresh_view6.refreshFinish(0);
                            }
                        }
                        adapter = new MyRiskDeviceListAdapter(ui, beans);
                        mydevice_list6.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (refresh) {
                            refresh = false;
                            refresh_view6.refreshFinish(1);
                        }
                    }
                    break;
                default:
                    if (refresh) {
                        refresh = false;
                        refresh_view6.refreshFinish(1);
                    }
                    break;
            }
        } else {
            if (refresh) {
                refresh = false;
                refresh_view6.refreshFinish(1);
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1: {
                    // Each MSG_1 runs a quiet reload on the handler's thread rather than on the
                    // Timer's own thread.
                    loadData(true, false);
                }
                break;
                default:
                    break;
            }
        }
    };

    //定时刷新实时数据
    public void setRefreshData() {
        // Cancelling first keeps a single task running when visibility events repeat. A cancelled
        // java.util.Timer cannot schedule again, so cancleRefreshData nulls it and a fresh one is
        // made here.
        cancleRefreshData();

        if (timer1 == null) {
            timer1 = new Timer();
        }
        task1 = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_1;
                handler.sendMessage(msg);
            }
        };
        // The first reload comes 15000 ms after this call and then every 15000 ms. For example, a
        // fragment shown at t=0 reloads at 15 s, 30 s and 45 s until onUserInvisible cancels it.
        int time = 15000;
        timer1.schedule(task1, time, time);
    }

    //取消定时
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
        setRefreshData();
    }

    @Override
    protected void onUserInvisible() {
        cancleRefreshData();
    }

    @Override
    public void onDestroy() {
        // Cancels the requests sent under TAG before the base class tears down.
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        device_empty_layout6 = (EmptyLayout) ui.findViewById(R.id.device_empty_layout6);
        refresh_view6 = (PullToRefreshLayout) ui.findViewById(R.id.refresh_view6);
        mydevice_list6 = (PullableListView) ui.findViewById(R.id.mydevice_list6);

        refresh_view6.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull is ignored while another one is pending. With no network the pull ends at
                // once with status 1 and no request is sent.
                if (!refresh) {
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh = true;
                        loadData(false, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        refresh_view6.refreshFinish(1);
                    }
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        // Retrying from the empty layout asks for a dialog and leaves the refresh flag alone.
        device_empty_layout6.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetworkConnected(ui)) {
                    loadData(false, true);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
            }
        });


        mydevice_list6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes beans directly, so beans must be the list the current adapter
                // was built from. handlerDeviceResponse assigns both together.
                MyDeviceBean bean = beans.get(position);

                int istimeout = bean.getVaild();

                // A getVaild value of 0 opens the device through Tool.skipHtml5, and any other
                // value shows the timeout tip instead.
                if (istimeout == 0) {

                    enterDevice(bean);

                } else {
                    PromptUtil.showToastShortId(ui, R.string.device_timeout_tip);
                }

            }
        });

    }

    private void enterDevice(MyDeviceBean myDevice) {
        Tool.skipHtml5(ui, myDevice);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_device_low_risk_frg;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


}
