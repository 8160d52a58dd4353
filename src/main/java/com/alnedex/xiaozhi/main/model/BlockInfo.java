/*
 * Plain holder of a block's title, url, position, count and checked flag.
 */
package com.alnedex.xiaozhi.main.model;

public class BlockInfo {

	public String title;
	public int position;
	public String url;
	public int count;
	public boolean checked;

}
