/*
 * The discover page of the stand-in for the app's servers (see StubServer): xz_disc, read by
 * se/discover/model/DiscoverDao.parseDiscover. Built from the same Store as NewsApi, in the
 * formats its feeds and xiaobao lists use.
 */
package com.alnedex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DiscoverApi {

	/** news in the 24-hour hot list (the page shows them five at a time) */
	static final int HOUR_HOT = 15;
	/** news at the top of the page */
	static final int DAY_KNOW = 2;
	/** xiaobao in the banner */
	static final int HOT_XB = 4;

	private final NewsApi news;
	private final Store st;

	DiscoverApi(NewsApi news, Store st) {
		this.news = news;
		this.st = st;
	}

	/**
	 * {code, hourhot:{array:[FEED]} (most read first), dayknow:{array:[FEED]} (newest with pictures),
	 * hotxb:{code, data:[XBDETAIL]} (most liked), xbpoll:{code, data:[{topic, topicId}]} (all topics)}.
	 */
	JsonObject page(StubServer.Req r) {
		String owner = news.owner(r);
		List<Store.News> all = new ArrayList<Store.News>(st.news);
		all.sort((a, b) -> a.reads != b.reads ? Integer.compare(b.reads, a.reads) : Long.compare(b.tm, a.tm));
		JsonObject o = NewsApi.ok();
		o.add("hourhot", feed(all, HOUR_HOT, owner));
		List<Store.News> pictured = new ArrayList<Store.News>();
		for (Store.News n : st.news) {
			if (n.imgs > 0) {
				pictured.add(n);
			}
		}
		pictured.sort((a, b) -> Long.compare(b.tm, a.tm));
		o.add("dayknow", feed(pictured, DAY_KNOW, owner));
		List<Store.Xiaobao> xiaobao = new ArrayList<Store.Xiaobao>(st.xiaobao);
		xiaobao.sort((a, b) -> Integer.compare(b.up, a.up));
		JsonArray hot = new JsonArray();
		for (Store.Xiaobao x : xiaobao.subList(0, Math.min(HOT_XB, xiaobao.size()))) {
			hot.add(news.xiaobaoItem(x, owner));
		}
		JsonObject hotxb = NewsApi.ok();
		hotxb.add("data", hot);
		o.add("hotxb", hotxb);
		o.add("xbpoll", news.xbTopics());
		return o;
	}

	private JsonObject feed(List<Store.News> list, int max, String owner) {
		JsonArray array = new JsonArray();
		for (Store.News n : list.subList(0, Math.min(max, list.size()))) {
			array.add(news.flow(n, owner));
		}
		// a feed part carries no envelope: its msg is the new-message flag (FlownewDao.parseflownews)
		JsonObject o = new JsonObject();
		o.add("array", array);
		return o;
	}
}
