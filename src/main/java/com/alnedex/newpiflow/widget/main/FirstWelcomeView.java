/*
 * Shows a startup splash page, then after a 3-second delay either waits for connectivity, swaps in
 * a two-page guide on first run, or hands control back to the parent PiflowView and detaches
 * itself. The splash ad shown is one saved earlier: it is read at construction from splash.txt,
 * with its bitmap under splashBitmapCache named by the MD5 of the image URL. onFinishInflate
 * fetches a fresh ad and overwrites both files for a later construction. Per-ad display and click
 * counters in Tools preferences decide whether the cached image is shown. Detaching happens in
 * setLoadDate or on a FINISH_LOAD_DATA notification, and both paths call release.
 */
package com.alnedex.newpiflow.widget.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnedex.newpiflow.activity.WebActivity;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.VerticalViewPager;
import com.alnedex.se.AdManager;
import com.alnedex.se.NContext;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.ad.FlashAd;
import com.alnedex.core.utils.BitmapUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.MD5Util;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.tools.Tools;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.alnedex.xiaozhi.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstWelcomeView extends FrameLayout implements View.OnClickListener{
	private final String TAG = "FirstWelcomeView";
	/**
	 * Key prefixes; the ad id is appended so each ad keeps its own display and click counters.
	 */
	private final String SPLASH_COUNT="SPLASH_COUNT";
	private final String SPLASH_CLICK="SPLASH_CLICK";
	private Context context;
	private LayoutInflater inflater;
	private ViewPager viewpage_guide;
	private VerticalViewPager verticalViewPager;
	private View main, view1, view2;
	private ArrayList<View> views;
	private Button  mainNext;
	/**
	 * adapter backs the vertical splash pager, pagerAdapter the two-page guide pager.
	 */
	private PagerAdapter adapter, pagerAdapter;
	/**
	 * Also serves as the marker that initImageLoader has run, which getBitmapFromLocal checks
	 * before decoding.
	 */
	private HashMap<String, Bitmap> cache;
	private ImageLoader.ImageCache imageCache;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private RelativeLayout llSplash;
	private ImageView splashImg;
	private FlashAd flashAd;
	public  boolean firstWelcome=true;
	/**
	 * True when the cached ad reports itself expired; its image is then not shown.
	 */
	private boolean isOutTime;
	/**
	 * Taken from the cached ad and stays 0 without one; only 1 makes the splash clickable and adds
	 * the click limit.
	 */
	private int action = 0;
	int clickNum=0;
	int countNum=0;
	private ImageView[] dots;
 	private List<View> viewList;
	/**
	 * Index of the dot currently disabled, which is the selected look.
	 */
	private int currentIndex;
	private CheckBox cb;
	/**
	 * Registered only when the delayed check finds no network; on a connectivity change with
	 * network available it takes the same branch as that check.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				LogTools.showLog(TAG, "CONNECTIVITY_ACTION");
				DeviceConfig.resetNetStatus(getContext());
				if (NetWorkUtil.isNetworkAvailable(getContext())) {
					// Unregistering first keeps a later connectivity broadcast from running the
					// guide or setLoadDate a second time.
					unRegistBroadcastReceiver();
					if (Tools.getBooleanInformain("firstWelcome",true,getContext())) {
						verticalViewPager.setVisibility(GONE);
						viewpage_guide = (ViewPager) findViewById(R.id.viewpage_guide);
						viewpage_guide.setAdapter(pagerAdapter);
					} else {
						setLoadDate();
					}
				}
			}
		}
	};
	public FirstWelcomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// When FINISH_LOAD_DATA fires while this view is still attached, the parent is shown, this
		// view removes itself and its image resources are released.
		NContext.getInstance().getNotificationCenter().addObserver("FINISH_LOAD_DATA", new Observer() {

			@Override
			public void update(Observable observable, Object data) {
				// Already detached, for example by setLoadDate, so there is nothing to hand back.
				if (getParent() == null) {
					return;
				}
				if(Tools.getBooleanInformain("welcome_new",true,getContext())){
					((PiflowView)getParent()).initGuideButton();
				}
				((PiflowView) getParent()).showView();
				((PiflowView)getParent()).removeTopTipsView();
				((ViewGroup)FirstWelcomeView.this.getParent()).removeView(FirstWelcomeView.this);
				LogTools.showLog("FirstWelcomeView","------removeViewFirstWelcomeView-----addObserver--");
				release();
			}
		});
		this.context = context;
		inflater = LayoutInflater.from(context);

		// Must run before main is added to views, otherwise the splash pager would hold null.
		initMain();
		views = new ArrayList<View>(2);
		views.add(main);
		// Each position returns the same stored View instance, so isViewFromObject can compare by
		// identity.
		adapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getCount() {
				return views.size();
			}
		};
	}

	/**
	 * Binds one dot per guide page to the children of guide_ll, tagging each with its index and
	 * selecting the first; guide_ll needs at least viewList.size() ImageView children.
	 */
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.guide_ll);

		dots = new ImageView[viewList.size()];

		// 循环取得小点图片
		for (int i = 0; i < viewList.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);// 都设为灰色
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
		}

		currentIndex = 0;
		dots[currentIndex].setEnabled(false);// 设置为白色，即选中状态
	}

	/**
	 * Swaps enabled flags to move the selection; e.g. currentIndex 0 and positon 1 disables dot 1,
	 * re-enables dot 0 and sets currentIndex to 1. Out-of-range or unchanged positions are
	 * ignored, and initDots must have run.
	 */
	private void setCurDot(int positon) {
		if (positon < 0 || positon > viewList.size() - 1 || currentIndex == positon) {
			return;
		}
		
		dots[positon].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		
		currentIndex = positon;
	}

	private void initImageLoader() {
		// The null check makes this create the queue and loader only once.
		if (cache == null) {
			cache = new HashMap<String, Bitmap>();
			requestQueue = Volley.newRequestQueue(context);
			imageCache = new ImageLoader.ImageCache() {

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}

				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}
			};
			imageLoader = new ImageLoader(requestQueue, imageCache);
		}
	}

	/**
	 * Clears in-memory bitmaps and stops the Volley queue's dispatchers, so pending image
	 * downloads are not delivered afterwards.
	 */
	public void release() {
		if (cache != null) {
			cache.clear();
		}
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LogTools.d(TAG, "onFinishInflate");
		verticalViewPager = (VerticalViewPager) findViewById(R.id.welcomeViewpage);
		verticalViewPager.setAdapter(adapter);

		// The delay keeps the splash visible for 3000 ms before any decision is made.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				// Waiting for network happens only while welcome_new is true; otherwise the view
				// proceeds even offline.
				if (!NetWorkUtil.isNetworkAvailable(context) && Tools.getBooleanInformain("welcome_new",true,getContext())) {
					registBroadcastReceiver();
					LogTools.showLog("hui", "----no--netWork-------");
					ToastTools.showToast(context, R.string.network_exception);
				} else {
					LogTools.showLog("hui", "----is--netWork-------");
					if (Tools.getBooleanInformain("firstWelcome",true,getContext())) {
						verticalViewPager.setVisibility(GONE);
						viewpage_guide = (ViewPager) findViewById(R.id.viewpage_guide);
						viewpage_guide.setAdapter(pagerAdapter);
					}else {
						setLoadDate();
					}
				}
			}
		}, 3000);
		LogTools.showLog("hui", "----postDelayed-------");
		// The fetched ad is only saved to disk here; it is not shown until a later construction
		// reads it back.
		AdManager.getInstance(getContext()).getFlashAd(new DownloadCallback<FlashAd>() {

			@Override
			public void onSuccess(FlashAd flashAd) {
			LogTools.showLog("hui", "----FlashAd-------"+flashAd);
			if(flashAd!=null){
				LogTools.showLog("hui", "----FlashAd-------"+flashAd);
				saveToDiskCache(flashAd);
			}
									
			}

			@Override
			public void onFailure(String strMsg) {
				LogTools.showLog("hui", "----onFailure-------");
			}
		});		
	}

	/**
	 * Counts one display of the cached ad, detaches this view once the guide has been completed,
	 * and always asks for data to be reloaded.
	 */
	private void setLoadDate() {
		if(flashAd!=null)
		Tools.setInformain(SPLASH_COUNT+flashAd.getId(), Tools.getInformain(SPLASH_COUNT+flashAd.getId(), 0, context)+1,context);
		LogTools.showLog("hui","---setLoadDate---firstWelcome-------"+firstWelcome);
			firstWelcome = Tools.getBooleanInformain("firstWelcome",true,getContext());
		if(!firstWelcome){
			// The PiflowView calls must come before removeView, since getParent returns null once
			// this view is removed.
			setVisibility(GONE);
			((PiflowView) getParent()).showView();
			if(Tools.getBooleanInformain("welcome_new",true,getContext())){
				((PiflowView)getParent()).initGuideButton();
			}
			((PiflowView)getParent()).removeTopTipsView();
			((ViewGroup)FirstWelcomeView.this.getParent()).removeView(FirstWelcomeView.this);
			LogTools.showLog("hui","------removeViewFirstWelcomeView-------");
			release();
		}
			// Posted whether or not the view was removed above.
			NContext.getInstance().getNotificationCenter().postNotification("START_RELOADING_DATA", null);
	}

	private void initMain() {
		initImageLoader();
		// Inflated without a root; the pager adapters attach these pages to their containers
		// later.
		main = inflater.inflate(R.layout.ya_welcome, null);
		splashImg = (ImageView) main.findViewById(R.id.iv_welcome);
		llSplash = (RelativeLayout) main.findViewById(R.id.ll_welcome_splash);
		viewList = new ArrayList<View>();
		view1 = inflater.inflate(R.layout.yc_first_layout, null);
		view2 = inflater.inflate(R.layout.yc_second_layout, null);
		viewList.add(view1);
		viewList.add(view2);
		pagerAdapter = new PagerAdapter() {
			private View guide_info_btn;

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes by position rather than by the passed object; equivalent here because
				// each position maps to one fixed view.
				container.removeView(viewList.get(position));
			}

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return null;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(viewList.get(position));
				// Only the second guide page gets the finish button listener, reassigned each time
				// the page is instantiated.
				if (view2.equals(viewList.get(position))) {
					guide_info_btn = view2.findViewById(R.id.guide_info_btn);
					guide_info_btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							firstWelcome = false;
							// Persisting false makes later runs skip the guide and go straight to
							// setLoadDate.
							Tools.setBooleaninformain("firstWelcome",false,getContext());
							setLoadDate();
						}
					});

				}
				return viewList.get(position);
			}
		};
			flashAd =getDataFromLocal();
			if(flashAd!=null)
			LogTools.showLog("hui","------getDataFromLocal()-------"+flashAd.getImg());

			if (flashAd != null)
				isOutTime = flashAd.isOutTime(flashAd.getMsgs());
			if (flashAd != null) {
				action = flashAd.getAction();
				 clickNum=Tools.getInformain(SPLASH_CLICK+flashAd.getId(), 0, context);
				 countNum=Tools.getInformain(SPLASH_COUNT+flashAd.getId(), 0, context);
				// With action 0 and a limit of 3, a stored count of 2 shows the image and 3 does
				// not; action 1 also needs clickNum below the click limit, and an expired ad is
				// never shown.
				if ((flashAd.getAction() == 0 && countNum < flashAd.getCount() && !isOutTime)
						|| (flashAd.getAction() == 1 && clickNum < flashAd.getClick()
								&& countNum < flashAd.getCount() && !isOutTime)) {
					Bitmap bitmap=null;
					if(flashAd!=null)
						bitmap = getBitmapFromLocal(flashAd);//有缓存则取缓存
						LogTools.showLog("hui","------bitmap-------"+bitmap);
					
					// Without a cached bitmap the image view keeps whatever the layout set.
					if (bitmap != null) {
						splashImg.setImageBitmap(bitmap);
					} 
				}
			}
						
			// action is set from the cached ad even when the display check above failed.
			switch (action) {
			case 0:
				llSplash.setEnabled(false);
				break;
				case 1:
				llSplash.setEnabled(true);
				break;
				default:
					llSplash.setEnabled(false);
					break;
			}
			// A disabled view does not deliver clicks, so this listener only fires when action is
			// 1.
			llSplash.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ll_welcome_splash:
			String url = flashAd.getLink();
			if (!StringUtils.isEmpty(url)) {
				Intent intent = new Intent(getContext(), WebActivity.class);
				intent.putExtra("web_url", url);
				intent.putExtra("first", 2);
				intent.putExtra("actionUpload", true);
				getContext().startActivity(intent);
				// The click counter rises only when a link was actually opened.
				Tools.setInformain(SPLASH_CLICK+flashAd.getId(), Tools.getInformain(SPLASH_CLICK+flashAd.getId(), 0, context)+1,context);
			}
			break;
		}
	}

	/**
	 * Recursive delete: a file is removed directly, a directory after all its children; failures
	 * from File.delete are ignored.
	 */
	public static void delete(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

	
	// 保存到本地磁盘缓存
	public void saveToDiskCache(final FlashAd flashAd) {
		// The whole image directory is cleared first, so only the newest ad's image is kept on
		// disk.
		String bitmapCacheDir = SDCardUtils.getDiskCacheDir(context, "splashBitmapCache");
		File bitmapCacheFile = new File(bitmapCacheDir);
		if (bitmapCacheFile.exists()) {
			delete(bitmapCacheFile);
		}

			// getDataFromLocal reads this file back through JSONObject and FlashAd.parse, so
			// toString must produce JSON for the ad to be reused.
			try {
			LogTools.showLog("hui","-----flashAd.toString()---222222----"+flashAd.toString());
				// 将json数据写到指定文件中
				StringUtils.saveJsonStrToFile(flashAd.toString(),
						context.getCacheDir() + File.separator +  "splash.txt");
			} catch (IOException e) {
				LogTools.showLogB("save last page error");
			}


		if(flashAd.getImg()!=null){
			LogTools.showLog("hui","=======flashAd.getImg()===="+flashAd.getImg());
			imageLoader.get(flashAd.getImg(), new ImageLoader.ImageListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

				}

				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					// Responses without a bitmap are skipped, so only a loaded image is written.
					if (response != null) {
						if (response.getBitmap() != null) {
							LogTools.showLog("hui","=======getBitmap===="+response.getBitmap());
							try {
								// Same path getBitmapFromLocal reads: splashBitmapCache plus the
								// MD5 of the image URL.
								BitmapUtils.saveBitmap(SDCardUtils.getDiskCacheDir(context,
										"splashBitmapCache"+ File.separator+ MD5Util.getMD5(flashAd.getImg())), response.getBitmap());
							} catch (IOException e) {
								LogTools.showLogB("save last page bitmap error");
							}
						}
					}
				}

				@Override
				public void onProgress(int size, int progress) {
					
				}

			});
		}
	}

	/**
	 * Returns null when splash.txt is missing or empty, or when its content is not valid JSON.
	 */
	private FlashAd getDataFromLocal() {
			String localFlowJson = StringUtils.getJsonString(context.getCacheDir()+ File.separator + "splash.txt");
			LogTools.showLog("hui","=======localFlowJson===="+localFlowJson);
			if (StringUtils.isNotEmpty(localFlowJson)) {
				try {
					FlashAd flashAd = FlashAd.parse(new JSONObject(localFlowJson));
					LogTools.showLog("hui","=======flashAd=="+"getImg=="+flashAd.getImg());
					return flashAd;
				} catch (JSONException e) {
					LogTools.showLogB("解析本地保存的最后一页json异常:" + e);
				}
			}
		return null;
	}

	public Bitmap getBitmapFromLocal(FlashAd flashAd) {
		if (cache != null) {
			// RGB_565 stores 2 bytes per pixel instead of 4, so a 1080x1920 image takes about 4.1
			// MB rather than 8.3 MB.
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inPurgeable = true;
			decodeOptions.inInputShareable = true;
			decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			// Returns null when no file exists for this ad's image URL, and also when
			// initImageLoader has not run.
			Bitmap bitmap = BitmapFactory.decodeFile(SDCardUtils.getDiskCacheDir(getContext(),"splashBitmapCache"+ File.separator+ MD5Util.getMD5(flashAd.getImg())), decodeOptions);
			if (bitmap != null) {
				return bitmap;
			}
		}
		return null;
	}
	/**
	 * Listens only for connectivity changes; mReceiver handles them.
	 */
	private void registBroadcastReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getContext().registerReceiver(mReceiver, mFilter);
	}

	/**
	 * Only called from mReceiver itself, so the receiver is known to be registered; unregistering
	 * an unregistered receiver throws IllegalArgumentException.
	 */
	private void unRegistBroadcastReceiver() {
		if (mReceiver != null) {
			getContext().unregisterReceiver(mReceiver);
		}
	}
}
