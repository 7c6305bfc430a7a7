/*
 * Fetches a page of stores for a district, optionally near given coordinates, and delivers the
 * Gson-parsed ShopInfo list to the handler with SUCCESS. Any non-zero error_code yields an empty
 * SUCCESS_ELSE, and a malformed reply yields no message.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoShop extends BaseDao{

	//获取门店信息
	public void getAddress(int page,String district,double longitude,double latitude,final BaseHandler handler){
			String url = "https://wap.service.example/ApiServer/api/store/list";
			RequestParams requestParams = new RequestParams();
			try {
				requestParams.put("page", page);
				requestParams.put("district",district);
				// As in DaoSelectShopAddress, longitude 0 means no location, and latitude is then
				// left out too, so the server receives only page and district.
				if(longitude!=0){
					requestParams.put("longitude", longitude);
					requestParams.put("latitude", latitude);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			getHttpsClientRqeust(url, requestParams, handler, new DaoListener() {
				
				@Override
				public void onSuccess(JSONObject response) {
					try {
						int errorCode = response.getInt("error_code");
						if(errorCode == 0){
							Gson gson = new Gson();
							List<ShopInfo> info = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<ShopInfo>>(){}.getType());
							handler.sendMessage(MyContenValues.SUCCESS,info);
						}else{
							// The error code is dropped here, so callers cannot tell failure
							// reasons apart.
							handler.sendEmptyMessage(MyContenValues.SUCCESS_ELSE);
						}
					}catch ( JSONException e) {
						e.printStackTrace();
						
					}
				}
			});
	}
}
