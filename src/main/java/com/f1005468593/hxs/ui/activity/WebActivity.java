/*
 * Shows a web page inside a WebView under a custom toolbar that has a back button and an optional
 * share button. initView reads the page title and address from the launching Intent into mTitle
 * and mUrl. initViewEvent then configures the WebView and loads mUrl, so it depends on initView
 * having run first. Tapping share opens a share board through UmUtils. Picking a platform calls
 * onclick, which shares the same title and address as a link, and share outcomes come back to the
 * empty UMShareListener methods.
 */
package com.f1005468593.hxs.ui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.common.StringUtil;
import com.tools.net.NetUtil;
import com.tools.um_share.UmShareManager;
import com.tools.um_share.UmUtils;
import com.tools.widgets.MyToolBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class WebActivity extends BaseActivity implements UMShareListener, ShareBoardlistener {

    /**
     * Intent extra keys that callers use to pass in the toolbar title and the page address.
     */
    public static final String KEY_WEB_TITLE = "WEB_TITLE";
    public static final String KEY_WEB_URL = "WEB_URL";
    private String mTitle;
    private String mUrl;
    @BindView(R.id.mtb_web_topbar)
    MyToolBar mtbTopbar;
    @BindView(R.id.wv_web_show)
    WebView wvShow;
    @BindView(R.id.llayt_web_immersive)
    LinearLayout llaytImmersive;


    @Override
    public int bindLayout() {
        return R.layout.activity_web;
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        // getStringExtra returns null when an extra is missing, and that null then reaches both
        // the toolbar title and loadUrl.
        mTitle = getIntent().getStringExtra(KEY_WEB_TITLE);
        mUrl = getIntent().getStringExtra(KEY_WEB_URL);
        //沉浸式处理

        translucentStatus(llaytImmersive);

        // translucentStatus is applied to the immersive strip, and the strip is then hidden so it
        // takes no space in the layout.
        llaytImmersive.setVisibility(View.GONE);
        mtbTopbar.setToolbar_title(mTitle);
        // The left toolbar button becomes a back arrow that simply finishes this activity.
        mtbTopbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbTopbar.getLeftBtn().setVisibility(View.VISIBLE);
        mtbTopbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 分享的key为空时不显示分享按钮
        if (!StringUtil.isEmptyString("YOUR_UMENG_APP_KEY")) {
            // This branch runs only when StringUtil judges the key string non-empty. The share
            // board is given this activity as its ShareBoardlistener, so the chosen platform comes
            // back to onclick.
            mtbTopbar.getRightBtn().setVisibility(View.VISIBLE);
            mtbTopbar.getRightBtn().setBackgroundResource(R.drawable.share);
            mtbTopbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享
                    UmUtils.shareDisPlayList(WebActivity.this, WebActivity.this);
                }
            });
        }


    }

    /**
     * 初始化view的各种相应事件
     */
    @Override
    protected void initViewEvent() {
        //设置waws到中间
        WebSettings webSettings = wvShow.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // A wide viewport combined with overview mode makes the page start out fitted to the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // Built-in pinch zoom stays active while the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when nothing is cached, so the page shown may be stale.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //设置 缓存模式
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        wvShow.loadUrl(mUrl);
    }

    /**
     * 是否绑定eventBus
     *
     * @return
     */
    @Override
    protected boolean isBindEventBus() {
        return false;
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
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    /**
     * All four share result callbacks are empty, so a successful, failed or cancelled share gives
     * the user no feedback.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Passes this activity as the share listener, the chosen platform, mTitle, mUrl, the app
        // logo image and mUrl a second time.
        UmShareManager.instance()
                .shareLink(WebActivity.this, WebActivity.this, share_media,
                        mTitle, mUrl, new UMImage(WebActivity.this, R.mipmap.youdian_c_logo), mUrl);
    }
}
