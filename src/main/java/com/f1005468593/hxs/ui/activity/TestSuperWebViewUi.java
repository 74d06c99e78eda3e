/*
 * Shows a web page titled from "fileNames", loaded from "startUrl", and exposes H5Bridge to the
 * page's script as window.android. Through it the page can read the raw "h5" extra string. It can
 * also ask the app to open the maintenance screen, the renewal notice, or another web screen with
 * a title and URL it supplies. The bridge methods run on a WebView thread and only read the stored
 * string or start activities.
 */
package com.f1005468593.hxs.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.json.JsonUtil;
import com.tools.widgets.MyToolBar;

/**
 * H5页面：标题fileNames，加载startUrl，页面通过 window.android.getH5() 取得"h5"参数，通过
 * openMaintain()、openPayNotice()、openWeb(title, url) 打开设备的维修联系、续费须知、网页
 */
public class TestSuperWebViewUi extends BaseActivity {

    private MyToolBar web_toolbar;
    private WebView web_view;

    @Override
    public int bindLayout() {
        return R.layout.activity_test_web;
    }

    @Override
    protected void initView() {
        web_toolbar = findViewById(R.id.web_toolbar);
        web_view = findViewById(R.id.web_view);
        web_toolbar.setToolbar_title(getIntent().getStringExtra("fileNames"));
        web_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        web_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViewEvent() {
        web_toolbar.getLeftBtn().setOnClickListener(v -> finish());
        // The bridge needs JavaScript enabled. DOM storage lets the page keep local storage data.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks loading inside this WebView rather than passing
        // them to another app.
        web_view.setWebViewClient(new WebViewClient());
        // "android" is the global name the page script uses to reach the bridge.
        web_view.addJavascriptInterface(new H5Bridge(getIntent().getStringExtra("h5")), "android");
        web_view.loadUrl(getIntent().getStringExtra("startUrl"));
    }

    /**
     * 交给页面的参数，及页面可打开的界面
     */
    class H5Bridge {

        /**
         * The raw extra string is handed to the page unchanged. It is parsed only when
         * openMaintain needs the box id.
         */
        private final String h5;

        H5Bridge(String h5) {
            this.h5 = h5;
        }

        @JavascriptInterface
        public String getH5() {
            return h5;
        }

        @JavascriptInterface
        public void openMaintain() {
            // When parsing yields null, the maintenance screen gets a null SHARE_BOX_ID instead of
            // failing here.
            H5Bean bean = JsonUtil.json2Obj(h5, H5Bean.class);
            Bundle bundle = new Bundle();
            bundle.putString("SHARE_BOX_ID", bean == null ? null : bean.getBox_id());
            startUI(MaintainActivity.class, bundle);
        }

        @JavascriptInterface
        public void openPayNotice() {
            startUI(PayUserKnowActivity.class, null);
        }

        /**
         * Both values come from the page and are passed on unchanged under WebActivity's keys.
         */
        @JavascriptInterface
        public void openWeb(String title, String url) {
            Bundle bundle = new Bundle();
            bundle.putString(WebActivity.KEY_WEB_TITLE, title);
            bundle.putString(WebActivity.KEY_WEB_URL, url);
            startUI(WebActivity.class, bundle);
        }
    }
}
