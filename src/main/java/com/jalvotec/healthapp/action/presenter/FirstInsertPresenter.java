/*
 * Exposes the stored insert status flag from MyShareSp to its view, without any request.
 */
package com.jalvotec.healthapp.action.presenter;

import com.jalvotec.healthapp.base.BasePresenter;
import com.jalvotec.healthapp.base.IBaseListener;
import com.jalvotec.healthapp.database.MyShareSp;

public class FirstInsertPresenter extends BasePresenter<IBaseListener> {

	public FirstInsertPresenter(IBaseListener iView) {
		super(iView);
	}

	public boolean getInsertStatus() {
		return MyShareSp.getInsertStatus();
	}
}
