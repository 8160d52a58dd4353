/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.connect), which no registry serves: plain sign-
 * in and share answered inside the app. The profile of the signed-in account: a nickname made from
 * its open id; there is no avatar service, so the figure URLs are empty.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!token.isSessionValid()) {
					listener.onError(new UiError(100030, "token invalid", "login first"));
					return;
				}
				String openId = token.getOpenId();
				JSONObject info = new JSONObject();
				try {
					info.put("ret", 0);
					info.put("msg", "");
					info.put("nickname", "QQ用户" + (openId.length() > 4 ? openId.substring(openId.length() - 4) : openId));
					info.put("figureurl_qq_1", "");
					info.put("figureurl_qq_2", "");
				} catch (JSONException e) {
					listener.onError(new UiError(-4, e.getMessage(), null));
					return;
				}
				listener.onComplete(info);
			}
		});
	}
}
