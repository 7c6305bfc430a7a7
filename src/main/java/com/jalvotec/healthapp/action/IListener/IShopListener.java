/*
 * Callbacks for a shop list request: the shops on success, otherwise a message to display.
 */
package com.jalvotec.healthapp.action.IListener;

import com.jalvotec.healthapp.base.IBaseListener;
import com.jalvotec.healthapp.objects.ShopInfo;

import java.util.ArrayList;

public interface IShopListener extends IBaseListener {

	public void onSuccess(ArrayList<ShopInfo> beans);
	
	public void onShowToast(String result);

}
