/*
 * Shows a fixed web page in a WebView under a titled header, with a progress dialog while each
 * page loads. onCreate configures the WebView settings and its client, onResume loads the page
 * whenever the activity returns to the front and the network is up, and the back key walks the
 * WebView history before closing. The client's start, finish and error callbacks open and close
 * the request dialog supplied by the base activity.
 */
package com.jalvotec.healthapp.action;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.utils.CleanCacheUtils;

public class TechiSayDoctorActivity extends BActivity {

	private WebView webView;
	private String cache_name = "";
	
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.view_webview);
		
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		((TextView)findViewById(R.id.textview_constance_title)).setText("郎中说医");
		
		webView = (WebView) findViewById(R.id.webview_constance);
		
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);//支持js
		setting.setDefaultTextEncodingName("utf-8");//设置编网页定义编码
		setting.setAllowFileAccess(true);//允许访问文件
		setting.setDatabaseEnabled(true);//设置数据库是否可用为可用
		setting.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许开启window
		setting.setDomStorageEnabled(true);//开启DOM
		setting.setCacheMode(WebSettings.LOAD_DEFAULT);//设置来自网络内容的默认缓存模式，如果可用，就加载缓存，否则加载服务器
		
		// The WebView's database storage goes in a webcache folder inside the app's private files
		// directory.
		cache_name = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
		setting.setDatabasePath(cache_name);
		
		//下面是设置字体与web界面相关的问题
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int mDensity = metrics.densityDpi;
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		// Low density maps to CLOSE and high to FAR; medium and every other density, such as 320
		// dpi, keep MEDIUM.
		switch (mDensity) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		default:
			break;
		}
		
		setting.setDefaultZoom(zoomDensity);
		
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
				super.onPageStarted(view, url, favicon);
				
				// When offline no dialog is opened; the offline error handler runs instead.
				if (MyHealthApp.getInstance().getNetworkStatus()) {
					showRequestDialog();
				} else {
					error_UnNetWork();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				
				super.onPageFinished(view, url);
				dismissRequestDialog();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				
				super.onReceivedError(view, errorCode, description, failingUrl);
				
				// The dialog is closed before the toast; a timeout gets its own message and every
				// other error code shares one.
				dismissRequestDialog();
				
				switch (errorCode) {
				case WebViewClient.ERROR_TIMEOUT:
					showToast( getString(R.string.timeout_request) );
					break;
				default:
					showToast( getString(R.string.error_request_expction) );
					break;
				}
			}
			
		});
		
		
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so coming back to this screen navigates to the start page again.
		if (MyHealthApp.getInstance().getNetworkStatus()) {
			webView.loadUrl("https://wap.health-app.example/server/detailed/news.html");
		} else {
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
		
		// Back first steps through the WebView history and closes only when there is none; if
		// webView is null the key does nothing.
		if (webView != null) {
			if (!webView.canGoBack()) {
				finish();
				super.onBackPressed();
			} else {
				webView.goBack();
			}
		}
		
	}
}
