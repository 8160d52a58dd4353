/*
 * Pages through the news of one RSS source for a caller's Handler: the first request starts from
 * the beginning with flag new, and each later one passes the last id received with flag pre. The
 * cursor oid and the direction flag are fields that the network callback updates. For a new page,
 * its first id is saved as a preference keyed per source, and its JSON is written to a file on a
 * dedicated background thread, which release stops.
 */
package com.alnedex.newpiflow.biz;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alnedex.se.SourceManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.FlowNews;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.tools.Tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class RssInfoListBiz {

	/** 请求条数 */
	private static final int REQUEST_NUM = 10;

	private static final String TAG = "RssInfoListBiz";

	private static final String KEY_RSS_MIN_ID = "rss_min_id";

	/**
	 * Made per source in the constructor: rssId 42 gives rss_max_id_42.
	 */
	private String KEY_RSS_ID = "rss_max_id_";

	/** 加载方向 * */
	private String flag;

	/******* 默认加载最新一页的第一条 ********/
	private long oid;

	private SourceManager sourceManager;

	private Handler sonHandler;

	private boolean threadStop;

	/** RSS源的id */
	private long rssId;

	public RssInfoListBiz(Context context, long rssId) {
		sourceManager = SourceManager.getInstance(context);
		this.rssId = rssId;
		KEY_RSS_ID = KEY_RSS_ID + this.rssId;
		flag = "";
		initThead();
	}

	private void initThead() {

		HandlerThread handlerThread = new HandlerThread(TAG);
		handlerThread.start();
		Looper looper = handlerThread.getLooper();
		sonHandler = new Handler(looper);
	}

	/**
	 * 用户第一次加载数据 默认哪里都不请求，直接从网络请求
	 * 
	 * @param context
	 */
	public void requestFirstData(final Context context,
			final Handler uiHandler) {
		/**
		 * rssInfoList从头开始，oid为0，加载方向为new
		 */
		oid = 0;
		// Resets paging; flag new also makes the success callback save the max id and cache the
		// JSON.
		flag = "new";
		LogTools.showLog(TAG, "requestFirstData oid:" + oid);

		// oid was just reset, so this branch is always taken and returns.
		if (oid == 0) {

			if (NetWorkUtil.isNetworkAvailable(context)) {
				loadDataFromNet(context, uiHandler, oid, flag, true);
			} else {
				// 无网络
				uiHandler.sendEmptyMessage(2);
			}
			return;
		}

		if (NetWorkUtil.isNetworkAvailable(context)) {
			loadDataFromNet(context, uiHandler, oid, flag, true);
		} else {
			loadDataFromSd(context, uiHandler, oid, flag, true);
		}
	}

	/*****
	 * 用户加载数据
	 *****/
	public void reuqestData(final Context context, final Handler uiHandler) {

		// Uses the cursor from the last success; before any success, oid is 0 and flag is empty.
		loadDataFromNet(context, uiHandler, oid, flag, false);
	}

	private void saveJsonStr(final Context context, final String json,
			final long oid) {

		if (StringUtils.isEmpty(json)) {

			return;
		}

		if (threadStop) {
			return;
		}

		// Written off the caller's thread as <rssinfo cache dir>/<rssId>/<oid>.txt; an IOException
		// is only printed.
		sonHandler.post(new Runnable() {

			@Override
			public void run() {
				String savePath = SDCardUtils.getAppCacheDir(context, "rssinfo")
						+ File.separator + rssId + File.separator + oid
						+ ".txt";

				try {
					StringUtils.saveJsonStrToFile(json, savePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * flag为空则代表直接去拿rssInfoList，所以oid必为0
	 * 
	 * @param context
	 * @param uiHandler
	 * @param oid
	 * @param flag
	 * @param firstRequest
	 *            这个参数用于判断是不是第一次加载，新闻数据有没有更新
	 */
	private void loadDataFromNet(final Context context,
			final Handler uiHandler, long oid, final String flag,
			final boolean firstRequest) {

		LogTools.showLog(TAG, "loadDataFromNet oid:" + oid + " flag:" + flag);

		sourceManager.getRssInfoList(new DownloadCallback<FlowNews>() {

			@Override
			public void onSuccess(FlowNews t) {
				if (t == null || t.getSize() == 0) {
					/*******
					 * 请求回来的FlowNews为null，或者FlowNews为空 后台放回正确的json串，解析材料后的size=0
					 *******/
					LogTools.showLog(TAG,
							"loadDataFromNet  onSuccess firstRequest:"
									+ firstRequest);

					// 没有更多数据
					uiHandler.sendEmptyMessage(4);
					return;
				}

				LogTools.showLog(TAG, "loadDataFromNet  onSuccess RssNewsInfos:"
						+ t + " t.getSize():" + t.getSize() + " flag:" + flag);

				// Tests the flag captured at request time, not the field that this callback
				// changes below.
				if ("new".equals(flag)) {

					/**
					 * 加载方式为new，这次数据是json串的第0条数据
					 */
					long max = Long.valueOf(t.getNewsinfos().get(0).getId());
					Tools.setInformain(KEY_RSS_ID, max, context);
					saveJsonStr(context, t.toString(), max);
				}

				// The last item's id becomes the cursor: a page ending with id 91 leaves oid 91
				// and flag pre for the next reuqestData, which asks for REQUEST_NUM 10 items.
				RssInfoListBiz.this.oid = Long.valueOf(t.getNewsinfos()
						.get(t.getSize() - 1).getId());
				// 加载成功
				Message msg = uiHandler.obtainMessage(1, t);
				msg.sendToTarget();

				/**
				 * 旧闻加载方式为pre
				 */
				RssInfoListBiz.this.flag = "pre";
			}

			@Override
			public void onFailure(String strMsg) {
				LogTools.showLog(TAG, "loadDataFromNet  onFailure strMsg:"
						+ strMsg + " firstRequest:" + firstRequest);

				// Failure sends the same message as an empty page and leaves oid and flag
				// unchanged, so a retry repeats the same request.
				uiHandler.sendEmptyMessage(4);

			}

		}, rssId, REQUEST_NUM, oid, flag);
	}

	private void loadDataFromSd(final Context context, final Handler uiHandler,
			long oid, final String flag, final boolean firstRequest) {
	}

	public void release() {
		if (sonHandler != null) {
			threadStop = true;
			// Ends the background thread. Queued writes that have not run yet are discarded, and
			// threadStop keeps saveJsonStr from posting more.
			sonHandler.getLooper().quit();
		}
	}

	private String getFromAssets(Context context, String fileName) {
		String result = "";
		InputStreamReader inputReader = null;
		BufferedReader bufReader = null;
		try {
			inputReader = new InputStreamReader(context.getResources()
					.getAssets().open(fileName));
			bufReader = new BufferedReader(inputReader);
			String line = "";

			while ((line = bufReader.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputReader != null) {
					inputReader.close();
				}
				if (bufReader != null) {
					bufReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
