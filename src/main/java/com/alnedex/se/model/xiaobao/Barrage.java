/*
 * Holds one parsed barrage response: its numeric status code and the list of barrage entries.
 */
package com.alnedex.se.model.xiaobao;

import java.io.Serializable;
import java.util.List;

/**
 * 弹幕数据类
 *
 */
public class Barrage implements Serializable {

	private static final long serialVersionUID = -5436325765087542331L;
	public int code;
	public List<BarrageDetail> data;
	
}
