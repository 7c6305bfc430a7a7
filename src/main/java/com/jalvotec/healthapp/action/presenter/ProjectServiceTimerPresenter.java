/*
 * Requests the available service times for an item and a therapist, creating its DAO on first use.
 * It reports through a shared handler: a bare success call, or a code turned into text by
 * ErrorCodeResult. The view receives no time data from this class.
 */
package com.jalvotec.healthapp.action.presenter;

import com.jalvotec.healthapp.action.IListener.IProjectServiceTimerListener;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.BasePresenter;
import com.jalvotec.healthapp.dao.DaoProjectServiceTimeList;
import com.jalvotec.healthapp.utils.ErrorCodeResult;

public class ProjectServiceTimerPresenter extends
		BasePresenter<IProjectServiceTimerListener> {

	/**
	 * Package-private, and created on the first getServiceList call.
	 */
	DaoProjectServiceTimeList daoProjectServiceTimeList;

	public ProjectServiceTimerPresenter(IProjectServiceTimerListener iView) {
		super(iView);
	}

	public void getServiceList(int source, int item_id, int item_number,
			int therapist_id) {
		getIView().showLoading();
		if (daoProjectServiceTimeList == null) {
			daoProjectServiceTimeList = new DaoProjectServiceTimeList();
		}
		daoProjectServiceTimeList.getServiceList(source, item_id, item_number,
				therapist_id, handler);
	}

	/**
	 * 回調
	 */
	private BaseHandler handler = new BaseHandler(this) {

		@Override
		public void onSuccess(Object data) {
			super.onSuccess(data);
			getIView().onSuccess();
		}

		@Override
		public void onSuccessElse(Object data) {
			super.onSuccessElse(data);
			// Failure data has to be an Integer result code for this cast to succeed.
			int result_code = (Integer) data;
			getIView().onToast(
					ErrorCodeResult.getServiceTimeResult(result_code,
							getAppContext()));
		}
	};

}
