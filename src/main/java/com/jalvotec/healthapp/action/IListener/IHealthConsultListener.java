/*
 * View callbacks for a consultation upload, split on whether the result code was zero.
 */
package com.jalvotec.healthapp.action.IListener;

import com.jalvotec.healthapp.base.IBaseListener;

public interface IHealthConsultListener extends IBaseListener {

	public void onSuccess(String data);

	public void onSuccessElse(String data);
}
