/*
 * Serializable card record filled by KaParse.CardDetailParse; fields whose JSON key is missing
 * keep 0 or null, and phone is read as an int.
 */
package com.alnedex.se.model.ka;

import com.alnedex.se.model.flownew.Imgs;

import java.io.Serializable;
import java.util.List;

public class CardDetail implements Serializable{

	public static final long serialVersionUID = 2009316852712182902L;
	public long id;
	public String title;
	public String subname;
	public String src;
	public int etm;
	public int stm;
	public List<Imgs> imgs;
	public String desc;
	public String spaurl;
	public String rangeurl;
	public String useurl;
	public String usesubname;
	public int phone;

}
