/*
 * A frame layout that stacks a checkable praise image and a hidden "+1" label, both centered. A
 * click or toggle calls praise, which checks the image. On the first praise only, it also shows
 * the label and scales the whole view. Each call then reports the checked state to the praise
 * listener. praise and toggle only ever check; only setChecked can clear the image.
 */
package com.alnedex.xiaozhi.detail.ui.praise;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;


/**
 * 点赞 View：点击后将 CheckedImageView 设为选中，并播放 +1 动画
 *
 */
public class PraiseView extends FrameLayout implements Checkable {
	
	protected CheckedImageView praiseImage;
	protected OnPraiseCheckedListener praiseListener;

	public TextView countText;

	public PraiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public PraiseView(Context context) {
		super(context);
		initView();
	}

	protected void initView() {
		setClickable(true);
		praiseImage = new CheckedImageView(getContext());
		// The selector drawable changes with the image's checked state, so checking the image
		// changes the icon.
		praiseImage.setImageResource(R.drawable.news_praise_selector);
		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		addView(praiseImage, p);
		
		countText = new TextView(getContext());
		countText.setTextSize(10);
		countText.setText("+1");
		countText.setTextColor(Color.parseColor("#A24040"));
		countText.setGravity(Gravity.CENTER);
		// The same centered layout params are used for both children, so the label sits over the
		// image.
		addView(countText, p);
		
		// The label stays hidden until the first praise makes it visible.
		countText.setVisibility(View.GONE);
	}

	public void praise() {
		// When already checked, this only re-sets true, which CheckedImageView ignores, so no
		// animation is replayed.
		if (praiseImage.isChecked()){
			praiseImage.setChecked(true);
		}else{
			praiseImage.setChecked(true);
			countText.setVisibility(View.VISIBLE);
			// Grows the view from full size to 120 percent on both axes over 500 ms; with no pivot
			// given, it scales from the top-left corner.
			Animation animation = new ScaleAnimation(1, 1.2f, 1, 1.2f);
			animation.setDuration(500);
			animation.setAnimationListener(new PraiseAnimationListener(this)) ;
			startAnimation(animation);
		}
		// Fires on every praise call, including repeats on an already-checked view.
		if (praiseListener != null) {
			praiseListener.onPraiseChecked(praiseImage.isChecked());
		}
	}

	@Override
	public boolean isChecked() {
		return praiseImage.isChecked();
	}

	@Override
	public boolean performClick() {
		praise();
		// praise runs first, so any click listener registered through super already sees the
		// checked state.
		return super.performClick();
	}

	@Override
	public void setChecked(boolean checked) {
		praiseImage.setChecked(checked);
	}
	
	
	public void setOnPraisCheckedListener(OnPraiseCheckedListener listener){
		praiseListener = listener;
	}

	@Override
	public void toggle() {
		praise();
	}
}
