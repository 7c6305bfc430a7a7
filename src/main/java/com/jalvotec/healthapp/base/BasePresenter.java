/*
 * Presenter base that holds its view callback; getContext and getActivity cast that view, so it
 * must be a Context or a BActivity, or they throw ClassCastException.
 */
package com.jalvotec.healthapp.base;

import android.content.Context;

public class BasePresenter<T extends IBaseListener> {

    private T iView;
    private long backTime = 0;

    public BasePresenter(T iView) {
        this.iView = iView;
    }

    public T getIView() {
        return iView;
    }

    protected Context getAppContext() {
        return MyHealthApp.getInstance();
    }

    protected Context getContext() {
        return (Context) iView;
    }

    protected BActivity getActivity() {
        return (BActivity) iView;
    }
}
