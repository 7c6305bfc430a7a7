/*
 * Fetches the home banner list with an empty parameter set and hands it to the handler with
 * SUCCESS. The list holds BannerObject elements, parsed by Gson from the reply's data array.
 */
package com.jalvotec.healthapp.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.BaseDao;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.DaoListener;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.objects.BannerObject;
import com.jalvotec.healthapp.tool.Debug;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoIndexBanner extends BaseDao{
    public void getIndexBanner(final BaseHandler handler){
        String url = "https://wap.healthapp.example/HealthServer/api/common/banners";
        RequestParams params = new RequestParams();
        getHttpsClientRqeust(url, params, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject object) {
                Debug.i(DaoIndexBanner.class, ""+object);
                try {
                    int error_code = object.getInt("error_code");
                    // Only error_code 0 produces a message. Any other code, or a reply without a
                    // data array, leaves the handler without any message.
                    if (error_code == 0){
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds BannerObject elements rather than untyped maps.
                        List<BannerObject> bannerObjectList = gson.fromJson(object.getJSONArray("data").toString(), new TypeToken<List<BannerObject>>() {
                        }.getType());
                        handler.sendMessage(MyContenValues.SUCCESS, bannerObjectList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
