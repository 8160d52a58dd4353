/*
 * A horizontal ad card shown at the bottom of a news detail page, in one of three kinds: app
 * download, phone call or link. Each constructor fills the ad fields and then calls init, which
 * inflates the layout, sets the fixed texts and width, and paints the card through chageUi. A tap
 * on the card goes to onClick, which dispatches on type to the download, install, open, dial or
 * web action and reports it to piflowInfoManager when one is set. For download ads, appState is
 * kept in step with the device by checkAppState, which checkAdState re-runs so the icon and label
 * follow installs made elsewhere.
 */
package com.alnedex.newpiflow.widget.newsdetail;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.newpiflow.activity.WebActivity;
import com.alnedex.newpiflow.biz.AdsActionBiz.AppState;
import com.alnedex.newpiflow.biz.SkinBiz;
import com.alnedex.adse.service.DownloadService;
import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.articleDetail.ArticlePage;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.multimedia.Avb;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.utils.TextViewTools;

import java.io.File;
import java.util.List;

public class DetailBottomAd extends RelativeLayout implements View.OnClickListener {

	/**
	 * Values of type; they choose the icon, the label and which action a tap runs.
	 */
	public static final int APPDOWNLOAD = 0;
	public static final int PHONECALL = 1;
	public static final int OPENLINK = 2;
	private View thisView;
	private RelativeLayout layout;
	private TextView nameTv; // 广告标题
	private TextView titleTv; // 提示标题
	private TextView iconTv; // icon文字说明
	private ImageView iconIv; // icon点击图片
	private Context mContext;
	private String cpApk;
	private String className;
	private String pkName;
	private String appName;
	private String linkUrl;
	private String phoneNum;
	private String name;
	private String infoId;
	private String adid;

	/**
	 * Appended to infoId to build the download notification id in startDownload.
	 */
	private int position;
	private int adCount;

	/**
	 * Minimum installed versionCode that counts as installed; an older installed version is
	 * treated as not installed.
	 */
	private int vCode;
	private boolean manyAd;
	/**
	 * Current install state of the advertised app; drives both the download icon and the tap
	 * action, and stays null when the card is built by the link or phone constructor.
	 */
	private AppState appState;
	private int type;
	private NoNetCallBack noNetCallBack;

	private PiflowInfoManager piflowInfoManager;

	public int getType() {
		return type;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setPiflowInfoManager(PiflowInfoManager piflowInfoManager) {
		this.piflowInfoManager = piflowInfoManager;
	}

	/**
	 * Download ad whose state is given by the caller and is not checked against the device.
	 */
	public DetailBottomAd(Context context, int type, boolean isSetMargin,
			String cpname, String cpmemo, AppState appState, String id,
			String adId, String cpApk, String className, String pkName,
			boolean manyAd) {
		super(context);
		this.infoId = id;
		this.appName = cpname;
		this.cpApk = cpApk;
		this.className = className;
		this.pkName = pkName;
		this.adid = adId;
		this.appState = appState;
		init(context, type, isSetMargin, cpname, cpmemo, "", "", manyAd);
	}

	// 由Avb数据构造，并检查应用的安装状态
	public DetailBottomAd(Context context, int type, boolean isSetMargin,
			String id, boolean manyAd, Avb avb) {
		super(context);
		this.infoId = id;
		this.appName = avb.getCpname();
		this.cpApk = avb.getCpapk();
		this.className = avb.getCpclass();
		this.pkName = avb.getCppackage();
		this.adid = avb.getAdid();
        this.vCode=avb.getvCode();
		// Must run before init, because init ends with chageUi, which reads appState to pick the
		// icon.
		this.appState = checkAppState(context, pkName, cpApk,vCode);
		LogTools.showLog("wf", " 初始化 Avb appState :"+appState);
		init(context, type, isSetMargin, appName, avb.getCpmemo(), "", "", manyAd);
	}

	/**
	 * The url argument is read as a phone number for PHONECALL and as a web address for OPENLINK;
	 * any other type skips init, so the layout is never inflated.
	 */
	public DetailBottomAd(Context context, int type, boolean isSetMargin,
			String cpname, String cpmemo, String url, String id, String adId,
			boolean manyAd) {
		super(context);
		this.infoId = id;
		this.adid = adId;
		if (type == PHONECALL) {
			init(context, type, isSetMargin, cpname, cpmemo, "", url, manyAd);
		} else if (type == OPENLINK) {
			init(context, type, isSetMargin, cpname, cpmemo, url, "", manyAd);
		}
	}

	private void init(Context context, int type, boolean isSetMargin,
			String cpname, String cpmemo, String url, String phone,
			boolean manyAd) {
		mContext = context;
		this.type = type;
		name = cpname;
		linkUrl = url;
		phoneNum = phone;
		// Inflating with this as the root attaches the layout to this view, so thisView is this
		// card itself.
		thisView = LayoutInflater.from(context).inflate(
				R.layout.detail_bottom_ad, this);
		layout = (RelativeLayout) thisView
				.findViewById(R.id.detail_bottom_ad_layout);
		titleTv = (TextView) thisView.findViewById(R.id.detail_bottom_ad_title);
		nameTv = (TextView) thisView.findViewById(R.id.detail_bottom_ad_name);
		iconTv = (TextView) thisView.findViewById(R.id.detail_bottom_ad_type);
		TextViewTools.setTextViewSizeByComplexUnitPx(context, titleTv,
				14.0F);
		TextViewTools.setTextViewSizeByComplexUnitPx(context, nameTv,
				12.0F);
		TextViewTools.setTextViewSizeByComplexUnitPx(context, iconTv,
				8.0F);
		iconIv = (ImageView) thisView.findViewById(R.id.detail_bottom_ad_icon);
		layout.setOnClickListener(this);
		// The cpmemo text becomes the title line; the name line is set here only for phone and
		// link ads, while download ads get it later from chageUi.
		titleTv.setText(cpmemo);

		switch (type) {
		case APPDOWNLOAD:
			iconIv.setImageResource(R.drawable.icon_download_detail_bottom_ad_day);
			break;

		case PHONECALL:
			iconIv.setImageResource(R.drawable.icon_phone_detail_bottom_ad_day);
			nameTv.setText(getResources().getString(
					R.string.detail_bottom_ad_phone_call)
					+ cpname);
			break;

		case OPENLINK:
			iconIv.setImageResource(R.drawable.icon_link_detail_bottom_ad_day);
			nameTv.setText(getResources().getString(
					R.string.detail_bottom_ad_link_open)
					+ cpname);
			break;

		default:
			break;
		}

		LogTools.showLog("wf", " DetailBottomAd type:"+type+" adid:"+adid);
		// Width rule: a card with a left margin, or one of several cards, takes three quarters of
		// the screen, so with a device width of 1080 it is 810 px. A single card fills the width
		// minus a 14.6 dp inset on each side; if that inset converts to 44 px, it is 1080 - 88 =
		// 992 px.
		if (isSetMargin) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					DeviceConfig.getDeviceWidth() * 3 / 4, LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(DensityUtils.dp2px(context, 10), 0, 0, 0);
			setLayoutParams(layoutParams);

		} else {
			LinearLayout.LayoutParams layoutParams = null;
			if (manyAd) {
				layoutParams = new LinearLayout.LayoutParams(
						DeviceConfig.getDeviceWidth() * 3 / 4,
						LayoutParams.MATCH_PARENT);
			} else {
				layoutParams = new LinearLayout.LayoutParams(
						DeviceConfig.getDeviceWidth()
								- DensityUtils.dp2px(context, (float) 14.6) * 2,
						LayoutParams.MATCH_PARENT);
			}
			setLayoutParams(layoutParams);
		}
		// Uses the shared ArticlePage.theme, so a new card matches the page's current day or night
		// look.
		chageUi(appState, ArticlePage.theme);
	}

	/**
	 * Resolves the state in order: an empty package name gives NOT_DOWNLOADED; an installed
	 * package with a versionCode at or above vCode gives HAS_INSTALL; otherwise an apk already
	 * present in the appCache folder gives FINISH_DOWNLOAD, else NOT_DOWNLOADED. For example,
	 * installed version 3 with vCode 5 falls through to the file check.
	 */
	private AppState checkAppState(Context context, String packageName,
			String cpapk,int vCode) {
		LogTools.showLog("wf", " checkAppState Avb packageName :"+packageName+" cpapk:"+cpapk+" appName:"+appName+" vCode:"+vCode);
		if (StringUtils.isEmpty(packageName)) {
			return AppState.NOT_DOWNLOADED;
		}
		List<PackageInfo> infoList = context.getPackageManager()
				.getInstalledPackages(0);
		for (PackageInfo pi : infoList) {
			if (packageName.equals(pi.packageName)) {
				if (pi.versionCode>=vCode) {
					return AppState.HAS_INSTALL;
				}
			}
		}
		// The file name comes from the apk URL, so this path matches the one installApk opens.
		String appName = StringUtils.getFileNameFromUrl(cpapk);
		String savePathOld = SDCardUtils.getDiskCacheDir(context, "appCache"
				+ File.separator)
				+ appName;
		LogTools.showLog("wf", " checkAppState appName :"+appName+" savePathOld："+savePathOld);
		File file = new File(savePathOld);
		if (file.exists()) {
			return AppState.FINISH_DOWNLOAD;
		} else {
			LogTools.showLog("wf", " checkAppState file.exists() :"+file.exists());
			return AppState.NOT_DOWNLOADED;
		}
	}
	
	
	/**
	 * Re-checks the device and repaints. The install-complete event is sent only on a move from
	 * NOT_DOWNLOADED or FINISH_DOWNLOAD to HAS_INSTALL, so a card that was already installed does
	 * not report it again.
	 */
	public void checkAdState(int theme){
		boolean isInstallApp = false;
		boolean isUpdatePiflow =false;
		if (appState == AppState.NOT_DOWNLOADED || appState == AppState.FINISH_DOWNLOAD) {
			isInstallApp = true;
		}
		appState = checkAppState(mContext, pkName, cpApk,vCode);
		if (appState == AppState.HAS_INSTALL && isInstallApp ) {
			isUpdatePiflow = true;
		}
		
		if (isUpdatePiflow) {
			piflowInfoManager.clickAd(infoId,null, PiflowInfoManager.PAGE.PAGE_B,
					PiflowInfoManager.ACTION.ACTION_INSTALL_APP_COMPLETE, PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_SCROLL_AD);
		}
		
		chageUi(appState, theme);
	}

	/**
	 * Theme 0 is the day palette, partly taken from SkinBiz; any other value gives the night
	 * palette. Then the icon and label are picked by type and, for download ads, by appState. A
	 * state that matches no branch leaves the download icon from init untouched.
	 */
	private void chageUi(AppState appState, int theme) {
		if (theme == 0) {
			layout.setBackgroundColor(Color.parseColor("#f5f5f5"));
			titleTv.setTextColor(SkinBiz.getInstance(getContext().getApplicationContext()).detail_bottom_ad_title_color_res);
			nameTv.setTextColor(SkinBiz.getInstance(getContext().getApplicationContext()).detail_bottom_ad_name_color_res);
			iconTv.setTextColor(Color.parseColor("#62b1d1"));
		} else {
			layout.setBackgroundColor(Color.parseColor("#2b2b2b"));
			titleTv.setTextColor(Color.parseColor("#e3e3e3"));
			nameTv.setTextColor(Color.parseColor("#999999"));
			iconTv.setTextColor(Color.parseColor("#71cbff"));
		}

		switch (type) {
		case APPDOWNLOAD:
			if (appState == AppState.NOT_DOWNLOADED) {
				nameTv.setText(name);
				if (theme == 0) {
					iconIv.setImageResource(R.drawable.icon_download_detail_bottom_ad_day);
					iconTv.setText(R.string.detail_bottom_ad_icon_text_download_app);
				} else {
					iconIv.setImageResource(R.drawable.icon_download_detail_bottom_ad_night);
					iconTv.setText(R.string.detail_bottom_ad_icon_text_download_app);
				}

			} else if (appState == AppState.FINISH_DOWNLOAD) {
				nameTv.setText(name);
				if (theme == 0) {
					iconIv.setImageResource(R.drawable.icon_setup_ad_day);
					iconTv.setText(R.string.detail_bottom_ad_icon_text_install_app);
				} else {
					iconIv.setImageResource(R.drawable.icon_setup_ad_night);
					iconTv.setText(R.string.detail_bottom_ad_icon_text_install_app);
				}

			} else if (appState == AppState.HAS_INSTALL) {
				nameTv.setText(name);
				if (theme == 0) {
					iconIv.setImageResource(R.drawable.icon_open_ad_day);
					iconTv.setText(R.string.detail_bottom_ad_icon_text_open_app);
				} else {
					iconIv.setImageResource(R.drawable.icon_open_ad_night);
					iconTv.setText(R.string.detail_bottom_ad_icon_text_open_app);
				}
			}
			
			
			break;

		case PHONECALL:
			if (theme == 0) {
				iconIv.setImageResource(R.drawable.icon_phone_detail_bottom_ad_day);
				iconTv.setText(R.string.detail_bottom_ad_icon_text_phone_call);
			} else {
				iconIv.setImageResource(R.drawable.icon_phone_detail_bottom_ad_night);
				iconTv.setText(R.string.detail_bottom_ad_icon_text_phone_call);
			}
			break;

		case OPENLINK:
			if (theme == 0) {
				iconIv.setImageResource(R.drawable.icon_link_detail_bottom_ad_day);
				iconTv.setText(R.string.detail_bottom_ad_icon_text_link_open);
			} else {
				iconIv.setImageResource(R.drawable.icon_link_detail_bottom_ad_night);
				iconTv.setText(R.string.detail_bottom_ad_icon_text_link_open);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * NOT_DOWNLOADED starts the download service only when the network is up and tells
	 * noNetCallBack either way. FINISH_DOWNLOAD opens the cached apk, and HAS_INSTALL launches the
	 * app; each action is reported to piflowInfoManager when it is set.
	 */
	private void actionByAppState(AppState appState) {
		if (appState == AppState.NOT_DOWNLOADED) {
			if (NetWorkUtil.isNetworkAvailable(mContext)) {
				ToastTools.showToast(getContext(), R.string.detail_ad_loding);
				startDownload(infoId, position, appName, cpApk);
				if (piflowInfoManager != null) {
					piflowInfoManager.clickAd(infoId,adid, PiflowInfoManager.PAGE.PAGE_B,
							PiflowInfoManager.ACTION.ACTION_DOWNLOAD_APP,
							PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_SCROLL_AD);
				}
				if (noNetCallBack != null) {
					noNetCallBack.onHasNetCallBack();
				}
			} else {
				ToastTools.showToast(mContext, R.string.load_net_error);
				if (noNetCallBack != null) {
				noNetCallBack.onNoNetCallBack();
				}
			}

		} else if (appState == AppState.FINISH_DOWNLOAD) {
			installApk(cpApk, mContext);

			if (piflowInfoManager != null) {
				piflowInfoManager.clickAd(infoId,adid, PiflowInfoManager.PAGE.PAGE_B,
						PiflowInfoManager.ACTION.ACTION_INSTALL_APP, PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_SCROLL_AD);
			}

		} else if (appState == AppState.HAS_INSTALL) {
			startAppActivity(pkName, className);

			if (piflowInfoManager != null) {
				piflowInfoManager.clickAd(infoId,adid, PiflowInfoManager.PAGE.PAGE_B,
						PiflowInfoManager.ACTION.ACTION_OPEN_APP, PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_SCROLL_AD);
			}

		}
	}

	/**
	 * 启动应用程序main activity
	 *
	 * @param packageName
	 *            包名
	 * @param className
	 *            activity名称，不为空时直接启动该activity
	 */
	private void startAppActivity(String packageName, String className) {
		// Lists every launcher activity and takes the first whose package matches
		// case-insensitively. If none matches, the method does nothing, so an app with no launcher
		// entry is not opened.
		Intent localIntent = new Intent(Intent.ACTION_MAIN, null);
		localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager pm = mContext.getPackageManager();
		List<ResolveInfo> apps = pm.queryIntentActivities(localIntent, 1);
		int size = apps.size();
		ResolveInfo ri = null;
		for (int i = 0; i < size; i++) {
			if (apps.get(i).activityInfo.packageName
					.equalsIgnoreCase(packageName)) {
				ri = apps.get(i);
				break;
			}
		}
		if (ri != null) {
			if (StringUtils.isNotEmpty(className)) {
				LogTools.showLog("wf", "广告包名：" + packageName + "  act名:"
						+ className);
				LogTools.showLog("wf", "广告linkUrl：" + linkUrl);
				// An explicit class name wins over the launcher entry, and linkUrl is passed as
				// the "url" extra; for download ads init has set linkUrl to an empty string.
				Intent i = new Intent();
				i.setComponent(new ComponentName(packageName, className));
				i.putExtra("url", this.linkUrl);
				mContext.startActivity(i);
			} else {
				localIntent.setComponent(new ComponentName(
						ri.activityInfo.packageName, ri.activityInfo.name));
				mContext.startActivity(localIntent);
			}
		}
	}
	
	private void installApk(String hardAdUrl, Context context) {
		String appName = StringUtils.getFileNameFromUrl(hardAdUrl);
		String savePath = SDCardUtils.getDiskCacheDir(context, "appCache"
				+ File.separator)
				+ appName;
		Intent install = new Intent();
		// Needed because mContext may not be an Activity, and starting an activity from a
		// non-Activity context requires a new task.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setAction(android.content.Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(new File(savePath)),
				"application/vnd.android.package-archive");
		mContext.startActivity(install);
	}

	/**
	 * 开启下载服务
	 */
	private void startDownload(String id, int postion, String appName,
			String cpApk) {
		Intent startIntent = new Intent(mContext, DownloadService.class);
		startIntent.putExtra("download_task", 4);
		startIntent.putExtra("hardAdUrl", cpApk);
		startIntent.putExtra("appName", appName);
		startIntent.putExtra("id", id);
		// This is string concatenation, not a sum: id "123" at position 5 gives "1235", so the
		// same ad at different positions gets separate notifications.
		startIntent.putExtra("notiId", id + postion);
		LogTools.showLog("wf", " notiId:" + id + postion);
		mContext.startService(startIntent);
	}

	private void makePhoneCall(String phoneNum) {
	    
	    if (piflowInfoManager!=null) {
	        piflowInfoManager.clickAd(infoId,adid, PiflowInfoManager.PAGE.PAGE_B,
			    PiflowInfoManager.ACTION.ACTION_CALL, PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_SCROLL_AD);
        }
		
		LogTools.showLog("wf", " makePhoneCall num:" + phoneNum);
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ phoneNum));
		mContext.startActivity(intent);
	}

	private void openLinkUrl(String linkUrl) {
		// Only addresses that pass httpJudge open in WebActivity; anything else just shows an
		// error toast.
		if (StringUtils.httpJudge(linkUrl)) {
			Intent it = new Intent(mContext, WebActivity.class);
			it.putExtra("web_url", linkUrl);
			it.putExtra("first", 2);
			it.putExtra("type", type);
			it.putExtra("id", infoId);
			it.putExtra("page", 2);
			it.putExtra("adid", adid);
			it.putExtra("KEY_ISADUPDATE", true);
			it.putExtra("adtype", 4);
			mContext.startActivity(it);
		} else {
			LogTools.showLog("wf", "originalUrl异常：" + linkUrl);
			ToastTools.showToast(mContext, R.string.detail_http_err);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the card layout has this listener, so the inner switches match one id, and the type
		// decides the action.
		switch (type) {
		case APPDOWNLOAD:
			switch (id) {
			case R.id.detail_bottom_ad_layout:
				actionByAppState(appState);
				break;

			}
			break;

		case PHONECALL:
			switch (id) {
			case R.id.detail_bottom_ad_layout:
				LogTools.showLog("wf", " click phone btn:" + phoneNum);
				makePhoneCall(phoneNum);
				break;

			}
			break;

		case OPENLINK:
			switch (id) {
			case R.id.detail_bottom_ad_layout:
				openLinkUrl(linkUrl);
				break;

			}
			break;

		}
	}

	/**
	 * Same three-quarter width as a multi-ad card, but with no margin.
	 */
	public void setWidthWhenCountBiggerThanOne() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				DeviceConfig.getDeviceWidth() * 3 / 4, LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
	}

	public interface NoNetCallBack {
		void onNoNetCallBack();
		
		void onHasNetCallBack();
	}

	public void setOnNoNetCallBack(NoNetCallBack noNetCallBack) {
		this.noNetCallBack = noNetCallBack;
	}

	/**
	 * Repaints with the current appState without re-checking the device; use checkAdState to
	 * refresh the state.
	 */
	public void setStyleSkin(int theme) {
		chageUi(appState, theme);
	}

	/**
	 * Detaches the icon drawable's callback and empties the layout; the card has no children
	 * afterwards and is not meant to be used again.
	 */
	public void release() {
		Drawable iconDrawable = iconIv.getDrawable();
		if (iconDrawable != null) {
			iconDrawable.setCallback(null);
			iconIv.setImageDrawable(null);
		}
		layout.removeAllViews();
		removeAllViews();
	}
}
