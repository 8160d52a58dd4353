/*
 * Closes the H5 news detail screen when tapped. If the activity has a class name, it first
 * broadcasts the news item, its position and that class name. If the push flag is set, it then
 * opens MainHomeActivity, and in every case it finishes the activity.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.alnedex.xiaozhi.main.MainHomeActivity;

final class NewsDetailH5ClickListener implements View.OnClickListener {
    private final NewsDetailH5Activity activity;

    NewsDetailH5ClickListener(NewsDetailH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The broadcast is skipped when className is null. The cast to Parcelable throws
        // ClassCastException if newsInfo does not implement it.
        if (activity.className != null) {
            Intent intent = new Intent("xiaozhi_flowNewsblock_broadcast");
            intent.putExtra("extra_info", (Parcelable) activity.newsInfo);
            intent.putExtra("extra_position", activity.position);
            intent.putExtra("extra_class", activity.className);
            activity.sendBroadcast(intent);
        }
        // Any non-zero pushFlag opens the home screen, not only 1. finish still runs afterwards on
        // both paths.
        if (activity.pushFlag != 0) {
            Intent intent2 = new Intent(activity, MainHomeActivity.class);
            activity.startActivity(intent2);
        }
        activity.finish();
    }
}
