/*
 * Handles the add-channel button on the top page: it logs an analytics event, opens the channel
 * screen for a result, and clears the stored read-point flag together with its dot.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.Intent;
import android.view.View;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.base.sharedpre.SharedPreferenceStorage;
import com.alnedex.xiaozhi.channel.ChannelShowActivity;

class AddChannelClickListener implements View.OnClickListener {
    final TopPageFragment fragment;

    AddChannelClickListener(TopPageFragment topPageFragment) {
        this.fragment = topPageFragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEvent(fragment.getActivity(), "index_add_channel");
        Intent intent = new Intent(this.fragment.getActivity(), ChannelShowActivity.class);
        // The activity is started from the host activity, not the fragment, so the result for
        // request code 100 arrives in the activity's onActivityResult.
        this.fragment.getActivity().startActivityForResult(intent, 100);
        // TopPageHandler's message 105 sets this flag and shows the dot. Removing both here keeps
        // the indicator off until that happens again.
        SharedPreferenceStorage.removeCommonPreferenceDate(this.fragment.getActivity(), "read_point");
        fragment.readPointDot.setVisibility(View.GONE);
    }
}
