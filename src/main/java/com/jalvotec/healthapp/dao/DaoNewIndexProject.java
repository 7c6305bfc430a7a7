/*
 * Requests the category list through getHttpsClientGetRqeust and passes the whole reply JSONObject
 * to the handler as the SUCCESS payload. It does not check error_code, so the caller must inspect
 * the codes and data itself.
 */
package com.jalvotec.healthapp.dao;

import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.BaseDao;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.DaoListener;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.tool.Debug;

import org.json.JSONObject;

public class DaoNewIndexProject extends BaseDao{
    public void getProject(final BaseHandler handler){
        String url = "https://wap.healthapp.example/HealthServer/api/category/list";
        Debug.i(url);
        RequestParams params = new RequestParams();
        // Credentials are attached only when the stored id is not 0, so an id of 0 sends an empty
        // parameter set.
        if (MyShareSp.getId() != 0){
            params.put("user_id", MyShareSp.getId());
            params.put("token", MyShareSp.getToken());
        }
        getHttpsClientGetRqeust(url, params, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject object) {
                handler.sendMessage(MyContenValues.SUCCESS, object);
            }
        });
    }
}
