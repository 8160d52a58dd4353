/*
 * Supplies pager pages, each a full-size center-cropped ImageView per RssInfo that shows a
 * placeholder until Glide loads the banner URL. With loop on, getCount reports Integer.MAX_VALUE
 * and toRealPosition folds any page index back into the list. Each bound page carries its RssInfo
 * as a keyed tag and shares one BannerClickListener.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.ListUtils;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.main.pager.RecyclingPagerAdapter;

import java.util.ArrayList;

public class BannerPagerAdapter extends RecyclingPagerAdapter {
	Activity 	activity   					= null;
	private LayoutInflater inflater			= null;
	private ArrayList<RssInfo> rssList	= null;
	private boolean loop;
	/**
	 * Cached item count used by toRealPosition; it is refreshed only in the constructor and
	 * notifyDataSetChanged, so call the latter after changing the list.
	 */
	private int size;
	View.OnClickListener		itemClickListener	= new BannerClickListener(this);

	public BannerPagerAdapter(Activity activity, ArrayList<RssInfo> list) {
		this.activity	= activity;
		inflater			= LayoutInflater.from(this.activity);
		rssList				= list;
		size				= ListUtils.getSize(rssList);
		loop				= false;
	}
	@Override
	public void notifyDataSetChanged() {
		size = ListUtils.getSize(rssList);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return loop ? Integer.MAX_VALUE : ListUtils.getSize(rssList);
	}

	private int toRealPosition(int position) {
	    int realPosition = position;
    	// An empty list maps every position to 0, which the range check in getView then rejects.
    	if(size <= 0) {
    		realPosition = 0;
    	} else {
    		if(loop) {
    			// Example: with 3 banners, page 7 maps to 7 % 3 = 1, the second banner.
    			realPosition = realPosition % size;
    		}
    	}
	    
	    return realPosition;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
		// rebuilds all pages instead of keeping old images.
		return POSITION_NONE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BannerHolder holder = null;
		if (convertView == null) {
			holder = new BannerHolder();

			ImageView imageView = new ImageView(activity);
			convertView			= imageView;
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setImageResource(R.drawable.place_holder_xiaozhi);
			holder.imageView = imageView;
			convertView.setTag(holder);
		} else {
			holder = (BannerHolder)convertView.getTag();
		}
		int realPosition = toRealPosition(position);
		if(realPosition < 0 || realPosition >= rssList.size()) {
			return convertView;
		}
		
		// The item goes under a resource-id key, apart from the holder in the plain tag;
		// BannerClickListener reads this key.
		convertView.setTag(R.layout.rss_list_item, rssList.get(toRealPosition(position)));
        GlideImageLoader.getInstance(activity).loadImageLoader(activity, holder.imageView, rssList.get(toRealPosition(position)).bannerurl, "centerCrop", R.drawable.place_holder_xiaozhi);
		convertView.setOnClickListener(itemClickListener);

		return convertView;
	}
	/**
	 * Returns the adapter so the call can be chained after the constructor.
	 */
	public BannerPagerAdapter setLoop(boolean loop) {
		this.loop = loop;
		return this;
	}
}
