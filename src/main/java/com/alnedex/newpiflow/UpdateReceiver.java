package com.alnedex.newpiflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.newpiflow.tools.SilentInstallTools;
import com.alnedex.adse.download.downloadmanager.download.DownloadManager;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class UpdateReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String path =SDCardUtils.getDiskCacheDir(context, DownloadManager.FILE_ROOT)+"install.txt";
		String appName = StringUtils.getJsonString(path);
		LogTools.showLog("silentInstall", "appName："+appName);
		if (StringUtils.isNotEmpty(appName)&&!"1".equals(appName)) {
			String savePathOld = SDCardUtils.getDiskCacheDir(context, DownloadManager.FILE_ROOT)+appName;
			File ttsFile=new File(savePathOld);
			if(ttsFile.exists()){
				LogTools.showLog("silentInstall", "savePathOld："+savePathOld);
				SilentInstallTools.silentInstall(savePathOld);
				LogTools.showLog("silentInstall", "安装完成");
				try {
					StringUtils.saveJsonStrToFile("1", path);
					LogTools.showLog("silentInstall", "完成升级");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
