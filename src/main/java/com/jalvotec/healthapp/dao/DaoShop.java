package com.jalvotec.healthapp.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.BaseDao;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.DaoListener;
import com.jalvotec.healthapp.objects.ShopInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoShop extends BaseDao{

	//获取门店信息
	public void getAddress(int id,String district,double x,double y,final BaseHandler handler){
			String url = "https://wap.service.example/ApiServer/api/store/list";
			RequestParams requestParams = new RequestParams();
			try {
				requestParams.put("page", id);
				requestParams.put("district",district);
				if(x!=0){
					requestParams.put("longitude", x);
					requestParams.put("latitude", y);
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
							handler.sendMessage(200,info);
						}else{
							handler.sendEmptyMessage(10001);
						}
					}catch ( JSONException e) {
						e.printStackTrace();
						
					}
				}
			});
	}
}
