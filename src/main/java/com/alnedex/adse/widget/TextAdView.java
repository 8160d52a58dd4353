/*
 * Shows one text-link ad in a TextView and handles clicks on it. The constructor asks AdManager
 * for an ad at once, and the download callback posts a message to mHandler. That message checks
 * the ad against this view's bid and ad space, sets the title text, and reports success or failure
 * to the AdShowCallback. After the ad arrives, each draw posts a message that installs the click
 * listener, and the first draw reports one exposure. A click branches on the ad's interaction
 * type: open a link, download, install or launch an app, dial, SMS or email.
 */
package com.alnedex.adse.widget;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedex.adse.AdManager;
import com.alnedex.adse.AdManager.ACTION;
import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.adse.callback.DownloadCallback;
import com.alnedex.adse.model.adstyle.TextAd;
import com.alnedex.adse.service.DownloadService;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** 文字链广告调用类 */
public class TextAdView extends TextView {

	Context mContext;

	private String appId;
	private String bid;
	private String channelId;
	private String adSpaceId;
	private int width;
	private int height;
	/**
	 * May be null; it is told of success only when a matching ad with a title is shown, and of
	 * failure on a fetch error, a missing banner id or a null title.
	 */
	private AdShowCallback textAdResult;

	/**
	 * These Message.what codes pass from the download callback and onDraw to mHandler, and they
	 * must stay distinct because handleMessage switches on them.
	 */
	private final int DOWNLOAD_TEXT_AD_SECCEED = 1;
	private final int DOWNLOAD_TEXT_AD_FAILD = 0;
	private final int DOWNLOAD_AD_EMPTY = 3;
	private final int SHOW_TEXT_AD_SECCEED = 2;
	
	private DownloadCallback<TextAd> callback;

	private AdManager mAdManager;

	/**
	 * The download callback sets this before it posts any message; onDraw does nothing while it is
	 * null, and the click code reads it without checks.
	 */
	private TextAd mTextAd;

	/**
	 * Keeps the exposure report in onDraw to once per view instance, although onDraw runs on every
	 * redraw.
	 */
	private boolean mShowReported = false;

	/**
	 * 广告应用的状态
	 */
	private BannerAdView.AppState appState = BannerAdView.AppState.NOT_DOWNLOADED;

    /**
     * @param context 上下文
     * @param appId 应用ID
     * @param channelId 应用内频道ID
     * @param adSpaceId 广告位ID
     * @param width 文字链显示宽度
     * @param height 文字链显示高度
     * */
	public TextAdView(Context context,String bid,String appId,String channelId,String adSpaceId,
			int width,int height,AdShowCallback textAdResult) {
		super(context);
		mContext = context;
		this.bid = bid;
		this.appId = appId;
		this.channelId = channelId;
		this.adSpaceId = adSpaceId;
		this.width = width;
		this.height = height;
		this.textAdResult = textAdResult;
		mAdManager = AdManager.getInstance(context);
		// The request starts inside the constructor, so width and height are used only for this
		// request and are never applied to the view's size.
		initViews();
	}

	private void initViews() {
		callback = new DownloadCallback<TextAd>() {

			@Override
			public void onSuccess(TextAd t) {
				mTextAd = t;
				// An ad with no banner id counts as no ad: the view is hidden and failure is
				// reported through DOWNLOAD_AD_EMPTY.
				if (mTextAd.getBanner_id() == null) {
					Message message = new Message();
					message.what = DOWNLOAD_AD_EMPTY;
					mHandler.sendMessage(message);
				}else {
					Message message = new Message();
					message.what = DOWNLOAD_TEXT_AD_SECCEED;
					mHandler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(String strMsg) {
				// Failure goes straight to textAdResult here rather than through mHandler, and the
				// view's text and visibility stay as they were.
				LogTools.showLogR("拉取文字链广告失败！");
				LogTools.showLogR(strMsg);
				if (textAdResult != null) {
					textAdResult.onFailure();
				}
			}
		};
		mAdManager.getTextAd(callback, bid, appId, channelId, adSpaceId, width, height);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// An ad whose bid or ad space id differs is ignored with no callback at all; bid and
			// adSpaceId must be non-null because equals is called on them.
			case DOWNLOAD_TEXT_AD_SECCEED:
				// 只处理与本视图请求对应的广告
				if (bid.equals(mTextAd.getBid()) && adSpaceId.equals(mTextAd.getAdspaceId())) {
					if (mTextAd.getTitle() == null) {
						if (textAdResult != null) {
							textAdResult.onFailure();
							LogTools.showLogR("文字链广告获取到Title为空返回失败回调");
						}
					}else {
						setVisibility(VISIBLE);
						setText(mTextAd.getTitle());
						if (textAdResult != null) {
							textAdResult.onSuccess();
						}
					}
				}
				break;
			case DOWNLOAD_AD_EMPTY:
				setVisibility(GONE);
				if (textAdResult != null) {
					textAdResult.onFailure();
				}
				break;
			// Each onDraw posts this message once the ad exists, so the listener is replaced on
			// every redraw and reads mTextAd only at click time.
			case SHOW_TEXT_AD_SECCEED:
				setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Type 2 opens jump_link: open type 1 loads it in a full-screen dialog
						// WebView with JavaScript on, and any other open type uses ACTION_VIEW.
						// Types 4 to 6 report the click inside their helpers, while type 3 reports
						// download, install or open instead.
						if (mTextAd.getInteraction_type() == 2) {
							if (2 == mTextAd.getOpen_type()) {
							    Uri uri = Uri.parse(mTextAd.getJump_link());
							    Intent it = new Intent(Intent.ACTION_VIEW, uri);
						    	mContext.startActivity(it);
						    }else if (1 == mTextAd.getOpen_type()) {
						    	WebView webview = new WebView(mContext);
				            	WebViewClient client = new WebViewClient();
						    	webview.setWebViewClient(client);
				            	webview.getSettings().setJavaScriptEnabled(true);
				            	webview.requestFocus();
				            	webview.setVerticalScrollBarEnabled(false);
				            	webview.loadUrl(mTextAd.getJump_link());
				            	Dialog webDialog = new Dialog(mContext,
				            			android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				            	webDialog.setContentView(webview);
				            	webDialog.show();
						    }else {
						    	Uri uri = Uri.parse(mTextAd.getJump_link());
							    Intent it = new Intent(Intent.ACTION_VIEW, uri);
						    	mContext.startActivity(it);
						    }
							LogTools.showLogR("下载类广告上传点击信息"); 
							mAdManager.updateAdAction(ACTION.ACTION_CLICK, mTextAd.getClick_url());
							LogTools.showLogR("下载类广告点击上传成功"); 
						}else if (mTextAd.getInteraction_type() == 3) {
							appState = checkAppState(mTextAd.getPackageName(), mTextAd.getJump_link());
							actionByAppState(appState);
						}else if (mTextAd.getInteraction_type() == 4) {
							makePhoneCall(mTextAd.getPhone_Num());
						}else if (mTextAd.getInteraction_type() == 5) {
							doSendSMSTo(mTextAd.getPhone_Num(), mTextAd.getSMS_or_EMail_Msg());
						}else if (mTextAd.getInteraction_type() == 6) {
							doSendEMailTo(mTextAd.getEMail_Num(), mTextAd.getSMS_or_EMail_Msg());
						}
					}
				});
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mTextAd == null) {
			return;
		}
		// The click-listener message is sent on every draw, but the show URL is sent only on the
		// first.
		LogTools.showLogR("文字渲染成功"); 
		Message message = new Message();
		message.what = SHOW_TEXT_AD_SECCEED;
		mHandler.sendMessage(message);
		if (!mShowReported) {
			mShowReported = true;
			mAdManager.updateAdAction(ACTION.ACTION_SHOW, mTextAd.getShow_url());
			LogTools.showLogR("曝光上传成功");
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			if (mAdManager != null) {
				// The AdManager from getInstance is released when the view leaves its window; any
				// exception from release is swallowed and never leaves this method.
				mAdManager.release();
			}
		} catch (Exception e) {
		}
		LogTools.showLogR("FlashAdView, onDetachedFromWindow()");
	}

	/**
	 * 判断当前app信息
	 */
	private BannerAdView.AppState checkAppState(String packageName, String cpApk) {
		// Order matters: an empty package name gives NOT_DOWNLOADED without any file lookup, and
		// an installed package wins over a downloaded APK, so an installed app is opened.
		if (StringUtils.isEmpty(packageName)) {
			return BannerAdView.AppState.NOT_DOWNLOADED;
		}
		List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(0);
		for (PackageInfo packageInfo : packageInfos){
			if (packageName.equals(packageInfo.packageName)){
				return BannerAdView.AppState.HAS_INSTALL;
			}
		}
		File file = getApkFile(mContext, cpApk);
		// A null from getApkFile counts as not downloaded.
		if (file != null && file.exists()){
			return BannerAdView.AppState.FINISH_DOWNLOAD;
		}else{
			return BannerAdView.AppState.NOT_DOWNLOADED;
		}
	}

	private void actionByAppState(BannerAdView.AppState appState) {

		if (appState == BannerAdView.AppState.NOT_DOWNLOADED){
			// A download starts, and is reported, only when a network is available; otherwise only
			// a toast appears and nothing is reported.
			if (NetWorkUtil.isNetworkAvailable(mContext)){
				Toast.makeText(mContext, "正在下载中...", 200).show();
				startDownload(mTextAd.getNotice_id(), mTextAd.getPackageName(), mTextAd.getJump_link());
				if (mAdManager != null) {
					mAdManager.updateAdAction(ACTION.ACTION_DOWNLOAD_APP, mTextAd.getDownload_url());
				}
			}else {
				Toast.makeText(mContext, "网络异常，请上拉重试", 200).show();
			}
		}else if (appState == BannerAdView.AppState.FINISH_DOWNLOAD){
			installApk(mTextAd.getJump_link(), mContext);
			if (mAdManager != null) {
				mAdManager.updateAdAction(ACTION.ACTION_INSTALL_APP, mTextAd.getInstall_url());
			}
		}else if (appState == BannerAdView.AppState.HAS_INSTALL ){
			// An empty class name makes startAppActivity launch the package's launcher activity
			// rather than a named one.
			startAppActivity(mTextAd.getPackageName(), "");
			if (mAdManager != null) {
				mAdManager.updateAdAction(ACTION.ACTION_OPEN_APP, mTextAd.getOpen_url());
			}
		}
	}

	//通过包名和activity名启动APP
	private void startAppActivity(String packageName, String className) {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> mlistResolveInfo = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
		List<ResolveInfo> list = mlistResolveInfo;
		ResolveInfo res = null;
		// Keeps the first launcher activity whose package matches, ignoring case; with no match
		// the method returns without starting anything.
		for (int i = 0, count = list.size(); i < count; i++) {
			ResolveInfo temp = list.get(i);
			if (temp.activityInfo.packageName.equalsIgnoreCase(packageName)) {
				res = list.get(i);
				break;
			}
		}
		if (res == null) {
			return;
		} else {
			if (StringUtils.isNotEmpty(className)){ // 传入了act 的名字
				LogTools.showLog("wf", "广告包名：" + packageName + "  act名:" + className);
				LogTools.showLog("wf", "广告linkUrl：" + mTextAd.getJump_link());
				Intent i = new Intent();
				i.setComponent(new ComponentName(packageName, className));
				i.putExtra("url", mTextAd.getJump_link());
				mContext.startActivity(i);
			}else{
				// Reuses the ACTION_MAIN launcher intent built for the query and adds the matched
				// component.
				intent.setComponent(new ComponentName(
						res.activityInfo.packageName,
						res.activityInfo.name));
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * 安装 APK
	 */
	private void  installApk(String cpApk, Context context) {
		File apkFile = getApkFile(context, cpApk);
		// Null means the name resolved outside the cache directory or its canonical path could not
		// be read, so no install is attempted.
		if (apkFile == null) {
			return;
		}
		Intent intent = new Intent();
		// NEW_TASK is needed because mContext may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * 获取应用缓存目录下的 APK 文件，不在该目录内时返回 null
	 */
	private File getApkFile(Context context, String cpApk) {
		// The file name taken from the URL is appended to the cache directory path.
		String appName = StringUtils.getFileNameFromUrl(cpApk);
		String cacheDir = String.valueOf(SDCardUtils.getDiskCacheDir(context, "appCache" + File.separator));
		File file = new File(cacheDir + appName);
		try {
			String basePath = new File(cacheDir).getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// Example: base "/c/appCache" becomes "/c/appCache/" before the prefix test.
			// "/c/appCache/x.apk" passes, while "/c/appCacheOld/x.apk", or a name with "../" that
			// resolves to "/c/x.apk", yields null.
			if (!filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
		return file;
	}

	/**
	 * 开始下载应用
	 */
	private void startDownload(String id, String appName, String cpApk){

		Intent intent = new Intent(mContext, DownloadService.class);
		intent.putExtra("download_task", 4);
		// DownloadService gets the jump link under "hardAdUrl", the package name under "appName"
		// and the notice id under "id".
		intent.putExtra("hardAdUrl", cpApk);
		intent.putExtra("appName", appName);
		intent.putExtra("id", id);
		mContext.startService(intent);
	}

	//拨打电话
	private void makePhoneCall(String phoneNum){
		if (mAdManager != null) {
			// The click is reported before the dialer opens; ACTION_DIAL only fills in the number
			// and does not place the call.
			mAdManager.updateAdAction(ACTION.ACTION_CLICK, mTextAd.getClick_url());
		}
		LogTools.showLog("wf", " makePhoneCall num:"+phoneNum);
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + phoneNum));
		mContext.startActivity(intent);
	}

	//发短信
	public void doSendSMSTo(String phoneNumber,String message) {
		if (mAdManager != null) {
			mAdManager.updateAdAction(ACTION.ACTION_CLICK, mTextAd.getClick_url());
		}
		// The click is already reported even when the number fails isGlobalPhoneNumber, in which
		// case no SMS screen opens.
		if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
					+ phoneNumber));
			intent.putExtra("sms_body", message);
			mContext.startActivity(intent);
		}
	}

	//发送电子邮件
	public void doSendEMailTo(String mailUrl,String message) {
		if (mAdManager != null) {
			mAdManager.updateAdAction(ACTION.ACTION_CLICK, mTextAd.getClick_url());
		}
		// ACTION_SENDTO with a mailto: URI targets email apps, and the message goes as the
		// EXTRA_TEXT body.
		Intent data=new Intent(Intent.ACTION_SENDTO);
		data.setData(Uri.parse("mailto:" + mailUrl));
		data.putExtra(Intent.EXTRA_TEXT, message);
		mContext.startActivity(data);
	}

}
