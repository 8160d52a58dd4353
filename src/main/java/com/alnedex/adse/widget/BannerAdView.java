/*
 * Shows one banner ad inside a RelativeLayout. The constructor stores the request parameters and
 * calls initViews, which inflates a layout looked up by name and asks AdManager for a banner ad.
 * The result comes back through a DownloadCallback that posts a message to mHandler, and the
 * handler either hides the view and reports failure or renders the ad. Interaction type 3 ads are
 * drawn by picassoDrawWidget as icon, title, description and button. Other ads are drawn as one
 * background image by picassoDrawImage. Both draw methods install a click listener that dispatches
 * on interaction type and reports the action to AdManager.
 */
package com.alnedex.adse.widget;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * The Context given to the constructor must be an Activity, because initViews casts it to get a
 * LayoutInflater.
 */
public class BannerAdView extends RelativeLayout
{
	/**
	 * Set by picassoDrawWidget and its Picasso callbacks; titleSecceed and decSecceed feed the
	 * check that hides a widget ad with nothing to show.
	 */
	private boolean iconSecceed = false;
	private boolean titleSecceed = false;
	private boolean decSecceed = false;
	private boolean bgSecceed = false;

	/**
	 * Codes for the what field of messages sent to mHandler; the handler acts on the success and
	 * empty codes and passes over any other.
	 */
	private final int DOWNLOAD_IMG_URL_SECCEED = 1;
	private final int DOWNLOAD_IMG_URL_FAILD = 0;
	private final int DOWNLOAD_AD_EMPTY = 2;
	private RelativeLayout mBannerAdLayout;
	private ImageView mBackground;
	private ImageView mIcon;
	private TextView mTitle;
	private TextView mDec;
	private TextView mButton;
	private AdManager mAdManager;
	/**
	 * Replaced on every draw call; adShowCallback serves the full image in picassoDrawImage and
	 * the icon in picassoDrawWidget.
	 */
	private com.squareup.picasso.Callback adShowCallback;
	private com.squareup.picasso.Callback adBgCallback;

	Context mContext;
	private String bid;
	private String appId;
	private String channelId;
	private String adSpaceId;
	private int width;
	private int height;
	private int interactionType;
	/**
	 * Last ad received from AdManager; set in the download callback before a message is posted,
	 * and read again by the click listeners at click time.
	 */
	private com.alnedex.adse.model.adstyle.BannerAd mBannerAd;
	private AdShowCallback bannerAdResult;
	private DownloadCallback<com.alnedex.adse.model.adstyle.BannerAd> callback;

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the view, so the
	 * download callback can hand its result over and the views are changed on that thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler()
	{
		// 处理返回消息
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case DOWNLOAD_IMG_URL_SECCEED:
				// Renders only if the received ad matches the bid and ad space this view asked
				// for; on a mismatch the view is left as is and nothing is reported.
				if (bid.equals(mBannerAd.getBid()) && adSpaceId.equals(mBannerAd.getAdspaceId()))
				{
					// ad iteraction at download
					if (mBannerAd.getInteraction_type() == 3)
					{
						picassoDrawWidget(mBannerAd);
						// Widget ads force the inner layout to the requested size, e.g. width 640
						// and height 100 give a 640 by 100 pixel banner.
						RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width,
								height);
						mBannerAdLayout.setLayoutParams(linearParams);
					}
					else
					{
						// Image ads hide every widget part so the background image alone fills the
						// banner.
						mIcon.setVisibility(View.GONE);
						mTitle.setVisibility(View.GONE);
						mDec.setVisibility(View.GONE);
						mButton.setVisibility(View.GONE);
						mBackground.setVisibility(View.VISIBLE);
						picassoDrawImage(mBannerAd.getImg());
					}
				}

				break;
			// An ad with no banner id counts as empty: the view hides and the show callback, if
			// any, hears failure.
			case DOWNLOAD_AD_EMPTY:
				setVisibility(View.GONE);
				if (bannerAdResult != null)
				{
					bannerAdResult.onFailure();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 下载类广告App的状态
	enum AppState
	{
		/**
		 * States decided by checkAppState; actionByAppState maps them to download, install and
		 * open.
		 */
		NOT_DOWNLOADED, HAS_INSTALL, FINISH_DOWNLOAD
	};

	/**
	 * Recomputed on each type 3 click, so installs or finished downloads since the last click are
	 * picked up.
	 */
	private AppState appState = AppState.NOT_DOWNLOADED;

	/**
	 * Starts the ad request at once through initViews, so callbacks may fire soon after
	 * construction; bannerAdResult may be null, and every use of it checks for that.
	 */
	public BannerAdView(Context context, String bid, String appId, String channelId,
			String adSpaceId, int width, int height, int type, AdShowCallback bannerAdResult)
	{
		super(context);

		mContext = context;
		this.bid = bid;
		this.appId = appId;
		this.channelId = channelId;
		this.adSpaceId = adSpaceId;
		this.width = width;
		this.height = height;
		// The single interaction type requested; it is sent to AdManager as a one-element list.
		this.interactionType = type;
		this.bannerAdResult = bannerAdResult;
		// init adManager
		mAdManager = AdManager.getInstance(context);
		initViews();
	}

	private void initViews()
	{
		/* inflate layout looked up by name */
		LayoutInflater mLayoutInflater = ((Activity) mContext).getLayoutInflater();
		// Resources are found by name at runtime, so the host app must contain
		// alnedex_banner_view_layout and the ids below; getIdentifier returns 0 for a missing
		// name.
		int mLayoutId = getResources().getIdentifier("alnedex_banner_view_layout", "layout",
				mContext.getPackageName());
		// Inflating with this view as root attaches the layout's children under BannerAdView.
		mLayoutInflater.inflate(mLayoutId, this);

		mBannerAdLayout = (RelativeLayout) findViewById(getResources().getIdentifier("rl_banner_ad",
				"id", mContext.getPackageName()));
		mBackground = (ImageView) findViewById(getResources().getIdentifier("iv_bg", "id",
				mContext.getPackageName()));
		mIcon = (ImageView) findViewById(getResources().getIdentifier("iv_icon", "id",
				mContext.getPackageName()));
		mTitle = (TextView) findViewById(getResources().getIdentifier("tv_title", "id",
				mContext.getPackageName()));
		mDec = (TextView) findViewById(getResources().getIdentifier("tv_dec", "id",
				mContext.getPackageName()));
		// Cast to Button, so down_load_banner must be a Button in the layout even though the field
		// type is TextView.
		mButton = (Button) findViewById(getResources().getIdentifier("down_load_banner", "id",
				mContext.getPackageName()));
		// Runs before any layout pass, so the logged sizes are normally 0.
		LogTools.showLogR("mBackground.getWidth() = " + mBackground.getWidth()
				+ ", mBackground.getHeight() = " + mBackground.getHeight());
		
		callback = new DownloadCallback<com.alnedex.adse.model.adstyle.BannerAd>()
		{
			@Override
			public void onSuccess(com.alnedex.adse.model.adstyle.BannerAd t)
			{
				// The ad is stored before either message is sent, so the handler reads this ad.
				mBannerAd = t;
				if (mBannerAd.getBanner_id() == null)
				{
					Message message = new Message();
					message.what = DOWNLOAD_AD_EMPTY;
					mHandler.sendMessage(message);
				}
				else
				{
					// Made visible before any image loads; a later draw failure hides it again.
					BannerAdView.this.setVisibility(View.VISIBLE);
					Message message = new Message();
					message.what = DOWNLOAD_IMG_URL_SECCEED;
					mHandler.sendMessage(message);
				}

			}

			@Override
			public void onFailure(String strMsg)
			{
				LogTools.showLogR("拉取Banner广告失败！");
				// A failed request hides the view and reports failure directly, without going
				// through mHandler.
				BannerAdView.this.setVisibility(View.GONE);
				if (bannerAdResult != null)
				{
					bannerAdResult.onFailure();
				}
				LogTools.showLogR(strMsg);
			}
		};
		
		// The answer arrives through callback above, either onSuccess with an ad or onFailure with
		// a message.
		mAdManager.getBannerAd(callback, bid, appId, channelId, adSpaceId,
				java.util.Collections.singletonList(interactionType), width, height);
		
	}

	/**
	 * Draws an image ad: the image goes into the background, and success and the show event are
	 * reported only once Picasso has loaded it.
	 */
	private void picassoDrawImage(String imgUrl)
	{
		adShowCallback = new com.squareup.picasso.Callback()
		{
			@Override
			public void onSuccess()
			{
				LogTools.showLogR("图片渲染成功");
				// Success and the show report wait for the image load, so a banner whose image
				// fails is never counted as shown.
				BannerAdView.this.setVisibility(View.VISIBLE);

				if (bannerAdResult != null)
				{
					bannerAdResult.onSuccess();
				}
				// update adshow
				mAdManager.updateAdAction(ACTION.ACTION_SHOW, mBannerAd.getShow_url());
				LogTools.showLogR("曝光上传成功");
			}

			@Override
			public void onError()
			{
				LogTools.showLogR("图片渲染失败");
				// A failed image hides both the inner layout and this view.
				mBannerAdLayout.setVisibility(View.GONE);
				BannerAdView.this.setVisibility(View.GONE);
				if (bannerAdResult != null)
				{
					bannerAdResult.onFailure();
				}

			}
		};

		// resize takes the requested width and height in pixels, so the bitmap is scaled to
		// exactly those bounds, e.g. 640 by 100.
		Picasso.with(getContext()).load(imgUrl).resize(width, height).into(mBackground, adShowCallback);

		mBannerAdLayout.invalidate();

		// Reads mBannerAd at click time, so it acts on the ad received most recently.
		mBannerAdLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Type 2 opens jump_link: open_type 1 shows it in a full-screen dialog holding a
				// WebView, and open_type 2 or any other value sends an ACTION_VIEW intent; the
				// click is reported afterwards.
				if (mBannerAd.getInteraction_type() == 2)
				{
					// 打开跳转链接当前为：1:打开内部webview，2:打开外部浏览器
					if (2 == mBannerAd.getOpen_type())
					{
						Uri uri = Uri.parse(mBannerAd.getJump_link());
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(it);
					}
					else if (1 == mBannerAd.getOpen_type())
					{
						WebView webview = new WebView(mContext);
						// Setting a plain WebViewClient makes links load inside this WebView
						// instead of being handed to another app.
						WebViewClient client = new WebViewClient();
						webview.setWebViewClient(client);
						webview.getSettings().setJavaScriptEnabled(true);
						webview.requestFocus();
						webview.setVerticalScrollBarEnabled(false);
						webview.loadUrl(mBannerAd.getJump_link());
						Dialog webDialog = new Dialog(mContext,
								android.R.style.Theme_Black_NoTitleBar_Fullscreen);
						webDialog.setContentView(webview);
						webDialog.show();
					}
					else
					{
						Uri uri = Uri.parse(mBannerAd.getJump_link());
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(it);
					}

					// 广告被点击后，上传广告点击统计信息
					LogTools.showLogR("上传点击信息");

					mAdManager.updateAdAction(ACTION.ACTION_CLICK, mBannerAd.getClick_url());

					LogTools.showLogR("点击上传成功");
				}
				else if (mBannerAd.getInteraction_type() == 3)
				{
					// Type 3 checks whether the app is installed or downloaded and then opens,
					// installs or downloads it.
					appState = checkAppState(mBannerAd.getPackageName(),
							mBannerAd.getJump_link());

					actionByAppState(appState);
				}
				else if (mBannerAd.getInteraction_type() == 4)
				{
					// Types 4 to 6 report the click inside the helper they call.
					makePhoneCall(mBannerAd.getPhone_Num());
				}
				else if (mBannerAd.getInteraction_type() == 5)
				{
					doSendSMSTo(mBannerAd.getPhone_Num(), mBannerAd.getSMS_or_EMail_Msg());
				}
				else if (mBannerAd.getInteraction_type() == 6)
				{
					doSendEMailTo(mBannerAd.getEMail_Num(), mBannerAd.getSMS_or_EMail_Msg());
				}

			}
		});

	}

	/**
	 * Draws a download-style ad from an optional logo, image, title and description; parts that
	 * are null are hidden or skipped, and the button is always shown.
	 */
	private void picassoDrawWidget(final com.alnedex.adse.model.adstyle.BannerAd bannerAd)
	{
		adShowCallback = new com.squareup.picasso.Callback()
		{
			@Override
			public void onSuccess()
			{
				LogTools.showLogR("下载类icon渲染成功");
						mIcon.setVisibility(View.VISIBLE);
						iconSecceed = true;
			}

			@Override
			public void onError()
			{
				LogTools.showLogR("下载类icon渲染失败");

				mIcon.setVisibility(View.GONE);
			}
		};

		adBgCallback = new com.squareup.picasso.Callback()
		{
			@Override
			public void onSuccess()
			{
				LogTools.showLogR("下载类bg渲染成功");
						mBackground.setVisibility(View.VISIBLE);
						bgSecceed = true;
			}

			@Override
			public void onError()
			{
				LogTools.showLogR("下载类bg渲染失败");
			}
		};

		// Only null counts as absent here, so an empty logo string is still passed to Picasso.
		if (bannerAd.getLogo() != null )
		{
			Picasso.with(getContext()).load(bannerAd.getLogo()).into(mIcon, adShowCallback);
		}
		else
		{
			mIcon.setVisibility(View.GONE);
			LogTools.showLogR("下载类无bg");
		}

		if (bannerAd.getImg() != null)
		{
			Picasso.with(getContext()).load(bannerAd.getImg()).resize(width, height).into(mBackground,adBgCallback);
		}
		else
		{
			LogTools.showLogR("下载类无bg");
		}

		if (bannerAd.getTitle() != null)
		{
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(bannerAd.getTitle());
			titleSecceed = true;
		}
		else
		{
			mTitle.setVisibility(View.GONE);
			LogTools.showLogR("下载类无title");
		}

		if (bannerAd.getDesc() != null)
		{
			mDec.setVisibility(View.VISIBLE);
			mDec.setText(bannerAd.getDesc());
			decSecceed = true;
		}
		else
		{
			mDec.setVisibility(View.GONE);
			LogTools.showLogR("下载类无Dec");
		}

		mButton.setVisibility(View.VISIBLE);

		mBannerAdLayout.invalidate();
		// 所有元素都未展示成功则隐藏广告
		if (bannerAd.getLogo() == null && bannerAd.getImg() == null && !titleSecceed && !decSecceed)
		{
			LogTools.showLogR("下载类广告控件曝光上传失败");

			mBannerAdLayout.setVisibility(View.GONE);
			BannerAdView.this.setVisibility(View.GONE);
			if (bannerAdResult != null)
			{
				bannerAdResult.onFailure();
			}

			invalidate();
		}
		else
		{
			// 展示上传
			mAdManager.updateAdAction(ACTION.ACTION_SHOW, mBannerAd.getShow_url());

			// Reached when at least one part is present; the show event above is sent without
			// waiting for the image callbacks.
			BannerAdView.this.setVisibility(View.VISIBLE);
			if (bannerAdResult != null)
			{
				bannerAdResult.onSuccess();
			}
			LogTools.showLogR("下载类广告控件曝光上传成功");
		}

		// Same dispatch as in picassoDrawImage; setting it again replaces any earlier listener on
		// the layout.
		mBannerAdLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mBannerAd.getInteraction_type() == 2)
				{
					// 打开跳转链接当前为：1:打开内部webview，2:打开外部浏览器
					if (2 == mBannerAd.getOpen_type())
					{
						Uri uri = Uri.parse(mBannerAd.getJump_link());
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(it);
					}
					else if (1 == mBannerAd.getOpen_type())
					{
						WebView webview = new WebView(mContext);
						WebViewClient client = new WebViewClient();
						webview.setWebViewClient(client);
						webview.getSettings().setJavaScriptEnabled(true);
						webview.requestFocus();
						webview.setVerticalScrollBarEnabled(false);
						webview.loadUrl(mBannerAd.getJump_link());
						Dialog webDialog = new Dialog(mContext,
								android.R.style.Theme_Black_NoTitleBar_Fullscreen);
						webDialog.setContentView(webview);
						webDialog.show();
					}
					else
					{
						Uri uri = Uri.parse(mBannerAd.getJump_link());
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(it);
					}

					LogTools.showLogR("下载类icon上传点击信息");
					mAdManager.updateAdAction(ACTION.ACTION_CLICK, mBannerAd.getClick_url());

					LogTools.showLogR("下载类icon点击上传成功");
				}
				else if (mBannerAd.getInteraction_type() == 3)
				{
					appState = checkAppState(mBannerAd.getPackageName(),
							mBannerAd.getJump_link());

					actionByAppState(appState);
				}
				else if (mBannerAd.getInteraction_type() == 4)
				{
					makePhoneCall(mBannerAd.getPhone_Num());
				}
				else if (mBannerAd.getInteraction_type() == 5)
				{
					doSendSMSTo(mBannerAd.getPhone_Num(), mBannerAd.getSMS_or_EMail_Msg());
				}
				else if (mBannerAd.getInteraction_type() == 6)
				{
					doSendEMailTo(mBannerAd.getEMail_Num(), mBannerAd.getSMS_or_EMail_Msg());
				}

			}
		});

	}

	/**
	 * Checks in order: installed if any installed package has packageName; else downloaded if the
	 * file named by getFileNameFromUrl(cpApk) exists in the appCache folder of the disk cache;
	 * else not downloaded. An empty package name gives NOT_DOWNLOADED without looking at files.
	 */
	private AppState checkAppState(String packageName, String cpApk)
	{
		if (!StringUtils.isEmpty(packageName))
		{
			// Flags 0 return basic info only; the list is scanned linearly for an exact package
			// name match.
			List<PackageInfo> packageInfos = mContext.getPackageManager()
					.getInstalledPackages(0);

			for (PackageInfo packageInfo : packageInfos)
			{
				// 检查该App是否安装
				if (packageName.equals(packageInfo.packageName))
				{
					return AppState.HAS_INSTALL;
				}
			}

			// 检查App是否下载完成
			String appName = StringUtils.getFileNameFromUrl(cpApk);
			// This path must match the one installApk builds, or a downloaded APK would not be
			// found.
			String savePathOld = SDCardUtils.getDiskCacheDir(mContext, "appCache" + File.separator)
					+ appName;
			File file = new File(savePathOld);
			if (file.exists())
			{
				return AppState.FINISH_DOWNLOAD;
			}
			else
			{
				return AppState.NOT_DOWNLOADED;
			}
		}
		else
		{
			return AppState.NOT_DOWNLOADED;
		}
	}

	/**
	 * NOT_DOWNLOADED starts DownloadService and reports the download if a network is available,
	 * otherwise it only shows a toast. FINISH_DOWNLOAD launches the installer and reports the
	 * install. HAS_INSTALL launches the app and reports the open.
	 */
	private void actionByAppState(AppState appState)
	{
		if (appState == AppState.NOT_DOWNLOADED)
		{
			if (NetWorkUtil.isNetworkAvailable(mContext))
			{
				Toast.makeText(mContext, "正在下载中...", 200).show();

				// app 下载
				startDownload(mBannerAd.getNotice_id(), mBannerAd.getPackageName(),
						mBannerAd.getJump_link());
				if (mAdManager != null)
				{
					mAdManager.updateAdAction(AdManager.ACTION.ACTION_DOWNLOAD_APP,
							mBannerAd.getDownload_url());
				}
			}
			else
			{
				Toast.makeText(mContext, "网络异常，请上拉重试", 200).show();
			}
		}
		else if (appState == AppState.FINISH_DOWNLOAD)
		{
			// 安装
			installApk(mBannerAd.getJump_link(), mContext);
			if (mAdManager != null)
			{
				mAdManager.updateAdAction(AdManager.ACTION.ACTION_INSTALL_APP,
						mBannerAd.getInstall_url());
			}
		}
		else if (appState == AppState.HAS_INSTALL)
		{
			// 打开
			startAppActivity(mBannerAd.getPackageName(), "");
			// The empty class name passed above makes startAppActivity launch the package's
			// launcher activity.
			if (mAdManager != null)
			{
				mAdManager.updateAdAction(AdManager.ACTION.ACTION_OPEN_APP,
						mBannerAd.getOpen_url());
			}
		}
	}

	/**
	 * Finds the first launcher activity whose package matches case-insensitively; if none matches,
	 * nothing starts. With a class name it starts that component and passes jump_link as the url
	 * extra; otherwise it points the MAIN/LAUNCHER intent at the activity it found.
	 */
	private void startAppActivity(String packageName, String className)
	{
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> apps = mContext.getPackageManager().queryIntentActivities(intent,
				PackageManager.GET_ACTIVITIES);
		ResolveInfo ri = null;

		int size = apps.size();
		for (int i = 0; i < size; i++)
		{
			if (apps.get(i).activityInfo.packageName.equalsIgnoreCase(packageName))
			{
				ri = apps.get(i);
				break;
			}
		}

		if (ri != null)
		{
			if (StringUtils.isNotEmpty(className))
			{
				LogTools.showLog("wf", "广告包名：" + packageName + "  act名:" + className);
				LogTools.showLog("wf", "广告linkUrl："+mBannerAd.getJump_link());

				Intent i = new Intent();
				i.setComponent(new ComponentName(packageName, className));
				i.putExtra("url", mBannerAd.getJump_link());
				mContext.startActivity(i);
			}
			else
			{
				intent.setComponent(new ComponentName(ri.activityInfo.packageName,
						ri.activityInfo.name));
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Rebuilds the cached APK path from the URL the same way checkAppState does and hands it to
	 * the package installer as a file Uri; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
	 * start it.
	 */
	private void installApk(String apkUrl, Context context)
	{
		String appName = StringUtils.getFileNameFromUrl(apkUrl);
		String savePathOld = SDCardUtils.getDiskCacheDir(context, "appCache" + File.separator)
				+ appName;
		Intent install = new Intent();
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setAction(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(new File(savePathOld)),
				"application/vnd.android.package-archive");

		mContext.startActivity(install);
	}

	/**
	 * Sends task code 4, the APK URL, the package name under the appName key and the notice id to
	 * DownloadService as intent extras.
	 */
	private void startDownload(String id, String appName, String cpApk)
	{
		Intent intent = new Intent(mContext, DownloadService.class);
		intent.putExtra("download_task", 4);
		intent.putExtra("hardAdUrl", cpApk);
		intent.putExtra("appName", appName);
		intent.putExtra("id", id);
		mContext.startService(intent);
	}

	/**
	 * Reports the click first, then opens the dialer with the number filled in; ACTION_DIAL does
	 * not place the call itself.
	 */
	private void makePhoneCall(String phoneNum)
	{
		if (mAdManager != null)
		{
			mAdManager.updateAdAction(ACTION.ACTION_CLICK, mBannerAd.getClick_url());
		}
		LogTools.showLog("wf", " makePhoneCall num:" + phoneNum);
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
		mContext.startActivity(intent);
	}

	/**
	 * The click is reported in every case, but the SMS screen opens only if isGlobalPhoneNumber
	 * accepts the number; a null, empty or letter-bearing number does nothing more.
	 */
	public void doSendSMSTo(String phoneNumber, String message)
	{
		if (mAdManager != null)
		{
			mAdManager.updateAdAction(ACTION.ACTION_CLICK, mBannerAd.getClick_url());
		}
		if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber))
		{
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
			intent.putExtra("sms_body", message);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Reports the click, then builds a mailto Uri from the address as given and puts the message
	 * in EXTRA_TEXT.
	 */
	public void doSendEMailTo(String mailUrl, String message)
	{
		if (mAdManager != null)
		{
			mAdManager.updateAdAction(ACTION.ACTION_CLICK, mBannerAd.getClick_url());
		}
		Intent data = new Intent(Intent.ACTION_SENDTO);
		data.setData(Uri.parse("mailto:" + mailUrl));
		data.putExtra(Intent.EXTRA_TEXT, message);
		mContext.startActivity(data);
	}

	/**
	 * Releases AdManager when the view leaves the window; any exception from release is caught and
	 * ignored so detaching goes on.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		try
		{
			if (mAdManager != null)
			{
				mAdManager.release();
			}
		}catch (Exception e){}
		LogTools.showLogR("BannerAdView, onDetachedFromWindow()");
	}

}
