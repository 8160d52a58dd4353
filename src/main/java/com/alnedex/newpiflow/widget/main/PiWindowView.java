/*
 * Builds and manages one group of feed tiles (pictures, articles or ads) that are added straight
 * into the parent StrenchListview rather than into a view of their own. setTTData creates one
 * ItemView per PiDataItem, tags it with that item, wires click and long-press handlers and adds it
 * to the parent. Measure sizes each child from its item, and Layout places it at the item's x/y
 * shifted down by the given top offset, which isContainMe later uses for visibility tests. On
 * detach the children leave the parent: wide type-5 banner tiles are handed to AdTopDataPool, the
 * rest are released, and then release clears the group's own state. Clicks open a web page, a
 * native detail page or an H5 detail page depending on the item's action value.
 */
package com.alnedex.newpiflow.widget.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.newpiflow.NewsDetailActivity;
import com.alnedex.newpiflow.NewsDetailH5Activity;
import com.alnedex.newpiflow.activity.WebActivity;
import com.alnedex.newpiflow.controller.AdTopDataPool;
import com.alnedex.newpiflow.model.DataPool;
import com.alnedex.newpiflow.model.PiData;
import com.alnedex.newpiflow.model.PiDataItem;
import com.alnedex.newpiflow.model.TopFlownewsInfo;
import com.alnedex.newpiflow.tools.OtherUtils;
import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.other.FirstCollectionPopupWindow;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.FlowNews;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.tools.Tools;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.utils.TextViewTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/** 一组item的容器，每一个item可以是图片，或者文章，或者广告
 *
 */
@SuppressLint("NewApi")
public class PiWindowView  {

	/**
	 * Read once from the camera_distance dimension and applied to every child on API levels above
	 * 14.
	 */
	private int    mCameraDistance;
	private ImageLoader imageLoader;
	/**
	 * Every child carries its PiDataItem as the view tag, and Layout, Measure, the detach methods
	 * and onApper cast getTag() back to that type.
	 */
	public ArrayList<ItemView> mChilds;
	private StrenchListview mParent;
	private Context mContext;
	public PiData mPiData;
	/**
	 * Assigned only inside Measure's loop, so both stay 0 until a measure pass runs with at least
	 * one child; mHeight bounds the group in isContainMe.
	 */
	public int mWidth;
	public int mHeight;
	private int currentTheme;
	/**
	 * Exists only while a wide item shows its prompt; its own click handler sets it back to null.
	 */
	private TextView iknowBtn;
	private FirstCollectionPopupWindow firstCollectionPopupWindow;
	private boolean showPrompt;
	/**
	 * The popup is taken from the parent once here, so the parent must already hold it when the
	 * group is built.
	 */
	public PiWindowView(StrenchListview parent,ImageLoader imageLoader,int currentTheme, boolean showPrompt) {
		this.imageLoader = imageLoader;
		mParent = parent;
		mContext = parent.getContext();
		mChilds = new ArrayList<ItemView>();
		mCameraDistance = (int) mParent.getResources().getDimensionPixelSize(R.dimen.camera_distance);
		this.currentTheme = currentTheme;
		firstCollectionPopupWindow = mParent.getFirstCollectionPopupWindow();
		this.showPrompt = showPrompt;
	}

	/**
	 * Does nothing when mPiData is null, which also makes a second call after release a no-op.
	 * Example: on a 1080 px wide screen an item with type 5, banner 1 and width 600 (> 540) keeps
	 * its view and tag and goes into AdTopDataPool; any other item is released and its bitmap
	 * recycled.
	 */
	public void onDetacheFromWindow(){
		LogTools.showLogA("移除子view mPiData:"+mPiData+" mChilds:"+mChilds.size());
		if (mPiData != null) {
			if (mChilds!= null){
				for (ItemView v : mChilds) {
					if (Build.VERSION.SDK_INT > 14) {
						v.setLayerType(View.LAYER_TYPE_NONE, null);
					}
					PiDataItem dataItem= (PiDataItem) v.getTag();
					if(5 ==dataItem.getNewsinfo().getType() && 1 ==dataItem.getBanner() && dataItem.width>DeviceConfig.getDeviceWidth()/2){
						LogTools.showLogB("移除时有置顶通栏：");
						mParent.removeView(v);
						TopFlownewsInfo flownewsInfo = new TopFlownewsInfo(v, dataItem.height,dataItem.getNewsinfo());
						AdTopDataPool.getInstance(mContext).addAdTop(flownewsInfo);
					}else{
					mParent.removeView(v);
					v.setTag(null);
					v.destroyDrawingCache();
					v.release();
					// ItemView loads its image with no size, so the loader's cache key has 0 for both.
					mParent.recycleBitmap(dataItem.composeUrl(),0,0); 
					}
				}
				// Runs after the loop because release clears mChilds and nulls mPiData, which the
				// loop still reads.
				release();
			} 
		}
	}

	/**
	 * Same split as onDetacheFromWindow, but ordinary children are only removed: their tags, views
	 * and bitmaps are left untouched so the images can be shown again.
	 */
	public void onDetacheFromWindowStayBitmap(){
		LogTools.showLogA("移除子view");
		if (mPiData != null) {
			if (mChilds!= null){
				for (View v : mChilds) {
					if (Build.VERSION.SDK_INT > 14) {
						v.setLayerType(View.LAYER_TYPE_NONE, null);
					}
					PiDataItem dataItem= (PiDataItem) v.getTag();
					if(5 ==dataItem.getNewsinfo().getType() && 1 ==dataItem.getBanner() && dataItem.width>DeviceConfig.getDeviceWidth()/2){
						LogTools.showLogB("移除时有置顶通栏：");
						mParent.removeView(v);
						TopFlownewsInfo flownewsInfo = new TopFlownewsInfo(v, dataItem.height,dataItem.getNewsinfo());
						AdTopDataPool.getInstance(mContext).addAdTop(flownewsInfo);
					}else{
						mParent.removeView(v);
					}

					// The prompt button is a sibling in the parent, not a child of a tile, so it
					// has to be removed from the parent as well.
					if(iknowBtn != null){
						mParent.removeView(iknowBtn);
					}
				}
			}
			release();
		}
	}


	/**
	 * Files are deleted at once; directories are emptied depth-first and then deleted. A null from
	 * listFiles is treated like an empty directory, and the results of delete are ignored.
	 */
	public static void delete(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}

		if(file.isDirectory()){
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

	/**
	 * Clears the whole bitmapCache directory, then writes the current FlowNews as text to
	 * flow.txt; an IOException is only logged. mPiData must be set.
	 */
	public  void saveToDiskCache(){
		String cachePath = SDCardUtils.getDiskCacheDir(mContext, "bitmapCache");
		File cache=new File(cachePath);
		if(cache.exists()){
			delete(cache);
		}

		FlowNews last=mPiData.getFlowNews();
		try {
			StringUtils.saveJsonStrToFile(last.toString(), SDCardUtils.getDiskCacheDir(mContext, "flow.txt"));
		} catch (IOException e) {
			LogTools.showLogB("save last page error");
		}

		for(PiDataItem pdi:mPiData.items){
		}

	}


	/**
	 * 设置位置,t被认为是图片上下区域View的左上角的Y坐标，高度不属于容器 pidata.y是相对于layout的y坐标还要加上pading
	 */
	public void Layout(int l, int t, int r, int b) {
		// Kept so isContainMe can compare screen positions against this group's top.
		paddingTop = t;
		for (View child : mChilds) {
			PiDataItem piDataItem = (PiDataItem) child.getTag();
			// Example: item y = 200, height = 300, t = 1000 gives a child spanning 1200 to 1500 in
			// the parent.
			child.layout(piDataItem.x, piDataItem.y+t, piDataItem.x + piDataItem.width, piDataItem.y + t + piDataItem.height);
			if (((ItemView)child).isShowPrompt() && iknowBtn!=null){
				// The button sits 21 dp in from the tile's right and bottom edges and is 64 dp by
				// 30 dp, matching the size set in initIknowBtn.
				iknowBtn.layout(piDataItem.x + piDataItem.width-DensityUtils.dp2px(mContext, 85), piDataItem.y+t + piDataItem.height-DensityUtils.dp2px(mContext, 51),
						piDataItem.x + piDataItem.width-DensityUtils.dp2px(mContext, 21), piDataItem.y+t + piDataItem.height-DensityUtils.dp2px(mContext, 21));
			}
		}
	}
	
	/**
	 * 记录宽高，并按各item的宽高测量子view
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 * 
	 */
	@SuppressLint("NewApi")
	public void Measure(int widthMeasureSpec, int heightMeasureSpec) {
		LogTools.showLog("lhc", this+"measure piwindow:"+mChilds);
		for (View child : mChilds) {
			// The incoming spec values are stored as they are, without decoding the mode.
			mWidth = widthMeasureSpec;
			mHeight = heightMeasureSpec;
			PiDataItem dataItem = (PiDataItem) child.getTag();
			// Each child gets exactly its item's size; the parent's specs play no part in sizing
			// it.
			child.measure(View.MeasureSpec.makeMeasureSpec(dataItem.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dataItem.height, View.MeasureSpec.EXACTLY));
			if (Build.VERSION.SDK_INT > 14) {
				// Centre pivot so rotations and scaling set on the child act around its middle.
				child.setPivotX((float)(child.getMeasuredWidth()/2));
				child.setPivotY((float) (child.getMeasuredHeight()/2));
			}

		}
	}

	/** 子View的位置与屏幕有交汇
	 * 只要有一部分在屏幕内，就认为是可以看到的。
	 * @param screenY 当前窗口纵坐标
	 * @return 是否包含自己
	 */
	public boolean isContainMe(int screenY){
		 
		// Only the two screen edges are tested. Example: paddingTop 1000, mHeight 1500, screen
		// height 1920, screenY 0 gives top 0, outside 1000–2500, and bottom 1920, inside it, so
		// the result is true.
		int top = screenY;
		int bottom = screenY + DeviceConfig.getDeviceHeight();  // 当前窗口高度
		// 顶部可见  底部可见
		return (top >= getPaddingTop()  && top <= (getPaddingTop()+ mHeight))
				|| (bottom >= getPaddingTop() && bottom <= (getPaddingTop() + mHeight));
	}
	
	public int getPaddingTop(){
		return paddingTop;
	}

	// 布局时传入的顶部偏移量
	private int paddingTop;


	public void reloadImg(){
		for (ItemView itemView : mChilds) {
			itemView.loadBitmap();
		}
	}
	
	public void changeTheme(int theme){
		for (ItemView itemView : mChilds) {
			itemView.changeTheme(theme);
		}
	}
	
	/**
	 * A null argument just clears mPiData; an empty item list stops before any view is built.
	 */
	public void setTTData(PiData ttPanel){
		mPiData = ttPanel;
		if(ttPanel!=null){
			LogTools.showLog("lhc", "setTTData piData:"+ttPanel.items);
			 
			Iterator<PiDataItem> it = mPiData.items.iterator();
			if(!it.hasNext()){
				return;
			}
			for (PiDataItem piDataItem : mPiData.items) {
				ItemView view;
				// Only items wider than half the screen can show the prompt, and each such item
				// makes a new iknowBtn.
				if(piDataItem.width>DeviceConfig.getDeviceWidth()/2) {
					if (showPrompt) {
						view = new ItemView(mContext, piDataItem, imageLoader, currentTheme, true);
						initIknowBtn(view);
					} else {
						view = new ItemView(mContext, piDataItem, imageLoader, currentTheme, false);
					}
				}else{
					view = new ItemView(mContext, piDataItem, imageLoader, currentTheme, false);
				}
				view.setTag(piDataItem);
				view.setOnClickListener(new ClickItemListener(piDataItem));
				collectionLongClick(piDataItem,view,mParent,this);
				if (Build.VERSION.SDK_INT > 14) {
					view.setCameraDistance(mCameraDistance);
				}
				mChilds.add(view);
				mParent.addView(view);
				// The parent check keeps the same button from being added to the parent more than
				// once.
				if (iknowBtn!=null && iknowBtn.getParent()==null){
					mParent.addView(iknowBtn);
				}
			}
		}
		 
	}

	/**
	 *  长按弹窗显示json数据，调试用
	 * @param dataItem
	 * @param view
     */
	private void debugLong(final PiDataItem dataItem,View view){
		// Shows the item's raw news info in a dialog; returning false leaves the long press
		// unconsumed.
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				if (PiScrollView.isCanClick) {
					AlertDialog.Builder bulider = new AlertDialog.Builder(mContext);
					bulider.setTitle("json数据");
					bulider.setMessage(dataItem.getNewsinfo().toString());
					bulider.create().show();
				}
				return false;
			}
		});
	}


	/**
	 * Clicking the button hides the tile's prompt, removes the button from the parent and clears
	 * the field, so Layout and the detach methods skip it afterwards.
	 */
	private void initIknowBtn(final ItemView itemView){

		iknowBtn = new TextView(mContext);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.dp2px(mContext,64),
				DensityUtils.dp2px(mContext,30));
		iknowBtn.setLayoutParams(layoutParams);
		iknowBtn.setGravity(Gravity.CENTER);
		iknowBtn.setBackgroundResource(R.drawable.yc_comm_show_edit_buttom_back_new);
		TextViewTools.setTextViewSizeByComplexUnitPx(mContext, iknowBtn, 14);
		iknowBtn.setTextColor(Color.WHITE);
		iknowBtn.setText(R.string.main_iknow_btn);
		iknowBtn.setPadding(0,DensityUtils.dp2px(mContext,5),0,0);

		iknowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemView.disShowPrompt();
				mParent.removeView(iknowBtn);
				iknowBtn = null;
			}
		});
	}

	/**
	 * Shared by all long-press listeners of this group, so the popup opens at most once every 2
	 * seconds.
	 */
	private long clickLongTime =0;

	private void collectionLongClick(final PiDataItem dataItem, final ItemView itemView, final View mParent, PiWindowView mView){
		itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (PiScrollView.isCanClick) {
					if(Math.abs(System.currentTimeMillis() - clickLongTime) > 2000){
						clickLongTime =System.currentTimeMillis();
						LogTools.showLog("hui", itemView.getPivotY()+"-----"+itemView.getHeight()+"-------------itemView.getPivotY()-------- ");
						// Example at density 2: pivotY 150 on a 300 px tile gives 150 + 220 = 370,
						// which is capped to 300 − 40 = 260, so the popup is drawn 260 px above
						// the tile's bottom edge.
						int PopPivotY=(int)itemView.getPivotY()+DensityUtils.dp2px(mContext,110);//防止pop显示距离过长，导致显示错位。
						if(PopPivotY > itemView.getHeight()-DensityUtils.dp2px(mContext,20)){
							PopPivotY = itemView.getHeight()-DensityUtils.dp2px(mContext,20);
						}
						// The x offset centres a 120 dp wide area horizontally over the tile.
						firstCollectionPopupWindow.showAsDropDown(itemView,(itemView.getWidth()- DensityUtils.dp2px(mContext,120))/2, -PopPivotY);
						firstCollectionPopupWindow.setCurrentItemView(itemView);
						firstCollectionPopupWindow.setDataItem(dataItem);
						LogTools.showLog("hui", "-----" + itemView.getHeight() / 2);
					}
				}
				return false;
			}
		});
	}


	/**
	 * Static, so the 1-second click throttle covers taps across every group, not just this one.
	 */
	public static long lastClick;


	private class ClickItemListener implements View.OnClickListener{

		private PiDataItem currentClickItem;
		public ClickItemListener(PiDataItem currentClickItem){
			this.currentClickItem = currentClickItem;
		}
		@Override
		public void onClick(View v) {
			if ((Math.abs(System.currentTimeMillis() - lastClick) > 1000) && PiScrollView.isCanClick) {
			clickByAction(currentClickItem);
			lastClick = System.currentTimeMillis();
		}

	}
	}

	
	/**
	 * Action 1 opens WebActivity and reports an ad link click, action 0 opens the native detail
	 * page, action 2 the H5 detail page, and any other value only shows a toast.
	 */
	private void clickByAction(PiDataItem piDataItem){
		if(1 == (piDataItem.getNewsinfo().getAction())){//配置为需要跳转超链接是
			Intent intent = new Intent(mContext, WebActivity.class);
			intent.putExtra("web_url",piDataItem.getNewsinfo().getLinkUrl());
			intent.putExtra("ua", piDataItem.getNewsinfo().getUa());
			intent.putExtra("rf", piDataItem.getNewsinfo().getRf());
			intent.putExtra("bp", piDataItem.getNewsinfo().getBp());
			intent.putExtra("opw", piDataItem.getNewsinfo().getOpw());
			intent.putExtra("type", piDataItem.getNewsinfo().getType());
			intent.putExtra("id",piDataItem.getNewsinfo().getId());
			intent.putExtra("page",1);
			intent.putExtra("adid",piDataItem.getNewsinfo().getId());
			intent.putExtra("KEY_ISADUPDATE",true);

			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			if (!(mContext instanceof Activity)) {
				LogTools.showLogA("调起WebActivity，context不是来及activity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			mContext.startActivity(intent);
			new PiflowInfoManager(mContext).clickAd(piDataItem.id, PiflowInfoManager.PAGE.PAGE_A, PiflowInfoManager.ACTION.ACTION_LINK);
			
		}else if(0 ==  piDataItem.getNewsinfo().getAction()){
			String id = piDataItem.id;
			Intent intent = new Intent(mContext, NewsDetailActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("title", piDataItem.title);
			intent.putExtra("time", piDataItem.time);
			intent.putExtra("src", piDataItem.src);
			// The display mode is read from the stored "theme" value, defaulting to 0.
			intent.putExtra("mode", Tools.getInformain("theme", 0, mContext));
			intent.putExtra("currentInfo", (android.os.Parcelable) piDataItem.getNewsinfo());
			intent.putParcelableArrayListExtra("flowNews", DataPool.newInstance().getFlowNews());
			LogTools.showLog("zjj", "click news id:"+id+" title:"+piDataItem.title+" time:"+piDataItem.time+" src:"+piDataItem.src);
			OtherUtils.startActivityForProcess(intent, mContext);
		}else if(2 ==  (piDataItem.getNewsinfo().getAction())){
			String id = piDataItem.id;
			Intent intent = new Intent(mContext, NewsDetailH5Activity.class);
			intent.putExtra("id", id);
			intent.putExtra("title", piDataItem.title);
			intent.putExtra("time", piDataItem.time);
			intent.putExtra("src", piDataItem.src);
			intent.putExtra("mode", Tools.getInformain("theme", 0, mContext));
			intent.putExtra("currentInfo", (android.os.Parcelable) piDataItem.getNewsinfo());
			intent.putParcelableArrayListExtra("flowNews", DataPool.newInstance().getFlowNews());
			LogTools.showLog("zjj", "click news id:"+id+" title:"+piDataItem.title+" time:"+piDataItem.time+" src:"+piDataItem.src);
			OtherUtils.startActivityForProcess(intent, mContext);
		}else{
			ToastTools.showToast(mContext, "不能识别的action类型！");
		}
	}


	
	
	/**
	 * mPiData must be non-null here; both detach methods check it before calling.
	 */
	public void release(){
		mContext = null;
		mChilds.clear();
		mPiData.release();
		mPiData = null;
	}

	/**
	 * Toggles the "not like" state of every child whose news id equals id, updating the tile's
	 * look and PiScrollView's shared id list to match.
	 */
	public void onApper(String id,boolean delete){
		if (mChilds!= null){
			for (View v : mChilds) {
				PiDataItem item = (PiDataItem) v.getTag();
				if (item.getNewsinfo().getId().equals(id)){
					PiDataItem dataItem= (PiDataItem) v.getTag();
					if (dataItem.isNoLick){
						dataItem.setNoLick(false);
						((ItemView)v).unLike(false);
						PiScrollView.delApper(id);
					}else{
						dataItem.setNoLick(true);
						((ItemView)v).unLike(true);
						PiScrollView.addApper(id);
					}

				}
			}
		}

	}



}
