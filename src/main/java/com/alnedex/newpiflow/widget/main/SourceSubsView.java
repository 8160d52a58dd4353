/*
 * Shows the user's subscribed RSS sources in a grid that SourceManager loads when the view is
 * inflated. The grid always ends with an "add" tile, a placeholder whose id is -1. Observers on
 * the app's notification centre insert or remove entries when "add_subs_rssinfo" or
 * "delete_subs_rssinfo" is posted. A long press enters edit mode, which shows delete icons and
 * swaps in an item-click listener that only leaves edit mode. Leaving edit mode, by a tap or the
 * back key, restores the caller's listener. Logos load through a Volley ImageLoader backed by an
 * in-memory map, and release() must be called to unregister the observers.
 */
package com.alnedex.newpiflow.widget.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.se.NContext;
import com.alnedex.se.SourceManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;
import com.android.volley.RequestQueue;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class SourceSubsView extends FrameLayout {
	private GridView rssSubsGv;
	private SubsRssAdapter adapter;
	private boolean isEdit;
	private AdapterView.OnItemClickListener customItemClickListener;
	/**
	 * Field initializers run after the super constructor call, so getContext() already returns the
	 * context passed to the constructor here.
	 */
	private SourceManager sourceManager=SourceManager.getInstance(
            getContext());
	private ImageLoader.ImageCache imageCache;
	private HashMap<String, Bitmap> cache;
	private ImageLoader imageLoader;
	private RequestQueue requestQueue;
	private List<RssInfo> subsRsses;
	private Observer addSubsObserver;
	private Observer deleteSubsObserver;
	
	public SourceSubsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Inserts only once the list is loaded and non-empty, so the adapter exists by then. Index
		// 0 keeps the newest entry first, matching the reversed load order, and keeps the -1
		// placeholder last.
		NContext.getInstance().getNotificationCenter().addObserver("add_subs_rssinfo", addSubsObserver = new Observer() {
			
			@Override
			public void update(Observable observable, Object data) {
				RssInfo rssInfo=((Bundle) data).getParcelable("rssinfo");
				if (subsRsses!=null && subsRsses.size()>0) {
					subsRsses.add(0,rssInfo);
					adapter.notifyDataSetChanged();
				}
				
			}
		});
		NContext.getInstance().getNotificationCenter().addObserver("delete_subs_rssinfo", deleteSubsObserver = new Observer() {
			
			@Override
			public void update(Observable observable, Object data) {
				RssInfo rssInfo=((Bundle) data).getParcelable("rssinfo");
				deleteRssinfo(rssInfo);
				// When only one entry is left, it is the placeholder, so nothing can be deleted.
				// Edit mode ends and the caller's click listener comes back.
				if (subsRsses!=null && rssSubsGv!=null) {
					if (subsRsses.size()==1) {
						rssSubsGv.setOnItemClickListener(customItemClickListener);
						isEdit=false;
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		
		// Holds bitmaps keyed by URL with no size bound, and nothing here removes an entry.
		cache=new HashMap<String, Bitmap>();
		requestQueue=Volley.newRequestQueue(getContext());
		imageCache=new ImageLoader.ImageCache() {
			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
			
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}
		};
		imageLoader=new ImageLoader(requestQueue, imageCache);
		imageLoader.setSaveToSD(true);
	}
	/**
	 * Matches by id rather than by object identity, so an RssInfo read from the Bundle still finds
	 * its list entry. Only the first match is removed.
	 */
	private void deleteRssinfo(RssInfo rssInfo) {
		RssInfo temp=null;
		for (RssInfo rss : subsRsses) {
			if (rss.getId()==rssInfo.getId()) {
				temp=rss;
				break;
			}
		}
		if (temp!=null) {
			subsRsses.remove(temp);
		}
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		rssSubsGv=(GridView) findViewById(R.id.rss_subscribe_gv);
		// Returning true consumes the long press, so a normal item click does not also fire.
		rssSubsGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The add placeholder (id -1) never toggles edit mode.
				if (subsRsses.get(position).getId()!=-1) {
					changeItemClickListener();
				}
				return true;
			}
		});
		sourceManager.getSubsRss(new DownloadCallback<List<RssInfo>>() {
			
			@Override
			public void onSuccess(List<RssInfo> t) {
				if (t!=null) {
					// Reverses the loaded order and appends the placeholder, for example [A, B, C]
					// becomes [C, B, A, add].
					Collections.reverse(t);
					subsRsses=t;
					RssInfo subsRssAdd=new RssInfo();
					subsRssAdd.setId(-1);
					subsRsses.add(subsRssAdd);
					adapter=new SubsRssAdapter();
					rssSubsGv.setAdapter(adapter);
				}
			}
			
			@Override
			public void onFailure(String strMsg) {
				// Even when loading fails, the grid still gets an add tile so the user can
				// subscribe.
				if (subsRsses==null) {
					subsRsses=new ArrayList<RssInfo>();
				}
				RssInfo subsRssAdd=new RssInfo();
				subsRssAdd.setId(-1);
				subsRsses.add(subsRssAdd);
				if (adapter==null) {
					adapter=new SubsRssAdapter();
					rssSubsGv.setAdapter(adapter);
				}else {
					adapter.notifyDataSetChanged();
				}
			}
			
		});
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		LogTools.showLog("recycle", "subsview onAttachedToWindow customItemClickListener:"+customItemClickListener);
		// Re-applies the stored listener on each attach, because edit mode may have replaced the
		// grid's listener before the view was detached.
		if (customItemClickListener!=null && rssSubsGv!=null) {
			rssSubsGv.setOnItemClickListener(customItemClickListener);
		}
		
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LogTools.showLog("recycle", "subsview onDetachedFromWindow");
	}
	
	/**
	 * Frees the source manager, takes both observers off the notification centre, recycles every
	 * cached bitmap and stops the image queue. The cache map keeps its entries, so this view should
	 * not draw images after the call.
	 */
	public void release() {
		NContext.getInstance().getNotificationCenter().removeObserver("add_subs_rssinfo", addSubsObserver);
		NContext.getInstance().getNotificationCenter().removeObserver("delete_subs_rssinfo", deleteSubsObserver);
		if (sourceManager!=null) {
			sourceManager.release();
		}
		if (cache!=null) {
			Set<String> cacheKeys=cache.keySet();
			for (String key : cacheKeys) {
			    Bitmap bmp=cache.get(key);
			    if (bmp != null) {
			        bmp.recycle();
                }
			}
		}
		requestQueue.stop();
	}
	
	/**
	 * rssSubsGv is only found in onFinishInflate, so this must be called after inflation. The
	 * listener is stored so that leaving edit mode can restore it.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		customItemClickListener=itemClickListener;
		rssSubsGv.setOnItemClickListener(customItemClickListener);
	}
	/**
	 * Reads subsRsses directly, so every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	class SubsRssAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return subsRsses.size();
		}
		
		@Override
		public Object getItem(int position) {
			return subsRsses.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// The item id is simply the position and is not the RssInfo id.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final RssInfo rss=subsRsses.get(position);
			if (rss.getId()== -1) {
				// Placeholder views carry the "add" tag under main_subs_item_tag_key. A recycled
				// view of the other kind is inflated afresh instead of reused, while normal views
				// keep their ViewHolder in the default tag.
				if (convertView==null || !"add".equals(convertView.getTag(R.string.main_subs_item_tag_key))) {
					convertView=LayoutInflater.from(getContext()).inflate(R.layout.yb_rssinfo_subsrss_item_add_layout, null);
					convertView.setTag(R.string.main_subs_item_tag_key, "add");
				}
			}else {
				ViewHolder myHolder;
				if (convertView==null || "add".equals(convertView.getTag(R.string.main_subs_item_tag_key))) {
					convertView=LayoutInflater.from(getContext()).inflate(R.layout.yb_rssinfo_subsrss_item_layout, null);
					myHolder=new ViewHolder();
					myHolder.iv=(NetworkImageView) convertView.findViewById(R.id.rss_logo_iv);
					myHolder.tv=(TextView) convertView.findViewById(R.id.rss_name_tv);
					myHolder.tvLogo=(TextView) convertView.findViewById(R.id.rss_logo_tv);
					myHolder.delIv=(ImageView) convertView.findViewById(R.id.rss_delete_iv);
					myHolder.bg=convertView.findViewById(R.id.rss_item_bg);
					convertView.setTag(myHolder);
				}else {
					myHolder=(ViewHolder) convertView.getTag();
				}
				// With a logo URL the network image is shown and falls back to the default
				// drawable. Without one, the first character of the name stands in as a text logo,
				// which needs a non-empty name.
				if (StringUtils.isNotEmpty(rss.getUrl())) {
					myHolder.tvLogo.setVisibility(View.INVISIBLE);
					myHolder.iv.setVisibility(View.VISIBLE);
					myHolder.iv.setDefaultImageResId(R.drawable.rss_main_item_subs_default);
					myHolder.iv.setErrorImageResId(R.drawable.rss_main_item_subs_default);
					myHolder.iv.setImageUrl(rss.getUrl(), imageLoader);
				}else {
					myHolder.tvLogo.setVisibility(View.VISIBLE);
					myHolder.iv.setVisibility(View.INVISIBLE);
					myHolder.tvLogo.setText(rss.getName().substring(0, 1));
				}
				myHolder.tv.setText(rss.getName());
				
				// The delete icon and its background overlay are visible only in edit mode.
				if (isEdit && rss.getId()!=-1) {
					myHolder.delIv.setVisibility(View.VISIBLE);
					myHolder.bg.setVisibility(View.VISIBLE);
					myHolder.delIv.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// On success this callback only redraws the grid. The list entry
							// itself is removed by the delete observer.
							sourceManager.deleteRss(new DownloadCallback<Result>() {
								
								@Override
								public void onSuccess(Result t) {
									adapter.notifyDataSetChanged();
								}
								
								@Override
								public void onFailure(String strMsg) {
							}
							}, rss);
						}
					});
				}else {
					myHolder.delIv.setVisibility(View.GONE);
					myHolder.bg.setVisibility(View.GONE);
				}
			}
			
			return convertView;
		}
		class ViewHolder{
			NetworkImageView iv;
			TextView tv;
			TextView tvLogo;
			ImageView delIv;
			View bg;
		}
	}
	
	/**
	 * Toggles edit mode. Entering it redraws the grid with delete icons and makes the next item
	 * tap exit edit mode instead of opening the item.
	 */
	private void changeItemClickListener() {
		LogTools.showLog("rss", "changeItemClickListener isedit:"+isEdit+"  customItemClickListener:"+customItemClickListener);
		if (isEdit) {
			rssSubsGv.setOnItemClickListener(customItemClickListener);
			isEdit=false;
			adapter.notifyDataSetChanged();
		}else {
			isEdit=true;
			adapter.notifyDataSetChanged();
			rssSubsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					LogTools.showLog("rss", "rss subs onitemclick not isedit");
					isEdit=false;
					adapter.notifyDataSetChanged();
					rssSubsGv.setOnItemClickListener(customItemClickListener);
				}
			});
		}
	}
	
	/**
	 * Consumes the back key only when it ends edit mode. Otherwise it returns false so the event
	 * keeps propagating.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back=false;
		LogTools.showLog("keycode", "keyCode:"+keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isEdit) {
				rssSubsGv.setOnItemClickListener(customItemClickListener);
				isEdit=false;
				adapter.notifyDataSetChanged();
				back=true;
			}
			break;
		default:
			break;
		}
		
		return back;
	}
	
	/**
	 * Returns null before the list is loaded or when it is empty.
	 */
	public RssInfo getItem(int position) {
		RssInfo rssInfo=null;
		if (subsRsses!=null && subsRsses.size()>0) {
			rssInfo=subsRsses.get(position);
		}
		return rssInfo;
	}
}
