/*
 * Shows one banner ad inside a RelativeLayout. The constructor inflates a layout looked up by name
 * and asks AdManager for an ad. The result arrives through a DownloadCallback, which posts a
 * message to mHandler. The handler checks that the ad matches this widget's bid and ad space. It
 * then renders either a download-style banner (icon, title, description, button) or a single
 * Picasso-loaded image, reports exposure through AdManager and notifies the AdShowCallback. Clicks
 * dispatch on the ad's interaction type, and detaching releases AdManager and recycles the loaded
 * bitmaps.
 */
package com.alnedex.adse.widget;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.alnedex.adse.AdManager;
import com.alnedex.adse.AdManager.ACTION;
import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.adse.callback.DownloadCallback;
import com.alnedex.adse.model.adstyle.BannerAd;
import com.alnedex.adse.service.DownloadService;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BannerAdWidget extends RelativeLayout{

    /**
     * Used both as a Context and, in initViews, cast to Activity, so the widget must be built with
     * an Activity.
     */
    Context mContext;
    AdManager mAdManager;
    
    ImageView mBackground;
    ImageView mIcon;
    TextView mTitle;
    TextView mDec;
    TextView mButton;
    RelativeLayout mBannerAdLayout;
    
    /**
     * Null until the AdManager callback delivers an ad; every click handler and show report reads
     * it afterwards.
     */
    BannerAd mBannerAd;

    /**
     * Compared in the handler with the ad's own ad space id, so a response for another slot is
     * ignored.
     */
    String adSpaceId;
    private String appId;
    private String channelId;
    /**
     * Sent with the request and compared again in the handler with the ad's bid before anything is
     * drawn.
     */
    String bid;
    /**
     * Requested interaction types, passed unchanged to AdManager.getBannerAd.
     */
    private List<Integer> interactionType = new ArrayList<>();
    AdShowCallback bannerAdResult;
    /**
     * Used three ways: in the ad request, as the layout size of a download-style banner, and as
     * the Picasso resize target for a single-image banner.
     */
    int width, height;
    private Callback adShowCallback;
    private Callback adBgCallback;
    /**
     * These four flags are static, so a value set by one widget is seen by every widget in the
     * process; picassoDrawWidget treats any of them being true as a successful show.
     */
    private static boolean titleSecceed = false;
    private static boolean decSecceed = false;
    static boolean bgSecceed = false;
    static boolean iconSecceed = false;
    
    /**
     * Last state computed by checkAppState on a download-type click; it starts as NOT_DOWNLOADED.
     */
    AppState appState = AppState.NOT_DOWNLOADED;
    
    /**
     * Message codes for mHandler: the handler switches on the literal values 1 and 2, which match
     * the succeed and empty constants.
     */
    private final int DOWNLOAD_IMG_URL_SECCEED =1;
    private final int DOWNLOAD_IMG_URL_FAILD = 0;
	private final int DOWNLOAD_AD_EMPTY = 2;

    public BannerAdWidget(Context context, String bid, String appId, String channelId, String adSpaceId, int width, int height, List<Integer> interactionType, AdShowCallback bannerAdResult) {
        super(context);
        this.mContext = context;
        this.bid = bid;
        this.appId = appId;
        this.channelId = channelId;
        this.adSpaceId = adSpaceId;
        this.width = width;
        this.height = height;
        this.interactionType = interactionType;
        this.bannerAdResult = bannerAdResult;
        mAdManager = AdManager.getInstance(context);
        // mHandler is a field initializer, so it already exists when initViews registers the
        // callback that posts to it.
        initViews();
    }
    
    
    /**
     *<p>
     * 描述: 获取布局并设置参数
     *<p>
     */
    private void initViews() {
        // 获取布局控件
        Activity activity =  (Activity)mContext;
        // Casting mContext to Activity throws ClassCastException if the widget was created with
        // any other Context.
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // The layout and every view id below are resolved by name in the host app's package, so
        // resources with exactly these names must exist there.
        int id = this.getResources().getIdentifier("alnedex_banner_view_layout", "layout", mContext.getPackageName());
        layoutInflater.inflate(id, this);
        mBannerAdLayout = (RelativeLayout)findViewById(this.getResources().getIdentifier("rl_banner_ad", "id", mContext.getPackageName()));
        mBackground = (ImageView)findViewById(this.getResources().getIdentifier("iv_bg", "id", mContext.getPackageName()));
        mIcon = (ImageView)findViewById(this.getResources().getIdentifier("iv_icon", "id", mContext.getPackageName()));
        mTitle = (TextView)findViewById(this.getResources().getIdentifier("tv_title", "id", mContext.getPackageName()));
        mDec = (TextView)findViewById(this.getResources().getIdentifier("tv_dec", "id", mContext.getPackageName()));
        mButton = (Button)findViewById(this.getResources().getIdentifier("down_load_banner", "id", mContext.getPackageName()));
        LogTools.showLogR("mBackground.getWidth() = "+mBackground.getWidth()+", mBackground.getHeight() = " + mBackground.getHeight());
        // Delivered by AdManager; it does no drawing itself and only posts a message, leaving the
        // view work to mHandler.
        callback = new DownloadCallback<BannerAd>(){
    		public void onSuccess(BannerAd nativeAds) {
    			mBannerAd = nativeAds;
    			// 获取广告素材中banner_id
            	String bannerId = mBannerAd.getBanner_id();
        		// An ad with no banner id counts as empty: message 2 hides the widget and reports
        		// failure.
        		if(bannerId == null){
        			Message message = new Message();
        			message.what = DOWNLOAD_AD_EMPTY;
        			mHandler.sendMessage(message);
        		}else{
            	// 显示广告素材
        			setVisibility(View.VISIBLE);
        			Message message = new Message();
        			message.what = DOWNLOAD_IMG_URL_SECCEED;
        			mHandler.sendMessage(message);
        		}
        		
    		}
    		
    		// Failure to fetch only notifies the caller; the widget's visibility is left as it is.
    		public void onFailure(String error) {
    			LogTools.showLogR("拉取Banner广告失败！");
    			if (bannerAdResult != null) {
    				bannerAdResult.onFailure();
    			}
    			LogTools.showLogR(error);
    		}
    	};
        // Starts the asynchronous request; the result comes back through callback above.
        mAdManager.getBannerAd(callback, bid, appId, channelId, adSpaceId, interactionType, width, height);
    }
    
    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that built
     * the widget.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
            	// 获取广告素材中bid
            	String bannerId = mBannerAd.getBid();
            	// Draws only when both the bid and ad space id of the returned ad equal what this
            	// widget asked for; otherwise the message is dropped and neither callback method
            	// is called.
            	if (bid.equals(bannerId) && adSpaceId.equals(mBannerAd.getAdspaceId())) {
                    // 获取广告素材中的交互类型
                    int interaction_type = mBannerAd.getInteraction_type();
                    // Type 3 is the download banner with icon, title, description and button;
                    // every other type is drawn as one full-size image.
                    if (interaction_type == 3) {
                        // 绘制下载类banner广告
                        picassoDrawWidget(mBannerAd);
                        // Only the download layout is forced to the requested size; the
                        // single-image path gets its size from the Picasso resize instead.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                        mBannerAdLayout.setLayoutParams(lp);
                    } else {    // 绘制单图广告
                    	// 设置单图广告
                        mIcon.setVisibility(GONE);
                        mTitle.setVisibility(GONE);
                        mDec.setVisibility(GONE);
                        mButton.setVisibility(GONE);
                        mBackground.setVisibility(VISIBLE);
                        picassoDrawImage(mBannerAd.getImg());
                    }
                }
                break;
            // Sent from the DownloadCallback when the ad has no banner id.
            case 2:
            	setVisibility(GONE);
    			if (bannerAdResult != null) {
    				bannerAdResult.onFailure();
    			}
            	break;
            default:
                break;
            }
            super.handleMessage(msg);
        };
    };

    /**
     * Kept as a field so the callback object stays referenced while AdManager's request is
     * pending.
     */
    private DownloadCallback<BannerAd> callback;
    
    
    /**
     * 绘制单图广告
     */
    final void picassoDrawImage(String imgUrl) {
        // Exposure is tied to the image load: success shows the widget, notifies the caller and
        // reports the show URL, and an error hides the widget and reports failure.
        adShowCallback = new Callback() {

            @Override
            public void onError() {
                LogTools.showLogR("图片渲染失败");
                mBannerAdLayout.setVisibility(GONE);
                setVisibility(GONE);
            	if (bannerAdResult != null) {
            		bannerAdResult.onFailure();
            	}
            }

            @Override
            public void onSuccess() {
                LogTools.showLogR("图片渲染成功");
                setVisibility(View.VISIBLE);
            	if (bannerAdResult != null) {
            		bannerAdResult.onSuccess();
            	}
                mAdManager.updateAdAction(ACTION.ACTION_SHOW, mBannerAd.getShow_url());
                LogTools.showLogR("曝光上传成功");
            }
        };
        // Both caches are bypassed, so each show fetches the image again, scaled to width by
        // height.
        Picasso.with(getContext()).load(imgUrl).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).resize(width, height).noFade().into(mBackground, adShowCallback);
        mBannerAdLayout.invalidate();
        // The click listener is set at once, before the image has finished loading.
        mBannerAdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2.普通链接跳转, 3.下载类广告  4.热线电话 5.短信编辑 6.邮箱编辑
                
                if (mBannerAd.getInteraction_type() == 2) {  // 2 普通链接跳转

                   final Uri uri = Uri.parse(mBannerAd.getJump_link());
                   final Intent it = new Intent(Intent.ACTION_VIEW, uri);
                   mContext.startActivity(it);
                   LogTools.showLogR("上传点击信息");
                   mAdManager.updateAdAction(ACTION.ACTION_CLICK, mBannerAd.getClick_url());
                   LogTools.showLogR("点击上传成功");
                } else if (mBannerAd.getInteraction_type() == 3) {  // 3下载类广告
                    // The click is reported after the download, install or launch action has been
                    // started.
                    appState = checkAppState(mBannerAd.getPackageName(), mBannerAd.getJump_link());
                    actionByAppState(appState);
                    
                    // 下载类点击事件
                    mAdManager.updateAdAction(ACTION.ACTION_CLICK, mBannerAd.getClick_url());
                    LogTools.showLogR("上报点击事件");
                } else if (mBannerAd.getInteraction_type() == 4) { // 4 热线电话
                    makePhoneCall(mBannerAd.getPhone_Num());
                } else if (mBannerAd.getInteraction_type() == 5) {  // 5 短信编辑
                    doSendSMSTo(mBannerAd.getPhone_Num(), mBannerAd.getSMS_or_EMail_Msg());
                } else if (mBannerAd.getInteraction_type() == 6) {  // 6 邮箱编辑
                    doSendEMailTo(mBannerAd.getEMail_Num(), mBannerAd.getSMS_or_EMail_Msg());
                }
            }
        });
    }

    
    
    /**
     * 绘制下载类广告
     */
    final void picassoDrawWidget(final BannerAd bannerAd) {
        // The icon callback only toggles the icon view and sets iconSecceed; it does not decide
        // whether the banner counts as shown.
        adShowCallback = new Callback() {

            @Override
            public void onError() {
                LogTools.showLogR("下载类icon渲染失败");
                mIcon.setVisibility(GONE);
            }

            @Override
            public void onSuccess() {
                LogTools.showLogR("下载类icon渲染成功");
                mIcon.setVisibility(View.VISIBLE);
                iconSecceed = true;
            }
        };
        
        // Sets bgSecceed when a background load succeeds.
        adBgCallback = new Callback() {

            @Override
            public void onError() {
                LogTools.showLogR("下载类bg渲染失败");
            }

            @Override
            public void onSuccess() {
                LogTools.showLogR("下载类bg渲染成功");
                mBackground.setVisibility(View.VISIBLE);
                bgSecceed = true;
            }
        };
        
        // The icon loads asynchronously, so its callback usually fires after the show check below
        // has already run.
        if (bannerAd.getLogo() != null) {
            Picasso.with(getContext()).load(bannerAd.getLogo()).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).noFade().into(mIcon, adShowCallback);
        } else {
            mIcon.setVisibility(GONE);
            LogTools.showLogR("下载类无logo");
        }
        
        // Title and description are set synchronously, so a non-null title or description alone
        // makes the show check pass.
        if (bannerAd.getTitle() != null) {
            mTitle.setVisibility(VISIBLE);
            mTitle.setText(bannerAd.getTitle());
            titleSecceed = true;
        } else {
            mTitle.setVisibility(GONE);
            LogTools.showLogR("下载类无title");
        }
        
        if (bannerAd.getDesc() != null) {
            mDec.setVisibility(VISIBLE);
            mDec.setText(bannerAd.getDesc());
            decSecceed = true;
        } else {
            mDec.setVisibility(GONE);
            LogTools.showLogR("下载类无Dec");
        }
        
        mButton.setVisibility(VISIBLE);
        mBannerAdLayout.invalidate();
        
        // Any one true flag counts as shown. Because the flags are static, icon and background
        // results from an earlier widget can also satisfy this check. For example, an ad with no
        // title, desc or logo still passes if iconSecceed was set earlier.
        if (titleSecceed || bgSecceed || iconSecceed || decSecceed) {
            mAdManager.updateAdAction(ACTION.ACTION_SHOW, mBannerAd.getShow_url());
            setVisibility(View.VISIBLE);
            if (bannerAdResult != null) {
                bannerAdResult.onSuccess();
            }
            LogTools.showLogR("下载类广告控件曝光上传成功");
        } else {
        	LogTools.showLogR("下载类广告控件曝光上传失败");
        	// 加载失败，隐藏父控件
        	mBannerAdLayout.setVisibility(GONE);
            setVisibility(GONE);
            if (bannerAdResult != null) {
                bannerAdResult.onFailure();
            }
            invalidate();
        }
        mBannerAdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2.普通链接跳转, 3.下载类广告  4.热线电话 5.短信编辑 6.邮箱编辑

                if (mBannerAd.getInteraction_type() ==2 ) {  // 2 普通链接跳转

                   final Uri uri = Uri.parse(mBannerAd.getJump_link());
                   final Intent it = new Intent(Intent.ACTION_VIEW, uri);
                   mContext.startActivity(it);
                   LogTools.showLogR("下载类icon上传点击信息");
                   mAdManager.updateAdAction(ACTION.ACTION_CLICK, mBannerAd.getClick_url());
                   LogTools.showLogR("下载类icon点击上传成功");
                } else if (mBannerAd.getInteraction_type() == 3) {  // 3下载类广告
                    appState = checkAppState(mBannerAd.getPackageName(), mBannerAd.getJump_link());
                    actionByAppState(appState);
                    mAdManager.updateAdAction(ACTION.ACTION_CLICK, mBannerAd.getClick_url());
                    LogTools.showLogR("上报点击事件");
                } else if (mBannerAd.getInteraction_type() == 4) { // 4 热线电话
                    makePhoneCall(mBannerAd.getPhone_Num());
                } else if (mBannerAd.getInteraction_type() == 5) {  // 5 短信编辑
                    doSendSMSTo(mBannerAd.getPhone_Num(), mBannerAd.getSMS_or_EMail_Msg());
                } else if (mBannerAd.getInteraction_type() == 6) {  // 6 邮箱编辑
                    doSendEMailTo(mBannerAd.getEMail_Num(), mBannerAd.getSMS_or_EMail_Msg());
                }
            }
        });
    }
    
    
    /**
     * 检查应用包名来确定应用的安装情况
     * @return AppState 返回应用打开状态
     */
    final AppState checkAppState(String packageName, String jumpLinkUrl) {
        
        // An empty package name skips both checks and yields NOT_DOWNLOADED.
        if (!StringUtils.isEmpty(packageName)) {
            // Scans every installed package; an exact name match means the app is already
            // installed.
            List<PackageInfo> packageInfoList = mContext.getPackageManager().getInstalledPackages(0);
            for (PackageInfo packageInfo : packageInfoList) {
                if (packageName.equals(packageInfo.packageName)) {
                    return AppState.HAS_INSTALL;
                }
            }
            
            // 获取应用名称，并对应SD卡位置
            final String fileName = StringUtils.getFileNameFromUrl(jumpLinkUrl);
            final String cacheDir = SDCardUtils.getDiskCacheDir(mContext, "appAdCache"+File.separator);
            final File cacheFile = new File(cacheDir+fileName);
            // The file counts only if it exists and its canonical path stays inside the cache
            // directory.
            if (isInsideDir(cacheDir, cacheFile) && cacheFile.exists()) { // 存放目录下的底包文件存在
                return AppState.FINISH_DOWNLOAD;
            } else {
                return AppState.NOT_DOWNLOADED;
            }
        }
        return AppState.NOT_DOWNLOADED;
    }
    
    
    /**
     * 广告的点击事件分3类
     * @param appState
     */
    final void actionByAppState(AppState appState) {
        // No download is started without a network connection; the user only sees a toast.
        if ((appState == AppState.NOT_DOWNLOADED)) {
            if (NetWorkUtil.isNetworkAvailable(mContext)) {
                Toast.makeText(mContext, "正在下载中...", 200).show();
                startDownload(mBannerAd.getNotice_id(), mBannerAd);
            } else {
                Toast.makeText(mContext, "网络异常，请上拉重试", 200).show();
            }
        } else if (appState == AppState.FINISH_DOWNLOAD) {
            installApk(mBannerAd.getJump_link(), mContext);
        } else if (appState == AppState.HAS_INSTALL) {
            // Passing an empty activity name makes startAppActivity launch the package's launcher
            // activity.
            startAppActivity(mBannerAd.getPackageName(), "");
            if (mAdManager != null) {
                mAdManager.updateAdAction(ACTION.ACTION_OPEN_APP, mBannerAd.getOpen_url());
                LogTools.showLogR("检查已安装好，上传打开事件");
            }
        }
    }
    
    /**
     * 启动应用
     */
    private void startAppActivity(String packageName, String activityName) {
        // Lists launcher activities so a package can be matched to its entry activity.
        final Intent intentApp = new Intent(Intent.ACTION_MAIN,null);
        intentApp.addCategory(Intent.CATEGORY_LAUNCHER);

        final PackageManager pkManager = mContext.getPackageManager();
        List<ResolveInfo> apps = pkManager.queryIntentActivities(intentApp,PackageManager.GET_ACTIVITIES);

        final int nsize = apps.size();
        ResolveInfo info = null;
        for(int i = 0; i < nsize; i ++) {
            // Package names are compared ignoring case, and the first match wins.
            if (apps.get(i).activityInfo.packageName.equalsIgnoreCase(packageName)) {
                info = apps.get(i);
                break;
            }
        }

        // If the package has no launcher activity, nothing is started.
        if (info != null) {
            // A non-empty activity name launches that exact component and passes the jump link as
            // the url extra.
            if(StringUtils.isNotEmpty(activityName)
                    ){
                LogTools.showLog("wf", "广告包名："+packageName+"  act名:"+activityName);
                LogTools.showLog("wf", "广告linkUrl："+mBannerAd.getJump_link());
                Intent intentLaunchApp = new Intent();
                intentLaunchApp.setComponent(new ComponentName(packageName,activityName));
                intentLaunchApp.putExtra("url",mBannerAd.getJump_link());

                mContext.startActivity(intentLaunchApp);
            }else{
                // Reuses the MAIN/LAUNCHER intent and aims it at the matched activity.
                intentApp.setComponent(new ComponentName(info.activityInfo.packageName,info.activityInfo.name));
                mContext.startActivity(intentApp);
            }
        }
    }
    
    
    /**
     * 应用安装
     */
    private void installApk(String apkUrl, Context context) {
        // Rebuilds the path checkAppState used: cache dir "appAdCache" plus the file name taken
        // from the URL.
        final String fileName = StringUtils.getFileNameFromUrl(apkUrl);
        final String cacheDir = SDCardUtils.getDiskCacheDir(context, "appAdCache"+File.separator);
        final String dstFilePath = cacheDir+fileName;
        final File apkFile = new File(dstFilePath);
        // Returns quietly if the built path resolves outside the cache directory.
        if (!isInsideDir(cacheDir, apkFile)) {
            return;
        }
        final Intent localIntent = new Intent();
        // NEW_TASK is needed when the context used is not an Activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.intent.action.VIEW");
        // A file URI with the APK MIME type hands the file to the system package installer.
        localIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        mContext.startActivity(localIntent);
    }
    
    /**
     * 判断文件是否位于指定目录之下
     */
    private static boolean isInsideDir(String dir, File file) {
        try {
            // Canonical paths resolve "..", "." and symlinks before comparing.
            final String basePath = new File(dir == null ? "" : dir).getCanonicalPath();
            final String filePath = file.getCanonicalPath();
            // The separator is appended so a sibling directory cannot match. With dir
            // "/x/appAdCache", the prefix is "/x/appAdCache/": "/x/appAdCache/a.apk" passes, but
            // "/x/appAdCacheOld/a.apk" and "/x/appAdCache/../a.apk" (canonical "/x/a.apk") fail.
            final String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
    
    
    /**
     * 启动下载
     */
    private void startDownload(String id, BannerAd bannerAd){
        // All download details go to DownloadService as intent extras; this widget does not follow
        // the download afterwards.
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.putExtra("download_task", 4);
        intent.putExtra("hardAdUrl", bannerAd.getJump_link());
        intent.putExtra("appName", bannerAd.getPackageName());
        intent.putExtra("updateDownloadUrl", bannerAd.getDownload_url());   // 下载地址
        intent.putExtra("updateInstallUrl", bannerAd.getInstall_url());     // 安装地址
        intent.putExtra("id", id);
        mContext.startService(intent);
    }
    
    
    /**
     * 热线电话拨打
     */
    final void makePhoneCall(String mobile_phone) {
        // The click is reported before the dialer opens, so it is counted even if starting the
        // activity fails.
        if (mAdManager != null) {
            mAdManager.updateAdAction(ACTION.ACTION_CLICK, mBannerAd.getClick_url());
        }
        LogTools.showLog("wf", " makePhoneCall num:"+mobile_phone);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mobile_phone));  
        mContext.startActivity(intent); 
    }
    
    /**
     * 发送短信
     */
    public void doSendSMSTo(String phoneNumber, String  body){
        if (mAdManager != null) {
            mAdManager.updateAdAction(ACTION.ACTION_CLICK, mBannerAd.getClick_url());
        }
        // The composer opens only for numbers that PhoneNumberUtils accepts as global; otherwise
        // the click is still reported but nothing opens.
        if(PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            // The message text goes in the "sms_body" extra, which SMS apps read as the prefilled
            // body.
            intent.putExtra("sms_body", body);  
            mContext.startActivity(intent); 
        }
    }
    
    
    /** 
     * 发送邮件 
     */ 
    public void doSendEMailTo(String emailNumber, String  body){ 
        if (mAdManager != null) {
            mAdManager.updateAdAction(ACTION.ACTION_CLICK, mBannerAd.getClick_url());
        }
        Intent email = new Intent(android.content.Intent.ACTION_SENDTO);
        // The mailto URI sets the recipient and the body goes in EXTRA_TEXT; only apps handling
        // mailto can respond.
        email.setData(Uri.parse("mailto:"+emailNumber));  
        email.putExtra(android.content.Intent.EXTRA_TEXT, body);  
        mContext.startActivity(email); 
    }  
    
    
    @Override
    protected void onDetachedFromWindow() {
        // Any exception from releasing AdManager is swallowed so detaching always goes on.
        try {
            if(mAdManager != null){
                mAdManager.release();
            }
        } catch (Exception e) {
        }
        
        
        Drawable drawable = mBackground.getDrawable();
        // The drawable is detached from the view before its bitmap is recycled, so the view never
        // draws a recycled bitmap.
        mBackground.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
            LogTools.showLogR("BannerAdView, onDetachedFromWindow(),mBackground bitmap, w:"+bmp.getWidth()+", h:"+bmp.getHeight());
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        
        // Same clean-up for the icon image.
        drawable = mIcon.getDrawable();
        mIcon.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
            LogTools.showLogR("BannerAdView, onDetachedFromWindow(),mIcon bitmap, w:"+bmp.getWidth()+", h:"+bmp.getHeight());
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        this.removeViewInLayout(this);
        LogTools.showLogR("BannerAdView, onDetachedFromWindow()");
        // The superclass call comes last, after all clean-up.
        super.onDetachedFromWindow();
    }

    /**
     * 应用的打开状态
     */
    enum AppState {
        /**
         * Computed by checkAppState and read by actionByAppState to choose between download,
         * install and launch.
         */
        NOT_DOWNLOADED, // 未下载
        HAS_INSTALL,    // 已安装
        FINISH_DOWNLOAD // 已下载好
    }
}
