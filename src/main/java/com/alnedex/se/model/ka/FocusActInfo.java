/*
 * Group of activities filled by KaParse.FocusActInfoParse from the activs array, plus name,
 * detail, spaurl, icon and int flags.
 */
package com.alnedex.se.model.ka;

import com.alnedex.se.model.flownew.Imgs;

import java.io.Serializable;
import java.util.List;

public class FocusActInfo implements Serializable{

	public static final long serialVersionUID = -2878259305366889604L;
	/**
	 * Null, not empty, when activs is missing or empty.
	 */
	public List<ActDetail> ActDetails;
	public String detail;
	public String name;
	public String spaurl;
	public Imgs icon;
	public int focos;
	public int isfocos;
	public int srcid;

}
