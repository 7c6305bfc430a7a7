/*
 * Sends network requests and reports each outcome to a caller's Handler as a Message.
 * getVolleyRequest posts a JSON body through the app's Volley queue, while getHttsClientRequest
 * and onHttpGetRequest send form parameters by POST or GET through the app's async HTTP client.
 * Each path first checks network status through MyHealthApp, and with no network it reports
 * ERROR_UNNETWORK at once instead of sending. All results go through ResultCallBack, which puts
 * the status in what and the body text, or an empty string on failure, in obj.
 */
package com.jalvotec.healthapp.https;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.tool.Debug;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 网络请求
 * 
 */
public class MyHttsClient {

	/**
	 * Synchronized on the class, so concurrent callers build and enqueue requests one at a time,
	 * while the response callbacks run later, outside that lock.
	 */
	public static synchronized void getVolleyRequest(final JSONObject json,
			final Handler mhandler, final String url) {
		// JsonObjectRequest(int method, String url, JSONObject jsonRequest,
		// Response.Listener<JSONObject> listener, ErrorListener errorListener)
		// int method:请求方式----POST GET
		// String url:地址
		// JSONObject jsonRequest:发送的json数据，如果不发送数据则为null
		// Listener<JSONObject> listener:请求成功，返回的JSONObject数据
		// ErrorListener errorListener:请求失败的回调函数
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
				url, json, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						ResultCallBack(MyContenValues.SUCCESS, response.toString(), mhandler);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ResultCallBack(MyContenValues.ERROR, "", mhandler);
					}
				});
		// TimeOutError---超时
		// ParseError---返回的数据异常
		// NoConnectionError----没有连接错误
		// 设置请求超时的时间
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
				MyContenValues.TIMEOUT, 1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The request is fully built before this check but only enqueued when a connection is
		// reported; otherwise the handler gets ERROR_UNNETWORK sent from the calling thread.
		if (MyHealthApp.getNetWorkStatus(MyHealthApp.getInstance())) {
			MyHealthApp.getVolley().add(jsonRequest);
		} else {
			ResultCallBack(MyContenValues.ERROR_UNNETWORK, "",mhandler);
		}

	}

	public static void getHttsClientRequest(final RequestParams json,
			final Handler mhandler, final String url) {

		if (MyHealthApp.getNetWorkStatus(MyHealthApp.getInstance())) {
			MyHealthApp.getClient().post(MyHealthApp.getInstance(), url, json,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							// The body bytes are decoded with the platform default charset.
							ResultCallBack(MyContenValues.SUCCESS, new String(responseBody),
									mhandler);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// The failure body is only logged, and the handler still receives
							// ERROR with an empty string, so callers never see the server's error
							// text.
							if (responseBody != null) {
								Log.e("params", new String(responseBody));
							}
							ResultCallBack(MyContenValues.ERROR, "", mhandler);
						}
					});
		} else {
			ResultCallBack(MyContenValues.ERROR_UNNETWORK, "", mhandler);
		}

	}
	
	/**
	 * Same flow as getHttsClientRequest, but it issues a GET with the parameters in the query
	 * string and logs failure bodies through Debug.i.
	 */
	public static void onHttpGetRequest(final RequestParams json,
			final Handler mhandler, final String url) {

		if (MyHealthApp.getNetWorkStatus(MyHealthApp.getInstance())) {
			MyHealthApp.getClient().get(MyHealthApp.getInstance(), url, json,
					new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					ResultCallBack(MyContenValues.SUCCESS, new String(responseBody),
							mhandler);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					if (responseBody != null) {
						Debug.i(new String(responseBody));
					}
					ResultCallBack(MyContenValues.ERROR, "", mhandler);
				}
			});
		} else {
			ResultCallBack(MyContenValues.ERROR_UNNETWORK, "", mhandler);
		}
		
	}
	
	/**
	 * SUCCESS, ERROR_UNNETWORK and ERROR all fill the message the same way, with the status in
	 * what and values in obj. Any other key obtains a message but never sends it, so the handler
	 * hears nothing.
	 */
	private static void ResultCallBack(int key, String values,Handler hanlder) {
		// obtainMessage takes a pooled Message already targeted at this handler, so sendMessage
		// delivers it on the handler's thread.
		Message message = hanlder.obtainMessage();
		switch (key) {
		case MyContenValues.SUCCESS:
			message.obj = values;
			message.what = key;
			hanlder.sendMessage(message);
			break;
		case MyContenValues.ERROR_UNNETWORK:
			message.obj = values;
			message.what = key;
			hanlder.sendMessage(message);
			break;
		case MyContenValues.ERROR:
			message.obj = values;
			message.what = key;
			hanlder.sendMessage(message);
			break;

		default:
			break;
		}

	}

}
