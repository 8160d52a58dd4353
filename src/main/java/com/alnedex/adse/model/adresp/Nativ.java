package com.alnedex.adse.model.adresp;

/**
 * 原生素材：图片、logo、标题、描述
 */
public class Nativ {
	private Img img;
	private String logo;// logo 图片地址
	private Title title;
	private String desc;// 描述文字

	public Img getImg() {
		return img;
	}

	/**
	 * logo is a plain url string, unlike img, which is an Img object.
	 */
	public String getLogo() {
		return logo;
	}

	public Title getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}
}
