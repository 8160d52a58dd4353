/*
 * Reacts to the splash ad on LoadingActivity. A failed ad sends the user to the main home screen,
 * and a loaded ad shows the skip button and the logo and hides the splash view.
 */
package com.alnedex.xiaozhi.main;

import android.view.View;
import android.widget.Button;

import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.xiaozhi.R;

//广告页面回调接口
class LoadingAdCallback extends AdShowCallback {
    final LoadingActivity host;

    LoadingAdCallback(LoadingActivity hst) {
        host = hst;
    }

    // 加载失败回调
    @Override
    public void onFailure() {
        // The isFinishing checks stop a late ad callback from navigating or touching views once
        // the activity has begun finishing.
        if (!host.isFinishing()) {
            host.enterMainHome();
            host.log.i("onFailure");
        }
    }

    // 加载成功回调
    @Override
    public void onSuccess() {
        host.log.i("onSuccess");
        if (!host.isFinishing()) {
            // 跳过按钮
            Button skipBtn = (Button) host.findViewById(R.id.skip);
            skipBtn.setVisibility(View.VISIBLE);
            // The skip listener reaches LoadingActivity through this callback's host field.
            skipBtn.setOnClickListener(new SkipButtonClickListener(this));
            // 加载成功时，给Logo框以及跳过按钮设置可见性
            host.logoView.setVisibility(View.VISIBLE);
            host.splashView.setVisibility(View.GONE);
        }
    }
}
