/*
 * Click handler that closes the news detail screen. It first reports the item back by broadcast
 * and, for a screen opened with a nonzero pushFlag, starts MainHomeActivity.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.alnedex.xiaozhi.main.MainHomeActivity;

class NewsDetailCloseListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    NewsDetailCloseListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // The broadcast, which carries newsInfo, position and className, goes out only when
        // className is set.
        if (this.activity.className != null) {
            Intent broadCast = new Intent("xiaozhi_flowNewsblock_broadcast");
            broadCast.putExtra("extra_info", (Parcelable) this.activity.newsInfo);
            broadCast.putExtra("extra_position", this.activity.position);
            broadCast.putExtra("extra_class", this.activity.className);
            this.activity.sendBroadcast(broadCast);
        }
        // The home activity is started before finish(), so leaving this screen still leaves the
        // home screen showing.
        if (this.activity.pushFlag != 0) {
            this.activity.startActivity(new Intent(this.activity, MainHomeActivity.class));
        }
        this.activity.finish();
    }
}
