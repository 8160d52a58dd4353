/*
 * Shows a single news article in an ArticlePage that fills the whole content view. onCreate builds
 * the info manager and the page, registers with WeChat, then runs init: initMembers sets up the
 * image loader, theme and usable height; initViews wires the header bar; initData reads the font
 * size, source and article from the intent and fills the page. Later lifecycle calls are forwarded
 * to the page, and onPause also records reading duration. A connectivity receiver, registered
 * while the window is attached, reloads the article when the network changes. finish syncs
 * collection data with the network and removes the activity from the application's activity list.
 */
package com.alnedex.newpiflow;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alnedex.newpiflow.account.TencentAccountBiz;
import com.alnedex.xiaozhi.application.BaseFragmentActivity;
import com.alnedex.newpiflow.biz.NewsDetailSettingBiz;
import com.alnedex.newpiflow.biz.UpdateDetailDurationBiz;
import com.alnedex.newpiflow.controller.CollectionDataPool;
import com.alnedex.newpiflow.widget.HeaderBar;
import com.alnedex.newpiflow.widget.articleDetail.ArticlePage;
import com.alnedex.newpiflow.widget.other.SlidingLayout;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.tools.Tools;
import com.android.volley.RequestQueue;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.alnedex.xiaozhi.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("InlinedApi")
public class NewsDetailActivity extends BaseFragmentActivity{

	private final String TAG = NewsDetailActivity.class.getSimpleName();

	/**
	 * Values for the "from_where" intent extra; initData and onDestroy branch on them.
	 */
	public static final int FROM_FLOW_MAIN = 0;

	public static final int FROM_COLLECTION = 1;

	public static final int FROM_RECOMMEND = 2;

	public static final int FROM_ADTOP = 3;

	public static final int NOTIFICATION = 4;

	public static final int FROM_RSS_INFO_LIST = 5;
	
	public static final int FROM_MY_COMMENT = 6;

	/**
	 * URL-to-bitmap map that backs imageCache; entries are only removed by the clear in onDestroy,
	 * so it holds every image loaded during this activity's life.
	 */
	private HashMap<String, Bitmap> cache;

	private ImageLoader.ImageCache imageCache ;

	/**
	 * In dp; initData converts it to pixels when no "fontSize" has been stored.
	 */
	public static final int DEFAULT_FONTSIZE = 16;

	private NewsDetailSettingBiz mNewsDetailSettingBiz;

	private RequestQueue requestQueue;

	private ArrayList<FlowNewsinfo> flowNewsinfos;

	/**
	 * Never assigned in the shown code, so the page always receives 0 here.
	 */
	private int currentItem;

	private FlowNewsinfo currentInfo;

	Context mContext;

	private ImageView menuImg;

	private boolean debug = true;

	PiflowInfoManager infoManager;

	private IWXAPI iwxapi;

	/**
	 * Screen height minus the status bar; fullScreen is never set in the shown code, so it stays
	 * false and the subtraction always applies.
	 */
	private int defaultHeight;

	/**
	 * -1 means not yet resolved; initMembers replaces it before the page is filled.
	 */
	private int theme = -1;

	/**
	 * Lets the first onResume skip resumePage, since initData has just filled the page.
	 */
	private boolean firstCreate = true;
	
	private int fontSize;
	

	private boolean fullScreen;
	
	private int fromWhere;
	
	ArticlePage articlePage;

	public NewsDetailSettingBiz getmNewsDetailSettingBiz() {
		return mNewsDetailSettingBiz;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	private void test() {
		if (debug) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
					.detectAll() // or .detectAll() for all detectable problems
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().penaltyDeath().build());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;

		mContext = this;
		infoManager = new PiflowInfoManager(this);
		infoManager.onCreate(this);
		// The page is created before setContentView so that initViews can find the header bar
		// inside its hierarchy.
		articlePage = new ArticlePage(mContext);
		LogTools.showLog("wf", "-------newsdetail onCreate:" + savedInstanceState);
		getWindow().getDecorView().setBackgroundDrawable(null);
		setContentView(articlePage);

		new SlidingLayout(this);

		regToWx();

		// Must follow setContentView, because initViews looks up detail_headerBar in the page.
		init();
		((PiFlowAplication) getApplication()).addActToList(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		checkInputSoft();
		// Every resume after the first one re-applies the current theme to the page.
		if (firstCreate) {
			firstCreate = false;
		} else {
			resumePage();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogTools.showLog("wf", "-------newsdetail onSaveInstanceState:" + outState);
		// Marks the saved state bundle with "save" set to true.
		outState.putBoolean("save", true);
		super.onSaveInstanceState(outState);
	}

	private void regToWx() {
		// Creates the WeChat API handle and registers the app id; the result is only logged.
		iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);

		boolean issucess = iwxapi.registerApp("YOUR_WX_APP_ID");
		LogTools.showLog("wf", "注册微信平台是否成功:" + issucess);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		infoManager.onWindowFocusChanged(this, hasFocus);

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Order matters: initData uses the image loader and settings object from initMembers and the
	 * header bar from initViews.
	 */
	protected void init() {
		initMembers();
		initViews();
		initData();
	}

	private void initImageLoader() {
		cache =new HashMap<>(1);
		requestQueue = Volley.newRequestQueue(mContext);
		// Adapts the plain map to Volley's ImageCache, so the loader reuses a bitmap already
		// fetched for the same URL.
		imageCache = new ImageLoader.ImageCache() {
			
			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
				
			}
			
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}
		} ;
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	private ImageLoader imageLoader;

	protected void initMembers() {
		initImageLoader();
		mNewsDetailSettingBiz = new NewsDetailSettingBiz(mContext);
		// A theme passed in the intent wins and is persisted; with no extra (-1), the stored value
		// is used, defaulting to 0.
		theme = this.getIntent().getIntExtra("theme", -1);
		if (theme == -1) {
			theme = Tools.getInformain("theme", 0, mContext);
		} else {
			Tools.setInformain("theme", theme, mContext);
		}
		if (fullScreen) {
			defaultHeight = DeviceConfig.getDeviceHeight();
		} else {
			defaultHeight = DeviceConfig.getDeviceHeight() - getStatusHeight();
		}
		LogTools.showLog("abc", "initMembers 初始化theme:" + theme + " defaultHeight:" + defaultHeight);

	}

	private View detailHeaderBar;

	@Override
	public void onAttachedToWindow() {

		// Pairs with the unregister in onDetachedFromWindow, so the page gets network change
		// notices only while the window is attached.
		registBroadcastReceiver();
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		unregisterReceiver(mReceiver);
		super.onDetachedFromWindow();
	}

	private View topTitleLayout;

	protected void initViews() {
		detailHeaderBar = findViewById(R.id.detail_headerBar);
		((HeaderBar) detailHeaderBar).init(HeaderBar.HeaderStyle.TITLE_LIFT, R.string.detail_title);
		((HeaderBar) detailHeaderBar).setOnLeftImageButtonClickListener(new HeaderBar.onLeftImageButtonClickListener() {
			@Override
			public void onClick(int menu) {
				finish();
			}
		});
	}

	protected void initData() {

		// Reads the stored size in dp, default 16, and converts it to pixels before handing it to
		// the settings object and the page.
		fontSize = DensityUtils.dp2px(this, Tools.getInformain("fontSize", DEFAULT_FONTSIZE, mContext));
		mNewsDetailSettingBiz.setFontSize(fontSize);
		Intent getIntent = this.getIntent();
		fromWhere = getIntent.getIntExtra("from_where", FROM_FLOW_MAIN);
		int currnetPage = -1;

		flowNewsinfos = new ArrayList<>(3);
		// The intent must carry currentInfo; the log line below dereferences it and would throw if
		// it were missing.
		currentInfo = getIntent.getParcelableExtra("currentInfo");
		LogTools.showLog("wf", "newsdetail initData currentInfo:" + currentInfo.getTitle() + " id:" + currentInfo.getId());


		// Only the main flow and collection sources put the article into the list; every source
		// still passes currentInfo straight to the page.
		switch (fromWhere) {
			case FROM_FLOW_MAIN:
				flowNewsinfos.add(currentInfo);
				flowNewsinfos.size();
				break;
			case FROM_COLLECTION:
				flowNewsinfos.add(currentInfo);
				flowNewsinfos.size();
				break;

			default:
				break;
		}

		LogTools.showLog("wf", "newsdetail initData currnetPage:" + currnetPage);
		// Passes the shared loader and cache, so images shown by the page go through imageCache.
		articlePage.changebyInfo(imageLoader, cache, infoManager, 0, currentItem, currentInfo, fromWhere,
				fontSize, detailHeaderBar);

		articlePage.isClickPage(true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Tears down the page first, then clears the bitmaps and stops the request queue that were
		// serving it.
		super.onDestroy();
		destoryPage();
		LogTools.showLog("wf", "-------newsdetail onDestroy--------");
		removeDetailLyout();
		cache.clear();
		requestQueue.stop();
		mNewsDetailSettingBiz.release();
		flowNewsinfos.clear();
		infoManager.release();
		// An article opened from a notification with no live main screen starts MainActivity, so
		// closing the detail leads back to the flow.
		if (fromWhere == NOTIFICATION && !MainActivity.isAlive) {
			Intent intent = new Intent(mContext, MainActivity.class);
			startActivity(intent);

		}

	}

	private void resumePage() {
		articlePage.onResume(theme);
	}

	private void destoryPage() {
		articlePage.onDestroy();
	}

	private void removeDetailLyout() {
		articlePage.release();
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			boolean isDetail = intent.getBooleanExtra("fromDataPool", false);
			// Only connectivity broadcasts are acted on, and only while the page exists.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && articlePage != null) {// 网络状态改变
				articlePage.reLoadDetailData();
			}
		}
	};

	private void registBroadcastReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		registerReceiver(mReceiver, mFilter);
	}

	/**
	 * Returns the top of the window's visible frame, which is the status bar height when that bar
	 * is shown.
	 */
	public int getStatusHeight() {

		int statusHeight = -1;

		Rect rect = new Rect();

		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

		statusHeight = rect.top;

		// Fall back to the system dimension when the visible frame reports no status bar
		if (0 == statusHeight) {
			Class<?> localClass;

			try {
				localClass = Class.forName("com.android.internal.R$dimen");

				Object localObject = localClass.newInstance();

				int heightResId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());

				statusHeight = getResources().getDimensionPixelSize(heightResId);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return statusHeight;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Passes the result to the Tencent account handler before the default handling.
		TencentAccountBiz.getInstance(mContext).onActivityResult(requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
	};

	/**
	 * Only updates the field; nothing here tells the page to re-render.
	 */
	public void changeTextSize(int size) {
		fontSize = size;
	}

	@Override
	public void finish() {
		// Deletions are pushed to the network before the saves.
		CollectionDataPool.getInstance(mContext).delOfNet(this);
		CollectionDataPool.getInstance(mContext).saveCollectionInfoOfNet(this);

		((PiFlowAplication) this.getApplication()).removeAct(this);
		super.finish();
	}

	private void checkInputSoft() {
		// Posted to the NContext handler, so the soft input mode is set on a later pass of the
		// message loop, keeping the keyboard hidden after resume.
		NContext.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				NewsDetailActivity.this.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		});
	}

	@Override
	protected void onPause() {
		
		// Pauses the page and records reading duration before the superclass pause.
		articlePage.onPause();
		UpdateDetailDurationBiz.getInstance().update(this);
		LogTools.showLog("Duration", "onPause ");
		super.onPause();
	}

	/**
	 * Only stores the theme; resumePage applies it on the next resume.
	 */
	public void changeTheme(int mTheme) {
		this.theme = mTheme;

	}

}
