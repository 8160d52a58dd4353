/*
 * Serializable record of one activity, filled by KaParse.ActDetailParse; any field whose JSON key
 * is absent keeps its Java default of 0 or null.
 */
package com.alnedex.se.model.ka;

import com.alnedex.se.model.flownew.Imgs;

import java.io.Serializable;
import java.util.List;

public class ActDetail implements Serializable {
	public static final long serialVersionUID = 2009316852712182902L;
	public long id;
	public int isfocus;
	public int reg;
	public int pv;
	public long srcid;
	public String title;
	public String src;
	public int etm;
	public int ptm;
	public int stm;
	public List<Imgs> imgs;
	public Imgs icon;
	public String desc;
	public String spaurl;
	public String acturl;

	public int getEtm() {
		return etm;
	}

	public int getStm() {
		return stm;
	}

	/** The activity page, before its query. */
	public String getBurl() {
		// Returns acturl as stored, with no processing.
		return acturl;
	}
}
