/*
 * View callbacks that presenters use for loading indicators and for request or network errors.
 */
package com.jalvotec.healthapp.base;

public interface IBaseListener {
    public void dismissLoading();

    public void showLoading();

    public void onError();

    public void onErrorNetWork();
}
