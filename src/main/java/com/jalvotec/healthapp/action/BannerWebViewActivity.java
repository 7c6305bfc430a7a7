/*
 * Opens the web page whose address arrives in the launching Intent's "url" extra, inside an
 * embedded WebView, while the header's left image finishes the activity.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;

/**
 * 显示首页轮播图的链接（Intent里的url）
 */
public class BannerWebViewActivity extends BActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_banner_webview);
        findViewById(R.id.imageview_constance_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webview_banner);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
