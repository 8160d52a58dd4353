/*
 * Models a fan-list reply: a Result whose data is a list of Fans with public string fields, using
 * the FOLLOW_ codes for isfollow.
 */
package com.alnedex.libsdk.model;

import java.util.List;

/**
 * 粉丝列表result
 */
public class FansResult extends Result<List<FansResult.Fans>> {

	public class Fans {

		public static final String FOLLOW_SELF = "2"; //自己粉自己
		public static final String FOLLOW_NO = "0"; //未关注
		public static final String FOLLOW_YES = "1"; //已关注

		public String fansheadpic;
		public String fansusername;
		public String fansid;
		public String isfollow;
	}
}
