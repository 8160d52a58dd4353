/*
 * Base screen that adds a fast-tap guard to startActivity, applies a default Configuration to
 * Resources, and reports each visit to DataReportHelp and AnalyticsHelper. onResume stamps when
 * the screen came to the front, and onPause sends lastPageId with the milliseconds since then.
 */
package com.alnedex.xiaozhi.application;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.base.datareport.DataReportHelp;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

public class BaseActivity extends Activity {

    public CommonLog log = LogFactory.createLog();
    private long lastStartTime = 0L;

    /**
     * Page id sent on each pause; stays -1 unless a subclass sets it before the screen is paused.
     */
    protected long lastPageId = -1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void startActivity(Intent intent) {

        // 判断是否快速点击
        if ((System.currentTimeMillis() - lastStartTime > 0)
                && (System.currentTimeMillis() - lastStartTime < 500)) {
            // Only a gap strictly between 0 and 500 ms drops the start, and a dropped tap still
            // moves lastStartTime: with calls at 1000, 1300 and 1700 ms, only the first opens a
            // screen.
            lastStartTime = System.currentTimeMillis();

        } else {
            lastStartTime = System.currentTimeMillis();
            try {
                // A start that throws, such as an intent no activity can handle, is only logged.
                super.startActivity(intent);
            } catch (Exception e) {
                log.i("we can not find the activity !!!" + e.toString());
            }
        }

    }

    @Override
    public Resources getResources() {
        // Each call applies a fresh default Configuration (font scale 1) to the shared Resources
        // before returning them.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        try {
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {
            log.e("Exception e: " + e.toString());
        }
        return res;
    }

    @Override
    protected void onResume() {
        resumeTime = System.currentTimeMillis();
        DataReportHelp.getInstance(getApplicationContext()).refleshOpenAppTime();
        super.onResume();
        AnalyticsHelper.resumeSession(this);
    }

    private long resumeTime = -1L;

    @Override
    protected void onPause() {
        DataReportHelp.getInstance(getApplicationContext()).addPageJump(lastPageId,
                System.currentTimeMillis() - resumeTime);
        super.onPause();
        AnalyticsHelper.pauseSession(this);
    }

}
