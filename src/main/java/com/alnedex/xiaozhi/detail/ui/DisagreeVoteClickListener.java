/*
 * Handles a tap on the disagree side of a topic vote, mirroring the agree listener. Without a
 * logged-in user it opens the third-party login screen and changes nothing. Otherwise it adds one
 * to dcount, marks the topic voted, and switches from the choice layout to the result layout. It
 * then redraws both result texts and bars through updateVoteBars and sends vote type 0.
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

class DisagreeVoteClickListener implements View.OnClickListener
{
    final DetailViewBinder outer;
    final TopicDao topic;
    /**
     * r1 is showTopic's select layout and r2 its result layout; the agree listener for the same
     * topic holds the same views.
     */
    final RelativeLayout r1;
    final RelativeLayout r2;
    final TextView txt_topic_agree_result;
    final TextView txt_topic_diagree_result;
    final ProgressBar pro_topic_agree;
    final ProgressBar pro_topic_disagree;

    DisagreeVoteClickListener(DetailViewBinder outer, TopicDao topic, RelativeLayout r1, RelativeLayout r2, TextView txt_topic_agree_result, TextView txt_topic_diagree_result, ProgressBar pro_topic_agree, ProgressBar pro_topic_disagree)
    {
        this.outer = outer;
        this.topic = topic;
        this.r1 = r1;
        this.r2 = r2;
        this.txt_topic_agree_result = txt_topic_agree_result;
        this.txt_topic_diagree_result = txt_topic_diagree_result;
        this.pro_topic_agree = pro_topic_agree;
        this.pro_topic_disagree = pro_topic_disagree;
    }

    @Override
    public void onClick(View v)
    {
        // 反方
        if (outer.activity.piAccountManager.getUser() == null)
        {
            StartOtherActivity.startUserThridLoginActivity(outer.activity);
        }
        else
        {
            // Counts change before updateVoteBars reads them. For example, 4 agree and 6 disagree
            // become 4 and 7, so the bars split a total of 11.
            topic.dcount = topic.dcount + 1;
            topic.isVote = 1;
            r1.setVisibility(View.GONE);
            r2.setVisibility(View.VISIBLE);

            String topNoClickSRC = topic.adesc + String.format(outer.activity.context.getResources().getString(R.string.vote_count), topic.acount);
            txt_topic_agree_result.setText(Html.fromHtml(topNoClickSRC));
            // The disagree text puts the formatted count before the description, the reverse of
            // the agree text.
            String boNoClickSRC = String.format(outer.activity.context.getResources().getString(R.string.boci_vote_count), topic.dcount) + topic.dadesc;
            txt_topic_diagree_result.setText(Html.fromHtml(boNoClickSRC));

            outer.updateVoteBars(pro_topic_agree, pro_topic_disagree, topic);

            // 传给服务器
            outer.sendVote(0, topic.topicId);
        }
    }
}
