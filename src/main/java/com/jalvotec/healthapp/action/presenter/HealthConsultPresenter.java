/*
 * Uploads consultation text with images and reports back through one shared handler. The handler
 * treats result code zero as success and any other code as failure, and in both cases passes on a
 * message from ErrorCodeResult.
 */
package com.jalvotec.healthapp.action.presenter;

import android.graphics.Bitmap;

import com.jalvotec.healthapp.action.IListener.IHealthConsultListener;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.BasePresenter;
import com.jalvotec.healthapp.dao.DaoHealthConsultUpload;
import com.jalvotec.healthapp.utils.ErrorCodeResult;

public class HealthConsultPresenter extends BasePresenter<IHealthConsultListener> {

	private DaoHealthConsultUpload daoHealthConsultUpload;

	public HealthConsultPresenter(IHealthConsultListener iView) {
		super(iView);
	}

	public void submitConsult(String content, Bitmap[] bitmaps) {
		getIView().showLoading();
		if (daoHealthConsultUpload == null)
			daoHealthConsultUpload = new DaoHealthConsultUpload();
		daoHealthConsultUpload.upLoad(content, bitmaps, handler);
	}

	/**
	 * Created once with the presenter and reused for every upload, so overlapping uploads share
	 * the same callbacks.
	 */
	private BaseHandler handler = new BaseHandler(this) {

		@Override
		public void onSuccess(Object data) {
			super.onSuccess(data);
			// Both outcomes arrive in onSuccess: a code of 0 goes to onSuccess, and any other
			// code, e.g. 5, goes to onSuccessElse.
			int code = (Integer) data;
			if (code == 0) {
				getIView().onSuccess(
						ErrorCodeResult.getHealthRequestion(code,
								getAppContext()));
			} else {
				getIView().onSuccessElse(
						ErrorCodeResult.getHealthRequestion(code,
								getAppContext()));
			}
		}

	};
}
