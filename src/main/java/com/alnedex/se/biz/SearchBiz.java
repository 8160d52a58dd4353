/*
 * Passes hot label and search requests through to one shared request object, which delivers
 * results to the callbacks.
 */
package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.search.SearchResult;

import java.util.List;

public class SearchBiz implements CanReleaseBiz {

	private static SearchBiz searchBiz;
	private AgreeMentImplVolley agreeMentImplVolley;
	
	private SearchBiz(Context context) {
		agreeMentImplVolley=new AgreeMentImplVolley(context);
	}
	
	public static synchronized SearchBiz newInstance(Context context) {
		if (searchBiz == null) {
			searchBiz = new SearchBiz(context);
		}
		return searchBiz;
	}

	@Override
	public void release() {
		// Shuts down the HTTP layer first and then clears the instance, so the next newInstance
		// builds a new request object.
		agreeMentImplVolley.getVolleyHttp().release();
		searchBiz=null;
	}
	public void getHotLabelList(final DownloadCallback<List<String>> callback) {
		agreeMentImplVolley.getHotLabelList(callback);
	}
	public void getSearchResultList(String keyword, int channelId,final DownloadCallback<SearchResult> callback){
		agreeMentImplVolley.getSearchResult(callback, keyword, channelId);
	}
}
