/*
 * Callbacks a view implements to receive order submission, discount and coupon results, plus
 * messages to show as toasts.
 */
package com.jalvotec.healthapp.action.IListener;

import com.jalvotec.healthapp.base.IBaseListener;

public interface IAppiontProjectListener extends IBaseListener {

	public void onSubmitSuccess(String data);
	
	public void onGetDiscount(double d);

	public void onGetCoupon();
	
	public void onGetCouponElse();

	public void onToast(String str);
	
	public void onGetDiscountElse();
}
