package com.alnedex.adse.download.downloadmanager.download;

import android.content.Context;

import com.alnedex.adse.config.URLS;
import com.alnedex.core.download.down.DownLoadCallback;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;

import java.io.File;

/**
 * 广告应用的下载管理：core 的下载管理（临时文件、Range 续传、暂停），文件存到缓存目录 FILE_ROOT（appAdCache）下，
 * 文件名取 url 的最后一段。回调都在主线程。
 */
public class DownloadManager extends com.alnedex.core.download.down.DownloadManager {

	public static final String FILE_ROOT = URLS.DOWNLOAD_APP_PATH + File.separator;

	private static DownloadManager downloadManager;

	private DownloadManager(Context context) {
		super(context, FILE_ROOT);
	}

	public static synchronized DownloadManager getDownloadManager(Context context) {
		if (downloadManager == null) {
			downloadManager = new DownloadManager(context);
		}
		return downloadManager;
	}

	/**
	 * Urls that end in the same last path segment map to the same file in FILE_ROOT.
	 */
	@Override
	protected String fileName(String url) {
		return StringUtils.getFileNameFromUrl(url);
	}

	/**
	 * 加入一个下载任务；同一 url 正在下载时不再加入
	 * @param appName 应用名（包名），记入日志
	 * @param id 任务的通知id，记入日志
	 */
	public synchronized void addHandler(String url, String appName, int id, DownLoadCallback callback) {
		// The check only decides whether to log. The url and callback are always passed on to the
		// core manager.
		if (!hasHandler(url)) {
			LogTools.showLogA("add download id:" + id + " app:" + appName + " url:" + url);
		}
		addHandler(url, callback);
	}
}
