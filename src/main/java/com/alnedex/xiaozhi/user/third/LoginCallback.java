/*
 * Handles the server response to a third-party bind started by ThirdLoginManager.bindAccount. On a
 * response it ends the loading state, parses the JSON into a User, stores it through the account
 * manager and posts LOGIN_STATE_CHANGE. A parse error or a failed request shows the login-failed
 * toast only when rememberLogin is set.
 */
package com.alnedex.xiaozhi.user.third;

import android.app.Activity;

import com.alnedex.se.NContext;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.user.User;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends DownloadCallback {
    final ThirdLoginManager manager;
    final Activity activity;
    final boolean rememberLogin;

    LoginCallback(ThirdLoginManager manager, Activity activity, boolean rememberLogin) {
        this.manager = manager;
        this.activity = activity;
        this.rememberLogin = rememberLogin;
    }
    @Override
    public void onSuccess(Object t) {
        onLoginResponse((JSONObject) t);
    }
    public void onLoginResponse(JSONObject t) {

        // A null response returns early and never calls onLoginFinished.
        if(t == null) {
            this.manager.log.i("t is null !!!");
            return;
        }

        manager.onLoginFinished(activity, true);
        manager.log.i("onSuccess:" + t.toString());
        try {
            User user = User.parse(t);
            manager.accountManager.setUser(user, activity);
            NContext.getInstance().getNotificationCenter()
                    .postNotification("LOGIN_STATE_CHANGE", null);

        } catch (JSONException e) {
            // onLoginFinished has already run with success above, so this second call is what
            // shows the failure toast.
            if(rememberLogin) {
                manager.onLoginFinished(activity, false);
            }
            manager.log.e(e);
        }
    }

    @Override
    public void onFailure(String filePath) {
        if(rememberLogin) {
            manager.onLoginFinished(activity, false);
        }
    }
}
