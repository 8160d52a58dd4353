/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves: sign-in and
 * share answered inside the app. Answers ShareAction.share.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
	void onResult(SHARE_MEDIA platform);

	void onError(SHARE_MEDIA platform, Throwable t);

	void onCancel(SHARE_MEDIA platform);
}
