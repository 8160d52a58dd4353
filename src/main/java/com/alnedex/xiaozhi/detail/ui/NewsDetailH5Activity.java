/*
 * Shows a news item's web content in a WebView built in code from the application context and
 * added to the web container. WebContentController loads it, using the item and an optional "url"
 * extra. onCreate reads the extras and builds the views inside a try block. It then either shows
 * the error text when no item arrived, or wires the retry click and starts loading. Like
 * NewsDetailActivity, it reports time since onCreate and the count of unconsumed touches on every
 * stop. Back first walks the web history, and onDestroy detaches and destroys the WebView before
 * releasing both presenters.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.action.InOutPiflowScreenData;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.common.CommonUtil;
import com.alnedex.xiaozhi.detail.CommentCallback;
import com.alnedex.xiaozhi.detail.DetailView;
import com.alnedex.xiaozhi.detail.presenter.WebContentController;
import com.alnedex.xiaozhi.detail.ui.view.NewsDetailHeader;
import com.alnedex.xiaozhi.main.MainHomeActivity;

/**
 * Web site article details page
 */
@SuppressLint("HandlerLeak")
public class NewsDetailH5Activity extends BaseActivity {
    Context context = null;
    WebView webView = null;
    LinearLayout webContainer = null;

    /**
     * From "extra_info"; when it is null, onCreate shows the error text instead of loading.
     */
    FlowNewsinfo newsInfo = null;
    int position;
    private FlowNewsDetail newsDetail = null;
    /**
     * From "extra_news_push_flag", default 0. A value of 3 triggers push-open analytics, and any
     * non-zero value makes the final back press open MainHomeActivity.
     */
    int pushFlag = 0;
    /**
     * Source class from "extra_class"; a null value suppresses the back-key broadcast.
     */
    String className = "";

    RelativeLayout bottomBar = null;
    private RelativeLayout shareBar = null;
    private ImageView barIcon = null;
    private TextView barText1 = null;
    private TextView barText2 = null;
    ImageView shareIcon = null;
    private RelativeLayout headerView = null;

    /**
     * Both are built in initViews. webController gets the WebView, newsInfo and url, and
     * h5MorePresenter gets newsInfo.html. onDestroy releases and nulls both.
     */
    WebContentController webController = null;
    com.alnedex.xiaozhi.detail.presenter.H5MorePresenter h5MorePresenter = null;

    TextView errorView = null;
    ProgressBar progressBar = null;

    /**
     * From the "url" extra and passed to WebContentController; null when the extra is absent.
     */
    private String url = null;
    private DetailView detailView = null;
    CommentCallback commentCallback = null;

    /**
     * Set once in onCreate, so each onStop reports the time since creation.
     */
    private long startTimeMillis;
    private long durationMillis;
    private int clickCount = 0;

    /**
     * retryLoad posts message 100 here; onDestroy removes every pending callback and message.
     */
    Handler handler = new H5MessageHandler(this);
    private EventEye.IObserver eyeObserver = new NewsDetailH5FavoriteObserver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTimeMillis = System.currentTimeMillis();
        setContentView(R.layout.activity_news_detail_h5);
        // A failure to set the window flag is only logged, and the page still loads.
        try {
            // hardware acceleration for the web view
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
            log.e(e.toString());
        }
        context = this;
        // The observer is registered before extras and views are read, and it is unregistered in
        // onDestroy.
        EventEye.registerObserver("ACTION_RSS", eyeObserver);
        readIntentExtras();
        try {
            initViews();
        } catch (Exception e) {
            // When newsInfo is null, reading newsInfo.html in initViews throws after the WebView
            // already exists. The null check below therefore skips finish, and onCreate goes on to
            // showError. progressBar and errorView are set by then, but the bottom bar views stay
            // null.
            log.e("Exception e : " + e.toString());
            log.i("android 5.1 or 6.0's webview may be throws NameNotFoundException");
            // Without a WebView the page cannot be shown at all.
            if (webView == null) {
                finish();
                return;
            }
        }

        // The retry click is wired only when an item exists, and loading then starts at once.
        if (newsInfo == null) {
            showError();
        } else {
            initErrorView();
            loadContent();
        }
    }

    /**
     * Any Exception thrown by the controller's load is printed and does not propagate out of
     * onCreate or the caller.
     */
    final void loadContent() {
        try {
            if (webController != null) {
                webController.load();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initErrorView() {
        errorView.setOnClickListener(new NewsDetailH5RetryListener(this));
    }

    /**
     * Posts message 100 to the handler instead of loading directly.
     */
    public void retryLoad() {
        handler.sendEmptyMessage(100);
    }

    /**
     * Needs progressBar and errorView from initViews; the WebView is hidden only if it was
     * created.
     */
    final void showError() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(context.getResources().getString(R.string.h5_no_data));
    }

    private void initViews() {
        // The error views come first: showError needs them when a later line throws.
        progressBar = (ProgressBar) findViewById(R.id.h5_loading_pb);
        errorView = (TextView) findViewById(R.id.h5_error_tv);
        webContainer = (LinearLayout) findViewById(R.id.detail_webcontainer);
        // Built from the application context rather than the activity, and added in code;
        // onDestroy detaches it before destroying it.
        webView = new WebView(getApplicationContext());
        webContainer.addView(webView);

        detailView = new NewsDetailH5LoadStateListener(this);
        webController = new WebContentController(context, detailView, webView, newsInfo, url);

        commentCallback = new NewsDetailH5DetailCallback(this);
        // Dereferences newsInfo, so this line throws when no item was passed.
        h5MorePresenter = new com.alnedex.xiaozhi.detail.presenter.H5MorePresenter(context, commentCallback, newsInfo.html);

        initHeader();

        bottomBar = (RelativeLayout) findViewById(R.id.detail_bottombar);
        shareBar = (RelativeLayout) findViewById(R.id.detail_share_container);
        barIcon = (ImageView) findViewById(R.id.share_bar_icon);
        barText1 = (TextView) findViewById(R.id.share_bar_text_1);
        barText2 = (TextView) findViewById(R.id.share_bar_text_2);
        shareIcon = (ImageView) findViewById(R.id.detail_share);
    }

    private void initHeader() {
        // The title bar swaps in the close drawable on the left and routes both clicks to the H5
        // listeners.
        headerView = (RelativeLayout) findViewById(R.id.titlebar_containter);
        ((NewsDetailHeader) headerView).setLeftDrawable(R.drawable.h5_close_btn);
        ((NewsDetailHeader) headerView).setLeftClickListener(new NewsDetailH5ClickListener(this));
        ((NewsDetailHeader) headerView).setRightClickListener(new NewsDetailH5RightClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the WebView, which resumes or pauses its processing
        // through WebView.onResume and onPause.
        if (webView != null) {
            webView.onResume();
        }

        lastPageId = PageJumpType.NEWS_DETAIL;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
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

        // Example: created at t=5000 ms and stopped at t=35000 ms gives 30000 ms, reported with
        // clickCount and the tab mapped from className.
        durationMillis = System.currentTimeMillis() - startTimeMillis;

        InOutPiflowScreenData result = new InOutPiflowScreenData();
        result.duration = durationMillis;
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
        // The WebView is taken out of its container before being destroyed below, since
        // WebView.destroy expects a view already removed from the hierarchy.
        if (webContainer != null) {
            webContainer.removeView(webView);
            webContainer = null;
        }

        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        viewGroup.removeAllViews();
        if (webView != null) {
            webView.setVisibility(View.GONE);
            // Loads a blank page, stops loading, drops both clients and clears the cache including
            // disk files, then destroys the view. The field is nulled so later null checks skip
            // it.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }

        // While the app is in the foreground, closing this page launches MainHomeActivity.
        if (!((XZAplication) getApplication()).isInBackground()) {
            Intent intent = new Intent(this, MainHomeActivity.class);
            startActivity(intent);
        }

        // Pending messages are dropped before both presenters are released and nulled.
        handler.removeCallbacksAndMessages(null);

        if (h5MorePresenter != null) {
            h5MorePresenter.release();
            h5MorePresenter = null;
        }

        if (webController != null) {
            webController.release();
            webController = null;
        }
        EventEye.unRegisterrObserver("ACTION_RSS", eyeObserver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The broadcast goes out on every back press, including presses that only step back in
            // web history.
            if (className != null) {
                Intent intent = new Intent("xiaozhi_flowNewsblock_broadcast");
                intent.putExtra("extra_info", (Parcelable) newsInfo);
                intent.putExtra("extra_position", position);
                intent.putExtra("extra_class", className);
                sendBroadcast(intent);
            }

            // With history available the press navigates back and the activity stays. Otherwise
            // the activity finishes, first opening MainHomeActivity for push launches.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                if (pushFlag != 0) {
                    Intent intent = new Intent(this, MainHomeActivity.class);
                    startActivity(intent);
                }

                finish();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the same extras as NewsDetailActivity plus "url". context is already set in onCreate,
     * which the analytics call needs.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        newsInfo = (FlowNewsinfo) intent.getParcelableExtra("extra_info");
        position = getIntent().getIntExtra("extra_position", 0);
        className = getIntent().getStringExtra("extra_class");
        url = intent.getStringExtra("url");
        pushFlag = getIntent().getIntExtra("extra_news_push_flag", 0);

        // For push flag 3 a push_open event is logged, with the title when the item is known. Push
        // SDK feedback with code 90011 is sent only when both ids are non-empty.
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
                log.v("个推回执接口C sendFeedbackMessage taskid：" + taskId + " messageid:" + messageId + (feedBack ? " 成功" : " 失败"));
            }
        }

    }


}
