/*
 * Turns the method, URL, headers, params and body into an OkHttp Request through the builder it
 * inherits. GET gets params as a query string at construction and no body. Other methods send the
 * JSON text if given, otherwise the params as form fields, or an empty form when there are none.
 */
package com.tools.okhttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * GET的参数拼在地址后；其它方法带JSON（contentType为null时按application/json）或表单
 */
public class CommonRequest extends MyRequest {

    private final String method;
    private final String json;
    private final String contentType;

    public CommonRequest(String method, String url, Map<String, String> headers, Map<String, String> params,
                         String json, String contentType, Object tag) {
        // The query has to be added before the URL reaches the superclass, so withQuery runs
        // inside the super call.
        super("GET".equals(method) ? withQuery(url, params) : url, headers, params, tag);
        this.method = method;
        this.json = json;
        this.contentType = contentType;
    }

    /**
     * 以"?"结尾的地址后面拼接查询参数
     */
    private static String withQuery(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // A trailing "?" is dropped before parsing, so "/list?" with page=1 becomes
        // "/list?page=1". Values are encoded by HttpUrl.
        HttpUrl.Builder query = HttpUrl.get(url.endsWith("?") ? url.substring(0, url.length() - 1) : url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return query.build().toString();
    }

    public Request build() {
        // GET gets a null body, because OkHttp refuses a request body for GET.
        return buildRequest("GET".equals(method) ? null : buildRequestBody());
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.method(method, requestBody).build();
    }

    @Override
    protected RequestBody buildRequestBody() {
        if (json != null) {
            // A non-null contentType replaces the default JSON media type.
            return RequestBody.create(MediaType.parse(contentType == null ? "application/json; charset=utf-8" : contentType), json);
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        // With no params this is an empty form body, not a null body.
        return form.build();
    }
}
