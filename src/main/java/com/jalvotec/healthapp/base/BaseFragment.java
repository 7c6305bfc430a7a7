/*
 * Base for fragments whose setup is split into three hooks that run in a fixed order once the view
 * exists, plus toast helpers for the two standard request errors.
 */
package com.jalvotec.healthapp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.jalvotec.healthapp.R;

/**
 * Fragment基类：视图建好后依次调用init、initViews、initEvents
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void init();

    protected abstract void initViews();

    protected abstract void initEvents();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run after super, when the view returned by onCreateView is already available
        // through getView(), so subclasses can look up their views.
        init();
        initViews();
        initEvents();
    }

    protected void showCustomToast(String text) {
        // The toast is skipped when the fragment has no activity, since there is no context to
        // show it with.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 网络异常
     */
    protected void error_UnNetWork() {
        showCustomToast(getString(R.string.error_unnetwork));
    }

    /**
     * 请求报错
     */
    protected void error_Request() {
        showCustomToast(getString(R.string.error_request_expction));
    }
}
