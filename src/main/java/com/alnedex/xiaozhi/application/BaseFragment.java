/*
 * Fragment counterpart of BaseActivity's visit reporting: onResume stamps resumeTime, and onPause
 * sends lastPageId with the elapsed milliseconds to DataReportHelp and pauses the analytics
 * session.
 */
package com.alnedex.xiaozhi.application;

import android.support.v4.app.Fragment;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.base.datareport.DataReportHelp;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

public class BaseFragment extends Fragment {

    public CommonLog log = LogFactory.createLog();

    protected long lastPageId = -1L;

    protected int fragmentType = 0;

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    @Override
    public void onResume() {
        resumeTime = System.currentTimeMillis();
        // getActivity() is non-null here because the fragment is attached while it resumes.
        DataReportHelp.getInstance(getActivity().getApplicationContext()).refleshOpenAppTime();
        super.onResume();
        AnalyticsHelper.resumeSession(getActivity());
    }

    private long resumeTime = -1L;

    @Override
    public void onPause() {

        // Skipped while the host activity is finishing or gone, so no page jump is reported and
        // the session is not paused in that case.
        if (getActivity() != null && !getActivity().isFinishing()) {
            DataReportHelp.getInstance(getActivity().getApplicationContext()).addPageJump(
                    lastPageId, System.currentTimeMillis() - resumeTime);
            AnalyticsHelper.pauseSession(getActivity());
        }

        super.onPause();
    }

}
