/*
 * Sends an item id with no user id or token and reports the outcome to the handler. The reply's
 * error_code is the payload either way: 0 goes with SUCCESS and any other code with SUCCESS_ELSE,
 * so callers can switch on the number.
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

public class DaoProjectAgree extends BaseDao{
    public void agreeProject(int item_id, final BaseHandler handler){
        String url = "https://wap.healthapp.example/HealthServer/api/item/praise";
        RequestParams params = new RequestParams();
        try {
            params.put("item_id", item_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getHttpsClientRqeust(url, params, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject object) {
                Debug.i(getClass(), ""+object);
                try {
                    int error_code = object.getInt("error_code");
                    if (error_code == 0){
                        handler.sendMessage(MyContenValues.SUCCESS, error_code);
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
