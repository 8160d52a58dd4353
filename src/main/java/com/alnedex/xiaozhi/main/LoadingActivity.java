/*
 * Launch screen. It goes fullscreen, cleans interest data and compares the installed version code
 * with the one saved as "versionCode". It then either shows the user protocol dialog or, when the
 * "showprotocol" flag is already set, posts MSG_PROTOCOL to LoadingHandler. LoadingHandler, the
 * protocol listeners and LoadingAdCallback are given this activity, so they can reach its
 * package-visible fields and the showAd and enterMainHome methods. onDestroy clears the dialog,
 * pending messages and the SourceManager registration.
 */
package com.alnedex.xiaozhi.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnedex.adse.adView.FlashAdView;
import com.alnedex.core.utils.SPUtils;
import com.alnedex.core.utils.Utils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.SourceManager;
import com.alnedex.se.interest.InterestTools;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.main.ui.UserProtocolDialog;

public class LoadingActivity extends BaseActivity {
    /**
     * Message codes for LoadingHandler; MSG_PROTOCOL is posted here when the protocol was accepted
     * earlier.
     */
    private final int MSG_PROTOCOL = 101;
    private final int MSG_START    = 102;

    /** version */
    private int versionCode = 0;
    boolean isVersionChanged = false;
    private boolean isProtocolAccepted = false;// 是否接受协议

    /** ui */
    View splashView;
    ImageView logoView;
    UserProtocolDialog protocolDialog;
    private RelativeLayout adContainer;//广告图
    /**
     * Delays in milliseconds: 3000 for the ad and 1500 for the splash.
     */
    private final int adDelay = 3 * 1000;
    private final int splashDelay = (int) (1.5 * 1000);

    @SuppressLint("HandlerLeak")
    Handler handler = new LoadingHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is set before setContentView, so the layout is built without the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_loading);

        adContainer = (RelativeLayout) findViewById(R.id.ad_layout);

        logoView = (ImageView) findViewById(R.id.iv_loading_logo);

        splashView = findViewById(R.id.vs_loading_bg);

        // Runs on every launch, before the version and protocol checks.
        InterestTools.specialClean(this);

        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;// 版本号

            int versionCodeLocal =
                    (Integer)SPUtils.get(this, "versionCode", 0);
            // True when the saved code equals the installed one; false when they differ or nothing
            // was saved yet, since the default is 0.
            isVersionChanged = versionCodeLocal == versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The "showprotocol" flag defaults to false, so a launch with nothing stored always shows
        // the dialog.
        isProtocolAccepted = (Boolean)SPUtils
                .get(this, "showprotocol", false);
        if (!isProtocolAccepted) {
            /** 没展示过协议的，要展示协议 */
            showProtocolDialog();
        }else{
            /** 正常情况 */
            handler.sendEmptyMessage(MSG_PROTOCOL);
        }
    }

    final void showAd() {
        //计算广告图高度
        int scrrenHeight = Utils.getScreenHeight(LoadingActivity.this);
        int scrrenWidth  = Utils.getScreenWidth(LoadingActivity.this);
        // Width times 10/7 with no cap here; for example, width 720 gives 1028 after integer
        // division.
        int realHeight = scrrenWidth *10/7;

        // A new random 10-character string is passed on each call, along with a LoadingAdCallback
        // given this activity.
        FlashAdView view =  new FlashAdView(LoadingActivity.this,
                                            StringUtils.getRandomString(10),
                                            "6",
                                            "xiaozhi",
                                            "35",
                                            R.drawable.icon_loading_ad_default,
                                            720,
                                            1030,
                                            new LoadingAdCallback(LoadingActivity.this));
        adContainer.addView(view);
        RelativeLayout.LayoutParams p  = (RelativeLayout.LayoutParams)adContainer.getLayoutParams();
        p.height        = realHeight;
        p.width         = scrrenWidth;
        adContainer.setLayoutParams(p);

        log.i("scrrenHeight : " + scrrenHeight);
        log.i("scrrenWidth : " + scrrenWidth);
        log.i("realHeight : " + realHeight);
    }

    /**
     * Starting the home screen and then finishing removes this loading screen from the back stack.
     */
    final void enterMainHome() {
        startActivity(new Intent(LoadingActivity.this, MainHomeActivity.class));
        finish();
    }

    private void showProtocolDialog() {
        protocolDialog = new UserProtocolDialog(LoadingActivity.this);
        CheckedTextView protocolView = protocolDialog.getProtocolCheckView();
        // Cancel goes to FinishOnClickListener, while the confirm listener is also given the
        // protocol check view.
        protocolDialog.setCancelListener(new FinishOnClickListener(this));
        protocolDialog.setConfirmListener(new ProtocolConfirmListener(this, protocolView));
        protocolDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back finishes this screen and asks the application to schedule the exit.
            finish();
            ((XZAplication) getApplication()).scheduleExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog here keeps its window from leaking once the activity
        // is destroyed.
        if (null != protocolDialog && protocolDialog.isShowing()) {
            protocolDialog.dismiss();
        }

        // A null token removes every pending message and callback, so no delayed handler step runs
        // on the destroyed activity.
        handler.removeCallbacksAndMessages(null);

        // Unregisters under the same tag that is passed to getInstance.
        SourceManager.getInstance(getApplicationContext(), "LoadingActivity")
                .unRegister("LoadingActivity");
    }
}
