/*
 * Models a following-list reply: a Result whose data is a list of Following with public string
 * fields, using the FOLLOW_ codes for isfollow.
 */
package com.alnedex.libsdk.model;

import java.util.List;

/**
 * 关注列表result
 */
public class FollowingResult extends Result<List<FollowingResult.Following>> {

	public class Following {

		public static final String FOLLOW_SELF = "2"; //自己关注自己
		public static final String FOLLOW_NO = "0"; //未关注
		public static final String FOLLOW_YES = "1"; //已关注

		public String attendheadpic;
		public String attendusername;
		public String attenduserid;
		public String isfollow;
	}
}
