/*
 * Home tab screen that fills device-status counters, event and task counters and a photo carousel
 * from several HTTP endpoints, each keyed by the stored user id. onFirstUserVisible calls
 * loadData, which fires the device-count request and three overview requests, plus the photo
 * request on the first load; every response writes straight into TextViews looked up in
 * initViewsAndEvents, so that lookup must already have run. A Handler takes four message kinds
 * (build carousel, retry photos, turn carousel page, silent reload), and two Timers post to it
 * every 15 s and every 5 s while the screen is visible. The refresh flag is shared by the
 * pull-to-refresh listener and the count callbacks, so the pull indicator is closed once per pull.
 * Tapping a tile opens the web view activity with a JSON H5Bean; tiles differ only in module id
 * and title.
 */
package com.f1005468593.hxs.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.model.IndexCountBean1;
import com.f1005468593.hxs.model.responseModel.EgrOverviewBean;
import com.f1005468593.hxs.model.responseModel.EventBean;
import com.f1005468593.hxs.model.responseModel.EventCountBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.activity.MessageUI;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.Api;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.MyTouchListener;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.MyVievPager;
import com.tools.widgets.PointWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class MyEgrIndexFrg extends BaseFragment {
    private static final String TAG = MyEgrIndexFrg.class.getSimpleName();
    private LinearLayout egr2_ly_warn;
    private TextView egr2_dev_warn;
    private LinearLayout egr2_ly_dic;
    private TextView egr2_dev_con;
    private LinearLayout egr2_ly_nor;
    private TextView egr2_dev_nor;
    private LinearLayout egr2_ly_all;
    private TextView egr2_dev_all;
    private LinearLayout egr2_ly_noconf;
    private TextView egr2_dev_noconf;
    private LinearLayout egr2_ly_xz;
    private TextView egr2_dev_xz;
    private LinearLayout egr2_ly_time;
    private TextView egr2_txt_time;
    private LinearLayout egr2_ly_daiban;
    private TextView egr2_txt_daiban;
    private LinearLayout egr2_ly_event;
    private TextView egr2_txt_event;
    private LinearLayout egr2_ly_hosp;
    private TextView egr2_hosp_text;
    private LinearLayout egr2_ly_xunjian;
    private TextView egr2_txt_xunjian;
    private LinearLayout egr2_ly_checktask;
    private TextView egr2_txt_checktask;
    private TextView egr2_more_text;

    private LinearLayout egr_ly_noconfirm;
    private TextView egr_dev_noconfirm;

    private LinearLayout egr_ly_todaynoconfirm;
    private TextView egr_dev_todaynoconfirm;

    private ScrollView egr_scroll;
    private MyVievPager egr2_viewpager;
    private PointWidget egr2_points;
    private PullToRefreshLayout egr2_refresh_view;

    /**
     * Index of the carousel page on screen; onPageSelected updates it and task2 reads it to pick
     * the next page.
     */
    int currItem = 0;
    /**
     * Image views built by MSG_1; the same list object is handed to MyViewPagerAdapter, so both
     * read one list.
     */
    List<View> views = new ArrayList<>();
    private MyToolBar egr2_toolbar;

    /**
     * Photo URLs read from the "data" array of a code-0 photo response; null until such a response
     * arrives, and read by both MSG_1 and the carousel timer task.
     */
    List<String> pics;
    /**
     * True only while a user-started pull-to-refresh waits for the device-count response; the
     * count callbacks clear it and call refreshFinish, 0 on success and 1 on failure, while the
     * timed reload (MSG_4) never sets it.
     */
    private boolean refresh = false;
    /**
     * Message codes for the Handler: MSG_1 builds the carousel, MSG_2 requests photos again, MSG_3
     * moves the pager to arg1, MSG_4 reloads the counters without error toasts.
     */
    public static final int MSG_1 = 0x01;
    public static final int MSG_2 = 0x02;
    public static final int MSG_3 = 0x03;
    public static final int MSG_4 = 0x04;
    String showEvent;
    /**
     * Created with no Looper argument, so it runs on the thread that builds the fragment; the
     * Timer tasks run on their own threads and post here, which keeps every view change on this
     * one thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1:
                    // A null or empty list leaves the pager with no adapter, and no carousel is
                    // shown.
                    if (pics == null || pics.size() == 0)
                        return;
                    // Each URL becomes one FIT_XY ImageView that fills the page; Glide loads it
                    // asynchronously and shows default_icon while loading and on failure.
                    for (int i = 0; i < pics.size(); i++) {
                        String pic_path = pics.get(i);
                        ImageView imageView = new ImageView(ui);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(params);
                        Glide.with(ui).load(pic_path).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(imageView);
                        views.add(imageView);
                    }
                    MyViewPagerAdapter adapter = new MyViewPagerAdapter(views);
                    egr2_viewpager.setAdapter(adapter);
                    // With one picture there are no dots and no auto-switch timer started here;
                    // with three, the indicator gets three dots and the 5 s switcher starts.
                    if (pics.size() > 1) {
                        egr2_points.setPointNumber(pics.size());
                        setImageSwitcher();
                    }
                    break;
                // Every path in handlerPicResponse that does not produce a list posts MSG_2 15 s
                // later, so the photo request is sent again each time until a list comes back.
                case MSG_2:
                    loadPics();
                    break;
                case MSG_3:
                    // arg1 was already wrapped into range by the timer task in setImageSwitcher.
                    egr2_viewpager.setCurrentItem(msg.arg1);
                    break;
                case MSG_4:
                    // isLoadPic false keeps the timed reload from requesting photos again, and
                    // isAuto true keeps network errors silent.
                    loadData(false, true);
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_index_egr2;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false, and onEventComming below does nothing with events.
        return false;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected void onFirstUserVisible() {
        // The first load includes photos and shows error toasts; the 15 s timed reload starts
        // right after it.
        loadData(true, false);
        setRefreshData();
    }


    /**
     * Sends the device-count request and then the event, event-count and overview requests, with
     * photos first when isLoadPic is set; responses arrive in no fixed order. isAuto true
     * suppresses the error toast. Only the device-count response opens or closes the pull
     * indicator.
     */
    private void loadData(boolean isLoadPic, final boolean isAuto) {
        Map<String, String> params = new HashMap<>();
        // User id comes from shared preferences, with an empty string when none is stored.
        params.put("user_id", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        // The map goes in as request parameters (fourth argument), while loadEventCount passes its
        // map as headers; TAG lets onDestroy cancel every request this screen started.
        OkHttpUtil.get(ui, Api.IDEX_COUNT_URL1, null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Manual loads pick the toast text by connectivity: a "network" message when
                // offline, a generic one otherwise.
                if (!isAuto) {
                    if (!NetUtil.isNetworkConnected(ui)) {
                        PromptUtil.showToastShortId(ui, R.string.network);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.comon_tip);
                    }
                }
                // A failed pull still has to end, so the indicator is closed in failure state 1.
                if (refresh) {
                    refresh = false;
                    egr2_refresh_view.refreshFinish(1);
                }
            }

            @Override
            public void onResult(String response) {
                handlerCountResponse(response, isAuto);
            }
        }, false);
        if (isLoadPic) {
            loadPics();
        }

        loadEventAndTime();
        loadEventCount();
        loadCount();
    }

    /**
     * Fetches the unconfirmed and today-unconfirmed event numbers; the user id goes as the
     * "userid" header, and a failed request or unreadable body leaves the texts unchanged.
     */
    private void loadEventCount() {
        Map<String, String> heads = new HashMap<>();
        heads.put("userid", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        OkHttpUtil.get(ui, Api.EVENT_COUNT, heads, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResult(String response) {
                EventCountBean bean = JsonUtil.json2Obj(response, null, EventCountBean.class);
                if (bean != null) {
                    // String concatenation turns each number into text, so setText never reads a
                    // number as a string resource id.
                    egr_dev_noconfirm.setText(bean.getNoconfirmNum() + "");
                    egr_dev_todaynoconfirm.setText(bean.getTodayNoconfirmNum() + "");
                }
            }
        }, false);
    }


    /**
     * Fetches the to-do, inspection task, inspection record and hospital counts; an unreadable
     * body leaves the four texts as they were.
     */
    private void loadCount() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        OkHttpUtil.get(ui, Api.EGR_YUNWEI_OVERVIEW, null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResult(String response) {
                EgrOverviewBean bean = JsonUtil.json2Obj(response, null, EgrOverviewBean.class);
                if (bean != null) {
                    egr2_txt_daiban.setText(bean.getWaitWorkCount());
                    egr2_txt_checktask.setText(bean.getTaskCount());
                    egr2_txt_xunjian.setText(bean.getCheckCount());
                    egr2_hosp_text.setText(bean.getHosptCount());
                }
            }
        }, false);
    }

    /**
     * Fetches the total event count and the time of the last event for the event tile.
     */
    private void loadEventAndTime() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        OkHttpUtil.get(ui, Api.EGR_EVENT_OVERVIEW, null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResult(String response) {
                EventBean bean = JsonUtil.json2Obj(response, null, EventBean.class);
                if (bean != null) {
                    // Concatenation turns the count into text before it reaches setText.
                    egr2_txt_event.setText(bean.getEventCount() + "");
                    egr2_txt_time.setText(bean.getLasttime());

                }
            }
        }, false);
    }


    /**
     * Requests the carousel photo list with filetype=native; handlerPicResponse decides between
     * building the carousel and retrying.
     */
    private void loadPics() {
        Map<String, String> params = new HashMap<>();
        params.put("filetype", "native");
        OkHttpUtil.get(ui, Api.INDEX_PIC_URL, null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed request shows the generic toast.
                PromptUtil.showToastShortId(ui, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                handlerPicResponse(response);
            }
        }, false);
    }


    /**
     * A code of 0 is taken as success; any other code, or a body JsonUtil cannot read, counts as
     * failure and triggers another request through MSG_2, 15 s later.
     */
    private void handlerPicResponse(String response) {
        // Reads the response envelope; null means JsonUtil could not read it.
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == 0) {
                // Takes the "data" array as a list of strings, used as image URLs.
                pics = JsonUtil.Json2ListStr(response, "data");
                if (pics != null) {
                    // The list goes through the Handler, so the image views are built on its
                    // thread.
                    handler.sendEmptyMessage(MSG_1);
                } else {
                    handler.sendEmptyMessageDelayed(MSG_2, 15 * 1000);
                }
            } else {
                handler.sendEmptyMessageDelayed(MSG_2, 15 * 1000);
            }
        } else {
            handler.sendEmptyMessageDelayed(MSG_2, 15 * 1000);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Writes the six device counters only when the envelope reads, its code is 0 and the body
     * parses as IndexCountBean1; example: a readable code-0 body closes a pending pull with state
     * 0 and fills all six texts, while code 3 closes it with state 1 and leaves the texts
     * unchanged.
     */
    private void handlerCountResponse(String response, boolean isAuto) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == 0) {
                IndexCountBean1 countBean = JsonUtil.json2Obj(response, null, IndexCountBean1.class);
                if (countBean != null) {
                    // The indicator is closed before the counters are written, and only when the
                    // user started this load.
                    if (refresh) {
                        refresh = false;
                        egr2_refresh_view.refreshFinish(0);
                    }
                    int warn = countBean.getWarnCount();
                    int diconnect = countBean.getOfflineCount();
                    int normal = countBean.getNormalCount();
                    int allCount = countBean.getAllCount();
                    int noconfCount = countBean.getNoconfCount();
                    int xzCount = countBean.getXzCount();
                    // Concatenation turns each count into text before setText.
                    egr2_dev_all.setText(allCount + "");
                    egr2_dev_noconf.setText(noconfCount + "");
                    egr2_dev_xz.setText(xzCount + "");
                    egr2_dev_warn.setText(warn + "");
                    egr2_dev_con.setText(diconnect + "");
                    egr2_dev_nor.setText(normal + "");
                } else {
                    // Code 0 with a body that does not parse as IndexCountBean1 still counts as a
                    // failed pull.
                    if (refresh) {
                        refresh = false;
                        egr2_refresh_view.refreshFinish(1);
                    }
                }
            } else {
                if (refresh) {
                    refresh = false;
                    egr2_refresh_view.refreshFinish(1);
                }
            }
        } else {
            if (refresh) {
                refresh = false;
                egr2_refresh_view.refreshFinish(1);
            }
        }
    }

    @Override
    protected void onUserVisible() {
        // Both setters cancel their old timer first, so showing the screen again never stacks a
        // second timer.
        setRefreshData();
        setImageSwitcher();
    }

    @Override
    protected void onUserInvisible() {
        // Stops the timed reload and the carousel while the screen is hidden; they start again in
        // onUserVisible.
        cancleRefreshData();
        cancleImageSwitcher();
    }

    @Override
    protected void initViewsAndEvents() {
        egr2_toolbar = (MyToolBar) ui.findViewById(R.id.egr2_toolbar);
        egr2_refresh_view = (PullToRefreshLayout) ui.findViewById(R.id.egr2_refresh_view);

        egr2_viewpager = (MyVievPager) ui.findViewById(R.id.egr2_viewpager);
        egr2_points = (PointWidget) ui.findViewById(R.id.egr2_points);
        egr2_ly_warn = (LinearLayout) ui.findViewById(R.id.egr2_ly_warn);
        egr2_dev_warn = (TextView) ui.findViewById(R.id.egr2_dev_warn);
        egr2_ly_dic = (LinearLayout) ui.findViewById(R.id.egr2_ly_dic);
        egr2_dev_con = (TextView) ui.findViewById(R.id.egr2_dev_con);
        egr2_ly_nor = (LinearLayout) ui.findViewById(R.id.egr2_ly_nor);
        egr2_dev_nor = (TextView) ui.findViewById(R.id.egr2_dev_nor);
        egr2_ly_all = (LinearLayout) ui.findViewById(R.id.egr2_ly_all);
        egr2_dev_all = (TextView) ui.findViewById(R.id.egr2_dev_all);
        egr2_ly_noconf = (LinearLayout) ui.findViewById(R.id.egr2_ly_noconf);
        egr2_dev_noconf = (TextView) ui.findViewById(R.id.egr2_dev_noconf);
        egr2_ly_xz = (LinearLayout) ui.findViewById(R.id.egr2_ly_xz);
        egr2_dev_xz = (TextView) ui.findViewById(R.id.egr2_dev_xz);
        egr2_ly_time = (LinearLayout) ui.findViewById(R.id.egr2_ly_time);
        egr2_txt_time = (TextView) ui.findViewById(R.id.egr2_txt_time);
        egr2_ly_daiban = (LinearLayout) ui.findViewById(R.id.egr2_ly_daiban);
        egr2_txt_daiban = (TextView) ui.findViewById(R.id.egr2_txt_daiban);
        egr2_ly_event = (LinearLayout) ui.findViewById(R.id.egr2_ly_event);
        egr2_txt_event = (TextView) ui.findViewById(R.id.egr2_txt_event);
        egr2_ly_hosp = (LinearLayout) ui.findViewById(R.id.egr2_ly_hosp);
        egr2_hosp_text = (TextView) ui.findViewById(R.id.egr2_hosp_text);
        egr2_ly_xunjian = (LinearLayout) ui.findViewById(R.id.egr2_ly_xunjian);
        egr2_txt_xunjian = (TextView) ui.findViewById(R.id.egr2_txt_xunjian);
        egr2_ly_checktask = (LinearLayout) ui.findViewById(R.id.egr2_ly_checktask);
        egr2_txt_checktask = (TextView) ui.findViewById(R.id.egr2_txt_checktask);
        egr2_more_text = (TextView) ui.findViewById(R.id.egr2_more_text);


        egr_ly_noconfirm = (LinearLayout) ui.findViewById(R.id.egr_ly_noconfirm);
        egr_dev_noconfirm = (TextView) ui.findViewById(R.id.egr_dev_noconfirm);

        egr_ly_todaynoconfirm = (LinearLayout) ui.findViewById(R.id.egr_ly_todaynoconfirm);
        egr_dev_todaynoconfirm = (TextView) ui.findViewById(R.id.egr_dev_todaynoconfirm);


        egr2_toolbar.setToolbar_title(R.string.main_index);
        // Alpha 0 makes the toolbar background fully transparent whatever the RGB values are.
        egr2_toolbar.setTooBarBgColor(Color.argb(0x00, 0xfD, 0x91, 0x5B));
        // The right button is shown and opens the messages screen.
        egr2_toolbar.getRightBtn().setBackgroundResource(R.drawable.msg_selector);
        egr2_toolbar.getRightBtn().setVisibility(View.VISIBLE);
        egr2_toolbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(MessageUI.class);
            }
        });

        // Each tile handler builds the same H5Bean (agent, host, brand, stored language defaulting
        // to "zh", user id, token) and differs only in module id and page title; the bean goes as
        // JSON in the "h5" extra, next to the start URL and the title in "fileNames".
        egr2_more_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                // Fixed agent value, identical in every tile handler.
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                // Module id of the "more" menu page.
                bean.setModularIder("fun_operation_server_more");

                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", "菜单");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        // Opens the event center on the unconfirmed-events module.
        egr_ly_noconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("unconfirmed");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                // Title comes from a string resource.
                intent.putExtra("fileNames", getString(R.string.event_center));
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });

        // Same page as the previous tile, on the module for today's unconfirmed events.
        egr_ly_todaynoconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("today_unconfirmed");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", getString(R.string.event_center));
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        // Event tile opens the event-processing module.
        egr2_ly_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_event_processing");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", "处理事件");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        // To-do tile opens the operation-service-matter module.
        egr2_ly_daiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_operation_service_matter");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", "待办事项");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        // Hospital tile opens the hospital module.
        egr2_ly_hosp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_operation_hospital");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", "医院");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        // Inspection record tile opens the patrol-record module with a title from resources.
        egr2_ly_xunjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_patrol_record");

                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", getString(R.string.main_check_record));
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        // Inspection task tile opens the patrol-task module with a title from resources.
        egr2_ly_checktask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_patrol_task");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", getString(R.string.main_check_task));
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });

        // A pull during a pending refresh is ignored; offline, the indicator closes at once with
        // state 1 and nothing is sent; otherwise refresh is set and the counters reload without
        // photos, with error toasts.
        egr2_refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (!refresh) {
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh = true;
                        loadData(false, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        egr2_refresh_view.refreshFinish(1);
                    }
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });


        // Hides the toolbar while the pull has moved more than 70 in y, for example 80 hides it
        // and 40 shows it; releasing or cancelling always shows it again.
        egr2_refresh_view.setMyTouchListener(new MyTouchListener() {
            @Override
            public void onMyToch() {

            }

            @Override
            public void onMyMove(int x, int y) {
                if (y > 70) {
                    egr2_toolbar.setVisibility(View.GONE);
                } else {
                    egr2_toolbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMyUp() {
                egr2_toolbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMyCancle() {
                egr2_toolbar.setVisibility(View.VISIBLE);
            }
        });
        // Storing the selected page makes the 5 s switcher continue from wherever the user swiped,
        // and the dots follow the page.
        egr2_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currItem = position;
                egr2_viewpager.setCurrentItem(position);
                egr2_points.setCurrChoose(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Device tiles share the device-list title and differ only in the module id that filters
        // the list.
        egr2_ly_nor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                // Normal devices.
                bean.setModularIder("fun_device_normal");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", "设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });


        egr2_ly_dic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                // Offline devices.
                bean.setModularIder("fun_device_offline");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", "设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        egr2_ly_warn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                // Devices with warnings.
                bean.setModularIder("fun_device_warning");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", "设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        egr2_ly_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                // All devices.
                bean.setModularIder("fun_device_all");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", "设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        egr2_ly_noconf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                // Module id for not-connected devices; this tile shows noconfCount.
                bean.setModularIder("fun_device_noconnect");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", "设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        egr2_ly_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                // Module id for unused devices; this tile shows xzCount.
                bean.setModularIder("fun_device_nouse");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", "设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts the timed reload: after 15 s, and every 15 s after that, the task posts MSG_4 from
     * the Timer thread to the Handler.
     */
    public void setRefreshData() {
        // cancleRefreshData leaves timer1 null, so a new Timer is always built here.
        cancleRefreshData();
        if (timer1 == null) {
            timer1 = new Timer();
        }
        task1 = new TimerTask() {


            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_4;
                handler.sendMessage(msg);
            }
        };
        int time = 15 * 1000;
        timer1.schedule(task1, time, time);
    }

    /**
     * Timer and task of the 15 s reload; both are null when it is stopped.
     */
    Timer timer1;
    TimerTask task1;

    /**
     * A cancelled java.util.Timer throws IllegalStateException if scheduled again, so both fields
     * are cleared and setRefreshData builds new ones.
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

    /**
     * Timer and task of the 5 s carousel switch; both are null when it is stopped.
     */
    Timer timer2;
    TimerTask task2;

    /**
     * Starts the carousel switch: after 5 s, and every 5 s after that, the task posts MSG_3 with
     * the next page index.
     */
    public void setImageSwitcher() {
        cancleImageSwitcher();
        if (timer2 == null) {
            timer2 = new Timer();
        }
        task2 = new TimerTask() {


            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_3;
                // Without photos the index stays on the current page, so the post moves nothing.
                msg.arg1 = currItem;
                if (pics != null && pics.size() != 0) {
                    // Wraps to the first page, for example three photos with currItem 2 give (2 +
                    // 1) % 3 = 0.
                    msg.arg1 = (currItem + 1) % pics.size();
                }
                handler.sendMessage(msg);
            }
        };
        int time = 5000;
        timer2.schedule(task2, time, time);
    }

    /**
     * Clears both fields for the same reason as cancleRefreshData, so setImageSwitcher can start a
     * fresh timer.
     */
    protected void cancleImageSwitcher() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        if (task2 != null) {
            task2.cancel();
            task2 = null;
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests, both timers and every queued message (a null token removes all of
        // them) are dropped before super.onDestroy, so no late callback or message touches the
        // views.
        OkHttpUtil.cancelRequest(TAG);
        cancleRefreshData();
        cancleImageSwitcher();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows prebuilt views as pages: instantiateItem adds the view at the position to the pager
     * and returns that view as the page key, isViewFromObject compares by identity, and
     * destroyItem removes the same view.
     */
    class MyViewPagerAdapter extends PagerAdapter {
        List<View> views;

        public MyViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The PagerAdapter default is POSITION_UNCHANGED, so notifyDataSetChanged would not
            // rebuild pages that already exist.
            return super.getItemPosition(object);
        }
    }
}
