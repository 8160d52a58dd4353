package com.alnedex.adse.model.adresp;

/**
 * 创意的素材
 */
public class Adm {
	private Nativ nativ;// 原生素材

	/**
	 * This stays null unless it is filled. Check it before reading the image or title.
	 */
	public Nativ getNativ() {
		return nativ;
	}
}
