/*
 * A full-screen image view that requests a splash ad from the shared ad manager as soon as it is
 * constructed, then draws the ad and handles clicks on it. The download callback stores the
 * returned ad and posts a message to mHandler, and the handler draws only when the ad's bid and ad
 * space match the ones this view was built with. Picasso loads the image at display size and
 * reports the result to the caller's AdShowCallback; a successful render also sends the show
 * report. Clicks branch on the ad's interaction type (link, app, call, SMS or email), and each
 * branch reports through the ad manager. Detaching the view releases the ad manager.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnedex.adse.AdManager;
import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.adse.callback.DownloadCallback;
import com.alnedex.adse.model.adstyle.FlashAd;
import com.alnedex.adse.service.DownloadService;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Flash闪屏广告展示用
 */
public class FlashAdView extends ImageView {
	/**
	 * bid and adSpaceId are sent with the request and also checked against the returned ad before
	 * it is drawn.
	 */
	private String bid;
	private String appId;
	private String adSpaceId;
	private String channelId;
	Context mContext;
	/**
	 * This is the ad size sent with the request; drawing uses the display size instead.
	 */
	private int width;
	private int height;
	private AdManager mAdManager;

	/**
	 * The download callback sets this before it posts the success message, and every click path
	 * reads it.
	 */
	private FlashAd mFlashAd;

	/**
	 * These are message codes for mHandler; only the success code is ever sent.
	 */
	private final int DOWNLOAD_IMG_URL_SECCEED = 1;
	private final int DOWNLOAD_IMG_URL_FAILD = 0;
	/**
	 * This may be null, so every call on it is guarded.
	 */
	private AdShowCallback flashAdResult;
	private DownloadCallback<FlashAd> callback;
	private com.squareup.picasso.Callback adShowCallback;
	/**
	 * This image shows from construction onward and is also Picasso's placeholder while the ad
	 * image loads.
	 */
	private int defaultResourceId;

	public FlashAdView(Context context, String bid, String appId,
			String channelId, String adSpaceId, int defaultResourceId,
			int width, int height, AdShowCallback flashAdResult) {

		super(context);
		this.mContext = context;
		this.bid = bid;
		this.appId = appId;
		this.channelId = channelId;
		this.adSpaceId = adSpaceId;
		this.defaultResourceId = defaultResourceId;
		this.width = width;
		this.height = height;
		this.flashAdResult = flashAdResult;

		mAdManager = AdManager.getInstance(context);
		// The default image is shown at once, so the view is not blank while the request runs.
		setImageDrawable(context.getResources().getDrawable(defaultResourceId));

		// MATCH_PARENT in both directions plus FIT_XY stretches the image over the whole parent.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(params);
		this.setScaleType(ImageView.ScaleType.FIT_XY);

		// The request starts from the constructor, so creating the view is enough to fetch an ad.
		initViews();
	}

	private void initViews() {
		callback = new DownloadCallback<FlashAd>() {

			@Override
			public void onSuccess(FlashAd t) {
				mFlashAd = t;

				// The success path only posts a message; drawing happens later in
				// mHandler.handleMessage.
				Message message = new Message();
				message.what = DOWNLOAD_IMG_URL_SECCEED;
				mHandler.sendMessage(message);

			}

			@Override
			public void onFailure(String strMsg) {
				LogTools.showLogR("拉取Flash广告失败！");
				LogTools.showLogR(strMsg);
				// On failure the default image stays in place and only the caller is told.
				if (flashAdResult != null) {
					flashAdResult.onFailure();
				}
			}

		};
		mAdManager.getFlashAd(callback, bid, appId, channelId, adSpaceId,
				width, height);

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates this view, because
	 * field initializers run before the constructor body. Drawing therefore happens on that
	 * thread, whatever thread delivered the ad.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_IMG_URL_SECCEED:
				// For example, a view built with bid "a" and ad space "s" ignores an ad whose bid
				// is "b": nothing is drawn and no callback fires.
				if (bid.equals(mFlashAd.getBid())
						&& adSpaceId.equals(mFlashAd.getAdspaceId()))
					picassoDrawImage(mFlashAd.getImg());
				break;
			case DOWNLOAD_IMG_URL_FAILD:

				break;
			}

			super.handleMessage(msg);

		}
	};

	/**
	 * This loads the image and then attaches the click listener, so the listener is set even if
	 * the image later fails to render.
	 */
	private void picassoDrawImage(String imgUrl) {
		adShowCallback = new com.squareup.picasso.Callback() {

			@Override
			public void onSuccess() {
				LogTools.showLogR("图片渲染成功");
				setVisibility(View.VISIBLE);

				if (flashAdResult != null) {
					flashAdResult.onSuccess();
				}
				// The show report is sent only once the image has rendered, not when the ad data
				// arrives.
				mAdManager.updateAdAction(AdManager.ACTION.ACTION_SHOW,
						mFlashAd.getShow_url());
				LogTools.showLogR("曝光上传成功");

			}

			@Override
			public void onError() {
				if (flashAdResult != null) {
					flashAdResult.onFailure();
				}
				LogTools.showLogR("图片渲染失败");
			}
		};

		// The load is resized to the full display in pixels; on a 1080x1920 screen the image is
		// decoded at 1080x1920, whatever size the constructor got. These locals hide the width and
		// height fields.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		Picasso.with(getContext())
				.load(imgUrl)
				.resize(width, height)
				.placeholder(
						mContext.getResources().getDrawable(defaultResourceId))
				.into(this, adShowCallback);

		invalidate();

		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Types are 2 for link, 3 for app download, 4 for phone, 5 for SMS and 6 for
				// email; any other value makes a click do nothing.
				if (mFlashAd.getInteraction_type() == 2) {// 跳转类
					// Open type 1 shows the link in a WebView dialog; 2 and every other value hand
					// the URL to the system through ACTION_VIEW.
					switch (mFlashAd.getOpen_type()) {
					case 2:// 系统打开链接
						Uri uri = Uri.parse(mFlashAd.getJump_link());
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(it);
						break;

					case 1:// WebView加载链接

						// Each click builds a new WebView and a new full-screen dialog.
						WebView webview = new WebView(mContext);

						WebViewClient client = new WebViewClient();
						/**
						 * 设置Client对象
						 */
						webview.setWebViewClient(client);
						/**
						 * 启用JavaScript
						 */
						webview.getSettings().setJavaScriptEnabled(true);
						webview.requestFocus();
						webview.setVerticalScrollBarEnabled(false);
						// 加载url
						webview.loadUrl(mFlashAd.getJump_link());
						Dialog webDialog = new Dialog(mContext,
								android.R.style.Theme_Black_NoTitleBar_Fullscreen);
						webDialog.setContentView(webview);
						webDialog.show();
						break;
					default:
						Uri uri2 = Uri.parse(mFlashAd.getJump_link());
						Intent it2 = new Intent(Intent.ACTION_VIEW, uri2);
						mContext.startActivity(it2);

						break;
					}

					// Only the link branch reports the click here. The call, SMS and email helpers
					// report it themselves, and the app branch reports download, install or open
					// instead.
					LogTools.showLogR("跳转类广告上传点击信息");
					mAdManager.updateAdAction(AdManager.ACTION.ACTION_CLICK,
							mFlashAd.getClick_url());
					LogTools.showLogR("跳转类广告点击上传成功");

				} else if (mFlashAd.getInteraction_type() == 3) {// 下载类
					// The state is worked out again on every click, so an app downloaded or
					// installed since the last click is picked up.
					appState = checkAppState(mFlashAd.getPackageName(),
							mFlashAd.getJump_link());

					actionByAppState(appState);
				} else if (mFlashAd.getInteraction_type() == 4) {// 拨打电话
					makePhoneCall(mFlashAd.getPhone_Num());
				} else if (mFlashAd.getInteraction_type() == 5) {// 发送短信
					doSendSMSTo(mFlashAd.getPhone_Num(),
							mFlashAd.getSMS_or_EMail_Msg());
				} else if (mFlashAd.getInteraction_type() == 6) {// 发送邮件
					doSendEMailTo(mFlashAd.getEMail_Num(),
							mFlashAd.getSMS_or_EMail_Msg());
				}

			}

		});

	}

	private BannerAdView.AppState appState = BannerAdView.AppState.NOT_DOWNLOADED;

	/**
	 * An installed package comes first and gives HAS_INSTALL. Otherwise an APK under appCache,
	 * named from the URL, gives FINISH_DOWNLOAD. An empty package name gives NOT_DOWNLOADED
	 * without touching the disk.
	 */
	private BannerAdView.AppState checkAppState(String packageName, String cpApk) {
		BannerAdView.AppState state;
		if (!StringUtils.isEmpty(packageName)) {
			List<PackageInfo> packages = mContext.getPackageManager()
					.getInstalledPackages(0);
			for (PackageInfo packageInfo : packages) {
				if (packageName.equals(packageInfo.packageName)) {
					state = BannerAdView.AppState.HAS_INSTALL;
					return state;
				}
			}
			// This path must match the one installApk builds, or a finished download would never
			// be found.
			String savePathOld = "";
			String appName = StringUtils.getFileNameFromUrl(cpApk);
			savePathOld = SDCardUtils
					.getDiskCacheDir(mContext, "appCache"+File.separator) + appName;
			File appfile = new File(savePathOld);
			if (appfile.exists()) {
				state = BannerAdView.AppState.FINISH_DOWNLOAD;
			} else {
				state = BannerAdView.AppState.NOT_DOWNLOADED;
			}
		} else {
			state = BannerAdView.AppState.NOT_DOWNLOADED;
		}

		return state;
	}

	/**
	 * 根据应用状态操作应用
	 * 
	 * @param state
	 */
	private void actionByAppState(BannerAdView.AppState state) {
		if (state == BannerAdView.AppState.NOT_DOWNLOADED) {
			// With no network, the user sees a message and nothing is reported.
			if (NetWorkUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(mContext, "正在下载中...", 200).show();
				// The download report is sent as soon as the service is started, not when the
				// download finishes.
				startDownload(mFlashAd.getNotice_id(), mFlashAd.getPackageName(),
						mFlashAd.getJump_link());
				if (mAdManager != null)
					mAdManager.updateAdAction(AdManager.ACTION.ACTION_DOWNLOAD_APP,
							mFlashAd.getDownload_url());

			} else {
				Toast.makeText(mContext, "网络异常，请上拉重试", 200)
						.show();
			}

		} else if (state == BannerAdView.AppState.FINISH_DOWNLOAD) {
			installApk(mFlashAd.getJump_link(), mContext);
			if (mAdManager != null)
				mAdManager.updateAdAction(AdManager.ACTION.ACTION_INSTALL_APP,
						mFlashAd.getInstall_url());

		} else if (state == BannerAdView.AppState.HAS_INSTALL) {
			// An empty activity name means the launcher activity found for the package is started.
			startAppActivity(mFlashAd.getPackageName(), "");
			if (mAdManager != null)
				mAdManager.updateAdAction(AdManager.ACTION.ACTION_OPEN_APP,
						mFlashAd.getOpen_url());

		}
	}

	/**
	 * 启动一个app
	 * 
	 * @param packageName
	 */
	private void startAppActivity(String packageName, String strActivity) {
		// The launcher activities are queried, and the first whose package matches, ignoring case,
		// is used; if none matches, nothing starts.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		PackageManager packageManager = mContext.getPackageManager();
		List<ResolveInfo> resolveInfos = packageManager
				.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
		int count = resolveInfos.size();
		ResolveInfo resolveInfo = null;
		for (int i = 0; i < count; i++) {
			ResolveInfo info = resolveInfos.get(i);
			if (info.activityInfo.packageName.equalsIgnoreCase(packageName)) {
				resolveInfo = resolveInfos.get(i);
				break;
			}
		}

		if (resolveInfo != null) {
			if (StringUtils.isNotEmpty(strActivity)) { // 指定了活动、启动该活动

				LogTools.showLog("wf", "广告包名：" + packageName + "  act名:" + strActivity);
				LogTools.showLog("wf", "广告linkUrl：" + mFlashAd.getJump_link());

				Intent i = new Intent();

				// An explicitly named activity gets the jump link as the "url" extra.
				i.setComponent(new ComponentName(packageName, strActivity));
				i.putExtra("url", mFlashAd.getJump_link());
				mContext.startActivity(i);
			} else { // 未指定活动、直接启动app

				intent.setComponent(new ComponentName(
						resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name));
				mContext.startActivity(intent);
			}

		}
	}

	/**
	 * The same appCache path as in checkAppState is opened with the package-archive MIME type.
	 * FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that is not an activity.
	 */
	private void installApk(String apkUrl, Context context) {
		String savePathOld = "";
		String appName = StringUtils.getFileNameFromUrl(apkUrl);

		savePathOld = SDCardUtils.getDiskCacheDir(context, "appCache"+File.separator) + appName;

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		File file = new File(savePathOld);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	private void startDownload(String id, String appName, String cpApk) {
		// The service gets task code 0x04, the APK URL, the package name under "appName" and the
		// ad's notice id under "id".
		Intent intent = new Intent(mContext, DownloadService.class);
		intent.putExtra("download_task", 0x04);
		intent.putExtra("hardAdUrl", cpApk);
		intent.putExtra("appName", appName);
		intent.putExtra("id", id);
		mContext.startService(intent);

	}

	/**
	 * 拨打电话
	 * 
	 * @param phoneNum
	 */
	private void makePhoneCall(String phoneNum) {
		// The click is reported before the dialer opens; ACTION_DIAL only fills in the number and
		// leaves placing the call to the user.
		if (mAdManager != null)
			mAdManager.updateAdAction(AdManager.ACTION.ACTION_CLICK,
					mFlashAd.getClick_url());
		LogTools.showLog("wf", " makePhoneCall num:" + phoneNum);
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + phoneNum));
		mContext.startActivity(intent);
	}

	/**
	 * 调用系统短信发送message
	 * 
	 * @param phoneNumber
	 * @param message
	 */
	public void doSendSMSTo(String phoneNumber, String message) {
		if (mAdManager != null)
			mAdManager.updateAdAction(AdManager.ACTION.ACTION_CLICK,
					mFlashAd.getClick_url());
		// The click has already been reported, so a number that fails this check still counts as a
		// click even though no SMS screen opens.
		if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + phoneNumber));
			intent.putExtra("sms_body", message);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 发送邮件
	 * 
	 * @param mailUrl
	 *            ->收件地址
	 * @param message
	 *            ->邮件正文
	 */
	public void doSendEMailTo(String mailUrl, String message) {
		if (mAdManager != null)
			mAdManager.updateAdAction(AdManager.ACTION.ACTION_CLICK,
					mFlashAd.getClick_url());
		// SENDTO with a mailto: URI limits the choice to email apps; the message goes in as
		// EXTRA_TEXT.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:" + mailUrl));
		intent.putExtra(Intent.EXTRA_TEXT, message);
		mContext.startActivity(intent);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Any exception from release is swallowed, so the detach log line still runs.
		try {
			if (mAdManager != null) {
				mAdManager.release();
			}
		} catch (Exception e) {
		}

		LogTools.showLogR("FlashAdView, onDetachedFromWindow()");
	}

}
