/*
 * Holds KaParse.ActsInfoParse output: the response code, the tm value as time, and ActInfo entries
 * from the array key.
 */
package com.alnedex.se.model.ka;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.List;

@SuppressLint("ParcelCreator")
public class ActsInfo implements Serializable{
	
	public static final long serialVersionUID = 1578113781151106734L;
	public int code;
	public int time;
	public List<ActInfo> actInfos;

}
