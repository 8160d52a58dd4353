/*
 * Shows the user agreement page in a WebView under a title bar with a back icon, and does all of
 * the setup in initWebView during onCreate.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;

public class UserAgreementWebActivity extends BaseTitleActivity{
    /** 显示用户协议的 WebView */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        initWebView();
    }

    /** 初始化用户协议的 WebView */
    private void initWebView() {
        setTitle(R.string.agreement_title);
        setBackIcon(R.drawable.back_btn);
        webView = (WebView) findViewById(R.id.search_webview);
        // Drops the searchBoxJavaBredge_ JavaScript interface, so script on the loaded page cannot
        // reach it even though JavaScript is enabled below.
        webView.removeJavascriptInterface("searchBoxJavaBredge_");
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        // When online, the page is always fetched fresh. When offline, a cached copy is used if
        // one exists, and otherwise the network is tried.
        if (NetWorkUtil.isNetworkAvailable(this)) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存，只从网络获取数据.
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  // 优先使用缓存：
        }
        // Together with overview mode, this lays the page out at its own viewport width and zooms
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("https://h5.agreement.example/pro.html");

        webView.setWebViewClient(new AgreementWebViewClient(this));
    }

}
