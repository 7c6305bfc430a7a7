/*
 * Asks the server which stores can serve a given item in a district, a page at a time, and sends
 * coordinates only when a location is known. On success the data array is parsed into ShopInfo
 * objects and sent to the handler. Otherwise an empty SUCCESS_ELSE is sent, without the error
 * code.
 */
package com.jalvotec.healthapp.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.BaseDao;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.DaoListener;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.objects.ShopInfo;
import com.jalvotec.healthapp.tool.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoSelectShopAddress extends BaseDao {

    //判断是否在服务区内
    public void getAddress(String district,int page,double longitude,double latitude,int service_id,final BaseHandler handler){
        String url = "https://wap.service.example/ApiServer/api/store/canServerStore";
        RequestParams requestParams = new RequestParams();
        try {
            requestParams.put("district", district);
            requestParams.put("page", page);
            // A longitude of exactly 0 counts as no location, which matches the 0 default from
            // LocationDB.getLocationX. Latitude goes only with longitude, so longitude 0 with
            // latitude 30 sends neither.
            if (longitude!=0){
                requestParams.put("longitude",longitude);
                requestParams.put("latitude", latitude);
            }
            // The service_id argument is sent under the item_id key.
            requestParams.put("item_id",service_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getHttpsClientRqeust(url, requestParams, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Debug.i(DaoSelectShopAddress.class,response+"");
                try {
                    int errorCode = response.getInt("error_code");
                    if(errorCode == 0){
                        Gson gson = new Gson();
                        // This works with an ArrayList variable because Gson builds an ArrayList
                        // for a List target by default.
                        ArrayList<ShopInfo> info = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<ShopInfo>>(){}.getType());
                        handler.sendMessage(MyContenValues.SUCCESS,info);
                    }else{
                        handler.sendEmptyMessage(MyContenValues.SUCCESS_ELSE);
                    }
                }catch ( JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
