package com.alnedex.taopikesdk;

import com.alnedex.xiaozhi.R;

/**
 * Layout ids of the topic screens. They come from the app's resource table, where the layouts of
 * this module live beside the app's own.
 */
public final class Layout {
	/**
	 * Each value is copied from the app's R at compile time. Renaming or removing a layout in the
	 * app breaks this file's build rather than a screen at runtime.
	 */
	public static final int activity_content_detail = R.layout.activity_content_detail;
	public static final int activity_detail = R.layout.activity_detail;
	public static final int activity_fans = R.layout.activity_fans;
	public static final int activity_follow = R.layout.activity_follow;
	public static final int activity_messages = R.layout.activity_messages;
	public static final int activity_person_detail = R.layout.activity_person_detail;
	public static final int activity_publish_content = R.layout.activity_publish_content;
	public static final int activity_score = R.layout.activity_score;
	public static final int dialog_common = R.layout.dialog_common;
	public static final int dialog_loading = R.layout.dialog_loading;
	public static final int dialog_photo = R.layout.dialog_photo;
	public static final int fragment_list_comments = R.layout.fragment_list_comments;
	public static final int fragment_list_reading = R.layout.fragment_list_reading;
	public static final int fragment_list_topic = R.layout.fragment_list_topic;
	public static final int fragment_myself = R.layout.fragment_myself;
	public static final int fragment_taopike = R.layout.fragment_taopike;
	public static final int fragment_topic = R.layout.fragment_topic;
	public static final int header_content_detail = R.layout.header_content_detail;
	public static final int header_detail = R.layout.header_detail;
	public static final int layout_comment = R.layout.layout_comment;
	public static final int layout_praise = R.layout.layout_praise;
	public static final int layout_take_stand = R.layout.layout_take_stand;
	public static final int list_item_content = R.layout.list_item_content;
	public static final int list_item_fans_follow = R.layout.list_item_fans_follow;
	public static final int list_item_message = R.layout.list_item_message;
	public static final int list_item_relative_news = R.layout.list_item_relative_news;
	public static final int list_item_topic = R.layout.list_item_topic;
	public static final int list_item_topic_comment = R.layout.list_item_topic_comment;
	public static final int list_item_xiaozhi_comment = R.layout.list_item_xiaozhi_comment;
	public static final int list_item_xiaozhi_reading = R.layout.list_item_xiaozhi_reading;
}
