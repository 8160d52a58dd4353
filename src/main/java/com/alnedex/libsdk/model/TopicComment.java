package com.alnedex.libsdk.model;

import java.io.Serializable;

/**
 * 话题内容下的一条评论，由Gson按字段名读取
 */
public class TopicComment implements Serializable {

	/**
	 * Fixed, so instances serialized earlier still read after compatible changes to the class.
	 */
	private static final long serialVersionUID = -3398600581972195620L;

	/**
	 * The field names are the JSON keys Gson reads; renaming one stops that value from being
	 * parsed.
	 */
	private String user_id;
	private String nickname;
	private String content_body;

	/**
	 * 本地刚发表的评论，在服务器返回前直接显示
	 */
	public TopicComment(String user_id, String nickname, String content_body) {
		this.user_id = user_id;
		this.nickname = nickname;
		this.content_body = content_body;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getContent_body() {
		return content_body;
	}
}
