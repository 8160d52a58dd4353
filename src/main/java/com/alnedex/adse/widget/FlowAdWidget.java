/*
 * Shows a single flow ad inside a RelativeLayout. The constructor keeps the request parameters,
 * inflates a layout found by resource name and asks AdManager for a FlowAd. The download callback
 * stores the ad in mFlowAd and posts a message to mHandler. The handler then either hides the
 * widget or loads the ad image with Picasso. Once the image is drawn, the widget shows the title,
 * tells the caller's AdShowCallback and reports a show event. A click then acts on the ad's
 * interaction type, and detaching from the window releases AdManager and the bitmap.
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
import android.view.View;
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
import com.alnedex.adse.model.adstyle.FlowAd;
import com.alnedex.adse.service.DownloadService;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;

import java.io.File;
import java.util.List;

/**
 * Flow广告控件
 *
 */
public class FlowAdWidget extends RelativeLayout {
	/**
	 * Message codes passed from the download callback to mHandler. Success and empty are sent; the
	 * failure code is never posted in this class.
	 */
	private final int DOWNLOAD_IMG_URL_SECCEED = 1;
	private final int DOWNLOAD_IMG_URL_FAILD = 0;
	private final int DOWNLOAD_AD_EMPTY = 2;
	/**
	 * The bid and adSpaceId given to the constructor are later compared with the returned ad, so
	 * an image is drawn only for the ad this widget asked for.
	 */
	String bid;
	private String appId;
	private String channelId;
	String adSpaceId;
	private int width;
	private int height;
	private DownloadCallback<FlowAd> callback;

	RelativeLayout mFlowAdLayout;
	ImageView mBackground;
	TextView mTitle;

	Context mContext;
	/**
	 * Set in the download callback before any handler message is posted. The handler, the Picasso
	 * callback and the click listener all read this field, so none of them may run before a
	 * download has succeeded.
	 */
	FlowAd mFlowAd;
	/**
	 * Holds the result of the last install check made on a type 3 click. It starts as
	 * NOT_DOWNLOADED.
	 */
	AppState appState = AppState.NOT_DOWNLOADED;
	AdShowCallback flowAdResult;

	private Callback adShowCallback;
	AdManager mAdManager;

	/**
	 * The no-argument Handler is tied to the Looper of the thread that builds the widget. View
	 * changes made in handleMessage therefore run on that thread, whatever thread the download
	 * callback came from.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_AD_EMPTY:
				FlowAdWidget.this.setVisibility(View.GONE);
				if (null != flowAdResult) {
					flowAdResult.onFailure();
				}
				break;
			case DOWNLOAD_IMG_URL_SECCEED:
				// If the returned ad's bid or ad space differs from this widget's request, nothing
				// is drawn and the caller is not notified.
				if(bid.equals(mFlowAd.getBid())&&adSpaceId.equals(mFlowAd.getAdspaceId())){
					mBackground.setVisibility(VISIBLE);
					picassoDrawImage(mFlowAd.getImg());
					
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	public FlowAdWidget(Context context, String bid, String appId, String channelId, String adSpaceId, int width,
						int height, AdShowCallback result) {
		super(context);
		mContext = context;

		this.bid = bid;
		this.appId = appId;
		this.channelId = channelId;
		this.adSpaceId = adSpaceId;
		this.width = width;
		this.height = height;
		this.flowAdResult = result;

		mAdManager = AdManager.getInstance(context);

		initViews();

	}

	private void initViews(){
		// The cast requires the context to be an Activity, because its LayoutInflater is used.
		Activity activity = (Activity) mContext;
		// The layout and view ids are looked up by name at runtime, so the host app's resources
		// must contain these exact names. A missing id leaves the view fields null.
		activity.getLayoutInflater().inflate(getResources().getIdentifier("alnedex_flow_ad_view_layout", "layout",
				mContext.getPackageName()), FlowAdWidget.this);

		mFlowAdLayout = (RelativeLayout) findViewById(getResources().getIdentifier("rl_flow_ad",
				"id", mContext.getPackageName()));
		mBackground = (ImageView) findViewById(getResources().getIdentifier("iv_bg",
				"id", mContext.getPackageName()));
		mTitle = (TextView) findViewById(getResources().getIdentifier("tv_title",
				"id", mContext.getPackageName()));


		LogTools.showLogR("mBackground.getWidth() = " + mBackground.getWidth() + ", mBackground.getHeight() = "
				+ mBackground.getHeight());

		callback = new DownloadCallback<FlowAd>() {
			@Override
			public void onSuccess(FlowAd data) {
				mFlowAd = data;
				// A null banner id counts as an empty ad: the handler hides the widget and reports
				// failure. Any other value goes on to image loading.
				if (mFlowAd.getBanner_id() == null) {
					Message msg = new Message();
					msg.what = DOWNLOAD_AD_EMPTY;
					mHandler.sendMessage(msg);
				} else {
					FlowAdWidget.this.setVisibility(VISIBLE);
					Message msg = new Message();
					msg.what = DOWNLOAD_IMG_URL_SECCEED;
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(String msg) {
				LogTools.showLogR("拉取Banner广告失败！");
				if (null != flowAdResult) {
					flowAdResult.onFailure();
				}

				LogTools.showLogR(msg);
			}
		};
		// The request starts only after the callback and views exist, because a quick response
		// would use both.
		mAdManager.getFlowAd(callback, bid, appId, channelId, adSpaceId, width, height);
	}

	@SuppressWarnings("deprecation")
	final void picassoDrawImage(String url) {
		// The callback is kept in a field, presumably so Picasso does not lose it while the image
		// is loading.
		adShowCallback = new Callback() {

			@Override
			public void onSuccess() {
				LogTools.showLogR("图片渲染成功");
				if (mFlowAd.getTitle() != null) {
					mTitle.setVisibility(VISIBLE);
					mTitle.setText(mFlowAd.getTitle());
				}

				FlowAdWidget.this.setVisibility(View.VISIBLE);
				if (null != flowAdResult) {
					flowAdResult.onSuccess();
				}
				// 上传曝光事件
				mAdManager.updateAdAction(ACTION.ACTION_SHOW,
						mFlowAd.getShow_url());
				LogTools.showLogR("曝光上传成功");
			}

			@Override
			public void onError() {
				LogTools.showLogR("图片渲染失败");
				mFlowAdLayout.setVisibility(View.GONE);
				FlowAdWidget.this.setVisibility(View.GONE);
				if (null != flowAdResult) {
					flowAdResult.onFailure();
				}
			}
		};

		// Both caches are bypassed, so every show fetches the image from the network. The image is
		// resized to the width and height given to the constructor.
		Picasso.with(getContext()).load(url)
				.memoryPolicy(MemoryPolicy.NO_CACHE)
				.networkPolicy(NetworkPolicy.NO_CACHE)
				.resize(width, height)
				.noFade()
				.into(mBackground, adShowCallback);

		mFlowAdLayout.invalidate();
		mFlowAdLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each branch handles one interaction type. Types 2 and 3 report the click here;
				// types 4 to 6 report it inside their helper methods. Any other type does nothing.
				if (mFlowAd.getInteraction_type() == 2) {
					Uri uri = Uri.parse(mFlowAd.getJump_link());
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					mContext.startActivity(i);
					LogTools.showLogR("上传点击信息");
					mAdManager.updateAdAction(ACTION.ACTION_CLICK,
							mFlowAd.getClick_url());
					LogTools.showLogR("点击上传成功");

				} else if (mFlowAd.getInteraction_type() == 3) {
					// The app state is worked out again on every click, so an install or download
					// that finished since the last click is picked up.
					appState = checkAppState(mFlowAd.getPackageName(),
							mFlowAd.getJump_link());
					actionByAppState(appState);
					mAdManager.updateAdAction(ACTION.ACTION_CLICK,
							mFlowAd.getClick_url());
					LogTools.showLogR("上报点击事件");

				} else if (mFlowAd.getInteraction_type() == 4) {
					makePhoneCall(mFlowAd.getPhone_Num());
				} else if (mFlowAd.getInteraction_type() == 5) {
					doSendSMSTo(mFlowAd.getPhone_Num(),
							mFlowAd.getSMS_or_EMail_Msg());
				} else if (mFlowAd.getInteraction_type() == 6) {
					doSendEMailTo(mFlowAd.getEMail_Num(),
							mFlowAd.getSMS_or_EMail_Msg());
				}
			}
		});

	}

	/**
	 * With an empty package name the method returns NOT_DOWNLOADED at once, without looking for a
	 * file. Otherwise an installed package wins; if none matches, the cached APK path is checked.
	 * The path must match the one installApk builds.
	 */
	final AppState checkAppState(String packagename, String linkUrl) {
		if (!StringUtils.isEmpty(packagename)) {
			List<PackageInfo> mPackageNameList = mContext.getPackageManager()
					.getInstalledPackages(0);
			for (PackageInfo pi : mPackageNameList) {
				String tmp = pi.packageName;
				if (packagename.equals(tmp)) {
					return AppState.HAS_INSTALL;
				}
			}
		} else {
			return AppState.NOT_DOWNLOADED;
		}

		// The cache path is appAdCache under the disk cache dir plus the file name StringUtils
		// takes from the link URL.
		String fileName = StringUtils.getFileNameFromUrl(linkUrl);
		String fileSrc = SDCardUtils.getDiskCacheDir(mContext, "appAdCache"
				+ File.separator) + fileName;
		File file = new File(fileSrc);
		if (file.exists()) {
			return AppState.FINISH_DOWNLOAD;
		} else {
			return AppState.NOT_DOWNLOADED;
		}
	}

	/**
	 * Each of the three states leads to one action: download when online, install the cached file,
	 * or launch the app and report an open event.
	 */
	final void actionByAppState(AppState appState) {
		if (appState == AppState.NOT_DOWNLOADED) {
			if (NetWorkUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(mContext, "正在下载中...", 200).show();
				startDownload(mFlowAd.getNotice_id(), mFlowAd);
			} else {
				Toast.makeText(mContext, "网络异常，请上拉重试", 200)
						.show();
			}
		} else if (appState == AppState.FINISH_DOWNLOAD) {
			// install app
			installApk(mFlowAd.getJump_link(), mContext);
		} else if (appState == AppState.HAS_INSTALL) {
			// start app
			startAppActivity(mFlowAd.getPackageName(), "");// 传""，默认以包名启动activity
			if (mAdManager != null) {
				mAdManager.updateAdAction(ACTION.ACTION_OPEN_APP,
						mFlowAd.getOpen_url());
				LogTools.showLogR("检查已安装好，上传打开事件");
			}
		}
	}

	/**
	 * Looks for a launcher activity whose package matches, ignoring case. If none is found,
	 * nothing starts. An empty className launches the matched activity; a non-empty one launches
	 * that class with the jump link as the "url" extra.
	 */
	private void startAppActivity(String packageName, String className) {
		Intent mIntent = new Intent(Intent.ACTION_MAIN, null);
		mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager mPackageManager = mContext.getPackageManager();
		final List<ResolveInfo> mAllApps = mPackageManager
				.queryIntentActivities(mIntent, PackageManager.GET_ACTIVITIES);

		ResolveInfo mResolveInfo = null;

		for (int i = 0; i < mAllApps.size(); i++) {
			ResolveInfo res = mAllApps.get(i);
			String mCompPackageName = res.activityInfo.packageName;
			if (mCompPackageName.equalsIgnoreCase(packageName)) {
				mResolveInfo = res;
				break;
			}
		}

		if (mResolveInfo != null) {
			if (StringUtils.isNotEmpty(className)) {
				// 以广告方提供的包名和act类名启动
				LogTools.showLog("wf", "广告包名：" + packageName + "  act名:"
						+ className);
				Intent mIntentTest = new Intent();
				LogTools.showLog("wf", "广告linkUrl：" + mFlowAd.getJump_link());
				mIntentTest.setComponent(new ComponentName(packageName,
						className));
				mIntentTest.putExtra("url", mFlowAd.getJump_link());
				mContext.startActivity(mIntentTest);
			} else {
				mIntent.setComponent(new ComponentName(
						mResolveInfo.activityInfo.packageName,
						mResolveInfo.activityInfo.name));
				mContext.startActivity(mIntent);
			}
		}
	}

	/**
	 * Builds the same cache path as checkAppState and opens it with the package-archive MIME type.
	 * FLAG_ACTIVITY_NEW_TASK is set on the intent.
	 */
	private void installApk(String url, Context context) {
		String fileName = StringUtils.getFileNameFromUrl(url);
		String fileSrc = SDCardUtils.getDiskCacheDir(context, "appAdCache"
				+ File.separator) + fileName;
		Intent installIntent = new Intent();
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setAction("android.intent.action.VIEW");
		installIntent.setDataAndType(Uri.fromFile(new File(fileSrc)),
				"application/vnd.android.package-archive");
		mContext.startActivity(installIntent);
	}

	/**
	 * 开启服务，下载app广告
	 */
	private void startDownload(String id, FlowAd flowAd) {
		// The extra keys and values are read by DownloadService. The id comes from the ad's notice
		// id.
		Intent downLoadApkService = new Intent(mContext, DownloadService.class);
		downLoadApkService.putExtra("download_task",
				4);
		downLoadApkService.putExtra("hardAdUrl",
				flowAd.getJump_link());
		downLoadApkService.putExtra("appName", flowAd.getPackageName());
		downLoadApkService.putExtra("updateDownloadUrl",
				flowAd.getDownload_url());
		downLoadApkService
				.putExtra("updateInstallUrl", flowAd.getInstall_url());
		downLoadApkService.putExtra("id", id);
		mContext.startService(downLoadApkService);
	}

	/**
	 * The click is reported before the dialer opens. ACTION_DIAL only prefills the number and
	 * places no call.
	 */
	final void makePhoneCall(String sPhoneNum) {
		if (mAdManager != null) {
			mAdManager.updateAdAction(ACTION.ACTION_CLICK,
					mFlowAd.getClick_url());
		}
		LogTools.showLog("wf", " makePhoneCall num:" + sPhoneNum);
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + sPhoneNum));
		mContext.startActivity(intent);
	}

	public void doSendSMSTo(String sPhoneNumber, String sMessage) {
		if (mAdManager != null) {
			mAdManager.updateAdAction(ACTION.ACTION_CLICK,
					mFlowAd.getClick_url());
		}
		// The click is reported even when the number fails isGlobalPhoneNumber; in that case no
		// SMS screen opens.
		if (android.telephony.PhoneNumberUtils.isGlobalPhoneNumber(sPhoneNumber)) {
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + sPhoneNumber));
			intent.putExtra("sms_body", sMessage);
			mContext.startActivity(intent);

		}
	}

	public void doSendEMailTo(String sEmailAddess, String sMessage) {
		if (mAdManager != null) {
			mAdManager.updateAdAction(ACTION.ACTION_CLICK,
					mFlowAd.getClick_url());
		}
		// The text goes into EXTRA_TEXT, and the address is put into a mailto URI as given.
		Intent data = new Intent(Intent.ACTION_SENDTO);
		data.setData(Uri.parse("mailto:" + sEmailAddess));
		data.putExtra(Intent.EXTRA_TEXT, sMessage);
		mContext.startActivity(data);

	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// Any exception from release is swallowed, so the bitmap cleanup below still runs.
			if (mAdManager != null) {
				mAdManager.release();
			}
		} catch (Exception e) {
		}

		Drawable d = mBackground.getDrawable();
		// The drawable is cleared before recycling, so the ImageView never draws a recycled
		// bitmap.
		mBackground.setImageDrawable(null);
		if ((d instanceof BitmapDrawable)) {
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			LogTools.showLogR("FlowAdView, onDetachedFromWindow(), bitmap, w:"
					+ bitmap.getWidth() + ", h:" + bitmap.getHeight());

			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}

		removeViewInLayout(this);
		LogTools.showLogR("FlowAdView, onDetachedFromWindow()");
		super.onDetachedFromWindow();
	}

	/**
	 * The install states that checkAppState can return for an app ad.
	 */
	enum AppState {
		NOT_DOWNLOADED, HAS_INSTALL, FINISH_DOWNLOAD;
	}
}
