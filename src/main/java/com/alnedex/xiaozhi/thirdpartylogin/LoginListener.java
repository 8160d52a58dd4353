package com.alnedex.xiaozhi.thirdpartylogin;

/**
 * Told by the QQ and Weibo managers whether the platform's sign-in went through; the profile is
 * fetched after a sign-in that did.
 */
public interface LoginListener {
	/**
	 * false covers an error, a cancel and a session that is not valid.
	 */
	void onLoginFinished(boolean success);
}
