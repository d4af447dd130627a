package com.app.jiaoji.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.jiaoji.R;
import com.app.jiaoji.ui.activity.base.BaseActivity;

/**
 * A web page in the app: extras "url" and "title". Links stay in the page; back walks its history first.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
