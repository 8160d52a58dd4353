package com.alnedex.newpiflow.widget.comment.provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The comments this user praised, by article id, for as long as the app runs, so that a comment is
 * praised once and shows as praised.
 */
public class MoreCommentProvider {

	private static MoreCommentProvider provider;

	private final HashMap<String, List<String>> praised = new HashMap<String, List<String>>();

	/**
	 * Made on first call and kept in a static field, so praises last as long as the process.
	 * Synchronized so that two threads get one instance.
	 */
	public static synchronized MoreCommentProvider getMoreCommentProvider() {
		if (provider == null) {
			provider = new MoreCommentProvider();
		}
		return provider;
	}

	/** The praised comment ids under the article's id (the map holds only that article). */
	public synchronized HashMap<String, List<String>> getPraiseInfoMap(String articleId) {
		// A new map each call, empty when the article has no praises. The list put in it is the
		// provider's own, so later praises show in it.
		HashMap<String, List<String>> map = new HashMap<String, List<String>>();
		if (praised.containsKey(articleId)) {
			map.put(articleId, praised.get(articleId));
		}
		return map;
	}

	public synchronized void savePraiseInfoMap(String articleId, String commentId) {
		List<String> ids = praised.get(articleId);
		if (ids == null) {
			ids = new ArrayList<String>();
			praised.put(articleId, ids);
		}
		// A comment praised twice is stored once.
		if (!ids.contains(commentId)) {
			ids.add(commentId);
		}
	}
}
