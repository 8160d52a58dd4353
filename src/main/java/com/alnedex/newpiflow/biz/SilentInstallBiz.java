/*
 * Checks for a newer app version and, when one exists and its package is not yet in the disk
 * cache, hands the download to DownloadService. checkAppState decides this only by whether a file,
 * named from the download URL by StringUtils.getFileNameFromUrl, exists under the appCache cache
 * directory.
 */
package com.alnedex.newpiflow.biz;

import android.content.Context;
import android.content.Intent;

import com.alnedex.adse.service.DownloadService;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.VersionData;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;

import java.io.File;

public class SilentInstallBiz {

	public static void requestVersionUpdate(final Context context) {
		PiflowInfoManager pm = new PiflowInfoManager(context);
		pm.checkNewVersionData(new DownloadCallback<VersionData>() {

			@Override
			public void onSuccess(VersionData t) {
				AppState checkAppState = checkAppState(context,
						"com.alnedex.newpiflow", t.getUrl(), 0);
				// A package already in the cache leads to no action here, and a failed version
				// check is ignored.
				if (checkAppState == AppState.NOT_DOWNLOADED) {
					if (StringUtils.isNotEmpty(t.getUrl())) {
						final Intent serviceintent = new Intent(context,
								DownloadService.class);
						serviceintent.putExtra("download_task", 4);
						serviceintent.putExtra("updateUrl", t.getUrl());
						serviceintent.putExtra("appName", "com.alnedex.newpiflow");
						// The id extra carries the size reported by the version data.
						serviceintent.putExtra("id", t.getSize());
						// This uses the same key as above, and the later putExtra replaces the
						// earlier value, so the service receives 5.
						serviceintent.putExtra("download_task", 5);
						context.startService(serviceintent);
					} else {
						LogTools.showLog("silentInstall", "没有更新");
					}
				}
			}

			@Override
			public void onFailure(String strMsg) {
			}
		});
	}

	/***
	 * 根据缓存目录中是否已有安装包判断下载状态
	 */
	private static AppState checkAppState(Context context, String packageName,
			String cpApk, int vCode) {
		if (StringUtils.isEmpty(packageName)) {
			return AppState.NOT_DOWNLOADED;
		}

		String appName = StringUtils.getFileNameFromUrl(cpApk);

		String savePath = SDCardUtils.getDiskCacheDir(context, "appCache"
				+ File.separator)
				+ appName;

		File file = new File(savePath);
		if (file.exists()) {
			return AppState.FINISH_DOWNLOAD;
		} else {
			return AppState.NOT_DOWNLOADED;
		}
	}

	enum AppState {
		NOT_DOWNLOADED, HAS_INSTALL, FINISH_DOWNLOAD
	}

}
