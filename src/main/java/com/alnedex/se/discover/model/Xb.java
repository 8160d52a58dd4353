package com.alnedex.se.discover.model;

import java.io.Serializable;

/**
 * One topic of the discover poll: its id and title.
 */
public class Xb implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * This is a long, so topic ids past the int range still fit.
	 */
	public long topicId;
	public String topic;

}
