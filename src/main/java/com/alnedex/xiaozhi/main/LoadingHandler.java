/*
 * Drives the loading screen's message sequence. Message 101, sent when the protocol dialog is
 * confirmed, sets up the uid and picks either the ad path or the guide screen. Message 102 ends
 * the ad path by entering the main home screen.
 */
package com.alnedex.xiaozhi.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alnedex.se.biz.UidBiz;

class LoadingHandler extends Handler {
    final LoadingActivity host;

    LoadingHandler(LoadingActivity hst) {
        host = hst;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 101:
            host.log.i("LoadingActivity....");
            UidBiz.newInstance(host.getApplicationContext());
            // 非首次升级要显示广告页面
            if (host.isVersionChanged) {
                host.showAd();
                // Queues message 102, so the main home screen is entered 3000 ms after the ad is
                // requested even if the ad never reports back.
                host.handler.sendEmptyMessageDelayed(102, 3000);
            } else {
                Intent intent = new Intent(host, GuideXzTopicActivity.class);
                host.startActivity(intent);
                // 关闭当前页面，避免页面堆栈
                host.finish();
            }
            break;
        case 102:
            host.enterMainHome();
            break;
        default:
            break;
        }
    };
}
