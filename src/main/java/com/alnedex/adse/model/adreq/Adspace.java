package com.alnedex.adse.model.adreq;

import java.util.List;

/**
 * 请求中的一个广告位
 */
public class Adspace {
	private String adspace_id;// 广告位ID
	private int adspace_type;// 1 banner，2 闪屏，3 插屏，4 信息流，5 文字
	private boolean allowed_html;// 是否接受 html 素材
	/**
	 * Width and height default to 0 when never set. No unit is given for them here.
	 */
	private int width;
	private int height;
	private int impression_num;// 请求的广告条数
	private int open_type;// 打开方式
	private List<Integer> interaction_type;// 接受的点击交互类型

	/**
	 * There are only setters. The int fields stay 0 and interaction_type stays null until they are
	 * set.
	 */
	public void setAdspace_id(String adspace_id) {
		this.adspace_id = adspace_id;
	}

	public void setAdspace_type(int adspace_type) {
		this.adspace_type = adspace_type;
	}

	public void setAllowed_html(boolean allowed_html) {
		this.allowed_html = allowed_html;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setImpression_num(int impression_num) {
		this.impression_num = impression_num;
	}

	public void setOpen_type(int open_type) {
		this.open_type = open_type;
	}

	public void setInteraction_type(List<Integer> interaction_type) {
		this.interaction_type = interaction_type;
	}
}
