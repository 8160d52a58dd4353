/*
 * Takes the index picked in the image-loading choice dialog, stores it as the image loader's
 * setting and shows the matching imageLoadOptions label. The index must be within that array.
 */
package com.alnedex.xiaozhi.setting;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.xiaozhi.setting.ui.OnIndexSelectedListener;

class ImageLoadSettingListener implements OnIndexSelectedListener {

    final UserSettingActivity activity;

    ImageLoadSettingListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        GlideImageLoader.setLoadImgSetting(activity.context, index);
        activity.imageLoadText.setText(activity.imageLoadOptions[index]);
    }
}
