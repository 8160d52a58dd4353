/*
 * Shows a rolling column of barrage bubbles. setData supplies the list, and start creates a
 * Handler; scheduleNext then posts a DanmakuRunnable every addTime ms and wraps index back to 0 at
 * the end of the list. createItemView builds a bubble from the barrage at index, and addView
 * accepts at most one child per addTime ms, fading out the oldest once maxViewsCount is reached.
 * onMeasure sizes the column from its children, and onLayout stacks them upward from the bottom
 * edge with slide, scale and fade animations. addTime, running and maxViewsCount are static, so
 * every instance shares them.
 */
package com.alnedex.xiaozhi.xiaobao.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.user.User;
import com.alnedex.se.model.xiaobao.BarrageDetail;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.widget.CircleImageView;

import java.util.List;

public class DanmakuViews extends ViewGroup{
	
	
	private static final String TAG = DanmakuViews.class.getSimpleName();
	private List<BarrageDetail> barrages;
	/**
	 * Static add interval in ms; it is also the throttle window for addView and onLayout and the
	 * length of every animation.
	 */
	private static int  addTime = 1000;
	private static boolean running = false;
	private static int maxViewsCount = 4; 
	/**
	 * Position of the barrage to show next; createItemView reads it and nextIndex advances it.
	 */
	private int index = 0;
	private int height = 0;
	private long lastLayoutTime = 0;
	private long lastAddTime =0;
	private int itemHeight = 0;
	/**
	 * Each barrage's uid is compared with these two values to mark the user's own bubbles; userUid
	 * is never reassigned, and loadUserInfo replaces userLtk.
	 */
	private String userUid="uid";
	private String userLtk="ltk";
	
	
	private Context context;
	private LayoutInflater inflater;
	private RelativeLayout itemLayout;
	private DanmakuItemHolder itemHolder;
	private Handler handler=null;
	
	public DanmakuViews(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public DanmakuViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public DanmakuViews(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	private void scheduleNext() {
		Log.d(TAG, "startadd");
		
		Log.d(TAG, "index=="+index);
		// With no data nothing is posted, and the loop stays idle until scheduleNext is called
		// again.
		if(barrages == null||barrages.size() == 0){
			return;
		}
		if(index < barrages.size() && running){
			handler.postDelayed(new DanmakuRunnable(this), addTime);
		}else if(running){
			// 已到末尾，从头开始循环
			index = 0;
			// Because the list is non-empty, this recursion goes one level deep and posts the next
			// add from index 0.
			scheduleNext();
		}
		Log.d(TAG,"after run(),  index=="+index);
	}
	
	private void loadUserInfo(){
		PiAccountManager instance = PiAccountManager.getInstance(context.getApplicationContext(), "getUser");
		User user = instance.getUser();
		// The "getUser" key passed to getInstance is unregistered as soon as the user has been
		// read.
		instance.unRegister("getUser");
		if (user != null && StringUtils.isNotEmpty(user.ltk)) {
			userLtk=user.ltk;
		}
	}
	
	public void start(){
		Log.d(TAG, "start");
		loadUserInfo();//加载用户信息
		if (handler == null) {
			// Created lazily on the thread that calls start, so posted runnables run on that
			// thread's Looper.
			handler = new Handler();
		}
		// running is static, so start schedules nothing more while any instance is already
		// running.
		if(!running){
			running = true;
			scheduleNext();
		}
	}
	
	public void addBarrages(List<BarrageDetail> d){
		// Appends to the list given to setData; setData must be called first, because barrages
		// starts out null.
		barrages.addAll(d);
	}
	
	@Override
	public void addView(View child) {
		// An add that arrives within addTime ms of the last accepted add is dropped without
		// notice.
		if(System.currentTimeMillis() - lastAddTime<addTime){
			return;
		}else{
			lastAddTime = System.currentTimeMillis();
		}
			
		Log.d(TAG, "addView");
		int count = getChildCount();
		// With maxViewsCount 4, the fifth accepted add first removes child 0, the oldest bubble.
		if(count == maxViewsCount){
			
			final View childToRemove = getChildAt(0);
			AlphaAnimation aniAlpha = new AlphaAnimation(1.0f,0f);   
			// With addTime 1000, the fade lasts 750 ms and the upward slide by itemHeight lasts
			// 1000 ms.
			aniAlpha.setDuration(addTime*3/4);  
			TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,0, Animation.ABSOLUTE , 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -itemHeight);
			translateAnimation.setDuration(addTime);
			translateAnimation.setFillAfter(true);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(aniAlpha);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillAfter(true);
			childToRemove.setAnimation(animationSet);
			animationSet.startNow();
			// Removing before super.addView brings the count back to maxViewsCount - 1 before the
			// new child goes in.
			removeViewAt(0);
		}
		super.addView(child);
	}
	
	public View createItemView(){
		// Does not advance index; nextIndex does that by returning the current value and then
		// incrementing it.
		BarrageDetail detail=barrages.get(index);
		// A fresh holder and layout are inflated on every call; the itemHolder and itemLayout
		// fields keep only the latest ones.
		itemHolder=new DanmakuItemHolder();
		itemLayout=(RelativeLayout) inflater.inflate(R.layout.item_danmaku, null, false);
		itemHolder.background=(LinearLayout) itemLayout.findViewById(R.id.danmu_item_bg);
		itemHolder.headView=(CircleImageView) itemLayout.findViewById(R.id.headview);
		itemHolder.textView=(TextView) itemLayout.findViewById(R.id.txt);
		
		
		// A bubble counts as the user's own when its uid equals userUid or userLtk, and own
		// bubbles get bg_danmu_wo.
		if (detail != null
				&& StringUtils.isNotEmpty(detail.uid)
				&& (detail.uid.equals(userUid) || detail.uid.equals(userLtk))) {
			//是自己
			itemHolder.background.setBackgroundResource(
					R.drawable.bg_danmu_wo);
		}else{
			//非自己的
			itemHolder.background.setBackgroundResource(
					R.drawable.bg_danmu);
		}


		// headView显示 
		if (StringUtils.isNotEmpty(detail.headurl)) {
			
			// Avatar priority: a non-empty headurl is loaded remotely, with the default avatar as
			// fallback. Otherwise a non-zero barrid or an own bubble uses
			// getBarrageAvatar(barrid), and anything else gets the default avatar.
			GildeImageLoader.getInstance(context).loadImageLoader(context,
					itemHolder.headView, detail.headurl,
					"centerCrop", ImageResources.getDefaultAvatar());
		
		}else if (detail.barrid != 0
				|| (detail != null
						&& StringUtils.isNotEmpty(detail.uid)
						&& (detail.uid.equals(userUid) || detail.uid.equals(userLtk)))) {
			// barid !=0 显示自定义的头像
			// 头像为空 并且用户是自己显示自定义的头像
			itemHolder.headView.setImageResource(ImageResources.getBarrageAvatar(detail.barrid));

		}else{
			//显示默认的
			itemHolder.headView.setImageResource(ImageResources.getDefaultAvatar());
		}
		
		// message 显示
		if (barrages.get(index) != null
				&& StringUtils.isNotEmpty(barrages.get(index).barrage)) {
			// Without text, the TextView keeps whatever the item_danmaku layout sets.
			itemHolder.textView.setText(barrages.get(index).barrage);
		}

		return itemLayout;
		
	}
	
	public void stop(){
		// Unlike pause, this leaves any already-posted runnable queued in the handler.
		running = false;
	}

	/**
	 * Stops the loop and drops the pending add; start() picks up again at the current index.
	 */
	public void pause(){
		running = false;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	public int getAddTime(){
		return this.addTime;
	}
	
	public boolean isRunning(){
		return this.running;
	}
	
	public List<BarrageDetail> getBarrages(){
		return this.barrages;
	}
	
	@Override
	@SuppressLint("DrawAllocation")
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout passes are skipped while stopped or within addTime ms of the last pass, so
		// between adds the children keep their previous positions.
		if (!running
				|| System.currentTimeMillis() - lastLayoutTime < addTime) {
			return;
		} else {
			lastLayoutTime = System.currentTimeMillis();
		}
		Log.d(TAG, "onLayout");
		int count = getChildCount();
		int width = r - l;
		height = b - t;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			
			int child_width = child.getMeasuredWidth();
			int child_height = child.getMeasuredHeight();
			
			int top = 0;
			// top ends as (count - i - 1) times this child's height. With 3 children of 40 px in a
			// 300 px view, the newest (i = 2) spans 260 to 300 and the oldest (i = 0) spans 180 to
			// 220.
			for(int j = 0; j < count - i - 1; j++){
				View child_nextChild = getChildAt(j);
				top += child.getMeasuredHeight();
			}
			
			// The pivot is the child's bottom-left corner, so the newest bubble grows out from
			// there.
			ScaleAnimation animationSlide = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
			animationSlide.setDuration(addTime);
			animationSlide.setFillAfter(true);
			
			
			// Every child slides up from one item height below its slot, so the whole column seems
			// to shift up by one bubble.
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, child_height, 0);
			translateAnimation.setDuration(addTime);
			translateAnimation.setFillAfter(true);
			
			AlphaAnimation aniAlpha = new AlphaAnimation(0,1);   
			aniAlpha.setDuration(addTime);  
			aniAlpha.setFillAfter(true);
			
			AnimationSet animationSet = new AnimationSet(true);
			if(i!=count){
				animationSet.addAnimation(translateAnimation);
			}
			// 最新加入的一条额外做缩放和渐显
			if(i == count - 1){
				animationSet.addAnimation(animationSlide);
				animationSet.addAnimation(aniAlpha);
			}
			animationSet.setFillAfter(true);
			child.setAnimation(animationSet);
			animationSet.startNow();
			// The newest child (i == count-1) has top 0 and sits at the bottom edge. Older
			// children stack above it. height is this view's height in the current layout pass.
			child.layout(0, height-top-child_height, child_width, height-top);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getHeight gives the size from the previous layout; onLayout overwrites height with the
		// new bounds.
		height = getHeight();
		int width = MeasureSpec.getSize(widthMeasureSpec) + 0;
		
		
		
		int lineHeight = 0;
		int totalHeight = 0;
		int count = getChildCount();
		int width_t = 0;
		for(int i = 0; i < count; i++){
			View child = getChildAt(i);
			child.setPadding(0, 3, 0, 3);
			// measure(0, 0) passes size 0 in UNSPECIFIED mode, so each child reports its natural
			// size regardless of this view's bounds.
			child.measure(0, 0);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// itemHeight ends as the last child's height and sets how far addView slides the
			// outgoing bubble.
			itemHeight = childHeight;
			lineHeight = Math.max(childHeight, lineHeight);
			width_t+=childWidth + 1;
			// Each row reserves the tallest child's height plus 10 px: 4 children at most 40 px
			// tall give 200 px.
			totalHeight = (lineHeight + 10) * count;
			
		}
		// The width comes straight from the parent's spec size, whatever the spec's mode.
		setMeasuredDimension(width, totalHeight + 0);
	}
	
	
	
	public static long getBarrageTime(DanmakuViews dv){
		return dv.barrageTime;
	}
	/**
	 * Read and written only through the static getBarrageTime and setBarrageTime.
	 */
	private long barrageTime = 0;
	
	public static long setBarrageTime(DanmakuViews dv, long l){
		dv.barrageTime = l;
		return l;
	}
	
	public static int nextIndex(DanmakuViews dv){
		return dv.index++;
	}
	
	public static void scheduleNextFor(DanmakuViews dv){
		dv.scheduleNext();
	}
	
	public static boolean isDanmakuRunning(){
		return running;
	}
	
	public static String getLogTag(){
		return TAG;
	}
	
	public static int readAddTime(){
		return addTime;
	}
	
	/**
	 * Writes the static field, so the interval changes for every instance.
	 */
	public void setAddTime(int t){
		DanmakuViews.addTime = t;
	}
	
	public void setData(List<BarrageDetail> data){
		// Restarting at 0 keeps index inside the new list. The list is stored by reference, so
		// addBarrages also grows the caller's list.
		index = 0;
		this.barrages = data;
	}
	
	/**
	 * Also static, so the cap applies to all instances.
	 */
	public void setMaxViewsCount(int maxViewsCount){
		DanmakuViews.maxViewsCount = maxViewsCount;
	}

}
