/*
 * Sends GET, POST and upload requests through one shared xUtils HttpUtils client. The singleton
 * constructor takes the cookie store of the underlying DefaultHttpClient. Every request re-applies
 * that store and a 15-second socket timeout before sending, so cookies set by one response go out
 * with later requests. Results reach callers only through the RequestCallBack they pass in.
 */
package com.lanvimex.yuexianghui.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 网络请求工具类
 * 
 */
public class NetUtils {
	private static NetUtils instance;
	private static HttpUtils httpUtils;
	/**
	 * Taken once from the client in the constructor and shared by all requests made through this
	 * instance.
	 */
	private CookieStore cookieStore;

	/**
	 * Lazily creates the single instance on the first call; the constructor in turn fills the
	 * static httpUtils.
	 */
	public static NetUtils getInstance() {
		if (instance == null) {
			instance = new NetUtils();
		}
		return instance;
	}

	private NetUtils() {
		httpUtils = getHttpUtilsInstance();
		// The cast relies on HttpUtils exposing a DefaultHttpClient, whose cookie store is reused
		// for every request below.
		DefaultHttpClient dhc = (DefaultHttpClient) httpUtils.getHttpClient();
		cookieStore = dhc.getCookieStore();

	}

	/**
	 * 单例获取HTTPUtils的实例。注意：不允许直接使用new HttpUtils()来获取实例。保证只有一个HTTPUtils的实例。
	 */
	public static synchronized HttpUtils getHttpUtilsInstance() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		return httpUtils;
	}

	public void httpGet(String url, Map<String, String> parameters,
			RequestCallBack<String> requestCallBack) {
		// *处理请求参数
		RequestParams params = new RequestParams();
		// A null map sends the request with no query parameters; otherwise each entry is appended
		// to the URL's query string.
		if (parameters != null) {
			Iterator<Map.Entry<String, String>> stringIterator = parameters
					.entrySet().iterator();

			while (stringIterator.hasNext()) {
				Map.Entry<String, String> entry = stringIterator.next();
				String key = entry.getKey();
				String val = entry.getValue();
				params.addQueryStringParameter(key, val);
			}
		}

		// These settings change the shared HttpUtils rather than only this request, so they are
		// re-applied before every send.
		httpUtils.configCookieStore(cookieStore);
		httpUtils.configSoTimeout(15000);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, requestCallBack);
	}

	/**
	 * POST请求
	 * 
	 * @param url
	 * @param requestCallBack
	 */
	public void httpPost(String url, Map<String, String> parameters,
			RequestCallBack<String> requestCallBack) {

		RequestParams params = new RequestParams();
		if (parameters != null) {
			Iterator<Map.Entry<String, String>> stringIterator = parameters
					.entrySet().iterator();

			while (stringIterator.hasNext()) {
				Map.Entry<String, String> entry = stringIterator.next();
				String key = entry.getKey();
				String val = entry.getValue();
				params.addBodyParameter(key, val);
			}
		}

		// Sets the default cache expiry to 0 on the shared client before posting; because the
		// client is shared, this setting stays in force for requests sent afterwards.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.configCookieStore(cookieStore);
		httpUtils.configSoTimeout(15000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				requestCallBack);

	}

	/**
	 * Builds one POST body from both maps, strings first and then files under their keys; either
	 * map may be null. The callback is raw-typed, so its result type is left to the caller.
	 */
	public void upload(Map<String, String> stringParams,
			Map<String, File> fileParams, String url,
			RequestCallBack requestCallBack) {

		RequestParams params = new RequestParams();
		if (stringParams != null) {
			Iterator<Map.Entry<String, String>> stringIterator = stringParams
					.entrySet().iterator();

			while (stringIterator.hasNext()) {
				Map.Entry<String, String> entry = stringIterator.next();
				String key = entry.getKey();
				String val = entry.getValue();
				params.addBodyParameter(key, val);
			}
		}

		if (fileParams != null) {
			Iterator<Map.Entry<String, File>> stringIterator = fileParams
					.entrySet().iterator();

			while (stringIterator.hasNext()) {
				Map.Entry<String, File> entry = stringIterator.next();
				String key = entry.getKey();
				File file = entry.getValue();
				params.addBodyParameter(key, file);
			}
		}
		httpUtils.configCookieStore(cookieStore);
		httpUtils.configSoTimeout(15000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				requestCallBack);

	}
}
