/*
 * Click handler for the settings screen: when the clicked view's id is 101, it deletes the image
 * cache and replaces the activity's cache-size label with a success message. Any other id does
 * nothing.
 */
package com.alnedex.xiaozhi.setting;

import android.view.View;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.xiaozhi.R;

class CacheClearListener implements View.OnClickListener {

    final UserSettingActivity activity;

    CacheClearListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case 101:
            GlideImageLoader.deleteImgCache(activity.getApplicationContext());
            activity.cacheSizeText.setText(R.string.clear_cache_success);
            break;
        default:
            break;
        }
    }
}
