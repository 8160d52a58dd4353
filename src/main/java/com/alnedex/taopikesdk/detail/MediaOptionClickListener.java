/*
 * Routes clicks from two option views to the publish activity: the gallery option calls pickPhoto
 * and the camera option calls capturePhoto, while any other view id does nothing.
 */
package com.alnedex.taopikesdk.detail;

import android.view.View;

import com.alnedex.taopikesdk.ResourceIds2;

class MediaOptionClickListener implements View.OnClickListener {

    final PublishContentActivity activity;

    MediaOptionClickListener(PublishContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==ResourceIds2.linear_galareg_linear) {
            activity.pickPhoto();
        } else if (id ==ResourceIds2.linear_camera_linear) {
            activity.capturePhoto();
        }
    }
}
