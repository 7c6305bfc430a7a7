/*
 * Callbacks for a shop address lookup: the list of shops on success, or a message to show.
 */
package com.jalvotec.healthapp.action.IListener;

import com.jalvotec.healthapp.base.IBaseListener;
import com.jalvotec.healthapp.objects.ShopInfo;

import java.util.ArrayList;

public interface ISelectShopAddressListener extends IBaseListener {

	public void onGetAddressSuccess(ArrayList<ShopInfo> data);

	public void onToast(String result);

}
