package com.alnedex.xiaozhi.detail;

/**
 * Actions of a detail screen that its presenters call back: the more menu, re-applying the font
 * size after it changed, and reloading the page.
 */
public interface CommentCallback {

	/** Opens the more menu. */
	void onInfoClick();

	/** Re-applies the font size setting to the shown content. */
	void refreshComments();

	/** Loads the page again. */
	void onRetry();

	/** Loads the page again after a feedback choice, as the screen loads it when it opens. */
	void reload();
}
