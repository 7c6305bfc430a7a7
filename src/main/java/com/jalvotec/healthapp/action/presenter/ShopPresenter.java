/*
 * Fetches a page of shops near the given coordinates for the bound view. The constructor creates
 * the DAO and a shared handler and already shows loading, so getShopList does not. Successes reach
 * onSuccess as an ArrayList, and the onSuccessElse branch shows a fixed string resource as a toast
 * without reading its data.
 */
package com.jalvotec.healthapp.action.presenter;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.IListener.IShopListener;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.BasePresenter;
import com.jalvotec.healthapp.dao.DaoShop;

import java.util.ArrayList;

public class ShopPresenter extends BasePresenter<IShopListener>
{

	private DaoShop daoShop;
	private BaseHandler handler;

	public ShopPresenter(IShopListener iView)
	{
		super(iView);
		daoShop = new DaoShop();
		getIView().showLoading();
		handler = new BaseHandler(this)
		{
			@Override
			public void onSuccess(Object data)
			{
				super.onSuccess(data);
				getIView().onSuccess((ArrayList) data);
			}

			@Override
			public void onSuccessElse(Object data)
			{
				getIView().onShowToast(getAppContext().getString(R.string.code_modify_telphone_error_UNMUTCH));
			}
		};

	}

	public void getShopList(int page, String district, double longitude, double latitude)
	{
		if (daoShop == null)
		{
			daoShop = new DaoShop();
		}
		daoShop.getAddress(page, district, longitude, latitude, handler);

	}

}
