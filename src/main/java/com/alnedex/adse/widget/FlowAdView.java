/*
 * Shows one ad inside a RelativeLayout. Construction inflates a layout found by name and asks the
 * AdManager for the ad data. The result reaches a Handler, which either hides the view or loads
 * the ad image with Picasso; once the image renders, the view tells the host callback and records
 * a show action. A click listener then acts on the ad's interaction type: open a link, download,
 * install or open an app, dial, text or email. mFlowAd is set by the fetch callback and read by
 * every later step, and detaching from the window releases the AdManager.
 */
package com.alnedex.adse.widget;

import android.app.Activity;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedex.adse.AdManager;
import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.adse.callback.DownloadCallback;
import com.alnedex.adse.model.adstyle.FlowAd;
import com.alnedex.adse.service.DownloadService;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class FlowAdView extends RelativeLayout {
    
    /**
     *  背景 显示广告的相关图片
     */
    private ImageView mBackground;
    /**
     *  显示广告的相关标题
     */
    private TextView mTitle;
    /**
     * 母布局
     */
    private RelativeLayout mFlowAdLayout;
    /**
     * 与显示Banner广告相关的信息Bean对象
     */
    private FlowAd mFlowAd;
    // 广告SDK加载器
    private AdManager mAdManager;
    /**
     * 下载图片路径成功
     */
    private final int DOWNLOAD_IMG_URL_SECCEED = 1;
    /**
     * 下载图片路径失败
     */
    private final int DOWNLOAD_IMG_URL_FAILD = 0;
    /**
     * 无广告资源
     */
    private final int DOWNLOAD_AD_EMPTY = 2;
    /**
     * 内置下载器
     */
    private AppState appState = AppState.NOT_DOWNLOADED;
    // 用于展示状态广告展示效果的回调函数
    private AdShowCallback flowAdResult;
    // 广告展示的宽高
    private int width, height;
    /**
     * initViews casts this to Activity to reach its layout inflater, so any other Context type
     * fails during construction.
     */
    Context mContext;
    // 与Android应用相关的识别信息
    private String bid;
    private String appId;
    private String channelId;
    private String adSpaceId;
    

    /**
     * The ad request is sent from inside the constructor through initViews, so every identifier
     * and size must be ready here. flowAdResult may be null, since every use of it is
     * null-checked.
     */
    public FlowAdView(Context context, String bid, String appId,
            String channelId, String adSpaceId, int width, int height,
            AdShowCallback flowAdResult) {
        super(context);
        this.mContext = context;
        this.bid = bid;
        this.appId = appId;
        this.channelId = channelId;
        this.adSpaceId = adSpaceId;
        this.width = width;
        this.height = height;
        this.flowAdResult = flowAdResult;
        mAdManager = AdManager.getInstance(context);
        initViews();
    }

    /**
     * The layout and the ids rl_flow_ad, iv_bg and tv_title are looked up by name in the host
     * package's resources, so the host app must define them under exactly these names.
     */
    private void initViews() {
        ((Activity) mContext)
                .getLayoutInflater()
                .inflate(
                        getResources().getIdentifier("alnedex_flow_ad_view_layout",
                                "layout",
                                mContext.getPackageName()), this);

        mFlowAdLayout = (RelativeLayout) findViewById(getResources()
                .getIdentifier("rl_flow_ad", "id", mContext.getPackageName()));
        mBackground = (ImageView) findViewById(getResources().getIdentifier("iv_bg", "id",
                mContext.getPackageName()));
        mTitle = (TextView) findViewById(getResources().getIdentifier("tv_title", "id",
                mContext.getPackageName()));

        // This runs before any layout pass, so the logged width and height are still 0 at this
        // point.
        LogTools.showLogR("mBackground.getWidth() = " + mBackground.getWidth()
                        + ", mBackground.getHeight() = "
                        + mBackground.getHeight());
        // The request goes out as soon as the views are found; no other method starts it again.
        this.getFlowsAdImg();
    }

    /**
     * 处理图片下载完成异步回调到主线程
     */
    Handler mHandler = new Handler() {
        // A Handler built with no Looper binds to the thread that constructs the view. Results
        // posted from the download callback therefore run here, where the view and Picasso are
        // touched.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 获取广告图片Url成功,去下载广告图片
                case DOWNLOAD_IMG_URL_SECCEED:
                    // The image is drawn only when the returned ad's bid and ad space id equal the
                    // ones this view asked for. On a mismatch nothing is shown and no host
                    // callback fires.
                    if (bid.equals(mFlowAd.getBid()) && adSpaceId.equals(mFlowAd.getAdspaceId())) {
                        FlowAdView.this.mBackground.setVisibility(View.VISIBLE);
                        picassoDrawImage(mFlowAd.getImg());
                    }
                    break;
                // A response with no ad hides the whole view and reports failure to the host.
                case DOWNLOAD_AD_EMPTY:
                    FlowAdView.this.setVisibility(View.GONE);
                    if (flowAdResult != null) {
                        flowAdResult.onFailure();
                    }
                    break;
            }
            super.handleMessage(msg);
        };
    };

    private DownloadCallback<FlowAd> callback;
    private com.squareup.picasso.Callback adShowCallback;

    /**
     * 获取广告图片地址和相关信息
     */
    private void getFlowsAdImg() {
        callback = new DownloadCallback<FlowAd>() {
            @Override
            public void onSuccess(FlowAd t) {
                // mFlowAd is stored before the message is posted, because the handler, the Picasso
                // callback and the click listener all read it later. A null banner id counts as
                // "no ad".
                mFlowAd = t;
                // 判断是否有广告资源
                if (mFlowAd.getBanner_id() == null) {
                    Message message = new Message();
                    message.what = DOWNLOAD_AD_EMPTY;
                    mHandler.sendMessage(message);
                } else {
                    FlowAdView.this.setVisibility(View.VISIBLE);
                    // 在handler中转到主线程加载Banner广告
                    Message message = new Message();
                    message.what = DOWNLOAD_IMG_URL_SECCEED;
                    mHandler.sendMessage(message);
                }

            }

            @Override
            public void onFailure(String strMsg) {
                // A failed fetch hides the view and reports failure directly from this callback,
                // without going through mHandler.
                LogTools.showLogR("拉取Banner广告失败！");
                FlowAdView.this.setVisibility(View.GONE);
                if (flowAdResult != null) {
                   flowAdResult.onFailure();
                }
                LogTools.showLogR(strMsg);
            }
        };
        // The same width and height sent with the request are later used to resize the image.
        mAdManager.getFlowAd(callback, bid, appId, channelId, adSpaceId, width, height);
    }

    /**
     * 通过加载的URL把图片绘制到界面上
     * 
     * @param imgUrl
     */
    private void picassoDrawImage(String imgUrl) {
        adShowCallback = new com.squareup.picasso.Callback() {
            // 表示解析成功
            @Override
            public void onSuccess() {
                LogTools.showLogR("图片渲染成功");
                // The title is shown only when the ad carries one; otherwise tv_title keeps the
                // visibility it has in the layout.
                if (mFlowAd.getTitle() != null) {
                    FlowAdView.this.mTitle.setVisibility(View.VISIBLE);
                    FlowAdView.this.mTitle.setText(mFlowAd.getTitle());
                }
                FlowAdView.this.setVisibility(View.VISIBLE);
                if (flowAdResult != null) {
                    flowAdResult.onSuccess();
                }
                // The show action is reported only after the image has rendered, so an ad whose
                // image fails is never counted as shown.
                mAdManager.updateAdAction(AdManager.ACTION.ACTION_SHOW, mFlowAd.getShow_url());
                LogTools.showLogR("曝光上传成功");
            }
            // 表示解析失败
            @Override
            public void onError() {
                LogTools.showLogR("图片渲染失败");
                // A render error hides both the inner layout and this view, then reports failure.
                FlowAdView.this.mFlowAdLayout.setVisibility(View.GONE);
                FlowAdView.this.setVisibility(View.GONE);
                if (flowAdResult != null) {
                    flowAdResult.onFailure();
                }
            }
        };

        // Loading is asynchronous; its outcome arrives in adShowCallback, and the bitmap is scaled
        // to exactly width by height.
        Picasso.with(getContext()).load(imgUrl)
        .resize(width, height) 
                .into(mBackground, adShowCallback);
        mFlowAdLayout.invalidate();
        // The listener is set as soon as drawing starts, before Picasso finishes, so a click
        // during loading already acts on mFlowAd. Interaction types other than 2 to 6 do nothing
        // on click.
        mFlowAdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果广告的类型是跳转浏览器或者其他，只进行跳转行为
                if (mFlowAd.getInteraction_type() == 2) {
                    if (2 == mFlowAd.getOpen_type()) {
                        // 如果只是打开
                        Uri uri = Uri.parse(mFlowAd.getJump_link());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(it);
                    } else if (1 == mFlowAd.getOpen_type()) {
                        // 如果只是打开WebView页面
                        WebView webview = new WebView(mContext);
                        // A plain WebViewClient makes links load inside this WebView instead of
                        // leaving for another app.
                        WebViewClient client = new WebViewClient();
                        webview.setWebViewClient(client);
                        WebSettings webSettings = webview.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webview.requestFocus();
                        webview.setVerticalScrollBarEnabled(false);
                        webview.loadUrl(mFlowAd.getJump_link());
                        Dialog webDialog = new Dialog(mContext,
                                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        webDialog.setContentView(webview);
                        webDialog.show();
                    } else {
                        Uri uri = Uri.parse(mFlowAd.getJump_link());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(it);
                    }
                    LogTools.showLogR("上传点击信息");
                    mAdManager.updateAdAction(AdManager.ACTION.ACTION_CLICK, mFlowAd.getClick_url());
                    LogTools.showLogR("点击上传成功");
                    // 图文广告需要进行内置下载器的匹配
                } else if (mFlowAd.getInteraction_type() == 3) {
                    appState = checkAppState(mFlowAd.getPackageName(),
                            mFlowAd.getJump_link());
                    actionByAppState(appState);
                } else if (mFlowAd.getInteraction_type() == 4) {
                    // 拨打电话
                    makePhoneCall(mFlowAd.getPhone_Num());
                } else if (mFlowAd.getInteraction_type() == 5) {
                    // Type 5 fills an SMS with the ad's text, and type 6 reuses that same field as
                    // the email body.
                    doSendSMSTo(mFlowAd.getPhone_Num(), mFlowAd.getSMS_or_EMail_Msg());
                } else if (mFlowAd.getInteraction_type() == 6){
                    doSendEMailTo(mFlowAd.getEMail_Num(), mFlowAd.getSMS_or_EMail_Msg());
                }
            }
        });
    }

    /**
     * checkAppState tests these states in a fixed order: installed first, then a saved file,
     * otherwise not downloaded.
     */
    enum AppState {
        NOT_DOWNLOADED,
        HAS_INSTALL,
        FINISH_DOWNLOAD
    }

    /**
     * 检查当前应用程序的下载状态
     * 
     * @param packageName
     * @param cpApk
     * @return
     */
    private AppState checkAppState(String packageName, String cpApk) {
        boolean isFinishedDownload = false;
        boolean isInstalled = false;

        // 无包名时视为未下载
        if (StringUtils.isEmpty(packageName))
            return AppState.NOT_DOWNLOADED;

        // 已安装
        List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(0);
        // This scans every installed package by exact package name. A match returns HAS_INSTALL
        // even if the downloaded file is also present.
        for (PackageInfo packageInfo : packageInfos) {
            if (packageName.equals(packageInfo.packageName)) {
                isInstalled = true;
                break;
            }
        }
        if (isInstalled)
            return AppState.HAS_INSTALL;

        // 已下载
        String appName = StringUtils.getFileNameFromUrl(cpApk);

        // The path is the disk cache directory, plus "appCache/", plus the file name taken from
        // the link. installApk builds the same path, so the two must stay in step.
        String savePathOld = new StringBuilder().append(SDCardUtils.getDiskCacheDir(mContext, "appCache" + File.separator))
                .append(appName)
                .toString();
        File file = new File(savePathOld);
        // Only the file's existence is checked, not its size or contents.
        isFinishedDownload = file.exists();
        if (isFinishedDownload)
            return AppState.FINISH_DOWNLOAD;

        return AppState.NOT_DOWNLOADED;
    }

    /**
     * 依据当前的状态更改按钮的状态
     * 
     * @param state
     */
    private void actionByAppState(AppState state) {
        // 未下载
        if (state == AppState.NOT_DOWNLOADED) {
            // Without a network only a toast is shown and nothing is reported. The download action
            // is reported right after the service starts, not when the download ends.
            if (NetWorkUtil.isNetworkAvailable(mContext)) {
                Toast.makeText(mContext, "正在下载中...", 200).show();
                startDownload(mFlowAd.getNotice_id(),mFlowAd.getPackageName(), mFlowAd.getJump_link());
                if (mAdManager != null) {
                    mAdManager.updateAdAction(AdManager.ACTION.ACTION_DOWNLOAD_APP, mFlowAd.getDownload_url());
                }
            } else {
                Toast.makeText(mContext, "网络异常，请上拉重试", 200).show();
            }
         // 已下载
        } else if (state == AppState.FINISH_DOWNLOAD) {
            // The install action is reported once the installer intent has been sent, whatever the
            // user then chooses.
            installApk(mFlowAd.getJump_link(),mContext);
            if (mAdManager != null) {
                mAdManager.updateAdAction(AdManager.ACTION.ACTION_INSTALL_APP, mFlowAd.getInstall_url());
            }
          // 已安装
        } else if (state == AppState.HAS_INSTALL) {
            // An empty class name makes startAppActivity launch the package's default launcher
            // activity.
            startAppActivity(mFlowAd.getPackageName(), "");
            if (mAdManager != null) {
                mAdManager.updateAdAction(AdManager.ACTION.ACTION_OPEN_APP, mFlowAd.getOpen_url());
            }
        }
    }

    /**
     * 通过传递的包名,Act类名来启动应用
     * 
     * @param packageName
     * @param className
     */
    private void startAppActivity(String packageName, String className) {
        // Launcher activities are matched to the package name ignoring case, and the first match
        // wins. If none matches, nothing is started.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> resolveInfoList = mContext.getPackageManager()
                .queryIntentActivities(intent, PackageManager.GET_ACTIVITIES); // 遍历程序列表
        ResolveInfo resolveInfo = null;
        int appNum = resolveInfoList.size();
        for (int i = 0; i < appNum; i++) {
            if (resolveInfoList.get(i).activityInfo.packageName.equalsIgnoreCase(packageName)) {
                // 寻找与包名匹配的应用程
                resolveInfo = resolveInfoList.get(i);
                break;
            }
        }

        if (resolveInfo != null) {
            // With a class name, that exact component is started and the ad link is passed in the
            // "url" extra.
            if (StringUtils.isNotEmpty(className)) {
                LogTools.showLog("wf", "广告包名：" + packageName + "  act名:" + className);
                LogTools.showLog("wf", "广告linkUrl：" + mFlowAd.getJump_link());
                Intent i = new Intent();
                i.setComponent(new ComponentName(packageName, className));
                i.putExtra("url", mFlowAd.getJump_link());
                mContext.startActivity(i);
            } else { // 否则开启默认的Action
                // Otherwise the MAIN/LAUNCHER intent used for the query is reused, aimed at the
                // matched activity.
                intent.setComponent(new ComponentName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name));
                mContext.startActivity(intent);
            }
        }

    }

    /**
     * 当下载完成后调起安装程序安装apk文件
     * 
     * @param link
     */
    private void installApk(String link, Context context) {
        // The file name comes from the link, the same way as in checkAppState, so both point at
        // one file.
        String appName = StringUtils.getFileNameFromUrl(link);
        String savePathOld = new StringBuilder().append(SDCardUtils.getDiskCacheDir(context, "appCache" + File.separator))
                .append(appName)
                .toString();
        Intent install = new Intent();
        // NEW_TASK is added because startActivity may be called on a context that is not an
        // Activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(new File(savePathOld)),
                "application/vnd.android.package-archive");
        mContext.startActivity(install);
    }

    /**
     * 开始下载应用程序
     * 
     * @param id
     * @param appName
     * @param cpApk
     */
    private void startDownload(String id, String appName, String cpApk) {
        // DownloadService reads these extras. The only call here passes the ad's package name into
        // the "appName" extra.
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.putExtra("download_task", 4);
        intent.putExtra("hardAdUrl", cpApk);
        intent.putExtra("appName", appName);
        intent.putExtra("id", id);
        mContext.startService(intent);
    }

    /**
     * 由服务端传输过来的对应的电话号码拨打电话
     * 
     * @param phoneNum
     */
    private void makePhoneCall(String phoneNum) {
        // The click is reported before dialing. ACTION_DIAL only opens the dialer with the number
        // filled in and does not place the call.
        if (mAdManager != null) {
            mAdManager.updateAdAction(AdManager.ACTION.ACTION_CLICK, mFlowAd.getClick_url());
        }
        LogTools.showLog("wf"," makePhoneCall num:"+phoneNum);
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phoneNum));  
        mContext.startActivity(intent);
    }
    
    /**
     * 该方法为在程序中直接可调用发送短信息的方法
     * 
     * @param phoneNumber
     *            电话号码
     * @param message
     *            短消息内容
     */
    public void doSendSMSTo(String phoneNumber, String message) {
        if (mAdManager != null) {
            mAdManager.updateAdAction(AdManager.ACTION.ACTION_CLICK, mFlowAd.getClick_url());
        }
        // The SMS screen opens only if the number passes isGlobalPhoneNumber, but the click has
        // already been reported either way.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", message);
            mContext.startActivity(intent);
        }
    }
    
    /**
     * 发送邮件
     */
    public void doSendEMailTo(String mailUrl, String message) {
        if (mAdManager != null) {
            mAdManager.updateAdAction(AdManager.ACTION.ACTION_CLICK, mFlowAd.getClick_url());
        }
        // A mailto URI with ACTION_SENDTO limits the choice to email apps, and EXTRA_TEXT carries
        // the ad's message as the body.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + mailUrl)); 
        emailIntent.putExtra(Intent.EXTRA_TEXT, message); 
        mContext.startActivity(emailIntent); 
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any exception from release is swallowed, so detaching always finishes and is logged.
        try {
            if (mAdManager != null) {
                mAdManager.release();
            }
        } catch (Exception e) { }
        LogTools.showLogR("FlowAdView, onDetachedFromWindow()");
    }
}
