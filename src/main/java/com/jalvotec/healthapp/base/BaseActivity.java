/*
 * Base activity that records the display size and density in onCreate. It gives subclasses helpers
 * for toasts, a full-screen loading dialog, a content dialog sized from the screen width, a
 * progress dialog, a bottom popup window, a network-settings prompt and login checks. Screen width
 * and height are static, so every instance reads the values written by the most recent onCreate.
 * Dialog helpers keep one instance per field, built lazily and dismissed before being shown again,
 * while the popup window is rebuilt on each call. Network errors go through jumpNetWorkSetting
 * into showDialog, so that prompt shares the content dialog field.
 */
package com.jalvotec.healthapp.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.LoginActivity;
import com.jalvotec.healthapp.database.MyShareSp;

public class BaseActivity extends FragmentActivity {

    //自定义加载框
    protected ProgressLoadingDialog mLoadingDialog;
    /**
     * Rebuilt by each showPopWind call after the previous popup is dismissed.
     */
    protected PopupWindow popupWindow;
    /**
     * dialog is shared by showDialog and the network prompt. loading is used only by
     * showInitLoading and disInitLoading.
     */
    protected Dialog dialog,loading; //对话框
    protected ProgressDialog progressDialog; //加载框

    /**
     * Static and shared by all instances. It is -1 until the first onCreate, and each onCreate
     * then overwrites it with the current display size in pixels.
     */
    protected static int mScreenWidth = -1;
    protected static int mScreenHeight = -1;
    /**
     * Display density factor, for example 2.0 when one dp spans two pixels. It is 0 until onCreate
     * runs.
     */
    protected float mDensity =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A loading dialog is created for each activity instance, with the loading string resource
        // as its text.
        mLoadingDialog = new ProgressLoadingDialog(BaseActivity.this,getResources().getString(R.string.loading));
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills metrics with the default display's size and density, which are stored
        // for the getters below.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mDensity = metrics.density;
    }

    /**
     * 获取屏幕宽度
     * @return
     */
    protected int getDisplayWidth(){
        return mScreenWidth;
    }

    /**
     * 获取屏幕高度
     * @return
     */
    protected int getDisplayHeight(){
       return mScreenHeight;
    }

    /**
     * 获取屏幕像素比例
     * @return
     */
    protected float getDensity(){
        return mDensity;
    }

    /**
     * 显示toast
     */
    protected void showToast(String value){
        // A new Toast is made on every call instead of reusing one.
        Toast toast=Toast.makeText(BaseActivity.this,value,Toast.LENGTH_SHORT);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //设置toast的位置
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    protected void showToast(int value){
        Toast toast=Toast.makeText(BaseActivity.this,getString(value),Toast.LENGTH_SHORT);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //设置toast的位置
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }


    /**
     * 显示初始化加载框
     */
    protected void showInitLoading(String value){
        // The loading dialog is reused; each call replaces its view with a new inflated one.
        disInitLoading();
        if(loading == null){
            loading  = new Dialog(BaseActivity.this, R.style.Theme_Light_FullScreenDialogAct);
        }
        View view= getLayoutInflater().inflate(R.layout.progress_loading_diloag, null);
        TextView textview = (TextView) view.findViewById(R.id.dialogtext);
        textview.setText(value);
        // WRAP_CONTENT in both directions lets the window size follow the inflated layout.
        loading.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loading.getWindow().setGravity(Gravity.CENTER);
        loading.show();
    }


    /**
     * 隐藏初始化加载框
     */
    protected void disInitLoading(){
        // Only dismisses; the dialog is kept so the next showInitLoading can reuse it.
        if(loading != null){
            loading.dismiss();
        }
    }



    /**
     * 获取View 的高度
     */
    protected  int getViewHeight(View view){
        // UNSPECIFIED with size 0 puts no limit on the view, so the result is its natural height,
        // measured even if the view is not attached yet.
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        view.measure(w,h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        return height;
    }

    /**
     * 获取View 的宽度
     */
    protected  int getViewWidth(View view){
        // Uses the same unconstrained measure as getViewHeight but returns the width.
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        view.measure(w,h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        return width;
    }

    /**
     * 显示浮现面板
     * @param view
     */
    protected void showDialog(View view, boolean cancelable, int width, int height) {
        // Dismisses a showing dialog before the same Dialog gets the new content view.
        dissDialog();
        if(dialog == null){
            dialog =new Dialog(BaseActivity.this,R.style.dialog);
        }
        //宽度为屏幕宽度的3/4
        int dialgo_width = getDisplayWidth()/4*3;
        int dialogHeight = dialgo_width/3*2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Integer division runs first, so a 720 px screen gives 720/4 = 180, times 3 = 540 px.
        // Before any onCreate the stored width is -1, and -1/4 is 0, so the width becomes 0.
        params.width=dialgo_width;
        dialog.setContentView(view, params);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * 隐藏浮现面板
     */
    protected void dissDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }


    /**
     * 显示加载进度框
     * @param text
     */
    protected void showProgreessDialog(String text ,String title){
       dissProgressDialog();
        if(progressDialog==null){
            progressDialog = new ProgressDialog(BaseActivity.this, android.R.style.Theme_Dialog);
        }
        // Cancelable, title, message and icon are all set on each call, on a dialog that is built
        // once.
        progressDialog.setCancelable(true);
        progressDialog.setTitle(title);
        progressDialog.setMessage(text);
        progressDialog.setIcon(android.R.drawable.ic_dialog_alert);
        progressDialog.show();
    }
    /**
     * 隐藏加载进度框
     */
    protected void dissProgressDialog(){
       if(progressDialog!=null){
           progressDialog.dismiss();
       }
    }

    /**
     * 显示自定义PopWindow
     */
    protected void showPopWind(View view ,int height ,int width,View showId){
        dismissPopWind();
        // The parameters are declared height then width, but the constructor takes width then
        // height, so they are passed in that order.
        popupWindow = new PopupWindow(view,width,height);
        // Being focusable, together with the background drawable set below, lets Back or a touch
        // outside dismiss the popup.
        popupWindow.setFocusable(true);
        // ARGB color with alpha 0xb0 (176 of 255) over black, which gives a dark translucent
        // backdrop.
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        // 设置popWindow的显示和消失动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Anchored in showId's window at bottom center with no offset.
        popupWindow.showAtLocation(showId, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 隐藏框PopWindow
     */
    private void dismissPopWind(){
        // The old popup is dismissed but the field is not cleared; showPopWind then replaces it.
        if(popupWindow != null){
            // 隐藏窗口
            popupWindow.dismiss();
        }
    }

    /**
     * 错误处理，网络异常
     */
    protected void error_UnNetWork(){
         // Network errors open the settings prompt, while request errors below only show a toast.
         jumpNetWorkSetting();
    }

    /**
     * 错误处理，请求异常
     */
    protected void error_request(){
        showToast(getString(R.string.error_request_expction));
    }

    /**
     *
     * 检查用户登录
     *
     * @return
     */
    protected  boolean checkLogin(Context context) {
        // 判断是否登录
        boolean res = false;
        // A missing token or an id of 0 counts as logged out. The login screen is then started
        // from the given context with request code 0, and false is returned at once, before any
        // login completes.
        if (MyShareSp.getToken().isEmpty() || MyShareSp.getId() == 0) {
            showToast(getString(R.string.empty_login));
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, 0);
        } else {
            res = true;
        }
        return res;
    }

    /**
     *
     * 检查用户是否登录 只提示不跳转activity
     *
     * @return
     */
    protected boolean checlLoginToast() {
        // Checks only the token; unlike checkLogin, it does not look at the id.
        boolean res = false;
        if (MyShareSp.getToken().isEmpty() ) {
            showToast(getString(R.string.empty_login));

        } else {
            res = true;
        }
        return res;
    }

    /**
     * 跳转到网络设置中心
     */
    private void jumpNetWorkSetting(){

        // The layout is inflated fresh on every call, so each prompt gets new listeners bound to
        // this activity.
        View  view= getLayoutInflater().inflate(R.layout.view_network_set, null);
        TextView textView = (TextView) view.findViewById(R.id.textview_network_set_title);
        textView.setText(getString(R.string.alert));
        TextView textview_content = (TextView) view.findViewById(R.id.textview_network_set_content);
        textview_content.setText(getString(R.string.error_unnetwork));
        Button button_ok = (Button) view.findViewById(R.id.button_set_start);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the prompt, then opens the system Settings screen through
                // ACTION_SETTINGS.
                dissDialog();
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        Button button_cancel = (Button) view.findViewById(R.id.button_set_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissDialog();
            }
        });
       // Passing false means a touch outside does not close the prompt, so the user must pick a
       // button.
       showDialog(view,false,getViewWidth(view) , getViewHeight(view) );
    }

}
