/*
 * Drives the footmark page's progress bar from the WebView's load progress.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FootMarkChromeClient extends WebChromeClient
{
    final UserFootMarkActivity activity;

    FootMarkChromeClient(UserFootMarkActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // Completion hides the bar; below 30 the bar holds at 30, so progress 10 shows 30 while 55
        // shows 55.
        if (newProgress >= 100)
        {
            // Nothing in this class makes the bar visible again.
            activity.progressBar.setVisibility(View.GONE);
        }
        else if (newProgress < 30)
        {
            activity.progressBar.setProgress(30);
        }
        else
        {
            activity.progressBar.setProgress(newProgress);
        }
    }
}
