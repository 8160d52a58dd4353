/*
 * First step of Weixin login. After OAuth completes it reads the openid and access token from the
 * result map, then requests the Weixin profile and hands both values to a WeixinInfoListener,
 * which finishes the bind. An error shows the login-error toast; a cancel does nothing.
 */
package com.alnedex.xiaozhi.user.third;

import android.app.Activity;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WeixinAuthListener implements UMAuthListener {
    final ThirdLoginManager manager;
    final Activity activity;

    WeixinAuthListener(ThirdLoginManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        //获取微信/qq/微博平台信息
        if(map != null) {
            // Weixin returns its id under the openid key, whereas the QQ and Sina listeners read
            // uid.
            final String openid = map.get("openid");
            final String accessToken = map.get("access_token");
            // A null result map skips this request silently, with no toast.
            manager.shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new WeixinInfoListener(this, openid, accessToken));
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
