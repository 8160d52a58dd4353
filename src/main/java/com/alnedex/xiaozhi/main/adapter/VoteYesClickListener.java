/*
 * Records a "yes" vote for one news item. Without a logged-in user it only opens the login screen.
 * Otherwise it increments acount, marks the item as voted, switches the panels and rewrites both
 * count texts. It then animates the bars through the host and reports value 1 with the position to
 * sectionFragment. The account manager obtained under the "yes" key is unregistered under the same
 * key on both paths.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.text.Html;
import android.view.View;

import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.StartOtherActivity;

class VoteYesClickListener implements View.OnClickListener {

    final FlowNewsAdapter host;
    final FlowNewsinfo newsinfo;
    final VoteHolder holder;
    final long position;

    VoteYesClickListener(FlowNewsAdapter host, FlowNewsinfo newsinfo, VoteHolder holder, long position) {
        this.host = host;
        this.newsinfo = newsinfo;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PiAccountManager accountManager = PiAccountManager.getInstance(host.activity, "yes");
        if (accountManager.getUser() == null) {
            StartOtherActivity.startUserThridLoginActivity(host.activity);
        } else {
            // Mutates the shared FlowNewsinfo, so a later rebind sees the raised acount and an
            // isVote of 1.
            newsinfo.acount += 1;
            newsinfo.isVote = 1;
            holder.yesPanel.setVisibility(View.GONE);
            holder.noPanel.setVisibility(View.VISIBLE);
            // The new acount is formatted through vote_custom_count after adesc, and Html.fromHtml
            // renders any markup in the result.
            holder.yesCount.setText(Html.fromHtml(newsinfo.adesc
                    + String.format(host.activity.getResources().getString(R.string.vote_custom_count),
                    newsinfo.acount)));
            holder.noCount.setText(Html.fromHtml(String.format
                    (host.activity.getResources().getString(R.string.vote_default_no),
                            newsinfo.dcount) + newsinfo.dadesc));
            host.updateVoteProgress(holder, newsinfo);
            if (host.sectionFragment != null)
                host.sectionFragment.onValue(1, position);
        }
        accountManager.unRegister("yes");
    }
}
