/*
 * Holds the integer IDs under which the app's color resources are registered, one public static
 * final int per resource name, for code to pass to Android lookups such as Resources.getColor or
 * ContextCompat.getColor. The class has no behavior and no mutable state. Every field is a
 * compile-time constant, so javac copies its value into each class that reads it, and a changed
 * value reaches those classes only after they are compiled again. Lookup is by number, not by
 * name, so each value must equal the ID in the packaged resource table.
 */
package com.alnedex.xiaozhi;

/**
 * Declared final with only static fields. The fields are listed by name in alphabetical order,
 * while their values are not in that order.
 */
public final class R$color
{
	/**
	 * The values 2131558549 through 2131558565 form a second, higher run of 17 IDs that starts
	 * here. Within that run the values rise in name order, resuming at names such as
	 * abc_secondary_text_material_dark, switch_thumb_material_dark, text_blue_btn_color and
	 * text_praise_ctv.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131558549;
	public static final int abc_background_cache_hint_selector_material_light = 2131558550;
	public static final int abc_color_highlight_material = 2131558551;
	/**
	 * The lowest color ID, 2131558400, belongs to this name. Together with the higher run, the
	 * values cover 2131558400 through 2131558565 with no gaps and no value used twice. Adding an
	 * entry by hand with a value from inside that range would make two names resolve to the same
	 * resource.
	 */
	public static final int abc_input_method_navigation_guard = 2131558400;
	public static final int abc_primary_text_disable_only_material_dark = 2131558552;
	public static final int abc_primary_text_disable_only_material_light = 2131558553;
	public static final int abc_primary_text_material_dark = 2131558554;
	public static final int abc_primary_text_material_light = 2131558555;
	public static final int abc_search_url_text = 2131558556;
	public static final int abc_search_url_text_normal = 2131558401;
	public static final int abc_search_url_text_pressed = 2131558402;
	public static final int abc_search_url_text_selected = 2131558403;
	public static final int abc_secondary_text_material_dark = 2131558557;
	public static final int abc_secondary_text_material_light = 2131558558;
	/**
	 * Names ending in _dark and _light sort next to each other, so each such pair takes IDs that
	 * differ by one, dark first: here 2131558404 and 2131558405, and for
	 * background_floating_material 2131558406 and 2131558407.
	 */
	public static final int accent_material_dark = 2131558404;
	public static final int accent_material_light = 2131558405;
	public static final int background_floating_material_dark = 2131558406;
	public static final int background_floating_material_light = 2131558407;
	public static final int background_material_dark = 2131558408;
	public static final int background_material_light = 2131558409;
	public static final int base_color = 2131558410;
	public static final int base_divider_color = 2131558411;
	public static final int base_theme_color = 2131558412;
	public static final int base_title_color = 2131558413;
	public static final int base_title_color2 = 2131558414;
	/**
	 * These values are resource IDs, not colors. Passing black straight to a method that expects
	 * an ARGB integer, such as setTextColor, would draw with 2131558415 as the color. Resolve it
	 * first through Resources.getColor or ContextCompat.getColor.
	 */
	public static final int black = 2131558415;
	public static final int bright_foreground_disabled_material_dark = 2131558416;
	public static final int bright_foreground_disabled_material_light = 2131558417;
	public static final int bright_foreground_inverse_material_dark = 2131558418;
	public static final int bright_foreground_inverse_material_light = 2131558419;
	public static final int bright_foreground_material_dark = 2131558420;
	public static final int bright_foreground_material_light = 2131558421;
	public static final int button_material_dark = 2131558422;
	public static final int button_material_light = 2131558423;
	public static final int channel_edit_bg = 2131558424;
	public static final int content_light_black = 2131558425;
	public static final int content_normal_black = 2131558426;
	public static final int default_shadow_color = 2131558427;
	public static final int dim_foreground_disabled_material_dark = 2131558428;
	public static final int dim_foreground_disabled_material_light = 2131558429;
	public static final int dim_foreground_material_dark = 2131558430;
	public static final int dim_foreground_material_light = 2131558431;
	public static final int divider = 2131558432;
	public static final int elegant_black = 2131558433;
	public static final int foreground_material_dark = 2131558434;
	public static final int foreground_material_light = 2131558435;
	public static final int gray = 2131558436;
	public static final int halftransparent = 2131558437;
	public static final int head_border_color = 2131558438;
	public static final int highlighted_text_material_dark = 2131558439;
	public static final int highlighted_text_material_light = 2131558440;
	public static final int hint_foreground_material_dark = 2131558441;
	public static final int hint_foreground_material_light = 2131558442;
	public static final int home_menu_textcolor_h = 2131558443;
	public static final int home_menu_textcolor_n = 2131558444;
	public static final int item_selector_focused = 2131558445;
	public static final int iten_selector_normal = 2131558446;
	public static final int mask = 2131558447;
	public static final int mask_dark = 2131558448;
	public static final int material_blue_grey_800 = 2131558449;
	public static final int material_blue_grey_900 = 2131558450;
	public static final int material_blue_grey_950 = 2131558451;
	public static final int material_deep_teal_200 = 2131558452;
	public static final int material_deep_teal_500 = 2131558453;
	public static final int material_grey_100 = 2131558454;
	public static final int material_grey_300 = 2131558455;
	public static final int material_grey_50 = 2131558456;
	public static final int material_grey_600 = 2131558457;
	public static final int material_grey_800 = 2131558458;
	public static final int material_grey_850 = 2131558459;
	public static final int material_grey_900 = 2131558460;
	/**
	 * The news_detail_ names occupy the consecutive IDs 2131558461 through 2131558475, one per
	 * name in alphabetical order.
	 */
	public static final int news_detail_all_commend_title_color = 2131558461;
	public static final int news_detail_assist = 2131558462;
	public static final int news_detail_comm_edit_stroke_color = 2131558463;
	public static final int news_detail_comm_text_bg = 2131558464;
	public static final int news_detail_comment = 2131558465;
	public static final int news_detail_content = 2131558466;
	public static final int news_detail_div = 2131558467;
	public static final int news_detail_divider = 2131558468;
	public static final int news_detail_divider_30px = 2131558469;
	public static final int news_detail_hot_commend_title_color = 2131558470;
	public static final int news_detail_item = 2131558471;
	public static final int news_detail_recommend_title_color = 2131558472;
	public static final int news_detail_text = 2131558473;
	public static final int news_detail_title_bg = 2131558474;
	public static final int news_detail_topic_title_color = 2131558475;
	public static final int news_open_src_color = 2131558476;
	public static final int normal_text = 2131558477;
	public static final int photos_bottom_bg = 2131558478;
	public static final int primary_dark_material_dark = 2131558479;
	public static final int primary_dark_material_light = 2131558480;
	public static final int primary_material_dark = 2131558481;
	public static final int primary_material_light = 2131558482;
	public static final int primary_text_default_material_dark = 2131558483;
	public static final int primary_text_default_material_light = 2131558484;
	public static final int primary_text_disabled_material_dark = 2131558485;
	public static final int primary_text_disabled_material_light = 2131558486;
	public static final int red = 2131558487;
	public static final int ripple_material_dark = 2131558488;
	public static final int ripple_material_light = 2131558489;
	public static final int secondary_text_default_material_dark = 2131558490;
	public static final int secondary_text_default_material_light = 2131558491;
	public static final int secondary_text_disabled_material_dark = 2131558492;
	public static final int secondary_text_disabled_material_light = 2131558493;
	public static final int switch_thumb_disabled_material_dark = 2131558494;
	public static final int switch_thumb_disabled_material_light = 2131558495;
	/**
	 * switch_thumb_material_dark and switch_thumb_material_light take 2131558559 and 2131558560
	 * from the higher run. The neighbouring switch_thumb_disabled_ and switch_thumb_normal_ names
	 * take 2131558494 to 2131558497 from the lower run. Being next to each other in this listing
	 * therefore says nothing about how close the IDs are across the two runs.
	 */
	public static final int switch_thumb_material_dark = 2131558559;
	public static final int switch_thumb_material_light = 2131558560;
	public static final int switch_thumb_normal_material_dark = 2131558496;
	public static final int switch_thumb_normal_material_light = 2131558497;
	public static final int tab_divider = 2131558498;
	public static final int text_blue_btn_color = 2131558561;
	public static final int text_blue_red = 2131558562;
	/**
	 * From text_color at 2131558499 to text_disable_color at 2131558515, the lower run continues
	 * unbroken. text_blue_btn_color and text_blue_red, just above, belong to the higher run.
	 */
	public static final int text_color = 2131558499;
	public static final int text_color_baise_fffefe = 2131558500;
	public static final int text_color_black = 2131558501;
	public static final int text_color_blue = 2131558502;
	public static final int text_color_gray = 2131558503;
	public static final int text_color_heise_504f4f = 2131558504;
	public static final int text_color_hongse_ff4318 = 2131558505;
	public static final int text_color_huangse_ff8800 = 2131558506;
	public static final int text_color_light = 2131558507;
	public static final int text_color_normal = 2131558508;
	public static final int text_color_qianhui_a3a4a4 = 2131558509;
	public static final int text_color_red = 2131558510;
	public static final int text_color_shenhui_677582 = 2131558511;
	public static final int text_color_shurukuang_aeb6bd = 2131558512;
	public static final int text_color_zhongheise_461bd4 = 2131558513;
	public static final int text_color_zhonghongse_461b04 = 2131558514;
	public static final int text_disable_color = 2131558515;
	public static final int text_praise_ctv = 2131558563;
	public static final int text_select = 2131558564;
	public static final int text_white_gray = 2131558565;
	public static final int topic_green = 2131558516;
	public static final int topic_green_translucent = 2131558517;
	public static final int topic_red = 2131558518;
	public static final int topic_red_translucent = 2131558519;
	public static final int toppicerline = 2131558520;
	public static final int toppicerwhite = 2131558521;
	public static final int transparent = 2131558522;
	/**
	 * These thirteen umeng_socialize_ names hold the consecutive IDs 2131558523 through
	 * 2131558535.
	 */
	public static final int umeng_socialize_color_group = 2131558523;
	public static final int umeng_socialize_comments_bg = 2131558524;
	public static final int umeng_socialize_divider = 2131558525;
	public static final int umeng_socialize_edit_bg = 2131558526;
	public static final int umeng_socialize_grid_divider_line = 2131558527;
	public static final int umeng_socialize_list_item_bgcolor = 2131558528;
	public static final int umeng_socialize_list_item_textcolor = 2131558529;
	public static final int umeng_socialize_text_friends_list = 2131558530;
	public static final int umeng_socialize_text_share_content = 2131558531;
	public static final int umeng_socialize_text_time = 2131558532;
	public static final int umeng_socialize_text_title = 2131558533;
	public static final int umeng_socialize_text_ucenter = 2131558534;
	public static final int umeng_socialize_ucenter_bg = 2131558535;
	public static final int user_center_item_horizon_h = 2131558536;
	public static final int user_center_item_selector_h = 2131558537;
	public static final int user_center_text_color = 2131558538;
	public static final int user_detail_public_bg = 2131558539;
	public static final int user_list_public_bg = 2131558540;
	public static final int viewstub_mark = 2131558541;
	public static final int weather_city_title = 2131558542;
	public static final int weather_listview_item_normal = 2131558543;
	public static final int weather_listview_item_pressed = 2131558544;
	public static final int weather_lsitView_empty_color = 2131558545;
	public static final int white = 2131558546;
	public static final int xiaobao_kind_unselect_text = 2131558547;
	/**
	 * xiaozhi_green holds 2131558548, the top of the lower run. The next value up, 2131558549,
	 * belongs to the first field of the class, abc_background_cache_hint_selector_material_dark.
	 */
	public static final int xiaozhi_green = 2131558548;

	/**
	 * The constructor takes no arguments and sets nothing. An instance carries no state, and the
	 * constants are read through the class name.
	 */
	public R$color()
	{
	}
}
