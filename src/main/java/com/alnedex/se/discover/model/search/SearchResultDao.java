package com.alnedex.se.discover.model.search;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.FlownewDao;
import com.alnedex.se.model.rss.RSSPackageDao;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.se.model.search.SearchResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the search reply into a SearchResult.
 */
public class SearchResultDao {

	/**
	 * "code" is required. "rss" and "news" are optional objects, each with an "array" of items and
	 * an optional "hasmore"; a broken item throws JSONException.
	 */
	public static SearchResult ParseSearchResult(JSONObject json) throws JSONException {
		SearchResult result = new SearchResult();
		// A missing or non-numeric "code" throws and fails the whole parse.
		result.setCode(json.getInt("code"));
		JSONObject rss = json.optJSONObject("rss");
		// A missing part leaves that field as SearchResult already has it.
		if (rss != null) {
			result.rssData = new SearchResult.Part<RssInfo>();
			// hasmore defaults to 0 when it is absent.
			result.rssData.hasmore = rss.optInt("hasmore", 0);
			JSONArray array = rss.optJSONArray("array");
			for (int i = 0; array != null && i < array.length(); i++) {
				// getJSONObject throws for an element that is not an object, so one bad item fails
				// the whole result.
				result.rssData.array.add(RSSPackageDao.parseRssInfo(array.getJSONObject(i)));
			}
		}
		JSONObject news = json.optJSONObject("news");
		if (news != null) {
			result.newsData = new SearchResult.Part<FlowNewsinfo>();
			result.newsData.hasmore = news.optInt("hasmore", 0);
			JSONArray array = news.optJSONArray("array");
			for (int i = 0; array != null && i < array.length(); i++) {
				result.newsData.array.add(FlownewDao.parseflow(array.getJSONObject(i)));
			}
		}
		return result;
	}
}
