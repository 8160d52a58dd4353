/*
 * Builds the personal center screen: an account header with nickname and portrait, entries for
 * collections, comments and a server-driven activity page, and bottom buttons for feedback,
 * version check and about. init wires the views and starts the activity-info request, then
 * initAccount fills the header and subscribes four observers to the notification center, which
 * update the header on login, logout, portrait upload and nickname change; onDestroy unsubscribes
 * them under the same keys. Most navigation goes through a one-second debounce on the shared click
 * timestamp. The version check looks for an already cached installer signed like this app and
 * installs it, or else opens an update prompt.
 */
package com.alnedex.newpiflow.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.newpiflow.MainActivity;
import com.alnedex.newpiflow.PiFlowAplication;
import com.alnedex.newpiflow.biz.AdsActionBiz;
import com.alnedex.newpiflow.tools.OtherUtils;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.iv.PiImageView;
import com.alnedex.newpiflow.widget.main.PiScrollView;
import com.alnedex.newpiflow.widget.main.PiWindowView;
import com.alnedex.newpiflow.widget.main.PiflowView;
import com.alnedex.newpiflow.widget.other.SlidingLayout;
import com.alnedex.se.ActManager;
import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.event.NotificationCenter;
import com.alnedex.se.model.setting.VersionData;
import com.alnedex.se.model.user.User;
import com.alnedex.se.model.setting.ActivityInfo;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.tools.Tools;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.setting.UserAboutUsActivity;
import com.alnedex.xiaozhi.setting.UserFeedbackActivity;
import com.alnedex.xiaozhi.user.biz.ui.UserCommentActivity;
import com.alnedex.xiaozhi.user.info.ui.UserInfoActivity;
import com.alnedex.xiaozhi.user.info.ui.UserLoginActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImg;
	private TextView backTv;

	private RelativeLayout login;
	private PiImageView headImg;
	private TextView nameText;

	private View collectTv;
	private View commentTv;
	private View activityTv;
	private View activityLayout;
	private View feedLayout, versionLayout, aboutLayout;
	private ImageView feedImg, versionImg, aboutImg;
	private TextView feedText, versionText, aboutText;
	/**
	 * Time in milliseconds of the last accepted tap, shared by onClick, the activity-layout
	 * listener, goAbout, goVersionUp, goChangeTheme and openUserFeedback. It starts at 0, so the
	 * first tap always passes; a second tap 400 ms later gives a difference of 400, which is not
	 * over 1000, and is ignored.
	 */
	private long click;
	private Context mContext;

	private PiflowInfoManager pm;
	private PiAccountManager accountManager;
	private User user;
	private int theme;
	private Observer loginObserver;
	private Observer logoutObserver;
	private Observer upPortraitObserver;
	private Observer upUserinfoObserver;
	/**
	 * Stays null until the activity-info request succeeds, so goActivityWeb does nothing before
	 * then.
	 */
	private ActivityInfo ai = null;
	private int touchW;
	private int touchH;
	/**
	 * Last press position, recorded on ACTION_DOWN by the bottom-button touch listener.
	 */
	private int downX;
	private int downY;

	private String TAG = "PersonalCenterActivity";
	private boolean touchable = true;

	/**
	 * True while a version check is in flight; both callbacks reset it, and the version button
	 * shows a toast instead of starting a second check.
	 */
	private boolean isChecking;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ya_account_personal_center_main);

		// Created for its side effect on this activity; the result is not kept.
		new SlidingLayout(this);// 拖动父类
		init();
		((PiFlowAplication) getApplication()).addActToList(PersonalCenterActivity.this);
	}

	/***
	 * 初始化布局
	 */
	protected void init() {
		mContext = this;
		pm = new PiflowInfoManager(this);
		accountManager = PiAccountManager.newInstance(this);
		// A null user means not logged in; goLogin, goComment, goCollect and initAccount all
		// branch on this field, and the login and logout observers keep it current.
		user = accountManager.isLogin(this);
		
		
		backImg = (ImageView) findViewById(R.id.iv_back);
		backTv = (TextView) findViewById(R.id.tv_title);
		backTv.setText(getResources().getString(R.string.myaccount));
		login = (RelativeLayout) findViewById(R.id.personal_center_login);
		login.setOnClickListener(this);
		headImg = (PiImageView) findViewById(R.id.personal_center_head_portrait);
		headImg.setFourCorners(true);
		nameText = (TextView) findViewById(R.id.personal_center_name);

		collectTv = findViewById(R.id.personal_center_mycollection);
		commentTv = findViewById(R.id.personal_center_mycomment);
		activityTv = findViewById(R.id.personal_center_myactivity);
		activityLayout = findViewById(R.id.personal_center_myactivity_layout);
		// This listener replaces the activity's own onClick for the activity layout, so the
		// debounce here is the one that applies to it.
		activityLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - click > 1000) {
					click = System.currentTimeMillis();
					goActivityWeb();
				}
			}
		});

		feedLayout = findViewById(R.id.personal_center_bottom_feed);
		feedImg = (ImageView) feedLayout.findViewById(R.id.personal_center_bottom_feed_img);
		feedText = (TextView) feedLayout.findViewById(R.id.personal_center_bottom_feed_text);
		versionLayout = findViewById(R.id.personal_center_bottom_version);
		versionImg = (ImageView) versionLayout.findViewById(R.id.personal_center_bottom_version_img);
		versionText = (TextView) versionLayout.findViewById(R.id.personal_center_bottom_version_text);
		aboutLayout = findViewById(R.id.personal_center_bottom_about);
		aboutImg = (ImageView) aboutLayout.findViewById(R.id.personal_center_bottom_about_img);
		aboutText = (TextView) aboutLayout.findViewById(R.id.personal_center_bottom_about_text);
		// Setting a null click listener still makes these views clickable, so their default touch
		// handling consumes ACTION_DOWN and the touch listener below also receives ACTION_UP,
		// where the actual work is done.
		feedLayout.setOnClickListener(null);
		versionLayout.setOnClickListener(null);
		aboutLayout.setOnClickListener(null);
 
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ActManager.getInstance(PersonalCenterActivity.this).getActivity(new DownloadCallback<ActivityInfo>() {

			@Override
			public void onSuccess(ActivityInfo info) {
				if (info != null) {
					ai = info;
					// The layout is shown only for a response code of 200 with a positive hnum;
					// otherwise it keeps its layout-defined visibility, while ai is still stored.
					if (info.getCode() == 200 && info.getHnum() > 0) {
						activityLayout.setVisibility(View.VISIBLE);
					}

				}
			}

			@Override
			public void onFailure(String strMsg) {
				activityLayout.setVisibility(View.GONE);
			}

		});
		touchW = 50;
		touchH = 50;
		// One listener serves all three bottom buttons, told apart by view id; it always returns
		// false so the views' default touch handling still runs.
		View.OnTouchListener personalOnTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int id = v.getId();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = (int) event.getX();
					downY = (int) event.getY();

					touchable = true;
					return false;
				case MotionEvent.ACTION_UP:
					touchable = true;
					// On release each button first restores its normal icon and grey text, then
					// performs its action.
					if (id == R.id.personal_center_bottom_feed) {
						feedImg.setImageResource(R.drawable.personnal_advices_img);
						feedText.setTextColor(Color.parseColor("#999999"));
						if (touchable) {
							openUserFeedback();
							PiWindowView.lastClick = System.currentTimeMillis();
						}
					} else if (id == R.id.personal_center_bottom_version) {
						versionImg.setImageResource(R.drawable.personnal_version_img);
						versionText.setTextColor(Color.parseColor("#999999"));
						if (touchable) {
							int type = NetWorkUtil.getNetWorkType(mContext);
							// A network type of 0 shows a network-error toast and skips the
							// version check entirely.
							if (type == 0) {
								ToastTools.showToast(mContext, R.string.network_exception);
								return false;
							}
							if (!isChecking) {
								goVersionUp();
							} else {
								ToastTools.showToast(mContext, R.string.check_version);
							}

						}
					} else if (id == R.id.personal_center_bottom_about) {
						aboutImg.setImageResource(R.drawable.personnal_about_img);
						aboutText.setTextColor(Color.parseColor("#999999"));
						if (touchable) {
							goAbout();
						}
					}

					return false;
				}
				return false;
			}

		};
		collectTv.setOnClickListener(this);
		commentTv.setOnClickListener(this);
		feedLayout.setOnTouchListener(personalOnTouchListener);
		versionLayout.setOnTouchListener(personalOnTouchListener);
		aboutLayout.setOnTouchListener(personalOnTouchListener);
		headImg.setOnClickListener(this);
		nameText.setOnClickListener(this);

		initAccount();
	}

	/**
	 * Fills the header from the user found at startup, reads the stored theme with default 0, and
	 * registers the observers that keep the header in sync with later account events.
	 */
	private void initAccount() {
		if (user != null) {
			nameText.setText(user.getNickName());
			User luser = User.get(this);
			// The portrait URL is taken from User.get(this) rather than from the user field.
			accountManager.setPortrait(headImg, luser.getHeadurl(), PersonalCenterActivity.this);
		}
		/**
		 * 读取主题
		 */
		theme = Tools.getInformain("theme", 0, this);

		NotificationCenter nc = NContext.getInstance().getNotificationCenter();
		loginObserver = new Observer() {

			@Override
			public void update(Observable observable, Object data) {
				// The event payload is expected to be a Bundle carrying the new User under "user";
				// the portrait is only reloaded when that user has a non-empty head URL.
				user = (User) ((Bundle) data).getParcelable("user");
				if (user != null) {
					nameText.setText(user.getNickName());
					if (StringUtils.isNotEmpty(user.getHeadurl())) {
						accountManager.setPortrait(headImg, user.getHeadurl(), PersonalCenterActivity.this);
					}
				}
			}
		};

		logoutObserver = new Observer() {

			@Override
			public void update(Observable observable, Object data) {
				// Clearing user makes later taps on comments go to the login screen and sends
				// goLogin to the login screen instead of the user-info screen.
				user = null;
				nameText.setText(R.string.not_loding);
				headImg.setImageResource(R.drawable.user_icon_comment_normal);
				accountManager.release();
			}
		};

		upPortraitObserver = new Observer() {

			@Override
			public void update(Observable observable, Object data) {
				Bitmap bitmap = (Bitmap) ((Bundle) data).getParcelable("head");
				headImg.setImageBitmap(bitmap);
			}

		};

		upUserinfoObserver = new Observer() {

			@Override
			public void update(Observable observable, Object data) {
				String nick = ((Bundle) data).getString("nick");
				if (StringUtils.isNotEmpty(nick)) {
					nameText.setText(nick);
				}
			}
		};

		// These four keys must match those in onDestroy, or the notification center keeps
		// references to this activity after it is destroyed.
		nc.addObserver("LOGIN", loginObserver);
		nc.addObserver("LOGOUT", logoutObserver);
		nc.addObserver("upload_protrait_successfull", upPortraitObserver);
		nc.addObserver("upload_userinfo_successfull", upUserinfoObserver);

	}

	/***
	 * 主题切换（空实现）
	 */
	private void changeTheme(int theme) {
	}

	/***
	 * 初始化控件
	 */
	protected void initViews() {

	}

	/***
	 * 初始化数据
	 */
	protected void initData() {

	}

	/***
	 * 初始化成员变量
	 */
	protected void initMembers() {

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The timestamp is updated before dispatch, and goLogin, goCollect and goComment do not
		// check it again themselves.
		if (System.currentTimeMillis() - click > 1000) {
			click = System.currentTimeMillis();
			int id = v.getId();
			switch (id) {
			// The login row and the portrait both lead to goLogin; the nickname also calls
			// onClick, but its id has no case and is ignored.
			case R.id.personal_center_login:
			case R.id.personal_center_head_portrait:
				goLogin();
				break;
			case R.id.personal_center_mycollection:
				goCollect();
				break;
			case R.id.personal_center_mycomment:
				goComment();
				break;
			case R.id.personal_center_myactivity_layout:
				goActivityWeb();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * rss
	 */
	private void goRss() {
		Intent intent = new Intent(this, RssBookActivity.class);
		intent.putExtra("fromTo", 1);
		OtherUtils.startActivityForProcess(intent, PersonalCenterActivity.this);
	}

	/**
	 * 登陆注册
	 */
	private void goLogin() {
		Intent in = new Intent(mContext, UserLoginActivity.class);
		// Opens the login screen when nobody is logged in and the user-info screen otherwise,
		// passing the stored theme with PiflowView.currentTheme as default.
		if (user != null) {
			in = new Intent(mContext, UserInfoActivity.class);
		}
		in.putExtra("theme", Tools.getInformain("theme", PiflowView.currentTheme, mContext));
		OtherUtils.startActivityForProcess(in, mContext);
	}

	/**
	 * 关于我们
	 */
	private void goAbout() {
		if (System.currentTimeMillis() - click > 1000) {
			click = System.currentTimeMillis();
			Intent intent = new Intent(this, UserAboutUsActivity.class);
			startActivity(intent);
			pm.clickFunction(PiflowInfoManager.PAGE.PAGE_A, getResources().getString(R.string.upload_about_us_text));
		}
	}

	/**
	 * 检查更新
	 */
	private void goVersionUp() {
		if (System.currentTimeMillis() - click > 1000) {
			click = System.currentTimeMillis();
            isChecking = true;
            ToastTools.showToast(mContext,R.string.check_version);
			pm.checkNewVersionData(new DownloadCallback<VersionData>() {
				@Override
				public void onStart() {
				}
				@Override
				public void onLoading(String l, long count, int baifb) {
				}
				@Override
				public void onSuccess(VersionData versionData) {
					// The result is acted on only when PiScrollView.isTop is set; isChecking is
					// cleared either way.
					if (PiScrollView.isTop) {
						// A cached installer counts as downloaded only if the file named after the
						// URL exists and passes isSignedAsThisApp; then it is installed directly,
						// skipping the prompt.
						AdsActionBiz.AppState appState = checkAppState("com.alnedex.newpiflow", versionData.getUrl(), 0);
						if (appState == AdsActionBiz.AppState.FINISH_DOWNLOAD) {
							ToastTools.cancel();
							installApk(versionData.getUrl(), mContext);
						} else if (appState == AdsActionBiz.AppState.NOT_DOWNLOADED) {
							// An empty URL means the server offered no newer version.
							if ( StringUtils.isEmpty(versionData.getUrl()))
								ToastTools.showToast(mContext, R.string.no_new_version);
							else {
								ToastTools.cancel();
								Intent intent = new Intent(mContext, UpdateTipActivity.class);
								intent.putExtra("content", versionData.getDesc());
								intent.putExtra("apkurl", versionData.getUrl());
								intent.putExtra("id", versionData.getSize());
								mContext.startActivity(intent);
							}
						}
					}
					isChecking = false;
				}

				@Override
				public void onFailure(String strMsg) {
					// Failure toasts appear only when MainActivity.isTop is set, and tell a
					// download failure apart from having no network.
					if (MainActivity.isTop) {
						if (NetWorkUtil.isNetworkAvailable(mContext)) {
							ToastTools.showToast(mContext,R.string.download_fail);
						} else {
							ToastTools.showToast(mContext, R.string.network_exception);
						}
					}
					
					isChecking = false;
				}
			});
			pm.clickFunction(PiflowInfoManager.PAGE.PAGE_A, mContext.getResources().getString(R.string.upload_update_text));
		}
	}

	/**
	 * 切换主题
	 */
	private void goChangeTheme() {
		if (System.currentTimeMillis() - click > 1000) {
			click = System.currentTimeMillis();
			// Toggles between 1 and 0, so a stored 0 becomes 1; any value other than 1 also
			// becomes 1. The new value is saved before the screen closes.
			if (theme == 1)
				theme = 0;
			else
				theme = 1;
			LogTools.showLog(TAG, "goChangeTheme theme = " + theme);
			Tools.setInformain("theme", theme, mContext);
			pm.clickFunction(PiflowInfoManager.PAGE.PAGE_A, mContext.getResources().getString(R.string.upload_mode));
			changeTheme(theme);
			finish();
		}
	}

	/**
	 * 活动页
	 */
	private void goActivityWeb() {
		if (ai != null) {
			Intent intent2 = new Intent(mContext, WebActivity.class);
			intent2.putExtra("bp", 1);
			intent2.putExtra("page", 1);
			intent2.putExtra("KEY_ISADUPDATE", true);
			intent2.putExtra("from", 1);
			intent2.putExtra("web_url", ai.getUrl());
			startActivity(intent2);
		}
	}

	/**
	 * 我的评论
	 */
	private void goComment() {
		 // Comments need an account, so a logged-out user is routed to login.
		 if (user == null) {
		 goLogin();
		 } else {
		 Intent intent = new Intent(this, UserCommentActivity.class);
		 startActivity(intent);
		 }
	}

	/**
	 * 我的收藏
	 */
	private void goCollect() {
		Intent intent = new Intent(mContext, CollectionActivity.class);
		intent.putExtra("theme", Tools.getInformain("theme", PiflowView.currentTheme, mContext));
		// Tells the collection screen whether a user is logged in.
		intent.putExtra("isLoding", user != null);
		OtherUtils.startActivityForProcess(intent, mContext);
		pm.clickFunction(PiflowInfoManager.PAGE.PAGE_A,
				mContext.getResources().getString(R.string.upload_collects_text));
		PiWindowView.lastClick = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NotificationCenter nc = NContext.getInstance().getNotificationCenter();
		nc.removeObserver("LOGIN", loginObserver);
		nc.removeObserver("LOGOUT", logoutObserver);
		nc.removeObserver("upload_protrait_successfull", upPortraitObserver);
		nc.removeObserver("upload_userinfo_successfull", upUserinfoObserver);
	}

	/**
	 * 检查安装包是否已下载到缓存目录
	 */
	private AdsActionBiz.AppState checkAppState(String packageName, String cpApk, int vCode) {
		// The installer is looked up as the URL's file name inside the appCache folder of the disk
		// cache; an empty package name yields NOT_DOWNLOADED without touching the file system.
		AdsActionBiz.AppState appState;
		if (StringUtils.isEmpty(packageName)) {
			appState = AdsActionBiz.AppState.NOT_DOWNLOADED;
		} else {

			String appName = StringUtils.getFileNameFromUrl(cpApk);
			String savePathOld = SDCardUtils.getDiskCacheDir(mContext, "appCache" + File.separator) + appName;
			File fapk = new File(savePathOld);

			if (fapk.exists() && isSignedAsThisApp(fapk)) {
				appState = AdsActionBiz.AppState.FINISH_DOWNLOAD;

			} else {
				appState = AdsActionBiz.AppState.NOT_DOWNLOADED;

			}
		}
		return appState;
	}

	// 安装应用
	private void installApk(String cpApk, Context context) {
		String appName = StringUtils.getFileNameFromUrl(cpApk);
		String savePathOld = SDCardUtils.getDiskCacheDir(context, "appCache" + File.separator) + appName;
		File apkFile = new File(savePathOld);
		// The signature is checked again right before installing, so a file changed after
		// checkAppState is not handed to the installer.
		if (!isSignedAsThisApp(apkFile)) {
			return;
		}
		Intent install = new Intent();
		// Needed because the installer is started with an intent that may leave this task.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setAction(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");

		mContext.startActivity(install);
	}

	// 校验安装包与当前应用的包名及签名是否一致
	private boolean isSignedAsThisApp(File apk) {
		try {
			PackageManager packageManager = mContext.getPackageManager();
			// Reads the package name and signatures from the archive file itself; a file that
			// cannot be parsed gives null and is rejected below.
			PackageInfo archive = packageManager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo own = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element and in order, so the
			// archive must carry the same signatures as the installed app.
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// Raised if this app's own package info cannot be found; treated as a mismatch.
			return false;
		}
	}

	// 跳转到意见反馈
	void openUserFeedback() {
		if (System.currentTimeMillis() - click > 1000) {
			click = System.currentTimeMillis();
			Intent intent = new Intent(mContext, UserFeedbackActivity.class);
			mContext.startActivity(intent);

		}
	}

	@Override
	public void finish() {
		((PiFlowAplication) getApplication()).removeAct(PersonalCenterActivity.this);
		super.finish();
	}
	
}
