package com.alnedex.taopikesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicContentResult;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.DrawableResIds;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.helper.ActivityLauncher;

/**
 * Praise and bad-review counts of one post. Each can be given once per user: a tap sends it, and
 * on success the count goes up by one and the icon shows the checked state.
 */
public class PraiseLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Null until setTopicContent. Left package-visible so PraiseResultCallback can check which
     * post the row shows now.
     */
    TopicContentResult.TopicContent content;
    private CheckedTextView praiseView;
    private CheckedTextView badReviewView;

    public PraiseLayout(Context context) {
        super(context);
        initViews();
    }

    public PraiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflated with this view as root, so the layout's views become children of this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(Layout.layout_praise, this);
        praiseView = (CheckedTextView) findViewById(ResourceIds2.praise_ctv);
        badReviewView = (CheckedTextView) findViewById(ResourceIds2.bad_review_ctv);
        praiseView.setOnClickListener(this);
        badReviewView.setOnClickListener(this);
    }

    public void setTopicContent(TopicContentResult.TopicContent content) {
        this.content = content;
        updateViews();
    }

    final void updateViews() {
        // Needs content to be set, which setTopicContent does before calling here.
        praiseView.setText(StringUtils.getNum(count(content.getPraiseamount())));
        praiseView.setChecked(content.isPraise());
        // The icon follows the checked flag; the zeros leave the other three sides without a
        // drawable.
        praiseView.setCompoundDrawablesWithIntrinsicBounds(content.isPraise()
                ? DrawableResIds.topic_content_praise_checked : DrawableResIds.topic_content_praise_unchecked, 0, 0, 0);
        badReviewView.setText(StringUtils.getNum(count(content.getBadreviewamount())));
        badReviewView.setChecked(content.isBadreview());
        badReviewView.setCompoundDrawablesWithIntrinsicBounds(content.isBadreview()
                ? DrawableResIds.topic_content_badreview_checked : DrawableResIds.topic_content_badreview_unchecked, 0, 0, 0);
    }

    /** An empty count reads as "0". */
    static String count(String amount) {
        // Also lets PraiseResultCallback parse an empty count as 0 rather than fail.
        return StringUtils.isEmpty(amount) ? "0" : amount;
    }

    @Override
    public void onClick(View v) {
        // Taps before setTopicContent do nothing.
        if (content == null) {
            return;
        }
        // Any view other than praise_ctv is treated as the bad-review view.
        boolean praise = v.getId() == ResourceIds2.praise_ctv;
        // Already given by this user, so no second request is sent.
        if (praise ? content.isPraise() : content.isBadreview()) {
            return;
        }
        // The network is checked before sign-in, so an offline user sees the toast rather than the
        // login screen.
        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            ToastUtils.showShort(getContext(), getContext().getString(StringResIds.app_net_failed));
            return;
        }
        if (!PushNotifier.isLoggedIn(getContext())) {
            ActivityLauncher.startUserThirdLogin(getContext());
            return;
        }
        // The flag and count change only when the server confirms, in PraiseResultCallback.
        if (praise) {
            // The callback holds this content object, not just the row, so it updates the right
            // post even after the row is rebound.
            TopicApi.getInstance().praiseContent(getContext(), new PraiseResultCallback(this, content, true), content.getContentid());
        } else {
            TopicApi.getInstance().reportBadReview(getContext(), new PraiseResultCallback(this, content, false), content.getContentid());
        }
    }
}
