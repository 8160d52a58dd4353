/*
 * Maps commands from the RSS search screen's fragments onto fragment transactions of
 * RSSSearchActivity: results replace the list, a source view is stacked over it, and the leave
 * command finishes the activity. Every created fragment gets the activity's commandListener, so
 * its commands return here.
 */
package com.alnedex.xiaozhi.subscribe;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.search.fragment.SearchResultFragment;
import com.alnedex.xiaozhi.search.fragment.SearchRssFragment;
import com.alnedex.xiaozhi.subscribe.callback.ResultCallback;

class SearchCommandListener implements ResultCallback {
    final RSSSearchActivity activity;

    SearchCommandListener(RSSSearchActivity obj) {
        activity = obj;
    }

    @Override
    public void onResult(int result, Bundle parameter) {
        Log.v("RSSSearchActivity", "cmd:" + result);
        FragmentTransaction ft = activity.getSupportFragmentManager()
                .beginTransaction();
        // 3: show results, 4: show an rss source, 11: leave the search
        if (3 == result) {
            SearchResultFragment fragment = SearchResultFragment
                    .newInstance(parameter);
            fragment.setListener(activity.commandListener);
            ft.replace(R.id.fragment, fragment,
                    SearchResultFragment.class.getName());
        } else if (4 == result) {
            SearchRssFragment fragment = SearchRssFragment
                    .newInstance(parameter);
            fragment.setListener(activity.commandListener);
            ft.add(R.id.fragment, fragment, SearchRssFragment.class.getName());
            // This entry lets RSSSearchActivity.onBackPressed remove the source view and return to
            // the results.
            ft.addToBackStack(null);

        } else if (11 == result) {
            activity.finish();
        }
        // Commits for every command, including 11 and unknown values where the transaction is
        // empty; it is not executed immediately.
        ft.commit();
    }
}
