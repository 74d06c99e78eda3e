/*
 * Base for HTTP requests: the constructor stores url, headers, params and tag, then fills a
 * per-instance OkHttp Request.Builder with the url, the tag and a fixed header set. Subclasses
 * supply the body through buildRequestBody and turn it into a Request through buildRequest.
 */
package com.tools.okhttp.request;

import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class MyRequest  {
	protected String url;
	protected Request.Builder builder = new Request.Builder();
	protected Map<String, String> params;
	protected Map<String, String> headers;
	protected Object tag;

	public MyRequest(String url, Map<String, String> headers, Map<String, String> params, Object tag) {
		this.url = url;
		this.headers=headers;
		this.params = params;
		this.tag = tag;
		// initBuilder runs inside the constructor, so a subclass override executes before that
		// subclass's own fields are assigned.
		initBuilder();
	}

	protected void initBuilder() {
		builder.url(url).tag(tag);
		Headers.Builder headbuilder = new Headers.Builder();

		// A null or empty map is replaced, but a non-empty map passed by the caller is modified in
		// place and gains the default entries.
		if (headers == null || headers.isEmpty()) {
			headers = new LinkedHashMap<>();
		}

		// put overwrites any caller value under these five keys, so a caller cannot change agent,
		// brandid, language, token or User-Agent.
		headers.put("agent", "0");
		headers.put("brandid", "00");
		headers.put("language", SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
		// The token is read once, when the request is constructed, so a token saved later by
		// HttpUtil.getToken is not seen by this instance.
		String appToken = SharedHepler.getString(ConstantKey.TOKEN_KEY, "");
		headers.put("token", appToken);
		headers.put("User-Agent", "Android Client");

		for (String key : headers.keySet()) {
			headbuilder.add(key, headers.get(key));
		}
		Headers header = headbuilder.build();
		builder.headers(header);

	}

	/**
	 * 抽象肯定是需要子类完成不同的请求的
	 */
	protected abstract Request buildRequest(RequestBody requestBody);

	/**
	 * 构建RequestBody
	 */
	protected abstract RequestBody buildRequestBody();


}
