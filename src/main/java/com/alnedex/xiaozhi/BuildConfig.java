package com.alnedex.xiaozhi;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
