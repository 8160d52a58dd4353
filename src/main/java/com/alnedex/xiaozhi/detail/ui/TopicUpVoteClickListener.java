/*
 * Click handler that records a vote on the topic's acount side. For a signed-in user it raises
 * acount, sets isVote to 1, rebuilds both count texts, animates the bars and sends the vote with
 * 1. TopicDownVoteClickListener does the same for dcount and sends 0.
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

class TopicUpVoteClickListener implements View.OnClickListener {
    final RelativeLayout downContainer;
    final ProgressBar downProgressbar;
    final TextView downRate;
    final TopicDao topic;
    final RelativeLayout upContainer;
    final ProgressBar upProgressbar;
    final TextView upRate;
    final WebViewDetailViewBinder owner;

    TopicUpVoteClickListener(WebViewDetailViewBinder owner, TopicDao topicDao, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, TextView textView, TextView textView2, ProgressBar progressBar, ProgressBar progressBar2) {
        this.owner = owner;
        this.topic = topicDao;
        this.upContainer = relativeLayout;
        this.downContainer = relativeLayout2;
        this.upRate = textView;
        this.downRate = textView2;
        this.upProgressbar = progressBar;
        this.downProgressbar = progressBar2;
    }

    @Override
    public void onClick(View v) {
        // Without a signed-in user, only the login screen opens, so the topic keeps its counts and
        // no vote is sent.
        if (this.owner.activity.accountManager.getUser() == null) {
            StartOtherActivity.startUserThridLoginActivity(this.owner.activity);
            return;
        }
        // The local count changes first, so the text shows the new total at once: acount 12
        // becomes 13 in the vote_count text.
        this.topic.acount++;
        this.topic.isVote = 1L;
        // The voting buttons hide and the result view shows.
        this.upContainer.setVisibility(View.GONE);
        this.downContainer.setVisibility(View.VISIBLE);
        this.upRate.setText(Html.fromHtml(this.topic.adesc + String.format(this.owner.activity.context.getResources().getString(R.string.vote_count), Long.valueOf(this.topic.acount))));
        // Here the description is added to the formatted result, not to the format string, so a
        // percent sign in dadesc stays plain text.
        this.downRate.setText(Html.fromHtml(String.format(this.owner.activity.context.getResources().getString(R.string.boci_vote_count), Long.valueOf(this.topic.dcount)) + this.topic.dadesc));
        // animateVoteBars is handed the topic after its count has changed, and submitVote runs
        // last with code 1 and the topicId.
        this.owner.animateVoteBars(this.upProgressbar, this.downProgressbar, this.topic);
        this.owner.submitVote(1, this.topic.topicId);
    }
}
