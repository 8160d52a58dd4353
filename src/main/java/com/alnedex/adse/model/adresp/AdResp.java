package com.alnedex.adse.model.adresp;

import java.util.List;

/**
 * 广告响应（sdkPullAds.do 返回的 JSON）
 */
public class AdResp {
	private String bid;// 请求ID，与请求中的 bid 相同
	private List<Ads> ads;// 每个广告位一条

	public String getBid() {
		return bid;
	}

	/**
	 * This stays null if the response did not fill it, so check before iterating.
	 */
	public List<Ads> getAds() {
		return ads;
	}
}
