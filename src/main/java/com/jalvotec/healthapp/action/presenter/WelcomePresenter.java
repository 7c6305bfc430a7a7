/*
 * Binds a welcome view to the base presenter and adds no requests or state of its own.
 */
package com.jalvotec.healthapp.action.presenter;

import com.jalvotec.healthapp.action.IListener.IWelcomeListener;
import com.jalvotec.healthapp.base.BasePresenter;

public class WelcomePresenter extends BasePresenter<IWelcomeListener> {
    public WelcomePresenter(IWelcomeListener iView) {
        super(iView);
    }
}
