/*
 * Follow toggle whose checked state drives its label: checked shows the followed text, unchecked
 * the follow text. toggleFollow checks followId and the network, then calls TopicApi to add or
 * remove the follow according to the current checked state. It passes this view and the optional
 * listener to the callbacks. The requesting flag blocks a new request while it is set.
 */
package com.alnedex.taopikesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.core.utils.LogUtils;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.StringResIds;

public class FollowCheckedView extends CheckedTextView {
    private String followId;
    /**
     * Package-visible; within this class only follow sets it.
     */
    boolean requesting;                //表示正在请求网络中（添加关注 或者 取消 关注）
    private Context context;

    public FollowCheckedView(Context context) {
        super(context);
        this.context = context;
    }

    public FollowCheckedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FollowCheckedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }


    public void toggleFollow() {
        toggleFollow(null);
    }

    public void toggleFollow(FollowStateListener listener) {
        // An empty or null followId only logs; nothing is sent.
        if (StringUtils.isEmpty(followId)) {
            LogUtils.d("followId cannot be null");
            return;
        }

        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            ToastUtils.showLong(getContext(), getContext().getString(StringResIds.app_net_failed));
            return;
        }

        // The event is logged before either request, whichever direction the toggle goes.
        AnalyticsHelper.onEvent(getContext(), "topic_detail_care");
        // 当前已经关注，再次点击实行取消关注
        if (isChecked()) {
            unfollow(listener);
        } else {
            follow(listener);
        }
    }

    private void follow(FollowStateListener listener) {
        if (!requesting) {
            // Setting the flag before the call means a second tap while the add is pending sends
            // nothing.
            requesting = true;
            TopicApi.getInstance().addFollow(context, new FollowAddCallback(this, listener), followId);
        }
    }

    // 取消关注
    private void unfollow(FollowStateListener listener) {
        if (!requesting) {
            TopicApi.getInstance().removeFollow(context, new FollowRemoveCallback(this, listener), followId);
        }
    }


    @Override
    public void setChecked(boolean checked) {
        // Each checked change, from any caller, refreshes the label right away.
        super.setChecked(checked);
        updateText();
    }

    private void updateText() {
        if (this.isChecked()) {
            setText(getResources().getString(StringResIds.myself_followed));
        } else {
            setText(getResources().getString(StringResIds.myself_follow));
        }
    }

}
