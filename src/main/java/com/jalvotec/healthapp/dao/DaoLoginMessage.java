/*
 * Sends the given phone number as the mobile parameter to the send-code login endpoint. The reply
 * is ignored: the success callback is empty, so the handler receives no message from this class.
 */
package com.jalvotec.healthapp.dao;

import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.BaseDao;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.DaoListener;

import org.json.JSONObject;

public class DaoLoginMessage extends BaseDao{
    public void getMessage(String phone, final BaseHandler handler){
        RequestParams params = new RequestParams();
        String url = "https://wap.healthapp.example/HealthServer/api/login/sendCode";
        try {
            params.put("mobile", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getHttpsClientRqeust(url, params, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject object) {

            }
        });
    }
}
