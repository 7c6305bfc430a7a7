/*
 * Base activity that registers each instance with ActivityStackManager on creation and removes it
 * on destruction. It gives subclasses shared UI helpers: a reused centered toast, request,
 * progress and content dialogs, a network-settings prompt, login checks and an optional
 * press-Back-twice-to-exit mode. Each dialog helper keeps one instance in a field, builds it
 * lazily and dismisses it before showing it again. onDestroy dismisses and clears the progress,
 * request, setting and content dialogs. Subclasses turn on the exit mode through setIsBackQuit,
 * after which onKeyDown handles Back.
 */
package com.jalvotec.healthapp.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.LoginActivity;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.dialog.NetWorkSettingDialog;
import com.jalvotec.healthapp.dialog.RequestHTTPDialog;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.tool.NetUtils;
import com.jalvotec.healthapp.tool.ScreenUtils;

/**
 * Title:
 * 整合activity基类
 */
public class BActivity extends FragmentActivity {

    private Dialog dialog; //对话框
    private ProgressDialog mProgressDialog; //加载框

    /**
     * One toast is kept and reused by showToast, so repeated calls change the text of the same
     * toast instead of creating new ones.
     */
    private Toast mToast; //toast 显示

    private NetWorkSettingDialog settingDialog; //网络跳转

    private RequestHTTPDialog requestDialog; //网络请求

    private AlertIOSDialog netDialog;

    /**
     * Time in milliseconds of the last Back press that showed the exit hint. It starts at 0, so
     * the first press is always far more than two seconds later and shows the hint.
     */
    private long backTime = 0;

    /**
     * When true, onKeyDown consumes Back and exits the app on a second press within two seconds.
     * It is set through setIsBackQuit.
     */
    private boolean isBackQuit=false; //退出应用

    private String addTime;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //每次进入都会记录一个时间
        setAddTime(String.valueOf(SystemClock.currentThreadTimeMillis()));
        // 添加Activity到堆栈
        ActivityStackManager.getInstance().addActivity(this);

    }


    /**
     * 移除堆栈中所有的activity
     */
    protected void removeBeforeActivity(){
        ActivityStackManager.getInstance().removeAllActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so that a destroyed activity is not left registered
        // with the stack manager.
        ActivityStackManager.getInstance().removeActivity(this);
       // Dialogs are dismissed before the window goes away so none stays attached to a destroyed
       // activity, and the fields are cleared so the instances can be collected.
       if(mProgressDialog!=null){
           mProgressDialog.dismiss();
           mProgressDialog = null;
       }
        if(requestDialog!=null){
            requestDialog.dismiss();
            requestDialog=null;
        }
        if(settingDialog!=null){
            settingDialog.dismiss();
            settingDialog=null;
        }
        if(dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
    }

    /**
     * 显示Toast
     *
     * @param text
     */
    protected void showToast(String text) {
        // The toast is built on the first call only; later calls set the text and duration on that
        // same instance.
        if (mToast == null) {
            mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.setGravity(Gravity.CENTER,0,0);
        mToast.show();
    }
    /**
     * 显示Toast
     *
     * @param id
     */
    protected void showToast(int  id) {
        String text = getString(id);
        showToast(text);
    }

    /**
     * 显示加载框
     *
     */
    protected void showRequestDialog() {
        // Dismissing first keeps a second call from stacking dialogs. The dialog is built once
        // with fixed text and shown again on later calls.
        dismissRequestDialog();
        if (requestDialog == null) {
            requestDialog = new RequestHTTPDialog(this,"网络请求中...");
        }
        requestDialog.show();
    }

    /**
     * 隐藏加载框
     */
    protected void dismissRequestDialog() {
        if (requestDialog != null ){
            requestDialog.dismiss();
        }
    }

    /**
     * 显示设置网络对话框
     */
    private void showNetWorkSettingDialog() {

        // The built dialog is kept, so the title, message and both buttons are set again on the
        // same dialog on every call.
        if(netDialog==null){
            netDialog = new AlertIOSDialog(this).builder();
        }

        netDialog.setTitle("提示").setMsg("没有检测到网络连接，是否跳转到网络设置中心?")
               .setNegativeButton("取消", new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       netDialog.dismiss();
                   }
               }).setPositiveButton("确定", new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       netDialog.dismiss();
                       // Closes the prompt before NetUtils opens the settings screen from this
                       // activity.
                       NetUtils.openSetting(BActivity.this);
                   }
               }).show();


    }


    /**
     * 隐藏设置网络对话框
     */
    private void dismissWorkSettingDialog() {
        if(netDialog!=null){
            netDialog.dismiss();
        }
    }

    /**
     * 显示加载进度框
     * @param text
     */
    protected void showProgressDialog(String text ,String title) {
        // The dialog is made once; title and message are set on every call, so each call shows its text.
        dissmissProgressDialog();
        // Cancelable and the icon are set only when the dialog is first built, because they never
        // change.
        if(mProgressDialog==null){
            mProgressDialog = new ProgressDialog(this, android.R.style.Theme_Dialog);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setIcon(android.R.drawable.ic_dialog_alert);
        }
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }
    /**
     * 隐藏加载进度框
     */
    protected void dissmissProgressDialog(){
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
        }
    }

    /**
     * 网络异常
     */
    protected void error_UnNetWork(){
        // Network errors show the settings prompt, while request errors below only show a toast.
        showNetWorkSettingDialog();
    }

    /**
     * 请求报错
     */
    protected void error_Request(){
        showToast(getString(R.string.error_request_expction));
    }

    /**
     * 是否登陆
     *
     * @return
     */
    protected boolean isLogin() {
        // Checks only the stored token and only warns the user. checkLogin also requires a nonzero
        // id and opens the login screen.
        if (MyShareSp.getToken().isEmpty()) {
            showToast(getString(R.string.empty_login));
            return false;
        }
        return true;
    }

    /**
     * 检查用户登录
     *
     * @return
     */
    protected boolean checkLogin() {
        // 判断是否登录
        boolean res = false;
        // A missing token or an id of 0 counts as logged out. In that case LoginActivity is
        // started with request code 0 and false is returned at once, without waiting for the
        // login. REORDER_TO_FRONT brings an existing LoginActivity forward instead of making
        // another.
        if (MyShareSp.getToken().isEmpty() || MyShareSp.getId() == 0) {
            showToast(getString(R.string.empty_login));
            Intent intent = new Intent(BActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, 0);
        } else {
            res = true;
        }
        return res;
    }

    /**
     * 设置点击返回键退出应用
     * @param isquit
     */
    protected void setIsBackQuit(boolean isquit){
        this.isBackQuit=isquit;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When enabled, Back is consumed here; other keys go on to the system.
        if(isBackQuit){
            Debug.i("true or false "+isBackQuit);
            if (keyCode == KeyEvent.KEYCODE_BACK ) {
                // Only ACTION_DOWN counts toward exiting, but every Back event is still consumed
                // by the return below.
                if (event.getAction() == KeyEvent.ACTION_DOWN ) {
                    //返回键计次
                    if (System.currentTimeMillis() -backTime > 2000) {
                        // Reached when more than 2000 ms have passed since the last hint. For
                        // example, a press at 10000 ms shows the hint and stores 10000. A press at
                        // 11500 is 1500 ms later and exits, while one at 12500 is 2500 ms later
                        // and shows the hint again.
                        showToast(getString(R.string.out_app_info));
                        backTime = System.currentTimeMillis();
                    } else {
                        //退出应用
                        ActivityStackManager.getInstance().appExit();
                    }
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 显示浮现面板
     * @param view
     */
    protected void showDialog(View view, boolean cancelable, int width, int height) {

        dissDialog();
        // The dialog is reused; each call replaces its content view.
        if(dialog == null){
            dialog =new Dialog(this,R.style.dialog);
        }

        //宽度为屏幕宽度的3/4
        int dialgo_width = ScreenUtils.getScreenWidth()/4*3;
        int dialogHeight = dialgo_width/3*2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width taken from the screen overrides MATCH_PARENT. Integer division runs before the
        // multiply, so a 1080 px screen gives 1080/4 = 270, times 3 = 810 px, and a 1081 px screen
        // also gives 810.
        params.width=dialgo_width;
        dialog.setContentView(view, params);
        // cancelable decides only whether a touch outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * 隐藏浮现面板
     */
    protected void dissDialog(){
        // Checking isShowing makes this do nothing when no dialog has been built or it is already
        // hidden.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
