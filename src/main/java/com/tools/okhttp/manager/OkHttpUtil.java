/*
 * Sends every request through commonMethod. It builds a CommonRequest (with the host possibly
 * rewritten by host()), optionally shows a loading dialog, and enqueues the call on one shared
 * client with 15-second connect and read timeouts. Results go through deliver, which on the main
 * thread dismisses the dialog and then runs the callback unless the call was cancelled.
 * cancelRequest finds calls by the tag given to CommonRequest.
 */
package com.tools.okhttp.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.request.CommonRequest;
import com.tools.widgets.LordingProgressBar;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求。系统属性api.host（如 http://127.0.0.1:8080）设置时，请求发往该地址，路径和参数不变
 */
public class OkHttpUtil {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * For GET, CommonRequest appends params to the URL as a query string.
     */
    public static void get(Context context, String url, Map<String, String> headers, Map<String, String> params,
                           String tag, StringCallback callback, boolean showDialog) {
        commonMethod(context, "GET", url, params, headers, null, null, tag, callback, showDialog);
    }

    /**
     * The JSON string becomes the body, and with a null content type it is sent as
     * application/json.
     */
    public static void postJson(Context context, String url, Map<String, String> headers, String json,
                                String tag, StringCallback callback, boolean showDialog) {
        commonMethod(context, "POST", url, null, headers, json, null, tag, callback, showDialog);
    }

    public static void commonMethod(Context context, String method, String url, Map<String, String> params,
                                    Map<String, String> headers, String json, String contentType,
                                    String tag, StringCallback callback, boolean showDialog) {
        Request request = new CommonRequest(method, host(url), headers, params, json, contentType, tag).build();
        // A dialog is shown only when asked for and when the context is an Activity that is not
        // finishing.
        final LordingProgressBar dialog = showDialog && context instanceof Activity
                && !((Activity) context).isFinishing() ? new LordingProgressBar(context) : null;
        if (dialog != null) {
            dialog.showImageAlone();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, dialog, () -> callback.onError(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read on OkHttp's worker thread before the handoff. A read
                    // failure is routed to onFailure, so the caller gets onError instead. Non-2xx
                    // replies still reach onResult.
                    String body = response.body().string();
                    deliver(call, dialog, () -> callback.onResult(body));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * 取消该tag的请求，已取消的请求不再回调
     */
    public static void cancelRequest(String tag) {
        // A null tag cancels nothing.
        if (tag == null) {
            return;
        }
        // Both lists are checked because a tagged call may still be waiting or already in flight.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static void deliver(Call call, LordingProgressBar dialog, Runnable result) {
        handler.post(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The cancelled check runs on the main thread at delivery time. A call cancelled after
            // its response arrived but before this runs still gets no callback, though the dialog
            // is dismissed.
            if (!call.isCanceled()) {
                result.run();
            }
        });
    }

    private static String host(String url) {
        // With the api.host property unset or empty, URLs pass through unchanged. When it is set,
        // only the scheme, host and port are replaced, and the path and query are kept.
        String apiHost = System.getProperty("api.host");
        if (apiHost == null || apiHost.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(apiHost);
        return HttpUrl.get(url).newBuilder().scheme(target.scheme()).host(target.host()).port(target.port())
                .build().toString();
    }
}
