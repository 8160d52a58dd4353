package com.alnedex.newpiflow.model;

import com.alnedex.se.model.FlowNews;
import com.alnedex.se.model.FlowNewsDetail;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the flow holds in memory: the pages shown (in order) and the details already fetched, by
 * news id, so a detail opened again is not asked for twice.
 */
public class DataPool {

	/**
	 * Shared by the whole process until release.
	 */
	private static DataPool instance;

	private final ArrayList<FlowNews> flowNews = new ArrayList<FlowNews>();

	private final HashMap<String, FlowNewsDetail> detailsMap = new HashMap<String, FlowNewsDetail>();

	/**
	 * Despite the name, this returns the shared pool and builds a new one only when there is none.
	 */
	public static synchronized DataPool newInstance() {
		if (instance == null) {
			instance = new DataPool();
		}
		return instance;
	}

	public void addFlowNews(FlowNews news) {
		flowNews.add(news);
	}

	/** A page scrolled out of the flow; its details are dropped with it. */
	public void removeFlowNews(FlowNews news) {
		flowNews.remove(news);
		// Every id of the page's news is removed from the details map, whether or not its detail
		// was ever fetched.
		for (com.alnedex.se.model.FlowNewsinfo info : news.getNewsinfos()) {
			detailsMap.remove(info.getId());
		}
	}

	/**
	 * The live list, not a copy.
	 */
	public ArrayList<FlowNews> getFlowNews() {
		return flowNews;
	}

	/**
	 * The live map, not a copy.
	 */
	public HashMap<String, FlowNewsDetail> getDetailsMap() {
		return detailsMap;
	}

	public void removeDataAll() {
		flowNews.clear();
		detailsMap.clear();
	}

	/** Empties the pool and lets the next newInstance build a new one. */
	public void release() {
		removeDataAll();
		instance = null;
	}
}
