/*
 * Vertical page that shows a news article's body, a share grid, a recommendation list and a short
 * comment preview, along with a loading or refresh state. Construction inflates the layout, checks
 * the network once and binds the views, then either starts the loading animation or shows a
 * network error on the refresh text. The activity then calls showNewsDetail when content arrives,
 * or showRefreshView or showOverdue when it does not. showComments and addComment keep a preview
 * of at most three comments, with a "more comments" footer added at the bottom of the page. The
 * static getters let the separately defined listener classes read this page's state.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.FlowNewsBlock;
import com.alnedex.se.model.FlowNewsDetail;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.account.Comment;
import com.alnedex.se.model.account.User;
import com.alnedex.se.model.multimedia.Imgs;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.widget.NonScrollableListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentAdapter;
import unnamed.MoreCommentsClickListener;
import unnamed.RecommendItemClickListener;
import unnamed.RecommendListAdapter;
import unnamed.RefreshClickListener;
import unnamed.ShareGridAdapter;
import unnamed.ShareItemClickListener;

/**
 * 新闻详情页
 * <p/>
 * 用来显示新闻内容,推荐与评论
 */
public class NewsDetailPage extends LinearLayout {

    /**
     * 加载动画
     */
    public AnimationDrawable loadingAnimation;
    private TextView shareAlterText;
    private GridView shareGrid;
    private ShareGridAdapter shareAdapter;
    private RelativeLayout commentTitle;
    private View commentDivider;
    private NonScrollableListView commentList;
    private CommentAdapter commentAdapter;
    private TextView refreshText;
    private View recommendDivider;
    private RelativeLayout recommendTitle;
    private NonScrollableListView recommendList;
    private RecommendListAdapter recommendAdapter;
    private LayoutInflater inflater;
    private NewsDetailActivity activity;
    private NewsDetailContent detailContent;
    /**
     * Holds the list built by the latest addComment: the adapter's comments with the new one at
     * the front.
     */
    private List<Comment> comments;
    /**
     * 加载图片
     */
    private ImageView loadImage;
    /**
     * Null until showNewsDetail runs, and set again on every later call.
     */
    private FlowNewsinfo newsInfo;
    /**
     * 评论底部视图
     */
    private View commentFootView = null;
    private PiAccountManager accountManager = null;
    private FlowNewsDetail newsDetail = null;
    private ArrayList<String> textList = new ArrayList<String>();
    private ArrayList<Imgs> imgs = null;
    /**
     * 网络状态
     */
    private Boolean networkAvailable = true;

    /**
     * 新闻详情的子页面框架类
     */
    public NewsDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException unless the context is a NewsDetailActivity, so the
        // page can only be created inside that activity.
        activity = (NewsDetailActivity) context;
        initPage();
    }

    /**
     * 新闻详情的子页面框架类
     */
    public NewsDetailPage(Context context) {
        super(context);
        activity = (NewsDetailActivity) context;
        initPage();
    }

    /**
     * 新闻详情的子页面框架类
     */
    public NewsDetailPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (NewsDetailActivity) context;
        initPage();
    }

    // 供监听器类读取页面状态
    public static Boolean isNetworkAvailable(NewsDetailPage page) {
        return page.networkAvailable;
    }

    public static ImageView getLoadImage(NewsDetailPage page) {
        return page.loadImage;
    }

    public static TextView getRefreshText(NewsDetailPage page) {
        return page.refreshText;
    }

    public static NewsDetailActivity getActivity(NewsDetailPage page) {
        return page.activity;
    }

    public static FlowNewsinfo getNewsInfo(NewsDetailPage page) {
        return page.newsInfo;
    }

    /**
     * 用户收到不同步骤返回的数据要显示的不同评论View
     */
    private void updateCommentFooter(int step) {
        // Step codes: 0 hides the comment title and divider, 1 changes nothing, 2 appends a "more
        // comments" footer, 3 removes the tracked footer; any other value is ignored.
        switch (step) {
            case 0:    // 无评论可以加载
                hideCommentSection();
                break;
            case 1:    // 评论不足3条
                break;
            case 2:    // 评论不少于3条   显示更多评论
                commentFootView =
                        inflate(activity, R.layout.news_detail_check_comm_title,
                                null);
                TextView textView =
                        (TextView) commentFootView.findViewById(R.id.item_title_text);
                textView.setText(activity.getString(R.string
                        .news_detail_more_commend_foot));
                textView.setOnClickListener(new MoreCommentsClickListener(this));
                // addView appends after all existing children, so the footer lands at the very
                // bottom of this vertical page.
                addView(commentFootView);
                break;
            case 3:    // 进行评论加载操作,移除底部视图
                // Needed because step 3 can run before any footer exists, for example on the first
                // addComment when fewer than three comments were shown.
                if (commentFootView != null) {
                    removeView(commentFootView);
                }
                break;
        }
    }


    /**
     * 初始化视图
     */
    private void initPage() {
        setOrientation(LinearLayout.VERTICAL);
        inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.news_detail_page, this);
        // Read before bindViews, because bindViews uses it to choose between the animation and the
        // error text.
        networkAvailable =
                NetWorkUtil.isNetworkAvailable(activity);
        bindViews();
    }


    /**
     * 绑定相应布局与控件
     */
    private void bindViews() {
        detailContent =
                (NewsDetailContent) findViewById(R.id.detail_content_id);
        shareAlterText =
                (TextView) findViewById(R.id.share_alter_id);

        shareGrid = (GridView) findViewById(R.id.mShareGrid);
        // newsInfo is still null at this point; showNewsDetail passes the real item later through
        // setNewsInfo.
        commentAdapter = new CommentAdapter(activity, newsInfo);
        shareAdapter = new ShareGridAdapter(activity);
        shareGrid.setAdapter(shareAdapter);
        recommendDivider =
                findViewById(R.id.mRecommentDivider);
        recommendTitle =
                (RelativeLayout) findViewById(R.id.mRecommentTitle);
        recommendList = (NonScrollableListView) findViewById(R.id
                .mRecommentList);
        commentTitle = (RelativeLayout) findViewById(R.id.mCommentTitle);
        commentDivider = findViewById(R.id.mCommentDivider);
        commentList =
                (NonScrollableListView) findViewById(R.id.mCommentList);
        commentList.setEnabled(false);
        loadImage =
                (ImageView) findViewById(R.id.load_image_id);
        loadImage.setBackgroundResource(R.anim.loading_xiaozhi);
        // Reads back the background that was just set; the cast assumes that resource inflates to
        // an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) loadImage.getBackground();
        refreshText =
                (TextView) findViewById(R.id.refresh_image_id);
        refreshText.setOnClickListener(new RefreshClickListener(this));
        if (networkAvailable) {
            loadingAnimation.start();
        } else {
            loadImage.setVisibility(GONE);
            refreshText.setText(R.string.network_exception);
            refreshText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 隐藏加载动画与内容,显示刷新视图
     */
    public void showRefreshView() {
        loadImage.setVisibility(GONE);
        refreshText.setVisibility(View.VISIBLE);
        loadingAnimation.stop();
        // Unlike showOverdue, this also hides the article body.
        detailContent.setVisibility(GONE);
    }

    /**
     * 显示出推荐列表的视图
     */
    public void showRecommendList(FlowNewsDetail newsDetail) {


        // The parameter shadows the newsDetail field; only the argument is used here.
        ArrayList<FlowNewsBlock> newsBlockList =
                newsDetail.getRecommendList();
        ArrayList<FlowNewsinfo> newsList =
                new ArrayList<FlowNewsinfo>();
        // Blocks are flattened in order: blocks holding 2 and 3 items give 5 entries, with the
        // first block's items at positions 0 and 1.
        if (newsBlockList != null) {
            for (int i = 0; i < newsBlockList.size(); i++) {
                newsList.addAll(newsBlockList.get(i)
                        .getNewsinfos());
            }
        }
        if (newsList.size() == 0) {
            // A null or empty result leaves the recommendation title and divider as the layout set
            // them.
            return;
        }
        showRecommendSection();
        recommendAdapter = new RecommendListAdapter(activity, newsList);
        recommendList.setAdapter(recommendAdapter);
        // The listener gets the same flattened list that the adapter uses, so a clicked position
        // indexes straight into newsList.
        recommendList.setOnItemClickListener(new RecommendItemClickListener(this,
                newsList));

    }

    public void showNewsDetail(FlowNewsinfo item, FlowNewsDetail detail) {
        // Both fields are overwritten even with null, so getNewsInfo returns whatever this call
        // was given.
        newsInfo = item;
        newsDetail = detail;
        commentAdapter.setNewsInfo(item);
        // The loading view is replaced by content only when both item and detail are non-null;
        // binding and recommendations need a non-null detail, sharing always runs.
        if (detail != null && item != null) {
            loadImage.setVisibility(GONE);
            refreshText.setVisibility(GONE);
            loadingAnimation.stop();
            detailContent.setVisibility(View.VISIBLE);
        }
        if (detail != null) {
            detailContent.bindDetail(detail, item);
            showRecommendList(detail);
        }
        shareAlterText.setVisibility(View.VISIBLE);
        shareGrid.setVisibility(View.VISIBLE);
        shareGrid.setOnItemClickListener(new ShareItemClickListener(this,
                detail, item));

    }


    /**
     * Shows a comment the local user just posted without reloading: the old footer is removed
     * first (step 3) so that showComments can add a fresh one.
     */
    public void addComment(String content) {
        // 更新评论列表
        showCommentSection();
        updateCommentFooter(3);
        Comment cmt = new Comment();
        accountManager =
                PiAccountManager.getInstance(
                        activity.getApplicationContext(),
                        NewsDetailActivity.class.getName());
        // With no signed-in user, the name and avatar fields keep the defaults of a new Comment.
        User user = accountManager.getUser(activity);

        if (user != null) {
            cmt.uName = user.getNickName();
            cmt.uHurl = user.getHeadurl();
        }

        cmt.content = content;
        // Time in whole seconds: 1,700,000,000,123 ms becomes 1,700,000,000.
        cmt.tm = System.currentTimeMillis() / 1000;
        cmt.iup = 1;
        comments = commentAdapter.getComments();
        if (comments == null) {
            comments = new ArrayList<Comment>();
        }
        // Index 0 puts the new comment first. For example, 3 listed comments plus this one make 4,
        // so showComments shows the newest 3 and adds the footer.
        comments.add(0, cmt);
        showComments(comments);
        commentList.requestFocus();
    }

    /**
     * cmtSize is taken before truncation, so the footer reflects the full count: 5 shows the first
     * 3 with a footer, 3 shows all 3 with a footer, 2 shows both with no footer, and 0 hides the
     * section.
     */
    public void showComments(List<Comment> comments) {
        setOrientation(LinearLayout.VERTICAL);
        showCommentSection();
        List<Comment> lst = new ArrayList<Comment>();
        int cmtSize = comments.size();
        if (cmtSize == 0) {
            // The section was just made visible and is hidden again here; the later step 1 leaves
            // it hidden.
            updateCommentFooter(0);
        } else if (cmtSize > 3) {
            lst.add(comments.get(0));
            lst.add(comments.get(1));
            lst.add(comments.get(2));
            comments = lst;
        }

        commentAdapter.setComments(comments);
        // Setting the adapter again makes the list pick up the new contents.
        commentList.setAdapter(commentAdapter);
        commentList.setEnabled(false);
        clearFocus();
        // Compares the original size, not the truncated list, so exactly three comments still get
        // the footer.
        if (cmtSize < 3) {
            updateCommentFooter(1);
        } else {
            updateCommentFooter(2);
        }

    }

    public void hideCommentSection() {
        commentTitle.setVisibility(View.GONE);
        commentDivider.setVisibility(View.GONE);
    }

    public void showCommentSection() {
        commentTitle.setVisibility(View.VISIBLE);
        commentDivider.setVisibility(View.VISIBLE);
    }

    public void showRecommendSection() {
        recommendTitle.setVisibility(View.VISIBLE);
        recommendDivider.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新详情内容
     */
    public void refreshContent() {
        // Only the body view reloads; the recommendation, comment and share views are left as they
        // are.
        detailContent.reloadContent();
    }

    public void showOverdue() {
        // If the animation was never obtained, the call does nothing. Otherwise it shows the
        // expired message, leaving the body's visibility unchanged.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadImage.setVisibility(GONE);
            refreshText.setText(getResources().getString(R.string
                    .news_detail_overdue));
            refreshText.setVisibility(View.VISIBLE);
        }
    }
}
