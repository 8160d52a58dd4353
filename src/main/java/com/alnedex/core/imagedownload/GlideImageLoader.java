/*
 * Wraps two image libraries, Glide and Universal Image Loader, behind one shared object whose
 * loads obey a user setting kept in shared preferences. Loads return early on a missing view, then
 * ask canLoadImg whether images may load under that setting (automatically, on Wi‑Fi only, or
 * never), and show the placeholder resource when they may not. The NoLimit variants and the
 * listener overload of loadImageLoader skip that check. Glide paths map a "fitXY" scale type to
 * fitCenter and anything else to centerCrop, while Universal Image Loader paths build fresh
 * display options per call. Static helpers measure and clear both disk caches on background
 * threads.
 */
package com.alnedex.core.imagedownload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.alnedex.core.utils.FileUtil;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SPUtils;

public class GlideImageLoader {

	/**
	 * Created lazily by getInstance and set back to null by relase, so every caller shares one
	 * wrapper until then.
	 */
	private static GlideImageLoader instance;
	private ImageLoader imageLoader;
	private DisplayImageOptions reoptions;
	/**
	 * canLoadImg reads these values from KEY_LOAD_IMG; any other stored number is treated like
	 * AUTO, because the switch leaves canLoad at true.
	 */
	public static final int SETTING_IMG_LOAD_AUTO = 0;
	public static final int SETTING_IMG_LOAD_WIFI = 1;
	public static final int SETTING_IMG_LOAD_NO = 2;
	private static final String KEY_LOAD_IMG = "key_load_img";
	/**
	 * 200*1024*1024 = 209,715,200 bytes, the limit clearImgCache compares with the combined size
	 * of both disk caches; the product fits in an int.
	 */
	private static final int MAX_AUTO_CACHE = 200*1024*1024;
	
    public static GlideImageLoader getInstance(Context context) {

        // Created on the first call; later calls get the same object until relase clears the
        // field.
        if (instance == null) {
            instance = new GlideImageLoader(context);
        }
        return instance;
    }
    
    /**
     * Clears the singleton before calling e() on the shared loader, so the next getInstance builds
     * a fresh wrapper around ImageLoader.getInstance().
     */
    public void relase() {
    	instance = null;
    	imageLoader.destroy();
    }
    
    private GlideImageLoader(Context context) {
    	imageLoader = ImageLoader.getInstance();
    }
    
    /**
     * 加载图片
     * @param context
     * @param imgView
     * @param url
     * @param placeHolderColor 底色 
     * @param scaleType 
     */
    public void loadImage(Context context, ImageView imgView, String url, String scaleType, int placeHolderColor) {
		// "fitXY" in any letter case selects fitCenter, and every other value, e.g. "centerCrop",
		// selects centerCrop; scaleType must not be null, since equalsIgnoreCase is called on it.
		if (scaleType.equalsIgnoreCase("fitXY")) {
			loadImage(context, imgView, url, placeHolderColor, true);
		} else {
			loadImage(context, imgView, url, placeHolderColor, false);
		}
    }

    /**
     * 
     * @param context
     * @param imgView
     * @param url
     * @param placeHolderColor 底色 
     */
	public void loadImageNoLimit(Context context, ImageView imgView, String url, String scaleType, int placeHolderColor) {
		// Same mapping as loadImage, but isNoLimit is true, so the user's image setting is never
		// consulted.
		if (scaleType.equalsIgnoreCase("fitXY")) {
			loadImage(context, imgView, url, placeHolderColor, true, true, null);
		} else {
			loadImage(context, imgView, url, placeHolderColor, false, true, null);
		}
    }

    public void loadImage(Context context, ImageView imgView, String url, int placeHolderColor, boolean noTopScale) {
    	loadImage(context, imgView, url, placeHolderColor, noTopScale, false, null);
    }

	private void loadImage(Context context, ImageView imgView, String url, int placeHolderColor, boolean noTopScale, boolean isNoLimit, RequestListener<String, GlideDrawable> listener) {
		if(context == null || imgView == null){
			return;
		}
		// A finishing Activity gets no request, so nothing is started for a screen that is
		// closing.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		// isNoLimit short-circuits, so the preference is read only for limited loads. Example:
		// with the WIFI setting, mobile data and isNoLimit false, loadImg is false and the
		// placeholder is shown.
		boolean loadImg = isNoLimit || canLoadImg(context);
		if (!loadImg){
			imgView.setImageResource(placeHolderColor);
			return;
		}
		DrawableTypeRequest<String> bImgRes = Glide.with(context).load(url);
		DrawableRequestBuilder<String> cImgRes = null;
		if (noTopScale) {
			cImgRes = bImgRes.fitCenter();
		} else {
			cImgRes = bImgRes.centerCrop();
		}

		// A zero id means no placeholder, so Glide is not given one.
		if(placeHolderColor != 0)
			cImgRes = cImgRes.placeholder(placeHolderColor);
		if (listener != null) {
			cImgRes.listener(listener);
		}
		// into starts the request for this view and replaces any earlier Glide request on it.
		cImgRes.into(imgView);
	}

	/**
	 * 加载图片
	 * @param context
	 * @param imgView
	 * @param url
	 * @param placeHolderColor 底色
	 * @param scaleType
	 */
	public void loadImageAsGIF(Context context, ImageView imgView, String url, String scaleType, int placeHolderColor) {
		if(imgView == null){
			return;
		}
		// asGif makes Glide decode the URL only as an animated GIF; when the setting blocks
		// loading, only the placeholder resource is set.
		boolean loadImg = canLoadImg(context);
		if (!loadImg){
			imgView.setImageResource(placeHolderColor);
		}else if (scaleType.equalsIgnoreCase("fitXY")){
			// The four branches differ only in scaling and in whether placeholder is added, with
			// zero meaning none.
			if (placeHolderColor == 0) {
				Glide.with(context)
						.load(url)
						.asGif()
						.fitCenter()
						.into(imgView);
			}else {
				Glide.with(context)
						.load(url)
						.asGif()
						.fitCenter()
						.placeholder(placeHolderColor)
						.into(imgView);
			}
		}else{
			if (placeHolderColor == 0) {
				Glide.with(context)
						.load(url)
						.asGif()
						.centerCrop()
						.into(imgView);
			}else {
				Glide.with(context)
						.load(url)
						.asGif()
						.centerCrop()
						.placeholder(placeHolderColor)
						.into(imgView);
			}
		}
	}

	/**
	 * 固定网络加载
	 * @param context
	 * @param imgView
	 * @param url
	 * @param placeHolderColor 底色
	 * @param scaleType
	 */
	public void loadImageAsGIFNoLimit(Context context, ImageView imgView, String url, String scaleType, int placeHolderColor) {
		if(imgView == null){
			return;
		}
		// Same branches as loadImageAsGIF, but the image setting is not checked.
		if (scaleType.equalsIgnoreCase("fitXY")){
			if (placeHolderColor == 0) {
				Glide.with(context)
						.load(url)
						.asGif()
						.fitCenter()
						.into(imgView);
			}else {
				Glide.with(context)
						.load(url)
						.asGif()
						.fitCenter()
						.placeholder(placeHolderColor)
						.into(imgView);
			}
		}else{
			if (placeHolderColor == 0) {
				Glide.with(context)
						.load(url)
						.asGif()
						.centerCrop()
						.into(imgView);
			}else {
				Glide.with(context)
						.load(url)
						.asGif()
						.centerCrop()
						.placeholder(placeHolderColor)
						.into(imgView);
			}
		}
	}


    public void loadImageLoader(Context context, ImageView imgView, String url, int placeHolderColor){
    	// Setting check on, no listener.
    	loadImageLoader(context, imgView, url, placeHolderColor, false, null);
    }

    public void loadImageLoader(Context context, ImageView imgView, String url, String scaleType, int placeHolderColor){
    	loadImageLoader(context, imgView, url, placeHolderColor, false, null);
    }
    
    /**
     * 加载图片，不受图片加载设置限制
     * @param context
     * @param imgView
     * @param url
     * @param placeHolderColor 底图
     * @param listener
     */
    public void loadImageLoader(Context context, ImageView imgView, String url, String scaleType, int placeHolderColor, ImageLoadingListener listener){
    	// isLeftAdapt is true, so this overload ignores the image setting and is the only public
    	// path that passes a listener.
    	loadImageLoader(context, imgView, url, placeHolderColor, true, listener);
    }
    
    /**
     * 加载图片
     * @param context
     * @param imgView
     * @param url
     * @param placeHolderColor
     * @param scaleType
     */
    public void loadImageLoaderAll(Context context, ImageView imgView, String url, String scaleType, int placeHolderColor){
    	// Takes the same limited, listener-free path as the four-argument overload.
    	loadImageLoader(context, imgView, url, placeHolderColor, false, null);
    }
    
    public void loadImageLoader(Context context, ImageView imgView, String url, int placeHolderColor, boolean isLeftAdapt, ImageLoadingListener listener){
    	if(imgView == null){
			return;
		}
    	if (context instanceof Activity && ((Activity) context).isFinishing()) {
    		return;
    	}
		// When isLeftAdapt is false and the setting blocks loading, only the placeholder resource
		// is set.
		if(!isLeftAdapt && !canLoadImg(context)) {
			imgView.setImageResource(placeHolderColor);
			return;
		}
    	// Ids of zero or below become -1 before being used as the loading, empty-URI and failure
    	// image.
    	if(placeHolderColor <= 0)
    		placeHolderColor = -1;
		// The options are rebuilt on each call and stored in the shared reoptions field. new
		// Handler() binds to the calling thread's Looper, so this must run on a thread that has
		// one, normally the main thread. resetViewBeforeLoading clears the old image, and
		// IN_SAMPLE_POWER_OF_2 shrinks large images by powers of two.
		reoptions = new DisplayImageOptions.Builder().showImageOnLoading(placeHolderColor).showImageForEmptyUri(placeHolderColor).showImageOnFail(placeHolderColor).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer()).handler(new Handler()).build();
    	if (listener != null) {
    		imageLoader.displayImage(url, imgView, reoptions, listener);
		}else {
			imageLoader.displayImage(url, imgView, reoptions);
		}
    }

    
    public static boolean canLoadImg(Context context){
		boolean canLoad = true;
		int imgSetting = getLoadImgSetting(context);
    	switch (imgSetting) {
		case SETTING_IMG_LOAD_AUTO:
			canLoad = true;
			break;
		case SETTING_IMG_LOAD_WIFI:
			canLoad = NetWorkUtil.isWifiConnected(context);
			break;
		case SETTING_IMG_LOAD_NO:
			canLoad = false;
			break;
		}
    	
    	return canLoad;
    }
    
    public static long getImgCacheSize(Context context) {
    	long imgCache = 0;
    	long ucCacheSize = 0;
		// Exceptions are printed, never rethrown: if the Glide size is read and the second read
		// throws, the result is the Glide size alone.
		try {
			// 两个图片库的磁盘缓存大小之和
			imgCache = FileUtil.getFileSize(Glide.getPhotoCacheDir(context));
			ucCacheSize = FileUtil.getFileSize(ImageLoader.getInstance().getDiskCache().getDirectory());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgCache + ucCacheSize;
	}
    
    /**
	 * 
	 * @param context 超过200M清除缓存
	 * 
	 */
	public static void clearImgCache(final Context context) {
		// Measuring and clearing both touch the disk, and Glide requires its disk cache to be
		// cleared off the main thread, hence a new thread. Example: 150 MB + 60 MB = 210 MB is
		// over the limit, so both caches are cleared; at 190 MB nothing is cleared.
		new Thread() {
			@Override
			public void run() {
				if (getImgCacheSize(context) > MAX_AUTO_CACHE) {
					Glide.get(context).clearDiskCache();
					ImageLoader.getInstance().clearDiskCache();
				}
			}
		}.start();
	}
	
	public static void deleteImgCache(final Context context) {
		new Thread() {
			@Override
			public void run() {
				// Clears both caches whatever their size.
				Glide.get(context).clearDiskCache();
				ImageLoader.getInstance().clearDiskCache();
			}
		}.start();
	}
    
    /**
     * 设置图片加载
     * 
     * @param context
     * @param setting
     */
    public static void setLoadImgSetting(Context context, int setting) {
    	// canLoadImg reads this value on each limited load, so a change applies from the next load
    	// on.
    	SPUtils.put(context, KEY_LOAD_IMG, setting);
    }
    
    /**
     * 是否自动加载图片
     * 
     * @param context
     * @return
     */
    public static int getLoadImgSetting(Context context) {
    	// AUTO is passed as the default, so an unset key means images load automatically.
    	return (Integer)SPUtils.get(context, KEY_LOAD_IMG, SETTING_IMG_LOAD_AUTO);
    }
}
