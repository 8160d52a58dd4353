package com.alnedex.se.discover.model;

import java.io.Serializable;

/**
 * Base of the discover replies: the server's return code.
 */
public class BaseResponseData implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Every discover reply inherits this code along with Serializable.
	 */
	public int code;

}
