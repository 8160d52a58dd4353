/*
 * Declares the RSS request operations. Each one reports its outcome asynchronously through a
 * DownloadCallback typed to its result, and release() tears down the underlying client.
 */
package com.alnedex.se.http;

import com.alnedex.core.config.Result;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.FlowNews;
import com.alnedex.se.model.rss.RssDefault;
import com.alnedex.se.model.rss.RssInfo;

import java.util.List;

import org.json.JSONObject;

public interface IRssAgreement {


	public void getDefaultRss(DownloadCallback<RssDefault> dc);
	
	public void getHotRss(DownloadCallback<List<Integer>> dc);
	
	/**
	 * num, oid, page and rss are sent as request parameters, and RssAgreement turns the numbers
	 * into decimal strings.
	 */
	public void getAllRssInfoList(DownloadCallback<FlowNews> dc,int num,long oid,int page,String rss );
	
	public void release();

	public void getRssInfoList(DownloadCallback<FlowNews> dc, long subId,int pgn);
	
	public void getRssInfos(String url,DownloadCallback<JSONObject> dc);
	
	public void getSubsRssinfos(DownloadCallback<List<RssInfo>> dc);
	
	public void addOrDeleteSubs(DownloadCallback<Result> dc, int subId,boolean isAdd);



}
