/*
 * Shows a dashboard for the stored user: device status counts, risk counts, temperature and load,
 * three operation counters, and a picture carousel, each filled from its own HTTP request.
 * onFirstUserVisible runs loadData once with pictures. It then starts a 15 s timer that posts
 * MSG_4 to the main-thread handler, which reloads everything except pictures. A 5 s timer posts
 * MSG_3 to advance the carousel, and both timers stop while the fragment is hidden and restart
 * when it is shown again. Pull-to-refresh reuses loadData and the shared refresh flag, so only the
 * count response ends a refresh. Each tile opens a web view activity and passes a JSON H5Bean
 * naming the module to display.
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
import com.f1005468593.hxs.model.responseModel.DptBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.RiskBean;
import com.f1005468593.hxs.model.responseModel.TempLoadBean;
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

public class MyDptManagerIndexFrg extends BaseFragment {
    private static final String TAG = MyDptManagerIndexFrg.class.getSimpleName();
    private MyToolBar dpt_toolbar;
    private PullToRefreshLayout dpt_refresh_view;
    private LinearLayout dpt_ly_warn;
    private TextView dpt_dev_warn;
    private LinearLayout dpt_ly_dic;
    private TextView dpt_dev_con;
    private LinearLayout dpt_ly_nor;
    private TextView dpt_dev_nor;
    private LinearLayout dpt_ly_all;
    private TextView dpt_dev_all;
    private LinearLayout dpt_ly_noconf;
    private TextView dpt_dev_noconf;
    private LinearLayout dpt_ly_xz;
    private TextView dpt_dev_xz;
    private LinearLayout dpt_ly_hightrisk;
    private TextView dpt_dev_hightrisk;
    private LinearLayout dpt_ly_mediumrisk;
    private TextView dpt_dev_mediumrisk;
    private LinearLayout dpt_ly_lowrisk;
    private TextView dpt_dev_lowrisk;
    private TextView data_more_text;
    private TextView yw_more_text;
    private LinearLayout dpt_ly_temp;
    private TextView dpt_dev_temp;
    private LinearLayout dpt_ly_load;
    private TextView dpt_dev_load;
    private LinearLayout dpt_ly_xunjian;
    private TextView dpt_txt_xunjian;
    private TextView dpt_txt_oper;
    private TextView dpt_txt_weekreport;
    private MyVievPager dpt_viewpager;
    private PointWidget dpt_points;
    private LinearLayout dpt_ly_oper;
    private LinearLayout dpt_ly_weekreport;
    /**
     * Drives the carousel; null whenever the switcher is stopped.
     */
    Timer timer2;
    /**
     * Drives the periodic data reload; null whenever the reload is stopped.
     */
    Timer timer1;
    /**
     * Picture URLs from the last code-0 picture response. MSG_1 reads them to build pages, and the
     * switch task reads their count to wrap the index.
     */
    List<String> pics;
    String showEvent;
    /**
     * Index of the page last selected, written by onPageSelected and read on the Timer thread by
     * the switch task.
     */
    int currItem=0;
    /**
     * Image views handed to the pager adapter; MSG_1 appends one per picture URL.
     */
    List<View> views=new ArrayList<>();
    /**
     * True from the moment a pull-to-refresh starts its request until a count callback calls
     * refreshFinish. A second pull is ignored while it is set.
     */
    private boolean refresh=false;
    TimerTask task2;
    TimerTask task1;
    /**
     * Created without a looper argument, so it runs on the thread that constructs the fragment.
     * The Timer tasks post here so that view updates happen on that thread and not on Timer
     * threads.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what=msg.what;
            switch (what){
                // One full-size ImageView is built per URL, and Glide fills it, showing
                // default_icon while loading and on failure. A new adapter then replaces the
                // pages. Dots and auto-switching are set up only for two or more pictures; for
                // example, 3 URLs give 3 pages, 3 dots and a running switcher, while 1 URL gives a
                // single static page.
                case MSG_1:
                    if (pics!=null&&pics.size()!=0){
                        for (int i=0;i<pics.size();i++){
                            String pic_path=pics.get(i);
                            ImageView imageView=new ImageView(ui);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                            Glide.with(ui).load(pic_path).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(imageView);
                            views.add(imageView);
                        }
                        MyViewPagerAdapter adapter=new MyViewPagerAdapter(views);
                        dpt_viewpager.setAdapter(adapter);
                        if (pics.size()>1){
                            dpt_points.setPointNumber(pics.size());
                            setImageSwitcher();
                        }
                    }
                    break;
                // The picture response was missing, unparsable or had a non-zero code, so the
                // request is sent again 15 s later.
                case MSG_2:
                    loadPics();
                    break;
                // arg1 carries the target index already wrapped by the switch task.
                case MSG_3:
                    dpt_viewpager.setCurrentItem(msg.arg1);
                    break;
                // Timer-driven reload: no pictures, and isAuto is true so failures stay silent.
                case MSG_4:
                    loadData(false,true);
                    break;
            }
        }
    };
    /**
     * Handler message codes: 1 builds the carousel, 2 retries the picture request, 3 shows a
     * carousel page, 4 runs the periodic reload.
     */
    public static final int MSG_1=1;
    public static final int MSG_2=2;
    public static final int MSG_3=3;
    public static final int MSG_4=4;

    /**
     * Events are ignored here.
     */
    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_index_dpt;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Runs the only loadData call that also fetches pictures, then starts the 15 s reload timer.
     * The carousel timer starts later, from MSG_1, once pictures have arrived.
     */
    @Override
    protected void onFirstUserVisible() {
        //app首页渲染时加载加载数据
        loadData(true,false);
        setRefreshData();
    }

    /**
     * Sends the count request for the stored user id, or an empty id when none is stored. The
     * temperature/load, operation-count and risk requests follow without waiting for it, and
     * isLoadPic adds the picture request. isAuto marks timer-driven calls, whose count errors show
     * no toast. Only the count request ends a pull-to-refresh, so a refresh finishes even if the
     * other three requests fail.
     */
    private void loadData(boolean isLoadPic,boolean isAuto) {
        Map<String,String> params=new HashMap<>();
        params.put("user_id",SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
        OkHttpUtil.get(ui, Api.IDEX_COUNT_URL1, null, params,
                TAG, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Manual loads explain the failure: the network message when offline, the
                        // generic tip otherwise.
                        if (!isAuto){
                            if (!NetUtil.isNetworkConnected(ui)){
                                PromptUtil.showToastShortId(ui,R.string.network);
                            }else{
                                PromptUtil.showToastShortId(ui,R.string.comon_tip);
                            }
                        }
                        // Ends the pull with status 1, the value this class uses on every failure
                        // path (0 on success), and clears refresh so the user can pull again.
                        if (refresh){
                            refresh=false;
                            dpt_refresh_view.refreshFinish(1);
                        }
                    }

                    @Override
                    public void onResult(String response) {
                        handlerCountResponse(response,isAuto);
                    }
                },false);

        if (isLoadPic){
            loadPics();
        }
        loadTempAndLoad();
        loadCount();
        loadRisk();
    }

    /**
     * Fills the high, medium and low risk tiles. A request error or an unparsable body leaves the
     * previous text in place.
     */
    private void loadRisk() {
        Map<String,String> params=new HashMap<>();
        params.put("user_id",SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
        OkHttpUtil.get(ui, Api.DPT_RISK_OVERVIEW, null, params,
                TAG, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResult(String response) {
                        RiskBean bean=JsonUtil.json2Obj(response,null,RiskBean.class);
                        if (bean!=null){
                            dpt_dev_hightrisk.setText(bean.getHightRiskNum());
                            dpt_dev_mediumrisk.setText(bean.getMediumRiskNum());
                            dpt_dev_lowrisk.setText(bean.getLowRiskNum());
                        }
                    }
                },false);
    }

    /**
     * Fills the check, operation and weekly counters. Any failure is silent and keeps the old
     * values.
     */
    private void loadCount() {
        Map<String,String> params=new HashMap<>();
        params.put("user_id",SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
        OkHttpUtil.get(ui, Api.DPT_MANAGER_OVERVIEW, null, params,
                TAG, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResult(String response) {
                        DptBean bean=JsonUtil.json2Obj(response,null,DptBean.class);
                        if (bean!=null){
                            dpt_txt_xunjian.setText(bean.getCheckCount());
                            dpt_txt_oper.setText(bean.getOperCount());
                            dpt_txt_weekreport.setText(bean.getWeeklyCount());
                        }
                    }
                },false);
    }

    /**
     * Shows temperature as returned and load with a percent sign appended; for example, a load of
     * 42 is shown as "42%". Failures leave the old text.
     */
    private void loadTempAndLoad() {
        Map<String,String> params=new HashMap<>();
        params.put("user_id",SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
        OkHttpUtil.get(ui, Api.TEMP_LOAD, null, params,
                TAG, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResult(String response) {
                        TempLoadBean bean=JsonUtil.json2Obj(response,null,TempLoadBean.class);
                        if (bean!=null){
                            dpt_dev_temp.setText(bean.getTemp());
                            dpt_dev_load.setText(bean.getLoad()+"%");
                        }
                    }
                },false);
    }

    /**
     * Requests carousel pictures with filetype=native and no user id. A request error only shows
     * the generic tip and schedules no retry; retries come only from handlerPicResponse.
     */
    private void loadPics() {
        Map<String,String> params=new HashMap<>();
        params.put("filetype","native");
        OkHttpUtil.get(ui, Api.INDEX_PIC_URL, null, params,
                TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(ui,R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                handlerPicResponse(response);
            }
        },false);

    }

    /**
     * Only a parsed response with code 0 and a list under "data" posts MSG_1, and it does so at
     * once. Every other outcome schedules MSG_2 after 15000 ms, so the picture request repeats
     * until it succeeds; for example, a response with code 3 is retried 15 s later.
     */
    private void handlerPicResponse(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean!=null){
            int code=bean.getCode();
            if (code==0){
                // Overwrites pics even with null, which the switch task treats the same as an
                // empty list.
                pics = JsonUtil.Json2ListStr(response,"data");
                if (pics!=null){
                    handler.sendEmptyMessage(MSG_1);
                }else{
                    handler.sendEmptyMessageDelayed(MSG_2, 15 * 1000);
                }
            }else{
                handler.sendEmptyMessageDelayed(MSG_2, 15 * 1000);
            }
        }else{
            handler.sendEmptyMessageDelayed(MSG_2, 15 * 1000);
        }
    }

    /**
     * Updates the six device-status tiles only when the response parses, its code is 0 and the
     * count bean parses. A pending refresh is finished with 0 before the text is set. The three
     * failure branches leave the tiles unchanged and finish a pending refresh with 1.
     */
    private void handlerCountResponse(String response,boolean isAuto) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean!=null){
            int code=bean.getCode();
            if (code==0){
                IndexCountBean1 countBean = JsonUtil.json2Obj(response, null, IndexCountBean1.class);
                if (countBean!=null){
                    if (refresh){
                        refresh=false;
                        dpt_refresh_view.refreshFinish(0);
                    }
                    int warn = countBean.getWarnCount();
                    int diconnect = countBean.getOfflineCount();
                    int normal = countBean.getNormalCount();
                    int allCount = countBean.getAllCount();
                    int noconfCount = countBean.getNoconfCount();
                    int xzCount = countBean.getXzCount();
                    // The ints are turned into strings first because TextView.setText(int) would
                    // treat a number as a string resource id.
                    dpt_dev_all.setText(""+allCount);
                    dpt_dev_noconf.setText(""+noconfCount);
                    dpt_dev_xz.setText(xzCount+"");
                    dpt_dev_warn.setText(warn+"");
                    dpt_dev_con.setText(diconnect+"");
                    dpt_dev_nor.setText(normal+"");
                }else{
                    if (refresh){
                        refresh=false;
                        dpt_refresh_view.refreshFinish(1);
                    }
                }
            }else{
                if (refresh){
                    refresh=false;
                    dpt_refresh_view.refreshFinish(1);
                }
            }
        }else{
            if (refresh){
                refresh=false;
                dpt_refresh_view.refreshFinish(1);
            }
        }
    }

    /**
     * Restarts both timers. Each setter cancels its old timer first, so repeated visibility
     * changes never stack timers.
     */
    @Override
    protected void onUserVisible() {
        setRefreshData();
        setImageSwitcher();
    }

    /**
     * Stops both timers while hidden. Requests already in flight and queued handler messages are
     * not touched.
     */
    @Override
    protected void onUserInvisible() {
        cancleRefreshData();
        cancleImageSwitcher();
    }

    /**
     * Looks up every view through ui, then sets up the toolbar, the tile clicks, pull-to-refresh,
     * toolbar hiding during pulls and page tracking for the carousel.
     */
    @Override
    protected void initViewsAndEvents() {
        dpt_toolbar = (MyToolBar) ui.findViewById(R.id.dpt_toolbar);
        dpt_refresh_view = (PullToRefreshLayout) ui.findViewById(R.id.dpt_refresh_view);
        dpt_viewpager = (MyVievPager) ui.findViewById(R.id.dpt_viewpager);
        dpt_points = (PointWidget) ui.findViewById(R.id.dpt_points);
        dpt_ly_warn = (LinearLayout) ui.findViewById(R.id.dpt_ly_warn);
        dpt_dev_warn = (TextView) ui.findViewById(R.id.dpt_dev_warn);
        dpt_ly_dic = (LinearLayout) ui.findViewById(R.id.dpt_ly_dic);
        dpt_dev_con = (TextView) ui.findViewById(R.id.dpt_dev_con);
        dpt_ly_nor = (LinearLayout) ui.findViewById(R.id.dpt_ly_nor);
        dpt_dev_nor = (TextView) ui.findViewById(R.id.dpt_dev_nor);
        dpt_ly_all = (LinearLayout) ui.findViewById(R.id.dpt_ly_all);
        dpt_dev_all = (TextView) ui.findViewById(R.id.dpt_dev_all);
        dpt_ly_noconf = (LinearLayout) ui.findViewById(R.id.dpt_ly_noconf);
        dpt_dev_noconf = (TextView) ui.findViewById(R.id.dpt_dev_noconf);
        dpt_ly_xz = (LinearLayout) ui.findViewById(R.id.dpt_ly_xz);
        dpt_dev_xz = (TextView) ui.findViewById(R.id.dpt_dev_xz);
        dpt_ly_hightrisk = (LinearLayout) ui.findViewById(R.id.dpt_ly_hightrisk);
        dpt_dev_hightrisk = (TextView) ui.findViewById(R.id.dpt_dev_hightrisk);
        dpt_ly_mediumrisk = (LinearLayout) ui.findViewById(R.id.dpt_ly_mediumrisk);
        dpt_dev_mediumrisk = (TextView) ui.findViewById(R.id.dpt_dev_mediumrisk);
        dpt_ly_lowrisk = (LinearLayout) ui.findViewById(R.id.dpt_ly_lowrisk);
        dpt_dev_lowrisk = (TextView) ui.findViewById(R.id.dpt_dev_lowrisk);
        data_more_text = (TextView) ui.findViewById(R.id.data_more_text);
        dpt_ly_temp = (LinearLayout) ui.findViewById(R.id.dpt_ly_temp);
        dpt_dev_temp = (TextView) ui.findViewById(R.id.dpt_dev_temp);
        dpt_ly_load = (LinearLayout) ui.findViewById(R.id.dpt_ly_load);
        dpt_dev_load = (TextView) ui.findViewById(R.id.dpt_dev_load);
        yw_more_text = (TextView) ui.findViewById(R.id.yw_more_text);
        dpt_ly_xunjian = (LinearLayout) ui.findViewById(R.id.dpt_ly_xunjian);
        dpt_txt_xunjian = (TextView) ui.findViewById(R.id.dpt_txt_xunjian);
        dpt_ly_oper = (LinearLayout) ui.findViewById(R.id.dpt_ly_oper);
        dpt_txt_oper = (TextView) ui.findViewById(R.id.dpt_txt_oper);
        dpt_ly_weekreport = (LinearLayout) ui.findViewById(R.id.dpt_ly_weekreport);
        dpt_txt_weekreport = (TextView) ui.findViewById(R.id.dpt_txt_weekreport);
        dpt_toolbar.setToolbar_title(R.string.main_index);
        // Alpha 0 makes the toolbar background fully transparent, so the RGB values do not show.
        dpt_toolbar.setTooBarBgColor(Color.argb(0,253,145,91));
        dpt_toolbar.getRightBtn().setBackgroundResource(R.drawable.msg_selector);
        dpt_toolbar.getRightBtn().setVisibility(View.VISIBLE);
        dpt_toolbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right toolbar button opens the message screen.
                readyGo(MessageUI.class);
            }
        });

        // Every tile listener follows this pattern. It fills an H5Bean with fixed agent, host and
        // brand values, the stored language (default "zh"), user id and token, plus a module id.
        // The bean is serialized to JSON and passed as the "h5" extra, together with the start
        // page as "startUrl" and a title as "fileNames".
        data_more_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setModularIder("fun_alarm_statistics");//数据分析
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames",getString(R.string.home_data_ays));
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        // Same as the data-analysis link, with the temperature module id.
        dpt_ly_temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setModularIder("fun_data_temp");//温度
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames",getString(R.string.home_data_ays));
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        // Same as the temperature tile, with the load module id.
        dpt_ly_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setModularIder("fun_data_load");//负载
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames",getString(R.string.home_data_ays));
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        // Unlike the device and risk tiles, the operation links also send a business id and a corp
        // user id. The business id is the stored company id as text ("0" when none is stored); the
        // corp user id is the same stored user id.
        yw_more_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setBusiness_id(SharedHepler.getInt(ConstantKey.KEY_COMPANYID,0)+"");
                h5Bean.setCorp_user_id(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setModularIder("fun_dpt_operation_more");//运维更多
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames","菜单");
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        // Same extras as the operations "more" link, with the patrol module and its own title.
        dpt_ly_xunjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setBusiness_id(SharedHepler.getInt(ConstantKey.KEY_COMPANYID,0)+"");
                h5Bean.setCorp_user_id(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setModularIder("fun_dpt_operation_patrol");//巡检
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames","巡检记录");
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        // Same extras as the patrol tile, with the operation module id and its own title.
        dpt_ly_oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setBusiness_id(SharedHepler.getInt(ConstantKey.KEY_COMPANYID,0)+"");
                h5Bean.setCorp_user_id(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setModularIder("fun_operation_operation");
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames","巡检工单");
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        // Same extras as the patrol tile, with the weekly-report module id and its own title.
        dpt_ly_weekreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setBusiness_id(SharedHepler.getInt(ConstantKey.KEY_COMPANYID,0)+"");
                h5Bean.setCorp_user_id(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setModularIder("fun_dpt_operation_week");//运行报告
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames","运行报告");
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        // A pull while refresh is already set does nothing. When offline, the pull ends at once
        // with status 1 and refresh is never set. Otherwise it reloads without pictures, with
        // isAuto false so errors show a toast.
        dpt_refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //进入下拉刷新
                if (!refresh){
                    //没有在刷新
                    if (NetUtil.isNetworkConnected(ui)){
                        refresh=true;
                        loadData(false,false);
                    }else{
                        PromptUtil.showToastShortId(ui,R.string.network);
                        dpt_refresh_view.refreshFinish(1);
                    }
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        dpt_refresh_view.setMyTouchListener(new MyTouchListener() {
            @Override
            public void onMyToch() {

            }

            // Hides the toolbar while the pull distance allLen is above 70 and shows it again at
            // or below 70; for example, 71 hides it and 70 shows it. onMyUp and onMyCancle always
            // bring it back.
            @Override
            public void onMyMove(int curr, int allLen) {
                if (allLen>70){
                    dpt_toolbar.setVisibility(View.GONE);
                }else{
                    dpt_toolbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMyUp() {
                dpt_toolbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMyCancle() {
                dpt_toolbar.setVisibility(View.VISIBLE);
            }
        });

        dpt_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Storing the position means the next timer tick advances from the page the user
            // swiped to, not from where the timer last left it. The dots follow the selected page.
            @Override
            public void onPageSelected(int position) {
                currItem=position;
                dpt_viewpager.setCurrentItem(position);
                dpt_points.setCurrChoose(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The device-status tiles, from here to the idle tile, open the same device list title,
        // differing only in module id, and send no business id.
        dpt_ly_nor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setModularIder("fun_device_normal");//正常
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui,TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames","设备列表");
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        dpt_ly_dic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setModularIder("fun_device_offline");//断联
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui,TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames","设备列表");
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        dpt_ly_warn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setModularIder("fun_device_warning");//告警
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui,TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames","设备列表");
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        dpt_ly_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setModularIder("fun_device_all");//所有
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui,TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames","设备列表");
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        dpt_ly_noconf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setModularIder("fun_device_noconnect");//未设置
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui,TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames","设备列表");
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        dpt_ly_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setModularIder("fun_device_nouse");//闲置
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui,TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames","设备列表");
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        // The three risk tiles open the risk list and differ only in module id.
        dpt_ly_hightrisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setModularIder("fun_operation_riskh");//风险h
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui,TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames","风险列表");
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        dpt_ly_mediumrisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setModularIder("fun_operation_riskm");//风险m
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui,TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames","风险列表");
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });

        dpt_ly_lowrisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean h5Bean=new H5Bean();
                h5Bean.setAgent("0");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("00");
                h5Bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                h5Bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                h5Bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                h5Bean.setModularIder("fun_operation_riskl");//风险l
                String h5=JsonUtil.obj2Json(h5Bean);
                Intent intent=new Intent(ui,TestSuperWebViewUi.class);
                String url="https://h5.vendor.example/minecenter/center.html";
                intent.putExtra("startUrl",url);
                intent.putExtra("fileNames","风险列表");
                intent.putExtra("h5",h5);
                startActivity(intent);
            }
        });
    }


    /**
     * cancleRefreshData nulls timer1, so a new Timer is always created here; a cancelled Timer
     * cannot schedule tasks again. The first MSG_4 comes 15 s after the call and then every 15 s.
     */
    public void setRefreshData(){
        cancleRefreshData();
        if (timer1==null){
            timer1=new Timer();
        }
        task1 = new TimerTask() {
            @Override
            public void run() {
                Message msg=Message.obtain();
                msg.what=MSG_4;
                handler.sendMessage(msg);
            }
        };
        int time=15*1000;
        timer1.schedule(task1,time,time);
    }

    /**
     * Cancelling the Timer drops all its scheduled tasks and ends its thread. Both references are
     * nulled so the setters start fresh.
     */
    protected void cancleRefreshData(){
        if (timer1!=null){
            timer1.cancel();
            timer1=null;
        }
        if (task1!=null){
            task1.cancel();
            task1=null;
        }
    }

    /**
     * The next index is computed on the Timer thread as (currItem + 1) % picture count and wraps
     * at the end; for example, currItem 2 with 3 pictures gives 0. With no pictures, arg1 stays
     * currItem, so MSG_3 keeps the current page. A new Timer is created each time, for the same
     * reason as in setRefreshData.
     */
    public void setImageSwitcher(){
        cancleImageSwitcher();
        if (timer2==null){
            timer2=new Timer();
        }
         task2 = new TimerTask() {
             @Override
             public void run() {
                 Message msg=Message.obtain();
                 msg.what=MSG_3;
                 msg.arg1=currItem;
                 if (pics!=null&&pics.size()!=0){
                     msg.arg1=(currItem+1)%pics.size();
                 }
                 handler.sendMessage(msg);
             }
         };
        // First switch 5 s after the call, then every 5 s.
        int time=5*1000;
        timer2.schedule(task2,time,time);

    }
    /**
     * Same teardown as cancleRefreshData, for the carousel timer.
     */
    protected void cancleImageSwitcher(){
        if (timer2!=null){
            timer2.cancel();
            timer2=null;
        }
        if (task2!=null){
            task2.cancel();
            task2=null;
        }
    }

    /**
     * Cancels the requests tagged TAG, then stops both timers before clearing the handler queue. A
     * timer tick between those steps could otherwise post a message after the queue was cleared.
     * super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        OkHttpUtil.cancelRequest(TAG);
        cancleRefreshData();
        cancleImageSwitcher();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Pages are the prebuilt views list. instantiateItem adds the view at the position and returns
     * that same view as the page key, which is why isViewFromObject compares by identity.
     */
    class MyViewPagerAdapter extends PagerAdapter {
        List<View> views;
        public MyViewPagerAdapter(List<View> views){
            this.views=views;
        }
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        /**
         * The default PagerAdapter result reports pages as unchanged, so MSG_1 replaces pages by
         * setting a new adapter rather than by notifying this one.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);

        }

        /**
         * Detaches the page view when the pager drops it, so instantiateItem can add the same view
         * again when the page comes back.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager)container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager)container).addView(views.get(position));
            return views.get(position);
        }
    }
}
