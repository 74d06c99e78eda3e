/*
 * Shows the current user's devices and device groups in a pull-to-refresh list. loadData fetches
 * both from Api.DEVICE_URL, and handlerDeviceResponse turns each group into a header view and each
 * device into a row of DeviceListAdapter. Tapping a device opens a screen chosen by its devtype,
 * and tapping a group opens SecondDeviceUI. A long press on either opens a bottom menu for rename,
 * share, web pages or delete. The shared refresh flag links a user's pull to the response that
 * must close the pull animation. While the fragment is visible, a Timer posts MSG_1 to the handler
 * on a fixed period, and each message reloads the list quietly.
 */
package com.f1005468593.hxs.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.model.responseModel.DeviceBean;
import com.f1005468593.hxs.model.responseModel.GroupBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.activity.DeviceShareActivity;
import com.f1005468593.hxs.ui.activity.RenameUI;
import com.f1005468593.hxs.ui.activity.SearchUI;
import com.f1005468593.hxs.ui.activity.SecondDeviceUI;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.f1005468593.hxs.ui.video.activity.EZChannelActivity;
import com.f1005468593.hxs.ui.video.activity.EzvizActivity;
import com.f1005468593.hxs.ui.video.activity.VideoActivity;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.Api;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.permission.PermissionUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.PullableRecyclerView;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;
import com.tools.time.TimeUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyBottomPopWindow;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.MyPopWindow;
import com.tools.widgets.MyToolBar;
import com.tools.zxing.scan.MipcaActivityCapture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * @name 我的设备界面
 */
public class MyDeviceFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Tags the list and delete requests, so onDestroy can cancel them as a group through
     * OkHttpUtil.cancelRequest(TAG).
     */
    private static final String TAG = MyDeviceFragment.class.getSimpleName();
    @BindView(R.id.device_toolbar)
    MyToolBar deviceToolbar;
    @BindView(R.id.device_refresh_view)
    PullToRefreshLayout deviceRefreshView;
    @BindView(R.id.device_empty_layout)
    EmptyLayout deviceEmptyLayout;
    @BindView(R.id.mRecyclerView)
    PullableRecyclerView mRecyclerView;
    private DeviceListAdapter deviceListAdapter;
    /**
     * Set only by a pull that actually starts a load, and cleared by whichever response or error
     * branch ends that load. While it is true, further pulls are ignored, and it tells each
     * callback that refreshFinish must be called to close the animation.
     */
    private boolean refresh = false;
    /**
     * A new menu is built on every long press, and the click lambda reads this field to dismiss
     * it, so the field must be assigned before any click can arrive.
     */
    private MyBottomPopWindow popWindow;
    private MyPopWindow topPopWindow;
    //相机权限
    public static final int REQUEST_CAMERA = 1;

    /**
     * Message code the handler turns into a silent reload; the timer task sends the literal 1,
     * which matches this value.
     */
    public static final int MSG_1 = 1;
    /**
     * Created by setRefreshData and released by cancleRefreshData, so timer1 and task1 are null
     * whenever polling is off.
     */
    private Timer timer1;
    private TimerTask task1;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so the
     * timer's background thread reaches the list only by posting messages here.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1:
                    // isAuto true keeps a failed background poll from showing error toasts, and
                    // showDiag false is passed on to the request.
                    loadData(true, false);
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_device_layout;
    }

    @Override
    protected void onFirstUserVisible() {
        // The first visible moment loads the list with error toasts allowed and false as the
        // dialog flag.
        loadData(false, false);
    }

    @Override
    protected void initViewsAndEvents() {
        //初始化toolbar
        deviceToolbar.setToolbar_title(R.string.device_title);
        deviceToolbar.getLeftBtn().setBackgroundResource(R.drawable.scanf_selector);
        deviceToolbar.getLeftBtn().setVisibility(View.VISIBLE);
        deviceToolbar.getRightBtn().setBackgroundResource(R.drawable.add_selector);
        deviceToolbar.getRightBtn().setVisibility(View.VISIBLE);
        deviceToolbar.getRightBtn2().setBackgroundResource(R.drawable.search_selector);
        deviceToolbar.getRightBtn2().setVisibility(View.VISIBLE);
        //点击事件
        deviceToolbar.getLeftBtn().setOnClickListener(v -> {
            // When the call reports camera permission as granted, the scanner opens at once.
            // Otherwise this shows a prompt, and a later grant arrives through
            // onRequestPermissionsResult under REQUEST_CAMERA.
            boolean granted = PermissionUtil.requestPermission(ui, Manifest.permission.CAMERA, REQUEST_CAMERA);
            if (granted) {
                skipToScanfUI();
            } else {
                PermissionUtil.showPermissionTost(ui, Manifest.permission.CAMERA);
            }

        });
        deviceToolbar.getRightBtn().setOnClickListener(v -> {
            // Opens the add menu anchored to this same right button.
            showTopPopWindow();
        });
        deviceToolbar.getRightBtn2().setOnClickListener(v -> {
            readyGo(SearchUI.class);
        });
        deviceRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull made while an earlier pull-started load is pending does nothing, so two
                // list requests never race to close the same animation.
                if (!refresh) {
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh = true;
                        loadData(false, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        // Without a network no request is sent, and the pull is closed at once
                        // with refreshFinish(1), the same code used for failed loads.
                        deviceRefreshView.refreshFinish(1);
                    }
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        //网络错误，点击事件
        deviceEmptyLayout.setClikListener(v -> {
            if (NetUtil.isNetworkConnected(ui)) {
                // Retries with true as the dialog flag and leaves refresh untouched, because this
                // path never started a pull animation.
                loadData(false, true);
            } else {
                PromptUtil.showToastShortId(ui, R.string.network);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ui));
        // Starts with no data; rows only appear when handlerDeviceResponse calls setNewData.
        deviceListAdapter = new DeviceListAdapter(null);
        mRecyclerView.setAdapter(deviceListAdapter);
        deviceListAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyDeviceBean bean = deviceListAdapter.getItem(position);
            // Only a getVaild value of 0 lets the tap open the device; any other value just shows
            // device_timeout_tip.
            int isTimeout = bean.getVaild();
            if (isTimeout == 0) {
                handleDevType(bean);
            } else {
                PromptUtil.showToastShortId(ui, R.string.device_timeout_tip);
            }
        });
        deviceListAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Passes isDevice true so the menu shows device entries, and returning true consumes
            // the press so the click listener does not fire too.
            showPopWindow(true, deviceListAdapter.getItem(position));
            return true;
        });
        // totalDy keeps the negative running sum of all vertical scroll deltas for the life of the
        // listener and writes it to setScrollY. For example, scrolling down by 30 and then by 10
        // leaves totalDy at -40 and calls setScrollY(-40).
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy -= dy;
                mRecyclerView.setScrollY(totalDy);
            }
        });
    }

    /**
     * isAuto suppresses error toasts and showDiag is handed to OkHttpUtil.get. A success goes to
     * handlerDeviceResponse. An error closes a pending pull with refreshFinish(1), then, unless
     * auto, checks connectivity at that moment to choose between the network toast and the generic
     * one.
     */
    private void loadData(boolean isAuto, boolean showDiag) {
        OkHttpUtil.get(ui, Api.DEVICE_URL, null, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (refresh) {
                    refresh = false;
                    deviceRefreshView.refreshFinish(1);
                }
                if (!isAuto) {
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
        }, showDiag);
    }

    /**
     * refreshFinish(0) is used after a readable response with code 0, or code 404.
     * refreshFinish(1) is used for any other code or an unparsable body. Every branch clears
     * refresh when it was set.
     */
    private void handlerDeviceResponse(String response) {
        // JsonUtil.getResult reads the code envelope; the body is parsed a second time into
        // DeviceBean only when the code is 0.
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == 0) {
                DeviceBean beans = JsonUtil.json2Obj(response, null, DeviceBean.class);
                if (beans != null) {
                    List<GroupBean> groups = beans.getGroup();
                    List<MyDeviceBean> devices = beans.getDevice();
                    // Both lists are read without null checks, so a code-0 body is expected to
                    // carry both arrays.
                    if (groups.size() == 0 && devices.size() == 0) {
                        if (refresh) {
                            refresh = false;
                            deviceRefreshView.refreshFinish(0);
                        }
                        // Even with nothing to show, setNewData and addHeadGroups still run, so
                        // rows and headers from an earlier load are cleared before the empty
                        // layout appears.
                        deviceListAdapter.setNewData(devices);
                        addHeadGroups(groups);
                        deviceEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        // The empty layout is hidden first, so a list that was empty on the
                        // previous load becomes visible again.
                        deviceEmptyLayout.setVisibility(View.GONE);
                        if (refresh) {
                            refresh = false;
                            deviceRefreshView.refreshFinish(0);
                        }
                        deviceListAdapter.setNewData(devices);
                        addHeadGroups(groups);
                    }
                } else {
                    // A body that does not parse into DeviceBean leaves the current rows and
                    // headers as they were and only closes a pending pull.
                    if (refresh) {
                        refresh = false;
                        deviceRefreshView.refreshFinish(1);
                    }
                }
            } else if (code == 404) {
                // A 404 is treated as "no devices": the list and its groups are cleared and the
                // empty layout is shown.
                deviceListAdapter.setNewData(null);
                deviceListAdapter.removeAllHeaderView();
                deviceEmptyLayout.setVisibility(View.VISIBLE);
                if (refresh) {
                    refresh = false;
                    deviceRefreshView.refreshFinish(0);
                }
            } else {
                // Codes other than 0 and 404 leave the list unchanged and close a pending pull as
                // a failure.
                if (refresh) {
                    refresh = false;
                    deviceRefreshView.refreshFinish(1);
                }
            }
        } else {
            // getResult returning null counts as a failed load in the same way.
            if (refresh) {
                refresh = false;
                deviceRefreshView.refreshFinish(1);
            }
        }
    }

    /**
     * 按设备类型进入对应界面
     */
    private void handleDevType(MyDeviceBean bean) {
        //先判断有没有摄像头
        switch (bean.getDevtype()) {
            // Passes the box id, name, master and agent to VideoActivity; this path does no
            // disable or expiry check.
            case "camera_hk":
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("cameraDevId", bean.getBox_id());
                intent.putExtra("cameraDevName", bean.getName());
                intent.putExtra("cameraDevMaster", bean.getMaster());
                intent.putExtra("cameraDevAgent", bean.getAgent());
                startActivity(intent);
                break;
            // The bundle is built first, but the screen opens only when the device is neither
            // disabled nor expired. Disable is checked first, so a device that is both shows
            // disable_tip.
            case "camera_ys":
                Bundle ezBundle = new Bundle();
                ezBundle.putString("EZ_DEVICE_SERIAL", bean.getBox_id());
                ezBundle.putString("EZ_VERIFY_CODE", bean.getVerify_code());
                ezBundle.putInt("cameraDevMaster", bean.getMaster());
                ezBundle.putInt("cameraDevAgent", bean.getAgent());
                ezBundle.putString("ezName", bean.getName());
                ezBundle.putInt("ezType", bean.getCamera_type());
                //设备被禁用或已过期时只提示
                if (bean.isDisable()) {
                    PromptUtil.showToastShortId(ui, R.string.disable_tip);
                } else if (bean.is_expire()) {
                    PromptUtil.showToastShortId(ui, R.string.expire_tip);
                } else {
                    Intent intent1 = null;
                    // camera_type 0 picks EzvizActivity and any other value picks
                    // EZChannelActivity; both receive the same bundle, including ezType.
                    if (bean.getCamera_type() == 0) {
                        intent1 = new Intent(getContext(), EzvizActivity.class);

                    } else {
                        intent1 = new Intent(getContext(), EZChannelActivity.class);
                    }
                    intent1.putExtras(ezBundle);
                    startActivity(intent1);
                }

                break;
            default:
                // Every other devtype is handed, with the whole bean, to Tool.skipHtml5.
                Tool.skipHtml5(ui, bean);
                break;
        }
    }

    /**
     * Builds a fresh bottom menu for a device (isDevice true, item a MyDeviceBean) or a group
     * (isDevice false, item a GroupBean). Every click dismisses the menu first. The share, check,
     * fault and info entries cast item to MyDeviceBean, and they are hidden in the group menu, so
     * those casts only meet device items.
     */
    private void showPopWindow(boolean isDevice, Object item) {
        popWindow = new MyBottomPopWindow(ui, v -> {
            popWindow.dismiss();
            switch (v.getId()) {
                case R.id.rename:
                    rename(item);
                    break;
                case R.id.share_text: {
                    MyDeviceBean bean = (MyDeviceBean) item;
                    Map<String, String> params = new HashMap<>();
                    params.put("box_id", bean.getBox_id());
                    Map<String, String> heads = new HashMap<>();
                    // The user id sent as a header comes from shared preferences and defaults to
                    // an empty string.
                    heads.put("userid", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                    OkHttpUtil.get(ui, Api.CHECK_PERSSION, heads, params, null, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            PromptUtil.showToastShortId(ui, R.string.perssion_tip);
                        }

                        @Override
                        public void onResult(String response) {
                            // DeviceShareActivity opens only when the code is 0 and data.perssion
                            // is 1. Every other outcome, such as a null parse result, a missing
                            // data object, another code or a request error, shows the same
                            // perssion_tip toast.
                            JSONObject json = JSON.parseObject(response);
                            if (json != null) {
                                int code = json.getIntValue("code");
                                if (code == 0) {
                                    JSONObject jobj = json.getJSONObject("data");
                                    if (jobj != null) {
                                        int perssion = jobj.getIntValue("perssion");
                                        if (perssion == 1) {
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
                }
                case R.id.check_text: {
                    MyDeviceBean bean = (MyDeviceBean) item;
                    // The check, fault and info entries build the same H5Bean from the device and
                    // from stored language, user id and token, with language defaulting to "zh".
                    // They differ only in boxfunc: box_patrol, box_fault or box_info. The bean is
                    // sent as JSON in the "h5" extra, with the device url as startUrl.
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
                }
                case R.id.upfault_text: {
                    MyDeviceBean bean = (MyDeviceBean) item;
                    // Same H5Bean as the check entry except that boxfunc is box_fault. This entry
                    // is never hidden for devices, so every device menu offers it.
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
                    h5.setBoxfunc("box_fault");
                    String h5param = JsonUtil.obj2Json(h5);
                    Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                    intent.putExtra("startUrl", bean.getUrl());
                    intent.putExtra("fileNames", bean.getName());
                    intent.putExtra("h5", h5param);
                    ui.startActivity(intent);
                    break;
                }
                case R.id.infor_text: {
                    MyDeviceBean bean = (MyDeviceBean) item;
                    // Same H5Bean as the check entry except that boxfunc is box_info; it is
                    // visible only for the devtypes listed below.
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
                    h5.setBoxfunc("box_info");
                    String h5param = JsonUtil.obj2Json(h5);
                    Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                    intent.putExtra("startUrl", bean.getUrl());
                    intent.putExtra("fileNames", bean.getName());
                    intent.putExtra("h5", h5param);
                    ui.startActivity(intent);
                    break;
                }
                case R.id.del:
                    // isDevice is passed on so delete picks the matching dialog text, URL and id
                    // field.
                    delete(isDevice, item);
                    break;
                case R.id.cancel:
                    popWindow.dismiss();
                    break;
            }
        });
        // The check and info entries appear only for devtypes ups, eps, ac, hsbat, D072, D072_sp,
        // hs and hsbat2. For example, a camera_ys device gets a menu without them.
        if (isDevice) {
            popWindow.setViewText(R.id.del, R.string.device_remove);
            MyDeviceBean bean = (MyDeviceBean) item;
            String devType = bean.getDevtype();
            if (devType.equals("ups") || devType.equals("eps") || devType.equals("ac") || devType.equals("hsbat") || devType.equals("D072") || devType.equals("D072_sp")||devType.equals("hs")||devType.equals("hsbat2")) {
                popWindow.setVisibilty(R.id.check_text, View.VISIBLE);
                popWindow.setVisibilty(R.id.infor_text, View.VISIBLE);
            } else {
                popWindow.setVisibilty(R.id.check_text, View.GONE);
                popWindow.setVisibilty(R.id.infor_text, View.GONE);
            }
        } else {
            // The group menu hides the four device-only entries and relabels delete as removing
            // the group.
            popWindow.setVisibilty(R.id.check_text, View.GONE);
            popWindow.setVisibilty(R.id.infor_text, View.GONE);
            popWindow.setVisibilty(R.id.share_text, View.GONE);
            popWindow.setVisibilty(R.id.upfault_text, View.GONE);
            popWindow.setViewText(R.id.del, R.string.device_rmgroup);
        }
        // del_f is hidden in both menus.
        popWindow.setVisibilty(R.id.del_f, View.GONE);
        popWindow.showPopupWindow(view, 0);
    }

    /**
     * Asks for confirmation with text chosen by item kind. On confirm it sends a DELETE with the
     * box id or group id under "data" to DEL_URL or DEL_GROUP_URL. Both responses go to
     * handlerDelResponse; a request error shows device_del_fail, and cancelling does nothing.
     */
    private void delete(boolean isDevice, Object item) {
        int content;
        if (isDevice) {
            content = R.string.dialog_del;
        } else {
            content = R.string.dialog_delgp;
        }
        PromptUtil.showDialogById(ui, R.string.dialog_title, content, R.string.dialog_btn_pos, R.string.dialog_btn_neg, true, new MyDialogListener() {
            @Override
            public void onPositive() {
                if (isDevice) {
                    if (item != null) {
                        MyDeviceBean bean = (MyDeviceBean) item;
                        Map<String, String> params = new HashMap<>();
                        params.put("data", bean.getBox_id());
                        OkHttpUtil.commonMethod(ui, "DELETE", Api.DEL_URL, params, null, null, null, TAG, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                PromptUtil.showToastShortId(ui, R.string.device_del_fail);
                            }

                            @Override
                            public void onResult(String response) {
                                handlerDelResponse(response);
                            }
                        }, false);
                    }
                } else {
                    if (item != null) {
                        GroupBean bean = (GroupBean) item;
                        Map<String, String> params = new HashMap<>();
                        params.put("data", bean.getGroup_id());
                        OkHttpUtil.commonMethod(ui, "DELETE", Api.DEL_GROUP_URL, params, null, null, null, TAG, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                PromptUtil.showToastShortId(ui, R.string.device_del_fail);
                            }

                            @Override
                            public void onResult(String response) {
                                handlerDelResponse(response);
                            }
                        }, false);
                    }
                }
            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * Code 0 shows success and reloads with isAuto true, so a failed reload after a successful
     * delete stays silent. A null parse result and code 404 show device_del_fail, and any other
     * code shows nothing.
     */
    private void handlerDelResponse(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean == null) {
            PromptUtil.showToastShortId(ui, R.string.device_del_fail);
        } else {
            int code = bean.getCode();
            if (code == 0) {
                PromptUtil.showToastShortId(ui, R.string.device_del_succ);
                loadData(true, false);
            } else if (code == 404) {
                PromptUtil.showToastShortId(ui, R.string.device_del_fail);
            }
        }
    }

    /**
     * Picks the mode by type: a GroupBean sends tran_flag rename_gp with group_id, and anything
     * else is treated as a MyDeviceBean and sends rename_dev with box_id. The current name always
     * travels under fileNames.
     */
    private void rename(Object obj) {
        String name;
        Bundle bundle = new Bundle();
        if (obj instanceof GroupBean) {
            GroupBean bean = (GroupBean) obj;
            name = bean.getName();
            bundle.putString("tran_flag", "rename_gp");
            bundle.putString("group_id", bean.getGroup_id());
        } else {
            MyDeviceBean bean = (MyDeviceBean) obj;
            name = bean.getName();
            bundle.putString("tran_flag", "rename_dev");
            bundle.putString("box_id", bean.getBox_id());
        }
        bundle.putString("fileNames", name);
        readyGo(RenameUI.class, bundle);
    }

    private void enterDevice() {
        PromptUtil.showToastShort(ui, "test123456");
    }

    @Override
    protected void onEventComming(EventData data) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Cancels any earlier timer first, so repeated visibility events never leave two timers
     * polling. The first reload comes after 10 s and then every 15 s; for example, becoming
     * visible at t=0 reloads at 10 s, 25 s and 40 s.
     */
    public void setRefreshData() {
        //先取消
        cancleRefreshData();
        if (timer1 == null)
            timer1 = new Timer();
        task1 = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts a message and leaves the reload
                // to the handler.
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        long time1 = 10000;
        long time = 15000;

        timer1.schedule(task1, time1, time);
    }

    /**
     * 关闭定时器
     */
    protected void cancleRefreshData() {
        // Timer.cancel drops its scheduled tasks, and the nulls let setRefreshData start again
        // from scratch. Messages already posted to the handler stay in its queue.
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
        // Polling runs only while the fragment is visible, and onUserInvisible stops it.
        setRefreshData();
    }

    @Override
    protected void onUserInvisible() {
        cancleRefreshData();
    }

    @Override
    public void onDestroy() {
        // Cancels the requests tagged with TAG and stops polling before the base class teardown.
        OkHttpUtil.cancelRequest(TAG);
        cancleRefreshData();
        super.onDestroy();
    }

    /**
     * Binds one device row: the icon, name, box id, a status text and colour, an optional risk
     * badge and an optional expiry date.
     */
    class DeviceListAdapter extends BaseQuickAdapter<MyDeviceBean, BaseViewHolder> {

        public DeviceListAdapter(List data) {
            super(R.layout.item_mydevice_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyDeviceBean item) {
            // Glide shows icon_fail both while loading and when the icon URL fails.
            Glide.with(ui).load(item.getIcon()).placeholder(R.drawable.icon_fail).error(R.drawable.icon_fail).crossFade().into((ImageView) helper.getView(R.id.mydevice_icon));
            helper.setText(R.id.device_name, item.getName());
            TextView tvDeviceModel = helper.getView(R.id.device_model);
            // Status -3 shows dormancy. Status 0 and 5 depend on boxstatus. Statuses 1, 7, 9, 11,
            // 13 and 15 are normal, while 2, 3, 8, 10, 12, 14 and 16 are warnings. Status 4 shows
            // closed, and any other value shows the default text in grey.
            switch (item.getStatus()) {
                case -3:
                    tvDeviceModel.setText(R.string.dormancy_text);//休眠
                    tvDeviceModel.setTextColor(Color.parseColor("#30C97F"));
                    break;
                case -1:
                    // Status -1 clears the text but sets no colour, so the recycled view keeps the
                    // colour of its previous binding.
                    tvDeviceModel.setText("");
                    break;
                case 0:
                    // boxstatus 0, 1 and 2 each pick a text, and any other value falls back to the
                    // same text as 1.
                    switch (item.getBoxstatus()) {
                        case 0:
                            tvDeviceModel.setText(R.string.device_model_ndis);
                            break;
                        case 1:
                            tvDeviceModel.setText(R.string.device_model_conn);
                            break;
                        case 2:
                            tvDeviceModel.setText(R.string.device_model_no);
                            break;
                        default:
                            tvDeviceModel.setText(R.string.device_model_conn);
                            break;
                    }
                    tvDeviceModel.setTextColor(Color.parseColor("#FF999999"));
                    break;
                case 1:
                case 7:
                case 9:
                case 11:
                case 13:
                case 15:
                    tvDeviceModel.setText(R.string.device_model_nor);
                    tvDeviceModel.setTextColor(Color.parseColor("#30C97F"));
                    break;
                case 2:
                case 3:
                case 8:
                case 10:
                case 12:
                case 14:
                case 16:
                    tvDeviceModel.setText(R.string.device_model_warn);
                    tvDeviceModel.setTextColor(Color.parseColor("#EB8D01"));
                    break;
                case 4:
                    tvDeviceModel.setText(R.string.device_model_clos);
                    tvDeviceModel.setTextColor(Color.parseColor("#EB8D01"));
                    break;
                case 5:
                    // boxstatus 9 picks ddis, and every other value, 8 included, shows dis.
                    switch (item.getBoxstatus()) {
                        case 8:
                            tvDeviceModel.setText(R.string.device_model_dis);
                            break;
                        case 9:
                            tvDeviceModel.setText(R.string.device_model_ddis);
                            break;
                        default:
                            tvDeviceModel.setText(R.string.device_model_dis);
                            break;
                    }
                    tvDeviceModel.setTextColor(Color.parseColor("#FF9C2d"));
                    break;
                default:
                    tvDeviceModel.setText(R.string.device_model_default);
                    tvDeviceModel.setTextColor(Color.parseColor("#FF999999"));
                    break;
            }
            // The risk badge is hidden for the six normal statuses whatever the risk level. Other
            // statuses show one of three labels for riskLevel 1 to 3 and hide the badge otherwise.
            // For example, status 2 with riskLevel 3 shows the third label in #FF0C0d, while
            // status 1 with riskLevel 3 shows nothing.
            int status = item.getStatus();
            switch (status) {
                case 1:
                case 7:
                case 9:
                case 11:
                case 13:
                case 15:
                    helper.setVisible(R.id.device_warn, false);
                    break;
                default:
                    int level = item.getRiskLevel();
                    switch (level) {
                        case 1:
                            helper.setText(R.id.device_warn, "低风险");
                            helper.setVisible(R.id.device_warn, true);
                            helper.setTextColor(R.id.device_warn, Color.parseColor("#F4EA2A"));
                            break;
                        case 2:
                            helper.setText(R.id.device_warn, "中风险");
                            helper.setVisible(R.id.device_warn, true);
                            helper.setTextColor(R.id.device_warn, Color.parseColor("#EB8D01"));
                            break;
                        case 3:
                            helper.setText(R.id.device_warn, "高风险");
                            helper.setVisible(R.id.device_warn, true);
                            helper.setTextColor(R.id.device_warn, Color.parseColor("#FF0C0d"));
                            break;
                        default:
                            helper.setVisible(R.id.device_warn, false);
                            break;
                    }
                    break;
            }
            helper.setText(R.id.device_code, item.getBox_id());
            // The date and its tip label are toggled together, and the date is shown only when
            // show_expire_date is set, formatted by TimeUtil.strFormatStr.
            if (item.isShow_expire_date()) {
                helper.setVisible(R.id.device_timeout, true);
                helper.setVisible(R.id.device_time_tip, true);
                helper.setText(R.id.device_timeout, TimeUtil.strFormatStr(item.getExpire_date()));
            } else {
                helper.setVisible(R.id.device_timeout, false);
                helper.setVisible(R.id.device_time_tip, false);
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    private void skipToScanfUI() {
        Bundle bundle = new Bundle();
        // Both entry routes, an immediate grant and a later permission result, open the scanner
        // with "add" under the "data" key.
        bundle.putString("data", "add");
        readyGo(MipcaActivityCapture.class, bundle);
    }

    /**
     * Builds a new top menu on each call, anchored to the right toolbar button, with the
     * add-device row hidden. Only add_group reacts: it dismisses the menu and opens RenameUI with
     * tran_flag group and parent "-1".
     */
    private void showTopPopWindow() {
        topPopWindow = new MyPopWindow(ui, v -> {
            switch (v.getId()) {
                case R.id.add_group:
                    topPopWindow.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("tran_flag", "group");
                    bundle.putString("parent", "-1");
                    readyGo(RenameUI.class, bundle);
                    break;

            }
        });
        topPopWindow.setVisibilty(R.id.layout_add_device, View.GONE);
        topPopWindow.setViewText(R.id.add_group, R.string.device_add_group);
        topPopWindow.showPopupWindow(deviceToolbar.getRightBtn());
    }

    /**
     * Clears all headers first, so repeated loads replace the groups instead of appending
     * duplicates. Each header keeps its GroupBean as the view tag for the long-press menu.
     * group_id and groupName are captured as locals for the click that opens SecondDeviceUI.
     */
    private void addHeadGroups(List<GroupBean> groups) {
        deviceListAdapter.removeAllHeaderView();
        for (int i = 0; i < groups.size(); i++) {
            GroupBean groupBean = groups.get(i);
            View convertView = LayoutInflater.from(ui).inflate(R.layout.item_group_layout, null);
            TextView group_name = convertView.findViewById(R.id.group_name);
            TextView device_num = convertView.findViewById(R.id.device_num);
            group_name.setText(groupBean.getName());
            // Concatenating with "" passes the number as text, not as a string resource id.
            device_num.setText("" + groupBean.getNum());
            convertView.setTag(groupBean);
            String group_id = groupBean.getGroup_id();
            String groupName = groupBean.getName();
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("group_id", group_id);
                    bundle.putString("group_name", groupName);
                    readyGo(SecondDeviceUI.class, bundle);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPopWindow(false, v.getTag());
                    return true;
                }
            });
            // Inserting at index i keeps the headers in the server's order above the device rows.
            deviceListAdapter.addHeaderView(convertView, i);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA:
                // An empty result array does nothing. Otherwise 0, the value of
                // PackageManager.PERMISSION_GRANTED, opens the scanner, and any other value shows
                // prompt_camera.
                if (grantResults.length > 0) {
                    if (grantResults[0] == 0) {
                        skipToScanfUI();
                    } else {
                        PromptUtil.showToastLongId(ui, R.string.prompt_camera);
                    }
                }
                break;
        }
    }
}
