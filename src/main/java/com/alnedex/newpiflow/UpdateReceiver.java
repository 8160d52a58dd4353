package com.alnedex.newpiflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.newpiflow.tools.SilentInstallTools;
import com.alnedex.se.download.downloadmanager.download.DownloadManager;
import com.alnedex.se.tools.LogTools;
import com.alnedex.se.tools.SdcardUtil;
import com.alnedex.se.tools.StringTools;

import java.io.File;
import java.io.IOException;

public class UpdateReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String path =SdcardUtil.getDiskCacheDir(context, DownloadManager.FILE_ROOT)+"install.txt";
		String appName = StringTools.getJsonString(path);
		LogTools.showLog("silentInstall", "appName："+appName);
		if (StringTools.isNotEmpty(appName)&&!"1".equals(appName)) {
			String savePathOld = SdcardUtil.getDiskCacheDir(context, DownloadManager.FILE_ROOT)+appName;
			File ttsFile=new File(savePathOld);
			if(ttsFile.exists()){
				LogTools.showLog("silentInstall", "savePathOld："+savePathOld);
				SilentInstallTools.silentInstall(savePathOld);
				LogTools.showLog("silentInstall", "安装完成");
				try {
					StringTools.saveJsonStrToFile("1", path);
					LogTools.showLog("silentInstall", "完成升级");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
