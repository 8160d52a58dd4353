/*
 * Receives the splash-ad outcome for an AdvertisingActivity: a failed ad sends the host straight
 * on to the main home screen, and both outcomes are logged.
 */
package com.alnedex.xiaozhi.main;

import com.alnedex.adse.callback.AdShowCallback;

// 广告显示回调接口
public class AdvertisingCallback extends AdShowCallback {
    final AdvertisingActivity host;

    public AdvertisingCallback(AdvertisingActivity hst) {
        host = hst;
    }

    // 加载失败回调
    @Override
    public void onFailure() {
        host.enterMainHome();
        host.log.i("onFailure");
    }

    // 加载成功回调
    @Override
    public void onSuccess() {
        host.log.i("onSuccess");
    }
}
