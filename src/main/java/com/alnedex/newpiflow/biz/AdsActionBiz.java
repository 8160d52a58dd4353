/*
 * Actions for an advertised app: launching it, handing its URL to DownloadService, opening a
 * cached APK with the system installer, and opening a link in WebActivity. checkAppState decides
 * which of these applies. installApk and checkAppState build the same path, the appCache folder
 * under the disk cache dir plus the file name taken from the URL. So the file whose presence
 * yields FINISH_DOWNLOAD is the one installApk opens. No method keeps state between calls.
 */
package com.alnedex.newpiflow.biz;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alnedex.newpiflow.activity.WebActivity;
import com.alnedex.adse.service.DownloadService;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;

import java.io.File;
import java.util.List;

public class AdsActionBiz {
    
    /**
     * Result of checkAppState. HAS_INSTALL is checked before FINISH_DOWNLOAD, so an app that is
     * installed and still cached reports HAS_INSTALL.
     */
    public static enum AppState{
        /**
         * 没有下载
         */
        NOT_DOWNLOADED,
        /**
         * 安装了
         */
        HAS_INSTALL,
        /**
         * 下载完成
         */
        FINISH_DOWNLOAD
    }

	public AdsActionBiz(){
		
	}

	public void startAppActivity(Context context, String packgeName,
			String clasName, String adUrl) {
		
        Intent resolveIntent = new Intent("android.intent.action.MAIN", null);  
        resolveIntent.addCategory("android.intent.category.LAUNCHER");  
          
        PackageManager pm  = context.getPackageManager();  
          
        List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0x00000001);  
        ResolveInfo resolveInfo = null;
          
        int N = apps.size();  
          
        // The package is matched, ignoring case, against launcher activities only, and the first
        // match wins. With no match the method starts nothing, even when clasName is given.
        for (int i=0; i<N; i++)   
        {  
            if (apps.get(i).activityInfo.packageName.equalsIgnoreCase(packgeName))  
            {  
                resolveInfo = apps.get(i);  
                break;
            }  
        }  
        if(resolveInfo != null){
            // With a class name, that exact component is started with adUrl under the url extra;
            // the scan above only confirms that the package has a launcher entry.
            if (StringUtils.isNotEmpty(clasName)) {
                LogTools.showLog("wf","广告包名：" + packgeName + "  act名:" + clasName);
                LogTools.showLog("wf","广告linkUrl：" + adUrl);
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(packgeName, clasName);
                intent.setComponent(componentName);
                intent.putExtra("url", adUrl);
                context.startActivity(intent);
            }else{
                // Without a class name, the MAIN/LAUNCHER intent is pinned to the matched
                // activity, so the app opens as it would from the home screen.
                resolveIntent.setComponent(new ComponentName(  
                        resolveInfo.activityInfo.packageName,  
                        resolveInfo.activityInfo.name));  
                context.startActivity(resolveIntent);   
            }
        }
	}

	
	public void installApk(String adUrl,Context context) {
		String saveFileName = StringUtils.getFileNameFromUrl(adUrl);
		String savePathOld = SDCardUtils.getDiskCacheDir(context, "appCache"
				+ File.separator)
				+ saveFileName;
		Intent it = new Intent();
		// NEW_TASK lets this start an activity from a non-Activity context such as a service or
		// the application.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setAction(Intent.ACTION_VIEW);
		it.setDataAndType(Uri.fromFile(new File(savePathOld)),
				"application/vnd.android.package-archive");
		context.startActivity(it);
	}

	public void startDownload(Context context,String id, String adName,
			String adUrl) {
		
		Intent intent = new Intent(context,
				DownloadService.class);
		intent.putExtra("download_task", 4);
		intent.putExtra("hardAdUrl", adUrl);
		intent.putExtra("appName", adName);
		intent.putExtra("id", id);
		context.startService(intent);
	}

	public void startLinkWeb(Context context,String trueLinkUrl, int type,String id,String adid,int position,int adtype) {
		// An empty link returns at once and starts nothing.
		if (StringUtils.isEmpty(trueLinkUrl)) {
			return;
		}else{
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("web_url", trueLinkUrl);
			intent.putExtra("first", 2);
			intent.putExtra("actionUpload", true);//广告是否需要上报动作
			intent.putExtra("type", type);
			intent.putExtra("id",id);
			intent.putExtra("page",2);
			intent.putExtra("adid",adid);
			intent.putExtra("KEY_ISADUPDATE", true);
			intent.putExtra("pos", position);
			intent.putExtra("adtype", adtype);

			context.startActivity(intent);
		}
	}

	public AppState checkAppState(Context context,String packgeName, String adUrl) {
		if (StringUtils.isEmpty(packgeName)) {
			return AppState.NOT_DOWNLOADED;
		}
		// Installed packages are checked first. An empty packgeName has already returned
		// NOT_DOWNLOADED without looking for the file.
		List<PackageInfo> pinfos = context.getPackageManager()
				.getInstalledPackages(0);
		for (PackageInfo packageInfo : pinfos) {
			if (packgeName.equals(packageInfo.packageName)) {
				//广告已安装
				return AppState.HAS_INSTALL;
			}
		}
		String saveFileName = StringUtils.getFileNameFromUrl(adUrl);
		String savePathOld = SDCardUtils.getDiskCacheDir(context, "appCache"
				+ File.separator)
				+ saveFileName;
		File file = new File(savePathOld);
		if (file.exists()) {
			//广告已下载完成
			return AppState.FINISH_DOWNLOAD;
		} else {
			//广告未下载，未安装
			return AppState.NOT_DOWNLOADED;
		}
	}
    
}
