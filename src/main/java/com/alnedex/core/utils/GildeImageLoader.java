/*
 * Static helpers load remote images into ImageViews through Glide or Universal Image Loader, gated
 * by a stored user setting. The setting, kept with SPUtils under one key, means load always, load
 * on Wi-Fi only, or never load. canLoadImg turns it into a yes or no, and on no the view just gets
 * the placeholder resource; the NoLimit and All variants skip that gate. The cache helpers measure
 * and clear both libraries' disk caches on background threads. The instance methods need
 * getInstance to have run, because only the private constructor fills the shared imageLoader
 * field.
 */
package com.alnedex.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class GildeImageLoader {

	/**
	 * Threshold for clearImgCache, 1024*1024*200 = 209,715,200 bytes (200 MiB), compared against
	 * the combined size of both disk caches.
	 */
	private static final int MAX_AUTO_CACHE = 1024*1024*200;
	/**
	 * Created lazily by getInstance; the context passed in is not stored.
	 */
	private static GildeImageLoader instance;
	/**
	 * canLoadImg switches on the literals 1 and 2, so these three values must stay 0, 1 and 2 to
	 * keep their meaning.
	 */
	public static final int SETTING_IMG_LOAD_AUTO = 0;
	public static final int SETTING_IMG_LOAD_WIFI = 1;
	public static final int SETTING_IMG_LOAD_NO = 2;
	private static final String KEY_LOAD_IMG = "key_load_img";
	/**
	 * Assigned only in the constructor, so calling the instance load methods before getInstance
	 * would dereference null.
	 */
	private static ImageLoader imageLoader ;
	/**
	 * Options from the latest loadImageLoader call; each call overwrites them and they are not
	 * reused between calls.
	 */
	private static DisplayImageOptions reoptions; 
	private GildeImageLoader(Context context) {
		imageLoader =  ImageLoader.getInstance();
	}

	public static GildeImageLoader getInstance(Context context) {
		if (null == instance)
			instance = new GildeImageLoader(context);
		return instance;
	}


	/**
	 * Returns the stored setting, or SETTING_IMG_LOAD_AUTO when nothing has been saved; the cast
	 * expects an Integer back.
	 */
	public static int getLoadImgSetting(Context context) {
		return (Integer) SPUtils.get(context, KEY_LOAD_IMG,
				SETTING_IMG_LOAD_AUTO);
	}

	public static void setLoadImgSetting(Context context, int setting) {
		SPUtils.put(context, KEY_LOAD_IMG, setting);
	}

	/**
	 * When canLoadImg says no, the view shows placeId instead of loading the URL. Otherwise
	 * "fitXY" (any letter case) maps to Glide fitCenter and any other value to centerCrop. A
	 * placeId of 0 means no placeholder. scaleType must not be null, since equalsIgnoreCase is
	 * called on it.
	 */
	public static void loadImage(Context context, ImageView view, String url,
			String scaleType,int placeId) {
		if (null == view)
			return;
		if(!canLoadImg(context)){
			view.setImageResource(placeId);
		}else{
			// fitCenter keeps the aspect ratio and fits the whole image inside the view;
			// centerCrop fills the view and trims the overflow.
			if(scaleType.equalsIgnoreCase("fitXY")){
				if (placeId == 0)
					Glide.with(context).load(url).fitCenter().into(view);
				else
					Glide.with(context).load(url).fitCenter()
							.placeholder(placeId).into(view);
			}else{
				if (placeId == 0)
					Glide.with(context).load(url).centerCrop().into(view);
				else
					Glide.with(context).load(url).centerCrop().placeholder(placeId)
							.into(view);
			}
		}
	}
	/**
	 * Same Glide choices as loadImage, but it ignores the load-image setting, so it loads even
	 * when the user chose Wi-Fi only or never.
	 */
	public static void loadImageNoLimit(Context context, ImageView view, String url,
			String scaleType,int placeId) {
		if (null == view)
			return;
		if(scaleType.equalsIgnoreCase("fitXY")){
			if (placeId == 0)
				Glide.with(context).load(url).fitCenter().into(view);
			else
				Glide.with(context).load(url).fitCenter()
						.placeholder(placeId).into(view);
		}else{
			if (placeId == 0)
				Glide.with(context).load(url).centerCrop().into(view);
			else
				Glide.with(context).load(url).centerCrop().placeholder(placeId)
						.into(view);
		}
	}
	
	/**
	 * Like loadImage, but asGif makes Glide decode the URL as an animated GIF.
	 */
	public static void loadImageAsGIF(Context context, ImageView view,
			String url, String scaleType,int placeId) {
		if (null == view)
			return;
		if(!canLoadImg(context)){
			view.setImageResource(placeId);
		}else{
			if(scaleType.equalsIgnoreCase("fitXY")){
				if (placeId == 0)
					Glide.with(context).load(url).asGif().fitCenter().into(view);
				else
					Glide.with(context).load(url).asGif().fitCenter()
							.placeholder(placeId).into(view);
			}else{
				if (placeId == 0)
					Glide.with(context).load(url).asGif().centerCrop().into(view);
				else
					Glide.with(context).load(url).asGif().centerCrop().placeholder(placeId)
					.into(view);
			}
			
		}
		
	}
	
	/**
	 * GIF loading with no setting check, mirroring loadImageNoLimit.
	 */
	public static void loadImageAsGIFNoLimit(Context context, ImageView view,
			String url, String scaleType,int placeId) {
		if (null == view)
			return;
			if(scaleType.equalsIgnoreCase("fitXY")){
				if (placeId == 0)
					Glide.with(context).load(url).asGif().fitCenter().into(view);
				else
					Glide.with(context).load(url).asGif().fitCenter()
							.placeholder(placeId).into(view);
			}else{
				if (placeId == 0)
					Glide.with(context).load(url).asGif().centerCrop().into(view);
				else
					Glide.with(context).load(url).asGif().centerCrop().placeholder(placeId)
					.into(view);
			}
	}

	/**
	 * Setting 1 returns NetWorkUtil.isWifiConnected, setting 2 returns false, and 0 or any other
	 * stored value returns true. For example, with setting 1 on mobile data the result is false,
	 * so loadImage shows the placeholder.
	 */
	public static boolean canLoadImg(Context context) {
		boolean canLoad = true;
		switch (getLoadImgSetting(context)) {
		case 1:
			canLoad = NetWorkUtil.isWifiConnected(context);
			break;
		case 2:
			canLoad = false;
			break;
		default:
			break;
		}
		return canLoad;
	}
	
	/**
	 * Runs on a new thread because sizing walks the cache directories and Glide requires
	 * clearDiskCache to be called off the main thread.
	 */
	public static void clearImgCache(final Context context){
		new Thread(){
			public void run() {
				// Both caches are cleared together once their sum passes the limit: for example
				// 150 MiB plus 60 MiB is 210 MiB, which is over 200 MiB, so both are wiped.
				if (GildeImageLoader.getImgCacheSize(context) > MAX_AUTO_CACHE){
					Glide.get(context).clearDiskCache();
					ImageLoader.getInstance().clearDiskCache();
				}
			};
		}.start();
	}
	/**
	 * Unconditional form of clearImgCache: it wipes both disk caches whatever their size, also on
	 * a background thread.
	 */
	public static void deleteImgCache(final Context context){
		new Thread(){
			public void run() {
				Glide.get(context).clearDiskCache();
				ImageLoader.getInstance().clearDiskCache();
			};
		}.start();
	}
	
	/**
	 * Adds the size of Glide's photo cache directory to the size of Universal Image Loader's disk
	 * cache directory. Glide is measured first. If the second measurement throws, the trace is
	 * printed and only the Glide size is returned; if the first throws, the result is 0.
	 */
	public static long getImgCacheSize(Context context){
		long size = 0;
		long glideSize = 0;
		try {
			glideSize = FileUtil.getFileSize(Glide.getPhotoCacheDir(context));
			size = FileUtil.getFileSize(ImageLoader.getInstance().getDiskCache().getDirectory());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size + glideSize;
	}
	
	/**
	 * --------------------universalimageloader start-------------------------
	 * @param context
	 * @param view
	 * @param url
	 * @param scaleType
	 * @param placeId
	 */

	public void loadImageLoader(Context context, ImageView view, String url,
			String scaleType, int placeId ){
		// This Universal Image Loader path is gated by canLoadImg, and scaleType is not used. new
		// Handler() binds to the calling thread's Looper, so callers must be on a thread that has
		// one, normally the main thread.
		if (null == view)
			return;
		if(!canLoadImg(context)){
			view.setImageResource(placeId);
		}else{
			
			// A nonzero placeId is shown while loading, for an empty URI and on failure. With 0
			// those slots stay unset. IN_SAMPLE_POWER_OF_2 downsamples by powers of two toward the
			// target size.
			if(placeId != 0){
				reoptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeId) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(placeId) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(placeId) // 设置图片加载或解码过程中发生错误显示的图片
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 设置ImageView的显示方式
				.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
				imageLoader.displayImage(url, view,reoptions);
			}else{
				reoptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 设置ImageView的显示方式
				.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
				imageLoader.displayImage(url, view,reoptions);
			}
		}
	}

	public void loadImageLoader(Context context, ImageView view, String url,
			String scaleType, int placeId,ImageLoadingListener loadlistener){
		// Same as the five-argument overload, but it passes loadlistener to displayImage so the
		// caller is told of start, completion, failure and cancellation.
		if (null == view)
			return;
		if(!canLoadImg(context)){
			view.setImageResource(placeId);
		}else{
			
			if(placeId != 0){
				reoptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeId) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(placeId) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(placeId) // 设置图片加载或解码过程中发生错误显示的图片
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 设置ImageView的显示方式
				.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
				imageLoader.displayImage(url, view,reoptions,loadlistener);
			}else{
				reoptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 设置ImageView的显示方式
				.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
				imageLoader.displayImage(url, view,reoptions,loadlistener);
			}
		}
	}
	
	
	public void loadImageLoader(Context context, ImageView view, String url,
			String scaleType, int placeId,boolean bannerImage){
		// When bannerImage is true, ImageScaleType.NONE decodes the image with no downsampling,
		// keeping full resolution. When it is false, the call is delegated to the five-argument
		// overload.
		if(bannerImage){			
			if (null == view)
			return;
			if(!canLoadImg(context)){
				view.setImageResource(placeId);
			}else{
				
				if(placeId != 0){
					reoptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(placeId) // 设置图片下载期间显示的图片
					.showImageForEmptyUri(placeId) // 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(placeId) // 设置图片加载或解码过程中发生错误显示的图片
					.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.imageScaleType(ImageScaleType.NONE)// 设置ImageView的显示方式
					.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
					.displayer(new SimpleBitmapDisplayer())
					.handler(new Handler())
					.build();
					imageLoader.displayImage(url, view,reoptions);
				}else{
					reoptions = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.imageScaleType(ImageScaleType.NONE)// 设置ImageView的显示方式
					.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
					.displayer(new SimpleBitmapDisplayer())
					.handler(new Handler())
					.build();
					imageLoader.displayImage(url, view,reoptions);
				}
			}
		}else{
			loadImageLoader( context, view, url,scaleType, placeId);
		}
		
	}

	/**
	 * Like the five-argument loadImageLoader, but it never calls canLoadImg, so it loads whatever
	 * the user's image setting is.
	 */
	public void loadImageLoaderAll(Context context, ImageView view, String url,
			String scaleType, int placeId) {
		if (null == view)
			return;

			if(placeId != 0){
				reoptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeId) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(placeId) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(placeId) // 设置图片加载或解码过程中发生错误显示的图片
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 设置ImageView的显示方式
				.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
				imageLoader.displayImage(url, view,reoptions);
			}else{
				reoptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 设置ImageView的显示方式
				.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
				imageLoader.displayImage(url, view,reoptions);
			}
	}
	/**  universalimageloader end**/
}
