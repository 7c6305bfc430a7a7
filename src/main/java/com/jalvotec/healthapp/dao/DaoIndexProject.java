/*
 * Loads one page of the item list and passes it to the handler as a List of
 * ShopInstrduceInfo.ProjectItem. The page number is always sent. User id and token are added only
 * when a token is stored, so without a stored token the request carries no credentials.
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
import com.jalvotec.healthapp.objects.ShopInstrduceInfo;
import com.jalvotec.healthapp.tool.Debug;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoIndexProject extends BaseDao{
    public void getIndexProject(int page, final BaseHandler handler){
        String url = "https://wap.healthapp.example/HealthServer/api/item/list";
        RequestParams params = new RequestParams();
        params.put("page", page);
        // The check is on the token, not the id, so whenever a token is stored both the id and the
        // token are sent, whatever the id value.
        if (MyShareSp.getToken()!=null){
            params.put("user_id", MyShareSp.getId());
            params.put("token", MyShareSp.getToken());
        }
        getHttpsClientRqeust(url, params, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject object) {
                Debug.i(getClass(), ""+object);
                try {
                    int error_code = object.getInt("error_code");
                    // Gson parses the data array through a TypeToken, so the elements become
                    // ProjectItem objects. Codes other than 0 send nothing to the handler, and a
                    // JSONException is only printed.
                    if (error_code == 0){
                        Gson gson = new Gson();
                        List<ShopInstrduceInfo.ProjectItem> projectItemArrList = gson.fromJson(object.getJSONArray("data").toString(), new TypeToken<List<ShopInstrduceInfo.ProjectItem>>() {
                        }.getType());
                        handler.sendMessage(MyContenValues.SUCCESS, projectItemArrList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
