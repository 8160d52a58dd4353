/*
 * Share callback that ThirdLoginManager.share attaches to each ShareAction. All three handlers are
 * empty, so share results, errors and cancels give the user no feedback.
 */
package com.alnedex.xiaozhi.user.third;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener {
    final ThirdLoginManager manager;
    ShareListener(ThirdLoginManager manager) {
        this.manager = manager;
    }
    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
