/*
 * Loading dialog built in code: a white, centered horizontal row with a spinner followed by the
 * caller's message, using the dialog style and ignoring taps outside.
 */
package com.jalvotec.healthapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvotec.healthapp.R;

/**
 * 网络请求中的加载框
 */
public class RequestHTTPDialog extends Dialog {

    public RequestHTTPDialog(Context context, String message) {
        super(context, R.style.dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, so its visual size varies with screen density.
        layout.setPadding(32, 32, 32, 32);
        layout.setBackgroundColor(0xffffffff);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }
}
