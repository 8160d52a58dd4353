/*
 * A TextView that requests a text ad when it is constructed, shows the ad's title, reports an
 * impression, and turns clicks into an action chosen by the ad's interaction type. The constructor
 * stores the request parameters and calls initViews. The download callback there stores the ad in
 * mTextAd and posts a message to mHandler, which shows the title only if the result matches this
 * widget's bid and ad space. Each onDraw posts another message that installs the click listener,
 * so the view has no listener until it has drawn. Detaching calls release on the ad manager and
 * clears the text.
 */
package com.alnedex.adse.widget;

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
import com.alnedex.adse.widget.BannerAdWidget.AppState;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TextAdWidget extends TextView {

	Context mContext;
	String bid,adSpaceId;
	private String appId,channelId;
	private int width,height;
	AdShowCallback textAdResult;
	AdManager mAdManager;
	private DownloadCallback<TextAd> callback;
	TextAd mTextAd;
	private final int DOWNLOAD_TEXT_AD_SECCEED = 1;
	private final int DOWNLOAD_TEXT_AD_FAILD = 0;
	private final int DOWNLOAD_AD_EMPTY = 3;
	private final int SHOW_TEXT_AD_SECCEED = 2;
	/**
	 * Recomputed on every type 3 click by checkAppState, then passed to actionByAppState.
	 */
	AppState  appState = AppState.NOT_DOWNLOADED;
	
	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that builds the
	 * widget. Posting to it moves view updates from the download callback onto that thread.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_TEXT_AD_SECCEED:
				// A result whose bid or ad space differs from this widget's request is dropped
				// with no callback and no visibility change.
				if(bid.equals(mTextAd.getBid()) && adSpaceId.equals(mTextAd.getAdspaceId())){
					// A missing title counts as failure, and no impression is reported.
					if(mTextAd.getTitle() == null){
						if(textAdResult != null){
							textAdResult.onFailure();
							LogTools.showLogR("文字链广告获取到Title为空返回失败回调");
						}
					}else{
						TextAdWidget.this.setVisibility(View.VISIBLE);
						TextAdWidget.this.setText(mTextAd.getTitle());
						if(textAdResult != null){
							textAdResult.onSuccess();
						}
						// The impression is reported through show_url only after the title has
						// been set.
						mAdManager.updateAdAction(ACTION.ACTION_SHOW, mTextAd.getShow_url());
						LogTools.showLogR("曝光上传成功");
					}
				}
				break;
			case DOWNLOAD_TEXT_AD_FAILD:
				break;
			case DOWNLOAD_AD_EMPTY:
				TextAdWidget.this.setVisibility(View.GONE);
				if(textAdResult != null){
					textAdResult.onFailure();
				}
				break;
			case SHOW_TEXT_AD_SECCEED:
				// Runs on every draw, and each run replaces the previous listener with an
				// identical one.
				TextAdWidget.this.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(mTextAd == null){
							return;
						}
						// Type 2 opens the jump link and reports the click here. Types 4 to 6
						// report the click inside their helpers. Any other value does nothing.
						if(mTextAd.getInteraction_type() == 2){
							Uri uri = Uri.parse(mTextAd.getJump_link());
							Intent intent = new Intent(Intent.ACTION_VIEW,uri);
							mContext.startActivity(intent);
							LogTools.showLogR("下载类广告上传点击信息");
							mAdManager.updateAdAction(ACTION.ACTION_CLICK, mTextAd.getClick_url());
							LogTools.showLogR("下载类广告点击上传成功");
						}else if(mTextAd.getInteraction_type() == 3){
							// Checked per click so that an install or download finished since the
							// last click is picked up.
							appState = checkAppState(mTextAd.getPackageName(),mTextAd.getJump_link());
							actionByAppState(appState);
							mAdManager.updateAdAction(ACTION.ACTION_CLICK, mTextAd.getClick_url());
							LogTools.showLogR("上报点击事件");
						}else if(mTextAd.getInteraction_type() == 4){
							makePhoneCall(mTextAd.getPhone_Num());
						}else if(mTextAd.getInteraction_type() == 5){
							
							doSendSMSTo(mTextAd.getPhone_Num(),mTextAd.getSMS_or_EMail_Msg());
						}else if(mTextAd.getInteraction_type() == 6){
							doSendEMailTo(mTextAd.getEMail_Num(),mTextAd.getSMS_or_EMail_Msg());
						}
					}
				});
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public TextAdWidget(Context context,String bid,String appId,String channelId,String adSpaceId,int width,int height,AdShowCallback textAdResult) {
		super(context);
		this.mContext = context;
		this.bid = bid;
		this.appId = appId;
		this.channelId = channelId;
		this.adSpaceId = adSpaceId;
		this.width = width;
		this.height = height;
		this.textAdResult = textAdResult;
		mAdManager = AdManager.getInstance(mContext);
		initViews();
	}

	
	
	private void initViews() {
		callback = new DownloadCallback<TextAd>() {
			
			@Override
			public void onSuccess(TextAd bean) {
				LogTools.showLogR("ad reqest success end, time = " + (new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(new Date()));
				mTextAd = bean;
				// A null banner id means no ad was returned: the view is hidden and the failure
				// callback runs.
				if(mTextAd.getBanner_id() == null){
					Message msg = new Message();
					msg.what = DOWNLOAD_AD_EMPTY;
					mHandler.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.what = DOWNLOAD_TEXT_AD_SECCEED;
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(String error) {
				LogTools.showLogR("拉取文字链广告失败！");
				LogTools.showLogR(error);
				LogTools.showLogR("ad reqest failure end, time = " + (new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(new Date()));
				if(textAdResult != null){
					textAdResult.onFailure();
				}
			}
		};
		// The result arrives later through callback, so mTextAd stays null until then, and clicks
		// return early.
		mAdManager.getTextAd(callback, bid, appId, channelId, adSpaceId, width, height);
		
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LogTools.showLogR("文字渲染成功");
		Message msg = new Message();
		msg.what = SHOW_TEXT_AD_SECCEED;
		mHandler.sendMessage(msg);
	}



	
	
	/**
	 * An empty package name returns NOT_DOWNLOADED without looking for a cached file. Otherwise an
	 * installed package wins over a downloaded file.
	 */
	final AppState checkAppState(String packagenName,String jumpUrl){
		if(StringUtils.isEmpty(packagenName)){
			return AppState.NOT_DOWNLOADED;
		}
		for (PackageInfo pinfo : mContext.getPackageManager()
				.getInstalledPackages(0)) {
			if (packagenName.equals(pinfo.packageName)) {
				return AppState.HAS_INSTALL;
			}
		}

		// The file name comes from the jump URL, the same way installApk builds it, so the file
		// found here is the one installApk opens.
		String fileName = StringUtils.getFileNameFromUrl(jumpUrl);   
		String filePathUrl = SDCardUtils.getDiskCacheDir(mContext, "appAdCache" + File.separator) + fileName;
		File file = new File(filePathUrl);
		return file.exists() ? AppState.FINISH_DOWNLOAD : AppState.NOT_DOWNLOADED;
		
	}
	
	final void actionByAppState(AppState appState) {
		if (appState == AppState.NOT_DOWNLOADED) {
			if (NetWorkUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(mContext, "正在下载中...", 200).show();
				// The notice id is the id the download service receives.
				startDownload(mTextAd.getNotice_id(),mTextAd);
			} else {
				Toast.makeText(mContext, "网络异常，请上拉重试", 200).show();
			}
		} else if (appState == AppState.FINISH_DOWNLOAD) {
			installApk(mTextAd.getJump_link(),mContext);
		} else if (appState == AppState.HAS_INSTALL) {
		    	// An empty activity name makes startAppActivity open the package's launcher
		    	// activity.
		    	startAppActivity(mTextAd.getPackageName(), "");
		    	if(mAdManager != null){
		    		mAdManager.updateAdAction(ACTION.ACTION_OPEN_APP, mTextAd.getOpen_url());
		    		LogTools.showLogR("检查已安装好，上传打开事件");
		    	}
		}
	}
	
	 /**
	  * Queries every launcher activity and takes the first one whose package matches pkgName,
	  * ignoring case. If there is no match, nothing is started.
	  */
	 private void startAppActivity(String pkgName, String activityName) {
	            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
	            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

	            final List<?> resolves = mContext.getPackageManager()
	                    .queryIntentActivities(resolveIntent, PackageManager.GET_ACTIVITIES);
	            ResolveInfo resolveinfo = null;
	            for (int i = 0, N = resolves.size(); i < N; ++i) {
	                resolveinfo = (ResolveInfo) resolves.get(i);
	                if (resolveinfo.activityInfo.packageName.equalsIgnoreCase(pkgName)) {
	                    break;
	                } else {
	                    // Reset so that resolveinfo is null when the loop ends without a match.
	                    resolveinfo = null;
	                }
	            }
	            if (resolveinfo != null) {
	                if (StringUtils.isNotEmpty(activityName)) {
	                    String clzName = activityName;
	                    LogTools.showLog("wf","广告包名："+pkgName+"  act名:"+activityName);
	                    LogTools.showLog("wf","广告linkUrl："+ mTextAd.getJump_link());
	                    Intent intent = new Intent();
	                    // A named activity gets the jump link as the "url" extra, while the
	                    // launcher branch passes no extras.
	                    intent.setComponent(new ComponentName(pkgName, clzName));
	                    intent.putExtra("url", mTextAd.getJump_link());
	                    mContext.startActivity(intent);
	                } else {
	                    resolveIntent.setComponent(new ComponentName(
	                            resolveinfo.activityInfo.packageName, resolveinfo.activityInfo.name));
	                    mContext.startActivity(resolveIntent);
	                }
	            }
	    }

	 private void installApk(String url,Context context) {
			String fileName = StringUtils.getFileNameFromUrl(url);   
			String filePathUrl = SDCardUtils.getDiskCacheDir(context, "appAdCache" + File.separator) + fileName;
	    Intent intent = new Intent();
	    // NEW_TASK lets the installer screen start even when mContext is not an Activity.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    intent.setAction(Intent.ACTION_VIEW);
	    intent.setDataAndType(Uri.fromFile(new File(filePathUrl)),
	            "application/vnd.android.package-archive");
	    mContext.startActivity(intent);
	}
	 
	 private void startDownload(String id,TextAd textAd) {
		    // The task code and extra keys are read by DownloadService, which decides what the
		    // download and install URLs are used for.
		    Intent intent = new Intent(mContext, DownloadService.class);
		    intent.putExtra("download_task", 4);
		    intent.putExtra("hardAdUrl", textAd.getJump_link());
		    intent.putExtra("appName", textAd.getPackageName());
		    intent.putExtra("updateDownloadUrl", textAd.getDownload_url());
		    intent.putExtra("updateInstallUrl", textAd.getInstall_url());
		    intent.putExtra("id", id);
		    mContext.startService(intent);
		}
	 
		final void makePhoneCall(String phone_Num) {
			if(mAdManager != null){
			// The click is reported before the dialer opens. ACTION_DIAL only fills in the number
			// and does not place the call.
			mAdManager.updateAdAction(ACTION.ACTION_CLICK, mTextAd.getClick_url());
		}
			LogTools.showLog("wf"," makePhoneCall num:"+phone_Num);
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_Num));
			mContext.startActivity(intent);

		}
		
	    /** 
	     * 发短信 
	     * @param phoneNumber 
	     * @param message 
	     */  
	    public void doSendSMSTo(String phoneNumber,String message){  
			if(mAdManager != null){
				mAdManager.updateAdAction(ACTION.ACTION_CLICK, mTextAd.getClick_url());
			}
	        // Numbers that fail isGlobalPhoneNumber open nothing, but the click has already been
	        // reported.
	        if(PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)){  
	            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phoneNumber));  
	            intent.putExtra("sms_body", message);  
	            mContext.startActivity(intent);  
	        }  
	    }  
	    
	    /** 
	     * 发邮件 
	     * @param email 
	     * @param message 
	     */  
	    public void doSendEMailTo(String email,String message){  
			if(mAdManager != null){
				mAdManager.updateAdAction(ACTION.ACTION_CLICK, mTextAd.getClick_url());
			}
	        // SENDTO with a mailto URI limits the choice to email apps, and the message goes in as
	        // the body text.
	        Intent intent=new Intent(Intent.ACTION_SENDTO);   
	        intent.setData(Uri.parse("mailto:"+email));   
	        intent.putExtra(Intent.EXTRA_TEXT, message);  
	        mContext.startActivity(intent);   
	    }

	    @Override
	    protected void onDetachedFromWindow() {
	    	// Exceptions from release are ignored so that clearing the text and the super call
	    	// still run.
	    	try {
	    		if(mAdManager != null){
	    			mAdManager.release();
	    		}
			} catch (Exception e) {
			}
	    	setText(null);
	    	LogTools.showLogR("FlashAdView, onDetachedFromWindow()");
	        super.onDetachedFromWindow();
	    }

}
