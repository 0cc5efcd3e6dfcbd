/*
 * Wraps one shared OkHttpClient, with 10 s connect and 20 s read timeouts, for asynchronous GET
 * and form POST requests. Both kinds of request go through deliverResult, which enqueues the call
 * and posts every outcome through a main-looper Handler, so ResultCallback methods run on the UI
 * thread. A failed call posts onError. A successful one posts onResponse, and a JSONException
 * thrown from onResponse is handed to onError in the same posted task.
 */
package com.ht.exam.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * OkHttp 异步 GET / 表单 POST，结果在主线程回调。
 * 网络错误、非 2xx 响应和 onResponse 里的 JSONException 都交给 onError。
 */
public class OkHTTPUtils {

	private static OkHTTPUtils mInstance;
	private OkHttpClient mOkHttpClient;
	private Handler mDelivery;

	private OkHTTPUtils() {
		mOkHttpClient = new OkHttpClient();
		mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
		mOkHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
		mDelivery = new Handler(Looper.getMainLooper());
	}

	public static synchronized OkHTTPUtils getInstance() {
		if (mInstance == null) {
			mInstance = new OkHTTPUtils();
		}
		return mInstance;
	}

	public void getAsyn(String url, ResultCallback<String> callback) {
		Request request = new Request.Builder().url(url).build();
		deliverResult(request, callback);
	}

	public void postAsyn(String url, Param[] params, ResultCallback<String> callback) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		// params must not be null; each pair is added to the form in array order.
		for (Param param : params) {
			builder.add(param.key, param.value);
		}
		Request request = new Request.Builder().url(url).post(builder.build()).build();
		deliverResult(request, callback);
	}

	private void deliverResult(final Request request, final ResultCallback<String> callback) {
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				sendFailedCallback(request, e, callback);
			}

			@Override
			public void onResponse(Response response) {
				try {
					// A non-2xx reply has its body closed to free the connection and is turned
					// into an IOException, so it reaches onError the same way a network failure
					// does.
					if (!response.isSuccessful()) {
						response.body().close();
						throw new IOException("HTTP " + response.code() + " " + request.urlString());
					}
					// The body is read fully into a string here, on OkHttp's worker thread, before
					// anything is posted to the main thread.
					sendSuccessCallback(request, response.body().string(), callback);
				} catch (IOException e) {
					sendFailedCallback(request, e, callback);
				}
			}
		});
	}

	private void sendFailedCallback(final Request request, final Exception e,
			final ResultCallback<String> callback) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread; the request passed back is the one that was built, not
				// one rebuilt by OkHttp.
				callback.onError(request, e);
			}
		});
	}

	private void sendSuccessCallback(final Request request, final String response,
			final ResultCallback<String> callback) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				try {
					callback.onResponse(response);
				} catch (JSONException e) {
					callback.onError(request, e);
				}
			}
		});
	}

	/**
	 * Generic in T, though every method here passes String.
	 */
	public static abstract class ResultCallback<T> {
		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response) throws JSONException;
	}

	/**
	 * 表单参数
	 */
	public static class Param {
		String key;
		String value;

		public Param(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}
}
