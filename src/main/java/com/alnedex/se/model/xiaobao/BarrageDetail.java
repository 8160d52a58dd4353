/*
 * Holds one barrage entry; XiaoBaoDao copies each field from the JSON key of the same name when
 * present, otherwise leaving the default.
 */
package com.alnedex.se.model.xiaobao;

import java.io.Serializable;

/**
 * 单个弹幕内容类
 *
 */
public class BarrageDetail implements Serializable {

	private static final long serialVersionUID = -5436325765087542331L;
	public long barrid;
	public String barrage;
	public String uid;
	public String headurl;
	public String name;
	public long tm;
	public String checkId;// 审核标识
	
}
