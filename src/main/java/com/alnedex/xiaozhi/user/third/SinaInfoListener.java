/*
 * Second step of Sina Weibo login. It takes the profile map from getPlatformInfo and binds the
 * account as type 1, with the uid and token captured by SinaAuthListener and with screen_name and
 * profile_image_url as the name and avatar.
 */
package com.alnedex.xiaozhi.user.third;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class SinaInfoListener implements UMAuthListener {

    final SinaAuthListener parentListener;

    final String openId;
    final String accessToken;

    SinaInfoListener(SinaAuthListener parentListener, String openId, String accessToken) {
        this.parentListener = parentListener;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // An action code other than 2, or a null map, shows the login-cancelled toast instead of
        // binding.
        if (i == 2 && map != null) {

            // The expire time is sent empty. isLogin is true, so a failed bind shows the failure
            // toast.
            parentListener.manager.bindAccount(parentListener.activity, 1, openId, accessToken,
                    "", map.get("screen_name"), map.get("profile_image_url"), true);

        } else {
            ToastUtils.showLong(parentListener.activity, parentListener.activity.getString(R.string.str_share_login_cancel));
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {

    }
}
