/*
 * Search screen for RSS sources: its layout brings a SearchFragment, which is wired to a
 * SearchCommandListener so the fragment's commands swap fragments or close the activity. Back
 * unwinds the fragment back stack one entry at a time before leaving.
 */
package com.alnedex.xiaozhi.subscribe;

import android.os.Bundle;
import android.util.Log;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragmentActivity;
import com.alnedex.xiaozhi.search.fragment.SearchFragment;
import com.alnedex.xiaozhi.subscribe.callback.ResultCallback;

public class RSSSearchActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_activity_search);
        // Works only after setContentView, since the fragment comes from the inflated layout.
        SearchFragment fragment = (SearchFragment) getSupportFragmentManager()
                .findFragmentById(R.id.search_from_rss_fragment);
        fragment.setCallback(commandListener);
    }

    /**
     * Initialized during construction, so it already exists when onCreate hands it to the
     * fragment.
     */
    ResultCallback commandListener = new SearchCommandListener(this);

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
            return;
        }
        // Pops synchronously, so the previous fragment is showing before the method returns.
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("RSSSearchActivity", "onDestroy");
    }

}
