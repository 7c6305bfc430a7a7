/*
 * Focusable bottom popup that lists stores in a ListView; choosing a row hands that store to the
 * caller's listener, then closes the popup. Callers show it with showAtLocation and can watch for
 * dismissal.
 */
package com.jalvotec.healthapp.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalvotec.healthapp.adapter.ProjectSelectAddressAdapter;
import com.jalvotec.healthapp.objects.ProjectDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提供该项目的门店的底部弹窗
 */
public class SelectAddressPopup {
    private final PopupWindow window;

    public interface OnPopupItemSelectListener {
        void onItemSelect(ProjectDetailBean.ProjectDetailInside bean);
    }

    public SelectAddressPopup(Context context, final List<ProjectDetailBean.ProjectDetailInside> infos,
                              final OnPopupItemSelectListener listener) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xffffffff);
        // The adapter shows a copy made now, but clicks look up the caller's live list by
        // position, so the caller should leave that list unchanged while the popup is open.
        listView.setAdapter(new ProjectSelectAddressAdapter(context, new ArrayList<ProjectDetailBean.ProjectDetailInside>(infos)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before the dismiss, so any dismiss listener fires after the
                // selection has been handled.
                listener.onItemSelect(infos.get(position));
                window.dismiss();
            }
        });
        window = new PopupWindow(listView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
