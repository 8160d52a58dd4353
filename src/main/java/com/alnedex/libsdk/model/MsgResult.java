/*
 * Models a message-list reply as a Result whose data is a list of Message. Message is a static
 * nested class of public fields, so it can be created without a MsgResult instance. dateline and
 * comment_id are longs, while the ids are strings.
 */
package com.alnedex.libsdk.model;

import java.util.List;

public class MsgResult extends Result<List<MsgResult.Message>> {

	public static class Message {

		/**
		 * 消息类型
		 */
		public int comment_type;

		/**
		 * 消息时间
		 */
		public long dateline;

		/**
		 * 用户名称
		 */
		public String user_name;

		/**
		 * 消息内容
		 */
		public String comment_body;

		/**
		 * 用户头像
		 */
		public String headurl;

		/**
		 * 昵称
		 */
		public String nickname;

		/**
		 * 用户id
		 */
		public String user_id;

		/**
		 * 用户认证
		 */
		public String user_auth;

		/**
		 * 文章id
		 */
		public String topic_id;

		/**
		 * 内容id
		 */
		public String content_id;

		/**
		 * 评论id
		 */
		public long comment_id;

		/**
		 * 文章标题
		 */
		public String topic_title;
	}
}
