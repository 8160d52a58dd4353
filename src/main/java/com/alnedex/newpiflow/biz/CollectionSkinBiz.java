/*
 * Process-wide store of the colors and drawable ids used to skin a detail screen in day and night
 * mode. The private constructor resolves every day and night color from resources once, and
 * getInstance keeps the first instance in a static field. changeStyleResource(0 or 1) then copies
 * one set into the theme-neutral public fields that views read. Until that call those fields hold
 * 0, except the disabled toolbar text color, which the constructor fills. The fields are plain
 * ints, so a view only sees a new theme when it reads them again after the switch.
 */
package com.alnedex.newpiflow.biz;

import android.content.Context;
import android.content.res.Resources;

import com.alnedex.core.tools.LogTools;
import com.alnedex.xiaozhi.R;

public class CollectionSkinBiz {

	/**
	 * 点击处跳转定上下，两端文字颜色
	 */
	public int detail_bottom_toobar_tv_color_res;
	/**
	 * Pressed counterpart of detail_bottom_toobar_tv_color_res. Like that field, it holds a
	 * resolved color int, not a resource id, despite the res in its name.
	 */
	public int detail_bottom_toobar_tv_color_res_press;

	private int theme = -1;
	private Resources resources;
	private Context context;
	/**
	 * Created on the first getInstance call and returned by every later one. The ctx passed to
	 * later calls is ignored, and the first one stays in context for as long as this instance
	 * lives.
	 */
	private static CollectionSkinBiz skinBiz;
	// ==========================白天模式start=========================//
	// 背景
	public int detail_background_day;
	// 标题底部contnet栏
	public int detail_content_color_day;
	// 正文的字体颜色
	public  int detail_bottom_text_color_day;
	// 鼓励小智语的字体颜色
	public  int detail_bottom_share_text_color_day;
	// 三角号的颜色
	public int detail_triangle_text_color_day;
	//底部文字的颜色
	public int detail_bottom_loading_tv_color_day;
	//左边的条对的颜色
	private int detail_small_images_bg_day_id;
	//广告的标题的颜色
	public int detail_bottom_ad_title_tv_color_day;
	//广告的文字的颜色
	public int detail_bottom_ad_name_tv_color_day;
	//toolbar上按钮的颜色
	public int detail_toobar_tv_color_day;
	//toolbar上按钮点击时的颜色
    public int detail_toobar_tv_press_color_day;
	//白天toolbar上收藏按钮的颜色
    public int detail_toobar_favor_tv_color_day;
    //白天toolBar的背景
    public int detail_toobar_bg_color_day;
    //白天toolBar线的颜色
    public int detail_toobar_line_color_day;
	// ==========================白天模式end===========================//

	// ==========================晚上模式start=========================//
	// 背景
	public int detail_background_night;
	// 标题底部contnet栏
	public int detail_content_color_night;
	// 正文的字体颜色
	public int detail_bottom_text_color_night;
	// 鼓励小智语的字体颜色
	public int detail_bottom_share_text_color_night;
	// 三角号的颜色
	public int detail_triangle_text_color_night;
	//底部文字的颜色
	public int detail_bottom_loading_tv_color_night;
	// 左边的条对的颜色
	private int detail_small_images_bg_night_id;
	// 广告的标题的颜色
	public int detail_bottom_ad_title_tv_color_night;
	//广告的文字的颜色
	public int detail_bottom_ad_name_tv_color_night;
    //夜间toolbar上按钮的颜色
    public int detail_toobar_tv_color_night;
    //夜间toolbar上按钮点击时的颜色
    public int detail_toobar_tv_press_color_night;
    //夜晚toolbar上收藏按钮的颜色
    public int detail_toobar_favor_tv_color_night;
    //夜晚toolBar的背景
    public int detail_toobar_bg_color_night;
    //夜晚toolBar线的颜色
    public int detail_toobar_line_color_night;
	// ==========================晚上模式end===========================//

	/**
	 * 顶部左边的imageView的背景按照主题显示
	 */
	public int detail_top_images_bg_id;

	// 底部左右的图片背景
	public int detail_small_images_bg_id;

	/**
	 * 全局的，不分夜间日间模式
	 */
	// 目前颜色，包括toolbar的tv，左右箭头的颜色，下面的大标题的颜色
	public  int detail_bottom_toobar_bg_color_res;
	//目前底部的设置中，收藏按钮的颜色
	public  int detail_bottom_toobar_favor_tv_color_res;
	// 上一篇、下一篇失效的颜色
	public int detail_bottom_toobar_tv_disable_color_res;
	//底部的toolbar的线的颜色
	public  int detail_bottom_toobar_line_color_res;
	//底部loading的颜色,包括文字的颜色和整个的背景颜色，跟广告的背景一样
	public  int detail_bottom_loading_hint_background_res_id;
	//........底部广告的电池图标的背景......//
	public int detail_bottom_ad_bg_id;
	/**
	 * Ad title and name colors for the current theme, copied as color ints from the day or night
	 * ad fields by changeStyleResource.
	 */
	public int detail_bottom_ad_title_color_res;
	public int detail_bottom_ad_name_color_res;

	/**
	 * Each getColor result is stored as an ARGB int, so these fields keep the values read at
	 * creation time. The two small-image fields store drawable ids instead of colors.
	 */
	private CollectionSkinBiz(Context ctx) {
		this.context = ctx;
		resources = ctx.getResources();

		// ==========================白天模式start=========================//
		// 背景
		detail_background_day = resources.getColor(R.color.detail_background_day);
		// 标题底部contnet栏
		detail_content_color_day = resources.getColor(R.color.detail_content_color_day);
		// 正文的字体颜色
		detail_bottom_text_color_day = resources
				.getColor(R.color.detail_bottom_text_color_day);
		// 鼓励小智语的字体颜色
		detail_bottom_share_text_color_day = resources
				.getColor(R.color.detail_bottom_share_text_color_day);
		// 底部的三角号
		detail_triangle_text_color_day = resources.getColor(R.color.detail_triangle_text_color_day);
		// 底部loading_tv的文字的颜色
		detail_bottom_loading_tv_color_day = resources.getColor(R.color.detail_bottom_loading_tv_color_day);
		// 左边的条对的颜色
		detail_small_images_bg_day_id = R.drawable.detail_small_imags_bg;

		//广告文字和标题的颜色
		detail_bottom_ad_title_tv_color_day=resources.getColor(R.color.detail_bottom_ad_title_tv_color_day);
		detail_bottom_ad_name_tv_color_day=resources.getColor(R.color.detail_bottom_ad_name_tv_color_day);

		//TOOLBAR按钮的颜色
		detail_toobar_tv_color_day=resources.getColor(R.color.detail_toolbar_text_day_color);
        // Day toolbar colors come in this order: normal text, pressed text and favorite text, then
        // background and divider line.
        detail_toobar_tv_press_color_day=resources.getColor(R.color.detail_toolbar_text_day_press_color);
		detail_toobar_favor_tv_color_day=resources.getColor(R.color.detail_toolbar_favor_text_day_color);

		detail_toobar_bg_color_day=resources.getColor(R.color.detail_toolbar_bg_day_color);

		detail_toobar_line_color_day=resources.getColor(R.color.detail_toolbar_line_day_color);
		// ==========================白天模式end===========================//

		// ==========================夜晚模式start=========================//
		// 背景
		detail_background_night = resources.getColor(R.color.detail_background_night);
		// 标题底部contnet栏
		detail_content_color_night = resources.getColor(R.color.detail_content_color_night);
		// 正文的字体颜色
		detail_bottom_text_color_night = resources.getColor(R.color.detail_bottom_text_color_night);
		// 鼓励小智语的字体颜色
		detail_bottom_share_text_color_night = resources.getColor(R.color.detail_bottom_text_color_night);
		// 底部的三角号
		detail_triangle_text_color_night = resources.getColor(R.color.detail_triangle_text_color_night);
		//底部loading_tv的文字的颜色
		detail_bottom_loading_tv_color_night = resources.getColor(R.color.detail_bottom_loading_tv_color_night);
		// 左边的条对的颜色
		detail_small_images_bg_night_id = R.drawable.detail_small_imags_bg_night;

		//广告文字和标题的颜色
		detail_bottom_ad_title_tv_color_night=resources.getColor(R.color.detail_bottom_ad_title_tv_color_night);
		detail_bottom_ad_name_tv_color_night=resources.getColor(R.color.detail_bottom_ad_name_tv_color_night);

		//TOOLBAR按钮的颜色
		detail_toobar_tv_color_night=resources.getColor(R.color.detail_toolbar_text_night_color);
		// Night toolbar colors follow the same order as the day block, so the two sets line up
		// field for field in changeStyleResource.
		detail_toobar_tv_press_color_night=resources.getColor(R.color.detail_toolbar_text_night_press_color);
		detail_toobar_favor_tv_color_night=resources.getColor(R.color.detail_toolbar_favor_text_night_base_color);

		detail_toobar_bg_color_night=resources.getColor(R.color.detail_toolbar_bg_night_color);

		detail_toobar_line_color_night=resources.getColor(R.color.detail_toolbar_line_night_color);
		// ==========================夜晚模式end===========================//


		/**
		 * toobar文字颜色失效
		 */
		detail_bottom_toobar_tv_disable_color_res=resources.getColor(R.color.detail_toolbar_text_disable_color);
	}

	/**
	 * Every caller shares this one object, so a theme set through changeStyleResource by one
	 * caller is what all the others read.
	 */
	public static CollectionSkinBiz getInstance(Context ctx) {
		if (skinBiz == null) {
			skinBiz = new CollectionSkinBiz(ctx);
		}
		return skinBiz;
	}

	/**
	 * 改变样式
	 */
	public void changeStyleResource(int theme) {
		// 0 selects the day set and 1 the night set. Any other value matches no case and only
		// logs, leaving every theme-neutral field as it was, or at 0 before the first call. Most
		// targets receive resolved color ints. detail_bottom_loading_hint_background_res_id
		// receives a color resource id instead, and the three image fields receive drawable ids,
		// so each needs the matching setter on a view.
		LogTools.showLog("abc", "changeStyleResource：" + theme);
			switch (theme) {
			// Day: the top image takes the day small-image drawable, while the small images
			// themselves get the separate detail_default_bg drawable.
			case 0:
				// 顶部左边的imageView的背景按照主题显示
				detail_top_images_bg_id = detail_small_images_bg_day_id;
				// 底部左右的图片背景
				detail_small_images_bg_id = R.drawable.detail_default_bg;
				//广告的电池图标
				detail_bottom_ad_bg_id=R.drawable.detail_ad_bg_cicle_corner_day;
				//广告的文字和标题的颜色
				detail_bottom_ad_title_color_res=detail_bottom_ad_title_tv_color_day;
				detail_bottom_ad_name_color_res=detail_bottom_ad_name_tv_color_day;

				//底部loading的背景
				detail_bottom_loading_hint_background_res_id=R.color.detail_background_day;
				// toolbar文字颜色
				detail_bottom_toobar_tv_color_res =detail_toobar_tv_color_day;
				// Normal and pressed toolbar text colors are set together, so the pressed state
				// always comes from the same theme as the normal one.
				detail_bottom_toobar_tv_color_res_press = detail_toobar_tv_press_color_day;
				//底部设置中收藏按钮的颜色
				detail_bottom_toobar_favor_tv_color_res=detail_toobar_favor_tv_color_day;

				//toolBar的背景
				detail_bottom_toobar_bg_color_res=detail_toobar_bg_color_day;
				//toolBar的线的颜色
				detail_bottom_toobar_line_color_res=detail_toobar_line_color_day;

				// Without this break the day values would fall through and be overwritten by the
				// night case.
				break;
			// 夜间模式
			case 1:
				// 顶部左边的imageView的背景按照主题显示
				detail_top_images_bg_id = detail_small_images_bg_night_id;
				// 底部左右的图片背景
				detail_small_images_bg_id = R.drawable.detail_small_imags_default_bg_night;
				//广告的电池图标
				detail_bottom_ad_bg_id=R.drawable.detail_ad_bg_cicle_corner_night;
				//广告的文字和标题的颜色
				detail_bottom_ad_title_color_res=detail_bottom_ad_title_tv_color_night;
				// For example, after changeStyleResource(1), detail_bottom_ad_name_color_res
				// equals detail_bottom_ad_name_tv_color_night and detail_bottom_ad_bg_id is
				// R.drawable.detail_ad_bg_cicle_corner_night.
				detail_bottom_ad_name_color_res=detail_bottom_ad_name_tv_color_night;

				//底部LOADING的背景
				detail_bottom_loading_hint_background_res_id=R.color.black;
				// toolbar文字颜色
				detail_bottom_toobar_tv_color_res=detail_toobar_tv_color_night;
				// At this point the loading background holds the R.color.black id, the night
				// counterpart of the R.color.detail_background_day id set in the day case.
				detail_bottom_toobar_tv_color_res_press = detail_toobar_tv_press_color_night;
				//底部设置中收藏按钮的颜色
				detail_bottom_toobar_favor_tv_color_res=detail_toobar_favor_tv_color_night;

				//toolBar的背景
				detail_bottom_toobar_bg_color_res=detail_toobar_bg_color_night;
				//toolBar的线的颜色
				detail_bottom_toobar_line_color_res=detail_toobar_line_color_night;
				// Every field set in the day case is also set here, so switching back and forth
				// leaves no value from the other theme behind.
				break;
			}
	}
	
}
