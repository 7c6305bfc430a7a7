/*
 * Bare Dialog subclass: it only passes the context on and adds no content.
 */
package com.jalvotec.healthapp.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 网络设置的对话框
 */
public class NetWorkSettingDialog extends Dialog {

    public NetWorkSettingDialog(Context context) {
        super(context);
    }
}
