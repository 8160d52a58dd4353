/*
 * Collects color resource IDs as public int constants so that code can refer to colors through one
 * class. Most fields are literal integers, which Java treats as compile-time constants and copies
 * into every class that reads them. Five fields are blank finals instead, filled in by the static
 * initializer at the end, so their values are read from this class at run time. Light and dark
 * theme variants appear as pairs whose names differ only in the _light or _dark suffix.
 */
package com.alnedex.taopikesdk;

/**
 * Final, so no subclass can add or hide constants; every member is static, so no instance is
 * needed.
 */
public final class ColorRes {
	/**
	 * Color Refs
	 */
	public static final int text_color_gray;// 灰色

	/**
	 * Also assigned in the static initializer rather than inline, so switch case labels cannot use
	 * it.
	 */
	public static final int text_color_blue;// 蓝色

	/**
	 * Inline literal, so javac folds it into callers; after it changes, classes that read it must
	 * be recompiled to get the new value.
	 */
	public static final int text_color_red = 2131558510;// 红色

	/**
	 * Blank final like text_color_gray; its value comes from the static initializer.
	 */
	public static final int text_color_light;

	public static final int text_color_normal = 2131558508;// 正常字体

	public static final int text_praise_ctv = 2131558563;

	public static final int text_color_black = 2131558501;// 黑色

	public static final int text_color_baise_fffefe = 2131558500;// 白色

	public static final int text_color_heise_504f4f = 2131558504;// 暗黑色

	public static final int text_color_zhongheise_461bd4 = 2131558513;// 中暗黑色

	public static final int text_color_shurukuang_aeb6bd = 2131558512;// 输入框
																		// 浅灰色

	public static final int text_color_zhonghongse_461b04 = 2131558514;

	public static final int text_color_qianhui_a3a4a4 = 2131558509;// 浅灰

	public static final int text_color_shenhui_677582 = 2131558511;// 深灰色

	public static final int text_color_hongse_ff4318 = 2131558505;

	public static final int text_color_huangse_ff8800 = 2131558506;

	public static final int mask = 2131558447;// 遮罩色

	public static final int mask_dark = 2131558448;// 遮罩重色

	public static final int toppicerline = 2131558520;

	public static final int toppicerwhite = 2131558521;

	public static final int gray = 2131558436;

	public static final int halftransparent = 2131558437;

	public static final int ripple_material_dark = 2131558488;

	public static final int text_white_gray = 2131558565;

	public static final int black = 2131558415;// 黑色

	public static final int text_select = 2131558564;// 选中

	public static final int red = 2131558487;
	public static final int xiaozhi_green = 2131558548;

	public static final int user_list_public_bg = 2131558540;// 列表背景色

	public static final int divider = 2131558432;

	public static final int user_detail_public_bg = 2131558539;// 详情中背景色

	public static final int head_border_color = 2131558438;// 用户头像边框色

	/**
	 * Fields from here through umeng_socialize_text_title share the umeng_socialize_ prefix and
	 * sit together, so they can be found and updated as one group.
	 */
	public static final int umeng_socialize_ucenter_bg = 2131558535;// ucenter背景色

	public static final int umeng_socialize_text_ucenter = 2131558534;// ucenter文字颜色

	public static final int umeng_socialize_color_group = 2131558523;

	public static final int umeng_socialize_comments_bg = 2131558524;

	public static final int umeng_socialize_divider = 2131558525;

	public static final int umeng_socialize_edit_bg = 2131558526; // 编辑背景

	public static final int umeng_socialize_grid_divider_line = 2131558527;

	public static final int umeng_socialize_list_item_bgcolor = 2131558528;// 列表背景色

	public static final int umeng_socialize_list_item_textcolor = 2131558529; // 字色

	public static final int umeng_socialize_text_friends_list = 2131558530;

	public static final int umeng_socialize_text_share_content = 2131558531;

	public static final int umeng_socialize_text_time = 2131558532;

	public static final int umeng_socialize_text_title = 2131558533;

	public static final int normal_text = 2131558477;// 字色

	public static final int content_normal_black = 2131558426;// 内容字色

	public static final int content_light_black = 2131558425;// 内容字色

	public static final int white = 2131558546;// 白色

	/**
	 * Pairs with the next field for an item's focused and normal states; the second is spelled
	 * iten_selector_normal, and callers must use that exact name.
	 */
	public static final int item_selector_focused = 2131558445;
	public static final int iten_selector_normal = 2131558446;

	/**
	 * topic_red and topic_green are blank finals set in the static initializer, while their
	 * _translucent variants below are inline literals and so are copied into callers.
	 */
	public static final int topic_red;

	public static final int topic_green;

	public static final int topic_red_translucent = 2131558519;

	public static final int topic_green_translucent = 2131558517;

	public static final int tab_divider = 2131558498; // 分割线色

	/**
	 * The abc_ entries are grouped by prefix; several have a light and dark counterpart elsewhere
	 * in this class, such as abc_primary_text_material_light and abc_primary_text_material_dark.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131558549;

	public static final int abc_input_method_navigation_guard = 2131558400;

	public static final int abc_primary_text_disable_only_material_light = 2131558553;

	public static final int abc_secondary_text_material_light = 2131558558;

	public static final int abc_background_cache_hint_selector_material_light = 2131558550;

	public static final int abc_search_url_text_normal = 2131558401;

	public static final int abc_search_url_text_pressed = 2131558402;

	public static final int abc_search_url_text_selected = 2131558403;

	public static final int elegant_black = 2131558433;

	public static final int transparent = 2131558522;

	/**
	 * Fields from here through switch_thumb_disabled_material_light form the light theme set, and
	 * each has a _material_dark twin in this class. Most twins are in the block below, but
	 * ripple_material_dark sits near the top. Keep the pairs in step when editing.
	 */
	public static final int primary_text_default_material_light = 2131558484;

	public static final int primary_text_disabled_material_light = 2131558486;

	public static final int secondary_text_default_material_light = 2131558491;

	public static final int secondary_text_disabled_material_light = 2131558493;

	public static final int background_floating_material_light = 2131558407;

	public static final int background_material_light = 2131558409;

	public static final int bright_foreground_material_light = 2131558421;

	public static final int bright_foreground_disabled_material_light = 2131558417;

	public static final int bright_foreground_inverse_material_light = 2131558419;

	public static final int button_material_light = 2131558423;

	public static final int dim_foreground_disabled_material_light = 2131558429;

	public static final int dim_foreground_material_light = 2131558431;

	public static final int foreground_material_light = 2131558435;

	public static final int hint_foreground_material_light = 2131558442;

	public static final int highlighted_text_material_light = 2131558440;

	public static final int accent_material_light = 2131558405;

	public static final int primary_material_light = 2131558482;

	public static final int primary_dark_material_light = 2131558480;

	public static final int ripple_material_light = 2131558489;

	public static final int switch_thumb_normal_material_light = 2131558497;

	public static final int switch_thumb_disabled_material_light = 2131558495;

	/**
	 * material_dark
	 */
	public static final int primary_text_default_material_dark = 2131558483;

	/**
	 * The dark block keeps the light block's order, minus the ripple entry, which makes a missing
	 * twin easy to spot.
	 */
	public static final int primary_text_disabled_material_dark = 2131558485;

	public static final int secondary_text_default_material_dark = 2131558490;

	public static final int secondary_text_disabled_material_dark = 2131558492;

	public static final int background_floating_material_dark = 2131558406;

	public static final int background_material_dark = 2131558408;

	public static final int bright_foreground_material_dark = 2131558420;

	public static final int bright_foreground_disabled_material_dark = 2131558416;

	public static final int bright_foreground_inverse_material_dark = 2131558418;

	public static final int button_material_dark = 2131558422;

	public static final int dim_foreground_disabled_material_dark = 2131558428;

	public static final int dim_foreground_material_dark = 2131558430;

	public static final int foreground_material_dark = 2131558434;

	public static final int hint_foreground_material_dark = 2131558441;

	public static final int highlighted_text_material_dark = 2131558439;

	public static final int accent_material_dark = 2131558404;

	public static final int primary_material_dark = 2131558481;

	public static final int primary_dark_material_dark = 2131558479;

	public static final int switch_thumb_normal_material_dark = 2131558496;

	public static final int switch_thumb_disabled_material_dark = 2131558494;

	/**
	 * The numeric suffix is the shade; blue_grey and deep_teal list shades downward, while the
	 * grey list below runs upward from 50 to 900.
	 */
	public static final int material_blue_grey_950 = 2131558451;
	public static final int material_blue_grey_900 = 2131558450;
	public static final int material_blue_grey_800 = 2131558449;
	public static final int material_deep_teal_500 = 2131558453;
	public static final int material_deep_teal_200 = 2131558452;

	public static final int material_grey_50 = 2131558456;
	public static final int material_grey_100 = 2131558454;
	public static final int material_grey_300 = 2131558455;
	public static final int material_grey_600 = 2131558457;
	public static final int material_grey_800 = 2131558458;
	public static final int material_grey_850 = 2131558459;
	public static final int material_grey_900 = 2131558460;

	public static final int abc_search_url_text = 2131558556;

	public static final int abc_primary_text_disable_only_material_dark = 2131558552;

	public static final int abc_primary_text_material_light = 2131558555;

	public static final int abc_primary_text_material_dark = 2131558554;

	public static final int abc_secondary_text_material_dark = 2131558557;

	public static final int abc_color_highlight_material = 2131558551;

	/**
	 * These theme-suffixed thumb IDs are separate from the normal and disabled thumb colors above;
	 * choose between them by the _light or _dark suffix.
	 */
	public static final int switch_thumb_material_light = 2131558560;

	public static final int switch_thumb_material_dark = 2131558559;

	public static final int text_blue_red = 2131558562;

	public static final int text_blue_btn_color = 2131558561;

	static {
		// Runs once when the class is initialized and gives each of the five blank finals its only
		// value. Java rejects a second assignment or a blank final left unset, so any blank final
		// added above needs a line here.
		text_color_blue = 2131558502;
		text_color_gray = 2131558503;
		text_color_light = 2131558507;
		topic_green = 2131558516;
		topic_red = 2131558518;
	}
}
