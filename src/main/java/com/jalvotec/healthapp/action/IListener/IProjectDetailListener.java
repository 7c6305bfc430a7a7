/*
 * Callbacks a project detail view implements for detail, evaluation, collection, agree,
 * unpaid-check and second-payment results. The Else and toast methods carry the failure paths,
 * where the presenter has already turned a result code into a message.
 */
package com.jalvotec.healthapp.action.IListener;

import com.jalvotec.healthapp.base.IBaseListener;
import com.jalvotec.healthapp.objects.EvaluetInfo;
import com.jalvotec.healthapp.objects.ProjectDetailBean;
import com.jalvotec.healthapp.objects.ProjectDetailInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public interface IProjectDetailListener extends IBaseListener {

	public void onDetailSuccess(ProjectDetailInfo beans);

	public void onEvaluateSuccess(ArrayList<EvaluetInfo> beans);

	public void onCollectionSuccess(String result);

	public void onAgreeSuccess();
	
	public void onCheckUnPaySuccess();

	/**
	 * Used for collection failures and also for unpaid-check and second-payment errors.
	 */
	public void onShowToast(String result);

	public void onAgreeSuccessElse();
	
	public void onDetailSuccessElse(String result);
	
	public void onPaySecondSuccess(JSONObject data);
	
	public void onNewDetailSuccess(ProjectDetailBean data);
}
