/*
 * Holds what XiaoBaoDao.parse builds from one response: its status code, the parsed detail
 * entries, the optional topic and a total count.
 */
package com.alnedex.se.model.xiaobao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数据列表类
 *
 */
public class XiaobaoDetailList implements Serializable{
	private static final long serialVersionUID = 3030682945582895165L;
	
	public int code;
	public ArrayList<XiaobaoDetail> detailList;	//数据
	
    public ITopic itopic;			//主题相关

    public int total;			//总条数
}
