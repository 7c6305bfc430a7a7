/*
 * Adds or removes an item from a user's collection, choosing the endpoint from type. Type 1
 * selects the collectItem URL and type 2 the disCollectItem URL; any other value leaves url as the
 * empty string it starts with. This class takes the user id from the caller and sends no token.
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

public class DaoProjectCollection extends BaseDao{
    public void setCollection(int  type, int user_id, int item_id, final BaseHandler handler){
        RequestParams params = new RequestParams();
        try {
            params.put("user_id", user_id);
            params.put("item_id", item_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "";
        if (type == 1){
            url = "https://wap.healthapp.example/HealthServer/api/user/collectItem";
        }else if (type == 2){
            url = "https://wap.healthapp.example/HealthServer/api/user/disCollectItem";
        }
        getHttpsClientRqeust(url, params, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject object) {
                Debug.i(getClass(), ""+object);
                try {
                    int error_code = object.getInt("error_code");
                    // error_code is the payload in both branches: 0 goes with SUCCESS and any
                    // other code with SUCCESS_ELSE, so the caller can tell which code the server
                    // returned.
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
