package com.alnedex.xiaozhi.application;

import android.support.v4.app.FragmentActivity;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.base.datareport.DataReportHelp;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

/**
 * Base for the screens that hold fragments: like BaseActivity, it reports the time spent on the
 * page under lastPageId and the analytics session for its own resume/pause cycle.
 */
public class BaseFragmentActivity extends FragmentActivity {

    public CommonLog log = LogFactory.createLog();

    protected long lastPageId = -1L;

    /**
     * Stays -1 until the first onResume; each onPause reports the time elapsed since the latest
     * resume.
     */
    private long resumeTime = -1L;

    @Override
    protected void onResume() {
        // This is stamped on every resume, so a pause never counts time from an earlier visit.
        resumeTime = System.currentTimeMillis();
        DataReportHelp.getInstance(getApplicationContext()).refleshOpenAppTime();
        super.onResume();
        AnalyticsHelper.resumeSession(this);
    }

    @Override
    protected void onPause() {
        // The report is sent before super.onPause. lastPageId stays -1 unless a subclass sets it.
        DataReportHelp.getInstance(getApplicationContext()).addPageJump(lastPageId,
                System.currentTimeMillis() - resumeTime);
        super.onPause();
        AnalyticsHelper.pauseSession(this);
    }
}
