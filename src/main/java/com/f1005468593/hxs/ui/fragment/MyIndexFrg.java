/*
 * Shows a home dashboard of device-status counts, risk counts and either a rotating picture
 * carousel or event counts, and keeps the counts fresh while the screen is visible. loadData sends
 * the count request, and when the stored showEvent flag allows, the picture or event-count
 * request; OkHttpUtil callbacks hand the bodies to handlerCountResponse and handlerPicResponse,
 * which update views. Two Timers run on background threads and only post messages to the Handler,
 * which does the pager moves, the picture building, the picture retries and the 15 s count
 * reloads. The state they share is the refresh flag for pull-to-refresh, pics and views for the
 * carousel, and currItem for the current page. showEvent is read in initViewsAndEvents, so
 * loadData depends on that having run before the first visibility callback.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.model.responseModel.EventCountBean;
import com.f1005468593.hxs.model.responseModel.IndexCountBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.activity.DeviceUI;
import com.f1005468593.hxs.ui.activity.MessageUI;
import com.f1005468593.hxs.ui.activity.RiskUI;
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
import com.tools.widgets.RaiseNumText.RiseNumberTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * Uses the base class field ui both as the Context for requests, toasts and Glide and as the root
 * for every findViewById lookup.
 */
public class MyIndexFrg extends BaseFragment {
    /**
     * Tags every request sent here, so the cancelRequest call in onDestroy can drop all of them at
     * once.
     */
    private static final String TAG=MyIndexFrg.class.getSimpleName();
    private MyToolBar toolBar;
    private PullToRefreshLayout refresh_view;
    private LinearLayout index_bg;
    private TextView index_dev_warn;
    private TextView index_dev_con;
    private TextView index_dev_nor;
    private MyVievPager index_viewpager;
    private PointWidget index_points;
    private TextView index_highrisk_num;
    private TextView index_mediumrisk_num;
    private TextView index_lowrisk_num;
    private ImageView index_tip;
    private ImageView circular_img;
    private RiseNumberTextView index_num;
    private TextView index_unit;
    private TextView index_text_tip;
    private LinearLayout index_ly_nor;
    private LinearLayout index_ly_warn;
    private LinearLayout index_ly_dic;
    private LinearLayout risk_layout;
    private LinearLayout high_risk_layout;
    private LinearLayout medium_risk_layout;
    private LinearLayout low_risk_layout;
    private LinearLayout oc_layout;
    private LinearLayout noconfirm_layout;
    private LinearLayout todaynoconfirm_layout;
    private LinearLayout hos_layout;
    private LinearLayout onduty_layout;
    private TextView noconfirm_text;
    private TextView todaynoconfirm_text;
    private RelativeLayout viewPager_layout;
    /**
     * Page index last reported by onPageSelected; the carousel task computes the next page from
     * it.
     */
    int currItem=0;
    /**
     * The adapter built in MSG_1 holds this same list, so views added here are the pages the pager
     * shows.
     */
    List<View> views=new ArrayList<>();
    /**
     * task1/timer1 drive the 15 s count reload and task2/timer2 the 5 s carousel step; each pair
     * is replaced on every set call and nulled on cancel.
     */
    TimerTask task1;
    Timer timer1;
    TimerTask task2;
    Timer timer2;
    /**
     * True only while a pull-to-refresh load is in flight; it blocks overlapping pulls and tells
     * the callbacks to close the pull with refreshFinish(0) when counts parse, or refreshFinish(1)
     * otherwise.
     */
    private boolean refresh=false;
    public static final int MSG_1=1;//显示图片
    public static final int MSG_2=2;//加载图片失败的时候发送
    public static final int MSG_3=3;//实现无限滚动播放
    public static final int MSG_4=4;//定时刷新数据
    /**
     * Picture paths from the last usable picture response; stays null until one arrives.
     */
    List<String> pics;
    //事件数量配置
    String showEvent;
    /**
     * Timer tasks run on the Timer's own thread, so they only post messages here and every view
     * change happens on the thread that owns this Handler.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_1:
                    // A null or empty list builds nothing, so the pager keeps no adapter and no
                    // carousel starts.
                    if(pics!=null&&pics.size()!=0){
                        for (int i=0;i<pics.size();i++){
                            String pic_path=pics.get(i);
                            // Each path gets a full-size ImageView; Glide fills it asynchronously
                            // and shows default_icon while loading and on failure.
                            ImageView imageView=new ImageView(ui);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                            imageView.setLayoutParams(params);
                            Glide.with(ui)
                                    .load(pic_path)
                                    .placeholder(R.drawable.default_icon)
                                    .error(R.drawable.default_icon)
                                    .into(imageView);
                            views.add(imageView);
                        }
                        // A fresh adapter is set on each delivery, so the pager rebuilds its pages
                        // from the current views list.
                        MyViewPagerAdapter adapter=new MyViewPagerAdapter(views);
                        index_viewpager.setAdapter(adapter);
                        // The dot indicator and the 5 s switcher start only with two or more
                        // pictures; a single picture stays still.
                        if(pics.size()>1){
                            index_points.setPointNumber(pics.size());
                            setImageSwitcher();
                        }
                    }
                    break;
                // Any unusable picture response ends here 15 s later and asks for the pictures
                // again.
                case MSG_2:
                    loadPics();
                    break;
                case MSG_3:
                    // arg1 holds the next index that the carousel task computed on the timer
                    // thread.
                    index_viewpager.setCurrentItem(msg.arg1);
                    break;
                case MSG_4:
                    // isAuto true keeps timed reloads quiet: no error toasts and no count-up
                    // animation.
                    loadData(false,true);
                    break;
            }
        }
    };

    @Override
    protected void onFirstUserVisible() {
        // The first load also asks for pictures; the timed reloads after it never do.
        loadData(true,false);
        // Starts the 15 s reload only after the first load has been sent, so the first timed
        // reload comes 15 s later.
        setRefreshData();
    }
    /**
     * isLoadPic asks for the pictures and counts only when showEvent is "0"; isAuto marks a
     * timer-driven reload. The event count is fetched whenever showEvent is "1", whatever
     * isLoadPic is.
     */
    private void loadData(final boolean isLoadPic, final boolean isAuto){
        OkHttpUtil.get(ui, Api.IDEX_COUNT_URL, null, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Only user-driven loads toast on failure, with a network message when offline and
                // a general message otherwise.
                if(!isAuto){
                    if (!NetUtil.isNetworkConnected(ui)) {
                        PromptUtil.showToastShortId(ui, R.string.network);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.comon_tip);
                    }
                }
                // Closes a pending pull as failed, so the pull-to-refresh header does not stay
                // stuck.
                if(refresh){
                    refresh=false;
                    refresh_view.refreshFinish(1);
                }
            }
            @Override
            public void onResult(String response) {
                handlerCountResponse(response,isAuto);
            }
        },false);
        // The picture and event requests go out right after the count request without waiting for
        // it; with showEvent neither "0" nor "1", neither is sent.
        if(isLoadPic&&"0".equals(showEvent)){loadPics();}
        if("1".equals(showEvent)){loadEventCount();}
    }
    private void loadEventCount() {
        Map<String,String> heads=new HashMap<>();
        // Sends the stored user id as a header, or an empty string if none is stored.
        heads.put("userid", SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
        OkHttpUtil.get(ui, Api.EVENT_COUNT,heads,null,TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }
            @Override
            public void onResult(String response) {
                // If the body does not parse, the previous numbers stay on screen.
                EventCountBean bean= JsonUtil.json2Obj(response,null,EventCountBean.class);
                if(bean!=null){
                    noconfirm_text.setText(bean.getNoconfirmNum()+"");
                    todaynoconfirm_text.setText(bean.getTodayNoconfirmNum()+"");
                }
            }
        },false);
    }
    private void loadPics(){
        Map<String,String> params=new HashMap<>();
        // The filetype=native query parameter goes with every picture request.
        params.put("filetype","native");
        OkHttpUtil.get(ui, Api.INDEX_PIC_URL,null, params,TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A transport error only toasts; the 15 s retry through MSG_2 happens only when a
                // response arrives but cannot be used.
                PromptUtil.showToastShortId(ui,R.string.comon_tip);
            }
            @Override
            public void onResult(String response) {
                handlerPicResponse(response);
            }
        },false);
    }
    /**
     * Each unusable outcome (no envelope, a nonzero code, or no "data" list) schedules the same
     * MSG_2 retry 15 s later; only code 0 with a list shows pictures.
     */
    private void handlerPicResponse(String response) {
        // Parses just the envelope so the code can be checked before the body is read.
        MessageBean bean= JsonUtil.getResult(response);
        if(bean!=null){
            int code=bean.getCode();
            if(code==0){
                // Reads the "data" field as a list of strings, each one used as a Glide load path.
                pics=JsonUtil.Json2ListStr(response,"data");
                if(pics!=null){
                    handler.sendEmptyMessage(MSG_1);
                }else {
                    handler.sendEmptyMessageDelayed(MSG_2, 15 * 1000);
                }
            }else {
                handler.sendEmptyMessageDelayed(MSG_2, 15 * 1000);
            }
        }else {
            handler.sendEmptyMessageDelayed(MSG_2, 15 * 1000);
        }
    }

    /**
     * Renders the count response. Every failure path (no envelope, a nonzero code or an unparsable
     * body) only closes a pending pull as failed and leaves the old numbers in place.
     */
    private void handlerCountResponse(String response, boolean isAuto) {
        MessageBean bean= JsonUtil.getResult(response);
        if(bean!=null){
            int code=bean.getCode();
            if(code==0){
                IndexCountBean countBean=JsonUtil.json2Obj(response,null,IndexCountBean.class);
                if(countBean!=null){
                    // The pull is closed as successful before the views are updated.
                    if(refresh){
                        refresh=false;
                        refresh_view.refreshFinish(0);
                    }
                    // dev_odd feeds the warning count and net_odd the disconnected count; showView
                    // later picks the status from these two values.
                    int warn=countBean.getDev_odd();
                    int diconnect=countBean.getNet_odd();
                    int normal=countBean.getNormal();
                    index_dev_warn.setText(warn+"");
                    index_dev_con.setText(diconnect+"");
                    index_dev_nor.setText(normal+"");

                    index_highrisk_num.setText(countBean.getHighRiskNum()+"");
                    index_mediumrisk_num.setText(countBean.getMediumRiskNum()+"");
                    index_lowrisk_num.setText(countBean.getLowRiskNum()+"");

                    // With nor at 100, the branch depends only on isAuto. Timed reloads jump
                    // straight to the status view, while first and pull loads count up to 100
                    // first.
                    int nor=100;

					if(nor==0){
						showView(warn,diconnect);
					}else if(isAuto) {
                        showView(warn,diconnect);
                    }else {
                        // During the count-up the status icon and text are hidden and the number
                        // with its unit is shown instead.
                        index_tip.setVisibility(View.GONE);
                        index_text_tip.setVisibility(View.GONE);
                        index_num.setVisibility(View.VISIBLE);
                        index_unit.setVisibility(View.VISIBLE);
                        animText(index_num,nor);
                        starAnima();
                        // showView runs only when the 1500 ms count-up ends, so the status circle
                        // then replaces the number.
                        index_num.setOnEndListener(new RiseNumberTextView.EndListener() {
                            @Override
                            public void onEndFinish() {
                                // warn and diconnect are captured by the listener; Java requires
                                // them to be effectively final, which they are.
                                showView(warn,diconnect);
                            }
                        });
                    }
                }else {
                    // Code 0 with a body that does not parse into counts.
                    if(refresh){
                        refresh=false;
                        refresh_view.refreshFinish(1);
                    }
                }
            }else {
                if(refresh){
                    refresh=false;
                    refresh_view.refreshFinish(1);
                }
            }
        }else {
            if(refresh){
                refresh=false;
                refresh_view.refreshFinish(1);
            }
        }
    }
    /**
     * Clears any running rotation first, so each manual load restarts the spin instead of stacking
     * animations.
     */
    private void starAnima() {
        circular_img.clearAnimation(); 	//开始动画前首先清除动画效果
        Animation circle_anim= AnimationUtils.loadAnimation(ui,R.anim.index_rote);
        LinearInterpolator interpolator=new LinearInterpolator();  //设置匀速旋转
        circle_anim.setInterpolator(interpolator);
        if(circle_anim != null){
            circular_img.startAnimation(circle_anim);  //开始动画
        }
    }
    /**
     * Picks one of three states with warn taking precedence: warn>0 is abnormal (red), else
     * disconnec>0 is warning (orange), else normal (green). For example warn=0 and disconnec=3
     * gives the warning background and index_yc text.
     */
    private void showView(int warn, int disconnec) {
        if(warn>0){
            index_num.setVisibility(View.GONE);
            index_unit.setVisibility(View.GONE);
            index_bg.setBackgroundResource(R.drawable.home_bg_abnormal);
            index_tip.setImageResource(R.drawable.icon_circuler_abnormal);
            index_tip.setVisibility(View.VISIBLE);
            index_text_tip.setText(R.string.frag_index_tip_warn);
            index_text_tip.setTextColor(Color.parseColor("#E34C19"));
            index_text_tip.setVisibility(View.VISIBLE);
        }else if(disconnec>0){
            index_num.setVisibility(View.GONE);
            index_unit.setVisibility(View.GONE);
            index_bg.setBackgroundResource(R.drawable.home_bg_warn);
            index_tip.setImageResource(R.drawable.icon_circuler_warn);
            index_tip.setVisibility(View.VISIBLE);
            index_text_tip.setText(R.string.index_yc);
            index_text_tip.setTextColor(Color.parseColor("#FF9C2D"));
            index_text_tip.setVisibility(View.VISIBLE);
        }else {
            index_num.setVisibility(View.GONE);
            index_unit.setVisibility(View.GONE);
            index_bg.setBackgroundResource(R.drawable.home_bg_normal);
            index_tip.setImageResource(R.drawable.icon_circuler_normal);
            index_tip.setVisibility(View.VISIBLE);
            index_text_tip.setText(R.string.index_nor);
            index_text_tip.setTextColor(Color.parseColor("#31C365"));
            index_text_tip.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Counts the view up to number over 1500 ms; the EndListener set by the caller fires when it
     * finishes.
     */
    private void animText(RiseNumberTextView tv, int number) {
        tv.withNumber(number);
        tv.setDuration(1500);
        tv.start();
    }
    @Override
    protected void onUserVisible() {
        // Each return to the screen restarts both timers from zero, so the first reload and page
        // step come a full period later.
        setRefreshData();
        setImageSwitcher();
    }
    @Override
    protected void onUserInvisible() { cancleRefreshData();
        cancleImageSwitcher();
    }
    @Override
    protected View getLoadingTargetView() {
        // Null means the base class has no view to place a loading state over.
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Lookups go through the host activity, so the fragment layout must already be attached to
        // it when this runs.
        toolBar=(MyToolBar) ui.findViewById(R.id.index_toolbar);
        refresh_view=(PullToRefreshLayout) ui.findViewById(R.id.refresh_view);
        index_bg=(LinearLayout) ui.findViewById(R.id.index_bg);
        index_dev_warn=(TextView)ui.findViewById(R.id.index_dev_warn);
        index_dev_con=(TextView)ui.findViewById(R.id.index_dev_con);
        index_dev_nor=(TextView)ui.findViewById(R.id.index_dev_nor);
        index_viewpager=(MyVievPager)ui.findViewById(R.id.index_viewpager);
        index_points=(PointWidget)ui.findViewById(R.id.index_points);
        index_highrisk_num=(TextView)ui.findViewById(R.id.index_highrisk_num);
        index_mediumrisk_num=(TextView)ui.findViewById(R.id.index_mediumrisk_num);
        index_lowrisk_num=(TextView)ui.findViewById(R.id.index_lowrisk_num);
        index_tip=(ImageView) ui.findViewById(R.id.index_tip);
        circular_img=(ImageView) ui.findViewById(R.id.circular_img);
        index_num=(RiseNumberTextView) ui.findViewById(R.id.index_num);
        index_unit=(TextView) ui.findViewById(R.id.index_unit);
        index_text_tip=(TextView) ui.findViewById(R.id.index_text_tip);
        index_ly_nor=(LinearLayout) ui.findViewById(R.id.index_ly_nor);
        index_ly_warn=(LinearLayout) ui.findViewById(R.id.index_ly_warn);
        index_ly_dic=(LinearLayout) ui.findViewById(R.id.index_ly_dic);
        risk_layout=(LinearLayout) ui.findViewById(R.id.risk_layout);
        high_risk_layout=(LinearLayout) ui.findViewById(R.id.high_risk_layout);
        medium_risk_layout=(LinearLayout) ui.findViewById(R.id.medium_risk_layout);
        low_risk_layout=(LinearLayout) ui.findViewById(R.id.low_risk_layout);
        oc_layout=(LinearLayout) ui.findViewById(R.id.oc_layout);
        noconfirm_layout=(LinearLayout) ui.findViewById(R.id.noconfirm_layout);
        todaynoconfirm_layout=(LinearLayout) ui.findViewById(R.id.todaynoconfirm_layout);
        hos_layout=(LinearLayout) ui.findViewById(R.id.hos_layout);
        onduty_layout=(LinearLayout) ui.findViewById(R.id.onduty_layout);
        viewPager_layout=(RelativeLayout)ui.findViewById(R.id.viewPager_layout);
        noconfirm_text=(TextView) ui.findViewById(R.id.noconfirm_text);
        todaynoconfirm_text=(TextView) ui.findViewById(R.id.todaynoconfirm_text);
        toolBar.setToolbar_title(R.string.main_index);
        // Alpha 0 makes the toolbar background fully transparent whatever the color channels are.
        toolBar.setTooBarBgColor(Color.argb(0,253,145,91));
        toolBar.getRightBtn().setBackgroundResource(R.drawable.msg_selector);
        toolBar.getRightBtn().setVisibility(View.VISIBLE);
        toolBar.getLeftBtn().setBackgroundResource(R.drawable.home_analy1);
        toolBar.getLeftBtn().setVisibility(View.VISIBLE);
        // The risk section shows only when the stored flag is "1"; the default "0" hides it.
        String showRisk= SharedHepler.getString(ConstantKey.KEY_RISK,"0");
        if("1".equals(showRisk)){
            risk_layout.setVisibility(View.VISIBLE);
        }else {
            risk_layout.setVisibility(View.GONE);
        }
        // Kept in a field because loadData reads it on every load to choose between the picture
        // request and the event-count request.
        showEvent=SharedHepler.getString(ConstantKey.KEY_EVENT,"0");
        // "1" shows the event-count block instead of the carousel; any other value shows the
        // carousel.
        if("1".equals(showEvent)){
            oc_layout.setVisibility(View.VISIBLE);
            viewPager_layout.setVisibility(View.GONE);
        }else {
            oc_layout.setVisibility(View.GONE);
            viewPager_layout.setVisibility(View.VISIBLE);
        }
        toolBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(MessageUI.class);
            }
        });
        toolBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The H5Bean carries the stored language, user id and token plus a module id that
                // selects the web page; it travels as JSON in the "h5" extra, with the screen
                // title in "fileNames".
                H5Bean bean = new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                bean.setModularIder("fun_alarm_statistics");
                String json = JsonUtil.obj2Json(bean);
                Intent intent = new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames", getString(R.string.home_data_ays));
                intent.putExtra("h5", json);
                startActivity(intent);
            }
        });
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pulls made while one is in flight are ignored; when offline the pull is closed
                // as failed at once and no request is sent.
                if(!refresh){
                    if (NetUtil.isNetworkConnected(ui)) {
                        // Set before loadData so the callbacks know a pull is waiting to be
                        // closed.
                        refresh=true;
                        loadData(false,false);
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
        refresh_view.setMyTouchListener(new MyTouchListener() {
            @Override
            public void onMyToch() {

            }

            @Override
            public void onMyMove(int x,int y) {
                // A drag past 70 in MyTouchListener's y units hides the toolbar; lifting or
                // cancelling the touch always brings it back.
                if(y>70){
                    toolBar.setVisibility(View.GONE);
                }else {
                    toolBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMyUp() {
                toolBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMyCancle() {
                toolBar.setVisibility(View.VISIBLE);
            }
        });
        index_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currItem in step means the carousel continues from the page the user
                // swiped to, and the dots follow it.
                currItem=position;
                index_viewpager.setCurrentItem(position);
                index_points.setCurrChoose(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        index_ly_nor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // bundle_key tells DeviceUI which group was tapped; the three values match the
                // count fields shown above them.
                bundle.putString("bundle_key","normal");
                readyGo(DeviceUI.class,bundle);
            }
        });
        index_ly_dic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("bundle_key","net_odd");
                readyGo(DeviceUI.class,bundle);
            }
        });
        index_ly_warn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("bundle_key","dev_odd");
                readyGo(DeviceUI.class,bundle);
            }
        });
        high_risk_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                // RiskUI receives highRisk, mediumRisk or lowRisk from the three risk rows.
                bundle.putString("bundle_key","highRisk");
                readyGo(RiskUI.class,bundle);
            }
        });
        medium_risk_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("bundle_key","mediumRisk");
                readyGo(RiskUI.class,bundle);
            }
        });
        low_risk_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("bundle_key","lowRisk");
                readyGo(RiskUI.class,bundle);
            }
        });
        noconfirm_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean=new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                // The two event rows differ only in module id, unconfirmed versus
                // today_unconfirmed, and share the event_center title.
                bean.setModularIder("unconfirmed");
                String json= JsonUtil.obj2Json(bean);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames",getString(R.string.event_center));
                intent.putExtra("h5",json);
                startActivity(intent);
            }
        });
        todaynoconfirm_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean=new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                bean.setModularIder("today_unconfirmed");
                String json= JsonUtil.obj2Json(bean);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames",getString(R.string.event_center));
                intent.putExtra("h5",json);
                startActivity(intent);
            }
        });
        hos_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean=new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                // The enterprise and duty rows share the oc_center title and differ in module id.
                bean.setModularIder("fun_enterprise");
                String json= JsonUtil.obj2Json(bean);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames",getString(R.string.oc_center));
                intent.putExtra("h5",json);
                startActivity(intent);
            }
        });
        onduty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean bean=new H5Bean();
                bean.setAgent("0");
                bean.setApphostname("https://api.vendor.example");
                bean.setBrandid("00");
                bean.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
                bean.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID,""));
                bean.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY,""));
                bean.setModularIder("fun_duty_list");
                String json= JsonUtil.obj2Json(bean);
                Intent intent=new Intent(ui, TestSuperWebViewUi.class);
                intent.putExtra("startUrl","https://apph5.vendor.example/minecenter/center.html");
                intent.putExtra("fileNames",getString(R.string.oc_center));
                intent.putExtra("h5",json);
                startActivity(intent);
            }
        });
    }
    
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_index_layout;
    }
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
    @Override
    protected void onEventComming(EventData data) {

    }
    /**
     * Cancelling first prevents duplicate timers, and because cancel nulls timer1 a new Timer is
     * always made; a cancelled Timer cannot take new tasks. The first reload fires after 15 s and
     * then every 15 s.
     */
    public void setRefreshData(){
        cancleRefreshData();
        if(timer1==null){
            timer1=new Timer();
        }
        task1=new TimerTask() {
            @Override
            public void run() {
                // Only the message crosses threads; loadData itself runs later on the Handler's
                // thread.
                Message msg= Message.obtain();
                msg.what=MSG_4;
                handler.sendMessage(msg);
            }
        };
        int time=1000*15;
        timer1.schedule(task1,time,time);
    }
    protected void cancleRefreshData(){
        if(timer1!=null){
            timer1.cancel();
            timer1=null;
        }
        if(task1!=null){
            task1.cancel();
            task1=null;
        }
    }
    /**
     * Advances the carousel every 5000 ms, wrapping at the end: with 3 pictures and currItem 2,
     * (2+1)%3 gives 0.
     */
    public void setImageSwitcher(){
        cancleImageSwitcher();
        if(timer2==null){
            timer2=new Timer();
        }
        task2=new TimerTask() {
            @Override
            public void run() {
                Message msg=Message.obtain();
                msg.what=MSG_3;
                msg.arg1=currItem;
                // Without pictures arg1 stays at currItem, which also avoids a modulo by zero.
                if(pics!=null&&pics.size()!=0){
                    msg.arg1=(currItem+1)%(pics.size());
                }
                handler.sendMessage(msg);
            }
        };
        int time=5000;
        timer2.schedule(task2,time,time);
    }
    /**
     * Cancels the Timer and its task and nulls both, so the next set call starts over cleanly.
     */
    protected void cancleImageSwitcher(){
        if(timer2!=null){
            timer2.cancel();
            timer2=null;
        }
        if(task2!=null){
            task2.cancel();
            task2=null;
        }
    }



    @Override
    public void onDestroy() {
        // Requests are cancelled and timers, queued messages (including delayed MSG_2 retries) and
        // the rotation are cleared before super runs, so no callback touches views after
        // destruction.
        OkHttpUtil.cancelRequest(TAG);
        cancleRefreshData();
        cancleImageSwitcher();
        handler.removeCallbacksAndMessages(null);
        if(circular_img!=null){circular_img.clearAnimation();}
        super.onDestroy();
    }

    /**
     * Maps each position to a prebuilt view, and that view is also the page key.
     */
    class MyViewPagerAdapter extends PagerAdapter {
        List<View> views;
        public MyViewPagerAdapter(List<View> views) {
            this.views=views;
        }

        @Override
        public int getCount() {
            // Page count is the size of the shared views list when the pager asks.
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager)container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ((ViewPager)container).addView(views.get(position));
            // The returned view is the key that isViewFromObject compares by identity.
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The PagerAdapter default reports POSITION_UNCHANGED, so pages that already exist are
            // not moved or dropped when the data changes.
            return super.getItemPosition(object);
        }
    }
}
