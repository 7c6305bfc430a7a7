/*
 * Submits an order using the caller-built RequestParams unchanged, so the caller must add any user
 * id, token or order fields itself.
 */
package com.jalvotec.healthapp.dao;

import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.BaseDao;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.DaoListener;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.tool.Debug;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoAppiontProjectSubmit extends BaseDao{
    public void submit(RequestParams params, final BaseHandler handler){
        String url = "https://wap.healthapp.example/HealthServer/api/order/addOrder";
        getHttpsClientRqeust(url, params, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject object) {
                Debug.i(""+object);
                try {
                    int error_code = object.getInt("error_code");
                    // On error_code 0 the whole reply, converted to a string, is the SUCCESS
                    // payload for the caller to parse. Any other code is sent as the integer
                    // payload of SUCCESS_ELSE, and a reply without error_code sends nothing.
                    if (error_code == 0){
                        handler.sendMessage(MyContenValues.SUCCESS, ""+object);
                    }else {
                        handler.sendMessage(MyContenValues.SUCCESS_ELSE, error_code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
