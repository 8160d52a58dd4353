package com.alnedex.adse.model.adresp;

/**
 * 素材图片
 */
public class Img {
	private String url;// 图片地址

	/**
	 * This stays null unless the response filled it. Check before loading the image.
	 */
	public String getUrl() {
		return url;
	}
}
