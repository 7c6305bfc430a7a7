/*
 * Fetches one page of an item's comments, sending item_id and page without credentials. It passes
 * a List of EvaluetInfo, parsed by Gson, to the handler with SUCCESS.
 */
package com.jalvotec.healthapp.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.BaseDao;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.DaoListener;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.objects.EvaluetInfo;
import com.jalvotec.healthapp.tool.Debug;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoProjectEvalute extends BaseDao{
    public void getEvalute(int item_id, int page, final BaseHandler handler){
        String url = "https://wap.healthapp.example/HealthServer/api/item/comments";
        RequestParams params = new RequestParams();
        try {
            params.put("item_id", item_id);
            params.put("page", page);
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
                    // Only error_code 0 sends a message; for any other code the handler receives
                    // no message for that page. The TypeToken keeps the List element type, so Gson
                    // builds EvaluetInfo objects rather than maps.
                    if (error_code == 0){
                        Gson gson = new Gson();
                        List<EvaluetInfo> evaluetInfoArrList = gson.fromJson(object.getJSONArray("data").toString(), new TypeToken<List<EvaluetInfo>>() {
                        }.getType());
                        handler.sendMessage(MyContenValues.SUCCESS, evaluetInfoArrList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
