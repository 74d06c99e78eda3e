/*
 * Runs a dashboard fragment that fills counters from several GET requests keyed by the stored user
 * id, shows a rotating picture pager, and opens a web view screen when a counter block is tapped.
 * loadData is the single entry point for data: it fires the device-count, temperature and load,
 * operations and risk requests, and optionally the picture list. Only the device-count reply
 * drives the pull-to-refresh indicator, through the shared refresh flag. Two java.util.Timer
 * instances post messages to handler, one every 15 s to reload data and one every 5 s to advance
 * the pager, and the visibility callbacks start and stop them. handler also re-requests pictures
 * 15 s after a bad picture reply, and onDestroy cancels requests, timers and queued messages.
 */
package com.f1005468593.hxs.ui.fragment;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.model.IndexCountBean1;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.RiskBean;
import com.f1005468593.hxs.model.responseModel.TempLoadBean;
import com.f1005468593.hxs.model.responseModel.YunWeiBean;
import com.f1005468593.hxs.ui.activity.MessageUI;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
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

/**
 * 用户/管理员首页碎片
 */
public class MyUserManagerIndexFrg extends BaseFragment {
    /**
     * The view fields below are all looked up in initViewsAndEvents and are null until it runs.
     * Each counter pairs a clickable LinearLayout, which opens a web page, with the TextView that
     * a request callback fills with its number.
     */
    private MyToolBar user3_toolbar;
    private PullToRefreshLayout user3_refresh_view;
    private MyVievPager user3_viewpager;
    private PointWidget user3_points;
    private LinearLayout user3_ly_warn, user3_ly_dic, user3_ly_nor;
    private TextView user3_dev_warn, user3_dev_con, user3_dev_nor;
    private LinearLayout user3_ly_hightrisk, user3_ly_mediumrisk, user3_ly_lowrisk;
    private TextView user3_dev_hightrisk, user3_dev_mediumrisk, user3_dev_lowrisk;
    private LinearLayout user3_ly_all, user3_ly_noconf, user3_ly_xz;
    private TextView user3_dev_all, user3_dev_noconf, user3_dev_xz;
    private TextView data_more_text;
    private LinearLayout user3_ly_temp, user3_ly_load;
    private TextView user3_dev_temp, user3_dev_load;
    private TextView yw_more_text;
    private LinearLayout user3_ly_daiban, user3_ly_event, user3_ly_reform, user3_ly_xunjian, user3_ly_oper,
            user3_ly_weekreport;
    private TextView user3_txt_daiban, user3_txt_event, user3_refrom_text, user3_txt_xunjian, user3_txt_oper,
            user3_txt_weekreport;
    /**
     * Used as the tag on every OkHttpUtil.get call in this class and as the key onDestroy passes
     * to cancelRequest, so all of this fragment's requests are cancelled together.
     */
    private static final String TAG = MyUserManagerIndexFrg.class.getSimpleName();
    /**
     * Picture addresses from the last successful picture reply. MSG_1 reads them to build the
     * pager pages, and the page-switch timer task reads their count to wrap the page index. The
     * list stays null until the first good reply.
     */
    List<String> pics;
    String showEvent;

    /**
     * The first visibility loads everything, pictures included, and reports errors, then starts
     * the 15 s auto-refresh. Later visibility changes go through onUserVisible and onUserInvisible
     * instead.
     */
    @Override
    protected void onFirstUserVisible() {
        loadData(true, false);
        setRefreshData();
    }

    /**
     * 加载数据
     *
     * @param isLoadPic 是否加载图片
     * @param isAuto    是否为定时自动刷新（自动刷新时不提示错误）
     */
    private void loadData(boolean isLoadPic, final boolean isAuto) {
        // Each call starts up to five independent requests, and none waits for another, so the
        // counters can update in any order. Only the request below touches the refresh flag, so a
        // pull-to-refresh ends as soon as the device counts answer, whatever the others do.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        OkHttpUtil.get(ui, "https://api.energy-demo.example/native/appindex/udev_ov/", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Timer-driven reloads pass isAuto true and stay silent. User-triggered loads show
                // a toast that tells a missing network apart from a server or parse error.
                if (!isAuto) {
                    if (!NetUtil.isNetworkConnected(ui)) {
                        PromptUtil.showToastShortId(ui, R.string.network);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.comon_tip);
                    }
                }
                // Failure path of a pull-to-refresh. The flag is cleared first so a new pull is
                // accepted again, then the indicator is ended with 1, the value that every failure
                // path in this class passes.
                if (refresh) {
                    refresh = false;
                    user3_refresh_view.refreshFinish(1);
                }
            }

            @Override
            public void onResult(String response) {
                handlerCountResponse(response, isAuto);
            }
        }, false);
        // Timer and pull-to-refresh reloads pass false here, so the pager is built only from the
        // first visibility's picture request and its retries.
        if (isLoadPic) {
            loadPics();
        }
        loadTempAndLoad();
        loadCount();
        loadRisk();
    }

    /**
     * 加载风险数量
     */
    private void loadRisk() {
        // Errors are ignored, and a reply that JsonUtil cannot map to RiskBean is skipped too. In
        // both cases the risk counters keep their previous text until a later timer reload
        // succeeds.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        OkHttpUtil.get(ui, "https://api.energy-demo.example/api/pihems/dpt_ov_risk", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResult(String response) {
                RiskBean bean = JsonUtil.json2Obj(response, null, RiskBean.class);
                if (bean != null) {
                    user3_dev_hightrisk.setText(bean.getHightRiskNum());
                    user3_dev_mediumrisk.setText(bean.getMediumRiskNum());
                    user3_dev_lowrisk.setText(bean.getLowRiskNum());
                }
            }
        }, false);
    }

    /**
     * 加载运维数据
     */
    private void loadCount() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        // Like loadRisk, failures leave the six operations counters unchanged, and the next 15 s
        // timer reload tries again.
        OkHttpUtil.get(ui, "https://api.energy-demo.example/api/pihems/yw_overview", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResult(String response) {
                YunWeiBean bean = JsonUtil.json2Obj(response, null, YunWeiBean.class);
                if (bean != null) {
                    user3_txt_daiban.setText(bean.getWaitWorkCount());
                    user3_txt_event.setText(bean.getEventCount());
                    user3_refrom_text.setText(bean.getReformCount());
                    user3_txt_xunjian.setText(bean.getCheckCount());
                    user3_txt_oper.setText(bean.getOperCount());
                    user3_txt_weekreport.setText(bean.getWeeklyCount());
                    // Besides the counters, a parsed reply stores the business id in shared
                    // preferences. The operations click handlers read it back, so they send the id
                    // from the latest reply, or "0" if none has arrived yet.
                    SharedHepler.putInt(ConstantKey.KEY_COMPANYID, bean.getBusiness_id());
                }
            }
        }, false);
    }

    /**
     * 加载温度、负载
     */
    private void loadTempAndLoad() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        OkHttpUtil.get(ui, "https://api.energy-demo.example/api/pihems/temp_load", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResult(String response) {
                TempLoadBean bean = JsonUtil.json2Obj(response, null, TempLoadBean.class);
                if (bean != null) {
                    user3_dev_temp.setText(bean.getTemp());
                    // The load value gets a percent sign appended, so a load of 42 shows as "42%".
                    // The temperature is shown exactly as returned.
                    user3_dev_load.setText(bean.getLoad() + "%");
                }
            }
        }, false);
    }

    /**
     * 获取图片地址
     */
    private void loadPics() {
        // Unlike the other requests, this one carries no user id, only the filetype parameter, so
        // every user gets the same picture list.
        Map<String, String> params = new HashMap<>();
        params.put("filetype", "native");
        OkHttpUtil.get(ui, "https://api.energy-demo.example/native/appindex/photo/?", null, params, TAG,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A transport failure only shows a toast and schedules nothing. The 15 s
                        // retry in handlerPicResponse applies only when a reply arrived but failed
                        // its checks.
                        PromptUtil.showToastShortId(ui, R.string.comon_tip);
                    }

                    @Override
                    public void onResult(String response) {
                        handlerPicResponse(response);
                    }
                }, false);
    }

    /**
     * Pages handed to MyViewPagerAdapter. MSG_1 adds one ImageView per picture address, and the
     * adapter keeps this same list as the pager's content.
     */
    List<View> views = new ArrayList<>();

    /**
     * 设置图片数据
     */
    private void handlerPicResponse(String response) {
        // Any failure sends MSG_2 15 s later: an unparsable body, a nonzero code or a missing data
        // list. MSG_2 calls loadPics again, so the picture request repeats until one of these
        // checks passes.
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == 0) {
                // Success takes two stages: getResult must parse the body and report code 0, and
                // then the data array must parse as a list of strings. An empty list still counts
                // as success and sends MSG_1, which then builds no pages.
                pics = JsonUtil.Json2ListStr(response, "data");
                if (pics != null) {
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

    /**
     * 设置数据
     */
    private void handlerCountResponse(String response, boolean isAuto) {
        // There are four outcomes. A body that parses with code 0 and maps to IndexCountBean1
        // updates all six counters and ends a pull with 0. A failed mapping, a nonzero code or an
        // unparsable body each end a pull with 1 and leave the counters as they were.
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == 0) {// 数据正常
                IndexCountBean1 countBean = JsonUtil.json2Obj(response, null, IndexCountBean1.class);
                if (countBean != null) {
                    if (refresh) {
                        refresh = false;
                        // The flag is shared, so a timer reload whose reply arrives while a user
                        // pull is pending also ends that pull.
                        user3_refresh_view.refreshFinish(0);
                    }
                    // 告警、离线、正常
                    int warn = countBean.getWarnCount(), diconnect = countBean.getOfflineCount(), normal = countBean.getNormalCount();
                    // 所有、未配置、闲置
                    int allCount = countBean.getAllCount(), noconfCount = countBean.getNoconfCount(), xzCount = countBean.getXzCount();

                    // Each count is joined with an empty string so setText gets a String.
                    // TextView.setText(int) would read the number as a string resource id.
                    user3_dev_all.setText(allCount + "");
                    user3_dev_noconf.setText(noconfCount + "");
                    user3_dev_xz.setText(xzCount + "");

                    user3_dev_warn.setText(warn + "");
                    user3_dev_con.setText(diconnect + "");
                    user3_dev_nor.setText(normal + "");
                } else {
                    if (refresh) {
                        refresh = false;
                        user3_refresh_view.refreshFinish(1);
                    }
                }
            } else {
                if (refresh) {
                    refresh = false;
                    user3_refresh_view.refreshFinish(1);
                }
            }
        } else {
            if (refresh) {
                refresh = false;
                user3_refresh_view.refreshFinish(1);
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the fragment and runs handleMessage there. The timer tasks post to it, so data
     * reloads and page changes run on that thread rather than on the timer threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Builds one full-size ImageView per address. Glide loads each image
                // asynchronously and shows the default icon while loading and on error. A new
                // adapter over views is then installed on the pager.
                case MSG_1:
                    if (pics != null && pics.size() != 0) {
                        for (int i = 0; i < pics.size(); i++) {
                            String pic_path = pics.get(i);
                            ImageView imageView = new ImageView(ui);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            imageView.setLayoutParams(params);
                            Glide.with(ui).load(pic_path).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(imageView);
                            views.add(imageView);
                        }
                        MyViewPagerAdapter adapter = new MyViewPagerAdapter(views);
                        user3_viewpager.setAdapter(adapter);
                        // Dots and auto-switching start only with two or more pictures.
                        // onUserVisible still starts the switch timer with a single picture, but
                        // then the index (0 + 1) % 1 stays 0.
                        if (pics.size() > 1) {
                            user3_points.setPointNumber(pics.size());
                            setImageSwitcher();
                        }
                    }
                    break;
                case MSG_2:
                    loadPics();
                    break;
                // arg1 carries the target page that setImageSwitcher's task worked out on its
                // timer thread.
                case MSG_3:
                    user3_viewpager.setCurrentItem(msg.arg1);
                    break;
                // Timer reload: skips the picture request and suppresses error toasts.
                case MSG_4:
                    loadData(false, true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Serves pre-built views from the shared list instead of inflating pages. instantiateItem adds
     * the stored view to the container and returns that view as the page key, which is why
     * isViewFromObject compares by identity. destroyItem removes it again, so one view can be
     * added and removed many times as the pager scrolls.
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
            // PagerAdapter's default reports POSITION_UNCHANGED, so notifyDataSetChanged would not
            // rebuild pages already shown. MSG_1 installs a fresh adapter instead.
            return super.getItemPosition(object);
        }
    }

    /**
     * Restarts both timers when the fragment becomes visible again. Each start cancels its
     * previous timer first, so repeated calls never leave two timers running.
     */
    @Override
    protected void onUserVisible() {
        /** 启动定时刷新 */
        setRefreshData();
        // This also runs before any pictures have arrived. The task then reposts the current
        // index, which leaves the pager where it is.
        setImageSwitcher();
    }

    /**
     * Stops both timers while the fragment is hidden, so no new reloads or page switches are
     * posted. Messages already queued in handler still run.
     */
    @Override
    protected void onUserInvisible() {
        /** 取消定时刷新 */
        cancleRefreshData();
        cancleImageSwitcher();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Every lookup goes through the hosting activity ui, not the fragment's own root view. The
        // ids must therefore be in the activity's view hierarchy when this runs.
        user3_toolbar = (MyToolBar) ui.findViewById(R.id.user3_toolbar);
        user3_refresh_view = (PullToRefreshLayout) ui.findViewById(R.id.user3_refresh_view);
        user3_viewpager = (MyVievPager) ui.findViewById(R.id.user3_viewpager);
        user3_points = (PointWidget) ui.findViewById(R.id.user3_points);
        user3_ly_warn = (LinearLayout) ui.findViewById(R.id.user3_ly_warn);
        user3_dev_warn = (TextView) ui.findViewById(R.id.user3_dev_warn);
        user3_ly_dic = (LinearLayout) ui.findViewById(R.id.user3_ly_dic);
        user3_dev_con = (TextView) ui.findViewById(R.id.user3_dev_con);
        user3_ly_nor = (LinearLayout) ui.findViewById(R.id.user3_ly_nor);
        user3_dev_nor = (TextView) ui.findViewById(R.id.user3_dev_nor);
        user3_ly_hightrisk = (LinearLayout) ui.findViewById(R.id.user3_ly_hightrisk);
        user3_dev_hightrisk = (TextView) ui.findViewById(R.id.user3_dev_hightrisk);
        user3_ly_mediumrisk = (LinearLayout) ui.findViewById(R.id.user3_ly_mediumrisk);
        user3_dev_mediumrisk = (TextView) ui.findViewById(R.id.user3_dev_mediumrisk);
        user3_ly_lowrisk = (LinearLayout) ui.findViewById(R.id.user3_ly_lowrisk);
        user3_dev_lowrisk = (TextView) ui.findViewById(R.id.user3_dev_lowrisk);
        user3_ly_all = (LinearLayout) ui.findViewById(R.id.user3_ly_all);
        user3_dev_all = (TextView) ui.findViewById(R.id.user3_dev_all);
        user3_ly_noconf = (LinearLayout) ui.findViewById(R.id.user3_ly_noconf);
        user3_dev_noconf = (TextView) ui.findViewById(R.id.user3_dev_noconf);
        user3_ly_xz = (LinearLayout) ui.findViewById(R.id.user3_ly_xz);
        user3_dev_xz = (TextView) ui.findViewById(R.id.user3_dev_xz);
        data_more_text = (TextView) ui.findViewById(R.id.data_more_text);
        user3_ly_temp = (LinearLayout) ui.findViewById(R.id.user3_ly_temp);
        user3_dev_temp = (TextView) ui.findViewById(R.id.user3_dev_temp);
        user3_ly_load = (LinearLayout) ui.findViewById(R.id.user3_ly_load);
        user3_dev_load = (TextView) ui.findViewById(R.id.user3_dev_load);
        yw_more_text = (TextView) ui.findViewById(R.id.yw_more_text);
        user3_ly_daiban = (LinearLayout) ui.findViewById(R.id.user3_ly_daiban);
        user3_txt_daiban = (TextView) ui.findViewById(R.id.user3_txt_daiban);
        user3_ly_event = (LinearLayout) ui.findViewById(R.id.user3_ly_event);
        user3_txt_event = (TextView) ui.findViewById(R.id.user3_txt_event);
        user3_ly_reform = (LinearLayout) ui.findViewById(R.id.user3_ly_reform);
        user3_refrom_text = (TextView) ui.findViewById(R.id.user3_refrom_text);
        user3_ly_xunjian = (LinearLayout) ui.findViewById(R.id.user3_ly_xunjian);
        user3_txt_xunjian = (TextView) ui.findViewById(R.id.user3_txt_xunjian);
        user3_ly_oper = (LinearLayout) ui.findViewById(R.id.user3_ly_oper);
        user3_txt_oper = (TextView) ui.findViewById(R.id.user3_txt_oper);
        user3_ly_weekreport = (LinearLayout) ui.findViewById(R.id.user3_ly_weekreport);
        user3_txt_weekreport = (TextView) ui.findViewById(R.id.user3_txt_weekreport);
        // 设置toolbar
        user3_toolbar.setToolbar_title(R.string.main_index);
        // Alpha 0 makes the toolbar background fully transparent, so its red, green and blue
        // values have no visible effect.
        user3_toolbar.setTooBarBgColor(Color.argb(0, 253, 145, 91));
        user3_toolbar.getRightBtn().setBackgroundResource(R.drawable.msg_selector);
        user3_toolbar.getRightBtn().setVisibility(View.VISIBLE);
        // 设置按钮点击事件


        user3_toolbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right toolbar button opens MessageUI through BaseFragment's readyGo.
                readyGo(MessageUI.class);
            }
        });
        /** 数据更多 */
        data_more_text.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Every web entry in this method follows the same pattern. It builds an H5Bean
                // with fixed agent and brand values, the stored language (default "zh"), the user
                // id and the token. It sets a module id that selects the page, serialises the bean
                // to JSON, and starts TestSuperWebViewUi with the start address, a fileNames
                // string and the JSON under "h5". Handlers differ only in module id, in fileNames
                // and, for the operations entries, in two extra fields.
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_alarm_statistics");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                // Here fileNames comes from a string resource, while most other entries pass
                // literal text.
                intent.putExtra("fileNames", getString(R.string.home_data_ays));
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });

        /** 实时数据温度 */
        user3_ly_temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same launch as the data-more entry except for module id fun_data_temp. The load
                // entry below differs only by fun_data_load.
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_data_temp");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", getString(R.string.home_data_ays));
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        /** 实时数据负载 */
        user3_ly_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_data_load");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", getString(R.string.home_data_ays));
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        /** 运维更多 */
        yw_more_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The operations entries from here through the weekly report add a business id and
                // a corp user id to the common fields.
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                // Reads the company id that loadCount wrote. If no operations reply has been
                // stored yet, getInt returns 0 and the page receives "0".
                bean.setBusiness_id(SharedHepler.getInt(ConstantKey.KEY_COMPANYID, 0) + "");//公司id
                // Corp user id repeats the stored user id, so the page gets the same value in two
                // fields.
                bean.setCorp_user_id(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));//用户id
                bean.setModularIder("fun_operation_more");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "菜单");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        /** 运维待办事项 */
        user3_ly_daiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same fields as the operations-more entry. Only the module id
                // fun_operation_matter and the fileNames text differ, as in the four entries that
                // follow.
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setBusiness_id(SharedHepler.getInt(ConstantKey.KEY_COMPANYID, 0) + "");//公司id
                bean.setCorp_user_id(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));//用户id
                bean.setModularIder("fun_operation_matter");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "待办事项");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        /** 运维处理事件 */
        user3_ly_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setBusiness_id(SharedHepler.getInt(ConstantKey.KEY_COMPANYID, 0) + "");//公司id
                bean.setCorp_user_id(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));//用户id
                bean.setModularIder("fun_operation_event");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "处理事件");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        /** 运维整改记录 */
        user3_ly_reform.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setBusiness_id(SharedHepler.getInt(ConstantKey.KEY_COMPANYID, 0) + "");//公司id
                bean.setCorp_user_id(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));//用户id
                bean.setModularIder("fun_operation_rectification");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "整改记录");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        /** 运维巡检记录 */
        user3_ly_xunjian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setBusiness_id(SharedHepler.getInt(ConstantKey.KEY_COMPANYID, 0) + "");//公司id
                bean.setCorp_user_id(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));//用户id
                bean.setModularIder("fun_operation_patrol");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "巡检记录");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        /** 运维工单 */
        user3_ly_oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setBusiness_id(SharedHepler.getInt(ConstantKey.KEY_COMPANYID, 0) + "");//公司id
                bean.setCorp_user_id(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));//用户id
                bean.setModularIder("fun_operation_operation");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "巡检工单");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        /** 运维周报 */
        user3_ly_weekreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setBusiness_id(SharedHepler.getInt(ConstantKey.KEY_COMPANYID, 0) + "");//公司id
                bean.setCorp_user_id(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));//用户id
                bean.setModularIder("fun_operation_week");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "运行报告");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        /** 风险显示列表 */
        user3_ly_hightrisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three risk entries send the same fileNames and no business id. They differ
                // only in the module id suffix: the high-risk layout sends riskh, the medium one
                // riskm and the low one riskl.
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_operation_riskh");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "风险列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        /** 风险显示列表 */
        user3_ly_mediumrisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_operation_riskm");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "风险列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        /** 风险显示列表 */
        user3_ly_lowrisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_operation_riskl");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "风险列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });


        // 设置下拉刷新事件
        user3_refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新调接口
                if (!refresh) {
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh = true;
                        // No picture reload, and errors are shown because the user asked for this
                        // refresh.
                        loadData(false, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        user3_refresh_view.refreshFinish(1);
                    }
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        // 设置触摸监听
        user3_refresh_view.setMyTouchListener(new MyTouchListener() {

            @Override
            public void onMyToch() {
            }

            @Override
            public void onMyMove(int offs, int percent) {
                // 下拉超过70时隐藏toolbar
                if (percent > 70) {
                    user3_toolbar.setVisibility(View.GONE);
                } else {
                    user3_toolbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMyUp() {
                // Releasing or cancelling the touch always restores the toolbar, so it cannot stay
                // hidden after a pull that ended above 70.
                user3_toolbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMyCancle() {
                user3_toolbar.setVisibility(View.VISIBLE);
            }
        });
        user3_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // currItem records the page now shown, so the switch timer carries on from a page
                // the user swiped to, and the dot widget highlights the same index.
                currItem = position;
                user3_viewpager.setCurrentItem(position);
                user3_points.setCurrChoose(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 正常
        user3_ly_nor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The six device-count entries all pass the same fileNames text and differ only in
                // the module id they send.
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_device_normal");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        // 离线
        user3_ly_dic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_device_offline");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);

            }
        });
        // 告警
        user3_ly_warn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_device_warning");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        // 所有
        user3_ly_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_device_all");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);

            }
        });
        // 未配置
        user3_ly_noconf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_device_noconnect");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        // 闲置
        user3_ly_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.energy-demo.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_device_nouse");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.energy-demo.example/minecenter/center.html");
                intent.putExtra("fileNames", "设备列表");
                intent.putExtra("h5", json);
                startActivity(intent);

            }
        });
    }

    /**
     * 定时刷新数据
     */
    public void setRefreshData() {
        // Cancelling first leaves timer1 null, so every call makes a new Timer. A cancelled
        // java.util.Timer cannot accept new tasks, and a TimerTask cannot be scheduled twice, so
        // both objects are rebuilt each time.
        cancleRefreshData();
        if (timer1 == null)
            timer1 = new Timer();
        task1 = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, so it only posts MSG_4 and leaves the
                // network calls and view updates to handler.
                Message msg = Message.obtain();
                msg.what = MSG_4;
                handler.sendMessage(msg);
            }
        };
        // Fixed-delay schedule: the first run comes after 15 s, then one every 15 s. Started at 0
        // s, reloads fire near 15 s, 30 s and 45 s.
        timer1.schedule(task1, 15 * 1000, 15 * 1000);
    }

    /**
     * 取消刷新数据
     */
    protected void cancleRefreshData() {
        // Both references are nulled so the next setRefreshData builds fresh objects. Calling this
        // when nothing is running does nothing.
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
     * 定时切换图片
     */
    public void setImageSwitcher() {
        // Same rebuild-on-every-call pattern as setRefreshData, applied to the page-switch timer.
        cancleImageSwitcher();
        if (timer2 == null)
            timer2 = new Timer();
        task2 = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_3;
                // Reads currItem and pics from the timer thread at run time, so a swipe made just
                // before a run is picked up.
                msg.arg1 = currItem;
                if (pics == null || pics.size() == 0) {
                } else {
                    // The next index wraps with modulo. With 3 pictures and currItem 2, it sends
                    // (2 + 1) % 3 = 0, back to the first picture. With no pictures, arg1 stays at
                    // currItem.
                    msg.arg1 = (currItem + 1) % pics.size();
                }
                handler.sendMessage(msg);
            }
        };
        // The first switch comes after 5 s, then one every 5 s. A manual swipe updates currItem
        // through onPageSelected, so the next switch starts from the swiped page.
        timer2.schedule(task2, 5 * 1000, 5 * 1000);
    }

    /**
     * 取消图片切换
     */
    protected void cancleImageSwitcher() {
        // Same cancel-and-null pattern as cancleRefreshData, for the page-switch pair.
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
        // Cancels requests registered under TAG, the tag every request in this class uses.
        OkHttpUtil.cancelRequest(TAG);
        /** 手动回收 */
        cancleRefreshData();
        cancleImageSwitcher();
        // A null token removes every queued message. That includes a pending 15 s MSG_2 picture
        // retry and any MSG_3 or MSG_4 the timers posted before they were cancelled.
        handler.removeCallbacksAndMessages(null);


        super.onDestroy();
    }

    /**
     * True only while a user pull-to-refresh waits for the device-count reply. onRefresh sets it,
     * and every end path of that reply or its error clears it.
     */
    private boolean refresh = false;

    /**
     * timer1 and task1 drive the 15 s data reload, and timer2 and task2 the 5 s page switch. Each
     * pair is created only by its set method and released by its cancel method.
     */
    Timer timer1, timer2;
    TimerTask task1, task2;
    /**
     * Index of the page shown in the pager. onPageSelected writes it and the page-switch task
     * reads it on its timer thread.
     */
    int currItem = 0;

    /**
     * Message codes for handler: 1 builds the pager, 2 repeats the picture request, 3 moves to the
     * page in arg1, and 4 reloads data silently.
     */
    public static final int MSG_1 = 1;
    public static final int MSG_2 = 2;
    public static final int MSG_3 = 3;
    public static final int MSG_4 = 4;

    @Override
    protected int getContentViewLayoutID() {
        // This layout must contain every id that initViewsAndEvents looks up, since each lookup
        // result is cast and used without a null check.
        return R.layout.frg_index_user3;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false, so BaseFragment is told not to bind an event bus for this fragment.
        return false;
    }
}
