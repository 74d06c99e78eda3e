/*
 * Stores the application context in a static field when the process starts, then calls
 * HttpUtil.getToken; getAppContext returns null until onCreate has run.
 */
package com.f1005468593.hxs.application;

import android.app.Application;
import android.content.Context;

import com.tools.okhttp.HttpUtil;

/**
 * 应用：启动时用保存的账号重新登录，刷新token与角色
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        HttpUtil.getToken();
    }

    public static Context getAppContext() {
        return context;
    }
}
