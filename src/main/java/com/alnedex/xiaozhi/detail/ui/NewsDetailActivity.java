/*
 * Shows one news item passed in through the launching intent: title, source and time fields, a
 * comment count badge, a banner ad and a pull-to-refresh container. Three presenters
 * (NewsDetailPresenter, NewsDetailLoader and CommentPresenter) are each paired with a listener
 * object and built with newsInfo. For that reason the extras are read before any view or presenter
 * exists. Only when newsInfo is present does onCreate bind the text fields, register the comment
 * count receiver and start a NewsDetailRefreshTask thread; otherwise it sends handler message 103.
 * Every stop reports reading time and touch count. onDestroy unregisters each receiver and
 * observer, drops handler work and releases the presenters.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.alnedex.adse.adView.BannerAdView;
import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.Utils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.action.InOutPiflowScreenData;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.common.CommonUtil;
import com.alnedex.xiaozhi.detail.BottomBarCallback;
import com.alnedex.xiaozhi.detail.CommentCallback;
import com.alnedex.xiaozhi.detail.DetailView;
import com.alnedex.xiaozhi.detail.presenter.CommentPresenter;
import com.alnedex.xiaozhi.detail.presenter.NewsDetailLoader;
import com.alnedex.xiaozhi.detail.presenter.NewsDetailPresenter;
import com.alnedex.xiaozhi.detail.ui.view.LoadMoreListener;
import com.alnedex.xiaozhi.detail.ui.view.NewsDetailContent;
import com.alnedex.xiaozhi.detail.ui.view.NewsDetailHeader;
import com.alnedex.xiaozhi.detail.ui.view.PullToRefreshView;
import com.alnedex.xiaozhi.detail.ui.view.RefreshListener;
import com.alnedex.xiaozhi.main.MainHomeActivity;
import com.alnedex.xiaozhi.widget.BadgeView;
import com.alnedex.xiaozhi.widget.LoadingAnimationView;
import com.alnedex.xiaozhi.widget.NonScrollableListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class NewsDetailActivity extends BaseActivity implements RefreshListener, LoadMoreListener {
    Context context = null;
    /**
     * Comes from the "extra_info" extra and is null when that extra is absent, in which case
     * bindNewsData never runs and no count receiver is created.
     */
    FlowNewsinfo newsInfo = null;
    /**
     * List position from "extra_position" (default 0), sent back unchanged in the back-key
     * broadcast.
     */
    int position;
    /**
     * Source class name from "extra_class". It is null when the extra is absent, which suppresses
     * the back-key broadcast. onStop maps it to a tab.
     */
    String className = "";
    /**
     * From "extra_news_push_flag", default 0. A value of 3 triggers push-open analytics and
     * feedback, and any non-zero value makes the back key also open MainHomeActivity.
     */
    int pushFlag = 0;
    int pendingPosition = 0;
    /**
     * One-shot request from "isOpenCommDialog": the first onResume that sees it true shows the
     * comment bar and then clears it, so later resumes do not reopen it.
     */
    private Boolean openCommDialog = false;
    PiAccountManager piAccountManager;
    private EventEye.IObserver eyeObserver = new NewsDetailEventObserver(this);

    /**
     * All three presenters are created in initViews and released and nulled in onDestroy; every
     * method that uses them checks for null first.
     */
    NewsDetailLoader commentController = null;
    NewsDetailPresenter likeController = null;
    CommentPresenter relatedController = null;

    private TextView titleView;
    private TextView sourceView;
    private TextView dateView;
    private RelativeLayout headerView = null;
    PullToRefreshView refreshView = null;
    NewsDetailContent contentView = null;
    GridView imageGrid = null;
    com.alnedex.xiaozhi.detail.adapter.RecommendAdapter gridAdapter = null;
    NonScrollableListView relatedList = null;
    View relatedEmptyView = null;
    NonScrollableListView commentList = null;
    NonScrollableListView likeList = null;

    View headerDivider = null;
    View footerDivider = null;
    View bottomDivider = null;
    TextView commNumText = null;
    private ImageView commIcon = null;
    private RelativeLayout badgeContainer = null;
    private BadgeView commBadge = null;

    RelativeLayout bottomBar = null;
    RelativeLayout shareBar = null;
    ImageView shareIcon = null;
    /**
     * Non-null only after bindNewsData has registered it, which lets onDestroy unregister it
     * exactly in that case.
     */
    private NewsDetailActivity$CommNumReceiver commNumReceiver = null;
    RelativeLayout adContainer = null;

    LoadingAnimationView loadingView = null;
    BottomBarCallback headerListener = null;
    CommentCallback likeListener = null;

    PiflowInfoManager piflowInfoManager;
    /**
     * Set once in onCreate, so each onStop reports the time since creation rather than since the
     * last resume.
     */
    private long startTimeMillis;
    private long durationMillis;
    /**
     * Counts touch events that reach the activity's own onTouchEvent, which Android calls only for
     * events no view consumed.
     */
    private int clickCount = 0;

    /**
     * onDestroy removes every pending callback and message from this handler.
     */
    Handler handler = new NewsDetailHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        startTimeMillis = System.currentTimeMillis();
        context = this;
        // Must run before initViews, because each presenter takes newsInfo in its constructor.
        readIntentExtras();
        initViews();
        // With no item the handler gets message 103 instead, since bindNewsData dereferences
        // newsInfo.
        if (newsInfo == null) {
            handler.sendEmptyMessage(103);
        } else {
            bindNewsData();
            // The refresh task runs on a new worker thread, started only after the views are
            // bound.
            Thread thread = new Thread(new NewsDetailRefreshTask(this));
            thread.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (openCommDialog) {
            if (headerListener != null) {
                headerListener.showCommentBar();
            }
            openCommDialog = false;
        }
        // Text size is reapplied on every resume, not just at creation.
        contentView.updateTextSize();


        // Marks this page as the last page shown each time it comes to the front.
        lastPageId = PageJumpType.NEWS_DETAIL;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only the comment input view is hidden on pause; the dialog itself is closed later in
        // onStop.
        if (relatedController != null) {
            relatedController.hideCommentView();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        clickCount = clickCount + 1;
        return super.onTouchEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (relatedController != null) {
            relatedController.closeDialog();
        }

        // Example: created at t=10000 ms and stopped at t=70000 ms gives 60000 ms, reported
        // together with clickCount and the tab derived from className.
        durationMillis = System.currentTimeMillis() - startTimeMillis;

        InOutPiflowScreenData result = new InOutPiflowScreenData();
        result.duration = durationMillis;
        // Without newsInfo, id and type keep their InOutPiflowScreenData defaults.
        if (newsInfo != null) {
            result.id = newsInfo.id + "";
            result.type = newsInfo.getType();
        }
        result.count = clickCount;
        result.tab = CommonUtil.getTabForClassName(className);
        XZAplication.addDuration(result);

    }

    @Override
    protected void onDestroy() {
        if (piflowInfoManager != null) {
            piflowInfoManager.unRegister(NewsDetailActivity.class.getName());
        }

        if (commNumReceiver != null) {
            unregisterReceiver(commNumReceiver);
        }

        // While the app is in the foreground, closing this page launches MainHomeActivity.
        if (!((XZAplication) getApplication()).isInBackground()) {
            Intent intent = new Intent(this, MainHomeActivity.class);
            startActivity(intent);
        }

        // Pending messages and posted tasks are dropped before the presenters below are released
        // and nulled.
        handler.removeCallbacksAndMessages(null);

        if (commentController != null) {
            commentController.release();
            commentController = null;
            commentListener = null;
        }

        if (relatedController != null) {
            relatedController.release();
            relatedController = null;
            headerListener = null;
        }

        if (likeController != null) {
            likeController.release();
            likeController = null;
            likeListener = null;
        }

        if (piAccountManager != null) {
            piAccountManager.unRegister(NewsDetailActivity.class.getName());
        }
        EventEye.unRegisterrObserver("ACTION_RSS", eyeObserver);
        // All views are detached from the decor view before super.onDestroy runs.
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        viewGroup.removeAllViews();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 101 is handled. The Comment returned under "extra_comment" is updated
        // in both the full list and the hot list.
        if (resultCode == 101) {
            Comment comment = (Comment) data.getParcelableExtra("extra_comment");
            if (relatedController != null) {
                relatedController.updateLikeInAll(comment);
                relatedController.updateLikeInHot(comment);
            }
        }
    }

    /**
     * Reads all launch extras into fields. context must already be set, because the push analytics
     * call below passes it.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        newsInfo = (FlowNewsinfo) getIntent().getParcelableExtra("extra_info");
        position = getIntent().getIntExtra("extra_position", 0);
        className = getIntent().getStringExtra("extra_class");
        openCommDialog = getIntent().getBooleanExtra("isOpenCommDialog", false);
        pushFlag = getIntent().getIntExtra("extra_news_push_flag", 0);
        // For push flag 3 a push_open event is logged, with the title when the item is known.
        // Then, only when both the task id and the message id are non-empty, the push SDK is sent
        // feedback code 90011 and the outcome is logged.
        if (pushFlag == 3) {
            if (newsInfo != null) {
                AnalyticsHelper.onEvent(context, "push_open", newsInfo.title);
            } else {
                AnalyticsHelper.onEvent(context, "push_open");
            }
            String taskId = getIntent().getStringExtra("news_push_getui_taskid");
            String messageId = getIntent().getStringExtra("news_push_getui_messageid");
            //判断是否是个推消息，是 则进行反馈调用
            if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                boolean feedBack = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90011);
                log.v("个推回执接口B sendFeedbackMessage taskid：" + taskId + " messageid:" + messageId + (feedBack ? " 成功" : " 失败"));
            }
        }
    }

    /**
     * Builds the presenter/listener pairs first, then the header, the view lookups and the banner
     * ad, and finally registers with PiAccountManager and EventEye. onDestroy undoes each of these
     * steps.
     */
    private void initViews() {
        likeListener = new ActivityActionListener(this);
        likeController = new NewsDetailPresenter(context, likeListener, newsInfo);

        commentListener = new DetailViewBinder(this);
        commentController = new NewsDetailLoader(context, commentListener, newsInfo);

        headerListener = new CommentPanelHandler(this);
        relatedController = new CommentPresenter(context, headerListener, newsInfo);

        initHeader();

        refreshView = (PullToRefreshView) findViewById(R.id.refresh_container);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // The pull-down header is disabled and touch is locked from the start.
        refreshView.setPullRefreshHeaderEnable(false);
        refreshView.lockTouch();
        refreshView.requestFocus();

        contentView = (NewsDetailContent) findViewById(R.id.detail_content);

        titleView = (TextView) findViewById(R.id.newstitle);
        sourceView = (TextView) findViewById(R.id.newssource);
        dateView = (TextView) findViewById(R.id.newstime);

        imageGrid = (GridView) findViewById(R.id.detail_list_header);
        bottomBar = (RelativeLayout) findViewById(R.id.detail_bottombar);
        shareBar = (RelativeLayout) findViewById(R.id.detail_share_container);
        shareIcon = (ImageView) findViewById(R.id.detail_share);
        relatedList = (NonScrollableListView) findViewById(R.id.detail_related);
        bottomDivider = (View) findViewById(R.id.divider_bottombar);
        commentList = (NonScrollableListView) findViewById(R.id.detail_comments);
        commentList.setEnabled(false);
        likeList = (NonScrollableListView) findViewById(R.id.detail_likes);
        likeList.setEnabled(false);

        commNumText = (TextView) findViewById(R.id.comment_num);
        commIcon = (ImageView) findViewById(R.id.comment_icon);
        badgeContainer = (RelativeLayout) findViewById(R.id.comment_container);
        // The badge is attached to the comment container at position 2 with size-8 text;
        // setCommNum later fills and shows it.
        commBadge = new BadgeView(context, badgeContainer);
        commBadge.setBadgePosition(2);
        commBadge.setTextSize(8.0F);

        loadingView = (LoadingAnimationView) findViewById(R.id.detail_loading);
        loadingView.setClickListener(new NewsDetailRetryListener(this));

        adContainer = (RelativeLayout) findViewById(R.id.detail_adview);
        // On a 1080 px wide screen the banner height is 1080 * 6 / 32 = 202 after integer division
        // (202.5 truncated).
        int screenWidth = Utils.getScreenWidth(context);
        // banner height is 6/32 of the screen width
        int screenHeight = Utils.getScreenWidth(context) * 6 / 32;
        // A single-entry list holding 0, passed to BannerAdView together with a random
        // 10-character string and fixed string arguments.
        List<Integer> l_list = new ArrayList<Integer>();
        l_list.add(0);
        BannerAdView adView = new BannerAdView(this, StringUtils.getRandomString(10), "6", "xiaozhi", "36", screenWidth, screenHeight, l_list, new AdPlayCallback(this));
        adContainer.addView(adView);
        // The cast requires the container's parent to be a LinearLayout. The container is
        // stretched to full width and given exactly the banner height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = screenHeight;
        adContainer.setLayoutParams(layoutParams);

        // Registered under this class name, the same key onDestroy uses to unregister.
        piAccountManager = PiAccountManager.getInstance(getApplicationContext(), NewsDetailActivity.class.getName());
        EventEye.registerObserver("ACTION_RSS", eyeObserver);

    }

    /**
     * update views
     **/
    private void bindNewsData() {
        // Each text field is hidden, not left blank, when its value is empty.
        if (!StringUtils.isEmpty(newsInfo.title)) {
            titleView.setText(newsInfo.title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(newsInfo.src)) {
            sourceView.setText(newsInfo.src);
        } else {
            sourceView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(newsInfo.getTime())) {
            dateView.setText(newsInfo.getTime());
        } else {
            dateView.setVisibility(View.GONE);
        }

        // Clicks on the comment icon go to NewsDetailBottomClickListener, and the icon is kept out
        // of focus.
        commIcon.setOnClickListener(new NewsDetailBottomClickListener(this));
        commIcon.setFocusable(false);

        // This is the only place the count receiver is created and registered, so it exists only
        // when newsInfo is non-null.
        commNumReceiver = new NewsDetailActivity$CommNumReceiver(this);
        IntentFilter intent = new IntentFilter("xiaozhi_comm_num_broadcast");
        registerReceiver(commNumReceiver, intent);

    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        // The load task is posted to the refresh view's queue and runs 300 ms later.
        refreshView.postDelayed(new NewsDetailLoadTask(this), 300L);
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        // Only ends the header refresh state; nothing is loaded here.
        refreshView.onHeaderRefreshComplete();
    }

    /**
     * Loads the detail and the hot comments, while resumeLoading loads the full comment list.
     */
    final void refreshData() {
        if (commentController != null) {
            commentController.loadDetail();
        }

        if (relatedController != null) {
            relatedController.loadHotComments();
        }
    }

    final void resumeLoading() {
        if (relatedController != null) {
            relatedController.loadAllComments();
        }
    }

    /**
     * Set to a DetailViewBinder in initViews and handed to NewsDetailLoader; nulled together with
     * it in onDestroy.
     */
    private DetailView commentListener = null;

    /**
     * Text length picks the badge's first margin, 4 dp less per extra character: "7" gets 15 dp,
     * "42" gets 11 dp, "999" gets 7 dp, and four or more characters get 3 dp. The second margin is
     * always 4 dp. Empty text leaves the badge untouched.
     */
    public void setCommNum(String num) {
        if (!StringUtils.isEmpty(num)) {
            switch (num.length()) {
                case 1:
                    commBadge.setBadgeMargin(DensityUtils.dp2px(context, 15.0F), DensityUtils.dp2px(context, 4.0F));
                    break;
                case 2:
                    commBadge.setBadgeMargin(DensityUtils.dp2px(context, 11.0F), DensityUtils.dp2px(context, 4.0F));
                    break;
                case 3:
                    commBadge.setBadgeMargin(DensityUtils.dp2px(context, 7.0F), DensityUtils.dp2px(context, 4.0F));
                    break;
                default:
                    commBadge.setBadgeMargin(DensityUtils.dp2px(context, 3.0F), DensityUtils.dp2px(context, 4.0F));
                    break;
            }
            commBadge.setText(num);
            commBadge.show();
        }
    }

    private void initHeader() {
        // The title bar is a NewsDetailHeader. Its left click goes to NewsDetailCloseListener and
        // its right click to NewsDetailSendListener.
        headerView = (RelativeLayout) findViewById(R.id.titlebar_containter);
        ((NewsDetailHeader) headerView).setLeftClickListener(new NewsDetailCloseListener(this));
        ((NewsDetailHeader) headerView).setRightClickListener(new NewsDetailSendListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back key-down it broadcasts the item, position and class name on
        // "xiaozhi_flowNewsblock_broadcast" unless className is null. Pages with a non-zero push
        // flag also start MainHomeActivity. The activity then finishes and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (className != null) {
                Intent intent = new Intent("xiaozhi_flowNewsblock_broadcast");
                intent.putExtra("extra_info", (Parcelable) newsInfo);
                intent.putExtra("extra_position", position);
                intent.putExtra("extra_class", className);
                sendBroadcast(intent);
            }

            if (pushFlag != 0) {
                Intent intent = new Intent(this, MainHomeActivity.class);
                startActivity(intent);
            }

            finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
