/*
 * Asks the server for a discount on an item at a given grade, sending the stored user id and
 * token, and reports the result to the handler. The request goes through getHttpsClientGetRqeust
 * rather than getHttpsClientRqeust, which most other classes here call.
 */
package com.jalvotec.healthapp.dao;

import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.BaseDao;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.DaoListener;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.tool.Debug;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoAppiontGetDiscount extends BaseDao{
    public void getDiscount(int item_id, int grade, final BaseHandler handler){
        String url = "https://wap.healthapp.example/HealthServer/api/order/getVipDisCount";
        RequestParams params = new RequestParams();
        params.put("user_id", MyShareSp.getId());
        params.put("token", MyShareSp.getToken());
        params.put("item_id", item_id);
        params.put("grade", grade);
        getHttpsClientGetRqeust(url, params, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject object) {
                Debug.i(""+object);
                try {
                    int error_code = object.getInt("error_code");
                    // Unlike most replies handled here, the discount is read only when error_code
                    // is 90002, not 0. In that case data.discount is sent as the SUCCESS payload,
                    // so a reply with discount 0.8 yields SUCCESS carrying 0.8; any other code
                    // sends SUCCESS_ELSE with no payload.
                    if (error_code == 90002){
                        JSONObject data = object.getJSONObject("data");
                        double discount = data.getDouble("discount");
                        handler.sendMessage(MyContenValues.SUCCESS, discount);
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
