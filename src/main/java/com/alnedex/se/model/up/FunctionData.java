/*
 * Records a page, an item and a long tm, and compose turns a list of these records into a JSON
 * array of objects with page, item and tm keys.
 */
package com.alnedex.se.model.up;

import com.alnedex.se.PiflowInfoManager.PAGE;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionData {
	private PAGE page;
	private String item;
	private long tm;
	
	

	public PAGE getPage() {
		return page;
	}



	public void setPage(PAGE page) {
		this.page = page;
	}



	public String getItem() {
		return item;
	}



	public void setItem(String item) {
		this.item = item;
	}



	public long getTm() {
		return tm;
	}



	public void setTm(long tm) {
		this.tm = tm;
	}

	
	

	/**
	 * tm is not included in this text.
	 */
	@Override
	public String toString() {
		return "page:" + page + "  fun:" + item;
	}



	/**
	 * PAGE_A maps to 1, PAGE_B to 2, and any other value, null included, to 0; an empty list
	 * yields an empty array.
	 */
	public static JSONArray compose(List<FunctionData> fundatas) throws JSONException {
		JSONArray fundata = new JSONArray();
		
		for (FunctionData data : fundatas) {
			JSONObject json = new JSONObject();
			int page = 0;
			if (PAGE.PAGE_A == data.getPage()) {
				page = 1;
			} else if (PAGE.PAGE_B == data.getPage()) {
				page = 2;
			}
			json.put("page", page);
			json.put("item", data.getItem());
			json.put("tm", data.getTm());
			
			fundata.put(json);
		}
		
		return fundata;
	}


}
