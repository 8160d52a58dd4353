/*
 * Displays a full-screen flash ad and handles taps on it. The constructor shows a default image
 * and asks AdManager for an ad at once. The DownloadCallback stores the response and posts a
 * message to mHandler, which has Picasso draw the image. When Picasso succeeds, the show is
 * reported and the click listener is attached. A tap then opens a link, downloads, installs or
 * launches an app, dials, or writes an SMS or mail, depending on the interaction type. Detaching
 * releases AdManager and recycles the shown bitmap.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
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
import com.alnedex.adse.model.adstyle.FlashAd;
import com.alnedex.adse.service.DownloadService;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.adse.widget.BannerAdWidget.AppState;

import java.io.File;
import java.util.List;

public class FlashAdWidget extends ImageView {

	private String appId;

	private int width, height;
	
	/**
	 * Message codes for mHandler. The callbacks post these codes so that view work runs on the
	 * handler's thread, not in the callback itself.
	 */
	private final int DOWNLOAD_IMG_URL_SECCEED = 1;
	
	private final int DOWNLOAD_IMG_URL_FAILD = 0;
	
	private final int SHOW_FLASH_AD_SECCEED = 2;
	
	private final int DOWNLOAD_AD_EMPTY = 3;
	
	/**
	 * Set only once Picasso has rendered the ad. onDetachedFromWindow checks it so that only the
	 * downloaded bitmap is recycled, never the default resource image.
	 */
	boolean mShowFlashAdSecceed = false;

	Context mContext;

	AdManager mAdManager;

	FlashAd mFlashAd;

	String bid, adSpaceId;
	
	private DownloadCallback<FlashAd> callback;
	
	private Callback adShowCallback;
	
	private String channelId;

	private int defaultResourceId;
	
	/**
	 * Recomputed on every download-type click, so an app installed between clicks is opened rather
	 * than downloaded again.
	 */
	AppState appState = AppState.NOT_DOWNLOADED;
	
	AdShowCallback flashAdResult;

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the widget. That thread therefore needs a looper, normally the main thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case DOWNLOAD_IMG_URL_SECCEED:
				// Draws only if the response matches this widget's bid and ad space. If either
				// differs, nothing is drawn and flashAdResult is not notified.
				if (bid.equals(mFlashAd.getBid()) && adSpaceId.equals(mFlashAd.getAdspaceId()))
					picassoDrawImage(mFlashAd.getImg());
				break;

			case DOWNLOAD_IMG_URL_FAILD:

				break;

			case SHOW_FLASH_AD_SECCEED:
				// Attached only after a successful render, so taps on the placeholder image do
				// nothing.
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Type 2 opens jump_link with ACTION_VIEW, 3 handles an app download, 4
						// dials, 5 writes an SMS and 6 writes an email. Any other value does
						// nothing. Types 4 to 6 report the click inside their own helpers.
						if(mFlashAd.getInteraction_type() == 2){
							Uri uri = Uri.parse(mFlashAd.getJump_link());
							Intent it = new Intent(Intent.ACTION_VIEW,uri);
							mContext.startActivity(it);
							LogTools.showLogR("跳转类广告上传点击信息");
							mAdManager.updateAdAction(ACTION.ACTION_CLICK,	mFlashAd.getClick_url());
							LogTools.showLogR("跳转类广告点击上传成功");
						}else if(mFlashAd.getInteraction_type() == 3){
							// For example, if the package is absent but the cached APK exists,
							// this yields FINISH_DOWNLOAD and the tap opens the installer.
							appState = checkAppState(mFlashAd.getPackageName(), mFlashAd.getJump_link());
							actionByAppState(appState );
							mAdManager.updateAdAction(ACTION.ACTION_CLICK,	mFlashAd.getClick_url());
							LogTools.showLogR("上报点击事件");
						}else if(mFlashAd.getInteraction_type() == 4){
							makePhoneCall(mFlashAd.getPhone_Num());
						}else if(mFlashAd.getInteraction_type() == 5){
							doSendSMSTo(mFlashAd.getPhone_Num(),mFlashAd.getSMS_or_EMail_Msg());
						}else if(mFlashAd.getInteraction_type() == 6){
							doSendEMailTo(mFlashAd.getEMail_Num(),mFlashAd.getSMS_or_EMail_Msg());
						}
					}
				});
				break;
				
			case DOWNLOAD_AD_EMPTY:
				if(flashAdResult!=null){
					// A response without a banner id ends here and is reported as a failure.
					flashAdResult.onFailure();
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);

		}

	};

	/**
	 * Building the widget starts the network request right away through initViews. width and
	 * height go only into that request and are not used for layout.
	 */
	public FlashAdWidget(Context context, String bid, String appId,
			String channelId, String adSpaceId, int defaultResourceId, int width, int height,
			AdShowCallback flashAdResult) {
		super(context);
		this.mContext = context;
		this.bid = bid;
		this.appId = appId;
		this.channelId = channelId;
		this.adSpaceId = adSpaceId;
		this.defaultResourceId = defaultResourceId;
		this.width = width;
		this.height = height;
		this.flashAdResult = flashAdResult ;

		mAdManager = AdManager.getInstance(context);
		
		// The default image stays visible until an ad renders. It also serves as Picasso's
		// placeholder and error image.
		setImageDrawable(context.getResources().getDrawable(defaultResourceId));
		
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		// FIT_XY stretches the image to fill the parent, ignoring its aspect ratio.
		setScaleType(ScaleType.FIT_XY);

		initViews();
	}

	private void initViews() {
		callback = new DownloadCallback<FlashAd>() {

			@Override
			public void onSuccess(FlashAd response) {
				mFlashAd = response;
				// A null banner id is treated as "no ad".
				if(mFlashAd.getBanner_id() == null){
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
			public void onFailure(String message) {
				LogTools.showLogR("拉取Flash广告失败！");
				LogTools.showLogR(message);
				if(flashAdResult!=null){
					flashAdResult.onFailure();
				}
			}
		};
		
		mAdManager.getFlashAd(callback, bid, appId, channelId, adSpaceId, width, height);
	}
	
	/**
	 * Loads the ad image into this view. The show report and click setup happen only in Picasso's
	 * success callback.
	 */
	final void picassoDrawImage(final String imgPath) {

		adShowCallback = new Callback() {

			@Override
			public void onSuccess() {
				LogTools.showLogR("图片渲染成功");
				setVisibility(View.VISIBLE);
				mShowFlashAdSecceed = true;
				if(flashAdResult!=null){
					flashAdResult.onSuccess();
				}
				Message msg = new Message();
				msg.what = SHOW_FLASH_AD_SECCEED;
				mHandler.sendMessage(msg);
				
				// The show is reported only after the image has actually rendered.
				mAdManager.updateAdAction(ACTION.ACTION_SHOW,	mFlashAd.getShow_url());
				LogTools.showLogR("曝光上传成功");
			}

			@Override
			public void onError() {
				if(flashAdResult!=null){
					flashAdResult.onFailure();
				}
				LogTools.showLogR("图片渲染失败");
			}
		};

		// The image is resized to the screen size, not to the width and height fields. On a
		// 1080×1920 screen, the bitmap is 1080×1920 whatever the source ratio.
		DisplayMetrics dm = new DisplayMetrics();
		( (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE) ).getDefaultDisplay().getMetrics(dm);
		int screen_Width = dm.widthPixels;
		int screen_Height = dm.heightPixels;
		// Both memory and network caching are turned off, so every display fetches and decodes the
		// image again.
		Picasso.with( getContext() ).load( imgPath )
				.memoryPolicy( MemoryPolicy.NO_CACHE )
				.networkPolicy( NetworkPolicy.NO_CACHE )
				.resize( screen_Width, screen_Height )
				.placeholder( mContext.getResources().getDrawable( defaultResourceId ) )
				.error( mContext.getResources().getDrawable( defaultResourceId ) )
				.noFade()
				.into( this, adShowCallback );

		invalidate();
	}

	/**
	 * Checks in this order: installed package, then a cached APK under appAdCache, then
	 * NOT_DOWNLOADED. An empty package name skips both checks and returns NOT_DOWNLOADED.
	 */
	final AppState checkAppState(String packageName, String downLoadUrl){
		if(StringUtils.isEmpty(packageName) == false){
			List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
			for(int i=0; i< packages.size(); i++)
			{
				PackageInfo packageInfo = packages.get(i);
				if(packageName.equals(packageInfo.packageName)){
					return AppState.HAS_INSTALL;
				}
			}
			
			String filename=StringUtils.getFileNameFromUrl(downLoadUrl);
			// installApk builds the same path from the same jump_link, so the two path builds must
			// stay identical.
			String path = SDCardUtils.getDiskCacheDir(mContext, "appAdCache" + File.separator)+filename;
			File apkFileName=new File(path);
			
			if(apkFileName.exists()){
				return AppState.FINISH_DOWNLOAD;
			}
			
			return AppState.NOT_DOWNLOADED;
		}
		return AppState.NOT_DOWNLOADED;
	}
	
	final void actionByAppState(AppState appState){
		if( appState == AppState.NOT_DOWNLOADED){
			if ( NetWorkUtil.isNetworkAvailable(mContext) ) {
				Toast.makeText(mContext, "正在下载中...", 200).show();
				// Starts a download only when the network is up. Otherwise it shows a toast and
				// does nothing else.
				startDownload(mFlashAd.getNotice_id() ,this.mFlashAd);
			}else{
				Toast.makeText(mContext, "网络异常，请上拉重试", 200).show();
			}
		}else if( appState == AppState.FINISH_DOWNLOAD){
			installApk(mFlashAd.getJump_link(),this.mContext);
		}else if( appState == AppState.HAS_INSTALL){
			// The empty activity name makes startAppActivity launch the package's launcher
			// activity.
			startAppActivity(mFlashAd.getPackageName(), "");
			if(this.mAdManager!=null){
				this.mAdManager.updateAdAction(ACTION.ACTION_OPEN_APP, mFlashAd.getOpen_url());
				LogTools.showLogR("检查已安装好，上传打开事件");
			}
		}
	}
	
	 /**
     * 调用系统安装了的应用
     * @param packageName 包名
     * @param activityName 包名下的activity，有些可以传空，比如安装器
     */
    private void startAppActivity( String packageName, String activityName ) {

        // This intent is reused as the launch intent in the else branch below, once its component
        // is set.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = mContext.getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        
        ResolveInfo resolveinfo = null; 
        // Picks the first launcher activity whose package matches, ignoring case. If none matches,
        // nothing is started.
        for(int i =0;  i < resolveinfoList.size(); i++){
        	 if( resolveinfoList.get(i).activityInfo.packageName.equalsIgnoreCase(packageName) ){
        		 resolveinfo = resolveinfoList.get(i); 
        		 break;
        	 }
        }
        
        //跳转包名
        if ( resolveinfo != null ) {
        	// A named activity is started explicitly, with the ad's jump_link passed as the "url"
        	// extra.
        	if(StringUtils.isNotEmpty(activityName)){
				LogTools.showLog("wf", "广告包名：" +packageName+  "  act名:" +activityName );
				LogTools.showLog("wf", "广告linkUrl：" + mFlashAd.getJump_link() );
        		Intent intentWF = new Intent();
        		ComponentName comp = new ComponentName(packageName, activityName);  
        		intentWF.setComponent(comp);
        		intentWF.putExtra("url", mFlashAd.getJump_link());
        		mContext.startActivity( intentWF );
        	}else{
                String packageClassName = resolveinfo.activityInfo.name;// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：包名.Activity名]
                ComponentName cn = new ComponentName(resolveinfo.activityInfo.packageName, packageClassName);
                intent.setComponent(cn);
                mContext.startActivity(intent);
        	}
        }
    }	
    
	/**
	 * 安装应用程序
	 * @param fileName
	 * @param context
	 */
	private void installApk(String fileName, Context context) {
		//apk文件的本地路径
		String filename=StringUtils.getFileNameFromUrl(fileName);

		// The path must match the one checked in checkAppState, or the installer is pointed at a
		// missing file.
		String path = SDCardUtils.getDiskCacheDir(context, "appAdCache" + File.separator)+filename;
		Intent intent = new Intent();
		//执行动作
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		intent.setAction( Intent.ACTION_VIEW );
		//执行的数据类型
		intent.setDataAndType( Uri.fromFile(new File(path)), "application/vnd.android.package-archive" );
		mContext.startActivity(intent);
	}
	
    /**
     * 开启硬广下载
     * @param id
     */
    private void startDownload(String id, FlashAd hardAd ) {
    	// 通知服务下载
		Intent intentw = new Intent( mContext, DownloadService.class );
		// These extras are the only ad data handed to DownloadService for this download.
		intentw.putExtra("download_task", 4);
		//种广成功广告链接
		intentw.putExtra("hardAdUrl", hardAd.getJump_link() );
		//广告的包名
		intentw.putExtra("appName", hardAd.getPackageName() );
		//下载成功需要访问的url
		intentw.putExtra("updateDownloadUrl", hardAd.getDownload_url() );
		//种广成功需要访问的url
		intentw.putExtra("updateInstallUrl", hardAd.getInstall_url() );
		// The notice id travels under "id", the same key that NotificationUtil's cancel broadcast
		// uses.
		intentw.putExtra("id", id );
		mContext.startService( intentw );
    
    }
    
    /**
     * The click is reported first. ACTION_DIAL only opens the dialer with the number filled in and
     * does not place the call.
     */
    final void makePhoneCall(String phoneNum){
    	
    	if (this.mAdManager != null)
			this.mAdManager.updateAdAction(ACTION.ACTION_CLICK,
				mFlashAd.getClick_url());
    	
    	LogTools.showLog("wf", " makePhoneCall num:" + phoneNum );
    	Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum ));
    	mContext.startActivity(intent);
    }
    
	public void doSendSMSTo(String phoneNumber, String message) {
		if (this.mAdManager != null)
			this.mAdManager.updateAdAction(ACTION.ACTION_CLICK,
					mFlashAd.getClick_url());
		// The click is reported even when the number fails this check and no SMS screen opens.
		if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + phoneNumber));
			smsIntent.putExtra("sms_body", message);
			mContext.startActivity(smsIntent);
		}
	}
    
	/**
	 * Opens a mail composer addressed to eMailNum with the message as its body, after reporting
	 * the click.
	 */
	public void doSendEMailTo(String eMailNum,String message){
		if (this.mAdManager != null)
			this.mAdManager.updateAdAction(ACTION.ACTION_CLICK,
					mFlashAd.getClick_url());
		Intent data=new Intent(Intent.ACTION_SENDTO);
		data.setData(Uri.parse("mailto:" + eMailNum ));
		data.putExtra(Intent.EXTRA_TEXT, message);
		mContext.startActivity(data);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		
		// Any exception from release is swallowed, so detaching always continues to the bitmap
		// cleanup and the super call.
		try{
			if(mAdManager != null){
				mAdManager.release();
			}
		}catch(Exception e){
			
		}
		
		
		if(mShowFlashAdSecceed){
			Drawable drawable =  getDrawable();
			// The drawable is cleared before recycling so the view cannot draw a recycled bitmap.
			setImageDrawable(null);
			
			if(drawable instanceof BitmapDrawable){
				BitmapDrawable bitmapDrawable=(BitmapDrawable) drawable;
				Bitmap bitmap = bitmapDrawable.getBitmap();
				LogTools.showLogR("FlashAdView, onDetachedFromWindow(), bitmap, w:" + bitmap.getWidth() + ", h:" + bitmap.getHeight());
				if(bitmap !=null && bitmap.isRecycled() == false ){
					bitmap.recycle();
				}
			}
		}

		LogTools.showLogR("FlashAdView, onDetachedFromWindow()");
		
		super.onDetachedFromWindow();
	}
	
}
