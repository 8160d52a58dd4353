/*
 * Shows one image from a URL in a zoomable PhotoView as a page of the PhotoShowActivity pager, and
 * shows a circular progress bar while the image loads. A newInstance overload packs the URL and
 * other ints into the arguments. onCreate reads only the URL back and registers the fragment as
 * the activity's page-change listener. onActivityCreated takes the image loader, the shared bitmap
 * map and the pager from the activity, then starts the load. onDestroy removes this URL's bitmap
 * from that shared map, recycles it and detaches the view's drawable.
 */
package com.alnedex.newpiflow.widget.newsdetail;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnedex.newpiflow.activity.PhotoShowActivity;
import com.alnedex.newpiflow.widget.CircleProgressBar;
import com.alnedex.newpiflow.widget.photoview.PhotoView;
import com.alnedex.newpiflow.widget.photoview.PhotoViewAttacher;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;

import java.util.HashMap;

/**
 * Instances of this class are fragments representing a single 
 * object in our collection.
 */
public class PhotoShowFragment extends Fragment implements PhotoShowActivity.OnPageChange{
    /**
     * Argument keys for the bundle; of these, only IMAGE_DATA_EXTRA is read back, in onCreate.
     */
    private static final String IMAGE_DATA_EXTRA = "extra_image_data";
    private static final String IMAGE_FROM = "image_from";
    private static final String IMAGE_ID = "image_id";
    private static final String TYPECODE = "typeCode";
    private static final String IMAGE_INDEX = "image_index";
    private static final String IMAGE_TOTAL = "image_total";
    private static final String IMAGE_MODE = "image_mode";
    private static final String FRAGMENT_ID = "fragment_id";
    private static final int LIMIT_SD_SPACE = 10;

    private PhotoView mImageView;
    private CircleProgressBar circleBar;
    private String mImageUrl;
    private ImageLoader imageLoader;
    private PhotoViewPager mViewPager;
    /**
     * Set to true by the first response that carries a bitmap; the delayed check after the request
     * reads it to decide whether to show the progress circle.
     */
    private boolean loadSucess;
    /**
     * Map owned by the host activity; onDestroy takes this fragment's entry out of it and recycles
     * it.
     */
    private HashMap<String, Bitmap> mapCache;

    public PhotoView getmImageView() {
		return mImageView;
	}

	/**
	 * Stores the URL, the source, the page index and the total count.
	 */
	public static PhotoShowFragment newInstance(
    		String imageUrl,int fromWhere,int index,int total) {
        final PhotoShowFragment f = new PhotoShowFragment();

        final Bundle args = new Bundle();
        args.putString(IMAGE_DATA_EXTRA, imageUrl);
        args.putInt(IMAGE_FROM, fromWhere);
        args.putInt(IMAGE_INDEX, index);
        args.putInt(IMAGE_TOTAL, total);
        f.setArguments(args);

        return f;
    }
    
    /**
     * Stores the URL, the source, the image id, the fragment id and the type code under their
     * keys.
     */
    public static PhotoShowFragment newInstance(
    		String imageUrl,int mode,int fromWhere,int meituId,int fragmentId,int typeCode) {
        final PhotoShowFragment f = new PhotoShowFragment();

        final Bundle args = new Bundle();
        args.putString(IMAGE_DATA_EXTRA, imageUrl);

        args.putInt(IMAGE_FROM, fromWhere);
        args.putInt(FRAGMENT_ID, fragmentId);
        args.putInt(IMAGE_ID, meituId);
        args.putInt(TYPECODE, typeCode);
        f.setArguments(args);

        return f;
    }

    /**
     * Empty constructor as per the Fragment documentation
     */
    public PhotoShowFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mImageUrl is null when no arguments were set. The cast that follows requires the host to
        // be a PhotoShowActivity.
        mImageUrl = getArguments() != null ? getArguments().getString(IMAGE_DATA_EXTRA) : null;
        ((PhotoShowActivity)getActivity()).setOnPageChange(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.photo_view, container, false);
        circleBar = (CircleProgressBar) v.findViewById(R.id.photo_show_circleProgressBar);
        mImageView = (PhotoView) v.findViewById(R.id.photo_show_newsDetailImageView);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The circle is a square one eighth of the device width, centered in the parent; for
        // example, a width of 1080 px gives a 135 px circle.
        int cicleW = DeviceConfig.getDeviceWidth()/8;
        LogTools.showLog("meitu","progressBar cicleW："+cicleW);
        RelativeLayout.LayoutParams param =  new RelativeLayout.LayoutParams(cicleW, cicleW);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
		circleBar.setLayoutParams(param);
		LogTools.showLog("meitu","1param.width："+param.width+" 1param.height:"+param.height);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader, cache and pager used below all come from the host activity.
        if (PhotoShowActivity.class.isInstance(getActivity())) {
            imageLoader = ((PhotoShowActivity)getActivity()).getImageLoader();
            mapCache = ((PhotoShowActivity)getActivity()).getCache();
            mViewPager = ((PhotoShowActivity)getActivity()).getmViewPager();
            mImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener(){
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// A tap closes the activity only when the pager holds exactly one child page.
					if(mViewPager.getChildCount()==1){
						getActivity().finish();
					}
				}
            	
            });
            // When offline, the circle is shown at once and no request is made, so the image stays
            // empty.
            if(!NetWorkUtil.isNetworkAvailable(getActivity())){
				circleBar.setVisibility(View.VISIBLE);
			}else{
			imageLoader.get(mImageUrl, new ImageLoader.ImageListener() {
				
				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
	    			// A response without a bitmap is ignored, so the circle keeps its state until
	    			// a later response carries one.
	    			if(response!=null&&response.getBitmap()!=null){
	    				loadSucess = true;
	    				mImageView.setImageBitmap(response.getBitmap());
	    				circleBar.setVisibility(View.GONE);
	        		}
				}
				
				@Override
				public void onProgress(int size, int progress) {
					// Progress is pushed only while the circle is on screen; when the image
					// arrives within 500 ms the circle is never shown.
					if(circleBar.isShown()){
						circleBar.setProgress(progress);
					}
					LogTools.showLog("abc","onLoading mImageUrl:"+mImageUrl+" progress"+progress);
				}
				
				// An error changes nothing on screen.
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
			// show the progress bar only if the image has not arrived shortly after the request
			circleBar.postDelayed(new Runnable(){
				
				@Override
				public void run() {
					if(!loadSucess){
						circleBar.setVisibility(View.VISIBLE);
					}
				}
			}, 500);
			}
        }
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
		// The entry is removed before it is recycled, so the shared map no longer holds a recycled
		// bitmap under the loader's cache key for this URL.
		if(StringUtils.isNotEmpty(mImageUrl)){
			Bitmap bitmap = mapCache.remove(ImageLoader.getCacheKey(mImageUrl));
			LogTools.showLog("meitu","PhotoShowFragment onDestroy bitmap："+bitmap);
			LogTools.showLog("meitu","PhotoShowFragment onDestroy url："+mImageUrl);
			if(bitmap!=null&&!bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
		if(mImageView!=null){
			Drawable drawable = mImageView.getDrawable();
			LogTools.showLog("meitu","PhotoShowFragment onDestroy drawable："+drawable);
			if(drawable!=null){
				// Clearing the callback drops the drawable's reference to the view before the
				// image is cleared.
				drawable.setCallback(null);
			}
			mImageView.setImageDrawable(null);
		}
	}
	

	/**
	 * The page-change callback registered in onCreate does nothing here.
	 */
	@Override
	public void onPageChangeListener(int page) {
	}

}
