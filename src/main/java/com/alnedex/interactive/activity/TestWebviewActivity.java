/*
 * Test screen that shows one image from the "imgurl" extra and the name from "imgname". The image
 * is loaded through a Volley-style ImageLoader backed by a HashMap cache, and a failure drawable
 * is shown on error. onDestroy recycles each non-null cached bitmap and stops the request queue.
 */
package com.alnedex.interactive.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.alnedex.se.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.alnedex.xiaozhi.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class TestWebviewActivity extends Activity {
	private HashMap<String,Bitmap> cache;
	private RequestQueue requestQueue;
	private ImageCache imageCache;
	private ImageLoader imageLoader;
	private ImageView canculateIv;
	private TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_photo_canculate);
		
		cache = new HashMap<String, Bitmap>();
		requestQueue = Volley.newRequestQueue(this);
		
		imageCache = new ImageCache() {
			
			@Override
			public void putBitmap(String key, Bitmap bitmap) {
				cache.put(key, bitmap);
				
			}
			
			@Override
			public Bitmap getBitmap(String key) {
				return cache.get(key);
			}
		};
		
		imageLoader = new ImageLoader(requestQueue, imageCache);
		
		canculateIv = (ImageView) findViewById(R.id.canculate_iv);
		tv = (TextView) findViewById(R.id.canculate_tv) ;
		String url = getIntent().getStringExtra("imgurl");
		String name= getIntent().getStringExtra("imgname");
		
		// The label prefix says the name is the calculated video frame's name.
		tv.setText("计算出来的视频帧名字：" + name);
		
		imageLoader.get(url, new ImageListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				canculateIv.setImageResource(R.drawable.account_login_code_fail);
			}
			
			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				// A bitmap replaces the view only when it is non-null, so a response without a
				// bitmap leaves the current image.
				if(response != null && response.getBitmap() != null){
					canculateIv.setImageBitmap(response.getBitmap());
				}
			}
			
			@Override
			public void onProgress(int size, int progress) {
				
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cache is checked for null, and each entry is checked too, because only non-null
		// bitmaps can be recycled.
		if(cache != null){
			Set<String> set = cache.keySet();
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				Bitmap bmp = cache.get(iterator.next());
				if(bmp != null){
					bmp.recycle();
				}
			}
		}
		requestQueue.stop();
	}
}
