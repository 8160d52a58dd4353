/*
 * Plain holder for one push entry, filled key by key by FlownewDao.parsePush; a field keeps its
 * Java default when its key is absent.
 */
package com.alnedex.se.model.flownew;

public class PushHeartInfo {

	public static final int ACTION_NORMAL = 0;
	public static final int ACTION_LINK = 1;

	public int action;
	public long id;
	public String title;
	public int type;
	public String src;
	public Imgs imgs;
	public String link;
	public String contentDesc;
	public String newstitle;
	public long invalid;

	public int describeContents() {
		return 0;
	}

}
