package com.alnedex.se.model.ka;

import java.io.Serializable;
import java.util.List;

/**
 * 已关注的活动源列表，由 KaParse.FocusActsInfoParse 填充；data 在解析失败时为 null
 */
public class FocusActsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public int code;
	/**
	 * null when parsing failed; check it before iterating.
	 */
	public List<FocusActInfo> data;

}
