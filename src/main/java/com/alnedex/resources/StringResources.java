/*
 * Int constants, one per name, grouped by prefix; all but qq, weibo and weixin have literal
 * initializers, and those three are assigned in the static block at the end. No two names share a
 * value.
 */
package com.alnedex.resources;

/**
 * R.string
 */
public final class StringResources {

	/**
	 * Each static final int with a literal initializer is a constant variable, so javac copies its
	 * value into every class that reads it; changing a value here does not reach callers compiled
	 * earlier until they are rebuilt.
	 */
	public static final int abc_action_bar_home_description=2131165184;
	public static final int abc_action_bar_home_description_format=2131165185;
	public static final int abc_action_bar_home_subtitle_description_format=2131165186;
	public static final int abc_action_bar_up_description=2131165187;
	public static final int abc_action_menu_overflow_description=2131165188;
	public static final int abc_action_mode_done=2131165189;
	public static final int abc_activity_chooser_view_see_all=2131165190;
	public static final int abc_activitychooserview_choose_application=2131165191;
	/**
	 * Within this group the names are in alphabetical order and each value is one above the
	 * previous line's, so position and value move together.
	 */
	public static final int abc_capital_off=2131165192;
	public static final int abc_capital_on=2131165193;
	public static final int abc_search_hint=2131165194;
	public static final int abc_searchview_description_clear=2131165195;
	public static final int abc_searchview_description_query=2131165196;
	public static final int abc_searchview_description_search=2131165197;
	public static final int abc_searchview_description_submit=2131165198;
	public static final int abc_searchview_description_voice=2131165199;
	public static final int abc_shareactionprovider_share_with=2131165200;
	public static final int abc_shareactionprovider_share_with_application=2131165201;
	public static final int abc_toolbar_collapse_description=2131165202;
	/**
	 * The first group climbs by one per line from 2131165184 to 2131165203; app_name below jumps
	 * to 2131165225, so an id cannot be computed from a neighbour by a fixed offset.
	 */
	public static final int status_bar_notification_info_overflow=2131165203;
	public static final int app_name=2131165225;

	/**
	 * Between app_name and the umeng block the values are sparse: only the pull_to_refresh labels
	 * run consecutively, 2131165390 through 2131165393.
	 */
	public static final int look_mark_hint_all=2131165334;
	public static final int publish_input_size=2131165385;
	public static final int publish_maxlenth_alter=2131165386;
	public static final int pull_to_refresh_pull_label=2131165390;
	public static final int pull_to_refresh_refreshing_label=2131165391;
	public static final int pull_to_refresh_release_label=2131165392;
	public static final int pull_to_refresh_tap_label=2131165393;
	/**
	 * send at 2131165416 sits above qq's 2131165400 from the static block, so qq falls inside this
	 * stretch rather than after it.
	 */
	public static final int send=2131165416;
	/**
	 * umeng_example_home_btn_plus stands alone at 2131165453, 37 below the umeng_socialize run
	 * that follows.
	 */
	public static final int umeng_example_home_btn_plus=2131165453;
	/**
	 * From here to umeng_socialize_use_existing_account there are 80 names on 80 consecutive
	 * values, 2131165490 to 2131165569, with no gaps.
	 */
	public static final int umeng_socialize_back=2131165490;
	public static final int umeng_socialize_cancel_btn_str=2131165491;
	public static final int umeng_socialize_comment=2131165492;
	public static final int umeng_socialize_comment_anonymous=2131165493;
	public static final int umeng_socialize_comment_detail=2131165494;
	public static final int umeng_socialize_content_hint=2131165495;
	public static final int umeng_socialize_follow_weibo=2131165496;
	public static final int umeng_socialize_friends=2131165497;
	public static final int umeng_socialize_login=2131165498;
	public static final int umeng_socialize_login_qq=2131165499;
	public static final int umeng_socialize_mail=2131165500;
	public static final int umeng_socialize_msg_hor=2131165501;
	public static final int umeng_socialize_msg_min=2131165502;
	public static final int umeng_socialize_msg_sec=2131165503;
	public static final int umeng_socialize_near_At=2131165504;
	public static final int umeng_socialize_network_break_alert=2131165505;
	public static final int umeng_socialize_network_load_failed=2131165506;
	public static final int umeng_socialize_send=2131165507;
	public static final int umeng_socialize_send_btn_str=2131165508;
	public static final int umeng_socialize_share=2131165509;
	public static final int umeng_socialize_share_content=2131165510;
	public static final int umeng_socialize_share_to=2131165511;
	public static final int umeng_socialize_sina=2131165512;
	public static final int umeng_socialize_sms=2131165513;
	public static final int umeng_socialize_text_add_custom_platform=2131165514;
	public static final int umeng_socialize_text_alipay_key=2131165515;
	public static final int umeng_socialize_text_authorize=2131165516;
	public static final int umeng_socialize_text_choose_account=2131165517;
	public static final int umeng_socialize_text_comment_hint=2131165518;
	public static final int umeng_socialize_text_douban_key=2131165519;
	public static final int umeng_socialize_text_evernote_key=2131165520;
	public static final int umeng_socialize_text_facebook_key=2131165521;
	public static final int umeng_socialize_text_flickr_key=2131165522;
	public static final int umeng_socialize_text_foursquare_key=2131165523;
	public static final int umeng_socialize_text_friend_list=2131165524;
	public static final int umeng_socialize_text_googleplus_key=2131165525;
	public static final int umeng_socialize_text_instagram_key=2131165526;
	public static final int umeng_socialize_text_kakao_key=2131165527;
	public static final int umeng_socialize_text_laiwangdynamic_key=2131165528;
	public static final int umeng_socialize_text_line_key=2131165529;
	public static final int umeng_socialize_text_linkedin_key=2131165530;
	public static final int umeng_socialize_text_loading_message=2131165531;
	public static final int umeng_socialize_text_login_fail=2131165532;
	public static final int umeng_socialize_text_pinterest_key=2131165533;
	public static final int umeng_socialize_text_pocket_key=2131165534;
	public static final int umeng_socialize_text_qq_key=2131165535;
	public static final int umeng_socialize_text_qq_zone_key=2131165536;
	public static final int umeng_socialize_text_renren_key=2131165537;
	public static final int umeng_socialize_text_sina_key=2131165538;
	public static final int umeng_socialize_text_tencent_key=2131165539;
	public static final int umeng_socialize_text_tencent_no_connection=2131165540;
	public static final int umeng_socialize_text_tencent_no_install=2131165541;
	public static final int umeng_socialize_text_tencent_oauth_login_fail=2131165542;
	public static final int umeng_socialize_text_tencent_version_no_match=2131165543;
	public static final int umeng_socialize_text_tumblr_key=2131165544;
	public static final int umeng_socialize_text_twitter_key=2131165545;
	public static final int umeng_socialize_text_ucenter=2131165546;
	public static final int umeng_socialize_text_unauthorize=2131165547;
	public static final int umeng_socialize_text_visitor=2131165548;
	public static final int umeng_socialize_text_waitting=2131165549;
	public static final int umeng_socialize_text_waitting_message=2131165550;
	public static final int umeng_socialize_text_waitting_qq=2131165551;
	public static final int umeng_socialize_text_waitting_qzone=2131165552;
	public static final int umeng_socialize_text_waitting_redirect=2131165553;
	public static final int umeng_socialize_text_waitting_share=2131165554;
	public static final int umeng_socialize_text_waitting_weixin=2131165555;
	public static final int umeng_socialize_text_waitting_weixin_circle=2131165556;
	public static final int umeng_socialize_text_waitting_yixin=2131165557;
	public static final int umeng_socialize_text_waitting_yixin_circle=2131165558;
	public static final int umeng_socialize_text_weixin_circle_key=2131165559;
	public static final int umeng_socialize_text_weixin_key=2131165560;
	public static final int umeng_socialize_text_whatsapp_key=2131165561;
	public static final int umeng_socialize_text_ydnote_key=2131165562;
	public static final int umeng_socialize_text_yixin_key=2131165563;
	public static final int umeng_socialize_text_yixincircle_key=2131165564;
	public static final int umeng_socialize_tip_blacklist=2131165565;
	public static final int umeng_socialize_tip_loginfailed=2131165566;
	public static final int umeng_socialize_ucenter_login_title_guide=2131165567;
	public static final int umeng_socialize_ucenter_login_title_platform=2131165568;
	public static final int umeng_socialize_use_existing_account=2131165569;
	/**
	 * The xlistview names take 2131165641 to 2131165649 in order; weibo and weixin from the static
	 * block hold 2131165639 and 2131165640, directly below this run.
	 */
	public static final int xlistview_footer_hint_all=2131165641;
	public static final int xlistview_footer_hint_all_no_click=2131165642;
	public static final int xlistview_footer_hint_normal=2131165643;
	public static final int xlistview_footer_hint_ready=2131165644;
	public static final int xlistview_header_hint_loading=2131165645;
	public static final int xlistview_header_hint_normal=2131165646;
	public static final int xlistview_header_hint_ready=2131165647;
	public static final int xlistview_header_last_time=2131165648;
	public static final int xlistview_refresh_label=2131165649;
	/**
	 * qq, weibo and weixin are blank finals: the compiler demands exactly one assignment each
	 * before class initialization ends, which the static block supplies.
	 */
	public static final int qq;
	public static final int weibo;
	/**
	 * Unlike the literal constants, these are not constant expressions, so they cannot serve as
	 * switch case labels and are read from this class at run time rather than copied into callers.
	 */
	public static final int weixin;

	static {
		// Static initializers run in source order when the class is first initialized; any read of
		// qq, weibo or weixin triggers that initialization, after which the three values are
		// fixed.
		qq = 2131165400;
		weibo = 2131165639;
		weixin = 2131165640;
	}
}
