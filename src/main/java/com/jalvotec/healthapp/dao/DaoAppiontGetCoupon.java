/*
 * Sends the signed-in user's id and token, together with a store id and a price, to a fixed HTTPS
 * endpoint. It turns the JSON reply into a single handler message that carries no payload. A reply
 * counts as SUCCESS only when its result field equals "success" and its error_code is 0; any other
 * result or code yields SUCCESS_ELSE.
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

public class DaoAppiontGetCoupon extends BaseDao{
    public void getCouponUsed(int store_id, double price, final BaseHandler handler){
        String url = "https://wap.healthapp.example/HealthServer/api/order/getIsCouponUsed";

        RequestParams params = new RequestParams();
        params.put("user_id", MyShareSp.getId());
        params.put("token", MyShareSp.getToken());
        params.put("store_id", store_id);
        params.put("price", price);
        getHttpsClientRqeust(url, params, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject object) {
                Debug.i(""+object);
                try {
                    String result = object.getString("result");
                    // result is compared before error_code is read, so a reply whose result is not
                    // "success" never needs an error_code field. If either field is missing, the
                    // JSONException is caught and printed, and the handler gets no message at all.
                    if(result.equals("success")){
                        int error_code = object.getInt("error_code");
                        if (error_code == 0){
                            handler.sendEmptyMessage(MyContenValues.SUCCESS);
                        }else {
                            handler.sendEmptyMessage(MyContenValues.SUCCESS_ELSE);
                        }
                    }else  {
                        handler.sendEmptyMessage(MyContenValues.SUCCESS_ELSE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
