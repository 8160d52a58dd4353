package com.alnedex.adse.model.adresp;

import java.util.List;

/**
 * 一个广告位的广告
 */
public class Ads {
	private String adspace_id;// 广告位ID
	private List<Creative> creative;// 创意列表

	public String getAdspace_id() {
		return adspace_id;
	}

	/**
	 * This stays null unless it is filled. Check before iterating the creatives.
	 */
	public List<Creative> getCreative() {
		return creative;
	}
}
