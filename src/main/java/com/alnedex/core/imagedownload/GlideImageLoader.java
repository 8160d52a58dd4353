package com.alnedex.core.imagedownload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.a_2;
import com.bumptech.glide.d.d.b.b_2;
import com.bumptech.glide.g.e;
import com.bumptech.glide.h_2;
import com.c.a.b.d_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.alnedex.core.utils.FileUtil;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SPUtils;

public class GlideImageLoader {

	private static GlideImageLoader instance;
	private g_2 imageLoader;
	private d_2 reoptions;
	public static final int SETTING_IMG_LOAD_AUTO = 0;
	public static final int SETTING_IMG_LOAD_WIFI = 1;
	public static final int SETTING_IMG_LOAD_NO = 2;
	private static final String KEY_LOAD_IMG = "key_load_img";
	private static final int MAX_AUTO_CACHE = 200*1024*1024;
	
    /**
     * Lazily created and not synchronized; two threads calling at the same time can each build an
     * instance.
     */
    public static GlideImageLoader getInstance(Context context) {

        if (instance == null) {
            instance = new GlideImageLoader(context);
        }
        return instance;
    }
    
    /**
     * Clears the singleton before calling e() on the shared loader, so the next getInstance builds
     * a fresh wrapper around g_2.a().
     */
    public void relase() {
    	instance = null;
    	imageLoader.e();
    }
    
    private GlideImageLoader(Context context) {
    	imageLoader = g_2.a();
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
		// scaleType must not be null, since equalsIgnoreCase is called on it directly.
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
		if (scaleType.equalsIgnoreCase("fitXY")) {
			loadImage(context, imgView, url, placeHolderColor, true, true, null);
		} else {
			loadImage(context, imgView, url, placeHolderColor, false, true, null);
		}
    }

    public void loadImage(Context context, ImageView imgView, String url, int placeHolderColor, boolean noTopScale) {
    	loadImage(context, imgView, url, placeHolderColor, noTopScale, false, null);
    }

	private void loadImage(Context context, ImageView imgView, String url, int placeHolderColor, boolean noTopScale, boolean isNoLimit, e<String, b_2> listener) {
		if(context == null || imgView == null){
			return;
		}
		// A finishing Activity gets no new load, so no request is started for a screen that is
		// closing.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		// The no-limit variants skip the setting check entirely, so they load even when the user
		// chose no images or Wi-Fi only without Wi-Fi.
		boolean loadImg = isNoLimit || canLoadImg(context);
		if (!loadImg){
			// When loading is not allowed the view shows the placeholder id directly; with an id
			// of 0 this call receives 0 as the resource.
			imgView.setImageResource(placeHolderColor);
			return;
		}
		com.bumptech.glide.b_2<String> bImgRes = h_2.c(context).a(url);
		a_2 cImgRes = null;
		// noTopScale is true only when scaleType is "fitXY" (case-insensitive), which picks the
		// first of the two scaling calls on the request.
		if (noTopScale) {
			cImgRes = bImgRes.a();
		} else {
			cImgRes = bImgRes.b();
		}

		// A placeholder of 0 means none, so the request keeps whatever default the chain already
		// has.
		if(placeHolderColor != 0)
			cImgRes = cImgRes.a(placeHolderColor);
		if (listener != null) {
			cImgRes.a(listener);
		}
		cImgRes.a(imgView);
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
		// Unlike loadImage, there is no null check on context and no finishing-Activity check
		// before the setting is read.
		boolean loadImg = canLoadImg(context);
		if (!loadImg){
			imgView.setImageResource(placeHolderColor);
		}else if (scaleType.equalsIgnoreCase("fitXY")){
			if (placeHolderColor == 0) {
				h_2.c(context)
						.a(url)
						.h()
						.b()
						.a(imgView);
			}else {
				h_2.c(context)
						.a(url)
						.h()
						.b()
						.a(placeHolderColor)
						.a(imgView);
			}
		}else{
			if (placeHolderColor == 0) {
				h_2.c(context)
						.a(url)
						.h()
						.a()
						.a(imgView);
			}else {
				h_2.c(context)
						.a(url)
						.h()
						.a()
						.a(placeHolderColor)
						.a(imgView);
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
		if (scaleType.equalsIgnoreCase("fitXY")){
			if (placeHolderColor == 0) {
				h_2.c(context)
						.a(url)
						.h()
						.b()
						.a(imgView);
			}else {
				h_2.c(context)
						.a(url)
						.h()
						.b()
						.a(placeHolderColor)
						.a(imgView);
			}
		}else{
			if (placeHolderColor == 0) {
				h_2.c(context)
						.a(url)
						.h()
						.a()
						.a(imgView);
			}else {
				h_2.c(context)
						.a(url)
						.h()
						.a()
						.a(placeHolderColor)
						.a(imgView);
			}
		}
	}


    public void loadImageLoader(Context context, ImageView imgView, String url, int placeHolderColor){
    	loadImageLoader(context, imgView, url, placeHolderColor, false, null);
    }

    /**
     * scaleType is accepted but ignored; this behaves the same as the overload without it.
     */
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
    public void loadImageLoader(Context context, ImageView imgView, String url, String scaleType, int placeHolderColor, com.c.a.b.f.a_2 listener){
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
    	loadImageLoader(context, imgView, url, placeHolderColor, false, null);
    }
    
    public void loadImageLoader(Context context, ImageView imgView, String url, int placeHolderColor, boolean isLeftAdapt, com.c.a.b.f.a_2 listener){
    	if(imgView == null){
			return;
		}
    	if (context instanceof Activity && ((Activity) context).isFinishing()) {
    		return;
    	}
		// When isLeftAdapt is true the user's image-loading setting is ignored; only the public
		// overload that takes a listener passes true.
		if(!isLeftAdapt && !canLoadImg(context)) {
			imgView.setImageResource(placeHolderColor);
			return;
		}
    	// A non-positive placeholder is forced to -1 before being passed as the loading, empty-URI
    	// and failure image, so 0 and every negative id end up as the same value.
    	if(placeHolderColor <= 0)
    		placeHolderColor = -1;
		reoptions = new f_2().a(placeHolderColor).b(placeHolderColor).c(placeHolderColor).a(true).b(true).c(true).d(true)
				.a(com.c.a.b.a.e.IN_SAMPLE_POWER_OF_2).a(Bitmap.Config.ARGB_8888)
				.a(new com.c.a.b.c.b_2()).a(new Handler()).a();
    	if (listener != null) {
    		imageLoader.a(url, imgView, reoptions, listener);
		}else {
			imageLoader.a(url, imgView, reoptions);
		}
    }

    
    /**
     * A stored value outside 0 to 2 matches no case and leaves canLoad true, so it acts like
     * automatic loading.
     */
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
    
    /**
     * Sums the disk cache sizes of both image libraries; if reading either one throws, whatever
     * was read before the failure is still returned.
     */
    public static long getImgCacheSize(Context context) {
    	long imgCache = 0;
    	long ucCacheSize = 0;
		try {
			// 两个图片库的磁盘缓存大小之和
			imgCache = FileUtil.getFileSize(h_2.a(context));
			ucCacheSize = FileUtil.getFileSize(g_2.a().b().a());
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
		new Thread() {
			@Override
			public void run() {
				if (getImgCacheSize(context) > MAX_AUTO_CACHE) {
					h_2.b(context).h();
					g_2.a().c();
				}
			}
		}.start();
	}
	
	public static void deleteImgCache(final Context context) {
		new Thread() {
			@Override
			public void run() {
				h_2.b(context).h();
				g_2.a().c();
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
    	SPUtils.put(context, KEY_LOAD_IMG, setting);
    }
    
    /**
     * 是否自动加载图片
     * 
     * @param context
     * @return
     */
    public static int getLoadImgSetting(Context context) {
    	// Defaults to automatic loading when nothing has been stored yet.
    	return (Integer)SPUtils.get(context, KEY_LOAD_IMG, SETTING_IMG_LOAD_AUTO);
    }
}
