/*
 * Two int ids; rss, set in the static block, is not a compile-time constant.
 */
package com.alnedex.resources;

/**
 * Other resource ids
 */
public final class MiscResources {

	public static final int rss;

	public static final int xiaozhi_alnedex = 2131099649;

	static {
		rss = 2131099648;
	}
}
