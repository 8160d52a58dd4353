/*
 * Splash advertising screen. It shows a FlashAdView in a container sized from the screen and
 * schedules a timer task for 5 seconds later. The skip button goes straight to MainHomeActivity
 * and finishes this screen. Timer and task are cancelled in onDestroy, and the back key ends the
 * whole process through System.exit.
 */
package com.alnedex.xiaozhi.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alnedex.adse.adView.FlashAdView;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.Utils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class AdvertisingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout adContainer;//广告图
    private Button skipButton;//跳过按钮

    Timer timer = new Timer();
    /**
     * Created once per activity instance; a TimerTask can be scheduled only once, so
     * initSkipAndTimer must run a single time.
     */
    TimerTask timerTask = new AdvertisingJumpTask(this);//跳过计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        // The timer starts before the ad is built, so the 5000 ms count begins in onCreate.
        initSkipAndTimer();

        //计算广告图高度
        final int scrrenHeight = Utils.getScreenHeight(AdvertisingActivity.this);
        final int scrrenWidth  = Utils.getScreenWidth(AdvertisingActivity.this);
        // Height follows a 7:10 width-to-height ratio, capped so 123 dp of the screen stay free.
        // Example: width 1080 and height 1920, with 123 dp as 369 px, give 1542 against a cap of
        // 1551, so 1542 is used.
        int realHeight = scrrenWidth *10/7;
        int dp = 123;
        int px = DensityUtils.dp2px(this,dp);
        int maxHeight = scrrenHeight - px;
        realHeight = realHeight > maxHeight ? maxHeight : realHeight;

        adContainer = (RelativeLayout) findViewById(R.id.ad_layout);
        // Receives a fresh random 10-character string on each launch, plus an AdvertisingCallback
        // given this activity.
        FlashAdView view =  new FlashAdView(AdvertisingActivity.this,
                                            StringUtils.getRandomString(10),
                                            "4",
                                            "xiaozhi",
                                            "14",
                                            R.drawable.icon_ad_default,
                                            720,
                                            1030,
                                            new AdvertisingCallback(AdvertisingActivity.this));
        adContainer.addView(view);
        RelativeLayout.LayoutParams p  = (RelativeLayout.LayoutParams)adContainer.getLayoutParams();
        // The container takes the full screen width and the capped height computed above.
        p.height        = realHeight;
        p.width         = scrrenWidth;
        adContainer.setLayoutParams(p);

        log.i("scrrenHeight : " + scrrenHeight);
        log.i("scrrenWidth : " + scrrenWidth);
        log.i("realHeight : " + realHeight);
        log.i("maxHeight : " + maxHeight);
    }

    /**
     * 初始化跳过按钮 并开始计时
     */
    private void initSkipAndTimer() {
        skipButton = (Button) findViewById(R.id.skipButton);
        skipButton.setOnClickListener(this);
        timer.schedule(timerTask,5000L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skipButton:
                enterMainHome();
                break;
        }
    }

    /**
     * Finishing removes this screen, so going back from the home screen does not return here.
     */
    final void enterMainHome() {
        startActivity(new Intent(AdvertisingActivity.this, MainHomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both stops the pending task from running after the activity is gone.
        timer.cancel();
        timerTask.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back on key down ends the process at once instead of returning to a previous screen.
            System.exit(0);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}
