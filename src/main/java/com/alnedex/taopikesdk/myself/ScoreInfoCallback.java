/*
 * Fills ScoreActivity's name, level and avatar views from the user-info reply, or shows the
 * failure message as a toast.
 */
package com.alnedex.taopikesdk.myself;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.UserInfoResult;
import com.alnedex.libsdk.request.callback.ResultCallback;
import com.alnedex.taopikesdk.DrawableResIds;

class ScoreInfoCallback extends ResultCallback<UserInfoResult.UserInfo> {

    final ScoreActivity activity;

    ScoreInfoCallback(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoResult.UserInfo data) {
        // A null reply leaves the header views as the layout set them.
        if (data == null) return;
        activity.nameText.setText(data.getNickname());
        activity.levelText.setText(data.getLevelscore());
        // The avatar loads only for a non-empty headpic URL, passing the myself_setting_defaultman
        // drawable id along. Otherwise the view keeps its layout image.
        if (StringUtils.isNotEmpty(data.getHeadpic())) {
            GlideImageLoader.getInstance(activity).loadImageLoader(activity, activity.avatarView,
                    data.getHeadpic(), DrawableResIds.myself_setting_defaultman, true, null);
        }
    }

    @Override
    public void onFailure(String msg) {
        // On failure only a toast shows, and the header views keep their current contents.
        ToastUtils.showLong(activity, msg);
    }
}
