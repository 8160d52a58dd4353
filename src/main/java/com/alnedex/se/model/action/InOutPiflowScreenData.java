package com.alnedex.se.model.action;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 一次详情页停留的记录：新闻id、类型、页内点击次数、停留时长（毫秒）和来源频道
 */
public class InOutPiflowScreenData {
	public String id;
	public int type;
	public int count;
	public long duration;
	public int tab;

	/** The records as they are uploaded (ActionDao.composedetail). */
	public static JSONArray compose(List<InOutPiflowScreenData> list) throws JSONException {
		// composedetail catches put errors itself, so no JSONException reaches callers from here.
		return ActionDao.composedetail(list);
	}
}
