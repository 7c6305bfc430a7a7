/*
 * Focusable bottom popup with take-photo, pick-photo and cancel buttons that all share the
 * caller's click listener, which tells them apart by view id; pressing a button does not dismiss
 * the popup, so the caller must call dismiss.
 */
package com.jalvotec.healthapp.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.jalvotec.healthapp.R;

/**
 * 拍照、从相册选择、取消三个按钮的底部弹窗，按钮点击交给调用者
 */
public class SelectPicPopup {
    private final PopupWindow window;

    public SelectPicPopup(Context context, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_pic, null);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        // Full width with wrap-content height gives a strip sized to its buttons; true makes the
        // popup focusable.
        window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
