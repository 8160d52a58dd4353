/*
 * Models a push payload. cmd has two named codes, CMD_TOPIC and CMD_COMMENT, and PushData holds
 * the comment fields and the plain id/content/title fields in one flat class.
 */
package com.alnedex.libsdk.model;

public class PushModel {

	public static final int CMD_TOPIC = 1001;  //文章
	public static final int CMD_COMMENT = 1002;  //评论

	public int cmd;
	public int ver;
	public PushData data;

	public static class PushData {
		public int comment_type;

		public String comment_id;
		public String content_id;
		public String comment_body;

		public String user_name;
		public String topic_id;
		public String topic_title;

		public String id;
		public String content;
		public String title;
	}

}
