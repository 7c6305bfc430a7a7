/*
 * Serves the project detail screen. Detail, evaluations, collection toggle, agree, unpaid-order
 * check and second payment all send their results to one shared handler. Each request method
 * records its kind in currentType before calling its DAO, and the handler switches on that field
 * to choose the view callback and the cast for data. Because only one kind is remembered, a
 * response that arrives after another request has started is routed as the later kind. Collection
 * state lives in the ProjectDetailInfo singleton and is flipped here on success.
 */
package com.jalvotec.healthapp.action.presenter;

import com.jalvotec.healthapp.action.IListener.IProjectDetailListener;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.BasePresenter;
import com.jalvotec.healthapp.dao.DaoNewProjectDetail;
import com.jalvotec.healthapp.dao.DaoProjectAgree;
import com.jalvotec.healthapp.dao.DaoProjectCheckUnpay;
import com.jalvotec.healthapp.dao.DaoProjectCollection;
import com.jalvotec.healthapp.dao.DaoProjectDetail;
import com.jalvotec.healthapp.dao.DaoProjectEvalute;
import com.jalvotec.healthapp.dao.DaoProjectSecondPayOrder;
import com.jalvotec.healthapp.objects.EvaluetInfo;
import com.jalvotec.healthapp.objects.ProjectDetailBean;
import com.jalvotec.healthapp.objects.ProjectDetailInfo;
import com.jalvotec.healthapp.utils.ErrorCodeResult;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProjectDetailPresenter extends
		BasePresenter<IProjectDetailListener> {
	private DaoProjectDetail mDaoProjectDetail;
	private DaoProjectEvalute mDaoProjectEvalute;
	private DaoProjectCollection mDaoProjectCollection;
	private DaoProjectAgree mDaoProjectAgree;
	private DaoProjectCheckUnpay mDaoProjectCheckUnpay;
	private DaoProjectSecondPayOrder mDaoProjectSecondPayOrder;
	private DaoNewProjectDetail mDaoNewProjectDetail;

	/**
	 * Tags for currentType. Each request method sets one so the shared handler knows how to read
	 * its result.
	 */
	private static final int TYPE_DETAIL = 1;
	private static final int TYPE_EVALUTE = 2;
	private static final int TYPE_COLLECTON = 3;
	private static final int TYPE_AGREE = 4;
	private static final int TYPE_CHECK_UNPAY = 5;
	private static final int TYPE_PAY_SECOND = 6;
	private static final int TYPE_DETAIL_NEW = 7;

	/**
	 * The last request kind started. It is read by the handler and by isEvalute, and can be set
	 * directly by setTypeToEvalute.
	 */
	private int currentType;

	public boolean isEvalute() {
		if (currentType == TYPE_EVALUTE) {
			return true;
		} else {
			return false;
		}
	}

	public ProjectDetailPresenter(IProjectDetailListener iView) {
		super(iView);
	}

	public void getNewProjectDetail(String item_id, double longitude,
			double latitude) {
		getIView().showLoading();
		if (mDaoNewProjectDetail == null) {
			mDaoNewProjectDetail = new DaoNewProjectDetail();
		}
		currentType = TYPE_DETAIL_NEW;
		mDaoNewProjectDetail.getDetail(item_id, longitude, latitude, handler);
	}

	public void getProjectDetail(int item_id, int user_id, int store_id) {
		getIView().showLoading();
		if (mDaoProjectDetail == null) {
			mDaoProjectDetail = new DaoProjectDetail();
		}
		currentType = TYPE_DETAIL;
		mDaoProjectDetail.getDetail(item_id, store_id, handler);
	}

	public void getProjectEvalute(int item_id, int page_index) {
		getIView().showLoading();
		if (mDaoProjectEvalute == null) {
			mDaoProjectEvalute = new DaoProjectEvalute();
		}
		currentType = TYPE_EVALUTE;
		mDaoProjectEvalute.getEvalute(item_id, page_index, handler);
	}

	public void getProjectCollection(int type, int user_id, int item_id) {
		getIView().showLoading();
		if (mDaoProjectCollection == null) {
			mDaoProjectCollection = new DaoProjectCollection();
		}
		currentType = TYPE_COLLECTON;
		mDaoProjectCollection.setCollection(type, user_id, item_id, handler);
	}

	public void getProjectAgree(int item_id) {
		getIView().showLoading();
		currentType = TYPE_AGREE;
		if (mDaoProjectAgree == null) {
			mDaoProjectAgree = new DaoProjectAgree();
		}
		mDaoProjectAgree.agreeProject(item_id, handler);
	}

	public void getCheck() {
		getIView().showLoading();
		currentType = TYPE_CHECK_UNPAY;
		if (mDaoProjectCheckUnpay == null) {
			mDaoProjectCheckUnpay = new DaoProjectCheckUnpay();
		}
		mDaoProjectCheckUnpay.check(handler);
	}

	public void paySeconde(int order_id) {
		getIView().showLoading();
		currentType = TYPE_PAY_SECOND;
		if (mDaoProjectSecondPayOrder == null) {
			mDaoProjectSecondPayOrder = new DaoProjectSecondPayOrder();
		}
		mDaoProjectSecondPayOrder.paySecond(order_id, handler);
	}

	/**
	 * Maps a detail failure code to text. Only 40001 has a message; every other code, 0 included,
	 * yields an empty string.
	 */
	private String getCodeResult(int code) {
		String result = "";
		if (code == 0) {

		} else if (code == 40001) {
			result = "该项目已不存在，请选择其他服务";
		}
		return result;
	}

	/**
	 * Builds the message from the collection state as it was before the toggle, so it must run
	 * before the flag is flipped. For example, if isCollect is true and the code is 0, the text
	 * reports a successful uncollect.
	 */
	private String getCodeCollection(int result_code) {
		String result = "";
		boolean isCollection = ProjectDetailInfo.getInstance().isCollect();
		if (result_code == 0) {
			if (isCollection) {
				result = "取消收藏成功";
			} else {
				result = "收藏成功";
			}
		} else {
			if (isCollection) {
				result = "取消收藏失败";
			} else {
				result = "收藏失败";
			}
		}
		return result;
	}

	private BaseHandler handler = new BaseHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object data) {
			super.onSuccess(data);
			// The type of data depends on currentType: TYPE_DETAIL expects a ProjectDetailInfo and
			// TYPE_COLLECTON an Integer code, and a mismatch throws ClassCastException.
			switch (currentType) {
			case TYPE_DETAIL:
				getIView().onDetailSuccess((ProjectDetailInfo) data);
				break;
			case TYPE_EVALUTE:
				getIView().onEvaluateSuccess((ArrayList<EvaluetInfo>) data);
				break;
			case TYPE_COLLECTON:
				int result_code = (Integer) data;
				String result = getCodeCollection(result_code);
				// Inverts the singleton's collect flag regardless of the value of result_code
				// reported here.
				if (ProjectDetailInfo.getInstance().isCollect()) {
					ProjectDetailInfo.getInstance().setCollect(false);
				} else {
					ProjectDetailInfo.getInstance().setCollect(true);
				}
				getIView().onCollectionSuccess(result);
				break;
			case TYPE_AGREE:
				getIView().onAgreeSuccess();
				break;
			case TYPE_CHECK_UNPAY:
				getIView().onCheckUnPaySuccess();
				break;
			case TYPE_PAY_SECOND:
				getIView().onPaySecondSuccess((JSONObject) data);
				break;
			case TYPE_DETAIL_NEW:
				ProjectDetailBean bean = (ProjectDetailBean) data;
				getIView().onNewDetailSuccess(bean);
				break;
			default:
				break;
			}
		}

		@Override
		public void onSuccessElse(Object data) {
			super.onSuccessElse(data);
			// Failures for TYPE_EVALUTE and TYPE_DETAIL_NEW fall to default and reach no view
			// callback.
			switch (currentType) {
			case TYPE_DETAIL:
				getIView().onDetailSuccessElse(getCodeResult((Integer) data));
				break;
			case TYPE_COLLECTON:
				int result_code = (Integer) data;
				// The flag is not flipped on failure, so the failure text describes the unchanged
				// state.
				String result = getCodeCollection(result_code);
				getIView().onShowToast(result);
				break;
			case TYPE_AGREE:
				getIView().onAgreeSuccessElse();
				break;
			case TYPE_CHECK_UNPAY:
				// Ignores the code and always shows the same message, which reads as request
				// failed, please try again later.
				getIView().onShowToast("请求失败,请稍后再试");
				break;
			case TYPE_PAY_SECOND:
				// Second-payment errors reuse the order-submission message table.
				String result_two = ErrorCodeResult.getSubmitOrderProjectResult(
						(Integer) data, getAppContext());
				getIView().onShowToast(result_two);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Lets the caller force evaluation routing without sending a request, so that isEvalute
	 * reports true and a pending reply is read as evaluations.
	 */
	public void setTypeToEvalute() {
		currentType = TYPE_EVALUTE;
	}
}
