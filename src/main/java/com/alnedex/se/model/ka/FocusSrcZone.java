package com.alnedex.se.model.ka;

import java.io.Serializable;

/**
 * 关注/取消关注活动源的结果，只有返回码
 */
public class FocusSrcZone implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Result code of the follow or unfollow request.
	 */
	public int code;

}
