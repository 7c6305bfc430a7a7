/*
 * Fluent wrapper around a Dialog built from an inflated layout. builder() must be called first,
 * because it creates the dialog and finds the text and button views that every setter uses. The
 * setters return this for chaining, and show() displays the result. Both buttons start hidden, and
 * setButton reveals a button once it is given text.
 */
package com.jalvotec.healthapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvotec.healthapp.R;

/**
 * 标题、内容和确定/取消按钮的提示框。按钮先关闭对话框再调用各自的监听；没设置的按钮不显示。
 */
public class AlertIOSDialog {
    private final Context context;
    private Dialog dialog;
    private TextView textTitle;
    private TextView textMsg;
    private Button buttonNegative;
    private Button buttonPositive;

    public AlertIOSDialog(Context context) {
        this.context = context;
    }

    /**
     * Calling builder() again replaces the dialog and all views, dropping earlier settings.
     */
    public AlertIOSDialog builder() {
        // Inflating with a null parent means the root view's layout_* attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_ios, null);
        textTitle = (TextView) view.findViewById(R.id.textview_alert_title);
        textMsg = (TextView) view.findViewById(R.id.textview_alert_msg);
        buttonNegative = (Button) view.findViewById(R.id.button_alert_negative);
        buttonPositive = (Button) view.findViewById(R.id.button_alert_positive);
        buttonNegative.setVisibility(View.GONE);
        buttonPositive.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        return this;
    }

    public AlertIOSDialog setTitle(String title) {
        textTitle.setText(title);
        return this;
    }

    public AlertIOSDialog setMsg(String msg) {
        textMsg.setText(msg);
        return this;
    }

    /**
     * With false, the back key no longer closes the dialog either.
     */
    public AlertIOSDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertIOSDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertIOSDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(buttonPositive, text, listener);
        return this;
    }

    public AlertIOSDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(buttonNegative, text, listener);
        return this;
    }

    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener runs means a listener that opens another dialog
                // is not affected by this close; a null listener just closes the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
