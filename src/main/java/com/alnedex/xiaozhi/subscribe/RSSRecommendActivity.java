package com.alnedex.xiaozhi.subscribe;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragmentActivity;
import com.alnedex.xiaozhi.subscribe.callback.ResultCallback;
import com.alnedex.xiaozhi.subscribe.fragment.RSSRecommendFragment;

/**
 * Hosts RSSRecommendFragment (recommended sources and my subscriptions) in the fragment
 * container; the search pages it opens by command go over it in root.
 */
public class RSSRecommendActivity extends BaseFragmentActivity {

    /**
     * Created with the activity and handed to the fragment, so the fragment's commands reach this
     * activity.
     */
    ResultCallback commandListener = new RecommendCommandListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_activity_recommend);
        // After a restore the fragment manager brings the fragment back itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            RSSRecommendFragment fragment = new RSSRecommendFragment();
            fragment.setListener(commandListener);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment, fragment, RSSRecommendFragment.class.getName());
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // A search page stacked over the recommendations goes first.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
            return;
        }
        // Popped at once, so the recommendations show again on this same press.
        getSupportFragmentManager().popBackStackImmediate();
    }
}
