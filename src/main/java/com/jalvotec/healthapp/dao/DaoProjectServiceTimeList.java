/*
 * Requests the selectable service times for an item, quantity, therapist and source. On success it
 * replaces the static ServiceTimesObject.timesObject with the parsed data object and sends a bare
 * SUCCESS, so handlers read the times from that static rather than from the message.
 */
package com.jalvotec.healthapp.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.BaseDao;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.DaoListener;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.objects.ServiceTimesObject;
import com.jalvotec.healthapp.tool.Debug;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoProjectServiceTimeList extends BaseDao {
	//获取可选服务时间列表
	public void getServiceList(int source,int item_id,int item_number,int therapist_id,final BaseHandler handler){
			String url = "https://wap.service.example/ApiServer/api/order/getSelectedTime";
			// Exceptions while filling the parameters are only printed, and the request is sent
			// anyway with whatever keys were added.
			RequestParams requestParams = new RequestParams();
			try {
				requestParams.put("item_id", item_id);
				requestParams.put("item_number", item_number);
				requestParams.put("therapist_id", therapist_id);
				requestParams.put("source", source);
				Debug.i(DaoProjectServiceTimeList.class, requestParams.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			getHttpsClientRqeust(url, requestParams, handler, new DaoListener() {
				
				@Override
				public void onSuccess(JSONObject response) {
					try {
						int error_code = response.getInt("error_code");
						if(error_code == 0){
							Gson gson = new Gson();
							// The three day lists are emptied on the current instance before
							// parsing starts, so old slots disappear even when the new data then
							// fails to parse.
							ServiceTimesObject.getInstance().dayAfterTomorrow.canOrderTime.clear();
							ServiceTimesObject.getInstance().tomorrow.canOrderTime.clear();
							ServiceTimesObject.getInstance().today.canOrderTime.clear();
							ServiceTimesObject serviceTimesObject = gson.fromJson(response.getJSONObject("data").toString(), new TypeToken<ServiceTimesObject>(){}.getType());
							ServiceTimesObject.timesObject = serviceTimesObject;
							handler.sendEmptyMessage(MyContenValues.SUCCESS);
						}else{
							// A missing error_code or data key ends in the catch below, which only
							// prints the trace, so the handler gets no message at all.
							handler.sendMessage(MyContenValues.SUCCESS_ELSE,error_code);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
	}
}
