/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching Intent, starting at
 * a given index. PhotoShowPagerAdapter builds one PhotoShowFragment per position and records it in
 * weakfragments. The page listener keeps currentIndex and the "n of size" label in step with the
 * visible page. All pages can load through one Volley ImageLoader whose in-memory cache holds
 * about as many bitmaps as the pager keeps alive. downPhoto uses currentIndex to find the visible
 * fragment, writes its drawable to a JPEG in the disk cache's "download" folder and asks the media
 * scanner to index the file.
 */
package com.alnedex.newpiflow.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.newsdetail.PhotoShowFragment;
import com.alnedex.newpiflow.widget.newsdetail.PhotoViewPager;
import com.alnedex.newpiflow.widget.photoview.PhotoView;
import com.alnedex.core.utils.BitmapUtils;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.SDCardUtils;
import com.android.volley.RequestQueue;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * photo查看的Activity
 * 接收ArrayList<String> imgUrl;
 * 根据传入的开始索引来显示制定Uri 的Fragment
 */
public class PhotoShowActivity extends BaseFragmentActivity{
	
	public final static int FROM_NEWS = 0;
	public final static int FROM_MEITU = 1;
	public final static int FROM_APPSTORE = 2;
	public final static int FROM_WATERFALL = 3;
	
	private Context context;
	
	private PhotoShowPagerAdapter pagerAdapter;
	private int currentIndex;
	private int size;
	
	private TextView indexTv;
	private int resultCode;
	
	private PhotoViewPager viewPager;
	private ArrayList<String> imgUrls;
	
	/**
	 * Keyed by page position; weak references let fragments that the state adapter has dropped be
	 * collected, so get() may return null.
	 */
	private HashMap<Integer, WeakReference<PhotoShowFragment>> weakfragments;
	
	
	/**图片加载**/
	private HashMap<String,Bitmap> cache;
	private ImageLoader.ImageCache imageCache;
	
	
	
	private ImageLoader imageLoader;
	private RequestQueue requestQueue;
	
	private ArrayList<OnPageChange> pageChanges;
	private String currentPhoto;
	
	
	private String infoId;
	

	/**
	 * Never assigned in the shown code, so every fragment is created with the default 0, which
	 * equals FROM_NEWS.
	 */
	private int from;
	
	/**
	 * Exposes the shared loader, so any page that uses it goes through the single request queue
	 * and the LRU cache below.
	 */
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public HashMap<String, Bitmap> getCache() {
		return cache;
	}

	public PhotoViewPager getmViewPager() {
		return viewPager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.news_detail_imgs);
		context = this;
		viewPager = (PhotoViewPager) findViewById(R.id.news_detail_imgs_ViewPager);
		indexTv = (TextView) findViewById(R.id.photo_show_index_tv);
		
		pageChanges = new ArrayList<PhotoShowActivity.OnPageChange>();
		
		init();
	}
	
	private void initImageLoader(){
		// In-memory map from URL to Bitmap, holding at most as many entries as the pager keeps
		// pages; the least recently used one is dropped. The pages share it through getCache().
		cache = new LinkedHashMap<String, Bitmap>(1, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
				// The limit follows the pager's offscreen limit: with a limit of 1, the map keeps
				// 3 bitmaps, and a fourth put evicts the one accessed least recently.
				return size() > 2 * viewPager.getOffscreenPageLimit() + 1;
			}
		};
		
		//获取请求队列
		requestQueue = Volley.newRequestQueue(context);
		//设置缓存
		imageCache = new ImageLoader.ImageCache() {
			
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}
			
			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				LogTools.showLog("meitu", "PhotoShowFragment putBitmap url："+url);
				cache.put(url, bitmap);
			}
		};
		
		// The loader checks imageCache before queuing a network request and stores decoded bitmaps
		// through putBitmap.
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}
	
	protected void init() {
		//初始化图片缓存
		initImageLoader();
		
		// onCreate calls this only after the pager and label are bound, because the adapter and
		// the label text below need them.
		weakfragments = new HashMap<Integer, WeakReference<PhotoShowFragment>>(5);
		//获取启动的Intent
		Intent intent = getIntent();
		//获取开始索引和图片地址列表
		currentIndex = intent.getIntExtra("index", 0);
		imgUrls = intent.getStringArrayListExtra("imgUrls");

		infoId = intent.getStringExtra("id");
		// 如果压根list都没有，就finish
		if(imgUrls == null || imgUrls.size() == 0){
			// With no URLs the activity closes and the pager never gets an adapter.
			finish();
		} 
		else {
			size = imgUrls.size();
			pagerAdapter = new PhotoShowPagerAdapter(getSupportFragmentManager(), size);
			
			// The listener is set before the jump below, so a jump to a non-zero index also goes
			// through onPageSelected.
			viewPager.setOnPageChangeListener(pageChangeListener);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setPageMargin(20);
			
			if(currentIndex != 0){
				// Index 0 is skipped because the pager already starts there; false jumps straight
				// to the page without the swipe animation.
				viewPager.setCurrentItem(currentIndex, false);
			}
			
			resultCode = currentIndex;
			// Label is 1-based: index 2 of 5 URLs shows "3 of 5".
			indexTv.setText((currentIndex+1)+" of "+size);
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	
	@Override
	protected void onDestroy() {
		viewPager.removeAllViews();
		weakfragments.clear();
		if (requestQueue != null) {
			// Stopping the queue halts its dispatcher threads so pending image responses are not
			// delivered after the activity is gone.
			requestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	protected void initViews() {
		
	}
	protected void initData() {
	}
	protected void initMembers() {
	}
	
	//页码改变的回调接口
	public interface OnPageChange{
		public void onPageChangeListener(int index);
	}
	
	//设置监听器，将监听器对象加入集合
	public void setOnPageChange(OnPageChange pageChange){
		// Null listeners are ignored; the list accepts the same listener twice, and remove takes
		// out one occurrence per call.
		if(pageChange != null && pageChanges != null){
			pageChanges.add(pageChange);
		}
	}
	
	//删除监听器，将监听器对象从集合中删除
	public void removeOnPageChange(OnPageChange pageChange){
		if(pageChange != null && pageChanges != null){
			pageChanges.remove(pageChange);
		}
	}
	
	/** 保存按钮的点击事件，将当前图片保存到图库 **/
	public void downPhoto(View v) {
		if(SDCardUtils.getSDCardPath() == null){
			ToastTools.showToast(context, "SD卡异常，无法下载，请检查！");
		}else {
			if(SDCardUtils.getSdcardUsableSpace() == 0){
				ToastTools.showToast(context, "SD卡空间已满，请清理空间后再试！");
			}else{
				LogTools.showLog("wf", "onclick CurrentItem："+viewPager.getCurrentItem()+" currentIndex:"+currentIndex+" currentPage:"+viewPager.getCurrentItem()+" childcount:"+viewPager.getChildCount());
				LogTools.showLog("meitu", "点击了保存图片按钮");
				// Works only if the fragment for the visible page is still reachable; if its weak
				// reference is empty or missing, the tap does nothing and shows no message.
				WeakReference<PhotoShowFragment> weak = weakfragments.get(currentIndex);
				if(weak != null){
					PhotoShowFragment fragment = weak.get();
					if(fragment != null){
						
						// The name joins infoId and the index with no separator: infoId "a7" at
						// index 3 gives "a73.jpg".
						String path = SDCardUtils.getDiskCacheDir(context, "download")+File.separator+infoId+currentIndex+".jpg";
						LogTools.showLog("meitu", currentIndex+"图片 path:"+path);
						
						//首先判断是否保存过了
						File file = new File(path);
						// An existing file at that path stops the save, so the same page is
						// written at most once.
						if(file.exists()){
							ToastTools.showToast(context, "已保存过了！");
						}else {
							PhotoView imageView = fragment.getmImageView();
							final Drawable drawable = imageView.getDrawable();
							if(drawable != null){

								// Null when the drawable has no positive intrinsic size; the save
								// is then skipped with no message.
								Bitmap bitmap = drawableToBitmap(drawable);
								LogTools.showLog("meitu", currentIndex+"图片:"+bitmap);
								if(bitmap != null){
									try {
										boolean flag = BitmapUtils.saveBitmap(path, bitmap);
										if(flag){
											// The scan runs asynchronously, so the success message
											// below appears before the scan finishes; the callback
											// also broadcasts scan requests for both the returned
											// URI and the file path.
											MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/*"}, new MediaScannerConnection.OnScanCompletedListener() {
												
												@Override
												public void onScanCompleted(String path, Uri uri) {
													LogTools.showLog("meitu", "Scanned " + path + ":");
													LogTools.showLog("meitu", "-> uri=" + uri);
													scanPhotos(uri);
													scanPhotos(path);
												}
											});
											
											ToastTools.showToast(context, "图片已保存到图库");
										}else{
											ToastTools.showToast(context, "保存图片失败");
										}
										
										
									} catch (IOException e) {
										LogTools.showLog("meitu", "图片保存IOException:"+e);
										e.printStackTrace();
										ToastTools.showToast(context, "保存图片失败");
									}
								}
								
							}
						}
						
						
					}
				}
			}
			
		}
		
	}

	
	/**
	 * Draws the drawable onto a new bitmap at its intrinsic size. Opaque drawables use RGB_565 (2
	 * bytes per pixel) and all others use ARGB_8888 (4 bytes), so an opaque 800×600 image takes
	 * 960,000 bytes instead of 1,920,000.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {  
    	
    	int w = drawable.getIntrinsicWidth();
    	int h = drawable.getIntrinsicHeight();
    	Bitmap bitmap = null;
    	if(w > 0 && h > 0){
    		bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE 
    				? Bitmap.Config.ARGB_8888 
    				: Bitmap.Config.RGB_565);
    	
    		Canvas canvas = new Canvas(bitmap);
    		// draw() paints into the drawable's current bounds, so they are set to fill the whole
    		// bitmap first.
    		drawable.setBounds(0, 0, w, h);
    		drawable.draw(canvas);
    	}
    	
        return bitmap;
    }  
	
	
	
	/**
	 * Photo Show Pager Adapter
	 */
	private class PhotoShowPagerAdapter extends FragmentStatePagerAdapter {

		private int mSize;

		public PhotoShowPagerAdapter(FragmentManager fm, int size) {
			super(fm);
			mSize = size;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			PhotoShowFragment fragment;
			// A stored fragment is reused only if position is below the map's entry count and its
			// reference still holds it; otherwise a new fragment is built and replaces the map
			// entry.
			if(position < weakfragments.size()){
				WeakReference<PhotoShowFragment> weak = weakfragments.get(position);
				if(weak != null){
					fragment = weak.get();
					// 已被回收的Fragment需要重新创建
					if(fragment != null){
						LogTools.showLog("meitu", "从缓存获取："+position);
						return fragment;
					}
				}
			}
			fragment = PhotoShowFragment.newInstance(imgUrls.get(position),from,position,mSize);
			weakfragments.put(position,new WeakReference<PhotoShowFragment>(fragment));
			
			return fragment;
		}

		public void setmSize(int mSize) {
			this.mSize = mSize;
		}
		
		
	}
	
	//ViewPager的页码改变监听器
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// This is the index that downPhoto uses to pick the fragment to save.
			currentIndex = position;
			indexTv.setText((position+1)+" of "+size);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	
	private void scanPhotos(String filePath) {  
	  Uri uri = Uri.parse("file://"+filePath);
	  Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);  
	  sendBroadcast(scanIntent);  
	  LogTools.showLog("meitu", "图片 filePath:"+filePath+"  uri path:"+uri.getPath());
	  }  
	 
	private void scanPhotos(Uri uri) {  
		  Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);  
		  sendBroadcast(scanIntent);  
		  LogTools.showLog("meitu", "  uri path:"+uri.getPath());
		  }  
	 
	
	private boolean hasKitkat(){
		return Build.VERSION.SDK_INT >= 19;
	}
	
	private void notifyRefresh(String path){
		
		File imageFile = new File(path);
		
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("_data", imageFile.toString());
		localContentValues.put("description", "描述文字");
		localContentValues.put("mime_type", "image/jpeg");
		ContentResolver localContentResolver = getContentResolver();
		Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Uri uri = localContentResolver.insert(localUri, localContentValues);
		
		int row = localContentResolver.update(uri, localContentValues, null, null);
		LogTools.showLog("meitu", "图片 uri:"+uri+" row:"+row);
		
	}
}
