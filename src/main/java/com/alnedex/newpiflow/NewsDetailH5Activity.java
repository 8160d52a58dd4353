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
import android.view.WindowManager;

import com.alnedex.newpiflow.account.TencentAccountBiz;
import com.alnedex.xiaozhi.application.BaseFragmentActivity;
import com.alnedex.newpiflow.biz.NewsDetailSettingBiz;
import com.alnedex.newpiflow.controller.CollectionDataPool;
import com.alnedex.newpiflow.widget.WebH5Fragment;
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
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.Volley;
import com.alnedex.xiaozhi.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资讯详情界面
 */

@SuppressLint("InlinedApi")
public class NewsDetailH5Activity extends BaseFragmentActivity {

	/** 分享到微信的api */
	private IWXAPI iwxapi;

	/** 当前显示内容的索引 */

	private int currentItem;

	private FlowNewsinfo currentInfo;

	private ArrayList<FlowNewsinfo> flowNewsinfos;

	public final static int FROM_FLOW_MAIN = 0;
	public final static int FROM_COLLECTION = 1;
	public final static int FROM_RECOMMEND = 2;
	public final static int FROM_ADTOP = 3;
	public final static int NOTIFICATION = 4;// 通知栏消息
	public final static int FROM_RSS_INFO_LIST = 5;
	public final static int FROM_MY_COMMENT = 6;
	private int fromWhere = 0;

	private final String TAG = "NewsDetailActivity";
	private boolean debug = true;

	ArticlePage articlePage;

	private boolean firstCreate = true;
	private WebH5Fragment webH5Fragment;

	private int defaultHeight;
	private NewsDetailSettingBiz mNewsDetailSettingBiz;
	private HashMap<String, Bitmap> cache;
	private RequestQueue requestQueue;
	private ImageCache imageCache;
	private ImageLoader imageLoader;
	Context mContext;
	private boolean fullScreen;

	public NewsDetailSettingBiz getmNewsDetailSettingBiz() {
		return mNewsDetailSettingBiz;
	}

	private int fontSize;

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	private void test() {
		if (debug) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectAll()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectAll().penaltyLog().penaltyDeath().build());
		}
	}

	PiflowInfoManager infoManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int sdkVersion = Build.VERSION.SDK_INT;

		mContext = this;
		infoManager = new PiflowInfoManager(this);
		infoManager.onCreate(this);

		LogTools.showLog("wf", "-------newsdetail onCreate:"
				+ savedInstanceState);
		getWindow().getDecorView().setBackgroundDrawable(null);
		setContentView(R.layout.wpapp_detail_container);
		new SlidingLayout(this);

		regToWx();
		((PiFlowAplication) getApplication()).addActToList(this);
		init();
	}

	@Override
	protected void onResume() {

		super.onResume();
		checkInputSoft();
		if (firstCreate) {
			firstCreate = false;
		} else {
			this.resumePage();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		LogTools.showLog("wf", "-------newsdetail onSaveInstanceState:"
				+ outState);
		outState.putBoolean("save", true);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 注册分享到微信的api
	 */
	private void regToWx() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);

		// 将应用的appId注册到微信
		boolean success = iwxapi.registerApp("YOUR_WX_APP_ID");
		LogTools.showLog("wf", "注册微信平台是否成功:" + success);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		infoManager.onWindowFocusChanged(this, hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}

	protected void init() {
		this.initMembers();
		this.initViews();
		this.initData();
	}
	   private void initImageLoader(){
	        cache = new HashMap<String, Bitmap>(1);
	        requestQueue = Volley.newRequestQueue(mContext);
	        imageCache = new ImageCache(){
	            @Override
	            public Bitmap getBitmap(String url) {
	                return cache.get(url);
	            }

	            @Override
	            public void putBitmap(String url, Bitmap bitmap) {
	                cache.put(url, bitmap);
	            }
	        };
	        imageLoader = new ImageLoader(requestQueue, imageCache);
	    }

	private int theme = -1;

	protected void initMembers() {
		
		initImageLoader();
		mNewsDetailSettingBiz = new NewsDetailSettingBiz(mContext);

		theme = getIntent().getIntExtra("theme", -1);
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

		LogTools.showLog("abc", "initMembers 初始化theme:" + theme
				+ " defaultHeight:" + defaultHeight);

	}

	@Override
	public void onAttachedToWindow() {
		registBroadcastReceiver();

		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		unregisterReceiver(mReceiver);

		super.onDetachedFromWindow();
	}

	protected void initViews() {

	}

	protected void initData() {
		fontSize = DensityUtils.dp2px(this,
				Tools.getInformain("fontSize", 16, mContext));
		mNewsDetailSettingBiz.setFontSize(fontSize);

		// 获取Intent中的数据

		Intent getIntent = getIntent();
		fromWhere = getIntent.getIntExtra("from_where", FROM_FLOW_MAIN);
		int currnetPage = -1;
		flowNewsinfos = new ArrayList<FlowNewsinfo>(3);

		currentInfo = getIntent.getParcelableExtra("currentInfo");

		LogTools.showLog("wf",
				"newsdetail initData currentInfo:" + currentInfo.getTitle()
						+ " id:" + currentInfo.getId());

		switch (fromWhere) {
		case FROM_FLOW_MAIN:
			flowNewsinfos.add(currentInfo);
			flowNewsinfos.size();
			break;

		case FROM_COLLECTION:
			flowNewsinfos.add(currentInfo);
			flowNewsinfos.size();
			break;
		}

		LogTools.showLog("wf", "newsdetail initData currnetPage:" + currnetPage);

		webH5Fragment = new WebH5Fragment(currentInfo.getLinkUrl(), infoManager, fromWhere, fontSize, currentInfo, currentItem);
		getSupportFragmentManager()
		.beginTransaction()
		.add(R.id.fragment_container,
				webH5Fragment).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		this.destoryPage();
		LogTools.showLog("wf", "-------newsdetail onDestroy--------");
		removeDetailLyout();
		cache.clear();
		requestQueue.stop();
		mNewsDetailSettingBiz.release();
		flowNewsinfos.clear();
		infoManager.release();
		if (fromWhere == NOTIFICATION && !MainActivity.isAlive) {
			Intent intent = new Intent(mContext, MainActivity.class);
			startActivity(intent);
		}
	}

	private void removeDetailLyout() {

	}

	private void resumePage() {

	}

	private void destoryPage() {

	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			boolean fromDataPool = intent.getBooleanExtra("fromDataPool",
					false);

			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				if (articlePage != null) {
					articlePage.reLoadDetailData();
				}
			}

		}

	};

	private void registBroadcastReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, mFilter);
	}

	/**
	 * 获得状态栏高度
	 */
	public int getStatusHeight() {
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusHeight = rect.top; // 状态栏的高度
		if (statusHeight == 0) {
			try {
				Class<?> localClass = Class.forName("com.android.internal.R$dimen");
				Object object = localClass.newInstance();
				int height = Integer.parseInt(localClass
						.getField("status_bar_height").get(object).toString());
				statusHeight = getResources().getDimensionPixelSize(height);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusHeight;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 腾讯的相关处理
		TencentAccountBiz.getInstance(mContext).onActivityResult(requestCode,
				resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 改变字体大小
	 * 
	 * @param currentTextSize
	 */
	public void changeTextSize(int currentTextSize) {
		this.fontSize = currentTextSize;
	}
	public void changeTheme(int t) {
		this.theme = t;
	}

	@Override
	public void finish() {
		CollectionDataPool.getInstance(mContext).delOfNet(this);
		CollectionDataPool.getInstance(mContext)
				.saveCollectionInfoOfNet(this);
		((PiFlowAplication) getApplication()).removeAct(this);
		super.finish();
	}
	private void checkInputSoft() {
		NContext.getInstance().getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		});
	}
	@Override
	protected void onPause() {
		LogTools.showLog("Duration","onPause ");
		super.onPause();
	}
}
