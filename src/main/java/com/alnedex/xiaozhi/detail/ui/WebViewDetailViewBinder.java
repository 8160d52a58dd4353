/*
 * Implements DetailView for NewsDetailWebViewActivity and fills the page around the web view with
 * data from the detail presenter. It renders a topic vote block whose result bars are sized by
 * each side's share, the RSS source section, the collect and comment buttons, and the related-news
 * list and recommended grid. The load-state callbacks either switch views directly or post
 * messages 104, 105 and 107 to the activity's handler. The click listeners it creates take this
 * binder as their first argument. All work reads and writes activity fields, which must already be
 * bound to views.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.TopicDao;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.detail.DetailView;
import com.alnedex.xiaozhi.detail.adapter.FlowNewsAdapter;
import com.alnedex.xiaozhi.detail.adapter.RecommendAdapter;
import com.alnedex.xiaozhi.detail.presenter.NewsDetailPresenter;

import java.util.ArrayList;

final class WebViewDetailViewBinder implements DetailView {
    /**
     * This field is package-private, unlike the activity fields in the other classes, so
     * same-package code holding the binder can reach the activity.
     */
    final NewsDetailWebViewActivity activity;

    WebViewDetailViewBinder(NewsDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showTopic(final TopicDao tpDao) {
        LinearLayout topicLayout = (LinearLayout) activity.findViewById(R.id.news_topic_layout);
        topicLayout.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.divider_top).setBackgroundColor(activity.context.getResources().getColor(R.color.news_detail_topic_title_color));
        ((TextView) activity.findViewById(R.id.txt_title)).setText(activity.context.getResources().getString(R.string.topic_head_title));
        RelativeLayout topicShare = (RelativeLayout) activity.findViewById(R.id.news_detail_topic_layout);
        topicShare.setVisibility(View.VISIBLE);
        topicShare.setOnClickListener(new TopicShareClickListener(this, tpDao));
        TextView tvTitle = (TextView) activity.findViewById(R.id.txt_topic_tile);
        TextView topic_vote_up = (TextView) activity.findViewById(R.id.btn_topic_agree);
        TextView topic_vote_down = (TextView) activity.findViewById(R.id.btn_topic_disagree);
        RelativeLayout topic_vote_button = (RelativeLayout) activity.findViewById(R.id.select_topic_layout);
        RelativeLayout topic_vote_result = (RelativeLayout) activity.findViewById(R.id.result_topic_layout);
        TextView topic_vote_up_result = (TextView) activity.findViewById(R.id.txt_topic_agree_result);
        TextView topic_vote_down_result = (TextView) activity.findViewById(R.id.txt_topic_diagree_result);
        ProgressBar topic_progress_voteup = (ProgressBar) activity.findViewById(R.id.pro_topic_agree);
        ProgressBar topic_progress_votedown = (ProgressBar) activity.findViewById(R.id.pro_topic_disagree);
        if (tpDao.isVote == 1) {
            topic_vote_button.setVisibility(View.GONE);
            topic_vote_result.setVisibility(View.VISIBLE);
            // vote_count is a format string filled with acount. The combined text is parsed as
            // HTML, so tags in adesc or in the resource are rendered, not shown as text.
            topic_vote_up_result.setText(Html.fromHtml(tpDao.adesc + String.format(activity.context.getResources().getString(R.string.vote_count), tpDao.acount)));
            topic_vote_down_result.setText(Html.fromHtml(String.format(activity.context.getResources().getString(R.string.boci_vote_count), tpDao.dcount) + tpDao.dadesc));
            // Both bars share the screen width minus 30dp. For example, with a width of 1050px,
            // acount 3 and dcount 1, the up bar gets 3*1050/4 = 787 and the down bar 262. Each is
            // then reduced by 2. When sum is 0, the division is skipped: widths stay as laid out
            // and only a log line is written.
            int width = DeviceConfig.getDeviceWidth() - DensityUtils.dp2px(activity.context, 30.0F);
            long sum = tpDao.acount + tpDao.dcount;
            if (sum > 0) {
                RelativeLayout.LayoutParams voteupParams = (RelativeLayout.LayoutParams) topic_progress_voteup.getLayoutParams();
                voteupParams.width = (int) (tpDao.acount * width / sum);
                if (voteupParams.width > 0) {
                    // The 2px trim applies only to non-zero widths, so a side with no votes stays
                    // at 0 instead of going negative.
                    voteupParams.width -= 2;
                }
                topic_progress_voteup.setLayoutParams(voteupParams);
                RelativeLayout.LayoutParams votedownParams = (RelativeLayout.LayoutParams) topic_progress_votedown.getLayoutParams();
                votedownParams.width = (int) (tpDao.dcount * width / sum);
                if (votedownParams.width > 0) {
                    votedownParams.width -= 2;
                }
                topic_progress_votedown.setLayoutParams(votedownParams);
            } else {
                activity.log.i("The vote data is error !!!");
            }
            // The progress values are fixed: the up bar is drawn full and the down bar empty.
            // Their relative sizes come only from the widths set above.
            topic_progress_voteup.setProgress(100);
            topic_progress_votedown.setProgress(0);
        } else {
            topic_vote_button.setVisibility(View.VISIBLE);
            topic_vote_result.setVisibility(View.GONE);
        }
        // An empty title hides the title view; a non-empty one is set without changing its
        // visibility.
        if (TextUtils.isEmpty(tpDao.title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(tpDao.title);
        }
        // A side with an empty description keeps the text from the layout and gets no click
        // listener.
        if (!TextUtils.isEmpty(tpDao.adesc)) {
            topic_vote_up.setText(tpDao.adesc);
            topic_vote_up.setOnClickListener(new TopicUpVoteClickListener(this, tpDao, topic_vote_button, topic_vote_result, topic_vote_up_result, topic_vote_down_result, topic_progress_voteup, topic_progress_votedown));
        }
        if (!TextUtils.isEmpty(tpDao.dadesc)) {
            topic_vote_down.setText(tpDao.dadesc);
            topic_vote_down.setOnClickListener(new TopicDownVoteClickListener(this, tpDao, topic_vote_button, topic_vote_result, topic_vote_up_result, topic_vote_down_result, topic_progress_voteup, topic_progress_votedown));
        }
    }

    @Override
    public void showRss(RssInfo rss) {
        ImageView tvIcon = (ImageView) activity.findViewById(R.id.btn_news_source);
        TextView tvName = (TextView) activity.findViewById(R.id.txt_bottom_tile);
        TextView tvDescribe = (TextView) activity.findViewById(R.id.txt_bottom_subtitle);
        // The section is shown even when rss is null.
        activity.firstSection.setVisibility(View.VISIBLE);
        if (rss != null) {
            if (!StringUtils.isEmpty(rss.url)) {
                GlideImageLoader.getInstance(activity.context).loadImageLoader(activity.context, tvIcon, rss.url, "", R.drawable.subscribe_default_cover);
            } else {
                tvIcon.setImageResource(R.drawable.subscribe_default_cover);
            }
            tvName.setText(rss.name);
            tvDescribe.setText(rss.itr);
            // The icon and the whole section get separate listeners. The icon's listener replaces
            // any the section had for taps on the icon.
            activity.sectionIcon.setOnClickListener(new RssInfoClickListener(this, rss));
            activity.firstSection.setOnClickListener(new RssSubscribeClickListener(this, rss));
        }
    }

    public void submitVote(int option, long newsId) {
        // Looks up the PiflowInfoManager instance keyed by this activity's class name on every
        // call, stores it on the activity, and sends the vote for the option and news id.
        activity.piflowInfoManager = PiflowInfoManager.getInstance(activity.context, NewsDetailWebViewActivity.class.getName());
        activity.piflowInfoManager.voteRequest(option, newsId);
    }

    final void animateVoteBars(ProgressBar topic_progress_voteup, ProgressBar topic_progress_votedown, TopicDao tpDao) {
        // The width calculation is the same as in showTopic: proportional widths with a 2px trim,
        // skipped and logged when sum is 0.
        int width = DeviceConfig.getDeviceWidth() - DensityUtils.dp2px(activity.context, 30.0F);
        long sum = tpDao.acount + tpDao.dcount;
        if (sum > 0) {
            RelativeLayout.LayoutParams voteupParams = (RelativeLayout.LayoutParams) topic_progress_voteup.getLayoutParams();
            voteupParams.width = (int) (tpDao.acount * width / sum);
            if (voteupParams.width > 0) {
                voteupParams.width -= 2;
            }
            topic_progress_voteup.setLayoutParams(voteupParams);
            RelativeLayout.LayoutParams votedownParams = (RelativeLayout.LayoutParams) topic_progress_votedown.getLayoutParams();
            votedownParams.width = (int) (tpDao.dcount * width / sum);
            if (votedownParams.width > 0) {
                votedownParams.width -= 2;
            }
            topic_progress_votedown.setLayoutParams(votedownParams);
        } else {
            activity.log.i("The vote data is error !!!");
        }
        // Animate the bars from 0 to 100 when a handler is available, otherwise split them evenly
        if (activity.handler != null) {
            activity.log.i("start, progress is 0 !!!");
            activity.handler.post(new ProgressAnimator(activity, topic_progress_voteup, topic_progress_votedown, 0, 100));
            // Returning here keeps the proportional widths for the animator, which is posted to
            // run from 0 to 100.
            return;
        }
        // The fallback overwrites the widths just set. Each bar gets half the width minus 2, so
        // 1050px gives 523 each.
        RelativeLayout.LayoutParams voteupParams = (RelativeLayout.LayoutParams) topic_progress_voteup.getLayoutParams();
        voteupParams.width = (width / 2) - 2;
        topic_progress_voteup.setLayoutParams(voteupParams);
        RelativeLayout.LayoutParams votedownParams = (RelativeLayout.LayoutParams) topic_progress_votedown.getLayoutParams();
        votedownParams.width = (width / 2) - 2;
        topic_progress_votedown.setLayoutParams(votedownParams);
        topic_progress_voteup.setProgress(100);
        topic_progress_votedown.setProgress(0);
    }

    @Override
    public void onRefresh() {
        if (activity.webView != null) {
            activity.webView.setVisibility(View.INVISIBLE);
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.gridView.setVisibility(View.GONE);
        activity.relatedContainer.setVisibility(View.GONE);
        activity.handler.sendEmptyMessage(105);
    }

    @Override
    public void showDetail(FlowNewsDetail flowNewsDetail) {
        // The comment loader is built once with commentCallback and newsInfo. Later details only
        // replace the one it holds.
        if (activity.commentLoader == null) {
            activity.commentLoader = new NewsDetailPresenter(activity.context, activity.commentCallback, activity.newsInfo);
        }
        activity.commentLoader.setDetail(flowNewsDetail);
    }

    @Override
    public void onDetailUpdated(FlowNewsDetail flowNewsDetail) {
        // collectFlg 2 means the item is collected: the filled icon is shown and the view's tag is
        // set to true. Any other value shows the outline icon with tag false. The Boolean tag
        // keeps that state on the view itself, and the view is passed to
        // CollectToggleClickListener.
        activity.contentView.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.layout_bottombarcontainer).setVisibility(View.VISIBLE);
        ImageView share_collection = (ImageView) activity.findViewById(R.id.news_collect);
        if (flowNewsDetail.collectFlg == 2) {
            share_collection.setBackgroundResource(R.drawable.hqy_shoucangwenzhang_h);
            share_collection.setTag(true);
        } else {
            share_collection.setBackgroundResource(R.drawable.hqy_shoucang_n);
            share_collection.setTag(false);
        }
        share_collection.setOnClickListener(new CollectToggleClickListener(this, share_collection));
        ImageView share_comment = (ImageView) activity.findViewById(R.id.news_more);
        share_comment.setVisibility(View.VISIBLE);
        share_comment.setOnClickListener(new CommentClickListener(this));
        RelativeLayout.LayoutParams refreshParams = (RelativeLayout.LayoutParams) activity.refreshView.getLayoutParams();
        // The margins are changed on the existing params object without calling setLayoutParams.
        // They take effect on the next layout pass, which the visibility changes above request.
        refreshParams.setMargins(0, DensityUtils.dp2px(activity.context, 48.0F), 0, DensityUtils.dp2px(activity.context, 43.0F));
        // A non-zero iscomm clears the badge text and switches to a plain background. With zero,
        // the badge is left as it was.
        if (flowNewsDetail.iscomm != 0) {
            activity.numberText.setText("");
            activity.numberText.setBackgroundResource(R.color.news_detail_comm_text_bg);
        }
        activity.numberText.setOnClickListener(new CommentEnterClickListener(this, flowNewsDetail));
    }

    @Override
    public void showRelatedNews(ArrayList<FlowNewsinfo> list) {
        this.addHeader();
        activity.firstList.setOnItemClickListener(new RelatedNewsItemClickListener(this, list));
        FlowNewsAdapter firstAdapter = new FlowNewsAdapter(activity.context, list);
        activity.firstList.setAdapter(firstAdapter);
    }

    @Override
    public void onPageSelected(int index) {
        if (activity.newsInfo.cnum < index) {
            activity.newsInfo.cnum = index;
        }
        activity.setCommentBadge(StringUtils.getNum(activity.newsInfo.cnum));
    }

    @Override
    public void showError() {
        activity.handler.sendEmptyMessage(104);
    }

    @Override
    public void hideLoading() {
        activity.showNoData();
    }

    @Override
    public void onBack() {
        if (activity.webView != null) {
            activity.webView.setVisibility(View.INVISIBLE);
        }
        this.onShare();
        activity.handler.sendEmptyMessage(107);
    }

    @Override
    public void showCommentCount(int progress) {
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(progress);
        }
    }

    @Override
    public void onShare() {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollect() {
        if (activity.loadingView.getVisibility() == View.GONE) {
            if (activity.webView != null) {
                activity.webView.setVisibility(View.VISIBLE);
            }
            activity.relatedContainer.setVisibility(View.VISIBLE);
        } else {
            this.hideLoading();
        }
    }

    @Override
    public void onDetailLoaded(FlowNewsDetail flowNewsDetail) {
        activity.gridView.clearFocus();
        activity.relatedAdapter = new RecommendAdapter(activity.context);
        activity.gridView.setAdapter(activity.relatedAdapter);
        activity.gridView.setVisibility(View.VISIBLE);
        activity.gridView.setOnItemClickListener(new NewsItemClickListener(this, flowNewsDetail));
    }

    public void addHeader() {
        // Inflated once and cached in firstDivider. Unlike the other headers, it also recolours
        // its top divider. It is added as a header that cannot be selected.
        if (activity.firstDivider == null) {
            activity.firstDivider = LayoutInflater.from(activity.context).inflate(R.layout.sliding_view_divider, null);
            TextView titleView = (TextView) activity.firstDivider.findViewById(R.id.txt_title);
            titleView.setText(activity.getResources().getString(R.string.related_text));
            activity.firstDivider.findViewById(R.id.divider_top).setBackgroundColor(activity.context.getResources().getColor(R.color.news_detail_all_commend_title_color));
            activity.firstList.addHeaderView(activity.firstDivider, null, false);
        }
    }
}
