/*
 * Runs as a started Android service that downloads APKs through the shared DownloadManager and
 * reacts to how each download ends. onStartCommand reads a task code from the intent and stops
 * with a toast when the SD card path is missing or has no usable space. Otherwise it registers one
 * handler per URL with either a notifying callback or a silent one. The notifying callback shows
 * progress in a notification, reports the download to AdManager and opens the system installer;
 * the silent one records the file name in install.txt. A receiver registered in onCreate and
 * unregistered in onDestroy cancels downloads on request and reports installs whose package name
 * matches the last hard-ad task.
 */
package com.alnedex.adse.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import com.alnedex.adse.AdManager;
import com.alnedex.adse.AdManager.ACTION;
import com.alnedex.core.download.down.DownLoadCallback;
import com.alnedex.adse.download.downloadmanager.download.DownloadManager;
import com.alnedex.core.tools.LogTools;
import com.alnedex.adse.tools.NotificationUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class DownloadService extends Service {
	NotificationManager manager;
	DownloadManager mDownloadManager;
	Context context;
	private DownloadReceive downloadReceive;
	AdManager mAdManager;
	/**
	 * Each hard-ad task overwrites these. Callbacks copy the download URL when they are created,
	 * but the receiver reads updateInstallUrl at install time, so it sees the value from the
	 * latest task.
	 */
	String updateDownloadUrl = null;//记录下载行为
	String updateInstallUrl = null;//记录安装行为
	/**
	 * Extra key that holds one of the TASK_ codes below. An intent without it reads as 0 and falls
	 * through to the default branch.
	 */
	public static final String DOWNLOAD_TASK_KEY = "download_task";
	public static final String TASK_CANCEL_DOWNLOAD_WF_HARD_AD = "task_cancel_download_wf_hard_ad";
	public static final int TASK_DOWNLOAD_TTS = 1;

	public static final int TASK_DOWNLOAD_NEW_VERSION = 2;

	public static final int TASK_DOWNLOAD_PUSHAPP = 3;
	public static final int TASK_DOWNLOAD_WF_HARD_AD = 4;
	
	public static final int TASK_SILENT_DOWNLOAD_NEW_VERSION = 5;

	private static final int TTS_NOTI_ID = 63;
	private static final int NEW_VERSION_NOTI_ID = 64;
	private static final int WF_HARD_AD_ID = 999;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mDownloadManager = DownloadManager.getDownloadManager(this);
		mAdManager = AdManager.getInstance(DownloadService.this);
		//注册广播
		downloadReceive = new DownloadReceive(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(TASK_CANCEL_DOWNLOAD_WF_HARD_AD);
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Because the filter names a data scheme, only intents that carry a package: URI match it,
		// and this applies to the custom cancel action too.
		filter.addDataScheme("package");
		registerReceiver(downloadReceive, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogTools.showLogA("下载服务执行了onstartCommand");
		String file = SDCardUtils.getSDCardPath();
		String appname = null, updateUrl = null;
		String hardAdUrl;

		if (file == null) {
			Toast.makeText(context, "SD卡异常，无法下载，请检查！", 200)
					.show();

		} else if (SDCardUtils.getSdcardUsableSpace() == 0) {
			Toast.makeText(context, "SD卡空间已满，请清理空间后再试！", 200)
					.show();
		} else {
			// The intent can be null when the system restarts the service, because
			// super.onStartCommand keeps the default sticky mode.
			if (intent != null) {
				switch (intent.getIntExtra(DOWNLOAD_TASK_KEY, 0)) {
				case TASK_DOWNLOAD_WF_HARD_AD:
					hardAdUrl = intent.getStringExtra("hardAdUrl");
					appname = intent.getStringExtra("appName");
					updateDownloadUrl = intent.getStringExtra("updateDownloadUrl");
					updateInstallUrl = intent.getStringExtra("updateInstallUrl");

					// Saved so DownloadReceive can compare the next PACKAGE_ADDED broadcast
					// against it; a later hard-ad task replaces it.
					packageNameMine = appname;
					// Integer.parseInt throws NumberFormatException if the id extra is missing or
					// not numeric, so senders must pass it as a decimal string.
					int notiId = Integer
							.parseInt(intent.getStringExtra("id"));
					// Only one handler runs per URL, so a second request for a URL that is already
					// downloading only shows a toast.
					if (mDownloadManager.hasHandler(hardAdUrl)) {
						Toast.makeText(context, "正在下载中...", 200)
								.show();
					} else {
						DownLoadCallback callback = getDownloadCallback(
								hardAdUrl, true, appname, notiId);
						LogTools.showLogA("id:" + notiId + " appName:" + appname
								+ " 下载app的url：" + hardAdUrl);
						mDownloadManager.addHandler(hardAdUrl, appname,
								notiId, callback);
					}
					break;
				case TASK_DOWNLOAD_NEW_VERSION:
					break;
				
				case TASK_SILENT_DOWNLOAD_NEW_VERSION:
					LogTools.showLog("silentInstall", "开始静默下载");
					appname = intent.getStringExtra("appName");
					updateUrl = intent.getStringExtra("updateUrl");
					int notifyId = Integer.parseInt(intent.getStringExtra("id"));
					// A repeated request for a URL that is already queued is ignored without any
					// message.
					if(!mDownloadManager.hasHandler(updateUrl)){
						mDownloadManager.addHandler(updateUrl, appname, notifyId,
								getSilentDownloadCallback(updateUrl));
					}
					break;
					
				default:
					break;
				}
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Builds the notifying callback. notify decides whether onStart posts a notification, and
	 * notiId links that notification to its progress updates and its cancellation.
	 */
	private DownLoadCallback getDownloadCallback(final String hardAdUrl,
			final boolean notify, final String appName,
			final int notiId) {
		return new DownLoadCallback() {
			
			private Notification noti;
			// 0 means the text view id has not been looked up yet, -1 means the reflection failed,
			// and any other value is the cached id.
			private int contentTxtRes;
			// Copied when the callback is created, so a later hard-ad task that overwrites
			// updateDownloadUrl cannot change the URL reported for this download.
			private final String downloadActionUrl = updateDownloadUrl;

			@Override
			public void onStart() {
				super.onStart();
				if (notify) {
					// 弹notify
					noti = NotificationUtil.createDownAppNotification(
							DownloadService.this, appName, notiId, hardAdUrl);
					manager.notify(notiId, noti);
				}
			}

			@Override
			public void onAdd(String taskUrl, Boolean fileSizeKnow) {
				super.onAdd(taskUrl, fileSizeKnow);
				
			}

			@Override
			public void onSuccess(String loadedUrl) {

				super.onSuccess(loadedUrl);
				LogTools.showLogA("下载成功" + notiId);
				// The notification is removed on success even though onLoading never writes 100%.
				manager.cancel(notiId);

				// The installer opens only for this callback's own URL, using the file name
				// derived from that URL inside the appAdCache folder of the cache directory. If no
				// file exists there, nothing is reported or opened.
				if (hardAdUrl.equals(loadedUrl)) {
					String fileName = StringUtils.getFileNameFromUrl(hardAdUrl);
					String loadedFilePath = SDCardUtils.getDiskCacheDir(
							DownloadService.this, "appAdCache"
									+ File.separator)
							+ fileName;
					File f = new File(loadedFilePath);
					if (f.exists()) {
						if(mAdManager == null ){
							mAdManager = AdManager.getInstance(context);
						}
						if(downloadActionUrl != null){
							mAdManager.updateAdAction(ACTION.ACTION_DOWNLOAD_APP, downloadActionUrl);
							LogTools.showLogR("上传下载完成");
						}
						// 打开安装界面
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						// Needed because the activity is started from a Service context, which has
						// no task of its own.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(f),
								"application/vnd.android.package-archive");
						context.startActivity(intent);
					}
				}

			}

			@Override
			public void onFinish(String loadedUrl) {
				LogTools.showLogA("下载结束" + notiId);
				manager.cancel(notiId);
				super.onFinish(loadedUrl);
			}

			@Override
			public void onFailure(String id, String taskUrl) {
				LogTools.showLogA("下载失败" + notiId);
				// Re-posts the last notification so the entry stays visible after a failure. If
				// onStart never built one, nothing is shown.
				if (noti != null) {
					manager.notify(notiId, noti);
				}
				super.onFailure(id, taskUrl);
			}

			@Override
			public void onLoading(String taskUrl, String url,
					long totalSize, int percent) {

				LogTools.showLogA(percent + " 更新进度 taskUrl:" + hardAdUrl + " url:"
						+ taskUrl);
				// Progress text is written only for this callback's URL and only below 100
				// percent.
				if (hardAdUrl.equals(taskUrl) && notify && percent < 100) {
					// Looks up the internal text view id once. The result, or -1 after any
					// failure, is cached in contentTxtRes so later calls skip the reflection.
					if (contentTxtRes == 0 && contentTxtRes != -1) {

						// 通过反射获取系统通知布局中文本控件的id
						try {
							Class<?> forName = Class
									.forName("com.android.internal.R$id");
							Field field = forName.getField("text");
							field.setAccessible(true);
							int id = field.getInt(null);
							contentTxtRes = id;
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
							contentTxtRes = -1;
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
							contentTxtRes = -1;
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
							contentTxtRes = -1;
						} catch (IllegalAccessException e) {
							e.printStackTrace();
							contentTxtRes = -1;
						}

					}
					if ((contentTxtRes != 0) && contentTxtRes != -1) {
						if (noti != null) {
							// For example, percent 42 sets the text to 42% and re-posts under the
							// same notification id, which replaces the shown notification.
							noti.contentView.setTextViewText(contentTxtRes,
									percent + "%");
							manager.notify(notiId, noti);
						}
					}
				}
				super.onLoading(taskUrl, url, totalSize, percent);
			}
		};
	}
	
	/**
	 * 静默下载使用的回调函数
	 */
	private DownLoadCallback getSilentDownloadCallback(final String updateUrl) {
		return new DownLoadCallback() {
			
			
			@Override
			public void onAdd(String taskUrl, Boolean fileSizeKnow) {
				super.onAdd(taskUrl, fileSizeKnow);
				
			}

			@Override
			public void onSuccess(String loadedUrl) {
				super.onSuccess(loadedUrl);
				try {
					// Passes the file name derived from the URL and the path of install.txt under
					// the FILE_ROOT cache directory to saveJsonStrToFile. An IOException is only
					// printed.
					String fileName = StringUtils.getFileNameFromUrl(loadedUrl);
					StringUtils.saveJsonStrToFile(fileName, SDCardUtils.getDiskCacheDir(
							context, DownloadManager.FILE_ROOT)+"install.txt");
				} catch (IOException e) {
					e.printStackTrace();
				}
				LogTools.showLog("silentInstall", "静默下载完成");
			}

			@Override
			public void onFinish(String id) {
				super.onFinish(id);
			}

			@Override
			public void onFailure(String id, String taskUrl) {
				super.onFailure(id, taskUrl);
			}

			@Override
			public void onLoading(String taskUrl, String url,
					long totalSize, int percent) {
				super.onLoading(taskUrl, url, totalSize, percent);
			}
		};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(downloadReceive);
	}

	/**
	 * 记录正在下载推广应用的包名，不记录url
	 */
	private String packageNameMine = null;
	class DownloadReceive extends BroadcastReceiver {
		/**
		 * Kept so the receiver can read and update the service's fields.
		 */
		final DownloadService service;

		DownloadReceive(DownloadService service) {
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogTools.showLog("wf", "downloadService receive a cancelable noti!!!");
			if (TASK_CANCEL_DOWNLOAD_WF_HARD_AD.equals(action)) {
				
				String url = intent.getStringExtra("hardAdUrl");
				// The id falls back to WF_HARD_AD_ID when the sender leaves it out. The download
				// is paused and its notification removed only if a handler exists for the URL.
				int id = intent.getIntExtra("id", WF_HARD_AD_ID);
				LogTools.showLog("wf", id + " cancel url:" + url);
				if(service.mDownloadManager.hasHandler(url)){
					service.mDownloadManager.pauseHandler(url);
					service.manager.cancel(id);
				}
			}else if(action.equals("android.intent.action.PACKAGE_ADDED")){
				//安装
				LogTools.showLogR("接收到安装完成事件");
				String data = intent.getDataString();
				String installPackageName = null;
				try {
					// The data string has the form package:<name>, so everything after the first
					// colon is the package name; for example, package:com.example.app gives
					// com.example.app. Any exception leaves the name null, and nothing is
					// reported.
					installPackageName = data.substring(
							data.indexOf(":") + 1, data.length());
					LogTools.showLogA("install app :" + installPackageName);
				} catch (Exception e) {
					// nothing to do
				}
				if(installPackageName != null){
					// Only an install that matches the package name saved by the last hard-ad task
					// is reported, and only when that task supplied an install URL.
					if(installPackageName.equals(service.packageNameMine)){
						if(service.mAdManager == null ){
							service.mAdManager = AdManager.getInstance(context);
						}
						if(service.updateInstallUrl != null){
							service.mAdManager.updateAdAction(ACTION.ACTION_INSTALL_APP, service.updateInstallUrl);
							LogTools.showLogR("上传安装完成");
						}
					}else{
						LogTools.showLogR("检测到安装包不是InvenoAd下载推广的安装包不进行数据回传");
					}
				}
			}

		}

	}

}
