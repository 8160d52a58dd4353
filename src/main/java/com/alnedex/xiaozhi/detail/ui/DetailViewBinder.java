/*
 * Renders each stage of the news detail page into NewsDetailActivity's views as the presenter
 * reports it. showDetail and onDetailUpdated bind the article body and bottom bar, and showTopic
 * builds the vote card, handing the vote listeners the views they update. showRss fills the source
 * strip, while onDetailLoaded and showRelatedNews set up the recommend grid and related list.
 * Several methods only post numbered messages to activity.handler, so the real work runs there.
 * The likeController and relatedEmptyView are created lazily on the activity and reused, and the
 * vote listeners call back into sendVote and updateVoteBars.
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
import com.alnedex.xiaozhi.widget.RoundImageView3;

import java.util.ArrayList;

class DetailViewBinder implements DetailView
{
    /**
     * Every view and controller this binder touches is reached through this activity, and the
     * listeners it creates reach it through their outer field.
     */
    final NewsDetailActivity activity;

    DetailViewBinder(NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBack()
    {
    }

    /**
     * 显示话题
     */
    @SuppressWarnings("deprecation")
    @Override
    public void showTopic(final TopicDao topic)
    {
        // Shows the topic card and titles its divider header. Views are looked up by id on each
        // call, so calling again rebinds the same views and replaces their listeners.
        LinearLayout topicParent = (LinearLayout) activity.findViewById(R.id.news_topic_layout);
        topicParent.setVisibility(View.VISIBLE);

        View divider = activity.findViewById(R.id.divider_top);
        divider.setBackgroundColor(activity.context.getResources().getColor(R.color.bottom_bar_title_color));

        TextView title = (TextView) activity.findViewById(R.id.txt_title);
        title.setText(activity.context.getResources().getString(R.string.topic_head_title));

        RelativeLayout topicLayout = (RelativeLayout) activity.findViewById(R.id.news_detail_topic_layout);
        topicLayout.setVisibility(View.VISIBLE);
        // Tapping the card body opens the topic's own detail page through TopicClickListener.
        topicLayout.setOnClickListener(new TopicClickListener(this, topic));

        final TextView txt_topic_tile = (TextView) activity.findViewById(R.id.txt_topic_tile);
        final TextView btn_topic_agree = (TextView) activity.findViewById(R.id.btn_topic_agree);
        final TextView btn_topic_disagree = (TextView) activity.findViewById(R.id.btn_topic_disagree);

        final RelativeLayout select_topic_layout = (RelativeLayout) activity.findViewById(R.id.select_topic_layout);
        final RelativeLayout result_topic_layout = (RelativeLayout) activity.findViewById(R.id.result_topic_layout);

        final TextView txt_topic_agree_result = (TextView) activity.findViewById(R.id.txt_topic_agree_result);
        final TextView txt_topic_diagree_result = (TextView) activity.findViewById(R.id.txt_topic_diagree_result);

        final ProgressBar pro_topic_agree = (ProgressBar) activity.findViewById(R.id.pro_topic_agree);
        final ProgressBar pro_topic_disagree = (ProgressBar) activity.findViewById(R.id.pro_topic_disagree);

        // isVote 1, which the vote listeners set after a vote, shows the result layout instead of
        // the choice buttons and sizes the bars at once without animation.
        if (topic.isVote == 1)
        {
            select_topic_layout.setVisibility(View.GONE);
            result_topic_layout.setVisibility(View.VISIBLE);
            String topNoClickSRC = topic.adesc + String.format(activity.context.getResources().getString(R.string.vote_count), topic.acount);
            txt_topic_agree_result.setText(Html.fromHtml(topNoClickSRC));
            String bociNoClickSRC = String.format(activity.context.getResources().getString(R.string.boci_vote_count), topic.dcount) + topic.dadesc;
            txt_topic_diagree_result.setText(Html.fromHtml(bociNoClickSRC));
            // Both bars share the screen width less 30dp in proportion to their votes. At 1080px
            // and 3x density that is 990px. With 30 agree and 10 disagree, the widths are 742 and
            // 247, then trimmed by 2px to 740 and 245.
            int iWidth = DeviceConfig.getDeviceWidth() - DensityUtils.dp2px(activity.context, 30);
            long iTotal = topic.acount + topic.dcount;
            // A zero total would divide by zero, so the widths are left as they were and only a
            // log line is written.
            if (iTotal > 0)
            {
                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) pro_topic_agree.getLayoutParams();
                ll.width = (int) (topic.acount * iWidth / iTotal);

                // The 2px trim applies only to a non-zero width, so a side with no votes stays at
                // 0.
                if (ll.width > 0)
                    ll.width = ll.width - 2;
                pro_topic_agree.setLayoutParams(ll);

                RelativeLayout.LayoutParams bociLl = (RelativeLayout.LayoutParams) pro_topic_disagree.getLayoutParams();
                bociLl.width = (int) (topic.dcount * iWidth / iTotal);
                if (bociLl.width > 0)
                    bociLl.width = bociLl.width - 2;
                pro_topic_disagree.setLayoutParams(bociLl);
            }
            else
            {
                activity.log.i("The vote data is error !!!");
            }
            pro_topic_agree.setProgress(100);
            pro_topic_disagree.setProgress(0);
        }
        else
        {
            select_topic_layout.setVisibility(View.VISIBLE);
            result_topic_layout.setVisibility(View.GONE);
        }
        // 标题
        if (TextUtils.isEmpty(topic.title))
        {
            // An empty title hides the title view. A non-empty title is set, but the view's
            // visibility is left unchanged.
            txt_topic_tile.setVisibility(View.GONE);
        }
        else
        {
            txt_topic_tile.setText(topic.title);
        }
        // 正方
        if (!TextUtils.isEmpty(topic.adesc))
        {
            // Each vote button gets a text and listener only when its side's description is
            // non-empty. Both listeners receive the same views, so either can switch the card to
            // results.
            btn_topic_agree.setText(topic.adesc);
            btn_topic_agree.setOnClickListener(new AgreeVoteClickListener(this, topic, select_topic_layout,
                            result_topic_layout, txt_topic_agree_result, txt_topic_diagree_result, pro_topic_agree,
                            pro_topic_disagree));
        }
        // 反方
        if (!TextUtils.isEmpty(topic.dadesc))
        {
            btn_topic_disagree.setText(topic.dadesc);
            btn_topic_disagree.setOnClickListener(new DisagreeVoteClickListener(this, topic, select_topic_layout,
                            result_topic_layout, txt_topic_agree_result, txt_topic_diagree_result, pro_topic_agree,
                            pro_topic_disagree));
        }
    }

    /**
     * Gets the PiflowInfoManager instance keyed by NewsDetailActivity's class name, stores it on
     * the activity and sends the vote. voteType is 1 from the agree listener and 0 from the
     * disagree listener.
     */
    public void sendVote(int voteType, long topicId)
    {
        activity.piflowInfoManager = PiflowInfoManager.getInstance(activity.context, NewsDetailActivity.class.getName());
        activity.piflowInfoManager.voteRequest(voteType, topicId);
    }

    /**
     * Resizes both bars with the same formula as showTopic, then finishes them. With a handler it
     * posts a ProgressAnimation from 0 to 100. Without one it sets both bars to half the width
     * less 2px, with progress 100 and 0. Callers must update acount or dcount first, as the vote
     * listeners do.
     */
    @SuppressWarnings("deprecation")
    final void updateVoteBars(ProgressBar pro_topic_agree, ProgressBar pro_topic_disagree, TopicDao topic)
    {
        int iWidth = DeviceConfig.getDeviceWidth() - DensityUtils.dp2px(activity.context, 30);
        long iTotal = topic.acount + topic.dcount;
        if (iTotal > 0)
        {
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) pro_topic_agree.getLayoutParams();
            ll.width = (int) (topic.acount * iWidth / iTotal);

            if (ll.width > 0)
                ll.width = ll.width - 2;
            pro_topic_agree.setLayoutParams(ll);

            RelativeLayout.LayoutParams bociLl = (RelativeLayout.LayoutParams) pro_topic_disagree.getLayoutParams();
            bociLl.width = (int) (topic.dcount * iWidth / iTotal);
            if (bociLl.width > 0)
                bociLl.width = bociLl.width - 2;
            pro_topic_disagree.setLayoutParams(bociLl);
        }
        else
        {
            activity.log.i("The vote data is error !!!");
        }

        if (activity.handler != null)
        {
            activity.log.i("start, progress is 0 !!!");
            // A posted runnable runs after the current click handling returns, so the animation
            // starts on the next handler turn.
            activity.handler.post(new ProgressAnimation(activity, pro_topic_agree, pro_topic_disagree, 0, 100));
        }
        else
        {
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) pro_topic_agree.getLayoutParams();
            ll.width = iWidth / 2 - 2;
            pro_topic_agree.setLayoutParams(ll);

            RelativeLayout.LayoutParams ll2 = (RelativeLayout.LayoutParams) pro_topic_disagree.getLayoutParams();
            ll2.width = iWidth / 2 - 2;
            pro_topic_disagree.setLayoutParams(ll2);

            pro_topic_agree.setProgress(100);
            pro_topic_disagree.setProgress(0);
        }
    }

    /**
     * 显示rss
     */
    @Override
    public void showRss(final RssInfo info)
    {
        // Fills the source strip in the bottom bar. The icon falls back to the default cover when
        // the URL is empty, and name and itr fill the title and subtitle.
        RoundImageView3 imageIcon = (RoundImageView3) activity.findViewById(R.id.btn_news_source);
        TextView txtTitle = (TextView) activity.findViewById(R.id.txt_bottom_tile);
        TextView txtSubTitle = (TextView) activity.findViewById(R.id.txt_bottom_subtitle);

        activity.bottomBar.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(info.url))
        {
            GlideImageLoader.getInstance(activity.context).loadImageLoader(activity.context, imageIcon, info.url, "", R.drawable.subscribe_default_cover);
        }
        else
        {
            imageIcon.setImageResource(R.drawable.subscribe_default_cover);
        }
        txtTitle.setText(info.name);
        txtSubTitle.setText(info.itr);
        // The same info backs both listeners. Tapping shareIcon syncs it through the comment
        // controller, and tapping shareBar opens its RSS detail page.
        activity.shareIcon.setOnClickListener(new RssItemClickListener(this, info));
        activity.shareBar.setOnClickListener(new RssSubscribeClickListener2(this, info));
    }

    /**
     * 显示推荐
     */
    @Override
    public void onDetailLoaded(final FlowNewsDetail detail)
    {
        // Installs a fresh RecommendAdapter on each call. RecommendItemClickListener passes the
        // tapped grid position and this detail's surl to ShareHelper.shareNews.
        if (activity.imageGrid != null)
        {
            activity.gridAdapter = new RecommendAdapter(activity.context);
            activity.imageGrid.setAdapter(activity.gridAdapter);
            activity.imageGrid.setVisibility(View.VISIBLE);
            activity.imageGrid.setOnItemClickListener(new RecommendItemClickListener(this, detail));
        }
    }

    /**
     * 显示关联资讯
     */
    @Override
    public void showRelatedNews(final ArrayList<FlowNewsinfo> list)
    {
        if (activity.relatedList != null)
        {
            // The header is added before setAdapter, which older Android ListView versions
            // require. The item listener subtracts one from each position to skip it.
            addRelatedHeader();

            activity.relatedList.setOnItemClickListener(new NewsListItemClickListener(this, list));
            FlowNewsAdapter newsAdapter = new FlowNewsAdapter(activity.context, list);
            activity.relatedList.setAdapter(newsAdapter);
        }
    }

    @Override
    public void showError()
    {
        // activity.handler must be set here, since it is used without a null check; the bottom bar
        // is hidden only when it exists.
        activity.handler.sendEmptyMessage(104);

        if (activity.bottomBar != null)
        {
            activity.bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading()
    {
        activity.handler.sendEmptyMessage(105);
    }

    @Override
    public void onCollect()
    {
    }

    @Override
    public void showCommentCount(int progress)
    {
        activity.handler.sendEmptyMessage(103);
    }

    /**
     * 显示新闻内容
     */
    @Override
    public void showDetail(final FlowNewsDetail detail)
    {
        // The like controller is built on first use from the activity's likeListener and newsInfo,
        // then reused. Each call hands it the new detail before the content view binds it.
        if (activity.likeController == null)
        {
            activity.likeController = new NewsDetailPresenter(activity.context, activity.likeListener, activity.newsInfo);
        }
        activity.likeController.setDetail(detail);
        activity.contentView.bindDetail(detail, activity.newsInfo);
        activity.contentView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示底部栏
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onDetailUpdated(final FlowNewsDetail detail)
    {
        activity.bottomDivider.setVisibility(View.VISIBLE);

        View bottomBarContainer = activity.findViewById(R.id.layout_bottombarcontainer);
        bottomBarContainer.setVisibility(View.VISIBLE);

        ImageView shareIcon = (ImageView) activity.findViewById(R.id.news_collect);
        // collectFlg 2 starts the icon pressed with tag true, and any other value starts it normal
        // with tag false. CollectClickListener reads and flips this tag.
        if (detail.collectFlg == 2)
        {
            shareIcon.setBackgroundResource(R.drawable.btn_collect_pressed);
            shareIcon.setTag(true);
        }
        else
        {
            shareIcon.setBackgroundResource(R.drawable.btn_collect_normal);
            shareIcon.setTag(false);
        }
        shareIcon.setOnClickListener(new CollectClickListener(this, shareIcon));

        ImageView moreIcon = (ImageView) activity.findViewById(R.id.news_more);
        moreIcon.setVisibility(View.VISIBLE);
        moreIcon.setOnClickListener(new BottomBarClickListener(this));

        // Keep the refresh view clear of the top bar and the bottom bar
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) activity.refreshView.getLayoutParams());
        // The bottom margin is 30 + 13 = 43dp and the top margin is 48dp, which at 3x density is
        // 129px and 144px.
        int bottomBarHeight = DensityUtils.dp2px(activity.context,30 + 13);
        layoutParams.setMargins(0, DensityUtils.dp2px(activity.context,48), 0, bottomBarHeight);

        // When iscomm is not 0 the count text is blanked and given a plain background. Its click
        // listener is still set, and CommentClickListener2 then shows the toast.
        if (detail.iscomm != 0)
        {
            activity.commNumText.setText("");
            activity.commNumText.setBackgroundResource(R.color.news_detail_comm_text_bg);
        }

        activity.commNumText.setOnClickListener(new CommentClickListener2(this, detail));
    }

    /**
     * 评论数量
     */
    @Override
    public void onPageSelected(int num)
    {
        // Keeps the larger of the stored and reported counts, as
        // CommentPanelHandler.updateCommentCount does. A reported 4 against a stored 9 keeps 9.
        if (activity.newsInfo.cnum < num)
        {
            activity.newsInfo.cnum = num;
        }
        activity.setCommNum(StringUtils.getNum(activity.newsInfo.cnum));
    }

    @Override
    public void onRefresh()
    {
        activity.handler.sendEmptyMessage(102);
    }

    @Override
    public void onShare()
    {
        // The content view is made visible right away, without waiting for message 106 to be
        // handled.
        activity.handler.sendEmptyMessage(106);
        activity.contentView.setVisibility(View.VISIBLE);
    }

    void addRelatedHeader()
    {
        // Inflated once and cached in relatedEmptyView, so repeated showRelatedNews calls leave a
        // single non-selectable header.
        if (activity.relatedEmptyView == null)
        {
            activity.relatedEmptyView = LayoutInflater.from(activity.context).inflate(R.layout.sliding_view_divider, null);
            TextView title = (TextView) activity.relatedEmptyView.findViewById(R.id.txt_title);
            title.setText(activity.getResources().getString(R.string.related_text));
            View divider = activity.relatedEmptyView.findViewById(R.id.divider_top);
            divider.setBackgroundColor(activity.context.getResources().getColor(R.color.circle_bottom_background));
            activity.relatedList.addHeaderView(activity.relatedEmptyView, null, false);
        }
    }
}
