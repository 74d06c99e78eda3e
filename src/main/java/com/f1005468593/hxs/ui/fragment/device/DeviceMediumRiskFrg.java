/*
 * Fetches and lists the devices the server returns for levelType "medium", with the same flow as
 * the low-risk screen but its own views ending in 5. The first visible moment triggers one load.
 * Each later visible period starts a Timer that posts MSG_1 every 15 seconds, and each MSG_1
 * reloads quietly until the fragment is hidden. Pulling down or tapping the empty layout also
 * reloads, and all replies go through handlerDeviceResponse. The refresh flag links the pull
 * gesture to whichever reply or error comes next, and that reply or error ends the pull.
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
 * 电箱中风险
 */
public class DeviceMediumRiskFrg extends BaseFragment {

    private EmptyLayout device_empty_layout5;
    private PullToRefreshLayout refresh_view5;
    private PullableListView mydevice_list5;

    private static final String TAG = DeviceMediumRiskFrg.class.getSimpleName();

    /**
     * Replaced by a new instance for each list that parses.
     */
    private MyRiskDeviceListAdapter adapter;
    /**
     * Holds the most recent parsed list, which item clicks index into. It stays null before the
     * first good reply.
     */
    List<MyDeviceBean> beans;
    /**
     * Set only by a pull that the user starts. Every completion path clears it and calls
     * refreshFinish, with 0 after a parsed list and 1 for an error or a bad reply.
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
        loadData(false, false);
    }

    /**
     * isOn true comes only from the timer and hides failure toasts. isShowDialog is passed as the
     * last argument of OkHttpUtil.get. Tagging the call with TAG lets onDestroy cancel it.
     */
    private void loadData(final boolean isOn, boolean isShowDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("levelType", "medium");

        OkHttpUtil.get(ui, Api.RISKDEVICE_URL, null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Even a failed timer or tap request ends a pull that is still pending, with
                // status 1.
                if (refresh) {
                    refresh = false;
                    refresh_view5.refreshFinish(1);
                }

                // Only requests that a person starts report failure. The toast says whether the
                // device is offline or the request failed anyway.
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
     * Old data stays on screen unless the result is non-null, its code is 0 and the "data" array
     * parses to a list. In every other case a pending pull ends with status 1.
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
                        // With zero devices the empty layout appears, where a tap retries. The
                        // list view still receives a new, empty adapter.
                        if (beans.size() == 0) {
                            if (refresh) {
                                refresh = false;
                                refresh_view5.refreshFinish(0);
                            }
                            device_empty_layout5.setVisibility(View.VISIBLE);
                        } else {
                            device_empty_layout5.setVisibility(View.GONE);
                            if (refresh) {
                                refresh = false;
                                refresh_view5.refreshFinish(0);
                            }
                        }

                        adapter = new MyRiskDeviceListAdapter(ui, beans);
                        mydevice_list5.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (refresh) {
                            refresh = false;
                            refresh_view5.refreshFinish(1);
                        }
                    }
                    break;
                default:
                    if (refresh) {
                        refresh = false;
                        refresh_view5.refreshFinish(1);
                    }
                    break;
            }
        } else {
            if (refresh) {
                refresh = false;
                refresh_view5.refreshFinish(1);
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1: {
                    // Moves the reload from the Timer thread onto the handler's thread.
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
        // Stops any earlier task so repeated onUserVisible calls do not stack timers. A cancelled
        // Timer throws if it is used again, hence the null check and the new Timer.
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
        // The first reload comes 15000 ms after the call and then every 15000 ms. Shown at t=0,
        // the fragment reloads at 15 s, 30 s and so on until it is hidden.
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
        device_empty_layout5 = (EmptyLayout) ui.findViewById(R.id.device_empty_layout5);
        refresh_view5 = (PullToRefreshLayout) ui.findViewById(R.id.refresh_view5);
        mydevice_list5 = (PullableListView) ui.findViewById(R.id.mydevice_list5);

        refresh_view5.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A second pull while one is pending does nothing. Offline, the pull ends
                // immediately with status 1 and no request is made.
                if (!refresh) {
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh = true;
                        loadData(false, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        refresh_view5.refreshFinish(1);
                    }
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        // A retry from the empty layout requests a dialog and does not set the refresh flag.
        device_empty_layout5.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetworkConnected(ui)) {
                    loadData(false, true);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
            }
        });


        mydevice_list5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position must match beans. That holds because handlerDeviceResponse
                // builds the adapter from the same list it stores in beans.
                MyDeviceBean bean = beans.get(position);

                int istimeout = bean.getVaild();

                // A getVaild value of 0 lets the user open the device through Tool.skipHtml5, and
                // any other value shows the timeout tip.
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
        return R.layout.fragment_device_medium_risk_frg;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


}
