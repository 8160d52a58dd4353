/*
 * Holds KaParse.CardsInfoParse output: response code, tm as time, and CardInfo entries.
 */
package com.alnedex.se.model.ka;

import java.io.Serializable;
import java.util.List;

public class CardsInfo implements Serializable{
	
	private static final long serialVersionUID = 1578113781151106734L;
	public int code;
	public int time;
	public List<CardInfo> cardInfos;

}
