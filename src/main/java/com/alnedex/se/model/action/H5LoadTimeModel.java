package com.alnedex.se.model.action;

/**
 * H5详情页的加载耗时（毫秒）
 */
public class H5LoadTimeModel {
	public long id;
	/**
	 * This value is sent under the key "tm" by ActionDao.composeh5.
	 */
	public long loadTime;
}
