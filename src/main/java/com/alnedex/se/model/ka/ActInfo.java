/*
 * Pairs an activity type number with its parsed ActDetail.
 */
package com.alnedex.se.model.ka;

import java.io.Serializable;

public class ActInfo implements Serializable{
	
	static final long serialVersionUID = -5436325765087542331L;
	public int type;
	public ActDetail data;

	public ActDetail getData() {
		return data;
	}

	/** The activity's id, from its data. */
	public long getActid() {
		// Requires data to be set; throws NullPointerException if it is null.
		return data.id;
	}

}
