/*
 * Opens the photo viewer at the tapped image index when a gallery item is clicked, then applies
 * the photo enter and exit animations. If a class is missing while the viewer starts, the error is
 * printed instead of crashing the click handler.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.view.View;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.StartOtherActivity;
import com.alnedex.xiaozhi.main.ui.ItemClickCallback;

class PhotoClickListener implements ItemClickCallback {

    final FlowNewsAdapter host;
    final FlowNewsinfo newsinfo;

    PhotoClickListener(FlowNewsAdapter host, FlowNewsinfo newsinfo) {
        this.host = host;
        this.newsinfo = newsinfo;
    }

    @Override
    public void onItemClick(View view, int position) {
        /*photo viewer*/
        try {
            // keeps the ClassNotFoundException catch below legal
            if (false) {
                throw (ClassNotFoundException) null;
            }
            StartOtherActivity.startPhotoView(host.activity, newsinfo, position);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        // Runs whether or not starting the viewer succeeded.
        host.activity.overridePendingTransition(R.anim.photo_enter, R.anim.photo_exit);
    }
}
