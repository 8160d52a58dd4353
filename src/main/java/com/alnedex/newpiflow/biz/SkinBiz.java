/*
 * Process-wide cache of colors and drawable ids for the news detail screen in day and night
 * themes. The constructor resolves every theme color once from the first Context's resources.
 * changeStyleResource then copies the set for the active theme into the public fields that views
 * read. The theme number is kept in preferences under the key theme; getInstance re-reads it and
 * reapplies it on every call, so a theme saved elsewhere is picked up on the next lookup.
 */
package com.alnedex.newpiflow.biz;

import android.content.Context;
import android.content.res.Resources;

import com.alnedex.core.tools.LogTools;
import com.alnedex.core.tools.Tools;
import com.alnedex.xiaozhi.R;

public class SkinBiz {
	private static SkinBiz skinBiz;
	private Context context;
	private Resources resources;
	public int detail_background_day;
	public int detail_content_color_day;
	public int detail_bottom_text_color_day;
	public int detail_bottom_share_text_color_day;
	public int detail_triangle_text_color_day;
	public int detail_bottom_loading_tv_color_day;
	public int detail_bottom_ad_name_tv_color_day;
	/**
	 * Holds a color resource id, not a resolved color, unlike most fields here, so readers must
	 * resolve it.
	 */
	public int detail_bottom_loading_hint_background_res_id;

	public int detail_background_night;
	public int detail_content_color_night;
	public int detail_bottom_text_color_night;
	public int detail_bottom_share_text_color_night;
	public int detail_triangle_text_color_night;
	public int detail_bottom_loading_tv_color_night;

	/**
	 * Despite the suffix, these two hold resolved color values copied from the day or night
	 * fields, not resource ids.
	 */
	public int detail_bottom_ad_title_color_res;
	public int detail_bottom_ad_name_color_res;

	public int detail_bottom_ad_bg_id;

	public int detail_top_images_bg_id;

	public int detail_small_images_bg_id;

	public int detail_small_images_error_bg_id;

	private int detail_small_images_bg_day_id;

	private int detail_small_images_bg_night_id;

	/**
	 * Stays -1 until getThemeModel runs, which getInstance always does before returning.
	 */
	private int theme = -1;

	public static SkinBiz getInstance(Context context) {
		if (skinBiz == null) {
			skinBiz = new SkinBiz(context);
		}
		skinBiz.changeStyleResource(skinBiz.getThemeModel());
		return skinBiz;
	}

	private SkinBiz(Context context) {
		this.context = context;
		resources = context.getResources();

		detail_background_day = resources
				.getColor(R.color.detail_background_day);
		detail_content_color_day = resources
				.getColor(R.color.detail_content_color_day);
		detail_bottom_text_color_day = resources
				.getColor(R.color.detail_bottom_text_color_day);
		detail_bottom_share_text_color_day = resources
				.getColor(R.color.detail_bottom_share_text_color_day);
		detail_triangle_text_color_day = resources
				.getColor(R.color.detail_triangle_text_color_day);
		detail_bottom_loading_tv_color_day = resources
				.getColor(R.color.detail_bottom_loading_tv_color_day);
		detail_bottom_ad_name_tv_color_day = resources
				.getColor(R.color.detail_bottom_ad_name_tv_color_day);
		detail_small_images_bg_day_id = R.drawable.detail_small_imags_bg;

		detail_background_night = resources
				.getColor(R.color.detail_background_night);
		detail_content_color_night = resources
				.getColor(R.color.detail_content_color_night);
		detail_bottom_text_color_night = resources
				.getColor(R.color.detail_bottom_text_color_night);
		detail_bottom_share_text_color_night = resources
				.getColor(R.color.detail_bottom_text_color_night);
		detail_triangle_text_color_night = resources
				.getColor(R.color.detail_triangle_text_color_night);
		detail_bottom_loading_tv_color_night = resources
				.getColor(R.color.detail_bottom_loading_tv_color_night);
		detail_small_images_bg_night_id = R.drawable.detail_small_imags_bg_night;
	}

	public int getThemeModel() {
		// Reads the stored theme, defaulting to 0 (day) when none has been saved.
		theme = Tools.getInformain("theme", 0, context);
		return theme;
	}

	public void saveThemeModel(int theme) {
		// Persists first, so the next getInstance reapplies this theme instead of an older one.
		Tools.setInformain("theme", theme, context);
		this.theme = theme;
		changeStyleResource(theme);
	}

	private void changeStyleResource(int theme) {
		LogTools.showLog("abc", "changeStyleResource：" + theme);

		// Only 0 and 1 are handled; any other value leaves all fields as they were.
		switch (theme) {
		case 0:
			// 日间模式
			detail_top_images_bg_id = detail_small_images_bg_day_id;
			detail_small_images_bg_id = R.drawable.load_day;
			detail_small_images_error_bg_id = R.drawable.loaderror_day;
			detail_bottom_ad_bg_id = R.drawable.detail_stroke_background;
			detail_bottom_ad_title_color_res = detail_content_color_day;
			detail_bottom_ad_name_color_res = detail_bottom_ad_name_tv_color_day;
			detail_bottom_loading_hint_background_res_id = R.color.detail_background_day;
			break;
		case 1:
			// 夜间模式
			detail_top_images_bg_id = detail_small_images_bg_night_id;
			detail_small_images_bg_id = R.drawable.load_night;
			detail_small_images_error_bg_id = R.drawable.loaderror_night;
			detail_bottom_ad_bg_id = R.drawable.detail_stroke_background_night;
			// The ad name color is not set in this branch, so it keeps the value from the last day
			// pass, or 0 if day mode never ran.
			detail_bottom_ad_title_color_res = detail_content_color_night;
			detail_bottom_loading_hint_background_res_id = R.color.black;
			break;

		}
	}
}
