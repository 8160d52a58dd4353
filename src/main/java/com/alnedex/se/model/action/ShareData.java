package com.alnedex.se.model.action;

/**
 * 分享统计：新闻id、分享渠道和分享的标题
 */
public class ShareData {
	public long id;
	/**
	 * tyId is sent as "type" and Content as "content" by ActionDao.composeShareData.
	 */
	public int tyId;
	public String Content;
}
