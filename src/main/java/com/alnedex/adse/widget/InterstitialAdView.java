/*
 * Shows an interstitial ad as a full-screen image. The constructor sets a placeholder and asks
 * AdManager for an ad. The download callback stores the ad and posts a message to mHandler, which
 * renders the image with Picasso only if the ad's bid and ad space id match this view's. A
 * successful render makes the view visible, notifies the caller and reports the show URL. A click
 * listener, installed when rendering starts, then acts on the ad's interaction type: open a link,
 * download/install/launch an app, dial, text or mail. Detaching the view releases the AdManager.
 */
package com.alnedex.adse.widget;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnedex.adse.AdManager;
import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.adse.callback.DownloadCallback;
import com.alnedex.adse.model.adstyle.InterstitialAd;
import com.alnedex.adse.service.DownloadService;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * An ImageView whose only content is one interstitial ad; all ad state lives in mInterstitialAd,
 * filled once by the download callback.
 */
public class InterstitialAdView extends ImageView {

    private AdManager mAdManager;
    private AdShowCallback interstitialAdResult;
    private InterstitialAd mInterstitialAd;
    private DownloadCallback<InterstitialAd> callback;
    private Callback adShowCallback;
    /**
     * Value of Message.what that the download callback posts on success; mHandler switches on it.
     */
    private final int DOWNLOAD_IMG_URL_SECCEED = 1;
    private final int DOWNLOAD_IMG_URL_FAILD = 0;

    private String adSpaceId;
    private String appId;
    private String channelId;
    Context mContext;


    private int defaultResourceId;

    private String bid;

    private int width;

    private int height;

    /**
     * Reuses BannerAdView's enum; recomputed on every app-type click, so the initial value is
     * never read before being overwritten.
     */
    private BannerAdView.AppState appState = BannerAdView.AppState.NOT_DOWNLOADED;

    public InterstitialAdView(Context context, String bid, String appId, String channelId, String adSpaceId,
                              int defaultResourceId, int width, int height,
                              AdShowCallback interstitialAdResult) {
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

        // The same manager fetches the ad, reports show/click/download events and is released in
        // onDetachedFromWindow.
        this.mAdManager = AdManager.getInstance(context);
        // The default resource shows until the ad arrives and is passed to Picasso again as its
        // placeholder.
        setImageDrawable(context.getResources().getDrawable(this.defaultResourceId));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
        // 设置填满屏幕
        setScaleType(ScaleType.FIT_XY);
        // Starts the network request right away, so constructing the view is enough to begin
        // loading an ad.
        initViews();
    }

    private void initViews() {

        callback = new DownloadCallback<InterstitialAd>() {
            @Override
            public void onSuccess(InterstitialAd t) {
                // The ad is stored before the message is posted because the handler reads
                // mInterstitialAd, not the message. Rendering goes through mHandler so the Picasso
                // load and the view changes run on the handler's thread.
                mInterstitialAd = t;
                Message message = new Message();
                message.what = DOWNLOAD_IMG_URL_SECCEED;
                InterstitialAdView.this.mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(String strMsg) {
                LogTools.showLogR("拉取插屏广告失败！");
                LogTools.showLogR(strMsg);
                // Unlike success, a failure skips the handler and calls the caller's callback
                // directly from inside this callback.
                if (interstitialAdResult != null) {
                    interstitialAdResult.onFailure();
                }
            }
        };

        mAdManager.getInterstitialAd(callback, bid, appId, channelId, adSpaceId, width, height);

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, normally
     * the UI thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case DOWNLOAD_IMG_URL_SECCEED:
                    // Drops an ad meant for another request. For example, a view built with bid
                    // "A" that receives an ad with bid "B" draws nothing, calls neither caller
                    // callback and installs no click listener.
                    if(bid.equals(mInterstitialAd.getBid()) && adSpaceId.equals(mInterstitialAd.getAdspaceId())){
                        picassoDrawImage(mInterstitialAd.getImg());
                    }
                    break;
                case DOWNLOAD_IMG_URL_FAILD:
                    break;
            }
        }
    };


    private void picassoDrawImage (String imgUrl) {
        // Order on success: show the view, tell the caller, then report the exposure through the
        // ad's show URL. On error, only the caller is told.
        adShowCallback = new Callback() {
            @Override
            public void onSuccess() {
                LogTools.showLogR("图片渲染成功");
                setVisibility(View.VISIBLE);
                if (interstitialAdResult != null) {
                    interstitialAdResult.onSuccess();
                }
                mAdManager.updateAdAction(AdManager.ACTION.ACTION_SHOW, mInterstitialAd.getShow_url());
                LogTools.showLogR("曝光上传成功");
            }

            @Override
            public void onError() {
                if (interstitialAdResult != null) {
                    interstitialAdResult.onFailure();
                }
                LogTools.showLogR("图片渲染失败");
            }
        };

        // The image is scaled to the width and height given to the constructor; the FIT_XY scale
        // type then stretches it to the view's bounds.
        Picasso.with(getContext())
                .load(imgUrl)
                .resize(width, height)
                .placeholder(mContext.getResources().getDrawable(this.defaultResourceId))
                .into(this, adShowCallback);
        invalidate();

        // Installed right after the load is started, not in onSuccess, so the ad is clickable even
        // while the placeholder is showing or after a failed load.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.getInteraction_type() == 2) {
                    //针对，查看大图和落地页来做特殊处理，1表示App内部打开，2表示浏览器打开
                    if (2 == mInterstitialAd.getOpen_type()) {
                        Uri uri = Uri.parse(mInterstitialAd.getJump_link());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(it);
                    } else if (1 == mInterstitialAd.getOpen_type()) {
                        // A default WebViewClient keeps link navigation inside this WebView; the
                        // full-screen dialog hosts it without leaving the current activity.
                        WebView webview = new WebView(mContext);
                        WebViewClient client = new WebViewClient();
                        webview.setWebViewClient(client);
                        webview.getSettings().setJavaScriptEnabled(true); //设置WebView属性,运行执行js脚本
                        webview.requestFocus();
                        webview.setVerticalScrollBarEnabled(false);
                        webview.loadUrl(mInterstitialAd.getJump_link());
                        Dialog webDialog = new Dialog(mContext,
                                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        webDialog.setContentView(webview);
                        webDialog.show();
                    } else {
                        // Any open type other than 1 or 2 falls back to opening the link in the
                        // browser.
                        Uri uri = Uri.parse(mInterstitialAd.getJump_link());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(it);
                    }
                    LogTools.showLogR("跳转类广告上传点击信息");
                    // For jump ads, the click is reported only after the navigation has been
                    // started.
                    mAdManager.updateAdAction(AdManager.ACTION.ACTION_CLICK, mInterstitialAd.getClick_url());
                    LogTools.showLogR("跳转类广告点击上传成功");
                } else if (mInterstitialAd.getInteraction_type() == 3) { //交互类型，3表示手机app
                    // The state is checked again on each click, so a download or install finished
                    // since the last click is picked up.
                    appState = checkAppState(mInterstitialAd.getPackageName(), mInterstitialAd.getJump_link());
                    actionByAppState(appState);
                } else if (mInterstitialAd.getInteraction_type() == 4) { //交互类型，4表示电话
                    makePhoneCall(mInterstitialAd.getPhone_Num());
                } else if (mInterstitialAd.getInteraction_type() == 5) { //交互类型，5表示短信
                    doSendSMSTo(mInterstitialAd.getPhone_Num(), mInterstitialAd.getSMS_or_EMail_Msg());
                } else if (mInterstitialAd.getInteraction_type() == 6) { //交互类型，6表示邮件
                    doSendEMailTo(mInterstitialAd.getEMail_Num(), mInterstitialAd.getSMS_or_EMail_Msg());
                }
            }
        });

    }

    /**
     * Checks the installed packages first, so an installed app wins over a cached APK. Otherwise
     * it looks for the APK in the disk-cache "appCache" folder, using the file name taken from the
     * download URL. An empty package name returns NOT_DOWNLOADED without checking for a file.
     */
    private BannerAdView.AppState checkAppState(String packageName,String cpApk){
        //查看app状态
        if (!StringUtils.isEmpty(packageName)) {
            List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(0);
            for (PackageInfo packageInfo : packageInfos) {
                if (packageName.equals(packageInfo.packageName)) { //本地有安装此app
                    return BannerAdView.AppState.HAS_INSTALL;
                }
            }
            //判断软件包是否存在，如果存在则改为安装状态
            //取得安装包文件名
            String appName = StringUtils.getFileNameFromUrl(cpApk);
            // This path must stay identical to the one built in installApk, or a finished download
            // would not be found and would be downloaded again.
            String savePathOld = SDCardUtils.getDiskCacheDir(mContext,"appCache" + File.separator) + appName;
            File file = new File(savePathOld);
            if (file.exists()) {
                return BannerAdView.AppState.FINISH_DOWNLOAD;
            } else {
                return BannerAdView.AppState.NOT_DOWNLOADED;
            }
        } else {
            return BannerAdView.AppState.NOT_DOWNLOADED;
        }
    }

    /**
     * NOT_DOWNLOADED starts a download only when a network is available, FINISH_DOWNLOAD opens the
     * installer and HAS_INSTALL launches the app. Each branch reports its own action URL, but the
     * no-network case reports nothing.
     */
    private void actionByAppState(BannerAdView.AppState appState){
        if (appState == BannerAdView.AppState.NOT_DOWNLOADED) { //软件包不存在才开始下载
            if (NetWorkUtil.isNetworkAvailable(mContext)) {
                //点击下载时提示正在下载
                Toast.makeText(mContext,"正在下载中...", 200).show();
                // The ad's notice id becomes the task id, the package name becomes appName and the
                // jump link is the APK URL.
                startDownload(mInterstitialAd.getNotice_id(), mInterstitialAd.getPackageName(), mInterstitialAd.getJump_link());
                if(mAdManager!=null){
                    mAdManager.updateAdAction(AdManager.ACTION.ACTION_DOWNLOAD_APP, mInterstitialAd.getDownload_url());
                }
            } else {
                Toast.makeText(mContext, "网络异常，请上拉重试", 200).show();
            }
        } else if (appState == BannerAdView.AppState.FINISH_DOWNLOAD){ //未安装
            installApk(mInterstitialAd.getJump_link(), mContext);
            if(mAdManager!=null){
                mAdManager.updateAdAction(AdManager.ACTION.ACTION_INSTALL_APP, mInterstitialAd.getInstall_url());
            }
        } else if (appState == BannerAdView.AppState.HAS_INSTALL) { //已安装，直接打开app
            // Passing an empty class name selects the branch that starts the package's launcher
            // activity.
            startAppActivity(mInterstitialAd.getPackageName(), "");
            if(mAdManager!=null){
                mAdManager.updateAdAction(AdManager.ACTION.ACTION_OPEN_APP, mInterstitialAd.getOpen_url());
            }
        }
    }

    /**
     * Finds the first launcher activity whose package name matches, ignoring case. If none
     * matches, the method does nothing. With a class name it starts that component and passes the
     * jump link as the "url" extra. Otherwise it reuses the MAIN/LAUNCHER query intent with the
     * found component.
     */
    private void startAppActivity(String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = mContext.getPackageManager()
                .queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        ResolveInfo ri = null;
        int size = apps.size();
        for (int i = 0; i < size; i++) {
            if (apps.get(i).activityInfo.packageName
                    .equalsIgnoreCase(packageName)) {
                ri = apps.get(i);
                break;
            }
        }
        if (ri != null) {
            if (StringUtils.isNotEmpty(className)) {
                LogTools.showLog("dev", "广告包名：" + packageName + "  act名:" + className);
                LogTools.showLog("dev", "广告linkUrl：" + mInterstitialAd.getJump_link());
                Intent i = new Intent();
                i.setComponent(new ComponentName(packageName, className));
                i.putExtra("url", this.mInterstitialAd.getJump_link());
                mContext.startActivity(i);
            } else {
                intent.setComponent(new ComponentName(
                        ri.activityInfo.packageName, ri.activityInfo.name));
                mContext.startActivity(intent);
            }
        }
    }

    private void installApk(String apkUrl, Context context) {
        String appName = StringUtils.getFileNameFromUrl(apkUrl);
        // Rebuilds the cache path the same way as checkAppState, so the installer receives the
        // file that check found.
        String savePathOld = SDCardUtils.getDiskCacheDir(context,"appCache" + File.separator) + appName;
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(new File(savePathOld)), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    private void startDownload(String id, String appName, String cpApk) {
        // The extra keys and values must match what DownloadService reads; the APK is expected to
        // land where checkAppState and installApk look for it.
        Intent i = new Intent(mContext,
                DownloadService.class);
        i.putExtra("download_task", 4);
        i.putExtra("hardAdUrl", cpApk);
        i.putExtra("appName", appName);
        i.putExtra("id", id);
        mContext.startService(i);
    }

    /**
     * 拨打电话
     * @param phoneNum
     */
    private void makePhoneCall(String phoneNum) {
        // The click is reported before the dialer opens. ACTION_DIAL only pre-fills the number, so
        // no call is placed without the user.
        if(mAdManager!=null){
            mAdManager.updateAdAction(AdManager.ACTION.ACTION_CLICK, mInterstitialAd.getClick_url());
        }
        LogTools.showLog("dev"," makePhoneCall num:"+phoneNum);
        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + phoneNum));
        //启动
        mContext.startActivity(phoneIntent);
    }


    public void doSendSMSTo(String phoneNumber,String message){
        if(mAdManager!=null){
            mAdManager.updateAdAction(AdManager.ACTION.ACTION_CLICK, mInterstitialAd.getClick_url());
        }
        // When the number fails this check, the click has already been reported but no SMS screen
        // opens.
        if(PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)){
            Intent intent=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phoneNumber));
            // "sms_body" pre-fills the message text in the SMS app that handles the smsto: URI.
            intent.putExtra("sms_body", message);
            mContext.startActivity(intent);
        }
    }

    public void doSendEMailTo(String mailUrl,String emailBodyText){
        if(mAdManager!=null){
            mAdManager.updateAdAction(AdManager.ACTION.ACTION_CLICK, mInterstitialAd.getClick_url());
        }
        // SENDTO with a mailto: URI limits the chooser to mail apps; the ad text goes into the
        // body via EXTRA_TEXT.
        Intent mailIntent=new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(Uri.parse("mailto:"+mailUrl));
        mailIntent.putExtra(Intent.EXTRA_TEXT,emailBodyText);
        mContext.startActivity(mailIntent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any exception from release is swallowed, so detaching the view never fails because of
        // the manager.
        try{
            if(mAdManager!=null){
                mAdManager.release();
            }
        }catch (Exception e){};
        LogTools.showLogR("FlashAdView, onDetachedFromWindow()");
    }
}
