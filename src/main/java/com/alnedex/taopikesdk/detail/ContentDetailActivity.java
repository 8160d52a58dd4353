/*
 * Shows one content item of a topic with its comments. onCreate reads the topic and content ids
 * from the Intent, starts a loading animation and requests the item through TopicApi with a
 * ContentLoadCallback. initHeader and bindContent are package-visible. initHeader must run before
 * bindContent, which also needs topicContent set. Clicks, replies and posted comments arrive
 * through the listener interfaces the class implements, with CommentLayout holding the reply box.
 * While commentLayout.bindViews() returns true, the back button and back key call
 * commentLayout.initViews() instead of leaving.
 */
package com.alnedex.taopikesdk.detail;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.Utils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.libsdk.model.TopicComment;
import com.alnedex.libsdk.model.TopicContentResult;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.ColorRes;
import com.alnedex.taopikesdk.DrawableResIds;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.Selector;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.BaseActivity;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.detail.adapter.CommentListAdapter;
import com.alnedex.taopikesdk.helper.ActivityLauncher;
import com.alnedex.taopikesdk.helper.DialogHelper;
import com.alnedex.taopikesdk.widget.ActionListener;
import com.alnedex.taopikesdk.widget.CommentLayout;
import com.alnedex.taopikesdk.widget.CommentListener;
import com.alnedex.taopikesdk.widget.CustomListView;
import com.alnedex.taopikesdk.widget.FaceTextView;
import com.alnedex.taopikesdk.widget.PraiseLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailActivity extends BaseActivity implements View.OnClickListener, CommentListener, ActionListener {

    private CustomListView commentListView;
    private CommentListAdapter commentAdapter;
    private View headerView;
    private List<TopicComment> comments;

    private CommentLayout commentLayout;

    private CircleImageView avatarImage;
    private TextView nickTextView;
    private TextView timeTextView;
    private ImageButton deleteButton;
    private FaceTextView contentTextView;
    private ImageView contentImage;
    private PraiseLayout praiseLayout;
    private TextView replyTextView;

    AnimationDrawable loadingAnimation;
    ImageView loadingImage;

    /**
     * Null until set from outside this class; bindContent and the avatar and nickname clicks
     * dereference it.
     */
    TopicContentResult.TopicContent topicContent;

    /**
     * Content image height in px, computed in initHeader and reused by bindContent.
     */
    private int imageHeight;

    private String topicId;
    String contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activity_content_detail);
        topicId = getIntent().getStringExtra("topic_id");
        contentId = getIntent().getStringExtra("content_id");
        String type = getIntent().getStringExtra("type");
        // When opened from a push notification, one unread count is removed.
        if ("push".equals(type)) {
            PushNotifier.decrementUnread(getApplicationContext());
        }
        initTitleBar();
        loadingImage = (ImageView) findViewById(ResourceIds2.load_img);
        // The cast requires the layout to give load_img an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();
        // Only the request is sent here; neither initHeader nor bindContent is called from this
        // class.
        TopicApi.getInstance().getCommentDetail(this, new ContentLoadCallback(this), topicId, contentId);
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(ResourceIds2.title_tv);
        ImageButton backBtn = (ImageButton) findViewById(ResourceIds2.title_left_btn);
        backBtn.setBackgroundResource(Selector.header_back_selector);
        backBtn.setOnClickListener(this);
        backBtn.setVisibility(View.VISIBLE);
    }

    final void initHeader() {
        commentListView = (CustomListView) findViewById(ResourceIds2.comment_list_view);
        commentListView.setPullLoadEnable(false);
        commentListView.setPullRefreshEnable(false);

        // Inflated with the list as parent for layout params but not attached; bindContent adds it
        // as a list header.
        headerView = getLayoutInflater().inflate(Layout.header_content_detail, commentListView, false);
        avatarImage = (CircleImageView) headerView.findViewById(ResourceIds2.head_img);
        avatarImage.setOnClickListener(this);

        nickTextView = (TextView) headerView.findViewById(ResourceIds2.nick_tv);
        nickTextView.setOnClickListener(this);
        timeTextView = (TextView) headerView.findViewById(ResourceIds2.time_tv);
        deleteButton = (ImageButton) headerView.findViewById(ResourceIds2.delete_btn);
        deleteButton.setOnClickListener(this);
        contentTextView = (FaceTextView) headerView.findViewById(ResourceIds2.content_tv);
        contentImage = (ImageView) headerView.findViewById(ResourceIds2.content_img);
        // Image width is the screen width minus 26 dp on each side, at a 4:3 ratio. On a 1080 px
        // screen where 26 dp is 78 px, (1080 - 156) * 0.75 = 693 px.
        imageHeight = (int) ((Utils.getScreenWidth(this) - DensityUtils.dp2px(this, 26.0f) * 2) * 0.75f);

        contentImage.getLayoutParams().height = imageHeight;
        contentImage.requestLayout();

        praiseLayout = (PraiseLayout) headerView.findViewById(ResourceIds2.content_like_tv);
        replyTextView = (TextView) headerView.findViewById(ResourceIds2.content_reply_tv);
        replyTextView.setOnClickListener(this);

        commentLayout = (CommentLayout) findViewById(ResourceIds2.comment_layout);
    }

    final void bindContent() {
        // A null comment list becomes an empty one, so the adapter and later addComment calls have
        // a list to work on.
        comments = topicContent.getComments();
        if (comments == null) {
            comments = new ArrayList<>();
        }

        commentAdapter = new CommentListAdapter(this, comments, contentId);
        commentListView.setAdapter(commentAdapter);
        commentListView.addHeaderView(headerView);

        GlideImageLoader.getInstance(this).loadImageLoader(
                this, avatarImage, topicContent.getUserheadpic(), DrawableResIds.myself_setting_defaultman
        );
        // The border colour shows the author's side: red when isPointAgree is true, green
        // otherwise.
        avatarImage.setBorderColorResource(topicContent.isPointAgree()
                ? ColorRes.topic_red : ColorRes.topic_green);
        if (StringUtils.isNotEmpty(topicContent.getUsernickname())) {
            nickTextView.setText(topicContent.getUsernickname());
        }
        timeTextView.setText(StringUtils.commentTime(topicContent.pubtime));
        // Delete is offered only when a user is logged in and that user's id equals the item's
        // author id. getUser2 is checked for null before its userid is read.
        if (PushNotifier.isLoggedIn(this) && PushNotifier.getUser2(this) != null
                && PushNotifier.getUser2(this).userid.equals(topicContent.getUser_id())) {
            deleteButton.setVisibility(View.VISIBLE);
        }
        else {
            deleteButton.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(topicContent.getContent())) {
            contentTextView.setContentText(topicContent.getContent(), true);
        }
        // With a picture, the image keeps the computed height; without one, its height is set to 0
        // so it takes no space.
        if (StringUtils.isNotEmpty(topicContent.getPicurl())) {
            contentImage.getLayoutParams().height = imageHeight;
            contentImage.requestLayout();
            GlideImageLoader.getInstance(this).loadImageLoader(this, contentImage, topicContent.getPicurl(),
                    Selector.images_default);
        }
        else {
            contentImage.getLayoutParams().height = 0;
            contentImage.requestLayout();
        }
        praiseLayout.setTopicContent(topicContent);

        replyTextView.setText(StringResIds.topic_comment);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds2.title_left_btn) {
            // When bindViews returns true, the activity stays open and initViews handles the back
            // tap instead.
            if (commentLayout != null && commentLayout.bindViews()) {
                commentLayout.initViews();
            } else {
                finish();
            }
        } else if (id == ResourceIds2.delete_btn) {
            // Only shows a confirmation dialog; the deletion itself is left to
            // DeleteClickListener.
            DialogHelper.createCommonDialog(this, getString(StringResIds.publish_dialog_title),
                    getString(StringResIds.dialog_delete_content), new DeleteClickListener(this), null, null);
        } else if (id == ResourceIds2.head_img || id == ResourceIds2.nick_tv) {
            // Both the avatar and the nickname open the author's profile.
            ActivityLauncher.startPersonalDetails(this, topicContent.getUser_id());
        } else if (id == ResourceIds2.content_reply_tv) {
            // A reply to the item itself: the content id goes in as the comment id, with an empty
            // action.
            onActionSelected(contentId, "");
        }
    }

    @Override
    public void onActionSelected(String commentId, String action) {
        // Opens the reply box for the given comment id and action without any login check.
        commentLayout.showCommentBox(commentId, action);
    }

    @Override
    public void onCommentPosted(String commentId, TopicComment comment) {
        // Shows a newly posted comment by adding it through the adapter.
        commentAdapter.addComment(comment);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open while commentLayout
        // handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && commentLayout != null && commentLayout.bindViews()) {
            commentLayout.initViews();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
