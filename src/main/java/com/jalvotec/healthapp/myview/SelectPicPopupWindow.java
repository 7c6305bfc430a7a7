/*
 * Subclass of SelectPicPopup that only passes the context and click listener to its parent's
 * constructor and adds nothing.
 */
package com.jalvotec.healthapp.myview;

import android.content.Context;
import android.view.View;

import com.jalvotec.healthapp.dialog.SelectPicPopup;

/**
 * 选择头像图片的弹窗，同SelectPicPopup
 */
public class SelectPicPopupWindow extends SelectPicPopup {

    public SelectPicPopupWindow(Context context, View.OnClickListener onClickListener) {
        super(context, onClickListener);
    }
}
