/*
 * Shows a grid of interests from the shared InterestDataPool and lets the user toggle which ones
 * are selected. After construction, init must be called: initMember sets up the pool and a Volley
 * image loader, then initView inflates the layout and attaches the adapter. For each cell, getView
 * fills in the name and calls setImage, which shows either a bundled drawable or a network image
 * whose callback is tied to the cell by a view tag. A tap flips the Interest's selected flag and
 * its mask, but the last remaining selection cannot be cleared.
 */
package com.alnedex.newpiflow.userguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.newpiflow.controller.InterestDataPool;
import com.alnedex.newpiflow.tools.OtherUtils;
import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.iv.PiImageView;
import com.alnedex.se.model.Interest;
import com.alnedex.se.tools.ResUtil;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.utils.TextViewTools;

import java.util.HashMap;

public class InterestSelectGroup extends RelativeLayout {

	private InterestDataPool interestDataPool;
	private Context mContext;
	private HashMap<String, Bitmap> cache;
	private ImageLoader.ImageCache imageCache;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	
	// =============
	// View define
	// =============
	private GridView interestGridView;

	public InterestSelectGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InterestSelectGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterestSelectGroup(Context context) {
		super(context);
	}

	/**
	 * Order matters: the adapter that initView attaches reads interestDataPool and setImage uses
	 * imageLoader, so initMember has to run first.
	 */
	public void init(Context context) {
		initMember(context);
		initView(context);
	}

	// ***************************
	// UI
	// ***************************
	private void initView(Context context) {
		inflate(context, R.layout.interest_select_layout, this);

		interestGridView = (GridView) findViewById(R.id.elect_interest_gridview);
		interestGridView.setAdapter(new ListAdapter(context));
		interestGridView.setOnItemClickListener(new ItemClickListener());
	}

	private void initMember(Context context) {
		mContext = context;
		
		interestDataPool = InterestDataPool.getInstance(context);
		
		// Starts with room for 30 entries. Nothing in this class removes entries, so each bitmap
		// stays in memory for as long as this view holds the map.
		cache = new HashMap<String, Bitmap>(30);
		requestQueue = Volley.newRequestQueue(context);
		// Connects the loader's cache to the in-memory map, using whatever key strings the loader
		// passes in.
		imageCache = new ImageLoader.ImageCache() {

			@Override
			public void putBitmap(String s, Bitmap bitmap) {
				cache.put(s, bitmap);
			}

			@Override
			public Bitmap getBitmap(String s) {
				return (Bitmap) cache.get(s);
			}

		};
		imageLoader = new ImageLoader(requestQueue, imageCache);
		imageLoader.setSaveToSD(true);
	}
	
	private void setImage(final Interest interest, 
			final PiImageView imageView, 
			final ImageView selectedImageView) {
		
		// Type 0 means the path is a drawable name, which is resolved against R.drawable. Clearing
		// the tag makes any pending network callback for this recycled cell find a mismatch and
		// drop its result.
		if(interest.getPathType() == 0) {
			imageView.setTag(R.id.user_guide_select_interest_item_imageview, null);
			imageView.setImageResource
			(ResUtil.getResIdByString(R.drawable.class, interest.getPath()));
		} else {
			final String path = interest.getPath();
			// The tag records which path this cell is waiting for. If the cell is recycled from
			// interest A to interest B before A's image arrives, the tag holds B's path, so A's
			// callback returns without touching the view.
			imageView.setTag(R.id.user_guide_select_interest_item_imageview, path);
			// Clears the previous interest's picture so a recycled cell shows nothing while the
			// new image loads.
			imageView.setImageDrawable(null);
			imageView.setLoadBitmapOk(false);
			imageLoader.get(path,
					new ImageLoader.ImageListener() {
	
						@Override
						public void onResponse(ImageLoader.ImageContainer response,
								boolean isImmediate) {
							
							// A response without a bitmap leaves the cleared image and the false
							// load flag as they are.
							if (null == response || null == response.getBitmap()) {
								return;
							}
							if (!path.equals(imageView.getTag(
									R.id.user_guide_select_interest_item_imageview))) {
								return;
							}
							
							imageView.setImageBitmap(response.getBitmap());
							imageView.setLoadBitmapOk(true);
						}
	
						@Override
						public void onErrorResponse(VolleyError error) {
							
							if (!path.equals(imageView.getTag(
									R.id.user_guide_select_interest_item_imageview))) {
								return;
							}
							imageView.setLoadBitmapOk(false);
						}

						@Override
						public void onProgress(int max, int p) {
						}
					});
		}
		
		// Values other than 0 and 1 leave the mask as the recycled view last had it.
		if(interest.getSelected() == 0) {
			selectedImageView.setVisibility(View.GONE);
		} else if(interest.getSelected() == 1) {
			selectedImageView.setVisibility(View.VISIBLE);
		}
	}

	public void release() {
		
	}


	// ***************************
	// Adapter
	// ***************************

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes the pool directly, the same way getView does, so the tapped
			// cell and the Interest match.
			Interest interest = interestDataPool.get(position);
			
			int select = interest.getSelected();
			if(select == 0) {
				select = 1;
				OtherUtils.get(view, R.id.user_guide_select_interest_item_mask_imageview)
					.setVisibility(View.VISIBLE);
			} else {
				// The count comes from the pool. When it is 1, deselecting is refused with a toast
				// and nothing changes, so at least one interest stays selected.
				int selectCount = interestDataPool.getSelectSize();
				if(selectCount == 1) {
					ToastTools.showToast(getContext(), 
							R.string.user_guide_select_interest_no_selected);
					return;
				}
				select = 0;
				OtherUtils.get(view, R.id.user_guide_select_interest_item_mask_imageview)
					.setVisibility(View.GONE);
			}
			// A refused tap returned above, so the flag is written only when the mask has actually
			// changed.
			interest.setSelected(select);
		}

	}

	class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return interestDataPool.getSize();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A convertView is inflated only when none is passed in for reuse. Its children are
			// then looked up again on every bind.
			Interest interest = interestDataPool.get(position);
			
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.user_guide_select_interest_gridview_item, null);
			}
			PiImageView bkg = ((PiImageView) OtherUtils.get(convertView,
					R.id.user_guide_select_interest_item_imageview));
			ImageView selectedView = (ImageView) OtherUtils.get(convertView,
					R.id.user_guide_select_interest_item_mask_imageview);
			TextView tv = (TextView) OtherUtils.get(convertView,
					R.id.tv_user_guide_select_interest_item_name);
			tv.setText(interest.getName());
			TextViewTools.setTextViewSizeByComplexUnitPx(mContext, tv, 14);
			
			setImage(interest, bkg, selectedView);
			return convertView;
		}

	}

}
