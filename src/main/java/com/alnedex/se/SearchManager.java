/*
 * A singleton that handles search: hot labels and keyword results come from AgreeMentImplVolley,
 * and the lookup and subscription of local sources go through a SourceManager. That SourceManager
 * is obtained once in the constructor under the id "SearchManager", and release unregisters it,
 * drops the context and clears the singleton. The older-form methods wrap the same lookups in
 * callbacks and keep the search history as one JSON string in SPUtils.
 */
package com.alnedex.se;

import android.content.Context;

import com.alnedex.core.utils.SPUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.se.model.search.SearchResult;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class SearchManager extends Manager{
	private Context mcontext;
	private static SearchManager instance;
	private SourceManager Source;
	
	private SearchManager(Context mcontext) {
		this.mcontext = mcontext;
		Source = SourceManager.getInstance(mcontext, "SearchManager");
	}
	
	/**
	 * Synchronized, so concurrent first calls build only one instance. The first context is kept,
	 * and each call registers its id.
	 */
	public static synchronized SearchManager getInstance(Context mcontext, String subModuleRegisterId){
		if (instance == null){
			instance = new SearchManager(mcontext);
		}
		
		register(subModuleRegisterId);
		return instance;
	}
	
	//---------------------------upper层接口----------------------------------//
	public void getHotLabel(final DownloadCallback<List<String>> callback) {
		AgreeMentImplVolley.getInstance(mcontext).getHotLabelList(callback);
	}
	
	public void getSearchResult(String keyword, int pgnumber, DownloadCallback<FlowNews> callback){
		AgreeMentImplVolley.getInstance(mcontext).getSearchResultList(keyword, pgnumber, callback);
	}
	
	public void subscibeSource(RssInfo rssource){

		// An isSubs of 0 removes the source, and any other value adds it.
		if(0 == rssource.getIsSubs())
			Source.deleteRss(rssource);
		else
			Source.addRss(rssource);
	}
	
	/**
	 * Duplicates are dropped with List.contains, so RssInfo.equals decides what counts as the same
	 * source. The capacity of 10 is only an initial size, not a limit. The method returns an empty
	 * list, not null, when nothing matches.
	 */
	public List<RssInfo> searchRssInfoList(String keyword){
		
		List<RssInfo> sugg = new ArrayList<RssInfo>(10);
		List<RssInfo> sourceInfos = Source.getRssinfosByKey(keyword);
		if(sourceInfos != null && sourceInfos.size() > 0) {
			log.e("rss, search rss infos" + sourceInfos.size());
			for(int i = 0; i < sourceInfos.size(); i++) {
				RssInfo rssource = sourceInfos.get(i);
				if(!sugg.contains(rssource))
					sugg.add(rssource);
			}
		}
		return sugg;
	}
	
	//---------------------------内部专用接口----------------------------------//
	@Override
	public void release() {
		if (AgreeMentImplVolley.getInstance(mcontext) != null)
			AgreeMentImplVolley.getInstance(mcontext).getVolleyHttp().release();
		if (Source != null) {
			Source.unRegister("SearchManager");
			Source = null;
		}
		mcontext = null;
		instance = null;
		log.i("SearchManager release");
	}
	

	//---------------------------旧的接口 (newpiflow)----------------------------------//

	/** Where saveHistory keeps the search history: a JSON array of the words, newest first. */
	public static final String SEARCH_HISTORY_KEY = "search_history";

	/** Older form: the caller's class name is the registered id. */
	public static SearchManager getInstance(Context mcontext) {
		// Each distinct caller class is registered under its own id.
		return getInstance(mcontext, mcontext.getClass().getName());
	}

	/** The local sources matching keyword, as searchRssInfoList(String) finds them (page 1 holds them all). */
	public void searchRssInfoList(String keyword, int pgnumber, DownloadCallback<List<RssInfo>> callback) {
		// Page 1 or lower gets every match at once, and any later page gets an empty list, so
		// paging stops after one page.
		callback.onSuccess(pgnumber > 1 ? new ArrayList<RssInfo>() : searchRssInfoList(keyword));
	}

	/** News search in the older model (SearchResult.getNews), page pgnumber. */
	public void getNewsSearchResult(String keyword, int pgnumber, DownloadCallback<SearchResult> callback) {
		AgreeMentImplVolley.getInstance(mcontext).getSearchResult(callback, keyword, pgnumber);
	}

	/**
	 * Stores the list in the order it is given, as a single string under SEARCH_HISTORY_KEY, using
	 * the passed context instead of mcontext.
	 */
	public void saveHistory(Context context, List<String> history) {
		SPUtils.put(context, SEARCH_HISTORY_KEY, new JSONArray(history).toString());
	}
}
