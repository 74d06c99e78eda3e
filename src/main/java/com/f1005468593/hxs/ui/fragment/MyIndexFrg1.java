/*
 * Home-screen fragment that shows three device counts, a carousel of top images and shortcuts that
 * open module pages in a web-view activity. On first visibility it requests the counts and the
 * picture list. After that, one Timer posts MSG_4 every 15 s to re-request the counts silently,
 * and a second posts MSG_3 every 5 s to advance the carousel. Both timers run on background
 * threads and only send messages, so view changes happen in the Handler. Becoming visible restarts
 * both timers, becoming invisible cancels them, and onDestroy also cancels requests and queued
 * messages.
 */
package com.f1005468593.hxs.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.f1005468593.hxs.model.responseModel.IndexCountBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.activity.DeviceUI;
import com.f1005468593.hxs.ui.activity.MessageUI;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.Api;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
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

public class MyIndexFrg1 extends BaseFragment {
    /**
     * Codes dispatched by handler: MSG_1 and MSG_2 come from the picture reply, MSG_3 from the
     * carousel timer and MSG_4 from the data timer.
     */
    public static final int MSG_1 = 0x01;// 待更新的网络图片不为空
    public static final int MSG_2 = 0x02;// 待更新的网络图片为空,请求网络地址
    public static final int MSG_3 = 0x03;// viewpager轮播切换消息
    public static final int MSG_4 = 0x04;// 设定更新首页数据时间
    /**
     * Passed as the tag of every OkHttpUtil.get here, so onDestroy can cancel outstanding requests
     * by this tag.
     */
    private static final String TAG = MyIndexFrg.class.getSimpleName();
    private MyToolBar toolBar;
    private PullToRefreshLayout refresh_view;

    private TextView index_dev_warn;// 设备告警数
    private TextView index_dev_con;// 设备断连数
    private TextView index_dev_nor;// 正常设备数
    private MyVievPager index_viewpager;// 顶部轮播图
    private PointWidget index_points;
    private LinearLayout index_ly_nor;
    private LinearLayout index_ly_warn;
    private LinearLayout index_ly_dic;

    private LinearLayout index_check_task_layout;//巡检任务
    private LinearLayout index_weixiu_layout;//（维修工单）
    private LinearLayout index_event_layout;//事件处理

    private LinearLayout index_check_record_layout;//巡检记录
    private LinearLayout index_bb_layout;//统计报表

    /**
     * A cancelled java.util.Timer or TimerTask cannot be scheduled again, so the cancel methods
     * null these fields and the set methods build fresh ones.
     */
    Timer timer1;// 更新首页数据
    TimerTask task1;
    Timer timer2;// 轮播图
    TimerTask task2;
    /**
     * Written by onPageSelected and read from the carousel timer thread to compute the next page.
     */
    int currItem = 0;// 当前轮播图

    /**
     * Image URLs from the last picture reply with code 0 and a parsable data list; null until
     * then.
     */
    List<String> pics;
    /**
     * The adapter keeps this same list instance, not a copy, and MSG_1 appends one ImageView per
     * URL to it.
     */
    List<View> views = new ArrayList<View>();// viewpager的页面集合

    private boolean refresh = false;// 下拉刷新中标识

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that creates it;
     * timer tasks post here so views are touched only on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1:// 待更新的网络图片不为空
                    // A reply whose data parsed to an empty list still sends MSG_1, but nothing is
                    // built and no adapter is set.
                    if (pics == null || pics.size() == 0) return;
                    for (int i = 0; i < pics.size(); i++) {
                        String pic_path = pics.get(i);
                        ImageView imageView = new ImageView(ui);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                                .MATCH_PARENT);
                        imageView.setLayoutParams(params);
                        // Glide loads asynchronously; default_icon shows while loading and stays
                        // if the load fails, so a broken URL still yields a visible page.
                        Glide.with(ui).load(pic_path).placeholder(R.drawable.default_icon).error(R.drawable
                                .default_icon).into(imageView);
                        views.add(imageView);
                    }
                    MyViewPagerAdapter adapter = new MyViewPagerAdapter(views);
                    index_viewpager.setAdapter(adapter);
                    // With one picture this path draws no dots and starts no carousel; with 3
                    // pictures it draws 3 dots and pages cycle 0, 1, 2, 0 every 5 s.
                    if (pics.size() > 1) {// 大于1张图时
                        index_points.setPointNumber(pics.size());
                        setImageSwitcher();// viewpager轮播切换
                    }
                    break;
                case MSG_2:// 待更新的网络图片为空,请求网络地址
                    // A reply with a non-zero code or no parsable data comes back here 15 s later
                    // and requests again. A network error only shows a toast and stops.
                    loadPics();
                    break;
                case MSG_3:// viewpager轮播切换消息
                    // Setting the item fires onPageSelected, which updates currItem and the dots,
                    // so the next tick continues from here.
                    index_viewpager.setCurrentItem(msg.arg1);
                    break;
                case MSG_4:// 设定更新首页数据时间
                    // isAuto true keeps failures silent; pictures are not reloaded on these ticks.
                    loadData(false, true);
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_index_layout1;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventData eventData) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // Views are looked up through ui rather than through a fragment root view, so these ids
        // must resolve from ui.
        toolBar = ui.findViewById(R.id.index1_toolbar);
        refresh_view = ui.findViewById(R.id.refresh1_view);
        index_dev_warn = ui.findViewById(R.id.index1_dev_warn);
        index_dev_con = ui.findViewById(R.id.index1_dev_con);
        index_dev_nor = ui.findViewById(R.id.index1_dev_nor);
        index_viewpager = ui.findViewById(R.id.index1_viewpager);
        index_points = ui.findViewById(R.id.index1_points);
        index_ly_nor = ui.findViewById(R.id.index1_ly_nor);
        index_ly_warn = ui.findViewById(R.id.index1_ly_warn);
        index_ly_dic = ui.findViewById(R.id.index1_ly_dic);

        index_check_task_layout = ui.findViewById(R.id.index_check_task_layout);
        index_weixiu_layout = ui.findViewById(R.id.index_weixiu_layout);
        index_event_layout = ui.findViewById(R.id.index_event_layout);

        index_check_record_layout = ui.findViewById(R.id.index_check_record_layout);
        index_bb_layout = ui.findViewById(R.id.index_bb_layout);

        toolBar.setToolbar_title(R.string.main_index);
        // Alpha 0 makes the toolbar fully transparent, so the RGB part has no visible effect.
        toolBar.setTooBarBgColor(Color.argb(0, 253, 145, 91));// 透明背景
        toolBar.getRightBtn().setBackgroundResource(R.drawable.msg_selector);
        toolBar.getRightBtn().setVisibility(View.VISIBLE);
        toolBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(MessageUI.class);// 跳到消息
            }
        });
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout parent) {
                // The refresh flag blocks a second request while one is running. It is cleared
                // when the count request answers or fails.
                if (!refresh) {// 不能重复刷新
                    // When offline, the pull ends at once as failed without setting refresh, so
                    // the user can pull again later.
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh = true;
                        // A pull reloads only the counts, not the pictures; isAuto false lets
                        // failures show a toast.
                        loadData(false, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        refresh_view.refreshFinish(1);//刷新失败
                    }
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout parent) {
            }
        });

        index_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Kept in sync on manual swipes too, so the next automatic step moves on from the
                // page the user chose.
                currItem = position;
                index_viewpager.setCurrentItem(position);
                index_points.setCurrChoose(position);// 点的周期页码
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        index_ly_nor.setOnClickListener(new View.OnClickListener() {// 查看正常设备
            @Override
            public void onClick(View v) {
                Bundle mbundle = new Bundle();
                // The keys normal, net_odd and dev_odd line up with the IndexCountBean getters
                // whose values fill the matching count views.
                mbundle.putString("bundle_key", "normal");
                readyGo(DeviceUI.class, mbundle);
            }
        });
        index_ly_dic.setOnClickListener(new View.OnClickListener() {// 查看断连设备
            @Override
            public void onClick(View v) {
                Bundle mbundle = new Bundle();
                mbundle.putString("bundle_key", "net_odd");
                readyGo(DeviceUI.class, mbundle);
            }
        });
        index_ly_warn.setOnClickListener(new View.OnClickListener() {// 查看告警设备
            @Override
            public void onClick(View v) {
                Bundle mbundle = new Bundle();
                mbundle.putString("bundle_key", "dev_odd");
                readyGo(DeviceUI.class, mbundle);
            }
        });

        //巡检任务
        index_check_task_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each shortcut builds the same H5Bean: language from shared preferences (default
                // zh), and user id and token (default empty). It serializes the bean to JSON,
                // passes it as the h5 extra along with the start page and a title, and opens
                // TestSuperWebViewUi. Only the module id and the title differ between shortcuts.
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                // Read fresh on each click, so a token stored after this fragment was built is
                // still sent.
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_patrol_task");
                String data = JsonUtil.obj2Json(bean);
                Intent h5 = new Intent(ui, TestSuperWebViewUi.class);
                h5.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                h5.putExtra("fileNames", getString(R.string.main_check_task));
                h5.putExtra("h5", data);
                startActivity(h5);
            }
        });

        //维修工单
        index_weixiu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the patrol task shortcut, with module id fun_repair_order.
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_repair_order");
                String data = JsonUtil.obj2Json(bean);
                Intent h5 = new Intent(ui, TestSuperWebViewUi.class);
                h5.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                h5.putExtra("fileNames", getString(R.string.main_weixiu));
                h5.putExtra("h5", data);
                startActivity(h5);
            }
        });

        //事件处理
        index_event_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the patrol task shortcut, with module id fun_event_processing.
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_event_processing");
                String data = JsonUtil.obj2Json(bean);
                Intent h5 = new Intent(ui, TestSuperWebViewUi.class);
                h5.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                h5.putExtra("fileNames", getString(R.string.main_event));
                h5.putExtra("h5", data);
                startActivity(h5);
            }
        });

        //巡检记录
        index_check_record_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the patrol task shortcut, with module id fun_patrol_record.
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_patrol_record");
                String data = JsonUtil.obj2Json(bean);
                Intent h5 = new Intent(ui, TestSuperWebViewUi.class);
                h5.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                h5.putExtra("fileNames", getString(R.string.main_check_record));
                h5.putExtra("h5", data);
                startActivity(h5);
            }
        });

        //统计报表
        index_bb_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the patrol task shortcut, with module id fun_statistical_report.
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_statistical_report");
                String data = JsonUtil.obj2Json(bean);
                Intent h5 = new Intent(ui, TestSuperWebViewUi.class);
                h5.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                h5.putExtra("fileNames", getString(R.string.main_bb));
                h5.putExtra("h5", data);
                startActivity(h5);
            }
        });
    }

    /**
     * Only this first-visibility path loads pictures; later visibility only restarts timers, so
     * pictures come once per instance apart from the MSG_2 retries.
     */
    @Override
    protected void onFirstUserVisible() {
        //第一次页面可见
        loadData(true, false);
        // The first automatic count refresh fires 15 s after this call.
        setRefreshData();
    }

    /**
     * 加载数据
     *
     * @param isLoadPic 是否加载图片
     */
    private void loadData(final boolean isLoadPic, final boolean isAuto) {
        // The count request is sent first, and the picture request, when asked for, starts right
        // after without waiting, so the two replies may arrive in either order.
        OkHttpUtil.get(ui, Api.IDEX_COUNT_URL, null, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Toasts appear only for loads that are not automatic: a network message when
                // offline, a general tip otherwise. In both cases a running pull is closed as
                // failed.
                if (!isAuto) {
                    if (!NetUtil.isNetworkConnected(ui)) {
                        PromptUtil.showToastShortId(ui, R.string.network);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.comon_tip);
                    }
                }
                if (refresh) {
                    refresh = false;
                    refresh_view.refreshFinish(1);//刷新失败
                }
            }

            @Override
            public void onResult(String response) {
                handlerCountResponse(response, isAuto);// 请求所有数目数目
            }
        }, false);
        // Only onFirstUserVisible passes true.
        if (isLoadPic) {
            loadPics();
        }
    }

    /**
     * 请求顶部轮播图片
     */
    private void loadPics() {
        Map<String, String> params = new HashMap<>();
        // Sent as query parameter filetype=native with the picture request.
        params.put("filetype", "native");
        OkHttpUtil.get(ui, Api.INDEX_PIC_URL, null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(ui, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                handlerPicResponse(response);// 请求所有图片
            }
        }, false);
    }

    private void handlerPicResponse(String response) {
        // Only code 0 with a parsable data list sends MSG_1. A missing bean, a non-zero code or
        // unparsable data each schedule MSG_2 in 15 s, which calls loadPics again.
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == 0) {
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
     * 处理请求首页所有信息结果
     *
     * @param response
     * @param isAuto
     */
    private void handlerCountResponse(String response, boolean isAuto) {
        // Counts are shown only when the code is 0 and the body maps to IndexCountBean. Any other
        // outcome leaves the previous numbers on screen and, if a pull is running, ends it as
        // failed.
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == 0) {
                IndexCountBean countBean = JsonUtil.json2Obj(response, null, IndexCountBean.class);// 其它计数
                if (countBean != null) {
                    // Clearing refresh here lets the next pull start a new request.
                    if (refresh) {
                        refresh = false;
                        refresh_view.refreshFinish(0);// 刷新成功
                    }
                    int warn = countBean.getDev_odd();
                    int diconnect = countBean.getNet_odd();
                    int normal = countBean.getNormal();
                    // Concatenating with an empty string turns the int into text;
                    // TextView.setText(int) would treat it as a resource id. For example, dev_odd
                    // 2, net_odd 1 and normal 10 show as 2, 1 and 10.
                    index_dev_warn.setText("" + warn);
                    index_dev_con.setText("" + diconnect);
                    index_dev_nor.setText("" + normal);
                } else {
                    if (refresh) {
                        refresh = false;
                        refresh_view.refreshFinish(1);//刷新失败
                    }
                }
            } else {
                if (refresh) {
                    refresh = false;
                    refresh_view.refreshFinish(1);//刷新失败
                }
            }
        } else {
            if (refresh) {
                refresh = false;
                refresh_view.refreshFinish(1);//刷新失败
            }
        }
    }

    /**
     * 适配器
     */
    class MyViewPagerAdapter extends PagerAdapter {
        /**
         * The same list object as the fragment's views field, so views appended later also change
         * getCount.
         */
        List<View> views;

        public MyViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Pages are prebuilt ImageViews, so destroying one only detaches it and instantiateItem
         * re-attaches the same instance later; nothing is recreated.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));// 代表移除某view
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The PagerAdapter default reports POSITION_UNCHANGED, so notifyDataSetChanged does
            // not rebuild pages already shown.
            return super.getItemPosition(object);
        }

    }

    @Override
    protected void onUserVisible() {
        // Restarts both timers. With pics still null the carousel task sends the current index, so
        // the page does not move.
        setRefreshData();
        setImageSwitcher();
    }

    @Override
    protected void onUserInvisible() {
        // Stops polling and page switching while the fragment is hidden.
        cancleRefreshData();
        cancleImageSwitcher();
    }

    /**
     * 开始更新首页数据
     */
    public void setRefreshData() {
        // Cancelling first means repeated calls never leave two timers running, which is also why
        // timer1 is always null at the next check.
        cancleRefreshData();
        if (timer1 == null) {
            timer1 = new Timer();
        }
        task1 = new TimerTask() {
            @Override
            public void run() {
                // Message.obtain takes a message from the system pool instead of allocating a new
                // one each tick.
                Message msg = Message.obtain();
                msg.what = MSG_4;
                handler.sendMessage(msg);
            }
        };
        int time = 15 * 1000;//刷新数据时每15秒
        // The first run comes after one period, then every 15 s, with each delay counted from the
        // previous run.
        timer1.schedule(task1, time, time);
    }

    /**
     * 取消刷新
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
     * 开始轮播顶部图片
     */
    public void setImageSwitcher() {
        // Same cancel-then-recreate pattern as setRefreshData, so only one carousel timer exists.
        cancleImageSwitcher();
        if (timer2 == null) {
            timer2 = new Timer();
        }
        task2 = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_3;
                msg.arg1 = currItem;
                if (!(pics == null || pics.size() == 0)) {// 当pics有值时
                    // Wraps to the first page: with 3 pictures and currItem 2, (2 + 1) % 3 gives
                    // 0.
                    msg.arg1 = (currItem + 1) % pics.size();
                }
                handler.sendMessage(msg);
            }
        };
        // The carousel advances every 5 s, first after 5 s.
        int time = 5 * 1000;
        timer2.schedule(task2, time, time);
    }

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
        // Requests are cancelled and timers stopped first so no new messages arrive. Queued
        // messages are then removed so handler does not touch views after destroy.
        OkHttpUtil.cancelRequest(TAG);
        cancleRefreshData();
        cancleImageSwitcher();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
