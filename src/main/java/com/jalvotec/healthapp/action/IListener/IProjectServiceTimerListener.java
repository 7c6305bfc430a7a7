/*
 * Callbacks for the service time list request: a bare success signal, or an error message.
 */
package com.jalvotec.healthapp.action.IListener;

import com.jalvotec.healthapp.base.IBaseListener;

public interface IProjectServiceTimerListener extends IBaseListener {

	public void onSuccess( );

	public void onToast(String result);
}
