/*
 * Supplies the WebChromeClient that ScoreActivity installs on its score WebView, holding a
 * reference to that activity.
 */
package com.alnedex.taopikesdk.myself;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ScoreChromeClient extends WebChromeClient {

    final ScoreActivity activity;

    ScoreChromeClient(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
