/*
 * Backs a list of saved news items, keeping its own copy of the entries held by CollectionDataPool
 * and refilling it whenever notifyDataSetChanged or notifyDataSetInvalidated is called. getView
 * binds each entry's title, source, time and optional thumbnail. Thumbnails load through an
 * ImageLoader whose requests go to one static RequestQueue shared by all instances, and decoded
 * bitmaps stay in a per-adapter map until recycleAllBitmap empties it. When showCheck(true) is
 * set, each row shows a CheckBox whose state is read from and written back to the pool, and the
 * SelecterListener is told the news id after each tap. The mode field picks between two colour
 * sets on every bind.
 */
package com.alnedex.newpiflow.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alnedex.newpiflow.controller.CollectionDataPool;
import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.widget.iv.PiImageView;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.StringUtils;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.utils.TextViewTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 
 * @ClassName: MyCollectionAdapter  收藏
 *
 */
public class MyCollectionAdapter extends BaseAdapter {

    /**
     * Shared source of both the entries and the selection state, obtained once in the constructor.
     */
    private CollectionDataPool collectionDataPool;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * 图片缓存
     */
    private HashMap<String, Bitmap> cache;
    /**
     * 1 selects the black item styling in getView and any other value selects the white one; a
     * change shows only when rows are bound again.
     */
    private int mode;
    private RequestQueue requestQueue;
    /**
     * Static so every adapter instance reuses one queue, built lazily in the first constructor
     * call from the application context.
     */
    private static RequestQueue sRequestQueue;
    private ImageLoader.ImageCache imageCache;
    private ImageLoader imageLoader;
    
    /**
     * 选择标识
     */
    private boolean mIsShowCheckBox;
    /**
     * Adapter-owned copy of the pool's list; it stays empty after construction until one of the
     * notify overrides refills it.
     */
    private ArrayList<FlowNewsinfo> collections;
    
    /**
     * 选中监听
     */
    private SelecterListener mSelecterListener;
    
    
    /**
     * Called after each checkbox tap with the id of that row's entry, once the pool has already
     * been updated.
     */
    public interface SelecterListener {
        public void onSelect(String newsId);
    }

    public SelecterListener getmSelecterListener() {
        return mSelecterListener;
    }

    public void setmSelecterListener(SelecterListener mSelecterListener) {
        this.mSelecterListener = mSelecterListener;
    }

    public MyCollectionAdapter(Context context, int mode){
        this.mode = mode;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        collectionDataPool = CollectionDataPool.getInstance(context);
        collections = new ArrayList<>();
        // Keyed by request URL; 30 is only the initial capacity, and entries stay until
        // recycleAllBitmap clears them.
        cache = new HashMap<String, Bitmap>(30);
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue = sRequestQueue;
        
        // Backs the ImageLoader's memory cache with the map above, so a URL already loaded is
        // served from it instead of going to the queue.
        imageCache = new ImageLoader.ImageCache() {
            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }
        };
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }
    
    
    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null, which getView handles by hiding the row instead
        // of binding it.
        return collections.size()>position? collections.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyCollectionHolder myHolder;
        final MyCollectionHolder holder;
        // New views are inflated without a parent, and their child lookups and text sizes are done
        // once and kept in a holder tag; recycled views reuse that holder.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.my_collection_list_item,
                    null);
            myHolder = new MyCollectionHolder();
                myHolder.mCheckBox = (CheckBox) convertView
                        .findViewById(R.id.news_myfavorite_checkedbox);
            myHolder.mHasImgImageView = (PiImageView) convertView
                    .findViewById(R.id.news_myfavorites_hasimg_ImageView);
            myHolder.mTitle = (TextView) convertView
                    .findViewById(R.id.news_myfavorite_title_TextView);
            myHolder.from = (TextView) convertView
                    .findViewById(R.id.news_myfavorite_from_TextView);
            myHolder.mTime = (TextView) convertView
                    .findViewById(R.id.news_myfavorite_time_TextView);
            
            TextViewTools.setTextViewSizeByComplexUnitPx(mContext, myHolder.mTitle, 17.8f);
            TextViewTools.setTextViewSizeByComplexUnitPx(mContext, myHolder.from, 13.2f);
            TextViewTools.setTextViewSizeByComplexUnitPx(mContext, myHolder.mTime, 13.2f);
            holder = myHolder;
            convertView.setTag(holder);
        }else{
            myHolder = (MyCollectionHolder) convertView.getTag();
            holder = myHolder;
        }
        
        final FlowNewsinfo flowNewsinfo = (FlowNewsinfo) getItem(position);
        if(flowNewsinfo != null){
            final String newsId = flowNewsinfo.getId();
            holder.mTitle.setText(flowNewsinfo.getTitle());
            holder.from.setText(flowNewsinfo.getSrc());
            holder.mTime.setText(flowNewsinfo.getTime());
            //图片显示
            if(StringUtils.isNotEmpty(flowNewsinfo.getImgurl())){
                holder.mHasImgImageView.setVisibility(View.VISIBLE);
                // Key for this thumbnail: the image URL with width and height appended, both the
                // dp2px result for 50; if that returns 100, the key ends in &width=100&height=100.
                // The same string is rebuilt for the tag, the request and the response check.
                String curTag = new StringBuilder(flowNewsinfo.getImgurl()).append("&width=").append(DensityUtils.dp2px(mContext, 50)).append("&height=").append(DensityUtils.dp2px(mContext, 50)).toString();
                // A recycled row that last expected a different image is blanked, so the old
                // thumbnail is not visible while the new one loads; a matching tag keeps the
                // current bitmap.
                if (holder.mHasImgImageView.getTag() == null || !holder.mHasImgImageView.getTag().equals(curTag)) {
                    holder.mHasImgImageView.setImageBitmap(null);
                    holder.mHasImgImageView.setLoadBitmapOk(false);
                }
                
                // Records which image this view now expects; every response is compared against
                // it.
                holder.mHasImgImageView.setTag(new StringBuilder(flowNewsinfo.getImgurl()).append("&width=").append(DensityUtils.dp2px(mContext, 50)).append("&height=").append(DensityUtils.dp2px(mContext, 50)).toString());
                // Requests with max width and height both set to the same 50-dp pixel value; a
                // cached entry can answer at once with isImmediate true.
                imageLoader.get(new StringBuilder(flowNewsinfo.getImgurl()).append("&width=").append(DensityUtils.dp2px(mContext, 50)).append("&height=").append(DensityUtils.dp2px(mContext, 50)).toString(), new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only marks the load as failed; any bitmap the view already shows stays.
                        holder.mHasImgImageView.setLoadBitmapOk(false);
                    }
                    
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if(response != null && response.getBitmap() != null){
                            // Drops the response if the view has since been rebound to another
                            // entry, so a late reply for an earlier row cannot replace the current
                            // image.
                            if(holder.mHasImgImageView.getTag().equals(new StringBuilder(flowNewsinfo.getImgurl()).append("&width=").append(DensityUtils.dp2px(mContext, 50)).append("&height=").append(DensityUtils.dp2px(mContext, 50)).toString())){
                                holder.mHasImgImageView.setImageBitmap(response.getBitmap());
                                holder.mHasImgImageView.setLoadBitmapOk(true);
                            }
                        }
                    }
                    
                    @Override
                    public void onProgress(int howmuch, int total) {
                        
                    }
                }, DensityUtils.dp2px(mContext, 50), DensityUtils.dp2px(mContext, 50));
            }else{
                holder.mHasImgImageView.setVisibility(View.GONE);
            }
            if(mIsShowCheckBox){
                holder.mCheckBox.setVisibility(View.VISIBLE);
                // An all-select state checks every row regardless of per-id selection; otherwise
                // the box follows isSelect for this id. The state is set on every bind because a
                // recycled row keeps the previous row's check.
                if(collectionDataPool.isAllSelect()){
                    holder.mCheckBox.setChecked(true);
                }else{
                    if(collectionDataPool.isSelect(flowNewsinfo.getId())){
                        holder.mCheckBox.setChecked(true);
                    }else{
                        holder.mCheckBox.setChecked(false);
                    }
                }

                // A new listener replaces the old one on each bind. The pool is updated by the
                // position captured here, while the listener gets the news id. The box has already
                // toggled when onClick runs, so isChecked gives the new state.
                holder.mCheckBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(holder.mCheckBox.isChecked()){
                            collectionDataPool.select(position);
                        }else{
                            collectionDataPool.deSelect(position);
                        }
                        
                        if(mSelecterListener != null){
                            mSelecterListener.onSelect(newsId);
                        }
                    }
                });
            }else{
                holder.mCheckBox.setVisibility(View.GONE);
            }
            // Colours and backgrounds are reapplied on every bind so recycled views follow the
            // current mode; 1 uses the black background, white title and the _night checkbox
            // selector.
            if(1 == mode){
                convertView.setBackgroundResource(R.drawable.collection_item_back_black);
                holder.mTitle.setTextColor(Color.parseColor("#ffffff"));
                holder.from.setTextColor(Color.parseColor("#96989c"));
                holder.mTime.setTextColor(Color.parseColor("#96989c"));
                holder.mCheckBox.setBackgroundResource(R.drawable.my_collection_item_checkbox_selector_night);
            } else {
                convertView.setBackgroundResource(R.drawable.collection_item_back_white);
                holder.mTitle.setTextColor(Color.parseColor("#383838"));
                holder.from.setTextColor(Color.parseColor("#a7a7a7"));
                holder.mTime.setTextColor(Color.parseColor("#a7a7a7"));
                holder.mCheckBox.setBackgroundResource(R.drawable.my_collection_item_checkbox_selector_day);
            }
        }else{
            // Rows without an entry are hidden instead of bound.
            convertView.setVisibility(View.GONE);
        }


        
        return convertView;
    }

    /**
     * 显示或隐藏CheckBox框
     * @param isShowCheckBoxe
     */
    public void showCheck(boolean isShowCheckBoxe){
        // Only stores the flag; rows show or hide the box the next time getView runs for them.
        mIsShowCheckBox = isShowCheckBoxe;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private static class MyCollectionHolder {
        public TextView mTitle;
        public TextView from;
        public TextView mTime;
        public PiImageView mHasImgImageView;
        public CheckBox mCheckBox;
    }
    
    /**
     * Recycles every cached bitmap and empties the map, so later image requests go back through
     * the request queue.
     */
    public void recycleAllBitmap() {
        Set<String> keySet = cache.keySet();
        Bitmap temp;
        for(String key : keySet){
            temp = cache.get(key);
            temp.recycle();
        }
        cache.clear();
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloads the snapshot from the pool before notifying, so the list view sees the pool's
        // data as of this call.
        collections.clear();
        collections.addAll(collectionDataPool.getCollectionFlowNewsinfos());
        super.notifyDataSetChanged();
    }


    @Override
    public void notifyDataSetInvalidated() {
        // Same reload as notifyDataSetChanged, then signals invalidation.
        collections.clear();
        collections.addAll(collectionDataPool.getCollectionFlowNewsinfos());
        super.notifyDataSetInvalidated();
    }
}
