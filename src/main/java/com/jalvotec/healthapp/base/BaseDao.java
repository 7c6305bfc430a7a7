/*
 * Subclasses call one of two request methods that differ only in POST versus GET, and both share
 * getResponseHandler, so results are routed the same way. Parsed success goes only to the
 * DaoListener, while every failure goes only to the BaseHandler, so a caller must watch both.
 */
package com.jalvotec.healthapp.base;

import com.jalvotec.healthapp.constances.MyContenValues;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据访问基类：用应用的网络客户端发请求，成功时把解析好的JSONObject交给DaoListener，
 * 没有网络时向handler发404，请求失败或返回的不是JSON时发500。
 */
public class BaseDao {

    protected void getHttpsClientRqeust(String url, RequestParams params, BaseHandler handler, DaoListener listener) {
        if (MyHealthApp.getNetWorkStatus(MyHealthApp.getInstance())) {
            MyHealthApp.getClient().post(MyHealthApp.getInstance(), url, params, getResponseHandler(handler, listener));
        } else {
            handler.sendMessage(MyContenValues.ERROR_UNNETWORK, "");
        }
    }

    protected void getHttpsClientGetRqeust(String url, RequestParams params, BaseHandler handler, DaoListener listener) {
        if (MyHealthApp.getNetWorkStatus(MyHealthApp.getInstance())) {
            MyHealthApp.getClient().get(MyHealthApp.getInstance(), url, params, getResponseHandler(handler, listener));
        } else {
            handler.sendMessage(MyContenValues.ERROR_UNNETWORK, "");
        }
    }

    private AsyncHttpResponseHandler getResponseHandler(final BaseHandler handler, final DaoListener listener) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject object;
                try {
                    // The body is decoded with the platform default charset; a body that is not a
                    // JSON object lands in the catch.
                    object = new JSONObject(new String(responseBody));
                } catch (JSONException e) {
                    handler.sendMessage(MyContenValues.ERROR, "");
                    return;
                }
                // The listener runs outside the try, so exceptions it throws are not reported as
                // request errors.
                listener.onSuccess(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The status code and body are ignored: every HTTP or transport failure gives the
                // same message.
                handler.sendMessage(MyContenValues.ERROR, "");
            }
        };
    }
}
