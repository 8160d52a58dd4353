/*
 * Topic detail screen. onCreate reads the topic id, prepares a share board and the list with its
 * header, then asks TopicApi for the topic through a DetailCallback. bindData fills the header
 * from topicDetail. refresh and loadComments reload the topic and fetch comment pages, numbered by
 * page, for DetailListAdapter. The screen starts the publish, share and login flows, and sets
 * result code 2000 for its caller when the user's stand changes or a publish returns 2000. The
 * back button and back key defer to commentLayout while bindViews() returns true.
 */
package com.alnedex.taopikesdk.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.LogUtils;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicComment;
import com.alnedex.libsdk.model.TopicDetailResult;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.Selector;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.BaseActivity;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.detail.adapter.DetailListAdapter;
import com.alnedex.taopikesdk.detail.adapter.NewsAdapter;
import com.alnedex.taopikesdk.helper.ActivityLauncher;
import com.alnedex.taopikesdk.widget.ActionListener;
import com.alnedex.taopikesdk.widget.CommentLayout;
import com.alnedex.taopikesdk.widget.CommentListener;
import com.alnedex.taopikesdk.widget.CustomListView;
import com.alnedex.taopikesdk.widget.TakeStandLayout;
import com.alnedex.taopikesdk.widget.TakeStandListener;
import com.alnedex.taopikesdk.widget.TopicDetailContentLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class DetailActivity extends BaseActivity implements View.OnClickListener, CommentListener, ActionListener, TakeStandListener {

    /**
     * Null until set from outside this class. The share and publish taps check it, while bindData
     * dereferences it directly.
     */
    TopicDetailResult.TopicDetail topicDetail;
    private ImageView bannerImage;
    private TextView titleTextView;
    TakeStandLayout takeStandLayout;
    TopicDetailContentLayout contentLayout;
    private ViewStub relativeNewsStub;
    CustomListView contentListView;
    DetailListAdapter commentAdapter;
    private CommentLayout commentLayout;
    String topicId;
    private Button publishButton;

    /**
     * Comment page to request next; refresh sets it back to 1 before loading.
     */
    int page = 1;

    private ShareAction shareAction;
    /**
     * Platforms offered on the share board, in display order.
     */
    private static final SHARE_MEDIA[] SHARE_PLATFORMS = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activity_detail);

        topicId = getIntent().getStringExtra("topic_id");


        // Built once and reused by every share tap.
        shareAction = new ShareAction(this);
        shareAction.setDisplayList(SHARE_PLATFORMS);


        initViews();
        // Comments are not requested here; within this class, loadComments is called only from
        // refresh.
        TopicApi.getInstance().getTopicDetail(this, new DetailCallback(this), topicId);
    }

    private void initViews() {
        ImageButton backButton = (ImageButton) findViewById(ResourceIds2.title_back_btn);
        backButton.setOnClickListener(this);
        ImageButton shareButton = (ImageButton) findViewById(ResourceIds2.title_share_btn);
        shareButton.setOnClickListener(this);
        publishButton = (Button) findViewById(ResourceIds2.publish_content_btn);
        publishButton.setOnClickListener(this);
        contentListView = (CustomListView) findViewById(ResourceIds2.content_list_view);
        // Inflated without attaching; it is added as the list header once the adapter is set.
        View headerView = getLayoutInflater().inflate(Layout.header_detail, contentListView, false);
        bannerImage = (ImageView) headerView.findViewById(ResourceIds2.topic_img);
        titleTextView = (TextView) headerView.findViewById(ResourceIds2.topic_title_tv);
        takeStandLayout = (TakeStandLayout) headerView.findViewById(ResourceIds2.topic_take_stand_layout);
        takeStandLayout.setTakeStandListener(this);
        contentLayout = (TopicDetailContentLayout) headerView.findViewById(ResourceIds2.topic_content_expand_text_view);
        contentLayout.setOnExpandStateChangeListener(new DetailExpandListener(this));
        relativeNewsStub = (ViewStub) headerView.findViewById(ResourceIds2.relative_news_stub);

        commentLayout = (CommentLayout) findViewById(ResourceIds2.comment_layout);

        // Starts empty, so the list shows only the header until comments are added.
        commentAdapter = new DetailListAdapter(this, topicId, new ArrayList());
        contentListView.setAdapter(commentAdapter);
        contentListView.addHeaderView(headerView);
        // Pull gestures on the list are handled by RefreshListener.
        contentListView.setXListViewListener(new RefreshListener(this));
    }

    /**
     * Requires topicDetail to be set and initViews to have run.
     */
    final void bindData() {
        GlideImageLoader.getInstance(this).loadImageLoader(this, bannerImage, topicDetail.bannerpic,
                Selector.images_default);
        titleTextView.setText(topicDetail.title);
        takeStandLayout.setData(topicId, topicDetail);
        // The brief is HTML and is rendered through Html.fromHtml.
        contentLayout.setText(Html.fromHtml(topicDetail.brief));
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BriefLayoutListener(this));

        // A ViewStub can be inflated only once, so this branch may run at most once per activity.
        // With no news, the section is never inflated.
        if (topicDetail.newsdata != null && topicDetail.newsdata.size() > 0) {
            View newsView = relativeNewsStub.inflate();
            ListView newsListView = (ListView) newsView.findViewById(ResourceIds2.relative_news_list);
            NewsAdapter newsAdapter = new NewsAdapter(this, topicDetail.newsdata);
            newsListView.setAdapter(newsAdapter);
            newsListView.setOnItemClickListener(new NewsItemClickListener(this));
        }
    }

    final void refresh() {
        // When offline, only a toast is shown; neither the topic nor the comments are requested.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtils.showShort(this, getString(StringResIds.app_net_failed));
        } else {
            TopicApi.getInstance().getTopicDetail(this, new RefreshDetailCallback(this), topicId);
            // page is reset before loadComments, so the first page is requested again.
            page = 1;
            loadComments();
        }
    }

    final void loadComments() {
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtils.showShort(this, getString(StringResIds.app_net_failed));
            // finishLoad(false) ends the list's pending load when no request can be sent.
            contentListView.finishLoad(false);
        } else {
            TopicApi.getInstance().getTopicContents(this, new CommentsCallback(this), topicId, page);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds2.title_back_btn) {
            if (commentLayout != null && commentLayout.bindViews()) {
                commentLayout.initViews();
            } else {
                finish();
            }
        } else if (id == ResourceIds2.title_share_btn) {
            // Sharing needs the loaded detail, so taps before it arrives do nothing.
            if (topicDetail != null && topicId != null) {
                AnalyticsHelper.onEvent(this, "topic_detail_share");
                // The share link is built from the topic id. The title, brief and banner become
                // the shared title, text and thumbnail.
                String shareUrl = "http://share.example/topic/?lang=chinese&id=" + topicId;
                LogUtils.d("shareurl:" + shareUrl);
                String title = topicDetail.title;
                String content = topicDetail.brief;
                UMImage thumb = new UMImage(this, topicDetail.bannerpic);

                shareAction.withText(content)
                        .withTitle(title)
                        .withTargetUrl(shareUrl)
                        .withMedia(thumb)
                        .setListenerList()
                        .setShareboardclickCallback(null)
                        .open();
            }
        } else if (id == ResourceIds2.publish_content_btn) {
            if (topicDetail != null && topicId != null) {
                // Logged-out users are sent to login instead of the publish screen.
                if (!PushNotifier.isLoggedIn(this)) {
                    ActivityLauncher.startUserThirdLogin(this);
                } else {
                    AnalyticsHelper.onEvent(this, "topic_detail_post_topic");
                    Intent i = new Intent(this, PublishContentActivity.class);
                    i.putExtra("topic_id", topicId);
                    // All stand data is sent as strings. Request code 1001 is matched in
                    // onActivityResult.
                    i.putExtra("agree_id", String.valueOf(topicDetail.getAgreeState()));
                    i.putExtra("agree_string", String.valueOf(topicDetail.getAgreedesc()));
                    i.putExtra("disagree_string", String.valueOf(topicDetail.getDisagreedesc()));
                    startActivityForResult(i, 1001);
                }
            }
        }
    }

    @Override
    public void onStandpointChanged(String topicId, boolean itStands) {
        Intent i = new Intent();
        i.putExtra("topic_id", topicId);
        i.putExtra("standpoint", itStands);
        // Result 2000 carries the topic id and the new stand back to the caller; setting it does
        // not finish the activity.
        setResult(2000, i);
    }

    @Override
    public void onActionSelected(String commentId, String action) {
        // Replying requires login; otherwise the login screen opens.
        if (!PushNotifier.isLoggedIn(this)) {
            ActivityLauncher.startUserThirdLogin(this);
        } else {
            commentLayout.showCommentBox(commentId, action);
        }
    }

    @Override
    public void onCommentPosted(String commentId, TopicComment comment) {
        // Passes both the target comment id and the new comment to the adapter.
        commentAdapter.addComment(commentId, comment);
    }

    @Override
    protected void onPause() {
        if (commentLayout.bindViews()) {
            commentLayout.createGrids();
        }
        // super.onPause runs after createGrids, so BaseActivity's analytics pause comes last.
        super.onPause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The isFinishing check leaves a closing activity to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFinishing() && commentLayout != null && commentLayout.bindViews()) {
            commentLayout.initViews();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A publish that returned 2000 reloads the topic and first comment page, and passes the
        // same result and data on to this activity's caller.
        if (requestCode == 1001 && resultCode == 2000) {
            refresh();
            setResult(resultCode, data);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
