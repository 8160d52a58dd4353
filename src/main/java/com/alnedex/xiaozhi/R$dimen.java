/*
 * Holds the integer IDs of the app's dimension resources, one public static final int per name,
 * for Android lookups such as Resources.getDimension, getDimensionPixelSize and
 * getDimensionPixelOffset. Those lookups resolve the stored size for the current configuration.
 * Every field is a compile-time constant that javac inlines into each class that reads it, so a
 * changed value reaches those classes only after they are recompiled. Lookup is by number, so each
 * value must equal the ID in the packaged resource table.
 */
package com.alnedex.xiaozhi;

/**
 * Final, with only static fields and an empty constructor. The names are in alphabetical order.
 * The 110 values fill 2131296256 through 2131296365 with none repeated, though they do not follow
 * name order.
 */
public final class R$dimen
{
	/**
	 * This name opens an ascending run at 2131296269 that climbs in name order to 2131296365,
	 * skipping 2131296272. The 14 entries valued 2131296256 through 2131296268, plus 2131296272,
	 * fall among the abc_ names outside that order. The first of them is the next field.
	 */
	public static final int abc_action_bar_content_inset_material = 2131296269;
	public static final int abc_action_bar_default_height_material = 2131296257;
	public static final int abc_action_bar_default_padding_end_material = 2131296270;
	public static final int abc_action_bar_default_padding_start_material = 2131296271;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131296273;
	public static final int abc_action_bar_overflow_padding_end_material = 2131296274;
	public static final int abc_action_bar_overflow_padding_start_material = 2131296275;
	public static final int abc_action_bar_progress_bar_size = 2131296258;
	public static final int abc_action_bar_stacked_max_height = 2131296276;
	public static final int abc_action_bar_stacked_tab_max_width = 2131296277;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296278;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131296279;
	public static final int abc_action_button_min_height_material = 2131296280;
	public static final int abc_action_button_min_width_material = 2131296281;
	public static final int abc_action_button_min_width_overflow_material = 2131296282;
	/**
	 * This holds the lowest dimension ID, 2131296256, although it sorts after the abc_action_
	 * names around it, which have higher values.
	 */
	public static final int abc_alert_dialog_button_bar_height = 2131296256;
	public static final int abc_button_inset_horizontal_material = 2131296283;
	public static final int abc_button_inset_vertical_material = 2131296284;
	public static final int abc_button_padding_horizontal_material = 2131296285;
	public static final int abc_button_padding_vertical_material = 2131296286;
	public static final int abc_config_prefDialogWidth = 2131296261;
	public static final int abc_control_corner_material = 2131296287;
	public static final int abc_control_inset_material = 2131296288;
	public static final int abc_control_padding_material = 2131296289;
	/**
	 * The four abc_dialog_fixed_ sizes take the consecutive IDs 2131296262 to 2131296265 from the
	 * out-of-order block. The next name, abc_dialog_list_padding_vertical_material, is back in the
	 * ascending run at 2131296290.
	 */
	public static final int abc_dialog_fixed_height_major = 2131296262;
	public static final int abc_dialog_fixed_height_minor = 2131296263;
	public static final int abc_dialog_fixed_width_major = 2131296264;
	public static final int abc_dialog_fixed_width_minor = 2131296265;
	public static final int abc_dialog_list_padding_vertical_material = 2131296290;
	public static final int abc_dialog_min_width_major = 2131296266;
	public static final int abc_dialog_min_width_minor = 2131296267;
	public static final int abc_dialog_padding_material = 2131296291;
	public static final int abc_dialog_padding_top_material = 2131296292;
	public static final int abc_disabled_alpha_material_dark = 2131296293;
	public static final int abc_disabled_alpha_material_light = 2131296294;
	public static final int abc_dropdownitem_icon_width = 2131296295;
	public static final int abc_dropdownitem_text_padding_left = 2131296296;
	public static final int abc_dropdownitem_text_padding_right = 2131296297;
	public static final int abc_edit_text_inset_bottom_material = 2131296298;
	public static final int abc_edit_text_inset_horizontal_material = 2131296299;
	public static final int abc_edit_text_inset_top_material = 2131296300;
	public static final int abc_floating_window_z = 2131296301;
	public static final int abc_list_item_padding_horizontal_material = 2131296302;
	public static final int abc_panel_menu_list_width = 2131296303;
	public static final int abc_search_view_preferred_width = 2131296304;
	public static final int abc_search_view_text_min_width = 2131296268;
	public static final int abc_seekbar_track_background_height_material = 2131296305;
	public static final int abc_seekbar_track_progress_height_material = 2131296306;
	public static final int abc_select_dialog_padding_start_material = 2131296307;
	/**
	 * At 2131296272, abc_switch_padding is the only out-of-order value above 2131296269. That is
	 * why the ascending run jumps from 2131296271 to 2131296273.
	 */
	public static final int abc_switch_padding = 2131296272;
	public static final int abc_text_size_body_1_material = 2131296308;
	public static final int abc_text_size_body_2_material = 2131296309;
	public static final int abc_text_size_button_material = 2131296310;
	public static final int abc_text_size_caption_material = 2131296311;
	public static final int abc_text_size_display_1_material = 2131296312;
	public static final int abc_text_size_display_2_material = 2131296313;
	public static final int abc_text_size_display_3_material = 2131296314;
	public static final int abc_text_size_display_4_material = 2131296315;
	public static final int abc_text_size_headline_material = 2131296316;
	public static final int abc_text_size_large_material = 2131296317;
	public static final int abc_text_size_medium_material = 2131296318;
	public static final int abc_text_size_menu_material = 2131296319;
	public static final int abc_text_size_small_material = 2131296320;
	public static final int abc_text_size_subhead_material = 2131296321;
	/**
	 * The two _material_toolbar text sizes hold 2131296259 and 2131296260 from the out-of-order
	 * block. abc_text_size_title_material, which sorts between them, has 2131296322 from the
	 * ascending run.
	 */
	public static final int abc_text_size_subtitle_material_toolbar = 2131296259;
	public static final int abc_text_size_title_material = 2131296322;
	public static final int abc_text_size_title_material_toolbar = 2131296260;
	/**
	 * From here on, each name takes the previous value plus one, ending with width_onelarge at
	 * 2131296365.
	 */
	public static final int activity_horizontal_margin = 2131296323;
	public static final int activity_vertical_margin = 2131296324;
	public static final int alphabet_size = 2131296325;
	public static final int default_corner_radius = 2131296326;
	public static final int default_shadow_radius = 2131296327;
	public static final int disabled_alpha_material_dark = 2131296328;
	public static final int disabled_alpha_material_light = 2131296329;
	public static final int divider = 2131296330;
	public static final int height_all_img = 2131296331;
	public static final int height_big_img = 2131296332;
	public static final int height_divider = 2131296333;
	public static final int height_item_bar = 2131296334;
	public static final int height_oneimg = 2131296335;
	public static final int height_onelarge = 2131296336;
	public static final int height_piflow_big_img = 2131296337;
	public static final int height_title_bar = 2131296338;
	public static final int highlight_alpha_material_colored = 2131296339;
	public static final int highlight_alpha_material_dark = 2131296340;
	public static final int highlight_alpha_material_light = 2131296341;
	public static final int large = 2131296342;
	public static final int login_header_margin = 2131296343;
	public static final int login_item_margin = 2131296344;
	public static final int login_minimum_margin = 2131296345;
	public static final int login_preload_Linearmargin = 2131296346;
	public static final int medium = 2131296347;
	public static final int myself_big_Linearmargin = 2131296348;
	public static final int myself_setting_margin = 2131296349;
	public static final int myself_small_Linearmargin = 2131296350;
	public static final int notification_large_icon_height = 2131296351;
	public static final int notification_large_icon_width = 2131296352;
	public static final int notification_subtext_size = 2131296353;
	public static final int padding_medium = 2131296354;
	public static final int personal_head_border_normal = 2131296355;
	public static final int personal_head_border_small = 2131296356;
	public static final int personal_head_height_normal = 2131296357;
	public static final int small = 2131296358;
	public static final int title_bar_size = 2131296359;
	public static final int topic_content_height = 2131296360;
	public static final int topic_content_height_half = 2131296361;
	public static final int transparent_divider = 2131296362;
	public static final int umeng_socialize_pad_window_height = 2131296363;
	public static final int umeng_socialize_pad_window_width = 2131296364;
	public static final int width_onelarge = 2131296365;

	/**
	 * Empty constructor: the class holds no instance state and is used only through its static
	 * constants.
	 */
	public R$dimen()
	{
	}
}
