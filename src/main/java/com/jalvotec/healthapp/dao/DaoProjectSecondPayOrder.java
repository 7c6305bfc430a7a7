/*
 * Sends an order id, with the stored user id and token, to the payAgain endpoint and passes the
 * result to the handler.
 */
package com.jalvotec.healthapp.dao;

import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.BaseDao;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.DaoListener;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.tool.Debug;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoProjectSecondPayOrder extends BaseDao{
    public void paySecond(int order_id, final BaseHandler handler){
        String url = "https://wap.healthapp.example/HealthServer/api/pay/payAgain";
        RequestParams params = new RequestParams();
        try {
            params.put("order_id", order_id);
            params.put("user_id", MyShareSp.getId());
            params.put("token", MyShareSp.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getHttpsClientRqeust(url, params, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject object) {
                Debug.i(getClass(), ""+object);
                try {
                    int error_code = object.getInt("error_code");
                    // On error_code 0 the whole reply JSONObject is the SUCCESS payload, so
                    // callers read the data fields from the object themselves. This differs from
                    // DaoAppiontProjectSubmit, which sends the reply as a string. Other codes
                    // travel as the integer payload of SUCCESS_ELSE, and a reply without
                    // error_code sends nothing.
                    if (error_code ==0){
                        handler.sendMessage(MyContenValues.SUCCESS, object);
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
