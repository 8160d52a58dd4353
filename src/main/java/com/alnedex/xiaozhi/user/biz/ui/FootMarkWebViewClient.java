/*
 * Keeps link navigation inside the footmark WebView: each requested URL is loaded into the same
 * view, and true is returned so nothing else handles it.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FootMarkWebViewClient extends WebViewClient
{
    final UserFootMarkActivity activity;

    FootMarkWebViewClient(UserFootMarkActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);
        return true;
    }
}
