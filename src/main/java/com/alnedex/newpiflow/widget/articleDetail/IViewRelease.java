/*
 * Single-method contract for views whose resources are freed through release().
 */
package com.alnedex.newpiflow.widget.articleDetail;

public interface IViewRelease {

	/* 释放资源 */
	public void release();
}
