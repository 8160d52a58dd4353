/*
 * WebViewClient for the score page: every navigation the page triggers is loaded in the same
 * WebView.
 */
package com.alnedex.taopikesdk.myself;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ScoreWebViewClient extends WebViewClient {

    final ScoreActivity activity;

    ScoreWebViewClient(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation inside this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }
}
