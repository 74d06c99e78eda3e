/*
 * Shows the devices and child groups inside one device group and keeps that list current. The
 * group id and title arrive as intent extras, and loadData fetches the group contents over HTTP.
 * handlerDeviceResponse then either shows the empty layout or hands the lists to createView, which
 * inflates one row per child group and one row per device. A Timer started in onResume posts MSG_1
 * to the main-thread Handler every 15 seconds, which triggers a silent reload until onPause
 * cancels it. Long-pressing a row opens a bottom menu for rename, share, H5 pages,
 * remove-from-group and delete, and each successful delete reloads the list.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.model.responseModel.DeviceBean;
import com.f1005468593.hxs.model.responseModel.GroupBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.video.activity.EZChannelActivity;
import com.f1005468593.hxs.ui.video.activity.EzvizActivity;
import com.f1005468593.hxs.ui.video.activity.VideoActivity;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.PullableScrollView;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;
import com.tools.time.TimeUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyBottomPopWindow;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.MyPopWindow;
import com.tools.widgets.MyToolBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 二级分组
 */
public class SecondDeviceUI extends BaseActivity {
    /**
     * Tag for the list, remove-from-group and delete requests, so onDestroy can cancel all of them
     * with OkHttpUtil.cancelRequest; the share-permission request passes null instead and is not
     * covered.
     */
    private static final String TAG = SecondDeviceUI.class.getSimpleName();
    private MyToolBar second_toolbar;
    private EmptyLayout second_empty_layout;
    private LinearLayout linear_bar;//虚拟状态栏
    private PullToRefreshLayout second_refresh_view;
    private PullableScrollView second_list;
    private LinearLayout second_device_layout;//内容布局

    /**
     * Set only by a pull gesture, and cleared by whichever response path calls refreshFinish;
     * while it is true, further pulls are ignored.
     */
    private boolean refresh = false;//是否正在下拉刷新
    /**
     * Id of the group being shown, read from the "group_id" extra; it is sent with every list
     * request and becomes the parent for groups or devices added from the top menu.
     */
    String group_id = "";

    /**定时刷新*/
    Timer timer1;
    /**
     * Replaced with a fresh task on each setRefreshData call, because a TimerTask can be scheduled
     * only once.
     */
    TimerTask task1;
    /**
     * The only message the Handler acts on; it marks one polling tick.
     */
    public static final int MSG_1 = 1;//刷新设备状态轮询

    @Override
    public int bindLayout() {
        return R.layout.ui_second_device;
    }

    @Override
    protected void initView() {
        second_toolbar = (MyToolBar) findViewById(R.id.second_toolbar);
        second_empty_layout = (EmptyLayout) findViewById(R.id.second_empty_layout);
        linear_bar = (LinearLayout) findViewById(R.id.linear_bar);
        // The status-bar placeholder goes through the base class helper first and is then hidden
        // for this screen.
        translucentStatus(linear_bar);
        linear_bar.setVisibility(View.GONE);
        second_refresh_view = (PullToRefreshLayout) findViewById(R.id.second_refresh_view);
        second_list = (PullableScrollView) findViewById(R.id.second_list);
        second_device_layout = (LinearLayout) findViewById(R.id.second_device_layout);
        //加载返回键背景图片
        second_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        second_toolbar.getLeftBtn().setVisibility(View.VISIBLE);

        second_toolbar.getRightBtn().setBackgroundResource(R.drawable.add_selector);
        second_toolbar.getRightBtn().setVisibility(View.VISIBLE);


        // Child groups reopen this chain with the same "group_id" and "group_name" keys (see the
        // group row click in createView), so these keys must stay in step with those extras.
        Intent intent = getIntent();
        if (intent != null) {
           Bundle bundle = intent.getExtras();
            if (bundle != null) {
                group_id = bundle.getString("group_id");
                second_toolbar.setToolbar_title(bundle.getString("group_name"));
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops polling while the screen is hidden, so background ticks do not reload the list.
        cancleRefreshData();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restarts polling; the first tick fires 50 ms later, so the list also reloads after
        // returning from rename, add or share screens.
        setRefreshData();
        super.onResume();
    }

    @Override
    protected void initViewEvent() {
        second_toolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        second_toolbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopPopWindow();
            }
        });
        //刷新加载
        second_refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Drops a second pull while the first request is still running, so only one
                // response clears the flag and finishes the header.
                if (refresh) {
                    return;
                }
                if (NetUtil.isNetworkConnected(SecondDeviceUI.this)) {
                    refresh = true;
                    loadData(false, false);
                } else {
                    PromptUtil.showToastShortId(SecondDeviceUI.this, R.string.network);
                    // Without a network no request is made, so the header must be finished here
                    // with the failure code 1, or it would stay in its refreshing state.
                    second_refresh_view.refreshFinish(1);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        second_empty_layout.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty placeholder retries the load with the progress dialog shown
                // (showDialog true), unlike pull and polling reloads.
                if (NetUtil.isNetworkConnected(SecondDeviceUI.this)) {
                    loadData(false, true);
                } else {
                    PromptUtil.showToastShortId(SecondDeviceUI.this, R.string.network);
                }
            }
        });

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    /**
     * isAuto marks a polling tick: on error it suppresses the network or generic toast, so a
     * background failure every 15 s stays silent. showDialog is passed straight to OkHttpUtil.
     * Success goes through handlerDeviceResponse; failure only finishes a pending pull.
     */
    private void loadData(final boolean isAuto, boolean showDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("group_id", group_id);
        OkHttpUtil.get(this, "https://api.devicecloud.example/native/device/group/index?", null, params, TAG, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                // A failed request must still close a pending pull with code 1, otherwise refresh
                // stays true and every later pull is ignored.
                if (refresh) {
                    refresh = false;
                    second_refresh_view.refreshFinish(1);
                }

                if (!isAuto) {
                    if (!NetUtil.isNetworkConnected(SecondDeviceUI.this)) {
                        PromptUtil.showToastShortId(SecondDeviceUI.this, R.string.network);
                    } else {
                        PromptUtil.showToastShortId(SecondDeviceUI.this, R.string.comon_tip);
                    }
                }
            }

            @Override
            public void onResult(String response) {
                // The success path leaves all parsing, refresh-finishing and view rebuilding to
                // handlerDeviceResponse.
                handlerDeviceResponse(response);
            }
        }, showDialog);
    }


    /**
     * The response is parsed twice: first the envelope via JsonUtil.getResult for its code, then,
     * only on code 0, the full DeviceBean. Success-like outcomes (data shown, empty, or 404)
     * finish a pull with 0. An unparsable envelope, a null DeviceBean or any other code finishes
     * it with 1 and leaves the current rows untouched.
     */
    private void handlerDeviceResponse(String result) {
        MessageBean messageBean = JsonUtil.getResult(result);
        if (messageBean == null) {
            if (refresh) {
                refresh = false;
                second_refresh_view.refreshFinish(1);
            }
        } else {
            int code = messageBean.getCode();
            if (code == 0) {
                // A null DeviceBean on code 0 is treated as a failure, and the previous rows stay
                // on screen.
                DeviceBean deviceBean = JsonUtil.json2Obj(result, null, DeviceBean.class);
                if (deviceBean != null) {
                    //clear control
                    second_device_layout.removeAllViews();
                    // The empty placeholder shows only when both lists are empty; for example 0
                    // groups and 2 devices still hides it and builds two device rows.
                    List<GroupBean> groups = deviceBean.getGroup();
                    List<MyDeviceBean> devices = deviceBean.getDevice();
                    //不存在分组与设备 添加空白提示
                    if (groups.size() == 0 && devices.size() == 0) {
                        if (refresh) {
                            refresh = false;
                            second_refresh_view.refreshFinish(0);
                        }
                        second_empty_layout.setVisibility(View.VISIBLE);
                    } else {
                        second_empty_layout.setVisibility(View.GONE);
                        if (refresh) {
                            refresh = false;
                            second_refresh_view.refreshFinish(0);
                        }//创建view
                        // The pull header is finished before building rows, so a long list does
                        // not delay closing it.
                        createView(groups, devices);
                    }
                } else {
                    if (refresh) {
                        refresh = false;
                        second_refresh_view.refreshFinish(1);
                    }
                }

            } else if (code == 404) {
                // Code 404 is handled as "group has no content": the rows are cleared, the
                // placeholder is shown and a pull finishes as successful (0).
                second_device_layout.removeAllViews();
                second_empty_layout.setVisibility(View.VISIBLE);
                if (refresh) {
                    refresh = false;
                    second_refresh_view.refreshFinish(0);
                }
            } else {
                // Other non-zero codes keep the existing rows and placeholder state and only close
                // a pending pull as failed.
                if (refresh) {
                    refresh = false;
                    second_refresh_view.refreshFinish(1);
                }
            }
        }
    }

    /**
     * Group rows are added first, then device rows, so child groups always sit above devices. Each
     * row's tag carries its bean, and the long-click handlers pass that tag to showPopWindow. That
     * tag type is what lets the menu and rename tell a group from a device.
     */
    protected void createView(List<GroupBean> groups, final List<MyDeviceBean> devices) {
        int groupsize = groups.size();
        int devicesize = devices.size();
        View convertView;
        for (int i = 0; i < groupsize; i++) {
            final GroupBean groupbean = groups.get(i);
            //分组
            convertView = LayoutInflater.from(this).inflate(R.layout.item_group_layout, null);
            // Each group row is a fresh inflate of item_group_layout with no parent; it is
            // attached by addView at the end of the iteration.
            TextView group_name = (TextView) convertView.findViewById(R.id.group_name);
            TextView device_num = (TextView) convertView.findViewById(R.id.device_num);
            group_name.setText(groupbean.getName());
            // Concatenating "" turns the count into a String; TextView.setText(int) would treat
            // the number as a string resource id and fail to find it.
            device_num.setText(groupbean.getNum() + "");
            // The GroupBean tag is what showPopWindow receives as target, and rename and delete
            // later cast it back to GroupBean.
            convertView.setTag(groupbean);
            final String id = groupbean.getGroup_id();
            final String groupname = groupbean.getName();
            // Opening a child group goes to ThreeDeviceUI, passing the same two keys this screen
            // reads in initView.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("group_id", id);
                    bundle.putString("group_name", groupname);
                    startUI(ThreeDeviceUI.class, bundle);
                }
            });
            // false marks a group menu, which hides all device-only entries, so the only casts the
            // menu can reach are in rename and delete.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //回调的对象
                    showPopWindow(false, v.getTag());
                    return true;
                }
            });
            // Appending in list order keeps the rows in server order.
            second_device_layout.addView(convertView);


        }

        for (int j = 0; j < devicesize; j++) {
            final MyDeviceBean deviceBean = devices.get(j);
            // Device rows use item_mydevice_list; the same convertView variable is reused, but
            // each iteration inflates a new view.
            convertView = LayoutInflater.from(this).inflate(R.layout.item_mydevice_list, null);
            ImageView mydevice_icon = (ImageView) convertView.findViewById(R.id.mydevice_icon);
            TextView device_name = (TextView) convertView.findViewById(R.id.device_name);
            TextView device_model = (TextView) convertView.findViewById(R.id.device_model);
            TextView device_warn = (TextView) convertView.findViewById(R.id.device_warn);
            TextView device_code = (TextView) convertView.findViewById(R.id.device_code);
            TextView device_timeout = (TextView) convertView.findViewById(R.id.device_timeout);//过期时间
            TextView device_time_tip = (TextView) convertView.findViewById(R.id.device_time_tip);//过期时间显示提示
            // The click handler reads the bean back from this tag, not from the captured loop
            // variable.
            convertView.setTag(deviceBean);
            // icon_fail is used both while loading and on error, so a bad or missing icon URL
            // still shows an image.
            Glide.with(this).load(deviceBean.getIcon()).placeholder(R.drawable.icon_fail).error(R.drawable.icon_fail).crossFade().into(mydevice_icon);
            device_name.setText(deviceBean.getName());

            // Maps the numeric status to a label and colour. For example, status 7 falls into the
            // 1/7/9/11/13/15 group: device_model_nor in #30C97F. Status 14 gives device_model_warn
            // in #EB8D01. Any status not listed gives device_model_default in #FF999999.
            switch (deviceBean.getStatus()) {
                case -3:
                    device_model.setText(R.string.dormancy_text);
                    device_model.setTextColor(Color.parseColor("#30C97F"));
                    break;
                case 0:
                    // For status 0 the box status picks the label (0, 1 or 2); any other value
                    // falls back to the same text as 1, and all of them use grey.
                    switch (deviceBean.getBoxstatus()) {
                        case 0:
                            device_model.setText(R.string.device_model_ndis);
                            break;
                        case 1:
                            device_model.setText(R.string.device_model_conn);
                            break;
                        case 2:
                            device_model.setText(R.string.device_model_no);
                            break;
                        default:
                            device_model.setText(R.string.device_model_conn);
                    }
                    device_model.setTextColor(Color.parseColor("#FF999999"));
                    break;
                // These six statuses are the only ones for which the risk badge below is always
                // hidden.
                case 1:
                case 7:
                case 9:
                case 11:
                case 13:
                case 15:
                    device_model.setText(R.string.device_model_nor);
                    device_model.setTextColor(Color.parseColor("#30C97F"));
                    break;
                case 2:
                case 3:
                case 8:
                case 10:
                case 12:
                case 14:
                case 16:
                    device_model.setText(R.string.device_model_warn);
                    device_model.setTextColor(Color.parseColor("#EB8D01"));
                    break;

                case 4:
                    device_model.setText(R.string.device_model_clos);
                    device_model.setTextColor(Color.parseColor("#EB8D01"));

                    break;
                case 5:
                    // For status 5 only box status 9 gives device_model_ddis; 8 and every other
                    // value give device_model_dis.
                    switch (deviceBean.getBoxstatus()) {
                        case 8:
                            device_model.setText(R.string.device_model_dis);
                            break;
                        case 9:
                            device_model.setText(R.string.device_model_ddis);
                            break;
                        default:
                            device_model.setText(R.string.device_model_dis);
                    }
                    device_model.setTextColor(Color.parseColor("#FF9C2D"));
                    break;
                default:
                    device_model.setText(R.string.device_model_default);
                    device_model.setTextColor(Color.parseColor("#FF999999"));
            }

            // The risk badge depends on both fields. A status in 1/7/9/11/13/15 hides it whatever
            // the risk level is. Otherwise risk levels 1, 2 and 3 show low, medium or high risk
            // text in yellow, orange or red, and any other level hides it. For example, status 2
            // with riskLevel 3 shows the high-risk badge in #FF0C0d.
            switch (deviceBean.getStatus()) {
                case 1:
                case 7:
                case 9:
                case 11:
                case 13:
                case 15:
                    device_warn.setVisibility(View.GONE);
                    break;
                default:
                    // The badge's visibility is set in every branch, so a freshly inflated row
                    // never keeps the layout's default state.
                    switch (deviceBean.getRiskLevel()) {
                        case 1:
                            device_warn.setText("低风险");
                            device_warn.setVisibility(View.VISIBLE);
                            device_warn.setTextColor(Color.parseColor("#F4EA2A"));
                            break;
                        case 2:
                            device_warn.setText("中风险");
                            device_warn.setVisibility(View.VISIBLE);
                            device_warn.setTextColor(Color.parseColor("#EB8D01"));
                            break;
                        case 3:
                            device_warn.setText("高风险");
                            device_warn.setVisibility(View.VISIBLE);
                            device_warn.setTextColor(Color.parseColor("#FF0C0d"));
                            break;
                        default:
                            device_warn.setVisibility(View.GONE);
                            break;
                    }
                    break;
            }

            // The box id is shown as the device code and is also the key every device request in
            // this file sends.
            device_code.setText(deviceBean.getBox_id());
            //SN过期时间 状态
            if (deviceBean.isShow_expire_date()) {
                // The expiry date and its caption are shown or hidden together, and the date
                // string is reformatted by TimeUtil.strFormatStr.
                device_timeout.setVisibility(View.VISIBLE);
                device_time_tip.setVisibility(View.VISIBLE);
                device_timeout.setText(TimeUtil.strFormatStr(deviceBean.getExpire_date()));
            } else {
                device_timeout.setVisibility(View.GONE);
                device_time_tip.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a device whose getVaild() is 0 can be opened; any other value shows
                    // device_timeout_tip instead.
                    MyDeviceBean bean = (MyDeviceBean) v.getTag();
                    int istimeout = bean.getVaild();
                    if (istimeout == 0) {
                        handleDevType(bean);
                    } else {
                        PromptUtil.showToastShortId(SecondDeviceUI.this, R.string.device_timeout_tip);
                    }

                }
            });
            // true marks a device menu, so the menu may cast its target to MyDeviceBean.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //回调的对象
                    showPopWindow(true, v.getTag());
                    return true;
                }
            });
            second_device_layout.addView(convertView);

        }
    }


    /**
     * 处理设备打开类型   h5   原生视屏  hk视屏
     */
    private void handleDevType(final MyDeviceBean bean) {
        // Routes by devtype: "camera_hk" and "camera_ys" open native video screens, and every
        // other type, including all non-camera devices, goes to Tool.skipHtml5 with the whole
        // bean.
        Intent intent;
        // A switch on a String calls the value's hashCode, so it needs a non-null devtype.
        switch (bean.getDevtype()) {
            case "camera_hk":
                intent = new Intent(SecondDeviceUI.this, VideoActivity.class);
                intent.putExtra("cameraDevId", bean.getBox_id());
                intent.putExtra("cameraDevName", bean.getName());//设备名称
                intent.putExtra("cameraDevMaster", bean.getMaster());//master id
                intent.putExtra("cameraDevAgent", bean.getAgent());//agent id
                startActivity(intent);
                break;
            case "camera_ys":
                // The camera extras go in a Bundle so the same set can be attached to whichever
                // activity is chosen below.
                Bundle ezBundle = new Bundle();
                ezBundle.putString("EZ_DEVICE_SERIAL", bean.getBox_id());
                ezBundle.putString("EZ_VERIFY_CODE", bean.getVerify_code());
                ezBundle.putString("ezName", bean.getName());//设备名称
                ezBundle.putInt("ezType", bean.getCamera_type());
                ezBundle.putInt("cameraDevMaster", bean.getMaster());//master id
                ezBundle.putInt("cameraDevAgent", bean.getAgent());//agent id
                // Camera type 0 opens EzvizActivity; any other value opens EZChannelActivity, both
                // with the same bundle.
                if (bean.getCamera_type() == 0) {
                    intent = new Intent(SecondDeviceUI.this, EzvizActivity.class);
                } else {
                    intent = new Intent(SecondDeviceUI.this, EZChannelActivity.class);
                }
                intent.putExtras(ezBundle);
                startActivity(intent);
                break;
            default:
                // The fallback hands the bean to Tool.skipHtml5 without checking devtype.
                Tool.skipHtml5(this, bean);
                break;

        }
    }

    /**
     * Kept in a field so the click listener can dismiss the menu that is showing; each long press
     * replaces it with a new window.
     */
    MyBottomPopWindow popWindow;

    /**
     * Builds a new bottom menu for each long press. The click listener dismisses it first and then
     * runs the chosen action on target. After the listener is set, isDevice decides which entries
     * are visible and how they are labelled. The menu is anchored to the main_id view.
     */
    private void showPopWindow(final boolean isDevice, final Object target) {
        popWindow = new MyBottomPopWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the switch means every action, including ones that start a new
                // screen or a dialog, closes the menu first.
                popWindow.dismiss();
                switch (v.getId()) {
                    case R.id.rename:
                        rename(target);
                        break;
                    case R.id.share_text:
                        // Only reachable from a device menu, because the group menu hides
                        // share_text, so the cast holds.
                        final MyDeviceBean shareBean = (MyDeviceBean) target;
                        //权限检查
                        Map<String, String> params = new HashMap<>();
                        params.put("box_id", shareBean.getBox_id());
                        Map<String, String> heads = new HashMap<>();
                        // The permission check sends the stored user id as a header and the box id
                        // as a query parameter; no progress dialog is shown (last argument false).
                        heads.put("userid", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                        OkHttpUtil.get(SecondDeviceUI.this, "https://api.devicecloud.example/api/dev/devSharePer", heads, params, null, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                PromptUtil.showToastShortId(SecondDeviceUI.this, R.string.perssion_tip);
                            }

                            @Override
                            public void onResult(String response) {

                                // The share screen opens only when the code is 0, data exists and
                                // its "perssion" field is 1. A null body, a non-zero code, missing
                                // data, any other permission value, or a request error all show
                                // the same perssion_tip toast.
                                JSONObject json = JSON.parseObject(response);
                                if (json != null) {
                                    int code = json.getIntValue("code");
                                    if (code == 0) {
                                        JSONObject dataObj = json.getJSONObject("data");
                                        if (dataObj != null) {
                                            int perssion = dataObj.getIntValue("perssion");
                                            if (perssion == 1) {
                                                Intent shareIntent = new Intent(SecondDeviceUI.this, DeviceShareActivity.class);
                                                shareIntent.putExtra("SHARE_BOX_ID", shareBean.getBox_id());
                                                shareIntent.putExtra("SHARE_DEVICE_NAME", shareBean.getName());
                                                startActivity(shareIntent);
                                            } else {
                                                PromptUtil.showToastShortId(SecondDeviceUI.this, R.string.perssion_tip);
                                            }
                                        } else {
                                            PromptUtil.showToastShortId(SecondDeviceUI.this, R.string.perssion_tip);
                                        }
                                    } else {
                                        PromptUtil.showToastShortId(SecondDeviceUI.this, R.string.perssion_tip);
                                    }
                                } else {
                                    PromptUtil.showToastShortId(SecondDeviceUI.this, R.string.perssion_tip);
                                }
                            }
                        }, false);

                        break;
                    case R.id.check_text:
                        // The patrol, fault and info entries build the same H5Bean from stored
                        // language, user id and token, and differ only in boxfunc: "box_patrol",
                        // "box_fault" or "box_info". The bean is serialized to JSON as the "h5"
                        // extra, and the device's own url is the start page.
                        final MyDeviceBean checkBean = (MyDeviceBean) target;
                        H5Bean checkH5 = new H5Bean();
                        checkH5.setBox_id(checkBean.getBox_id());
                        checkH5.setAgent("0");
                        checkH5.setApphostname("https://api.devicecloud.example");
                        checkH5.setBrandid("00");
                        checkH5.setDevtype(checkBean.getDevtype());
                        checkH5.setName(checkBean.getName());
                        checkH5.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                        checkH5.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                        checkH5.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                        // This value is what sets the patrol page apart from the fault and info
                        // pages built below.
                        checkH5.setBoxfunc("box_patrol");
                        String checkH5Param = JsonUtil.obj2Json(checkH5);
                        Intent checkIntent = new Intent(SecondDeviceUI.this, TestSuperWebViewUi.class);
                        checkIntent.putExtra("startUrl", checkBean.getUrl());
                        checkIntent.putExtra("fileNames", checkBean.getName());
                        checkIntent.putExtra("h5", checkH5Param);
                        startActivity(checkIntent);
                        break;
                    case R.id.upfault_text:
                        //故障记录
                        final MyDeviceBean faultBean = (MyDeviceBean) target;
                        // Same H5Bean as the patrol entry; only boxfunc differs.
                        H5Bean faultH5 = new H5Bean();
                        faultH5.setBox_id(faultBean.getBox_id());
                        faultH5.setAgent("0");
                        faultH5.setApphostname("https://api.devicecloud.example");
                        faultH5.setBrandid("00");
                        faultH5.setDevtype(faultBean.getDevtype());
                        faultH5.setName(faultBean.getName());
                        faultH5.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                        faultH5.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                        faultH5.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                        // "box_fault" selects the fault-record page, while the start URL and other
                        // fields match the other two entries.
                        faultH5.setBoxfunc("box_fault");
                        String faultH5Param = JsonUtil.obj2Json(faultH5);
                        Intent faultIntent = new Intent(SecondDeviceUI.this, TestSuperWebViewUi.class);
                        faultIntent.putExtra("startUrl", faultBean.getUrl());
                        faultIntent.putExtra("fileNames", faultBean.getName());
                        faultIntent.putExtra("h5", faultH5Param);
                        startActivity(faultIntent);
                        break;
                    case R.id.infor_text:
                        //信息维护
                        final MyDeviceBean inforBean = (MyDeviceBean) target;
                        H5Bean inforH5 = new H5Bean();
                        inforH5.setBox_id(inforBean.getBox_id());
                        inforH5.setAgent("0");
                        inforH5.setApphostname("https://api.devicecloud.example");
                        inforH5.setBrandid("00");
                        inforH5.setDevtype(inforBean.getDevtype());
                        inforH5.setName(inforBean.getName());
                        inforH5.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                        inforH5.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                        inforH5.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                        // "box_info" selects the info-maintenance page.
                        inforH5.setBoxfunc("box_info");
                        String inforH5Param = JsonUtil.obj2Json(inforH5);
                        Intent inforIntent = new Intent(SecondDeviceUI.this, TestSuperWebViewUi.class);
                        inforIntent.putExtra("startUrl", inforBean.getUrl());
                        inforIntent.putExtra("fileNames", inforBean.getName());
                        inforIntent.putExtra("h5", inforH5Param);
                        startActivity(inforIntent);
                        break;
                    case R.id.del:
                        // Remove-from-group is hidden on group menus, so target here is always a
                        // device.
                        removeFromGroup(target);
                        break;
                    case R.id.del_f:
                        // The isDevice flag decides both the confirmation text and whether target
                        // is cast to MyDeviceBean or GroupBean.
                        delete(isDevice, target);
                        break;
                    case R.id.cancel:
                        // popWindow.dismiss() was already called before the switch, so this entry
                        // only ends the menu.
                        popWindow.dismiss();
                        break;

                }
            }
        });
        //true 设备  false 分组
        if (isDevice) {
            // On device menus del means removing the device from this group and del_f means
            // deleting the device itself.
            popWindow.setViewText(R.id.del, R.string.device_rmg);
            popWindow.setViewText(R.id.del_f, R.string.device_remove);

            MyDeviceBean bean = (MyDeviceBean) target;
            String devType = bean.getDevtype();
            // Patrol and info entries are shown only for these eight devtypes; share and fault
            // entries keep whatever state the menu layout gives them.
            if (devType.equals("ups") || devType.equals("eps") || devType.equals("ac") || devType.equals("hsbat") || devType.equals("D072") || devType.equals("D072_sp") || devType.equals("hs") || devType.equals("hsbat2")) {
                popWindow.setVisibilty(R.id.check_text, View.VISIBLE);
                popWindow.setVisibilty(R.id.infor_text, View.VISIBLE);
            } else {
                popWindow.setVisibilty(R.id.check_text, View.GONE);
                popWindow.setVisibilty(R.id.infor_text, View.GONE);
            }

        } else {
            // Group menus hide the patrol, info, share and fault entries and "remove from group",
            // and relabel del_f as deleting the group.
            popWindow.setVisibilty(R.id.check_text, View.GONE);
            popWindow.setVisibilty(R.id.infor_text, View.GONE);
            popWindow.setVisibilty(R.id.share_text, View.GONE);
            popWindow.setVisibilty(R.id.upfault_text, View.GONE);
            popWindow.setViewText(R.id.del_f, R.string.device_rmgroup);
            popWindow.setVisibilty(R.id.del, View.GONE);
        }
        // The menu is shown against the activity's main_id view, with the second argument 0.
        popWindow.showPopupWindow(this.findViewById(R.id.main_id), 0);
    }

    /**
     * 移出组
     */
    private void removeFromGroup(final Object obj) {
        // Nothing happens until the user confirms; onNegative is empty, so cancelling just closes
        // the dialog.
        PromptUtil.showDialogById(SecondDeviceUI.this,  R.string.dialog_title, R.string.dialog_rmgp, R.string.dialog_btn_pos, R.string.dialog_btn_neg, true, new MyDialogListener() {
            @Override
            public void onPositive() {
                if (obj != null) {
                    MyDeviceBean bean = (MyDeviceBean) obj;
                    Map<String, String> params = new HashMap<>();
                    // "data" carries the device's box id and "msg" the current group id, so the
                    // server removes the link between this group and the device.
                    params.put("data", bean.getBox_id());
                    params.put("msg", group_id);
                    // Sent as an HTTP DELETE tagged with TAG, so leaving the screen cancels it;
                    // the result goes through handlerDelResponse like the delete actions.
                    OkHttpUtil.commonMethod(SecondDeviceUI.this, "DELETE", "https://api.devicecloud.example/native/device/group/nexus/", params, null, null, null, TAG, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            PromptUtil.showToastShortId(SecondDeviceUI.this, R.string.device_del_fail);
                        }

                        @Override
                        public void onResult(String response) {
                            handlerDelResponse(response);
                        }
                    }, false);
                }
            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * 删除分组或者设备
     */
    private void delete(final boolean isDevice, final Object obj) {
        // Picks the confirmation text by target kind: dialog_del for a device, dialog_delgp for a
        // group.
        int content;
        if (isDevice) {
            content = R.string.dialog_del;
        } else {
            content = R.string.dialog_delgp;
        }
        PromptUtil.showDialogById(SecondDeviceUI.this,  R.string.dialog_title, content, R.string.dialog_btn_pos, R.string.dialog_btn_neg, true, new MyDialogListener() {
            @Override
            public void onPositive() {
                if (isDevice) {
                    if (obj != null) {
                        MyDeviceBean bean = (MyDeviceBean) obj;
                        Map<String, String> params = new HashMap<>();
                        params.put("data", bean.getBox_id());
                        // Deleting a device sends its box id as "data" to the device-info
                        // endpoint.
                        OkHttpUtil.commonMethod(SecondDeviceUI.this, "DELETE", "https://api.devicecloud.example/native/device/info/", params, null, null, null, TAG, new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e) {
                                PromptUtil.showToastShortId(SecondDeviceUI.this, R.string.device_del_fail);
                            }

                            @Override
                            public void onResult(String response) {
                                handlerDelResponse(response);
                            }
                        }, false);
                    }
                } else {
                    if (obj != null) {
                        GroupBean bean = (GroupBean) obj;
                        Map<String, String> params = new HashMap<>();
                        params.put("data", bean.getGroup_id());
                        // Deleting a child group sends that group's id as "data", not the id of
                        // the group being viewed.
                        OkHttpUtil.commonMethod(SecondDeviceUI.this, "DELETE", "https://api.devicecloud.example/native/device/group/manager/", params, null, null, null, TAG, new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e) {
                                PromptUtil.showToastShortId(SecondDeviceUI.this, R.string.device_del_fail);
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
     * Shared by remove-from-group and both deletes. Code 0 shows dev_rm_succ and reloads without a
     * dialog. Code 404 or an unparsable envelope shows dev_rm_fail. Any other code shows nothing.
     */
    private void handlerDelResponse(String result) {
        MessageBean messageBean = JsonUtil.getResult(result);
        if (messageBean == null) {
            PromptUtil.showToastShortId(this, R.string.dev_rm_fail);
        } else {
            int code = messageBean.getCode();
            if (code == 0) {
                PromptUtil.showToastShortId(this, R.string.dev_rm_succ);
                // The reload is not marked as automatic, so a failure after a successful delete
                // still shows a toast.
                loadData(false, false);
            } else if (code == 404) {
                PromptUtil.showToastShortId(this, R.string.dev_rm_fail);
            }
        }
    }


    /**
     * The target kind is told apart by the tag's type. A GroupBean sends tran_flag "rename_gp"
     * with its group_id, and anything else is cast to MyDeviceBean and sends "rename_dev" with its
     * box_id. Both pass the current name as "fileNames".
     */
    private void rename(Object obj) {
        Bundle bundle = new Bundle();
        String name;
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
        startUI(RenameUI.class, bundle);
    }

    /**
     * 组件重新启动 启动刷新
     */
    public void setRefreshData() {
        // Cancelling first means repeated onResume calls never leave two timers posting ticks.
        cancleRefreshData();
        // cancleRefreshData always nulls the timer, so a new Timer is created here; a cancelled
        // java.util.Timer throws IllegalStateException on schedule.
        if (timer1 == null) {
            timer1 = new Timer();
        }
        task1 = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so it only posts a message; the Handler
                // then runs loadData on the main thread, where views may be touched.
                Message msg = Message.obtain();
                msg.what = MSG_1;
                handler.sendMessage(msg);
            }
        };
        // Period of 15 000 ms; with the 50 ms delay below, ticks fire at 0.05 s, 15.05 s, 30.05 s
        // and so on.
        long time = 15 * 1000;
        timer1.schedule(task1, 50, time);
    }

    /**
     * 取消定时刷新操作
     */
    protected void cancleRefreshData() {
        // Both the timer and the task are cancelled and nulled; setRefreshData depends on the null
        // timer to build a fresh one.
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        if (task1 != null) {
            task1.cancel();
            task1 = null;
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may update the views in loadData's callbacks.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case MSG_1:
                    // Polling reloads pass isAuto true and showDialog false: no progress dialog,
                    // and no error toast when they fail.
                    loadData(true, false);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pending requests tagged with TAG are cancelled before teardown, so their callbacks do
        // not touch a destroyed activity's views.
        OkHttpUtil.cancelRequest(TAG);
        cancleRefreshData();
        super.onDestroy();
    }

    /**
     * Held so its own click listener can dismiss it; each tap on the right toolbar button builds a
     * new one.
     */
    MyPopWindow topPopWindow;

    //顶部菜单
    private void showTopPopWindow() {

        // Both entries use the current group_id as "parent", so anything created from here lands
        // inside the group being viewed.
        topPopWindow = new MyPopWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topPopWindow.dismiss();
                switch (v.getId()) {
                    case R.id.add_group:
                        Bundle bd = new Bundle();
                        // The add_group entry (labelled dev_rm_gp below) opens MoveToGroupUI with
                        // only the parent id.
                        bd.putString("parent", group_id);
                        startUI(MoveToGroupUI.class, bd);
                        break;
                    case R.id.add_device:
                        Bundle bundle = new Bundle();
                        // tran_flag "group" tells RenameUI it was opened from this menu; unlike
                        // rename, no name or id of an existing item is passed.
                        bundle.putString("tran_flag", "group");
                        bundle.putString("parent", group_id);
                        startUI(RenameUI.class, bundle);
                        break;
                }
            }
        });

        // Relabels the two shared MyPopWindow entries for this screen; the ids keep their names
        // while the texts change.
        topPopWindow.setViewText(R.id.add_group, R.string.dev_rm_gp);
        topPopWindow.setViewText(R.id.add_device, R.string.device_add_group);

        //工具栏位置
        topPopWindow.showPopupWindow(second_toolbar.getRightBtn());
    }

}
