/*
 * Receives request results from OkHttpUtil. onResult gets the raw body text whatever the HTTP
 * status, and onError gets the failed call.
 */
package com.tools.okhttp.callback;

import okhttp3.Call;

/**
 * 请求结果回调，在主线程调用
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e);

    public abstract void onResult(String response);
}
