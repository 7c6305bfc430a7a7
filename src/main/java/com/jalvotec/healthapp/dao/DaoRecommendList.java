/*
 * Loads the recommended consultation list from parameters the caller builds and posts it to the
 * handler. The response's data array becomes a List of RecommendQuestion.Recommend, and a non-zero
 * error_code is passed back as the message payload instead.
 */
package com.jalvotec.healthapp.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.BaseDao;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.DaoListener;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.objects.RecommendQuestion;
import com.jalvotec.healthapp.tool.Debug;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoRecommendList extends BaseDao {

    public void getRecommendList(RequestParams params, final BaseHandler handler) {
        String url = "https://wap.service.example/ApiServer/api/healthConsult/recommendConsult";

        getHttpsClientRqeust(url, params, handler, new DaoListener() {

            @Override
            public void onSuccess(JSONObject response) {
                // The raw response is logged with the class name appended before any parsing, so
                // malformed replies still show up in the log.
                Debug.i(response.toString() + "   DaoRecommendList");
                try {
                    int error_code = response.getInt("error_code");
                    if (error_code == 0) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds Recommend objects rather than generic maps.
                        List<RecommendQuestion.Recommend> info = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<RecommendQuestion.Recommend>>() {
                        }.getType());
                        handler.sendMessage(MyContenValues.SUCCESS, info);
                    } else {
                        handler.sendMessage(MyContenValues.SUCCESS_ELSE, error_code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
