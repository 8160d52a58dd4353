/*
 * Stacks PiWindowView pages vertically, each sized from its PiData, with a footer view at the
 * bottom, inside a ScrollView parent. setPiData appends a window, and the oldest window is dropped
 * later once scrolling has stopped. A window can only be dropped when more than CACHECOUNT windows
 * exist and the first one no longer contains the last scroll position. After a drop the rest are
 * laid out again and the parent scrolls up by the removed height. onScrolling and
 * mScrollingHandler share mIsDrawing and mLastScrollY to tell whether scrolling is still going on.
 * Images come from one Volley ImageLoader backed by an in-memory map, whose request queue runs
 * only while the view is attached.
 */
package com.alnedex.newpiflow.widget.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ScrollView;

import com.alnedex.newpiflow.model.DataPool;
import com.alnedex.newpiflow.model.PiData;
import com.alnedex.newpiflow.model.PiDataItem;
import com.alnedex.newpiflow.widget.FlowResource;
import com.alnedex.newpiflow.widget.other.FirstCollectionPopupWindow;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.tools.Tools;
import com.android.volley.RequestQueue;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

@SuppressLint("NewApi")
public class StrenchListview extends ViewGroup{
	/**
	 * Trimming needs more than this many windows. With 3, a fourth window must exist before the
	 * first one can go.
	 */
	public static final int CACHECOUNT = 3;
	private static final String TAG = "StrenchListview";
	private int mLastScrollY;
	private static final int CAN_REMOVE = 0;
	public  int mTotalHeight;
	private boolean mIsDrawing;
	private boolean mIsDetached;
	public LinkedList<PiWindowView> mWindowView;
	private ImageLoader imageLoader;
	private ImageLoader.ImageCache imageCache;
	private RequestQueue requestQueue;
	private int footerHeight;
	private XFooterView footerView;
	private int childIndex;
	/**
	 * Caps the number of drawChild calls that start an entrance animation. childIndex runs from 0
	 * to 12 and is reset by the remove-all methods.
	 */
	private static final int MAX_CHILD_INDEX=12;
	private Handler uiHandler;
	private boolean showPrompt;
	private FirstCollectionPopupWindow firstCollectionPopupWindow;
	private HashMap<String, Bitmap> cache;

	public FirstCollectionPopupWindow getFirstCollectionPopupWindow() {
		return firstCollectionPopupWindow;
	}
	
	
	public int getWindowSize() {
		return mWindowView.size();
	}



	public StrenchListview(Context context,Handler handler) {
		super(context);
		uiHandler=handler;
		mWindowView=new LinkedList<PiWindowView>();
		firstCollectionPopupWindow=new FirstCollectionPopupWindow(getContext());
		showPrompt=Tools.getBooleanInformain("showPrompt", true, getContext());
		// 30 is only the initial capacity, not a limit.
		cache=new HashMap<String, Bitmap>(30);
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
	}
	
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The counter advances on every draw call, not once per distinct child, so repeated frames
		// also use it up.
		if (childIndex<=MAX_CHILD_INDEX) {
			childIndex++;
			PiDataItem piDataItem=(PiDataItem) child.getTag();
			if (piDataItem!=null) {
				Animation anim=piDataItem.getIn3dAnim(true,indexOfChild(child));
				child.startAnimation(anim);
				piDataItem.setInAnimed(true);
				// On the ninth counted draw, the end of that child's animation posts message 6 to
				// uiHandler after 300 ms.
				if (childIndex==9) {
					anim.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							LogTools.showLogB("onAnimationEnd");
							uiHandler.sendEmptyMessageDelayed(6, 300);
						}
					});
				}
			}
			
		}
		return super.drawChild(canvas, child, drawingTime);
	}
	
	/*****
	 * 回收bitmap 
	 * feed 新闻URL
	 * width图片的宽
	 * height图片的高
	 * */
	public void recycleBitmap(String url,int widht,int height) {
		// The key comes from the URL and size, so these must match the values the image was loaded
		// with. An absent key does nothing.
		String key=ImageLoader.getCacheKey(url, widht, height);
		if (cache!=null && cache.containsKey(key)) {
			Bitmap bitmap=cache.remove(key);
			bitmap.recycle();
			LogTools.showLog("bitmap", "recycle bitmap:"+bitmap);
		}
	}



	public boolean ismIsDrawing() {
		return mIsDrawing;
	}
	/**利用现有数据创建窗口*/
	public void setPiData(PiData piData,int currentTheme,int count) {
		LogTools.showLog("lhc", "setPiData piData:"+piData);
		if (piData !=null) {
			// The footer is created once, on the first data set.
			if (footerView==null) {
				footerHeight=FlowResource.MAIN_LOAD_MORE_TEXT_HEIGHT;
				footerView=new XFooterView(getContext(), footerHeight,currentTheme);
				addView(footerView);
			}
			PiWindowView window=null;
			// The prompt variant is built once, when count is at least 2 and the stored
			// "showPrompt" flag is still true. The flag is then saved as false.
			if (count>=2 && showPrompt) {
				window=new PiWindowView(this,imageLoader, currentTheme, true);
				showPrompt=false;
				Tools.setBooleaninformain("showPrompt", false, getContext());
			}else {
				window=new PiWindowView(this,imageLoader, currentTheme, false);
			}
			window.setTTData(piData);
			mWindowView.add(window);
			DataPool.newInstance().addFlowNews(piData.getFlowNews());
			
			// Schedules a trim of the oldest window, then posts message 5 to uiHandler.
			removeTop();
			uiHandler.sendEmptyMessage(5);
		}
	}

	public void setFootState(int state) {
		if (footerView!=null) {
			footerView.setState(state);
		}
	}
	
	public void getBitmapFromLocal(PiData piData) {
		
	}
	
	public void removeTop() {
		// The 20 ms delay lets the new window be queued before trimming is tried.
		mRemoveChild.sendEmptyMessageDelayed(CAN_REMOVE, 20);
	}
	
	private Handler mRemoveChild=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CAN_REMOVE:
				if (mWindowView==null  || mWindowView.size()==0) {
					break;
				}
				// Nothing is removed while scrolling. mScrollingHandler triggers another attempt
				// once scrolling stops.
				if (!mIsDrawing) {
					// For example, with four windows and a last scroll of 5000, the first window
					// is dropped if 5000 lies outside it.
					if (mWindowView.size()>StrenchListview.CACHECOUNT &&  !mWindowView.getFirst().isContainMe(mLastScrollY)) {
						PiWindowView  piWindowView=mWindowView.removeFirst();
						LogTools.showLog(TAG, "开始移除数据 piWindowView:"+piWindowView);
						DataPool.newInstance().removeFlowNews(piWindowView.mPiData.getFlowNews());
						// Lays the remaining windows out again from the top, each starting where
						// the previous one ends.
						int top=0;
						piWindowView.onDetacheFromWindow();
						for (int i = 0 ;i<mWindowView.size();i++) {
							PiWindowView windowView=mWindowView.get(i);
							if (i==0) {
								windowView.Layout(0, top, windowView.mWidth,top+windowView.mHeight);
							} else {
								windowView.Layout(0, top, windowView.mWidth,top+windowView.mHeight);
							}
							top+=windowView.mHeight;
						}
						((ScrollView)getParent()).scrollBy(0, -piWindowView.mHeight);
						break;
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void dispatchDraw(Canvas paramCanvas) {
		// Drawing is skipped entirely while detached.
		if (!mIsDetached) {
			super.dispatchDraw(paramCanvas);
		}
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		LogTools.showLog(TAG, "onAttachedToWindow");
		mIsDetached=false;
		requestQueue.start();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mIsDetached=true;
		requestQueue.stop();
		LogTools.showLog(TAG, "onDetachedFromWindow");
	}

	@Override
	    protected void onLayout(boolean changed, int l,
	            int t, int r, int b) {
		LogTools.showLog(TAG, "-----------------onLayout-------------------");
		int top=0;
		for( int i = 0 ;i<mWindowView.size();i++){
			PiWindowView windowView=mWindowView.get(i);
			if (i==0) {
				windowView.Layout(0, top, windowView.mWidth,top+windowView.mHeight);
			}else {
				windowView.Layout(0, top, windowView.mWidth,top+windowView.mHeight);
			}
			top+=windowView.mHeight;
		}
		if (footerView!=null) {
			// The footer sits at the bottom of the height summed in onMeasure.
			footerView.layout(0, mTotalHeight-footerHeight, r, mTotalHeight);
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		LogTools.showLog(TAG, "--------------onMeasure------------------");
		// The total is the footer height (0 before the footer exists) plus each window's PiData
		// height, and a window without data counts 0. For example, 60 + 800 + 900 = 1760.
		mTotalHeight=footerHeight;
		for( PiWindowView windowView: mWindowView  ){
			int h = 0;
			if (windowView.mPiData!=null) {
				h=windowView.mPiData.getHeight();
			}
			windowView.Measure(MeasureSpec.getSize(widthMeasureSpec), h);
			mTotalHeight+=h;					
		}
		if (footerView!=null) {
			footerView.measure(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mTotalHeight,MeasureSpec.EXACTLY));
	}

	public void checkFailBitmap(int scrollY){
		// Only windows containing scrollY reload their images.
		for(PiWindowView window : mWindowView){
			if(window.isContainMe(scrollY)){
				window.reloadImg();
			}
		}
	}
	
	/**
	 * 滚动结束回调
	 */
	public Handler mScrollingHandler=new Handler(){
    	@Override
    	public void handleMessage(Message paramMessage){
    		mIsDrawing=false;
    		LogTools.showLog(TAG, "静止了");
    		mRemoveChild.sendEmptyMessage(0);
    	}
    };
	/**正在滚动中*/
	public void onScrolling(int scrollY){
		mIsDrawing=true;
		mScrollingHandler.removeMessages(0);
		mScrollingHandler.sendEmptyMessageDelayed(0, 45);
		mLastScrollY = scrollY;
	}
	
	public void saveLastPage() throws IOException{
		if(mWindowView!=null && mWindowView.size()>0 ){
			// Only the last window is written to the disk cache.
			mWindowView.getLast().saveToDiskCache();
		}
	}

    public void removeAllItemAndClear(){
    	removeAllItem();
    }


    /**
     * 移除所有的数据
     */
    private void removeAllItem(){
    	if(mWindowView!=null){
    		for(PiWindowView window: mWindowView){
    			window.onDetacheFromWindow();
      		}
    		// Reset to 0 rather than to the footer height until the next measure.
    		mTotalHeight = 0;
    		childIndex=0;
        	mWindowView.clear();
    	}
    	
    }
    
    /** 修改主题*/
	public void changeTheme(int theme) {
		if (mWindowView!=null) {
			for (PiWindowView piWindowView : mWindowView) {
				piWindowView.changeTheme(theme);
			}
			if (footerView!=null) {
				footerView.setCurrentTheme(theme);
			}
		}
	}

	/*****
	 * 移除所有的数据 但第一条不移除bitmap
	 * 
	 * */ 
	public void removeAllStayFist() {
		if (mWindowView!=null) {
			PiWindowView  piWindowView=mWindowView.removeFirst();
			piWindowView.onDetacheFromWindowStayBitmap();
			for(PiWindowView window: mWindowView){
    			window.onDetacheFromWindow();
      		}
    		mTotalHeight = 0;
    		childIndex=0;
        	mWindowView.clear();
		}
	}


	/**
	 * Forwards the id and direction to every window.
	 */
	public void onApper(String id,boolean isUp) {
		if (mWindowView!=null) {
			for (PiWindowView window: mWindowView) {
				window.onApper(id, isUp);
			}
		}
	}

	
}
