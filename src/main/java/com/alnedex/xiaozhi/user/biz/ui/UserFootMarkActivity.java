package com.alnedex.xiaozhi.user.biz.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;
import com.alnedex.xiaozhi.detail.ui.view.SharePanel;

/**
 * 我的足迹：登录用户的足迹页（用户信息里的 xzyjurl）显示在 WebView 里，标题栏右侧按钮分享这个页面。
 */
public class UserFootMarkActivity extends BaseTitleActivity
{
    Context context;
    String title;

    /** 足迹页属于的登录用户：userid 与足迹页地址 xzyjurl */
    User footMark;

    ProgressBar progressBar;
    private WebView webView;
    private View errorView;
    private View emptyView;
    private PiAccountManager accountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_foot_mark);
        context = this;
        title = getString(R.string.my_footmark);
        setTitle(title);
        setBackIcon(R.drawable.title_back_selector);

        // The key must match the one passed to unRegister in onDestroy.
        accountManager = PiAccountManager.getInstance(getApplicationContext(),
                UserFootMarkActivity.class.getName());
        // Null when nobody is logged in; loadFootMark handles that case.
        footMark = accountManager.getUser();

        progressBar = (ProgressBar) findViewById(R.id.footmark_progress);
        errorView = findViewById(R.id.footmark_error);
        emptyView = findViewById(R.id.footmark_empty);
        findViewById(R.id.footmark_settings).setOnClickListener(new FootMarkRoamingListener(this));
        initWebView();
        loadFootMark();
    }

    private void initWebView()
    {
        webView = (WebView) findViewById(R.id.footmark_webview);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        // With setLoadWithOverviewMode, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new FootMarkWebViewClient(this));
        webView.setWebChromeClient(new FootMarkChromeClient(this));
    }

    /**
     * 没有登录用户或足迹地址时显示空提示；无网络时显示网络设置入口
     */
    private void loadFootMark()
    {
        // This is checked before the network, so a missing user or address always shows the empty
        // hint, even when offline.
        if (null == footMark || TextUtils.isEmpty(footMark.xzyjurl))
        {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        // The network is checked once, on open. In both early returns the share button stays
        // hidden.
        if (!NetWorkUtil.isNetworkAvailable(this))
        {
            progressBar.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        // The share button appears only once there is a page to share.
        actionButton.setImageResource(R.drawable.title_share_icon);
        actionButton.setVisibility(View.VISIBLE);
        webView.loadUrl(footMark.xzyjurl);
    }

    @Override
    protected void onActionClick()
    {
        new SharePanel(this, new FootMarkActionListener(this)).show();
    }

    @Override
    protected void onDestroy()
    {
        accountManager.unRegister(UserFootMarkActivity.class.getName());
        // Destroyed after unRegister and before super; the WebView must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
