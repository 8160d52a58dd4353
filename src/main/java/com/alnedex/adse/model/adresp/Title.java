package com.alnedex.adse.model.adresp;

/**
 * 素材标题
 */
public class Title {
	private String text;

	/**
	 * This stays null unless it is filled. Nativ.getTitle() may itself return null.
	 */
	public String getText() {
		return text;
	}
}
