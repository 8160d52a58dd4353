/*
 * One picker cell: a drawable id, a text code and a name; an empty code marks a blank cell.
 */
package com.alnedex.libemojicon;

/**
 * 构造单个表情，Adapter中使用；
 */
public class EmojiFace {

	private int resId;
	private String code;
	private String name;

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}
}
