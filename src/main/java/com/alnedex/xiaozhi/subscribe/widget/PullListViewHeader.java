/*
 * Pull-down header for PullListView. The inflated layout is added at zero height, and the list
 * grows or shrinks it through setVisiableHeight, clamped at 0, while the view keeps its content
 * aligned to the bottom. setState switches between the arrow and the progress bar and sets the
 * status text. Moving between normal and ready flips the arrow 180 degrees with a short animation,
 * and a repeated call with the current state does nothing. getDefaultHeadHeight reports the
 * laid-out height of the inner container, which callers can use as the full header height.
 */
package com.alnedex.xiaozhi.subscribe.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

public class PullListViewHeader extends LinearLayout {
    private RelativeLayout headContainer;
    private LinearLayout headTimeContainer;
	private LinearLayout contentView;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView statusText;
	private TextView headTimeText; 
	
	/**
	 * Starts at NORMAL, so a first setState(NORMAL) leaves the texts as the layout defines them.
	 */
	private int state = STATE_NORMAL;
	private final int maxRotation = 180;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	
	public PullListViewHeader(Context context, int layoutId) {
		super(context);
		initView(context, layoutId);
	}

	private void initView(Context context, int layoutId) {
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		contentView = (LinearLayout) LayoutInflater.from(context).inflate(layoutId, null);
		addView(contentView, ll);
		setGravity(Gravity.BOTTOM);

		headContainer = (RelativeLayout) contentView.findViewById(R.id.pull_list_head_contenter);
		arrowImage = (ImageView) contentView.findViewById(R.id.pull_list_head_arrow_iv);
		statusText = (TextView) contentView.findViewById(R.id.pull_list_head_hint_tv);
		progressBar = (ProgressBar) contentView.findViewById(R.id.pull_list_head_progressbar);
		
		headTimeContainer = (LinearLayout) contentView.findViewById(R.id.pull_list_head_lasttime_ll);
		// Looked up inside the time container, so the layout must nest the time text under it.
		headTimeText = (TextView) headTimeContainer.findViewById(R.id.pull_list_head_lasttime_tv);

		// Turns the arrow from 0 to -180 degrees around its center; fillAfter keeps it pointing
		// the new way after the animation ends.
		rotateUpAnimation = new RotateAnimation(0.0f, -maxRotation,
				Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(180);
		rotateUpAnimation.setFillAfter(true);
		// Turns the arrow back from -180 to 0, the reverse of the up animation.
		rotateDownAnimation = new RotateAnimation(-maxRotation,  maxRotation
				- maxRotation, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(180);
		rotateDownAnimation.setFillAfter(true);
	}

	
	public void setState(int state) {
		// Repeated calls are ignored, which matters because the list calls setState on every move
		// event and the arrow animation would otherwise restart.
		if (state == this.state) return ;

        if (state == STATE_LOADING) {
            arrowImage.clearAnimation();
        	arrowImage.setVisibility(View.INVISIBLE);
        	progressBar.setVisibility(View.VISIBLE);
        } else {
        	arrowImage.setVisibility(View.VISIBLE);
        	progressBar.setVisibility(View.INVISIBLE);
        }

		switch(state){
		case STATE_NORMAL:
			// Only a change from READY flips the arrow back; a change from LOADING just clears any
			// animation.
			if (this.state == STATE_READY) {
				arrowImage.startAnimation(rotateDownAnimation);
			}
			if (this.state == STATE_LOADING) {
				arrowImage.clearAnimation();
			}

			statusText.setText(R.string.tip_pull_down_to_refresh);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);
				statusText.setText(R.string.tip_release_to_refresh);
			}
			break;
		case STATE_LOADING:
			// The arrow was already hidden and the progress bar shown above.
			statusText.setText(R.string.tip_loading);
			break;
		}

		// Stored last, because the branches above compare against the previous state.
		this.state = state;
	}

    /**
     * 设置容器可视高度，单位px
     */
	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0, for example when the finger moves up past the header's
		// start.
		height = height < 0 ? 0 : height;

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.height = height;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 获取垂直高度。
	 */
	public int getVisiableHeight() {
		// This is the height from the last layout pass, so it can differ from a value just set.
		return contentView.getHeight();
	}
	
	/**
	 * 获取设置的头布局高度
	 */
    public int getDefaultHeadHeight() {
        return headContainer.getHeight() ;
    }

    public void setHeadTimeVisible(int visible) {
        headTimeContainer.setVisibility(visible);
    }

    public void setHeadTime(String time) {
        // The null check keeps this call harmless when the time text view is missing.
        if (headTimeText != null) {
            headTimeText.setText(time);
        }
    }

    /**
     * 普通
     */
    public static final int STATE_NORMAL = 0;
    /**
     * 准备
     */
    public static final int STATE_READY = 1;
    /**
     * 加载中
     */
    public static final int STATE_LOADING = 2;

}
