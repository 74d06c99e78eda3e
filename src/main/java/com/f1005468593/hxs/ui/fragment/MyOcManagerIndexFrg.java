/*
 * Fills a dashboard screen with counts fetched from several HTTP endpoints: devices by status,
 * risk levels, temperature and load, alarms, work items and the person on duty. Each tile also
 * opens TestSuperWebViewUi with a JSON page description. initViewsAndEvents binds the views and
 * the listeners, and onFirstUserVisible runs the first full load, including pictures, and starts a
 * 15-second timer. Each timer tick posts MSG_4 to the main-thread handler, which reloads the
 * counts silently. The refresh flag is shared by the pull listener, the count request's error path
 * and handlerCountResponse, and together they end the pull animation.
 */
package com.f1005468593.hxs.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.model.IndexCountBean1;
import com.f1005468593.hxs.model.responseModel.CurrDutyBean;
import com.f1005468593.hxs.model.responseModel.EventCountBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.OcWaitWorkCountBean;
import com.f1005468593.hxs.model.responseModel.RiskBean;
import com.f1005468593.hxs.model.responseModel.TempLoadBean;
import com.f1005468593.hxs.ui.activity.MessageUI;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 运控经理主页
 */

public class MyOcManagerIndexFrg extends BaseFragment {

    /**
     * Passed as the request tag on every OkHttpUtil.get call in this class, so that the single
     * cancelRequest(TAG) in onDestroy reaches all requests started here, including those from
     * timer reloads.
     */
    private static final String TAG = MyOcManagerIndexFrg.class.getSimpleName();
    private MyToolBar oc_toolbar;
    /**
     * Pull-to-refresh container. refreshFinish is called on it with 0 when a pulled reload
     * succeeds and with 1 in every failure branch, so the pull animation always ends once the
     * count request answers.
     */
    private PullToRefreshLayout oc_refresh_view;

    private LinearLayout oc_ly_warn;
    private TextView oc_dev_warn;//报警数量

    /**
     * Written only by loadCurrDuty, as a fixed Chinese prefix followed by the duty name. It keeps
     * its layout text until the first duty response arrives.
     */
    private TextView oc_text_name;//当前值班人员

    private LinearLayout oc_ly_dic;
    private TextView oc_dev_con;//断网的数量
    private LinearLayout oc_ly_nor;
    private TextView oc_dev_nor;//正常的数量
    private LinearLayout oc_ly_all;
    private TextView oc_dev_all;//总数
    private LinearLayout oc_ly_noconf;
    private TextView oc_dev_noconf;//未确认
    /**
     * Each oc_ly_* layout is the clickable tile and each oc_dev_* TextView is its number. The text
     * views are written by the loaders and the layouts only open web pages.
     */
    private LinearLayout oc_ly_xz;

    private TextView oc_dev_xz;//闲置
    private LinearLayout oc_ly_hightrisk;

    private TextView oc_dev_hightrisk;//高风险
    private LinearLayout oc_ly_mediumrisk;
    private TextView oc_dev_mediumrisk;//中风险
    private LinearLayout oc_ly_lowrisk;
    private TextView oc_dev_lowrisk;//低风险

    private LinearLayout oc_ly_temp;
    private TextView oc_dev_temp;//温度
    private LinearLayout oc_ly_load;
    private TextView oc_dev_load;//负载
    /**
     * Only a click target for the alarm statistics page. No loader writes text into it.
     */
    private TextView oc_data_more_text;

    private LinearLayout oc_ly_wait;
    private TextView oc_dev_wait;//待办
    private LinearLayout oc_ly_doing;
    private TextView oc_dev_doing;//进行中
    private LinearLayout oc_ly_comple;
    private TextView oc_dev_comple;//完成

    private LinearLayout oc_ly_noconfirm;
    private TextView oc_dev_noconfirm;//未确认告警

    private LinearLayout oc_ly_todaynoconfirm;
    private TextView oc_dev_todaynoconfirm;//今日告警

    /**
     * Click target for the service menu page. It shows no count.
     */
    private TextView oc_more_text;

    /**
     * The manager, hospital and duty tiles have no matching count view. They exist here only to
     * receive click listeners.
     */
    private LinearLayout oc_ly_manager;
    private LinearLayout oc_ly_hosp;
    private LinearLayout oc_ly_duty;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        // The layout must contain every id looked up in initViewsAndEvents. findViewById returns
        // null for a missing id, and the next setOnClickListener on that field then throws a
        // NullPointerException.
        return R.layout.frg_index_oc;
    }

    /**
     * Binds all views, sets up the toolbar message button and attaches one click listener per tile
     * plus the pull listener. No network request is made here; data first arrives when
     * onFirstUserVisible calls loadData.
     */
    @Override
    protected void initViewsAndEvents() {
        // Each cast assumes the view type declared in frg_index_oc. If the layout changes a view's
        // type, the cast throws ClassCastException here rather than failing later.
        oc_toolbar = (MyToolBar) ui.findViewById(R.id.oc_toolbar);
        oc_refresh_view = (PullToRefreshLayout) ui.findViewById(R.id.oc_refresh_view);
        oc_ly_warn = (LinearLayout) ui.findViewById(R.id.oc_ly_warn);
        oc_dev_warn = (TextView) ui.findViewById(R.id.oc_dev_warn);
        oc_text_name = (TextView) ui.findViewById(R.id.oc_text_name);
        oc_ly_dic = (LinearLayout) ui.findViewById(R.id.oc_ly_dic);
        oc_dev_con = (TextView) ui.findViewById(R.id.oc_dev_con);
        oc_ly_nor = (LinearLayout) ui.findViewById(R.id.oc_ly_nor);
        oc_dev_nor = (TextView) ui.findViewById(R.id.oc_dev_nor);
        oc_ly_all = (LinearLayout) ui.findViewById(R.id.oc_ly_all);
        oc_dev_all = (TextView) ui.findViewById(R.id.oc_dev_all);
        oc_ly_noconf = (LinearLayout) ui.findViewById(R.id.oc_ly_noconf);
        oc_dev_noconf = (TextView) ui.findViewById(R.id.oc_dev_noconf);
        oc_ly_xz = (LinearLayout) ui.findViewById(R.id.oc_ly_xz);
        oc_dev_xz = (TextView) ui.findViewById(R.id.oc_dev_xz);
        oc_ly_hightrisk = (LinearLayout) ui.findViewById(R.id.oc_ly_hightrisk);
        oc_dev_hightrisk = (TextView) ui.findViewById(R.id.oc_dev_hightrisk);
        oc_ly_mediumrisk = (LinearLayout) ui.findViewById(R.id.oc_ly_mediumrisk);
        oc_dev_mediumrisk = (TextView) ui.findViewById(R.id.oc_dev_mediumrisk);
        oc_ly_lowrisk = (LinearLayout) ui.findViewById(R.id.oc_ly_lowrisk);
        oc_dev_lowrisk = (TextView) ui.findViewById(R.id.oc_dev_lowrisk);
        oc_ly_temp = (LinearLayout) ui.findViewById(R.id.oc_ly_temp);
        oc_dev_temp = (TextView) ui.findViewById(R.id.oc_dev_temp);
        oc_ly_load = (LinearLayout) ui.findViewById(R.id.oc_ly_load);
        oc_dev_load = (TextView) ui.findViewById(R.id.oc_dev_load);
        oc_data_more_text = (TextView) ui.findViewById(R.id.oc_data_more_text);
        oc_ly_wait = (LinearLayout) ui.findViewById(R.id.oc_ly_wait);
        oc_dev_wait = (TextView) ui.findViewById(R.id.oc_dev_wait);
        oc_ly_doing = (LinearLayout) ui.findViewById(R.id.oc_ly_doing);
        oc_dev_doing = (TextView) ui.findViewById(R.id.oc_dev_doing);
        oc_ly_comple = (LinearLayout) ui.findViewById(R.id.oc_ly_comple);
        oc_dev_comple = (TextView) ui.findViewById(R.id.oc_dev_comple);
        oc_ly_noconfirm = (LinearLayout) ui.findViewById(R.id.oc_ly_noconfirm);
        oc_dev_noconfirm = (TextView) ui.findViewById(R.id.oc_dev_noconfirm);
        oc_ly_todaynoconfirm = (LinearLayout) ui.findViewById(R.id.oc_ly_todaynoconfirm);
        oc_dev_todaynoconfirm = (TextView) ui.findViewById(R.id.oc_dev_todaynoconfirm);
        oc_more_text = (TextView) ui.findViewById(R.id.oc_more_text);
        oc_ly_manager = (LinearLayout) ui.findViewById(R.id.oc_ly_manager);
        oc_ly_hosp = (LinearLayout) ui.findViewById(R.id.oc_ly_hosp);
        oc_ly_duty = (LinearLayout) ui.findViewById(R.id.oc_ly_duty);

        oc_toolbar.setToolbar_title(R.string.main_index);

        // The toolbar's right button is repurposed as the message entry. It gets the msg_selector
        // background, is made visible and opens MessageUI through readyGo.
        oc_toolbar.getRightBtn().setBackgroundResource(R.drawable.msg_selector);
        oc_toolbar.getRightBtn().setVisibility(View.VISIBLE);
        oc_toolbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(MessageUI.class);
            }
        });


        // Every tile listener below repeats this recipe: build an H5Bean with agent "0", a fixed
        // API host, brand id "00", and language, user id and token from shared preferences;
        // serialize it with JsonUtil; start TestSuperWebViewUi with the same start page, a title
        // in "fileNames" and the JSON in "h5". Only the module id and the title change from tile
        // to tile.
        oc_ly_wait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                // Language, user id and token are read at click time, not when the screen opened.
                // A value changed in shared preferences after setup is therefore sent on the next
                // tap. Language falls back to "zh", and the user id and token fall back to empty
                // strings.
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                // The pending, in-progress and finished tiles differ only in this module id suffix
                // (nodo, doing, done) and in the literal title.
                aa.setModularIder("fun_operation_service_matter_nodo");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                // This title is a hard-coded Chinese literal. Other tiles take theirs from string
                // resources, so only those follow the app's locale.
                intent.putExtra("fileNames","待办事项");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });

        // Same recipe as the pending tile, with module "fun_operation_service_matter_doing" and
        // the in-progress title.
        oc_ly_doing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_operation_service_matter_doing");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","进行中事项");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });

        // Same recipe, with module "fun_operation_service_matter_done" and the finished title.
        oc_ly_comple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_operation_service_matter_done");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","已完成事项");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });

        // Opens the alarm statistics module. The temperature and load tiles reuse the same
        // home_data_ays title and differ from it only in module id.
        oc_data_more_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_alarm_statistics");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames",getString(R.string.home_data_ays));
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });

        // Temperature tile. It uses the home_data_ays title with module "fun_data_temp".
        oc_ly_temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_data_temp");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames",getString(R.string.home_data_ays));
                intent.putExtra("h5", json);
                startActivity(intent);

            }
        });

        // Load tile. It shares the data analysis title and uses module "fun_data_load".
        oc_ly_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_data_load");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames",getString(R.string.home_data_ays));
                intent.putExtra("h5", json);
                startActivity(intent);

            }
        });

        // Unconfirmed alarm tile. It and the today tile below both use the event_center title, so
        // they are told apart only by module id ("unconfirmed" or "today_unconfirmed").
        oc_ly_noconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("unconfirmed");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames",getString(R.string.event_center));
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });

        // Alarm-count tile whose module id is "today_unconfirmed". The event_center title is
        // shared with the tile above.
        oc_ly_todaynoconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("today_unconfirmed");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames",getString(R.string.event_center));
                intent.putExtra("h5", json);
                startActivity(intent);

            }
        });

        // Hospital tile, which opens module "fun_enterprise" under a literal title.
        oc_ly_hosp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_enterprise");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","医院");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });

        // Project manager tile, which opens module "fun_project_manager".
        oc_ly_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_project_manager");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","项目经理");
                intent.putExtra("h5", json);
                startActivity(intent);

            }
        });

        // Duty list tile, which opens module "fun_duty_list".
        oc_ly_duty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_duty_list");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","值班列表");
                intent.putExtra("h5", json);
                startActivity(intent);

            }
        });


        // The "more" link opens module "fun_service_manger_more" with a literal menu title.
        oc_more_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_service_manger_more");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","菜单");
                intent.putExtra("h5", json);
                startActivity(intent);


            }
        });


        // Pull handler. The refresh flag set here is cleared only by the count request, in
        // handlerCountResponse or in loadData's onError.
        oc_refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // refresh is true from a pull until the count request has answered or failed, so
                // pulls made while one is pending are ignored.
                if (!refresh) {
                    // The network check comes before the flag is set. When offline, the pull is
                    // ended at once with failure (1) while refresh stays false, so the next pull
                    // can try again.
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh = true;
                        // loadData(false, false) skips the pictures and treats errors as
                        // user-initiated, so the user sees toasts. The other five requests run
                        // too, but they never end the pull.
                        loadData(false, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        oc_refresh_view.refreshFinish(1);
                    }
                }
            }

            // Pull-up loading is left empty. The dashboard has no paged content.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        // The six device tiles (normal, offline, warning, all, unconfirmed, idle) share the "设备列表"
        // title and differ only in their fun_device_* module id.
        oc_ly_nor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_device_normal");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });

        // Offline devices tile, with module "fun_device_offline".
        oc_ly_dic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_device_offline");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });

        // Warning devices tile, with module "fun_device_warning".
        oc_ly_warn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_device_warning");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });

        // All devices tile, with module "fun_device_all".
        oc_ly_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_device_all");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);

            }
        });

        // Unconfirmed devices tile, which uses module "fun_device_noconnect".
        oc_ly_noconf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_device_noconnect");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });


        // Idle devices tile, with module "fun_device_nouse".
        oc_ly_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_device_nouse");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);

            }
        });


        // The three risk tiles share the "风险列表" title, and their module ids end in h, m or l for
        // high, medium and low.
        oc_ly_hightrisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_operation_riskh");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","风险列表");
                intent.putExtra("h5", json);
                startActivity(intent);

            }
        });


        // Medium-risk tile, with module "fun_operation_riskm".
        oc_ly_mediumrisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_operation_riskm");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","风险列表");
                intent.putExtra("h5", json);
                startActivity(intent);

            }
        });


        // Low-risk tile, with module "fun_operation_riskl".
        oc_ly_lowrisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean aa = new H5Bean();
                aa.setAgent("0");
                aa.setApphostname("https://api.gridmonitor.example");
                aa.setBrandid("00");
                aa.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                aa.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                aa.setToken( SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                aa.setModularIder("fun_operation_riskl");
                String json=JsonUtil.obj2Json(aa);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.gridmonitor.example/minecenter/center.html");
                intent.putExtra("fileNames","风险列表");
                intent.putExtra("h5", json);
                startActivity(intent);

            }
        });
    }

    /**
     * Left empty; no event data is handled on this screen.
     */
    @Override
    protected void onEventComming(EventData eventData) {

    }

    /**
     * The first time the fragment is visible, it loads everything including pictures and then
     * starts the timer. Loading first means data appears immediately instead of after the timer's
     * 15-second initial delay.
     */
    @Override
    protected void onFirstUserVisible() {
        loadData(true, false);
        setRefreshData();

    }

    /**
     * Starts six independent asynchronous GETs, plus a seventh when isLoadPic is true. Their
     * callbacks can arrive in any order, and each writes only its own views, so the order does not
     * matter. Only the count request touches the refresh flag. isAuto is final because the
     * anonymous callback reads it. It is true for timer reloads, and then failures show no toast.
     */
    private void loadData(boolean isLoadPic, final boolean isAuto) {

        Map<String, String> params = new HashMap();
        // The user id is read from shared preferences on every call and defaults to an empty
        // string, which is sent as is when no id is stored.
        params.put("user_id", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        // The third argument here is null and the parameters go fourth, while loadEventCount
        // passes its map third and null fourth. This request therefore sends user_id as a
        // parameter, not as a header.
        OkHttpUtil.get(ui, "https://api.gridmonitor.example/native/appindex/udev_ov/", null,
                params, TAG,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Only user-initiated loads report failure. The toast separates "no
                        // network" from any other error by checking connectivity after the
                        // failure.
                        if (!isAuto) {
                            if (!NetUtil.isNetworkConnected(ui)) {
                                PromptUtil.showToastShortId(ui, R.string.network);
                            } else {
                                PromptUtil.showToastShortId(ui, R.string.comon_tip);
                            }
                        }
                        // Because refresh is shared, a failing timer reload that lands while a
                        // pull is pending also ends that pull with failure (1) and clears the
                        // flag.
                        if (refresh) {
                            refresh = false;
                            oc_refresh_view.refreshFinish(1);
                        }
                    }

                    @Override
                    public void onResult(String response) {
                        // Both parsing and ending the pull on success or failure happen in
                        // handlerCountResponse.
                        handlerCountResponse(response, isAuto);
                    }
                }, false);


        // Only onFirstUserVisible passes true, so pictures are fetched once per fragment, not on
        // pulls or timer ticks.
        if (isLoadPic) {
            //加载图片
            loadPics();
        }

        //加载温度load
        loadTempAndLoad();

        //加载警报统计
        loadEventCount();


        //加载当前值班人
        loadCurrDuty();

        //加载待办进行中完成事项
        loadWaitWorkEvent();

        //加载风险列表
        loadRisk();
    }

    /**
     * Fills the three risk counts. Errors are ignored silently, and a response that does not parse
     * into RiskBean leaves the previous numbers on screen.
     */
    private void loadRisk() {
        Map<String, String> params = new HashMap();
        params.put("user_id", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        OkHttpUtil.get(ui, "https://api.gridmonitor.example/api/pihems/dpt_ov_risk", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResult(String response) {
                // JsonUtil.json2Obj returns null for an unparseable body, according to the null
                // check below. That check is the only thing guarding the setText calls.
                RiskBean con = JsonUtil.json2Obj(response, null, RiskBean.class);
                if (con != null) {
                    oc_dev_hightrisk.setText(con.getHightRiskNum());
                    oc_dev_mediumrisk.setText(con.getMediumRiskNum());
                    oc_dev_lowrisk.setText(con.getLowRiskNum());
                }
            }
        }, false);
    }

    /**
     * Fills the pending, in-progress and finished work counts from an OcWaitWorkCountBean. As with
     * the other secondary loaders, a failure or an unparseable reply keeps the old values.
     */
    private void loadWaitWorkEvent() {
        Map<String, String> params = new HashMap();
        params.put("user_id", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        OkHttpUtil.get(ui, "https://api.gridmonitor.example/api/pihems/oc_yw", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResult(String response) {
                OcWaitWorkCountBean con = JsonUtil.json2Obj(response, null, OcWaitWorkCountBean.class);
                if (con != null) {
                    oc_dev_wait.setText(con.getWaitWorkCount());
                    oc_dev_doing.setText(con.getDoingWorkCount());
                    oc_dev_comple.setText(con.getCompleteWorkCount());
                }
            }
        }, false);
    }

    /**
     * Shows the person currently on duty. If getDutyName returns null, Java string concatenation
     * displays the prefix followed by the text "null".
     */
    private void loadCurrDuty() {
        Map<String, String> params = new HashMap();
        params.put("user_id", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        OkHttpUtil.get(ui, "https://api.gridmonitor.example/api/pihems/oc_curr_duty", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResult(String response) {
                CurrDutyBean con = JsonUtil.json2Obj(response, null, CurrDutyBean.class);
                if (con != null) {
                    oc_text_name.setText("当前值班：" + con.getDutyName());
                }
            }
        }, false);
    }

    /**
     * Unlike the other loaders, this one sends the user id as a request header named "userid" and
     * passes no query parameters.
     */
    private void loadEventCount() {
        Map<String, String> heads = new HashMap();
        heads.put("userid", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        OkHttpUtil.get(ui, "https://api.gridmonitor.example/api/devEvent/u_event_stt", heads, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResult(String response) {
                EventCountBean con = JsonUtil.json2Obj(response, null, EventCountBean.class);
                if (con != null) {
                    // Prefixing with "" turns the number into a String, so setText(CharSequence)
                    // is used. Passing an int would select setText(int), which treats the value as
                    // a resource id.
                    oc_dev_noconfirm.setText("" + con.getNoconfirmNum());
                    oc_dev_todaynoconfirm.setText("" + con.getTodayNoconfirmNum());
                }
            }
        }, false);
    }

    /**
     * Fills the temperature and load views. The load gets a percent sign appended; for example, a
     * load value of 42 is shown as "42%".
     */
    private void loadTempAndLoad() {
        Map<String, String> params = new HashMap();
        params.put("user_id", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        OkHttpUtil.get(ui, "https://api.gridmonitor.example/api/pihems/temp_load", null,
                params, TAG,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResult(String response) {
                        TempLoadBean con = JsonUtil.json2Obj(response, null, TempLoadBean.class);
                        if (con != null) {
                            oc_dev_temp.setText(con.getTemp());
                            oc_dev_load.setText(con.getLoad() + "%");
                        }
                    }
                }, false);
    }

    /**
     * Fetches picture data with filetype "native". Unlike the other secondary loaders, its onError
     * always shows the generic toast, because it runs only on the first visible load.
     */
    private void loadPics() {
        Map<String, String> body = new HashMap<>();
        body.put("filetype", "native");
        OkHttpUtil.get(ui, "https://api.gridmonitor.example/native/appindex/photo/?", null, body,
                TAG,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        PromptUtil.showToastShortId(ui, R.string.comon_tip);
                    }

                    @Override
                    public void onResult(String response) {
                        handlerPicResponse(response);
                    }
                }, false);
    }

    /**
     * Holds the most recent list parsed from the picture response's "data" field. It is replaced
     * on each successful picture response.
     */
    List<String> pics;

    /**
     * Makes two checks: first the response envelope, then the string list under "data". Only code
     * 0 with a non-null list posts MSG_1. An unparseable envelope, a non-zero code or a missing
     * list each post MSG_2.
     */
    private void handlerPicResponse(String response) {
        MessageBean b = JsonUtil.getResult(response);
        if (b != null) {
            int code = b.getCode();
            if (code == 0) {
                pics = JsonUtil.Json2ListStr(response, "data");
                if (pics != null) {
                    handler.sendEmptyMessage(MSG_1);
                } else {
                    handler.sendEmptyMessage(MSG_2);
                }
            } else {
                handler.sendEmptyMessage(MSG_2);
            }
        } else {
            handler.sendEmptyMessage(MSG_2);
        }
    }

    int currItem = 0;
    List<View> views = new ArrayList<>();
    /**
     * True from the moment a pull starts a reload until the count request's response or error ends
     * it. This blocks overlapping pulls.
     */
    private boolean refresh = false;


    /**
     * Parses the envelope first and the full IndexCountBean1 second. The six device counts are
     * written only when the code is 0 and the bean parses; every other branch leaves the old
     * numbers and ends a pending pull with 1. For example, a reply with code 0 and warnCount 3
     * clears the flag, finishes the pull with 0 and shows "3" in oc_dev_warn.
     */
    private void handlerCountResponse(String response, boolean isAuto) {
        MessageBean b = JsonUtil.getResult(response);
        if (b != null) {
            int code = b.getCode();
            if (code == 0) {
                IndexCountBean1 bean = JsonUtil.json2Obj(response, null, IndexCountBean1.class);
                if (bean != null) {

                    // The pull is finished before the views are updated. A pull counts as
                    // successful as soon as the bean has parsed.
                    if (refresh) {
                        refresh = false;
                        // 0: refresh succeeded
                        oc_refresh_view.refreshFinish(0);
                    }

                    int warn = bean.getWarnCount();
                    int diconnect = bean.getOfflineCount();
                    int normal = bean.getNormalCount();
                    int allCount = bean.getAllCount();

                    int noconfCount = bean.getNoconfCount();
                    int xzCount = bean.getXzCount();

                    // The "" prefix makes each int a String, so setText(CharSequence) is chosen
                    // instead of the resource-id overload.
                    oc_dev_all.setText("" + allCount);
                    oc_dev_noconf.setText("" + noconfCount);
                    oc_dev_xz.setText("" + xzCount);

                    oc_dev_warn.setText("" + warn);
                    oc_dev_con.setText("" + diconnect);
                    oc_dev_nor.setText("" + normal);
                } else {
                    if (refresh) {
                        refresh = false;
                        // 1: refresh failed
                        oc_refresh_view.refreshFinish(1);
                    }
                }

            } else {
                if (refresh) {
                    refresh = false;
                    oc_refresh_view.refreshFinish(1);
                }
            }
        } else {
            if (refresh) {
                refresh = false;
                oc_refresh_view.refreshFinish(1);
            }
        }
    }


    /**
     * MSG_4 is the timer's reload request and is the only code handleMessage acts on. The picture
     * handler posts MSG_1 or MSG_2.
     */
    public static final int MSG_1 = 1;
    public static final int MSG_2 = 2;
    public static final int MSG_3 = 3;
    /**
     * The timer and its task are created by setRefreshData and cleared by cancleRefreshData. Both
     * are null whenever no automatic reload is scheduled.
     */
    Timer timer1;
    TimerTask task1;
    public static final int MSG_4 = 4;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * TimerTask.run posts to it from the timer's background thread, so loadData and its view
     * updates run on the handler's thread instead.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_4:
                    // Timer reloads skip the pictures and pass isAuto true, so network errors
                    // during background polling show no toast.
                    loadData(false, true);
                    break;
            }
        }
    };


    /**
     * Restarts polling whenever the fragment becomes visible again. The first appearance is
     * handled by onFirstUserVisible instead.
     */
    @Override
    protected void onUserVisible() {
        setRefreshData();
    }

    /**
     * Stops polling while hidden. Requests already in flight are not cancelled here, so their
     * callbacks can still update the views.
     */
    @Override
    protected void onUserInvisible() {
        cancleRefreshData();
    }

    String showEvent;

    /**
     * Cancels any existing schedule first, so repeated calls never leave two timers running.
     * cancleRefreshData nulls timer1, so a new Timer is always created here; a cancelled Timer
     * cannot schedule again.
     */
    public void setRefreshData() {
        cancleRefreshData();
        if (timer1 == null) {
            timer1 = new Timer();
        }
        // A new TimerTask is needed for each schedule, because a TimerTask instance cannot be
        // scheduled twice.
        task1 = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread and only posts MSG_4. All view work is left to the
                // handler.
                Message msg = Message.obtain();
                msg.what = MSG_4;
                handler.sendMessage(msg);
            }
        };
        // auto refresh every 15 seconds
        int time = 15000;
        // Fixed-delay schedule: the first reload runs 15000 ms after this call, and each later one
        // about 15000 ms after the previous run. Starting at t = 0 gives reloads at roughly 15 s,
        // 30 s, 45 s and so on.
        timer1.schedule(task1, time, time);
    }

    /**
     * Each field is cancelled and nulled only when it is set, so calling this with nothing
     * scheduled does nothing. It does not remove MSG_4 messages already posted, so one more reload
     * can still run after this returns.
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
     * First the requests tagged with TAG are cancelled, then the timer is stopped so no new MSG_4
     * is posted, and then every queued message is cleared so no pending reload calls loadData
     * after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        OkHttpUtil.cancelRequest(TAG);
        cancleRefreshData();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
