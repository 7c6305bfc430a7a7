/*
 * Sends the stored user id and token and records the reply's data object, parsed by Gson, in the
 * static CheckUnPayInfo.checkUnPayInfo field. The handler only learns SUCCESS or SUCCESS_ELSE,
 * with no payload. After SUCCESS arrives, the caller must read the parsed result from that static
 * field.
 */
package com.jalvotec.healthapp.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.BaseDao;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.DaoListener;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.objects.CheckUnPayInfo;
import com.jalvotec.healthapp.tool.Debug;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoProjectCheckUnpay extends BaseDao{
    public void check(final BaseHandler handler){
        String url = "https://wap.healthapp.example/HealthServer/api/order/beforeOrder";
        RequestParams params = new RequestParams();
        try {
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
                    if (error_code == 0){
                        Gson gson = new Gson();
                        CheckUnPayInfo checkUnPayInfo = gson.fromJson(object.getJSONObject("data").toString(), new TypeToken<CheckUnPayInfo>() {
                        }.getType());
                        // The field is assigned before SUCCESS is sent, so it already holds the
                        // new value when the message goes out. On SUCCESS_ELSE, or when parsing
                        // throws, the field is left untouched and keeps its previous value.
                        CheckUnPayInfo.checkUnPayInfo = checkUnPayInfo;
                        handler.sendEmptyMessage(MyContenValues.SUCCESS);
                    }else {
                        handler.sendEmptyMessage(MyContenValues.SUCCESS_ELSE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
