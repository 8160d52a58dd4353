/*
 * Backs a search list that shows one of four lists: history keywords, online suggestions, news
 * results or RSS sources. changeResult sets the style, the highlight key and the backing list
 * together, and getCount, getItem and getView each pick their list from that style. News and
 * source rows load thumbnails through an ImageLoader whose cache is a plain HashMap held here.
 * recycleAllBitmap and release empty that cache, and release also stops the request queue. Row
 * actions go back to the caller through SearchResultListener.
 */
package com.alnedex.newpiflow.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.newpiflow.tools.OtherUtils;
import com.alnedex.newpiflow.widget.iv.PiImageView;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.PiflowInfoManager.PAGE;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.StringUtils;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.alnedex.se.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SearchResultAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<FlowNewsinfo> searchResult;
    private ArrayList<String> historyResult;
    private ArrayList<String> onlineResult;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the loaded thumbnails for the ImageCache built in the constructor. 30 is only the
     * starting capacity, and nothing removes entries except recycleAllBitmap and release.
     */
    private HashMap<String, Bitmap> cache;
    private ImageLoader imageLoader;
    private ImageCache imageCache;
    private RequestQueue requestQueue;
    /**
     * Style constants are the only thing getCount, getItem and getView use to choose a list. Any
     * other value acts like RESULT_HIDE, giving zero rows.
     */
    public static final int RESULT_HIDE = 0;
    public static final int RESULT_HISTORY = 1;
    public static final int RESULT_ONLINE = 2;
    public static final int RESULT_RESULT = 3;
    public static final int RESULT_RSS_RESULT=4;
    private int resultStyle = RESULT_HIDE;
    /**
     * Only the value 1 picks the dark colours in getSearchResultView; every other value gets the
     * light ones.
     */
    private int mode;//0日间，1夜间
    /**
     * The keyword from the last changeResult call, used only to colour the match in result titles
     * and source names.
     */
    private String currentKey = "";
    
    private SearchResultListener searchResultListener;
    
    /**
     * A variable name wins over a type name, so each String.valueOf call in this class goes
     * through this null field. That works because a static call never dereferences its receiver.
     */
    private static final String String=null;
    private ArrayList<RssInfo> sourceResult;
    

    /**
     * Used only to report subscribe and unsubscribe clicks from source rows.
     */
    private PiflowInfoManager pm;
    // 防止过快点击，第一次点击记录点击时间，第二次点击比较时间差
    private long click;
    
    
   
    
	/**
	 * Left null, history deletes and subscription toggles still change the row but tell no one.
	 */
	public void setSearchResultListener(SearchResultListener searchResultListener) {
		this.searchResultListener = searchResultListener;
	}

	/**
	 * Each adapter makes its own request queue. The loader reads and writes bitmaps through the
	 * anonymous ImageCache over the cache map.
	 */
	public SearchResultAdapter(Context context, int mode) {
        this.pm = new PiflowInfoManager(context);
        this.mode = mode;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.sourceResult=new ArrayList<RssInfo>();
        this.searchResult = new ArrayList<FlowNewsinfo>();
        this.historyResult = new ArrayList<String>();
        this.onlineResult = new ArrayList<String>();
        this.cache = new HashMap<String, Bitmap>(30);
        this.requestQueue = Volley.newRequestQueue(context);
        this.imageCache = new ImageCache() {
            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }
        };
        this.imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    @Override
    public int getCount() {
    	if(resultStyle==RESULT_HISTORY){
            return historyResult.size();
    	}
    	if(resultStyle==RESULT_ONLINE){
            return onlineResult.size();
    	}
       	if(resultStyle==RESULT_RESULT){
            return searchResult.size();
    	}
    	if(resultStyle==RESULT_RSS_RESULT){
    		return sourceResult.size();
    	}
        return 0;
    }

    @Override
    public Object getItem(int position) {
    	if(resultStyle==RESULT_HISTORY){
            return historyResult.get(position);
    	}
    	if(resultStyle==RESULT_ONLINE){
            return onlineResult.get(position);
    	}
    	if(resultStyle==RESULT_RESULT){
            return searchResult.get(position);
    	}
    	if(resultStyle==RESULT_RSS_RESULT){
    		return sourceResult.get(position);
    	}
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	if(resultStyle==RESULT_HISTORY){
            return getHistoryResultView(position, convertView);
    	}
    	if(resultStyle==RESULT_ONLINE){//输入联想视图
            return getOnLineResultView(position, convertView);
    	}
    	if(resultStyle==RESULT_RESULT){
            return getSearchResultView(position, convertView);
    	}
    	if(resultStyle==RESULT_RSS_RESULT){
    		return getSourceResultView(position,convertView);
    	}
        return null;
    }
    
    
    
    /**
     * Inflates a fresh row on every call, ignoring convertView. The delete icon keeps whatever
     * visibility the layout gives it.
     */
    private View getOnLineResultView(int position, View convertView) {
        View mView = mLayoutInflater.inflate(R.layout.ya_seacher_history_result_item, null);
        mView.findViewById(R.id.search_reslut_history_online);
        TextView mTitle = (TextView) mView.findViewById(R.id.search_reslut_history_online);
        mTitle.setText((String)getItem(position));
        return mView;
	}

	/**
	 * title is final so the click handler keeps the keyword of this row even after the list
	 * changes.
	 */
	private View getHistoryResultView(int position, View convertView) {
        View mView = mLayoutInflater.inflate(R.layout.ya_seacher_history_result_item, null);
        mView.findViewById(R.id.search_reslut_history_online);
        TextView mTitle = (TextView) mView.findViewById(R.id.search_reslut_history_online);
        final String title = (String)getItem(position);
        mTitle.setText(title);
        ImageView mImageView = (ImageView) mView.findViewById(R.id.search_result_item_del_img);
        mImageView.setVisibility(View.VISIBLE);
        // Only reports the delete; removing the entry and calling changeResult again is up to the
        // listener.
        mImageView.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		if(searchResultListener!=null){
        			searchResultListener.onHistoryDelete(title);
        		}
        	}
		});
        return mView;
	}

	private View getSearchResultView(int position, View convertView) {
        // A recycled view may come from the history layout when the style has changed. If the
        // image view lookup returns null, the view is inflated again from the result layout.
        if (convertView == null || OtherUtils.get(convertView, R.id.news_myfavorites_hasimg_ImageView) == null) {
            convertView = mLayoutInflater.inflate(R.layout.ya_seacher_result_list_item, null);
        }
        
        final PiImageView mHasImgImageView = OtherUtils.get(convertView, R.id.news_myfavorites_hasimg_ImageView);
        TextView mTitle = OtherUtils.get(convertView, R.id.news_myfavorite_title_TextView);
        TextView from = OtherUtils.get(convertView, R.id.news_myfavorite_from_TextView);
        TextView mTime = OtherUtils.get(convertView, R.id.news_myfavorite_time_TextView);
        final FlowNewsinfo flowNewsinfo = (FlowNewsinfo) getItem(position);
        if (flowNewsinfo != null) {
        	// The result of getId is discarded.
        	flowNewsinfo.getId();
        	// contains is case sensitive, so colouring happens only when the exact key is in the
        	// title. The span then covers its first occurrence. Example: title "Hello World", key
        	// "World" gives start 6 and end 11, so characters 6 to 10 turn red.
        	if(flowNewsinfo.getTitle().contains(currentKey)){
        		int start=flowNewsinfo.getTitle().indexOf(currentKey);
        		if(start==-1){
        			start=flowNewsinfo.getTitle().indexOf(currentKey.toUpperCase());
        		}
        		if(start==-1){
        			start=0;
        		}
        		int end=start+currentKey.length();
        		SpannableStringBuilder ssb= new SpannableStringBuilder(flowNewsinfo.getTitle());
            	ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
            	ssb.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            	mTitle.setText(ssb);
        	}else{
        		mTitle.setText(flowNewsinfo.getTitle());
        	}
            from.setText(flowNewsinfo.getSrc());
            mTime.setText(flowNewsinfo.getTime());
            // The tag marks which image a recycled row is meant to show. If dp2px gave 140 and
            // 104, the tag would be the url plus "&width=140&height=104". A differing tag clears
            // the old bitmap, so a reused row doesn't briefly show another item's picture.
            if (StringUtils.isNotEmpty(flowNewsinfo.getImgurl())) {
                mHasImgImageView.setVisibility(View.VISIBLE);
                if (mHasImgImageView.getTag() == null || !mHasImgImageView.getTag().equals(String.valueOf(flowNewsinfo.getImgurl()) + "&width=" + DensityUtils.dp2px(mContext, 70) + "&height=" + DensityUtils.dp2px(mContext, 52))) {
                    mHasImgImageView.setImageBitmap(null);
                    mHasImgImageView.setLoadBitmapOk(false);
                }
                mHasImgImageView.setTag(String.valueOf(flowNewsinfo.getImgurl()) + "&width=" + DensityUtils.dp2px(mContext, 70) + "&height=" + DensityUtils.dp2px(mContext, 52));

                // The request url carries the same size suffix as the tag, and the same sizes go
                // in as the maximum width and height.
                imageLoader.get(String.valueOf(flowNewsinfo.getImgurl()) + "&width=" + DensityUtils.dp2px(mContext, 70) + "&height=" + DensityUtils.dp2px(mContext, 52), new ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHasImgImageView.setLoadBitmapOk(false);
                    }
                    @Override
                    public void onResponse(ImageContainer response, boolean isImmediate) {
                        // Responses can arrive after the row was rebound to another item.
                        // Comparing the tag again keeps a late bitmap off the wrong row.
                        if (response != null && response.getBitmap() != null && mHasImgImageView.getTag().equals(String.valueOf(flowNewsinfo.getImgurl()) + "&width=" + DensityUtils.dp2px(mContext, 70) + "&height=" + DensityUtils.dp2px(mContext, 52))) {
                            mHasImgImageView.setImageBitmap(response.getBitmap());
                            mHasImgImageView.setLoadBitmapOk(true);
                        }
                    }
                    @Override
                    public void onProgress(int size, int progress) {
                    }
                }, DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 52));
            } else {
                // Rows without an image url hide the thumbnail so the text takes the space.
                mHasImgImageView.setVisibility(View.GONE);
            }
            if (1 == mode) {
                convertView.setBackgroundResource(R.drawable.collection_item_back_black);
                mTitle.setTextColor(0xffffffff);
                from.setTextColor(android.graphics.Color.parseColor("#96989c"));
                mTime.setTextColor(android.graphics.Color.parseColor("#96989c"));
            } else {
                convertView.setBackgroundResource(R.drawable.collection_item_back_white);
                mTitle.setTextColor(android.graphics.Color.parseColor("#383838"));
                from.setTextColor(android.graphics.Color.parseColor("#a7a7a7"));
                mTime.setTextColor(android.graphics.Color.parseColor("#a7a7a7"));
            }
        }else{
        	// A null item hides the row instead of showing empty text.
        	convertView.setVisibility(View.GONE);
        }
        return convertView;
	}
	
	private View getSourceResultView(int position, View convertView) {
        // The same recycling check as for news rows, keyed on the source title view, since source
        // rows use another layout.
        if (convertView == null || OtherUtils.get(convertView, R.id.search_source_result_title) == null) {
            convertView = mLayoutInflater.inflate(R.layout.yb_search_sour_result_item, null);
        }
		TextView title=OtherUtils.get(convertView, R.id.search_source_result_title);
		TextView intr=OtherUtils.get(convertView, R.id.search_source_result_intr);
		final TextView del=OtherUtils.get(convertView, R.id.search_source_result_dig);
		final PiImageView img=OtherUtils.get(convertView,R.id.search_source_result_img);
        final RssInfo s=(RssInfo)getItem(position);
        
		// Tries the key as typed, then in upper case. Example: name "BBC News" and key "bbc" miss
		// first, then "BBC" is found at 0, so end is 3. If both miss, start stays -1 and the check
		// below skips the span.
		int start=s.getName().indexOf(currentKey);
		if(start==-1){
			start=s.getName().indexOf(currentKey.toUpperCase());
		}
		int end=start+currentKey.length();
		SpannableStringBuilder ssb= new SpannableStringBuilder(s.getName());
    	ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
    	// 名称中找不到关键词时不做高亮
    	if(start!=-1){
    		ssb.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    	}
    	
		title.setText(ssb);
		intr.setText(s.getItr());
		
		
		// isSubs 1 selects the grey label and unchecked background; any other value gets the blue
		// label and checked background.
		if(s.getIsSubs()==1){
			del.setText(R.string.book_selector_tv);
			del.setTextColor(android.graphics.Color.parseColor("#B8B8B8"));
			del.setBackgroundResource(R.drawable.rss_uncheck_bg);
		}else{
			del.setText(R.string.book_normal_tv);
			del.setTextColor(android.graphics.Color.parseColor("#71CBFF"));
			del.setBackgroundResource(R.drawable.rss_check_bg);
		}
		
		// The toggle writes isSubs straight onto the RssInfo in sourceResult and restyles the
		// button at once, without a list refresh. Because of that, the new state is still there
		// when the row is rebuilt.
		del.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(s.getIsSubs()==1){
					s.setIsSubs(0);
					del.setText(R.string.book_normal_tv);
					del.setTextColor(android.graphics.Color.parseColor("#71CBFF"));
					del.setBackgroundResource(R.drawable.rss_check_bg);
					// Only the report is throttled. Example: clicks at 5000 and 5600 ms give 600,
					// so the second is not reported, and click stays 5000. A third click at 6100
					// gives 1100 and is reported. The listener below still hears every click.
					if(System.currentTimeMillis()-click > 1000){
						click = System.currentTimeMillis();
						pm.clickFunction(PAGE.PAGE_B, mContext.getResources().getString(R.string.upload_search_rssinfo_unbook));
					}
				}else{
					s.setIsSubs(1);
					del.setText(R.string.book_selector_tv);
					del.setTextColor(android.graphics.Color.parseColor("#B8B8B8"));
					del.setBackgroundResource(R.drawable.rss_uncheck_bg);
					if(System.currentTimeMillis()-click > 1000){
						click = System.currentTimeMillis();
						pm.clickFunction(PAGE.PAGE_B, mContext.getResources().getString(R.string.upload_search_rssinfo_book));
					}
				}
				if(searchResultListener!=null){
					searchResultListener.onSourceSubSelect(s);
				}
			}
		});
		
		
		
		// Here the tag carries a 33 by 33 size suffix, but the request below uses the bare url.
		// The tag only identifies the row and is never sent.
		if (img.getTag() == null || !img.getTag().equals(String.valueOf(s.getUrl()) + "&width=" + DensityUtils.dp2px(mContext, 33) + "&height=" + DensityUtils.dp2px(mContext, 33))) {
            img.setImageBitmap(null);
            img.setLoadBitmapOk(false);
        }
		img.setTag(String.valueOf(s.getUrl()) + "&width=" + DensityUtils.dp2px(mContext, 33) + "&height=" + DensityUtils.dp2px(mContext, 33));
		
        // Sources are requested at their plain url, sized to 33 dp on each side.
        imageLoader.get(s.getUrl(), new ImageListener() {
        	@Override
        	public void onErrorResponse(VolleyError error) {
        		img.setLoadBitmapOk(false);
        	}
        	@Override
        	public void onResponse(ImageContainer response, boolean isImmediate) {
        		if (response != null && response.getBitmap() != null && img.getTag().equals(String.valueOf(s.getUrl()) + "&width=" + DensityUtils.dp2px(mContext, 33) + "&height=" + DensityUtils.dp2px(mContext, 33))) {
        			img.setImageBitmap(response.getBitmap());
        			img.setLoadBitmapOk(true);
        		}
        	}
        	@Override
        	public void onProgress(int size, int progress) {
        	}
        }, DensityUtils.dp2px(mContext, 33), DensityUtils.dp2px(mContext, 33));
		return convertView;
	}

	/**
     * 回收并清空图片缓存
     */
    public void recycleAllBitmap() {
        // Bitmap.recycle makes a bitmap unusable for drawing, so call this only when no row still
        // shows one of the cached images.
        Set<String> keySet = cache.keySet();
        for (String key : keySet) {
            Bitmap bitmap = (Bitmap) cache.get(key);
            bitmap.recycle();
        }
        cache.clear();
    }
    
	/**
	 * @param resultSty 结果展示风格
	 * @param key 搜索关键词
	 * @param result 结果内容
	 */
	public void changeResult(int resultSty,String key, List result) {
		// The style and key are set before the list is swapped. The old list is cleared, then
		// replaced by the caller's list itself, not a copy. Passing the same list object that is
		// already held would therefore empty it first. Nothing here calls notifyDataSetChanged, so
		// the caller must refresh the view.
		this.resultStyle=resultSty;
        this.currentKey=key;
		switch(resultSty){
			case RESULT_HISTORY:
	        	this.historyResult.clear();
	        	// An unchecked cast. A list with the wrong element type only fails later, when
	        	// getView casts the items.
	        	this.historyResult=(ArrayList<String>) result;
	        	break;
			case RESULT_ONLINE:
	        	this.onlineResult.clear();
	        	this.onlineResult=(ArrayList<String>) result;
	        	break;
			case RESULT_RESULT:
	            this.searchResult.clear();
	            this.searchResult=(ArrayList<FlowNewsinfo>) result;
				break;
			case RESULT_RSS_RESULT:
				this.searchResult.clear();
				this.sourceResult=(ArrayList<RssInfo>) result;
				break;
			case RESULT_HIDE:
			default:
				break;
		}
    }
	
	/**
	 * onHistoryDelete and onSourceSubSelect are called from the row handlers above;
	 * onSourceShowSelect is never called in this class.
	 */
	public interface SearchResultListener{
		public void onHistoryDelete(String keyword);
		public void onSourceShowSelect();
		public void onSourceSubSelect(RssInfo r);
	}

    /**
     * Does the same recycling as recycleAllBitmap, then stops the Volley queue, so the adapter
     * should not load images after this.
     */
    public void release() {
        Set<String> keySet = cache.keySet();
        for (String key : keySet) {
            Bitmap bitmap = (Bitmap) cache.get(key);
            bitmap.recycle();
        }
        cache.clear();
        requestQueue.stop();
    }
}
