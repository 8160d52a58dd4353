/*
 * Base activity that throttles repeated startActivity calls, resets the resource configuration to
 * defaults on every getResources call, and reports resume and pause to the analytics session.
 * Subclasses get all three behaviours by extending it.
 */
package com.alnedex.taopikesdk.application;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.core.utils.LogUtils;

public class BaseActivity extends AppCompatActivity {

    /**
     * Time in ms of the last startActivity attempt, whether launched or dropped. Its initial value
     * of 0 lets the first call through.
     */
    private long lastStartTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 防止点击得太快，500ms内重复启动Activity会被忽略。
     */
    @Override
    public void startActivity(Intent intent) {
        long currentTime = System.currentTimeMillis();

        // Example: the last attempt was at 1000 and now is 1300, so the gap is 300 and the launch
        // is dropped. Dropped attempts also update lastStartTime, so taps kept under 500 ms apart
        // keep being dropped. A gap of 0 or less counts as outside the window.
        boolean flag = (currentTime - lastStartTime > 0 && currentTime - lastStartTime < 500);

        //在500ms之内点击 只接受第一次的点击，接下来的点击都不接受
        if (flag) {
            //接下来的点击都拦截，不予启动相应的Activity。
            lastStartTime = System.currentTimeMillis();
        }
        else {
            lastStartTime = System.currentTimeMillis();
            // Failures such as a missing activity are logged and swallowed, so callers see no
            // exception.
            try {
                super.startActivity(intent);
            }
            catch (Exception e) {
                LogUtils.d("we can not find the activity !!!" + e.toString());
            }
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();

        // setToDefaults resets fields such as font scale, so text ignores the system font size
        // setting.
        config.setToDefaults();
        try {
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        catch (Exception e) {
            LogUtils.e("Exception e: ", e);
        }

        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.resumeSession(this);//统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.pauseSession(this);//统计
    }
}
