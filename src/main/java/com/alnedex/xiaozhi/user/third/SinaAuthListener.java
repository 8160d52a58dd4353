/*
 * First step of Sina Weibo login. After OAuth completes it reads the uid and access token from the
 * result map, then requests the Sina profile and hands both values to a SinaInfoListener, which
 * finishes the bind. An error shows the login-error toast; a cancel does nothing.
 */
package com.alnedex.xiaozhi.user.third;

import android.app.Activity;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class SinaAuthListener implements UMAuthListener {
    final ThirdLoginManager manager;
    final Activity activity;

    SinaAuthListener(ThirdLoginManager manager, Activity activity) {

        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // A null result map ends the flow silently, with no toast and no profile request.
        if(map != null) {

            final String openid = map.get("uid");
            final String accessToken = map.get("access_token");

            manager.shareApi.getPlatformInfo(activity, SHARE_MEDIA.SINA, new SinaInfoListener(this, openid, accessToken));
        }

    }
    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        ToastUtils.showLong(
                activity,
                activity.getResources().getString(
                        R.string.str_share_login_error));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {

    }
}
