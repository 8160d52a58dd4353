/*
 * Handles the subscription sync started after a phone login. If any subscriptions come back and
 * the login screen is not finishing, it posts message 5 to countdownHandler two seconds later.
 */
package com.alnedex.xiaozhi.user.info.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RssInfo;

import java.util.List;

class LoginRssCallback extends DownloadCallback
{
	final LoginAccountCallback loginCallback;

	LoginRssCallback(LoginAccountCallback loginCallback)
	{
		this.loginCallback = loginCallback;
	}

	@Override
	public void onSuccess(Object obj)
	{
		List<RssInfo> rsses = (List<RssInfo>) obj;
		handleRssSynced(rsses);
	}

	public void handleRssSynced(List<RssInfo> rssInfos) {
		if (loginCallback.loginActivity.isFinishing()) {
			loginCallback.loginActivity.log.e("This activity is Distory !!!");
			return;
		}

		if (null != rssInfos && rssInfos.size() > 0) {
			loginCallback.loginActivity.log.i("handler.sendEmptyMessage(STATE_RSS_UPDATE_SUCCESS)");
			// LoginCountdownHandler turns message 5 into the notification_rss_view notification; a
			// null or empty list skips it.
			loginCallback.loginActivity.countdownHandler.sendEmptyMessageDelayed(5, 2000);
		}
	}

	@Override
	public void onFailure(String strMsg)
	{
	}
}
