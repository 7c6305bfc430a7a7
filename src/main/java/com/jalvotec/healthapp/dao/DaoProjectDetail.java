/*
 * Loads one item's detail and parses the data object into a ProjectDetailInfo. The result is
 * stored in the static ProjectDetailInfo.projectDetailInfo field and also sent to the handler with
 * SUCCESS. Non-zero codes go out as the SUCCESS_ELSE payload, and a reply that fails to parse
 * sends nothing.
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
import com.jalvotec.healthapp.objects.ProjectDetailInfo;
import com.jalvotec.healthapp.tool.Debug;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoProjectDetail extends BaseDao{
    public void getDetail(int item_id, int store_id, final BaseHandler handler){
        String url = "https://wap.healthapp.example/HealthServer/api/item/detail";
        RequestParams params = new RequestParams();
        try {
            params.put("item_id", item_id);
            // The user id is sent without a token. store_id is added only when non-zero, so
            // passing 0 omits the store from the request.
            params.put("user_id", MyShareSp.getId());
            if (store_id != 0){
                params.put("store_id", store_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Debug.i(params.toString());
        getHttpsClientRqeust(url, params, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject object) {
                Debug.i(getClass(),""+object);
                try {
                    int error_code = object.getInt("error_code");
                    if (error_code == 0){
                        Gson gson = new Gson();
                        ProjectDetailInfo projectDetailInfo = gson.fromJson(object.getJSONObject("data").toString(), new TypeToken<ProjectDetailInfo>() {
                        }.getType());
                        // The static field is assigned before the message is sent, so it already
                        // holds this item when the handler runs. A later successful call
                        // overwrites it.
                        ProjectDetailInfo.projectDetailInfo = projectDetailInfo;
                        handler.sendMessage(MyContenValues.SUCCESS, projectDetailInfo);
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
