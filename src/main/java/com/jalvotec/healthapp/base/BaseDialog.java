/*
 * Dialog subclass that only passes the context on to Dialog's constructor.
 */
package com.jalvotec.healthapp.base;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

}
