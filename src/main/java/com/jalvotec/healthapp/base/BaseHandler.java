/*
 * Handler that routes result messages from background work to a presenter. sendMessage(code, obj)
 * posts a code and a payload, and handleMessage dispatches on the code on the thread whose Looper
 * the handler was created on. Success codes go to the onSuccess and onSuccessElse hooks that
 * subclasses override, and error codes go to the presenter's view. After every recognized code,
 * onResponse dismisses the view's loading indicator, and unrecognized codes are ignored.
 */
package com.jalvotec.healthapp.base;

import android.os.Handler;
import android.os.Message;

import com.jalvotec.healthapp.constances.MyContenValues;

/**
 * Title:实现常用的功能
 */
public class BaseHandler<T extends BasePresenter> extends Handler {

    //需要操作presenter的方法，需要传入引用
    T pv;

    public BaseHandler(T pv) {
        this.pv = pv;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MyContenValues.SUCCESS:
                onSuccess(msg.obj);
                onResponse();
                break;
            case MyContenValues.ERROR:
                // The presenter and its view must be non-null here and in onResponse, or the
                // dispatch throws.
                pv.getIView().onError();
                onResponse();
                break;
            case MyContenValues.ERROR_UNNETWORK:
                pv.getIView().onErrorNetWork();
                onResponse();
                break;
            case MyContenValues.SUCCESS_ELSE:
                onSuccessElse(msg.obj);
                onResponse();
                break;
        }
    }

    /**
     * 发送什么消息
     * @param code
     * @param obj
     */
    public void sendMessage(int code, Object obj){
        Message msg = obtainMessage();
        msg.what  =code;
        msg.obj = obj;
        sendMessage(msg);
    }



    /**
     * 请求成功的数据
     * @param obj
     */
    public void onSuccess(Object obj){
    }

    public void onSuccessElse(Object obj){

    }

    public void onResponse(){
        pv.getIView().dismissLoading();
    }
 }
