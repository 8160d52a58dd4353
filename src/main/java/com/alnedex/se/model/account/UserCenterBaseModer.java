package com.alnedex.se.model.account;

import java.io.Serializable;

/**
 * 个人中心列表项的基类，只有 id
 */
public class UserCenterBaseModer implements Serializable {

	/**
	 * Fixed version id. Changing it makes previously serialized items unreadable.
	 */
	private static final long serialVersionUID = 1L;
	public long id;

}
