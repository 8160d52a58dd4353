/*
 * Reply box built on an emoji-capable input layout. showCommentBox opens it with an optional reply
 * prefix and the keyboard, initViews slides it away, and the send button posts the trimmed text
 * through TopicApi. The reply id and prefix set when the box is opened are what the next send
 * uses. An optional listener is told true when the box opens and false when it hides. Sending is
 * blocked on fast double taps, with no network, or when the user is not logged in.
 */
package com.alnedex.taopikesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.core.utils.ButtonUtil;
import com.alnedex.core.utils.KeyBoardUtils;
import com.alnedex.core.utils.LogUtils;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libemojicon.FaceRelativeLayout;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.AnimResIds;
import com.alnedex.taopikesdk.DrawableResIds;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.helper.ActivityLauncher;
import com.alnedex.taopikesdk.helper.DialogHelper;

public class CommentLayout extends FaceRelativeLayout {
    Context context;
    private Animation slideDownAnim;
    private String replyPrefix;
    String replyId;
    String commentText;
    private CheckedListener listener2;
    Dialog sendingDialog;

    public CommentLayout(Context context) {
        super(context);
        createIndicators();
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        createIndicators();
    }

    public CommentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createIndicators();
    }

    /**
     * Shared by all three constructors. The layout is inflated into this view before the send
     * button is looked up, and the button routes its clicks to onClick below.
     */
    private void createIndicators() {
        context = getContext();
        sendingDialog = DialogHelper.createLoadingDialog(getContext(), context.getString(StringResIds.comment_sending));
        LayoutInflater.from(getContext()).inflate(Layout.layout_comment, this);
        Button btnSend = (Button) findViewById(ResourceIds2.btn_send);
        btnSend.setOnClickListener(this);

        slideDownAnim = AnimationUtils.loadAnimation(getContext(), AnimResIds.anim_bottom_down);
    }

    public void setListener(CheckedListener listener2) {
        this.listener2 = listener2;
    }

    /**
     * A non-empty replyPrefix is put into the input with the cursor at its end, so typing
     * continues after it. An empty prefix leaves the existing input text unchanged.
     */
    public void showCommentBox(String replyId, String replyPrefix) {
        AnalyticsHelper.onEvent(context, "topic_detail_comment");
        this.replyPrefix = replyPrefix;
        ((ImageButton) findViewById(ResourceIds2.btn_face)).setImageResource(DrawableResIds.face_comment_emoji);
        this.replyId = replyId;
        setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(replyPrefix)) {
            mEditTextContent.setText(replyPrefix);
            mEditTextContent.setSelection(mEditTextContent.length());
        }
        mEditTextContent.requestFocus();
        KeyBoardUtils.openKeybord(mEditTextContent, context);
        //如果表情板开启了，要关闭
        hideFacePanelIfShown();
        // The listener, if set, hears true here and false from initViews.
        if (listener2 != null) listener2.onCheckedChanged(true);
    }

    /**
     * Hides the box with the slide-down animation and closes the keyboard. The stored reply id,
     * prefix and text are kept.
     */
    public void initViews() {
        ((ImageButton) findViewById(ResourceIds2.btn_face)).setImageResource(DrawableResIds.face_comment_emoji);
        startAnimation(slideDownAnim);
        setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(mEditTextContent, context);
        if (listener2 != null) listener2.onCheckedChanged(false);
    }


    public boolean bindViews() {
        return getVisibility() == VISIBLE;
    }


    public void createGrids() {
        KeyBoardUtils.closeKeybord(mEditTextContent, context);
    }


    @Override
    public void onClick(View v) {
        // The base layout handles its own buttons first; only the send button is handled here.
        super.onClick(v);
        if (v.getId() == ResourceIds2.btn_send) {
            // The debounce is keyed by the send button's id, so a rapid second tap does nothing.
            if (ButtonUtil.isFastDoubleClick(ResourceIds2.btn_send) == false) {
                if (!NetWorkUtil.isNetworkAvailable(context)) {
                    ToastUtils.showLong(context, getResources().getString(StringResIds.app_net_failed));
                    return;
                }

                if (PushNotifier.isLoggedIn(getContext()) == false) {
                    ActivityLauncher.startUserThirdLogin(getContext());
                    return;
                }

                commentText = mEditTextContent.getText().toString().trim();

                // When the trimmed text still starts with the prefix, only the part after it is
                // trimmed and rejoined. For prefix "@ab:" and input "@ab:   hi ", trimming gives
                // "@ab:   hi", start is "   hi", and the result is "@ab:hi".
                if (StringUtils.isNotEmpty(replyPrefix)) {
                    if (commentText.indexOf(replyPrefix) == 0) {
                        String start = commentText.substring(replyPrefix.length());
                        commentText = replyPrefix + start.trim();
                    }
                }

                LogUtils.d("commentText:" + commentText);
                KeyBoardUtils.closeKeybord(mEditTextContent, context);
                // The sending dialog is shown before the request. CommentPostCallback receives
                // this view, and the request carries replyId from the last showCommentBox call.
                sendingDialog.show();

                TopicApi.getInstance().replyComment(getContext(), new CommentPostCallback(this), commentText, replyId);
            }
        }

    }


}
