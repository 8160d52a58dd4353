/*
 * Handles the two avatar upload results posted to the user info screen's handler. Message 4
 * reloads the avatar image from the current user's head URL and announces the change, and message
 * 5 shows a failure toast. Both first check isFinishing, so no view work runs on a closing screen.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.os.Handler;
import android.os.Message;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.NContext;
import com.alnedex.xiaozhi.R;

class AvatarMessageCallback implements Handler.Callback
{
    final UserInfoActivity userInfoActivity;

    AvatarMessageCallback(UserInfoActivity userInfoActivity)
    {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 4:
                // Returning false makes the Handler fall through to its own handleMessage instead
                // of treating the message as consumed.
                if (userInfoActivity.isFinishing())
                {
                    return false;
                }
                else
                {
                    GlideImageLoader.getInstance(userInfoActivity).loadImageLoader(userInfoActivity, userInfoActivity.avatarImage, userInfoActivity.currentUser.headurl, "centerCrop", R.drawable.user_head_default);
                    // Other screens observing USER_INFO_CHANGE can refresh once the new avatar is
                    // shown.
                    NContext.getInstance().getNotificationCenter()
                            .postNotification("USER_INFO_CHANGE", null);
                }
                break;
            case 5:
                if (userInfoActivity.isFinishing())
                {
                    return false;
                }
                else
                {
                    ToastUtils.showShort(userInfoActivity, R.string.update_avatar_failed);
                }
                return true;

            default:
                break;
        }
        return true;
    }
}
