/*
 * Requests store addresses for a district, page, coordinates and item id, and routes the answer to
 * the bound view. One BaseHandler, built with this presenter, serves every getAddress call. A
 * success result reaches onGetAddressSuccess as an ArrayList, and the onSuccessElse branch passes
 * its data, cast to String, to onToast.
 */
package com.jalvotec.healthapp.action.presenter;

import com.jalvotec.healthapp.action.IListener.ISelectShopAddressListener;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.BasePresenter;
import com.jalvotec.healthapp.dao.DaoSelectShopAddress;

import java.util.ArrayList;

public class SelectShopAddressPresenter extends BasePresenter<ISelectShopAddressListener>
{

	private DaoSelectShopAddress daoSelectShopAddress;

	public SelectShopAddressPresenter(ISelectShopAddressListener iView)
	{
		super(iView);
	}

	private BaseHandler handler = new BaseHandler(this)
	{
		@Override
		public void onSuccess(Object data)
		{
			super.onSuccess(data);
			getIView().onGetAddressSuccess((ArrayList) data);
		}

		@Override
		public void onSuccessElse(Object data)
		{
			super.onSuccessElse(data);
			getIView().onToast((String) data);
		}
	};

	public void getAddress(String district, int page, double longitude, double latitude, int item_id)
	{
		getIView().showLoading();
		if (daoSelectShopAddress == null)
		{
			daoSelectShopAddress = new DaoSelectShopAddress();
		}

		daoSelectShopAddress.getAddress(district, page, longitude, latitude, item_id,handler);

	}

}
