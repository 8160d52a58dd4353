/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: plain sign-in and
 * share answered inside the app. A share is logged; its listener is answered with the session it
 * was shared under (a new sign-in when no token was given), as the Weibo web share does.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
		return new IWeiboShareAPI() {
			private boolean registered = false;

			@Override
			public boolean registerApp() {
				registered = !TextUtils.isEmpty(appKey);
				return registered;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
					String token, final WeiboAuthListener listener) {
				if (!registered || request == null) {
					return false;
				}
				Log.d("WeiboShareSDK", "share " + request.transaction + ": " + request.multiMessage);
				final Bundle session = TextUtils.isEmpty(token) ? authInfo.signIn() : authInfo.session(token);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onComplete(session);
						}
					}
				});
				return true;
			}
		};
	}
}
