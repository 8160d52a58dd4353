/*
 * An ImageView that fetches one interstitial ad through AdManager when it is built, draws the ad
 * image with Picasso, and turns taps into the ad's action. The constructor shows the default
 * drawable and calls initViews, whose DownloadCallback stores the ad in mInterstitialAd and posts
 * a message to mHandler. The handler reports failure for an ad with no banner id, or starts the
 * image load when bid and ad space id match. Picasso's success callback reports the show and posts
 * a second message that sets the click listener, so taps do nothing until the image has rendered.
 * On detach the manager is released and a rendered bitmap is recycled.
 */
package com.alnedex.adse.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.alnedex.adse.AdManager;
import com.alnedex.adse.AdManager.ACTION;
import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.adse.callback.DownloadCallback;
import com.alnedex.adse.model.adstyle.InterstitialAd;
import com.alnedex.adse.service.DownloadService;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.adse.widget.BannerAdWidget.AppState;

import java.io.File;
import java.util.List;

/**
* <p>Description: 插屏view</p>
 */
public class InterstitialAdWidget extends ImageView {

	Context mContext;
	String bid;
	private String appId;
	private String channelId;
	String adSpaceId;
	private int defaultResourceId;
	private int width;
	private int height;
	
	AdShowCallback interstitialAdResult;
	private Callback adShowCallback;
	private DownloadCallback<InterstitialAd> callback;
	
	AdManager mAdManager;
	
	InterstitialAd mInterstitialAd;
	
	/**
	 * Message codes that the download callback and Picasso callback post to mHandler; each is
	 * handled by one case of its switch.
	 */
	private final int DOWNLOAD_IMG_URL_SECCEED = 1;
	private final int DOWNLOAD_IMG_URL_FAILD = 0;
	private final int SHOW_INTERSTITIAL_AD_SECCEED = 2;
	private final int DOWNLOAD_AD_EMPTY = 3;
	
	/**
	 * Set only by Picasso's onSuccess; onDetachedFromWindow recycles the bitmap only when this is
	 * true.
	 */
	boolean mShowInterstitialAdSecceed = false;
	
	/**
	 * Recomputed by checkAppState on each tap of a download-type ad before actionByAppState acts
	 * on it.
	 */
	AppState appState = AppState.NOT_DOWNLOADED;
	
	/**
	 * Built with no Looper argument, so it binds to the looper of the thread that creates the
	 * widget, and the ad and image callbacks touch the view only through it.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			
			case DOWNLOAD_AD_EMPTY:

				if (interstitialAdResult != null) interstitialAdResult.onFailure();
				
				break;
			case DOWNLOAD_IMG_URL_SECCEED:
				
				// Draws only when the fetched ad carries this widget's bid and ad space id; on a
				// mismatch the default image stays and no click listener is ever set.
				if (bid.equals(mInterstitialAd.getBid()) &&
						adSpaceId.equals(mInterstitialAd.getAdspaceId()))
					picassoDrawImage(mInterstitialAd.getImg());
				break;

			case DOWNLOAD_IMG_URL_FAILD:
				
				break;
			case SHOW_INTERSTITIAL_AD_SECCEED:
				
				setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Interaction type 2 opens the jump link, 3 downloads, installs or opens
						// the app, 4 dials, 5 writes an SMS and 6 writes an email; any other value
						// makes the tap do nothing.
						if (mInterstitialAd.getInteraction_type() == 2) {//跳转类
							Uri uri = Uri.parse(mInterstitialAd.getJump_link());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							mContext.startActivity(intent);
							
							LogTools.showLogR("跳转类广告上传点击信息");
							mAdManager.updateAdAction(ACTION.ACTION_CLICK, mInterstitialAd.getClick_url());
							LogTools.showLogR("跳转类广告点击上传成功");
						}else if (mInterstitialAd.getInteraction_type() == 3){//下载类

							// The state is checked on every tap, so a tap after the download has
							// finished installs the package and a tap after install launches it.
							appState = checkAppState(mInterstitialAd.getPackageName(), mInterstitialAd.getJump_link());
							actionByAppState(appState);
							mAdManager.updateAdAction(ACTION.ACTION_CLICK, mInterstitialAd.getClick_url());
							
							LogTools.showLogR("上报点击事件");
						}
						else if (mInterstitialAd.getInteraction_type() == 4){//拨打电话
							// Types 4 to 6 report the click inside their helper methods, unlike
							// types 2 and 3, which report it here.
							makePhoneCall(mInterstitialAd.getPhone_Num());
						}
						else if (mInterstitialAd.getInteraction_type() == 5){//发送短信
							doSendSMSTo(mInterstitialAd.getPhone_Num(), mInterstitialAd.getSMS_or_EMail_Msg());
						}
						else if (mInterstitialAd.getInteraction_type() == 6){//发送邮件
							doSendEMailTo(mInterstitialAd.getEMail_Num(), mInterstitialAd.getSMS_or_EMail_Msg());
						}
					}
				});
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 
	 * @param context
	 * @param adSpaceId 广告位id
	 */
	public InterstitialAdWidget(Context context, String bid, String appId, String channelId, 
			String adSpaceId, int defaultResourceId, int width, int height, AdShowCallback interstitialAdResult) {
		
		super(context);
		this.mContext = context;
		this.bid = bid;
		this.appId = appId;
		this.channelId = channelId;
		this.adSpaceId = adSpaceId;
		this.defaultResourceId = defaultResourceId;
		this.width = width;
		this.height = height;
		this.interstitialAdResult = interstitialAdResult;
		
		// The manager is a shared instance; it both fetches the ad and receives the show, click
		// and open reports.
		mAdManager = AdManager.getInstance(context);
		
		this.setImageDrawable(mContext.getResources().getDrawable(defaultResourceId));
		// Both -1 values are MATCH_PARENT, and FIT_XY below stretches the image to fill that area.
		LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(-1, -1);
		this.setLayoutParams(LayoutParams);
		this.setScaleType(ScaleType.FIT_XY);

		initViews();
	}
	
	private void initViews() {
		callback = new DownloadCallback<InterstitialAd>(){

			@Override
			public void onSuccess(InterstitialAd obj) {
				mInterstitialAd = obj;
				
				// A null banner id marks an empty response, so the caller gets onFailure through
				// the handler and no image is loaded.
				if (mInterstitialAd.getBanner_id() == null) {
					
					Message msg = new Message();
					msg.what = DOWNLOAD_AD_EMPTY;
					mHandler.sendMessage(msg);
					
				}else{
					
					Message msg = new Message();
					msg.what = DOWNLOAD_IMG_URL_SECCEED;
					mHandler.sendMessage(msg);
					
				}
			}

			@Override
			public void onFailure(String reason) {
				LogTools.showLogR("拉取插屏广告失败！");
				LogTools.showLogR(reason);
				if (interstitialAdResult != null) {
					interstitialAdResult.onFailure();
				}
			}
		};
		
		// The width and height sent with the request are also the size Picasso resizes the image
		// to.
		mAdManager.getInterstitialAd(callback, bid, appId, channelId, adSpaceId, width, height);
	}
	
	final void picassoDrawImage(String imgUrl){
		
		adShowCallback = new Callback() {
			@Override
			public void onSuccess() {
				LogTools.showLogR("图片渲染成功");
				setVisibility(VISIBLE);
				mShowInterstitialAdSecceed = true;

				if (interstitialAdResult != null) interstitialAdResult.onSuccess();
				
				Message msg = new Message();
				msg.what = SHOW_INTERSTITIAL_AD_SECCEED;
				mHandler.sendMessage(msg);
				
				mAdManager.updateAdAction(ACTION.ACTION_SHOW, mInterstitialAd.getShow_url());
				LogTools.showLogR("曝光上传成功");
			}

			@Override
			public void onError() {
				if (interstitialAdResult != null) interstitialAdResult.onFailure();
				
				LogTools.showLogR("图片渲染失败");
			}
            
        };
        
		// Both caches are skipped, so each show fetches the image afresh. The default resource
		// stands in while loading and on error, so a failed load still shows the default image
		// while the caller gets onFailure.
		Picasso.with(getContext()).load(imgUrl)
        .memoryPolicy(MemoryPolicy.NO_CACHE)
        .networkPolicy(NetworkPolicy.NO_CACHE)
        .resize(width, height)
        .placeholder(mContext.getResources().getDrawable(defaultResourceId))
        .error(mContext.getResources().getDrawable(defaultResourceId))
        .noFade()
        .into(this, adShowCallback);
        invalidate();
    }
	
	/**
	 * 检查应用下载的安装状态
	 */
	final AppState checkAppState(String packageName, String url) {
		
		// With an empty package name the result is NOT_DOWNLOADED at once, with no cache check.
		// Otherwise the installed list is checked first, then the cached package file.
		if (!StringUtils.isEmpty(packageName)) {
			
			List<PackageInfo> packageList = mContext.getPackageManager().getInstalledPackages(0);
			
			for (PackageInfo packageInfo : packageList) {
				if (packageName.equals(packageInfo.packageName)) {
					return AppState.HAS_INSTALL;
				}
			}
			
		}else {
			
			return AppState.NOT_DOWNLOADED;
		}
		
		String url_last = StringUtils.getFileNameFromUrl(url);
		// This path must match the one installApk builds, or a finished download would never be
		// found or opened.
		String url_full = SDCardUtils.getDiskCacheDir(mContext, "appAdCache" + File.separator)+url_last;
		File url_file = new File(url_full);
		
		if (url_file.exists()) {
			return AppState.FINISH_DOWNLOAD;
		}
		return AppState.NOT_DOWNLOADED;
	} 
	
	/**
	 * 根据应用下载的安装状态处理点击来的操作
	 * @param appState
	 */
	final void actionByAppState(AppState appState) {
		
		// With no network the toast is shown and nothing is downloaded, so the next tap checks the
		// state again.
		if (appState == AppState.NOT_DOWNLOADED) {
			
			if (NetWorkUtil.isNetworkAvailable(mContext)) {
				
				Toast.makeText(mContext, "正在下载中...", 200).show();
				startDownload(mInterstitialAd.getNotice_id(), mInterstitialAd);
			}
			else {
				Toast.makeText(mContext, "网络异常，请上拉重试", 200).show();
			}
			
		}else if (appState == AppState.FINISH_DOWNLOAD) {
			
			installApk(mInterstitialAd.getJump_link(), mContext);
			
		}else if (appState == AppState.HAS_INSTALL) {
			
			// The empty activity name makes startAppActivity open the package's launcher activity.
			startAppActivity(mInterstitialAd.getPackageName(), "");
			
			if (mAdManager != null) {
				mAdManager.updateAdAction(ACTION.ACTION_OPEN_APP, mInterstitialAd.getOpen_url());
				LogTools.showLogR("检查已安装好，上传打开事件");
			}
			
		}
	}
	
	private void startAppActivity(String packageName, String actName) {

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager manager = mContext.getPackageManager();
		List<ResolveInfo> apps = manager.queryIntentActivities(intent, 1);
		ResolveInfo info = null;
		for (int i = 0, size = apps.size(); i < size; i++) {
			// The match ignores case and takes the first launcher activity found; if the package
			// has none, nothing is started.
			if (apps.get(i).activityInfo.packageName.equalsIgnoreCase(packageName)) {
				info = apps.get(i);
				break;
			}
		}
		if (info != null) {

			// A named activity receives the jump link as the "url" extra; otherwise the launcher
			// intent built above is reused with the found component.
			if (StringUtils.isNotEmpty(actName)) {
				LogTools.showLog("wf", "广告包名：" + packageName + "  act名:" + actName);
				LogTools.showLog("wf", "广告linkUrl：" + mInterstitialAd.getJump_link());
				Intent intent2 = new Intent();
				intent2.setComponent(new ComponentName(packageName, actName));
				intent2.putExtra("url", mInterstitialAd.getJump_link());
				mContext.startActivity(intent2);
			} else {

				intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
				mContext.startActivity(intent);
			}
		}
	}
	
	private void installApk(String installUrl, Context context) {
		
		String url_last = StringUtils.getFileNameFromUrl(installUrl);
		String url_full = SDCardUtils.getDiskCacheDir(context, "appAdCache" + File.separator)+url_last;
		Intent intent = new Intent();
		// NEW_TASK lets the installer start even when the context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(url_full)), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
	
	/**
	 * The first argument receives the ad's notice id and is passed on as the "id" extra, next to
	 * the link, package name and report URLs for the service.
	 */
	private void startDownload(String app_id, InterstitialAd mInterstitialAd) {
		Intent intent= new Intent(mContext,DownloadService.class);
		intent.putExtra("download_task", 4);
		intent.putExtra("hardAdUrl", mInterstitialAd.getJump_link());
		intent.putExtra("appName", mInterstitialAd.getPackageName());
		intent.putExtra("updateDownloadUrl",mInterstitialAd.getDownload_url());
		intent.putExtra("updateInstallUrl", mInterstitialAd.getInstall_url());
		intent.putExtra("id", app_id);
		mContext.startService(intent);
	}
	
	/**
	 * The click is reported before the dialer opens; ACTION_DIAL only fills in the number and does
	 * not place the call.
	 */
	final void makePhoneCall(String phoneNum){
		
		if (mAdManager != null) {
			mAdManager.updateAdAction(ACTION.ACTION_CLICK, mInterstitialAd.getClick_url());
		}
		
    	LogTools.showLog("wf", " makePhoneCall num:" + phoneNum);
    	Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneNum));
    	mContext.startActivity(intent);
	}
	
    public void doSendSMSTo(String phoneNum, String message) {
    	
    	if (mAdManager != null) {
			mAdManager.updateAdAction(ACTION.ACTION_CLICK, mInterstitialAd.getClick_url());
		}
    	
    	// The click is reported even when the number fails the global phone number check and no
    	// SMS screen opens.
    	if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNum)) {
    		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phoneNum)); 
    		intent.putExtra("sms_body", message);
    		mContext.startActivity(intent);
    	}  
    }
    
    public void doSendEMailTo(String email, String message){
    	
    	if (mAdManager != null) {
			mAdManager.updateAdAction(ACTION.ACTION_CLICK, mInterstitialAd.getClick_url());
		}
    	
    	// ACTION_SENDTO with a mailto URI opens a mail app with the address and body filled in.
    	Intent data = new Intent(Intent.ACTION_SENDTO);  
    	data.setData(Uri.parse("mailto:"+email));  
    	data.putExtra(Intent.EXTRA_TEXT, message);  
    	mContext.startActivity(data);
    }
    
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Any exception from release is swallowed so the drawable cleanup below still runs.
		try {
			if (mAdManager != null) {
				mAdManager.release();
			}
		} catch (Exception e) {}
		// The drawable is cleared from the view before its bitmap is recycled, so the view cannot
		// draw a recycled bitmap.
		if(mShowInterstitialAdSecceed) {
			Drawable drawale  = getDrawable();
			setImageDrawable(null);
			if(drawale instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable)drawale).getBitmap();
				LogTools.showLogR("InterstitialAdView, onDetachedFromWindow(), bitmap, w:" + bitmap.getWidth() + ", h:" + bitmap.getHeight());
				if(bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		LogTools.showLogR("InterstitialAdView, onDetachedFromWindow()");
		super.onDetachedFromWindow();
	}
}
