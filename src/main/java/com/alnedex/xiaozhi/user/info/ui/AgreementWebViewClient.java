package com.alnedex.xiaozhi.user.info.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the agreement page inside the agreement WebView.
 */
class AgreementWebViewClient extends WebViewClient {
    final UserAgreementWebActivity activity;

    AgreementWebViewClient(UserAgreementWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading it here keeps every link inside this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }
}
