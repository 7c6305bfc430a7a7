/*
 * Fetches one category's detail by code, with optional credentials and location. It parses the
 * data object into a ProjectDetailBean, stores it in the static
 * ProjectDetailBean.projectDetailBean field, and sends it to the handler. Because the field is
 * static, each successful call replaces the value any other code reads from it.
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
import com.jalvotec.healthapp.objects.ProjectDetailBean;
import com.jalvotec.healthapp.tool.Debug;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoNewProjectDetail extends BaseDao{
    public void getDetail(String code, double longitude, double latitude, final BaseHandler handler){
        String url = "https://wap.healthapp.example/HealthServer/api/category/detail";
        RequestParams params = new RequestParams();
        try {
            if (MyShareSp.getId()!=0){
                params.put("user_id", MyShareSp.getId());
                params.put("token", MyShareSp.getToken());
            }
            params.put("code", code);
            // Location is sent only when longitude is not 0, and latitude is never checked on its
            // own. A point with longitude 0 is therefore sent without any coordinates, while
            // latitude 0 with a non-zero longitude is still sent.
            if (longitude!=0){
                params.put("longitude", longitude);
                params.put("latitude", latitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getHttpsClientGetRqeust(url, params, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject object) {
                Debug.i(getClass(),""+object);
                try {
                    int error_code = object.getInt("error_code");
                    if (error_code == 0){
                        Gson gson = new Gson();
                        ProjectDetailBean projectDetailBean = gson.fromJson(object.getJSONObject("data").toString(), new TypeToken<ProjectDetailBean>() {
                        }.getType());
                        // The static field is set before the message is sent, so it already holds
                        // the new detail when the handler handles SUCCESS. A non-zero code leaves
                        // the field untouched and sends that code with SUCCESS_ELSE.
                        ProjectDetailBean.projectDetailBean = projectDetailBean;
                        handler.sendMessage(MyContenValues.SUCCESS, projectDetailBean);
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
