/*
 * View type with no callbacks beyond those inherited from IBaseListener.
 */
package com.jalvotec.healthapp.action.IListener;

import com.jalvotec.healthapp.base.IBaseListener;

public interface IWelcomeListener extends IBaseListener {

}
