/*
 * Base activity that caches screen metrics when created and gives subclasses shared helpers:
 * centered toasts, a full-screen loading dialog, a general dialog, a progress dialog, a bottom
 * popup window, view measuring and login checks. Each show method first dismisses its own earlier
 * window, and the dialog helpers reuse one instance kept in a protected field, so calling them
 * repeatedly does not stack windows. The no-network path builds a prompt view, measures it and
 * hands it to the shared dialog. That dialog's buttons close it and can open system settings.
 */
package com.jalvotec.healthapp.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.LoginActivity;
import com.jalvotec.healthapp.database.MyShareSp;

public class BaseNewActivity extends Activity {

    /**
     * Static, so all subclass instances share the screen size written by the most recent activity
     * onCreate; -1 means no activity has been created yet.
     */
    protected static int mScreenWidth = -1;
    protected static int mScreenHeight = -1;
    /**
     * Per-instance display density, 0 until onCreate runs.
     */
    protected float mDensity = 0;

    protected PopupWindow popupWindow;
    protected Dialog dialog;
    protected ProgressDialog progressDialog;
    protected Dialog loading;
    protected ProgressLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on every onCreate with the localized loading text; this class never shows it
        // itself.
        mLoadingDialog = new ProgressLoadingDialog(this, getResources().getString(R.string.loading));
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

        // Pixel sizes are read from the default display, so they match the orientation at creation
        // time.
        mScreenWidth = mDisplayMetrics.widthPixels;
        mScreenHeight = mDisplayMetrics.heightPixels;
        mDensity = mDisplayMetrics.density;
    }

    protected int getDisplayWidth() {
        return mScreenWidth;
    }

    protected int getDisplayHeight() {
        return mScreenHeight;
    }

    protected float getDensity() {
        return mDensity;
    }

    /**
     * Gravity CENTER shows the toast in the middle of the screen rather than at the default bottom
     * position.
     */
    protected void showToast(String string) {
        Toast toast = Toast.makeText(this, string, Toast.LENGTH_SHORT);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Resolves the string resource first; an id that does not exist makes getString throw
     * Resources.NotFoundException.
     */
    protected void showToast(int id) {
        Toast toast = Toast.makeText(this, getString(id), Toast.LENGTH_SHORT);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Any earlier loading dialog is dismissed first, and the same Dialog instance is reused, its
     * content replaced by a new inflated view on each call.
     */
    protected void showInitLoading(String text) {
        disInitLoading();
        if (loading == null) {
            loading = new Dialog(this,
                    R.style.Theme_Light_FullScreenDialogAct);
        }

        View view = getLayoutInflater().inflate(
                R.layout.progress_loading_diloag, null);
        TextView textview = (TextView) view.findViewById(R.id.dialogtext);
        textview.setText(text);
        // WRAP_CONTENT sizes the dialog to the inflated layout, whose text was just set.
        loading.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        loading.getWindow().setGravity(Gravity.CENTER);
        loading.show();
    }

    /**
     * Calls dismiss without an isShowing check, so it also runs harmlessly when nothing is
     * visible, as at the start of showInitLoading.
     */
    protected void disInitLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * UNSPECIFIED specs let the view report the height it wants with no parent limit, so this
     * works on a detached, freshly inflated view such as the network prompt.
     */
    protected int getViewHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        return height;
    }

    /**
     * Runs the same unconstrained measure as getViewHeight but returns the measured width; each
     * call measures again.
     */
    protected int getViewWidth(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        return width;
    }

    /**
     * Only height is used for the layout params; width always becomes MATCH_PARENT. Passing true
     * for cancelable lets a touch outside cancel the dialog.
     */
    protected void showDialog(View view, boolean cancelable, int width,
                              int height) {
        // The dialog is created once with R.style.dialog and then reused, so only its content view
        // changes between calls.
        dissDialog();
        if (this.dialog == null) {
            this.dialog = new Dialog(this, R.style.dialog);
        }

        int dialogWidth = getDisplayWidth() / 4 * 3;
        int dialogHeight = dialogWidth / 3 * 2;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        this.dialog.setContentView(view, layoutParams);
        this.dialog.setCanceledOnTouchOutside(cancelable);
        this.dialog.show();
    }

    /**
     * Dismisses only a dialog that is showing; both buttons of the network prompt call this to
     * close it.
     */
    protected void dissDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Reuses one ProgressDialog and resets its title, message and alert icon on each call;
     * setCancelable(true) lets the back key close it.
     */
    protected void showProgreessDialog(String msg, String title) {
        dissProgressDialog();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, android.R.style.Theme_Dialog);
        }
        progressDialog.setCancelable(true);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setIcon(android.R.drawable.ic_dialog_alert);
        progressDialog.show();
    }

    protected void dissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Parameters come in the order height, width, and are passed to the PopupWindow constructor as
     * width, height. A new window replaces the old one on each call and is placed at the bottom
     * centre of the window that holds showId.
     */
    protected void showPopWind(View view, int height, int width, View showId) {
        dismissPopWind();
        popupWindow = new PopupWindow(view, width, height);
        // Focusable, so the popup receives key events, including back.
        popupWindow.setFocusable(true);
        // Semi-transparent black background behind the popup content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(showId, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void dismissPopWind() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * A missing network is reported with the settings prompt dialog rather than a toast.
     */
    protected void error_UnNetWork() {
        jumpNetWorkSetting();
    }

    protected void error_request() {
        showToast(getString(R.string.error_request_expction));
    }

    /**
     * Logged in means a non-empty token and a non-zero user id. Otherwise it shows a toast and
     * starts LoginActivity with request code 0 and REORDER_TO_FRONT, which brings an existing
     * LoginActivity forward instead of creating another; the result arrives in this activity's
     * onActivityResult.
     */
    protected boolean checkLogin(Context context) {
        boolean isLogin = false;
        if (!MyShareSp.getToken().isEmpty() && MyShareSp.getId() != 0) {
            isLogin = true;
        } else {
            showToast(getString(R.string.empty_login));
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, 0);
        }
        return isLogin;
    }

    /**
     * Builds the no-network prompt: OK closes the dialog and then opens system settings, while
     * Cancel only closes it. Passing false means a touch outside the dialog does not close it.
     */
    private void jumpNetWorkSetting() {
        View view = getLayoutInflater().inflate(
                R.layout.view_network_set, null);
        TextView textView = (TextView) view
                .findViewById(R.id.textview_network_set_title);
        textView.setText(getString(R.string.alert));
        TextView textview_content = (TextView) view.findViewById(R.id.textview_network_set_content);
        textview_content.setText(getString(R.string.error_unnetwork));
        Button button_ok = (Button) view.findViewById(R.id.button_set_start);
        button_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dissDialog();
                Intent mIntent = new Intent();
                mIntent.setAction(Settings.ACTION_SETTINGS);
                startActivity(mIntent);
            }
        });
        Button button_cancel = (Button) view
                .findViewById(R.id.button_set_cancel);
        button_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dissDialog();
            }
        });
        showDialog(view, false, getViewWidth(view), getViewHeight(view));
    }

    /**
     * Looser than checkLogin: only a non-empty token is required, and no login screen is opened.
     */
    protected boolean isLogin() {
        boolean isLogin = true;
        if (MyShareSp.getToken().isEmpty()) {
            showToast(getString(R.string.empty_login));
            isLogin = false;
        }
        return isLogin;
    }
}
