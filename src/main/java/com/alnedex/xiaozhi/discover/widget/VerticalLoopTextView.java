/*
 * Shows a list of Xb topics one at a time as small green "#topic#" text views placed in this
 * LinearLayout, with helper classes driving the cycle. setData must be called first. startLoop
 * adds the first view and posts a TopicLoopRunnable after scrollInterval. slideIn and slideOut
 * animate a view's y between 80, 0 and -80. The static accessors hand private state to those
 * helpers, which receive this view as their argument.
 */
package com.alnedex.xiaozhi.discover.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.se.discover.model.Xb;

import java.util.List;

public class VerticalLoopTextView extends LinearLayout {
	/**
	 * Shared by every instance because it is static, and read by helpers through
	 * getScrollInterval.
	 */
	private static int scrollInterval = 3000;			//滚动的间隔时间
	private static int animDuration = 500;				//动画时长为500毫秒
	private int itemHeight;
	private int pauseInterval = 1000;
	private int currentIndex = 0;
	private List<Xb> data;
	/**
	 * Starts as an empty Xb so that a null first entry still leaves an object to read topic from.
	 * Afterwards it keeps the last non-null topic taken from data.
	 */
	private Xb currentTopic = new Xb();
	private LayoutInflater inflater;
	private LinearLayout container;
	private Context context;
	
	public VerticalLoopTextView(Context context) {
		super(context);
		this.context=context;
		init();
	}
	
	public VerticalLoopTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}
	
	public void setData(List<Xb> data) {
		this.data = data;
	}
	
	private void init() {
		inflater = LayoutInflater.from(context);
		container = this;
	}
	
	/** 生成显示的TextView，取当前话题并把索引移到下一条。*/
	private TextView createTopicView() {
		TextView tv = new TextView(context);
		tv.setTextSize(12);
		tv.setTextColor(Color.parseColor("#4cb050"));
		// Wraps to the first item once the index passes the end. With 3 items, index 3 becomes 0,
		// item 0 is shown and the index leaves as 1.
		currentIndex = currentIndex < data.size() ? currentIndex : 0;
		// A null entry leaves currentTopic unchanged, so the new view repeats the previous topic's
		// text.
		if (data.get(currentIndex) != null) {
			currentTopic =  data.get(currentIndex);
		}
		tv.setText("#" + currentTopic.topic + "#");
		// Each view gets its own listener bound to this widget, which can read currentTopic
		// through getCurrentTopic.
		tv.setOnClickListener(new TopicClickListener(this));
		currentIndex++;
		return tv;
	}

	public void startLoop() {
		
		// Without data there is nothing to show and no loop is scheduled.
		if (data == null || data.size() == 0) {
			return;
		}
		
		TextView tv = createTopicView();			//进入该方法时默认加一个TextView
		container.addView(tv);
		/*
		 * 此时容器中有且只有一个刚刚加入的TextView，测量它的高度
		 */
		itemHeight = container.getChildAt(0).getMeasuredHeight();
		// Handler() binds to the calling thread's looper, so startLoop has to run on a thread that
		// has one, normally the UI thread.
		new Handler().postDelayed(new TopicLoopRunnable(this), scrollInterval);
		
	}
	
	/**从下方滑入*/
	public void slideIn(View v) {
		ObjectAnimator animatorIn = ObjectAnimator.ofFloat(v, "y", new float[]{80.0F, 0.0F});
		animatorIn.setDuration(animDuration);
		animatorIn.start();
		// SlideInListener gets this widget so it can reach its private state through the static
		// accessors.
		animatorIn.addListener(new SlideInListener(this));
	}

	public void slideOut(View v) {
		ObjectAnimator animatorUp = ObjectAnimator.ofFloat(v, "y", new float[]{0.0F, -80.0F});
		animatorUp.setDuration(animDuration);
		animatorUp.start();
		animatorUp.addListener(new SlideOutListener(this));
	}
	
	public static Xb getCurrentTopic(VerticalLoopTextView object){
		return object.currentTopic;
	}
	
	public static Context getHostContext(VerticalLoopTextView object){
		return object.context;
	}
	
	public static int getScrollInterval(){
		return scrollInterval;
	}
	
	public static LinearLayout getContainer(VerticalLoopTextView object){
		return object.container;
	}
	
	/**
	 * Advances currentIndex as a side effect, so each call moves the loop one topic forward.
	 */
	public static TextView createTopicViewOf(VerticalLoopTextView object){
		return object.createTopicView();
	}
}
