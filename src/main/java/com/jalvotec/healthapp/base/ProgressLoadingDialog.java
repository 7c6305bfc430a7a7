/*
 * Loading dialog built from the same layout as BaseNewActivity.showInitLoading, with its content
 * added at a fixed 150 by 150 size; dismiss does nothing when the dialog is not showing.
 */
package com.jalvotec.healthapp.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.healthapp.R;

public class ProgressLoadingDialog extends BaseDialog {

    private String mText;

    public ProgressLoadingDialog(Context context, String text) {
        super(context);
        mText = text;
        init();
    }

    private void init() {
        View contentView = getLayoutInflater().inflate(R.layout.progress_loading_diloag, null);
        // The size is in raw pixels, so the box looks smaller on denser screens.
        ViewGroup.LayoutParams ps = new ViewGroup.LayoutParams(150, 150);
        addContentView(contentView, ps);
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
