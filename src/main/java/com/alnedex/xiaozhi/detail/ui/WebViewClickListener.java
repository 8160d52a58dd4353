/*
 * Closes NewsDetailWebViewActivity when tapped. If extraClass is set, it first broadcasts the news
 * item, its position and that class. It opens MainHomeActivity if pushFlag is non-zero, and it
 * always finishes the activity.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.alnedex.xiaozhi.main.MainHomeActivity;

final class WebViewClickListener implements View.OnClickListener {
    private final NewsDetailWebViewActivity activity;

    WebViewClickListener(NewsDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null extraClass skips the broadcast. Casting newsInfo to Parcelable throws
        // ClassCastException if the type does not implement it.
        if (activity.extraClass != null) {
            Intent intent = new Intent("xiaozhi_flowNewsblock_broadcast");
            intent.putExtra("extra_info", (Parcelable) activity.newsInfo);
            intent.putExtra("extra_position", activity.position);
            intent.putExtra("extra_class", activity.extraClass);
            activity.sendBroadcast(intent);
        }
        // Any non-zero pushFlag opens the home screen. finish runs whether or not it does.
        if (activity.pushFlag != 0) {
            Intent intent2 = new Intent(activity, MainHomeActivity.class);
            activity.startActivity(intent2);
        }
        activity.finish();
    }
}
