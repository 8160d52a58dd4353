/*
 * Turns numeric commands from the search fragments on the recommend screen into fragment
 * transactions on the owning RSSRecommendActivity. Each call opens one transaction, fills it
 * according to the command, commits it and then runs pending transactions at once, so the change
 * is in place when onResult returns. Every fragment it creates gets the activity's
 * commandListener, so later commands from that fragment come back here.
 */
package com.alnedex.xiaozhi.subscribe;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.search.fragment.SearchFragment;
import com.alnedex.xiaozhi.search.fragment.SearchResultFragment;
import com.alnedex.xiaozhi.search.fragment.SearchRssFragment;
import com.alnedex.xiaozhi.subscribe.callback.ResultCallback;

class RecommendCommandListener implements ResultCallback {
    final RSSRecommendActivity activity;

    RecommendCommandListener(RSSRecommendActivity obj) {
        activity = obj;
    }

    /**
     * Command 2 and any unlisted number add nothing, so an empty transaction is committed.
     */
    @Override
    public void onResult(int result, Bundle parameter) {
        Log.v("RSSRecommendActivity", "cmd:" + result);
        FragmentTransaction ft = activity.getSupportFragmentManager()
                .beginTransaction();
        // 1: open the search page, 3: show results, 4: show an rss source, 11: go back
        if (1 == result) {
            SearchFragment fragment = new SearchFragment();
            fragment.setCallback(activity.commandListener);
            // The four animations cover entering, leaving, and the reverse pair used when the back
            // stack pops this entry.
            ft.setCustomAnimations(R.anim.search_in, R.anim.search_out, R.anim.search_pop_in, R.anim.search_pop_out);
            ft.add(R.id.root, fragment,
                    SearchFragment.class.getName());
            ft.addToBackStack(null);
        } else if (2 != result) {
            if (3 == result) {
                SearchResultFragment fragment = SearchResultFragment
                        .newInstance(parameter);
                fragment.setListener(activity.commandListener);
                // Replacing inside R.id.fragment swaps out earlier results without a back stack
                // entry, so back does not step through old result lists.
                ft.replace(R.id.fragment, fragment,
                        SearchResultFragment.class.getName());
            } else if (4 == result) {
                SearchRssFragment fragment = SearchRssFragment
                        .newInstance(parameter);
                fragment.setListener(activity.commandListener);
                ft.add(R.id.fragment, fragment, SearchRssFragment.class.getName());
                ft.addToBackStack(null);
            } else if (11 == result) {
                // Removes the top entry, and finishes the activity if the back stack count reads
                // zero afterwards.
                activity.getSupportFragmentManager().popBackStack();
                if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    activity.finish();
                }
            }
        }
        ft.commit();
        activity.getSupportFragmentManager().executePendingTransactions();
    }
}
