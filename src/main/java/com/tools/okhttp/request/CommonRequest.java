package com.tools.okhttp.request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * GET的参数拼在地址后；其它方法带JSON、表单或文件
 */
public class CommonRequest extends MyRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final String method;
    private final String json;
    private final Map<String, File> files;

    public CommonRequest(String method, String url, Map<String, String> headers, Map<String, String> params,
                         String json, Map<String, File> files, Object tag) {
        super("GET".equals(method) ? withQuery(url, params) : url, headers, params, tag);
        this.method = method;
        this.json = json;
        this.files = files;
    }

    /**
     * 以"?"结尾的地址后面拼接查询参数
     */
    private static String withQuery(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        HttpUrl.Builder query = HttpUrl.get(url.endsWith("?") ? url.substring(0, url.length() - 1) : url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return query.build().toString();
    }

    public Request build() {
        return buildRequest("GET".equals(method) ? null : buildRequestBody());
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.method(method, requestBody).build();
    }

    @Override
    protected RequestBody buildRequestBody() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (files != null) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue()));
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        return form.build();
    }
}
