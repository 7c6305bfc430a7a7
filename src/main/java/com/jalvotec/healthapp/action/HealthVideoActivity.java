/*
 * Shows the health video web page in a WebView, loaded from a fixed URL on each onResume when the
 * app reports a network connection. The WebViewClient shows the request dialog when a page starts
 * and hides it on finish or error. Back steps through the page history before closing the screen.
 * Leaving the screen calls CleanCacheUtils.registLogin from onDestroy.
 */
package com.jalvotec.healthapp.action;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.utils.CleanCacheUtils;

/**
 * 描述：健康视频
 *
 */
public class HealthVideoActivity extends BActivity{
    private WebView webView;
    /**
     * Path under the app's files directory, set in onCreate and passed to setDatabasePath.
     */
    private String cache_name="";
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_webview);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView textView_title=(TextView)findViewById(R.id.textview_constance_title);
        textView_title.setText("健康视频");
        webView=(WebView)findViewById(R.id.webview_constance);
        WebSettings setting=webView.getSettings();
        // The settings enable JavaScript, DOM storage and databases while blocking file access.
        setting.setJavaScriptEnabled(true);
        setting.setDefaultTextEncodingName("utf-8");
        setting.setAllowFileAccess(false);//禁止访问文件
        setting.setDatabaseEnabled(true);  //允许使用存储缓存
        setting.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS执行NewWindow操作
        setting.setDomStorageEnabled(true); //开启DOM缓存
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存使用模式
        cache_name=getFilesDir().getAbsolutePath()+APP_CACAHE_DIRNAME;
        setting.setDatabasePath(cache_name);
        //自适应屏幕
        int peopleDensity=getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity mDensity= WebSettings.ZoomDensity.MEDIUM;
        switch (peopleDensity){
            case DisplayMetrics.DENSITY_LOW:
                mDensity=WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                mDensity=WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                mDensity= WebSettings.ZoomDensity.FAR;
                break;
        }
        setting.setDefaultZoom(mDensity);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Each page start checks the network again; without one the dialog is not shown
                // and the network error is reported instead.
                if(MyHealthApp.getInstance().getNetworkStatus()) {
                    showRequestDialog();
                }else{
                    error_UnNetWork();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                dismissRequestDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The dialog is dismissed first, so a failed load does not leave it spinning.
                dismissRequestDialog();
                switch (errorCode){
                    // A timeout gets its own message; every other error gets the generic one.
                    case WebViewClient.ERROR_TIMEOUT:
                        showToast(getString(R.string.timeout_request));
                        break;
                    default:
                        showToast(getString(R.string.error_request_expction));
                        break;
                }
            }


        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, so returning to the screen reloads the start page and drops the
        // web history.
        if(MyHealthApp.getInstance().getNetworkStatus()){
            webView.loadUrl("https://wap.healthportal.example/AppServer/app/xuanchuan/videos.html");
        }else{
            error_UnNetWork();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CleanCacheUtils.registLogin(this);
    }

    @Override
    public void onBackPressed() {
        Log.e("params",String.valueOf(webView.canGoBack()));
        // With no page to go back to, the screen closes; otherwise one step of web history is
        // undone and the screen stays.
        if(!webView.canGoBack()){
            finish();
            super.onBackPressed();
        }else{
            webView.goBack();
        }
    }

}
