/*
 * Maps string names to fixed int ids in the same way as the drawable table, starting at 2131165184
 * but not running continuously. The fields are declared in string order of their names, and the
 * ids mostly rise with that order, with several ranges of values skipped. 31 fields are blank
 * finals that get their values in the static block at the end, and the rest carry constant
 * initializers. No method reads or changes the fields.
 */
package com.alnedex.taopikesdk;

public final class StringResIds 
{
	/**
	 * The abc_ ids run without a gap from 2131165184 to 2131165202.
	 * status_bar_notification_info_overflow, declared much further down, takes the next value,
	 * 2131165203. No field here holds 2131165204 to 2131165212.
	 */
	public static final int abc_action_bar_home_description = 2131165184;
	public static final int abc_action_bar_home_description_format = 2131165185;
	public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
	public static final int abc_action_bar_up_description = 2131165187;
	public static final int abc_action_menu_overflow_description = 2131165188;
	public static final int abc_action_mode_done = 2131165189;
	public static final int abc_activity_chooser_view_see_all = 2131165190;
	public static final int abc_activitychooserview_choose_application = 2131165191;
	public static final int abc_capital_off = 2131165192;
	public static final int abc_capital_on = 2131165193;
	public static final int abc_search_hint = 2131165194;
	public static final int abc_searchview_description_clear = 2131165195;
	public static final int abc_searchview_description_query = 2131165196;
	public static final int abc_searchview_description_search = 2131165197;
	public static final int abc_searchview_description_submit = 2131165198;
	public static final int abc_searchview_description_voice = 2131165199;
	public static final int abc_shareactionprovider_share_with = 2131165200;
	public static final int abc_shareactionprovider_share_with_application = 2131165201;
	public static final int abc_toolbar_collapse_description = 2131165202;
	/**
	 * This is a blank final set to 2131165213 in the static block. app_cancel through app_submit
	 * cover 2131165213 to 2131165231 with no gap, mixing initializers and static assignments, so
	 * you cannot tell whether a field has an initializer from where its value falls.
	 */
	public static final int app_cancel;
	public static final int app_commit = 2131165214;
	public static final int app_delete = 2131165215;
	public static final int app_edit = 2131165216;
	public static final int app_list_load_fail;
	public static final int app_list_no_data = 2131165218;
	public static final int app_list_no_more_data;
	public static final int app_list_no_topics = 2131165220;
	public static final int app_load = 2131165221;
	public static final int app_loading;
	public static final int app_message_center;
	public static final int app_myself_center;
	public static final int app_name;
	public static final int app_net_failed;
	public static final int app_net_loading;
	public static final int app_net_success = 2131165228;
	public static final int app_score_center;
	public static final int app_send = 2131165230;
	public static final int app_submit;
	/**
	 * This is a blank final set to 2131165258, so the ids jump here from 2131165231. Code that
	 * steps through ids as a range meets values that no field in this class names.
	 */
	public static final int comment_sending;
	/**
	 * This field has an initializer, yet its value sits between two blank finals: comment_sending
	 * at 2131165258 and dialog_delete_content at 2131165267.
	 */
	public static final int define_roundedimageview = 2131165264;
	public static final int dialog_delete_content;
	public static final int emoji_not_supported;
	public static final int fans;
	public static final int follow;
	/**
	 * follow, set to 2131165287 in the static block, and the three entries from here to
	 * follow_portrait_success, 2131165288 to 2131165290, form one unbroken run.
	 */
	public static final int follow_cancel_failed = 2131165288;
	public static final int follow_portrait_fail = 2131165289;
	public static final int follow_portrait_success = 2131165290;
	/**
	 * The nine library_roundedimageview_ entries hold the consecutive ids 2131165295 to
	 * 2131165303.
	 */
	public static final int library_roundedimageview_author = 2131165295;
	public static final int library_roundedimageview_authorWebsite = 2131165296;
	public static final int library_roundedimageview_isOpenSource = 2131165297;
	public static final int library_roundedimageview_libraryDescription = 2131165298;
	public static final int library_roundedimageview_libraryName = 2131165299;
	public static final int library_roundedimageview_libraryVersion = 2131165300;
	public static final int library_roundedimageview_libraryWebsite = 2131165301;
	public static final int library_roundedimageview_licenseId = 2131165302;
	public static final int library_roundedimageview_repositoryLink = 2131165303;
	/**
	 * myself_comments through myself_topic then take 2131165339 to 2131165347 in declaration
	 * order. Only myself_edit (2131165340) and myself_score (2131165345) have initializers; the
	 * other seven are set in the static block.
	 */
	public static final int look_mark_hint_all = 2131165334;
	public static final int myself_comments;
	public static final int myself_edit = 2131165340;
	public static final int myself_fans;
	public static final int myself_follow;
	public static final int myself_followed;
	public static final int myself_reading;
	public static final int myself_score = 2131165345;
	public static final int myself_time_and_praise;
	public static final int myself_topic;
	/**
	 * publish through pull_to_refresh_tap_label run unbroken from 2131165376 to 2131165393, with
	 * four of them set in the static block.
	 */
	public static final int publish = 2131165376;
	public static final int publish_agree_topic = 2131165377;
	public static final int publish_check_no_sd;
	public static final int publish_comment_alter = 2131165379;
	public static final int publish_content = 2131165380;
	public static final int publish_delete_content;
	public static final int publish_dialog_title;
	public static final int publish_disagree_topic = 2131165383;
	public static final int publish_input_alter = 2131165384;
	public static final int publish_input_size = 2131165385;
	public static final int publish_maxlenth_alter = 2131165386;
	public static final int publish_phote_camera = 2131165387;
	public static final int publish_phote_galarey = 2131165388;
	public static final int publish_topic_empty;
	public static final int pull_to_refresh_pull_label = 2131165390;
	public static final int pull_to_refresh_refreshing_label = 2131165391;
	public static final int pull_to_refresh_release_label = 2131165392;
	public static final int pull_to_refresh_tap_label = 2131165393;
	public static final int qq = 2131165400;
	public static final int send = 2131165416;
	/**
	 * This is the one field out of step with declaration order. It is declared between send
	 * (2131165416) and topic_all (2131165434) but holds 2131165203, just after the abc_ block, so
	 * sorting these fields by name does not sort them by id.
	 */
	public static final int status_bar_notification_info_overflow = 2131165203;
	/**
	 * topic_all to topic_top cover 2131165434 to 2131165449 without a gap. Four of them are blank
	 * finals set in the static block: topic_comment, topic_comment_delete_suc, topic_delete_check
	 * and topic_stand_count.
	 */
	public static final int topic_all = 2131165434;
	public static final int topic_circle_describe = 2131165435;
	public static final int topic_comment;
	public static final int topic_comment_delete_suc;
	public static final int topic_comment_more = 2131165438;
	public static final int topic_content_fine = 2131165439;
	public static final int topic_delete_check;
	public static final int topic_detail = 2131165441;
	public static final int topic_detail_content_collapse_tv = 2131165442;
	public static final int topic_detail_content_expand = 2131165443;
	public static final int topic_detail_content_more = 2131165444;
	public static final int topic_detail_know_more = 2131165445;
	public static final int topic_detail_relative_news = 2131165446;
	public static final int topic_more = 2131165447;
	public static final int topic_stand_count;
	public static final int topic_top = 2131165449;
	/**
	 * The only umeng_ field outside the run below is this one, at 2131165453. umeng_socialize_back
	 * to umeng_socialize_use_existing_account then hold 80 consecutive ids, 2131165490 to
	 * 2131165569, all by constant initializer.
	 */
	public static final int umeng_example_home_btn_plus = 2131165453;
	public static final int umeng_socialize_back = 2131165490;
	public static final int umeng_socialize_cancel_btn_str = 2131165491;
	public static final int umeng_socialize_comment = 2131165492;
	public static final int umeng_socialize_comment_anonymous = 2131165493;
	public static final int umeng_socialize_comment_detail = 2131165494;
	public static final int umeng_socialize_content_hint = 2131165495;
	public static final int umeng_socialize_follow_weibo = 2131165496;
	public static final int umeng_socialize_friends = 2131165497;
	public static final int umeng_socialize_login = 2131165498;
	public static final int umeng_socialize_login_qq = 2131165499;
	public static final int umeng_socialize_mail = 2131165500;
	public static final int umeng_socialize_msg_hor = 2131165501;
	public static final int umeng_socialize_msg_min = 2131165502;
	public static final int umeng_socialize_msg_sec = 2131165503;
	public static final int umeng_socialize_near_At = 2131165504;
	public static final int umeng_socialize_network_break_alert = 2131165505;
	public static final int umeng_socialize_network_load_failed = 2131165506;
	public static final int umeng_socialize_send = 2131165507;
	public static final int umeng_socialize_send_btn_str = 2131165508;
	public static final int umeng_socialize_share = 2131165509;
	public static final int umeng_socialize_share_content = 2131165510;
	public static final int umeng_socialize_share_to = 2131165511;
	public static final int umeng_socialize_sina = 2131165512;
	public static final int umeng_socialize_sms = 2131165513;
	public static final int umeng_socialize_text_add_custom_platform = 2131165514;
	public static final int umeng_socialize_text_alipay_key = 2131165515;
	public static final int umeng_socialize_text_authorize = 2131165516;
	public static final int umeng_socialize_text_choose_account = 2131165517;
	public static final int umeng_socialize_text_comment_hint = 2131165518;
	public static final int umeng_socialize_text_douban_key = 2131165519;
	public static final int umeng_socialize_text_evernote_key = 2131165520;
	public static final int umeng_socialize_text_facebook_key = 2131165521;
	public static final int umeng_socialize_text_flickr_key = 2131165522;
	public static final int umeng_socialize_text_foursquare_key = 2131165523;
	public static final int umeng_socialize_text_friend_list = 2131165524;
	public static final int umeng_socialize_text_googleplus_key = 2131165525;
	public static final int umeng_socialize_text_instagram_key = 2131165526;
	public static final int umeng_socialize_text_kakao_key = 2131165527;
	public static final int umeng_socialize_text_laiwangdynamic_key = 2131165528;
	public static final int umeng_socialize_text_line_key = 2131165529;
	public static final int umeng_socialize_text_linkedin_key = 2131165530;
	public static final int umeng_socialize_text_loading_message = 2131165531;
	public static final int umeng_socialize_text_login_fail = 2131165532;
	public static final int umeng_socialize_text_pinterest_key = 2131165533;
	public static final int umeng_socialize_text_pocket_key = 2131165534;
	public static final int umeng_socialize_text_qq_key = 2131165535;
	public static final int umeng_socialize_text_qq_zone_key = 2131165536;
	public static final int umeng_socialize_text_renren_key = 2131165537;
	public static final int umeng_socialize_text_sina_key = 2131165538;
	public static final int umeng_socialize_text_tencent_key = 2131165539;
	public static final int umeng_socialize_text_tencent_no_connection = 2131165540;
	public static final int umeng_socialize_text_tencent_no_install = 2131165541;
	public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131165542;
	public static final int umeng_socialize_text_tencent_version_no_match = 2131165543;
	public static final int umeng_socialize_text_tumblr_key = 2131165544;
	public static final int umeng_socialize_text_twitter_key = 2131165545;
	public static final int umeng_socialize_text_ucenter = 2131165546;
	public static final int umeng_socialize_text_unauthorize = 2131165547;
	public static final int umeng_socialize_text_visitor = 2131165548;
	public static final int umeng_socialize_text_waitting = 2131165549;
	public static final int umeng_socialize_text_waitting_message = 2131165550;
	public static final int umeng_socialize_text_waitting_qq = 2131165551;
	public static final int umeng_socialize_text_waitting_qzone = 2131165552;
	public static final int umeng_socialize_text_waitting_redirect = 2131165553;
	public static final int umeng_socialize_text_waitting_share = 2131165554;
	public static final int umeng_socialize_text_waitting_weixin = 2131165555;
	public static final int umeng_socialize_text_waitting_weixin_circle = 2131165556;
	public static final int umeng_socialize_text_waitting_yixin = 2131165557;
	public static final int umeng_socialize_text_waitting_yixin_circle = 2131165558;
	public static final int umeng_socialize_text_weixin_circle_key = 2131165559;
	public static final int umeng_socialize_text_weixin_key = 2131165560;
	public static final int umeng_socialize_text_whatsapp_key = 2131165561;
	public static final int umeng_socialize_text_ydnote_key = 2131165562;
	public static final int umeng_socialize_text_yixin_key = 2131165563;
	public static final int umeng_socialize_text_yixincircle_key = 2131165564;
	public static final int umeng_socialize_tip_blacklist = 2131165565;
	public static final int umeng_socialize_tip_loginfailed = 2131165566;
	public static final int umeng_socialize_ucenter_login_title_guide = 2131165567;
	public static final int umeng_socialize_ucenter_login_title_platform = 2131165568;
	public static final int umeng_socialize_use_existing_account = 2131165569;
	/**
	 * weibo through xlistview_refresh_label end the table with eleven consecutive ids, 2131165639
	 * to 2131165649. 2131165649 is the highest value in the class.
	 */
	public static final int weibo = 2131165639;
	public static final int weixin = 2131165640;
	public static final int xlistview_footer_hint_all = 2131165641;
	public static final int xlistview_footer_hint_all_no_click = 2131165642;
	public static final int xlistview_footer_hint_normal = 2131165643;
	public static final int xlistview_footer_hint_ready = 2131165644;
	public static final int xlistview_header_hint_loading = 2131165645;
	public static final int xlistview_header_hint_normal = 2131165646;
	public static final int xlistview_header_hint_ready = 2131165647;
	public static final int xlistview_header_last_time = 2131165648;
	public static final int xlistview_refresh_label = 2131165649;

	static {
		// The 31 blank finals are each assigned exactly once here, in declaration order, and a
		// missing or doubled assignment is a compile error. Other classes read these fields at run
		// time, which initializes this class, and they cannot be switch case labels. The fields
		// with initializers are instead inlined by javac into the code that uses them.
		app_cancel = 2131165213;
		app_list_load_fail = 2131165217;
		app_list_no_more_data = 2131165219;
		app_loading = 2131165222;
		app_message_center = 2131165223;
		app_myself_center = 2131165224;
		app_name = 2131165225;
		app_net_failed = 2131165226;
		app_net_loading = 2131165227;
		app_score_center = 2131165229;
		app_submit = 2131165231;
		comment_sending = 2131165258;
		dialog_delete_content = 2131165267;
		emoji_not_supported = 2131165273;
		// fans is 2131165274 and follow is 2131165287, and no field in the class holds the twelve
		// values between them.
		fans = 2131165274;
		follow = 2131165287;
		myself_comments = 2131165339;
		myself_fans = 2131165341;
		myself_follow = 2131165342;
		myself_followed = 2131165343;
		myself_reading = 2131165344;
		myself_time_and_praise = 2131165346;
		myself_topic = 2131165347;
		publish_check_no_sd = 2131165378;
		// This id differs from dialog_delete_content's 2131165267, so code that looks up one of
		// them never gets the other.
		publish_delete_content = 2131165381;
		publish_dialog_title = 2131165382;
		publish_topic_empty = 2131165389;
		topic_comment = 2131165436;
		topic_comment_delete_suc = 2131165437;
		topic_delete_check = 2131165440;
		// This last assignment fills the slot between topic_more (2131165447) and topic_top
		// (2131165449).
		topic_stand_count = 2131165448;
	}
}
