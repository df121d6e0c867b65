/*
 * Posts an encrypted request string to a server and returns the reply body. The text is encrypted
 * with the given secret by TripleDesCipher, sent as a UTF-8 entity with an appkey header, and the
 * body is read as a string only on HTTP 200. Each attempt builds a new client with 10-second
 * connect and read timeouts and, on mobile networks, the system default proxy. Every failed
 * attempt uses up one of retryCount tries, and null means all of them failed.
 */
package com.priravan.djpay.sdk.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.priravan.djpay.sdk.util.AnzhiLog;
import com.priravan.djpay.sdk.util.TripleDesCipher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpEngine {

	/**
	 * Number of attempts per post; with 1, the first failure ends the loop and post returns null.
	 */
	private int retryCount = 1;
	private static HttpEngine instance;
	private Context context;

	private HttpEngine(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so concurrent first calls create one instance; later calls ignore their context
	 * and keep the first one, which applyProxy uses.
	 */
	public static synchronized HttpEngine getInstance(Context context) {
		if (instance == null) {
			instance = new HttpEngine(context);
		}
		return instance;
	}

	/**
	 * Post数据到服务器端
	 * 
	 * @param msg
	 * @param appKey
	 * @param secret
	 * @param url
	 * @return 服务器返回的内容，失败时为null
	 */
	public String post(String msg, String appKey, String secret, String url) {
		// 设置连接的参数
		AnzhiLog.logVerbose("HttpEngine", "appkey =================>> " + appKey);
		AnzhiLog.logVerbose("HttpEngine", "url =================>> " + url);

		// A local counter, so each post starts with the full count, e.g. 1 try: a failure drops it
		// to 0, the loop test fails and null is returned.
		int retries = retryCount;
		HttpPost httpUriRequest = null;
		while (retries > 0) {
			httpUriRequest = new HttpPost(url);
			httpUriRequest.addHeader("appkey", appKey);

			String request = "";

			AnzhiLog.logVerbose("HttpEngine", "request URL==================>> " + url);
			AnzhiLog.logVerbose("HttpEngine", "request ===================>> " + msg);

			StringEntity stringEntity = null;
			try {
				// Encryption is redone on each attempt; an unsupported encoding returns null at
				// once without using up a retry.
				request = TripleDesCipher.encryptText(msg, secret);
				AnzhiLog.logError("HttpEngine", "request================>" + request);
				stringEntity = new StringEntity(request, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				AnzhiLog.logException("HttpEngine", e);
				return null;
			}

			httpUriRequest.setEntity(stringEntity);// 将要传递的参数实体给它

			HttpParams httpParams = new BasicHttpParams();
			// Stale checking is turned off, which skips the extra check on a pooled connection
			// before use.
			HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000); // 连接的超时时间(毫秒)
			HttpConnectionParams.setSoTimeout(httpParams, 10000); // 读取超时时间(毫秒)

			// 设置代理
			applyProxy(httpParams);
			// A new client per attempt picks up the current proxy, since the network can change
			// between tries.
			HttpClient httpClient = new DefaultHttpClient(httpParams);

			try {
				HttpResponse httpResponse = null;
				try {
					httpResponse = httpClient.execute(httpUriRequest);
				} catch (Exception e) {
					AnzhiLog.logException("HttpEngine", e);
					retries--;
					AnzhiLog.logError("HttpEngine", "connect fail retry to request");
					// continue still runs the finally block below, so the client is shut down
					// before the next try.
					continue;
				}

				if (httpResponse == null || httpResponse.getStatusLine() == null) {
					AnzhiLog.logError("HttpEngine", "response/getStatusLine() is null retry to request");
					retries--;
					continue;
				}

				int httpCode = httpResponse.getStatusLine().getStatusCode();

				AnzhiLog.logError("HttpEngine", "httpCode = " + httpCode + ", url = " + url);

				AnzhiLog.logError("HttpEngine", "httpCode = " + httpCode);

				if (httpCode == HttpStatus.SC_OK) {
					String response = null;
					try {
						// A parse or read failure here uses up an attempt instead of returning a
						// partial body.
						response = EntityUtils.toString(httpResponse.getEntity());

						AnzhiLog.logVerbose("HttpEngine", "response =================>> " + url);
						AnzhiLog.logVerbose("HttpEngine", "response.Entity:" + response);
						AnzhiLog.logVerbose("HttpEngine", "response <<================= " + url);

						return response;
					} catch (ParseException e) {
						AnzhiLog.logException("HttpEngine", e);
						retries--;
					} catch (IOException e) {
						AnzhiLog.logException("HttpEngine", e);
						retries--;
					}
				} else {
					retries--;
					AnzhiLog.logError("HttpEngine", "Retry to request!");
				}
			} finally {
				// Runs after every attempt, including the successful one, because the body has
				// already been read into a string by then.
				httpClient.getConnectionManager().shutdown();
			}
		}
		return null;
	}

	/**
	 * Sets a proxy only when the active network is available, is mobile, and the system reports a
	 * default host; Wi-Fi or no network leaves a direct connection.
	 */
	private void applyProxy(HttpParams httpParams) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isAvailable()) {

			int networkType = networkInfo.getType();
			if (networkType == ConnectivityManager.TYPE_MOBILE) {
				String proxyHost = Proxy.getDefaultHost();
				int proxyPort = Proxy.getDefaultPort();

				if (proxyHost != null) {
					httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, proxyPort));
					AnzhiLog.logError("HttpEngine", "Use proxy host= " + proxyHost + " port= " + proxyPort);
				}
			}
		}
	}

}
