/*
 * Click handler that records a vote on the topic's dcount side. For a signed-in user it raises
 * dcount, marks the topic as voted, shows the result with both counts, animates the bars and sends
 * the vote with 0. TopicUpVoteClickListener does the same for acount and sends 1 instead.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.se.model.flownew.TopicDao;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.StartOtherActivity;

class TopicDownVoteClickListener implements View.OnClickListener {
    final RelativeLayout downContainer;
    final ProgressBar downProgress;
    final TextView downRate;
    final TopicDao topic;
    final RelativeLayout upContainer;
    final ProgressBar upProgress;
    final TextView upRate;
    final WebViewDetailViewBinder owner;

    TopicDownVoteClickListener(WebViewDetailViewBinder owner, TopicDao topicDao, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, TextView textView, TextView textView2, ProgressBar progressBar, ProgressBar progressBar2) {
        this.owner = owner;
        this.topic = topicDao;
        this.upContainer = relativeLayout;
        this.downContainer = relativeLayout2;
        this.upRate = textView;
        this.downRate = textView2;
        this.upProgress = progressBar;
        this.downProgress = progressBar2;
    }

    @Override
    public void onClick(View v) {
        // Without a signed-in user, only the login screen opens; no count changes and nothing is
        // sent.
        if (this.owner.activity.accountManager.getUser() == null) {
            StartOtherActivity.startUserThridLoginActivity(this.owner.activity);
            return;
        }
        // The counts change before submitVote is called, so the display does not wait for the
        // request: with acount 12 and dcount 5, the texts show 12 and 6.
        this.topic.dcount++;
        this.topic.isVote = 1L;
        this.upContainer.setVisibility(View.GONE);
        this.downContainer.setVisibility(View.VISIBLE);
        this.upRate.setText(Html.fromHtml(this.topic.adesc + String.format(this.owner.activity.context.getResources().getString(R.string.vote_count), Long.valueOf(this.topic.acount))));
        // Both texts go through Html.fromHtml, so any markup in adesc or dadesc is rendered.
        this.downRate.setText(Html.fromHtml(String.format(this.owner.activity.context.getResources().getString(R.string.boci_vote_count), Long.valueOf(this.topic.dcount)) + this.topic.dadesc));
        this.owner.animateVoteBars(this.upProgress, this.downProgress, this.topic);
        this.owner.submitVote(0, this.topic.topicId);
    }
}
