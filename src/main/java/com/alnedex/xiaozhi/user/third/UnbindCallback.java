/*
 * Handles the server response to ThirdLoginManager.unbindAccount. On success it closes the loading
 * dialog, clears the unbound platform's login info on the cached User, saves the user back and
 * posts USER_INFO_CHANGE so the user screens refresh. On failure it closes the dialog and shows an
 * update-failed toast.
 */
package com.alnedex.xiaozhi.user.third;

import android.app.Activity;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.NContext;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;

import org.json.JSONObject;

class UnbindCallback extends DownloadCallback {
    final ThirdLoginManager manager;
    final Activity activity;
    final int type;

    UnbindCallback(ThirdLoginManager manager, Activity activity, int type) {
        this.manager = manager;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(Object resp) {
        onUnbindResponse((JSONObject) resp);
    }
    public void onUnbindResponse(JSONObject resp) {

        // Passing true dismisses the dialog without the login-failed toast. onFailure does the
        // same and then shows its own update-failed toast.
        manager.onLoginFinished(activity, true);

        User user = manager.accountManager.getUser();
        // With no cached user, nothing is cleared or posted. A type outside 0 to 2 still saves the
        // user unchanged and posts the notification.
        if (user != null) {
            // Only the info of the unbound account type (0 Weixin, 1 Sina, 2 QQ) is cleared.
            if (type == 0) {
                user.wxThirdLoginInfo = null;
            } else if (type == 1) {
                user.wbThirdLoginInfo = null;
            } else if (type == 2) {
                user.qqThirdLoginInfo = null;
            }
            manager.accountManager.setUser(user, activity);
            // 发送通知已更新用户UI
            NContext.getInstance().getNotificationCenter()
                    .postNotification("USER_INFO_CHANGE", null);
        }

    }
    @Override
    public void onFailure(String filePath) {
        manager.onLoginFinished(activity, true);
        int res = R.string.update_user_info_failed;
        ToastUtils.showShort(activity, res);
    }


}
