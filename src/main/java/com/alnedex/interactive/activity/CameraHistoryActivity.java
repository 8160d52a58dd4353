/*
 * History screen that lists entries read once from InteractiveDatapool and opens each entry's H5
 * page in WebActivity when tapped. Row images load through an ImageLoader with saving to storage
 * turned on and an in-memory HashMap cache. finish recycles every cached bitmap and drops the map,
 * and onDestroy stops the request queue.
 */
package com.alnedex.interactive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.interactive.controller.InteractiveDatapool;
import com.alnedex.interactive.model.KaTvResult;
import com.alnedex.newpiflow.activity.WebActivity;
import com.alnedex.core.tools.LogTools;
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
import java.util.List;

/**
 * 历史记录界面
 * 
 */
public class CameraHistoryActivity extends Activity implements OnItemClickListener{

	private InteractiveDatapool mInteractiveDatapool;
	
	private ListView actList;
	private ImageView back;
	private List<KaTvResult> list;
	private RequestQueue requestQueue;
	private HashMap<String, Bitmap> cache;
	private ImageCache imageCache;
	private ImageLoader imageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yc_camera_history_main);
		initData();
		initView();
	}

	private void initData() {
		mInteractiveDatapool = InteractiveDatapool.getInstance(this);
		// The adapter counts and indexes this same list, so a clicked position maps straight to
		// its entry.
		list = mInteractiveDatapool.getHistory();
		// The capacity of 3 only sizes the initial table; the map grows by one entry for each
		// distinct image key.
		cache = new HashMap<String, Bitmap>(3);
		requestQueue = Volley.newRequestQueue(this);
		
		imageCache = new ImageCache() {
			
			@Override
			public void putBitmap(String key, Bitmap bitmap) {
				// The null check matters because finish sets cache to null; a bitmap that arrives
				// afterwards is not stored.
				if(cache != null){
					cache.put(key, bitmap);
				}
			}
			
			@Override
			public Bitmap getBitmap(String key) {
				return cache.get(key);
			}
		};
		
		imageLoader = new ImageLoader(requestQueue, imageCache);
		imageLoader.setSaveToSD(true);
	}
	
	private void initView(){
		actList = (ListView) findViewById(R.id.camera_activity_listview);
		actList.setAdapter(new CameraHistoryAdapter(this));
		actList.setOnItemClickListener(this);
		
		back = (ImageView) findViewById(R.id.camera_actionbar_back_img);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(CameraHistoryActivity.this, WebActivity.class);
		intent.putExtra("page", 1);
		intent.putExtra("KEY_ISADUPDATE", false);
		intent.putExtra("from", 5);
		// The position indexes the list captured in initData, giving the entry's H5 URL and title.
		intent.putExtra("web_url", list.get(position).getH5());
		intent.putExtra("title", list.get(position).getTitle());
		startActivity(intent);
	}
	
	@Override
	public void finish() {
		// Each bitmap is recycled before the map is cleared so its pixel memory is released when
		// the screen closes.
		Iterator<String> iterator = cache.keySet().iterator();
		while (iterator.hasNext()) {
			cache.get(iterator.next()).recycle();
		}
		cache.clear();
		cache = null;
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue here comes after finish has already emptied the cache.
		requestQueue.stop();
		super.onDestroy();
	}
	
	class CameraHistoryAdapter extends BaseAdapter{
		private LayoutInflater lf;
		
		public CameraHistoryAdapter(Context context){
			lf = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public KaTvResult getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every call and convertView is not reused, so each call
			// also starts its own imageLoader.get.
			View view = lf.inflate(R.layout.yc_camera_history_item, null);
			final ImageView img = (ImageView) view.findViewById(R.id.camera_history_item_img);
			TextView tex = (TextView) view.findViewById(R.id.camera_history_item_text);
			
			KaTvResult item = getItem(position);
			imageLoader.get(item.getImgurl(), new ImageListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					LogTools.showLogH("onErrorResponse");
				}
				
				@Override
				public void onResponse(ImageContainer response, boolean isImmediate) {
					LogTools.showLogH("onResponse");
					// The listener holds the ImageView of the row it was created for, so the
					// bitmap lands in that row.
					img.setImageBitmap(response.getBitmap());
					
				}
				
				@Override
				public void onProgress(int size, int progress) {
					LogTools.showLogH("onProgress " + progress);
				}
			});
			tex.setText(item.getTitle());
			
			return view;
		}
		
		
		
	}
}
