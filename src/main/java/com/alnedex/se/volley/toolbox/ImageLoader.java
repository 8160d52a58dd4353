package com.alnedex.se.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView.ScaleType;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Volley 的 ImageLoader, 另外提供:
 * setSaveToSD: 下载的图片是否也写入请求队列的磁盘缓存(默认只放内存 ImageCache);
 * getCacheKey: 取得图片在 ImageCache 里的 key;
 * ImageListener.onProgress: 图片数据下载完成时回调已下载的字节数.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

	/** 图片请求回调, 多一个进度回调 */
	public interface ImageListener extends com.android.volley.toolbox.ImageLoader.ImageListener {
		/**
		 * @param total 图片总字节数
		 * @param progress 已下载字节数
		 */
		public void onProgress(int total, int progress);
	}

	private boolean mSaveToSD = false;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** cacheKey -> 正在等待该图片的带进度的回调 */
	private final HashMap<String, List<ImageListener>> mProgressListeners = new HashMap<String, List<ImageListener>>();

	public ImageLoader(RequestQueue queue, ImageCache imageCache) {
		super(queue, imageCache);
	}

	public void setSaveToSD(boolean saveToSD) {
		mSaveToSD = saveToSD;
	}

	/** 不限宽高时图片的缓存 key */
	public static String getCacheKey(String url) {
		return getCacheKey(url, 0, 0);
	}

	/** get(url, listener, maxWidth, maxHeight) 加载的图片在 ImageCache 里的 key */
	public static String getCacheKey(String url, int maxWidth, int maxHeight) {
		return getCacheKey(url, maxWidth, maxHeight, ScaleType.CENTER_INSIDE);
	}

	private static String getCacheKey(String url, int maxWidth, int maxHeight, ScaleType scaleType) {
		return new StringBuilder(url.length() + 12).append("#W").append(maxWidth)
				.append("#H").append(maxHeight).append("#S").append(scaleType.ordinal()).append(url)
				.toString();
	}

	@Override
	public ImageContainer get(String requestUrl, com.android.volley.toolbox.ImageLoader.ImageListener imageListener,
			int maxWidth, int maxHeight, ScaleType scaleType) {
		if (imageListener instanceof ImageListener) {
			String cacheKey = getCacheKey(requestUrl, maxWidth, maxHeight, scaleType);
			List<ImageListener> listeners = mProgressListeners.get(cacheKey);
			if (listeners == null) {
				listeners = new ArrayList<ImageListener>();
				mProgressListeners.put(cacheKey, listeners);
			}
			listeners.add((ImageListener) imageListener);
		}
		ImageContainer container = super.get(requestUrl, imageListener, maxWidth, maxHeight, scaleType);
		if (container.getBitmap() != null && imageListener instanceof ImageListener) {
			// 内存缓存命中, 不会再有下载
			String cacheKey = getCacheKey(requestUrl, maxWidth, maxHeight, scaleType);
			List<ImageListener> listeners = mProgressListeners.get(cacheKey);
			if (listeners != null) {
				listeners.remove(imageListener);
				if (listeners.isEmpty()) {
					mProgressListeners.remove(cacheKey);
				}
			}
		}
		return container;
	}

	@Override
	protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
			ScaleType scaleType, final String cacheKey) {
		Request<Bitmap> request = new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				onGetImageSuccess(cacheKey, response);
			}
		}, maxWidth, maxHeight, scaleType, Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onGetImageError(cacheKey, error);
			}
		}) {
			@Override
			protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
				final int size = response.data == null ? 0 : response.data.length;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						List<ImageListener> listeners = mProgressListeners.get(cacheKey);
						if (listeners != null) {
							for (ImageListener listener : new ArrayList<ImageListener>(listeners)) {
								listener.onProgress(size, size);
							}
						}
					}
				});
				return super.parseNetworkResponse(response);
			}

			// 等待该图片的容器全部取消后请求被取消, 成功和失败都不会再回调, 进度回调在这里放掉
			@Override
			public void cancel() {
				super.cancel();
				mProgressListeners.remove(cacheKey);
			}
		};
		request.setShouldCache(mSaveToSD);
		return request;
	}

	@Override
	protected void onGetImageSuccess(String cacheKey, Bitmap response) {
		mProgressListeners.remove(cacheKey);
		super.onGetImageSuccess(cacheKey, response);
	}

	@Override
	protected void onGetImageError(String cacheKey, VolleyError error) {
		mProgressListeners.remove(cacheKey);
		super.onGetImageError(cacheKey, error);
	}
}
