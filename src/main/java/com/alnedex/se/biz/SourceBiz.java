/*
 * Forwards RSS source requests (hot, default, per-source news, subscriptions and adding or
 * removing them) to the RSS agreement object, which delivers results to the callbacks. One shared
 * instance is kept until release, which also releases that object.
 */
package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.core.config.Result;
import com.alnedex.core.tools.Tools;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.IRssAgreement;
import com.alnedex.se.http.RssAgreement;
import com.alnedex.se.model.FlowNews;
import com.alnedex.se.model.rss.RssDefault;
import com.alnedex.se.model.rss.RssInfo;

import java.util.List;

import org.json.JSONObject;

public class SourceBiz implements CanReleaseBiz {

	private IRssAgreement rssAgreement;

	private static SourceBiz sourceBiz;

	private String hash;

	private SourceBiz(Context context) {
		rssAgreement = new RssAgreement(context);
		// Read once here: the stored long, 0 when absent, becomes a decimal string such as
		// "12345". Later changes to the stored value are not seen until release and a new
		// instance.
		hash = String.valueOf(Tools.getLongInformain("rsshash", 0L, context));
	}

	public static synchronized SourceBiz newInstance(Context context) {
		if (sourceBiz == null) {
			sourceBiz = new SourceBiz(context);
		}
		return sourceBiz;
	}

	@Override
	public void release() {
		rssAgreement.release();
		sourceBiz = null;
	}

	public void getHotRss(final DownloadCallback<List<Integer>> callback) {
		rssAgreement.getHotRss(callback);
	}

	public void getDefaultRss(DownloadCallback<RssDefault> callback) {
		rssAgreement.getDefaultRss(callback);
	}

	public void getAllRssInfoList(DownloadCallback<FlowNews> callback, int rssId, long time, int channelId,
			String rssLang) {
		rssAgreement.getAllRssInfoList(callback, rssId, time, channelId, rssLang);
	}

	public void getSubsRss(DownloadCallback<List<RssInfo>> callback) {
		rssAgreement.getSubsRssinfos(callback);
	}

	public void addOrDelete(DownloadCallback<Result> callback, int rssId, boolean isAdd) {
		rssAgreement.addOrDeleteSubs(callback, rssId, isAdd);
	}
	
	public void getRssInfos(DownloadCallback<JSONObject> callback){
		// Sends the hash read at construction.
		rssAgreement.getRssInfos(hash, callback);
    }
	
	public void getRssInfoList(final DownloadCallback<FlowNews> callback, long time, int rssId) {
		rssAgreement.getRssInfoList(callback, time, rssId);
	}

}
