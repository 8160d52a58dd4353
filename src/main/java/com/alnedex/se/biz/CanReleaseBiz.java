package com.alnedex.se.biz;

/**
 * 可释放资源的业务类
 */
public interface CanReleaseBiz {

	/**
	 * 释放占用的资源
	 */
	public void release();
}
