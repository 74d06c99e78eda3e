/*
 * Fetches the user's device list from the server, filtered by a state string taken from the
 * fragment arguments, and shows it in a pull-to-refresh list with an empty-state view. The first
 * load runs when the fragment first becomes visible. While it stays visible, a Timer posts a
 * message every 15 seconds to a Handler, which reloads quietly; the timer is stopped when the
 * fragment is hidden. The refresh flag links a user's pull gesture to whichever response path ends
 * it, and refreshFinish gets 0 on success or 1 on failure. Tapping a valid device opens its page;
 * long-pressing certain device types opens a bottom menu that launches a web page or checks share
 * permission first.
 */
package com.f1005468593.hxs.ui.fragment.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.activity.DeviceShareActivity;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.f1005468593.hxs.ui.adapter.MyDeviceListAdapter;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.Api;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.view.PullableListView;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyBottomPopWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 我的设备  列表模式
 */
public class DeviceDiscFrg extends BaseFragment {
    /**
     * True only while a user-started pull is waiting for its response. Every response path that
     * finds it true resets it and calls refreshFinish, so the pull indicator is closed once.
     * onRefresh ignores new pulls while it is set.
     */
    private boolean refresh = false;
    private EmptyLayout device_empty_layout;
    private PullToRefreshLayout refresh_view;
    private PullableListView mydevice_list;
    private MyDeviceListAdapter adapter;
    /**
     * The list from the last successful load, and the same list handed to the adapter. Item clicks
     * index into it by position. It stays null until a load succeeds.
     */
    List<MyDeviceBean> beans;
    private MyBottomPopWindow popWindow;


    /**
     * Tags the list requests so onDestroy can cancel them. The share-permission request passes
     * null instead and is not tagged with it.
     */
    private static final String TAG = DeviceDiscFrg.class.getSimpleName();


    /**
     * 设定定时器 定时刷新设备列表
     */
    Timer timer1;
    /**
     * The current periodic task. Both it and timer1 are null whenever no auto refresh is
     * scheduled.
     */
    TimerTask task1;

    @Override
    protected void onFirstUserVisible() {
        // The initial load is not automatic, so failures show a toast; no dialog is shown.
        loadData(false, false);
    }


    /**
     * 加载数据
     */
    private void loadData(final boolean isAuto, boolean showDiag) {
        // When isAuto is true, error toasts are suppressed so the 15-second poll stays silent.
        // showDiag is passed through as the last argument of OkHttpUtil.get.
        Map<String, String> parsm = new HashMap<>();
        // DeviceUI hands the state to list in "bundle_key"; without it the disconnected devices
        // are listed.
        parsm.put("params", getArguments() == null ? "net_odd" : getArguments().getString("bundle_key", "net_odd"));
        // The request sends no extra headers and is tagged with TAG.
        OkHttpUtil.get(ui, Api.MYDEVICE_URL, null, parsm, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed request closes a pending pull with failure code 1.
                if (refresh) {
                    refresh = false;
                    refresh_view.refreshFinish(1);
                }
                // Manual loads tell apart no network (the network string) and any other error
                // (comon_tip).
                if (!isAuto) {
                    if (!NetUtil.isNetworkConnected(ui))
                        PromptUtil.showToastShortId(ui, R.string.network);
                    else
                        PromptUtil.showToastShortId(ui, R.string.comon_tip);
                }
            }

            @Override
            public void onResult(String response) {
                // A successful transport response still goes through handlerDeviceResponse, which
                // decides whether the pull counts as a success.
                handlerDeviceResponse(response);
            }
        }, showDiag);

    }


    /**
     * 返回设备
     *
     * @param response
     */
    private void handlerDeviceResponse(String response) {
        // The response is parsed twice: once into MessageBean for the code, and again for the
        // "data" array. Only code 0 with a list that parses replaces the data. Any other outcome
        // closes the pull with 1 and leaves the previous list and empty-view state as they were.
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == 0) {
                List<MyDeviceBean> list = JsonUtil.json2ClassList(response, "data", MyDeviceBean.class);
                if (list != null) {
                    beans = list;
                    // An empty list is still a successful request, so the pull finishes with 0
                    // while the empty layout is shown.
                    if (beans.size() == 0) {
                        if (refresh) {
                            refresh = false;
                            refresh_view.refreshFinish(0);
                        }
                        device_empty_layout.setVisibility(View.VISIBLE);
                    } else {
                        device_empty_layout.setVisibility(View.GONE);
                        if (refresh) {
                            refresh = false;
                            refresh_view.refreshFinish(0);
                        }
                    }
                    // A new adapter is built on every load, so the adapter and beans always hold
                    // the same list and click positions match the rows.
                    adapter = new MyDeviceListAdapter(ui, beans);
                    mydevice_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    if (refresh) {
                        refresh = false;
                        refresh_view.refreshFinish(1);
                    }
                }
            } else {
                if (refresh) {
                    refresh = false;
                    refresh_view.refreshFinish(1);
                }
            }
        } else {
            if (refresh) {
                refresh = false;
                refresh_view.refreshFinish(1);
            }
        }
    }


    /**
     * 定时刷新设备列表
     */
    public void setRefreshData() {
        // Cancelling first means calling this twice never leaves two timers running. Because
        // cancel sets timer1 to null, a fresh Timer is always created here.
        cancleRefreshData();
        if (timer1 == null) {
            timer1 = new Timer();
        }
        // The TimerTask runs on the Timer's own thread, so it only posts MSG_1 and leaves the
        // loading to the Handler.
        task1 = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_1;
                handler.sendMessage(msg);
            }
        };
        // 15 × 1000 = 15000 ms is used as both the first delay and the period. Becoming visible at
        // t=0 gives loads at 15 s, 30 s, 45 s, and so on, with no immediate load.
        int time = 15 * 1000;
        timer1.schedule(task1, time, time);
    }

    /**
     * The only message code the handler acts on; any other value is ignored.
     */
    public static final int MSG_1 = 1;
    /**
     * Created along with the fragment. handleMessage runs on this Handler's looper thread and
     * reloads with isAuto true and no dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1:
                    // 我的设备
                    loadData(true, false);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both references are dropped and
     * setRefreshData builds new ones.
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
        // Polling restarts each time the fragment becomes visible again.
        setRefreshData();

    }

    @Override
    protected void onUserInvisible() {
        // Stops polling while the fragment is hidden.
        cancleRefreshData();
    }


    @Override
    public void onDestroy() {
        // Cancels the requests tagged with TAG before the base class tears down.
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_mydevice_layout1;
    }


    @Override
    protected void initViewsAndEvents() {
        device_empty_layout = (EmptyLayout) ui.findViewById(R.id.device_empty_layout);
        refresh_view = (PullToRefreshLayout)ui.findViewById(R.id.refresh_view);
        mydevice_list = (PullableListView)ui.findViewById(R.id.mydevice_list);

        // 设置刷新的View
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull that arrives while another is pending does nothing. With no network, the
                // pull is closed at once with failure code 1.
                if (!refresh) {
                    if (NetUtil.isNetworkConnected(ui)) {

                        refresh = true;
                        // 刷新数据
                        loadData(false, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        refresh_view.refreshFinish(1);

                    }
                }

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        // 重新加载
        device_empty_layout.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button on the empty view is the only caller that asks for the dialog
                // (showDiag true).
                if (NetUtil.isNetworkConnected(ui)) {
                    loadData(false, true);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
            }
        });

        // 跳转进设备
        mydevice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes beans, the list the current adapter was built from.
                MyDeviceBean bean = beans.get(position);
                int istimeout = bean.getVaild();
                // Only a value of 0 opens the device through Tool.skipHtml5. Any other value shows
                // device_timeout_tip instead.
                if (istimeout == 0) {
                    // 进入详细设备页面
                    Tool.skipHtml5(ui, bean);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.device_timeout_tip);
                }

            }
        });

        // 长按显示
        mydevice_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

                final MyDeviceBean bean = beans.get(position);
                String devType = bean.getDevtype();
                // Only these device types get the menu. For other types the long press still
                // returns true, which consumes it, so no item click follows.
                if (devType.equals("ups") || devType.equals("eps") || devType.equals("ac") || devType.equals("hsbat")
                        || devType.equals("D072") || devType.equals("D072_sp") || devType.equals("hs")|| devType.equals("hsbat2")) {
                    showPopWindow(bean);
                }
                return true;
            }
        });


    }


    /**
     * 设置管理设备的窗口
     */
    private void showPopWindow(final MyDeviceBean bean) {
        // Every button dismisses the popup first. The three web actions build the same H5Bean and
        // differ only in boxfunc: box_patrol, box_fault or box_info. The bean is serialized with
        // JsonUtil.obj2Json and sent with the device URL and name to TestSuperWebViewUi.
        popWindow = new MyBottomPopWindow(ui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                switch (v.getId()) {
                    // 巡检
                    case R.id.check_text:
                        // The device supplies the box id, type and name. Language defaults to
                        // "zh"; user id and token come from SharedHepler and default to empty
                        // strings.
                        H5Bean h5 = new H5Bean();
                        h5.setBox_id(bean.getBox_id());
                        h5.setAgent("0");
                        h5.setApphostname("https://api.vendor.example");
                        h5.setBrandid("00");
                        h5.setDevtype(bean.getDevtype());
                        h5.setName(bean.getName());
                        h5.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                        h5.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                        h5.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                        h5.setBoxfunc("box_patrol");
                        String h5param = JsonUtil.obj2Json(h5);
                        Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                        intent.putExtra("startUrl", bean.getUrl());
                        intent.putExtra("fileNames", bean.getName());
                        intent.putExtra("h5", h5param);
                        ui.startActivity(intent);
                        break;

                    // 故障
                    case R.id.upfault_text:
                        // Same parameters as the inspection entry, with boxfunc set to box_fault.
                        H5Bean h52 = new H5Bean();
                        h52.setBox_id(bean.getBox_id());
                        h52.setAgent("0");
                        h52.setApphostname("https://api.vendor.example");
                        h52.setBrandid("00");
                        h52.setDevtype(bean.getDevtype());
                        h52.setName(bean.getName());
                        h52.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                        h52.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                        h52.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                        h52.setBoxfunc("box_fault");
                        String h5param2 = JsonUtil.obj2Json(h52);
                        Intent intent2 = new Intent(ui, TestSuperWebViewUi.class);
                        intent2.putExtra("startUrl", bean.getUrl());
                        intent2.putExtra("fileNames", bean.getName());
                        intent2.putExtra("h5", h5param2);
                        ui.startActivity(intent2);
                        break;

                    // 信息
                    case R.id.infor_text:
                        // Same parameters again, with boxfunc set to box_info.
                        H5Bean h51 = new H5Bean();
                        h51.setBox_id(bean.getBox_id());
                        h51.setAgent("0");
                        h51.setApphostname("https://api.vendor.example");
                        h51.setBrandid("00");
                        h51.setDevtype(bean.getDevtype());
                        h51.setName(bean.getName());
                        h51.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                        h51.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                        h51.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                        h51.setBoxfunc("box_info");
                        String h5param1 = JsonUtil.obj2Json(h51);
                        Intent intent1 = new Intent(ui, TestSuperWebViewUi.class);
                        intent1.putExtra("startUrl", bean.getUrl());
                        intent1.putExtra("fileNames", bean.getName());
                        intent1.putExtra("h5", h5param1);
                        ui.startActivity(intent1);
                        break;

                    // 分享设备
                    case R.id.share_text:

                        // Asks the server whether this user may share the box: box_id goes as a
                        // query parameter and userid as a header.
                        Map<String, String> parsm = new HashMap<>();
                        parsm.put("box_id", bean.getBox_id());
                        Map<String, String> heads = new HashMap<>();
                        heads.put("userid", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));

                        OkHttpUtil.get(ui, Api.CHECK_PERSSION, heads, parsm, null, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {

                                PromptUtil.showToastShortId(ui, R.string.perssion_tip);
                            }

                            @Override
                            public void onResult(String response) {
                                // Only code 0 with data.perssion equal to 1 opens
                                // DeviceShareActivity; every other outcome, including a request
                                // error, shows perssion_tip. fastjson's getIntValue gives 0 for a
                                // missing key. For example, {"code":0,"data":{"perssion":1}} opens
                                // the share screen, while {"code":0,"data":{}} reads perssion as 0
                                // and shows the tip.
                                JSONObject obj = JSON.parseObject(response);
                                if (obj != null) {
                                    int code = obj.getIntValue("code");
                                    if (code == 0) {
                                        JSONObject jobj = obj.getJSONObject("data");
                                        if (jobj != null) {
                                            if (jobj.getIntValue("perssion") == 1) {
                                                Intent intent = new Intent(ui, DeviceShareActivity.class);
                                                intent.putExtra("SHARE_BOX_ID", bean.getBox_id());
                                                intent.putExtra("SHARE_DEVICE_NAME", bean.getName());
                                                ui.startActivity(intent);

                                            } else {
                                                PromptUtil.showToastShortId(ui, R.string.perssion_tip);
                                            }
                                        } else {
                                            PromptUtil.showToastShortId(ui, R.string.perssion_tip);
                                        }

                                    } else {
                                        PromptUtil.showToastShortId(ui, R.string.perssion_tip);
                                    }
                                } else {
                                    PromptUtil.showToastShortId(ui, R.string.perssion_tip);

                                }

                            }
                        }, false);


                        break;

                    // 取消
                    case R.id.cancel:
                        // The popup was already dismissed at the top of onClick, so this is a
                        // second dismiss.
                        popWindow.dismiss();
                        break;
                }

            }
        });
        // 设置窗口显示的按钮
        popWindow.setVisibilty(R.id.del_f, View.GONE);
        // Together with del_f above, this hides the delete and rename entries; the switch above
        // handles the remaining ids.
        popWindow.setVisibilty(R.id.del, View.GONE);
        popWindow.setVisibilty(R.id.rename, View.GONE);

        // 显示窗口
        popWindow.showPopupWindow(view, 0);
    }

    /**
     * 设定设备参数
     *
     * @param clazz
     * @param box_id
     * @param num
     */
    private void skipConfUI(Class<?> clazz, String box_id, int num) {
        // Passes the box id under "data" and the number under "num" to readyGo.
        Bundle bundle = new Bundle();
        bundle.putString("data", box_id);
        bundle.putInt("num", num);
        readyGo(clazz, bundle);
    }


    @Override
    protected void onEventComming(EventData eventData) {

    }


    @Override
    protected boolean isBindEventBusHere() {
        // Returns false, so onEventComming above has nothing to handle.
        return false;
    }
}
