/*
 * Drives the appointment screen. Each public method shows loading, creates its DAO on first use,
 * sends one request and routes the BaseHandler result to the view. submit builds the order
 * parameters from session values plus form fields, while getDiscount and getCoupon query pricing
 * for an item or a store. Failure codes from an order submission are turned into text through
 * ErrorCodeResult before they reach onToast.
 */
package com.jalvotec.healthapp.action.presenter;

import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.action.IListener.IAppiontProjectListener;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.BasePresenter;
import com.jalvotec.healthapp.dao.DaoAppiontGetCoupon;
import com.jalvotec.healthapp.dao.DaoAppiontGetDiscount;
import com.jalvotec.healthapp.dao.DaoAppiontProjectSubmit;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.ErrorCodeResult;

public class AppiontProjectPresenter extends BasePresenter<IAppiontProjectListener> {

	/**
	 * Each DAO is created on the first call of the method that needs it and reused after that.
	 */
	private DaoAppiontProjectSubmit daoAppiontProjectSubmit;
	private DaoAppiontGetDiscount daoAppiontGetDiscount;
	private DaoAppiontGetCoupon daoAppiontGetCoupon;

	public AppiontProjectPresenter(IAppiontProjectListener iView) {
		super(iView);
	}

	/**
	 * Sends an appointment order. A therapist_id or user_coupons_id of zero means that field is
	 * left out of the request entirely.
	 */
	public void submit(int copies, int item_id, int therapist_id,
			int therapist_source, String user_name, String user_mobile,
			String user_sheng, String user_address, String remark,
			long serviceTimeLong, int user_coupons_id, int store_id,
			int preferential_type, int grade) {
		getIView().showLoading();
		if (daoAppiontProjectSubmit == null) {
			daoAppiontProjectSubmit = new DaoAppiontProjectSubmit();
		}
		RequestParams params = new RequestParams();
		try {
			// The user id and token are read from MyShareSp at call time rather than passed in.
			params.put("user_id", MyShareSp.getId());
			params.put("token", MyShareSp.getToken());
			params.put("item_number", copies);
			params.put("item_id", item_id);
			if (therapist_id != 0)
				params.put("therapist_id", therapist_id);
			params.put("source", therapist_source);
			params.put("user_name", user_name);
			params.put("user_mobile", user_mobile);
			params.put("user_district", user_sheng);
			params.put("user_address", user_address);
			params.put("user_remark", remark);
			// The service time arrives in milliseconds and is sent in whole seconds, e.g.
			// 1500000000123 becomes 1500000000.
			params.put("serveTime", serviceTimeLong / 1000);
			if (user_coupons_id != 0)
				params.put("user_coupons_id", user_coupons_id);
			params.put("store_id", store_id);
			params.put("preferential_type", preferential_type);
			params.put("therapist_grade", grade);
			params.put("order_source", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Debug.i(params.toString());

		daoAppiontProjectSubmit.submit(params, new BaseHandler(this) {

			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				getIView().onSubmitSuccess((String) data);
			}

			@Override
			public void onSuccessElse(Object data) {
				// On this path data has to be an Integer result code, which is mapped to a
				// submit-order message.
				int code = (Integer) data;
				getIView().onToast(
						ErrorCodeResult.getSubmitOrderProjectResult(code,
								getAppContext()));
				super.onSuccessElse(data);
			}

		});
	}

	public void getDiscount(int item_id, int user_type) {
		getIView().showLoading();
		if (daoAppiontGetDiscount == null) {
			daoAppiontGetDiscount = new DaoAppiontGetDiscount();
		}
		daoAppiontGetDiscount.getDiscount(item_id, user_type,
				new BaseHandler(this) {

					@Override
					public void onSuccess(Object data) {
						super.onSuccess(data);
						getIView().onGetDiscount((Double) data);
					}

					@Override
					public void onSuccessElse(Object data) {
						super.onSuccessElse(data);
						getIView().onGetDiscountElse();
					}

				});
	}

	/**
	 * Passes the store and the cost to getCouponUsed; the view learns only whether the call
	 * succeeded, with no coupon data.
	 */
	public void getCoupon(int store_id, double cost) {
		getIView().showLoading();
		if (daoAppiontGetCoupon == null) {
			daoAppiontGetCoupon = new DaoAppiontGetCoupon();
		}
		daoAppiontGetCoupon.getCouponUsed(store_id, cost, new BaseHandler(
				this) {

			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				getIView().onGetCoupon();
			}

			@Override
			public void onSuccessElse(Object data) {
				super.onSuccessElse(data);
				getIView().onGetCouponElse();
			}
		});
	}
}
