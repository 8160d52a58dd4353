/*
 * Footer for PullListView that shows either a hint text or a loading view. The list stretches the
 * footer by changing the bottom margin of its inner container through setBottomMargin, and
 * switches the display with setState. Once a caller supplies its own text with setText, setState
 * stops replacing the hint with the default strings for the rest of this footer's life.
 */
package com.alnedex.xiaozhi.subscribe.widget;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

public class PullListViewFooter extends LinearLayout {
	private Context context ;

	private View bottomContainer;

	private View loadingView;
	
	private TextView hintText;
	private boolean useDefaultText = true;
	
	public PullListViewFooter(Context context, int  layoutId) {
		super(context);
		initView(context, layoutId);
	}

	/**
	 * 设置状态
	 */
	public void setState(int state) {
		// Both views are hidden first so each state below shows exactly one of them.
		hintText.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintText.setVisibility(View.VISIBLE);
			if (useDefaultText) {
				hintText.setText(R.string.listview_footer_hint_ready);
			}
		} else if (state == STATE_LOADING) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.VISIBLE);
			if (useDefaultText) {
			     hintText.setText(R.string.listview_footer_hint_normal);
			}
		}
	}

	/**
	 * 设置脚布局底部边距
	 */
	public void setBottomMargin(int height) {
		// Negative values are ignored, leaving the previous margin in place.
		if (height < 0) return ;
		// The cast requires the container's parent in the footer layout to be a LinearLayout.
		LayoutParams lp = (LayoutParams)bottomContainer.getLayoutParams();
		lp.bottomMargin = height;
		bottomContainer.setLayoutParams(lp);
	}

	/**
	 * 获取脚布局底部边距
	 */
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)bottomContainer.getLayoutParams();
		return lp.bottomMargin;
	}

	private void initView(Context context, int  layoutId) {
		this.context = context;
		// Inflating with a null parent drops the root's XML layout params, so they are set
		// explicitly just below.
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(layoutId, null);
		addView(moreView);	
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The footer layout must contain these three ids; otherwise setState and the margin
		// methods fail.
		bottomContainer = moreView.findViewById(R.id.pull_list_footer_contenter);
		loadingView = moreView.findViewById(R.id.pull_list_footer_progressbar);
		hintText = (TextView)moreView.findViewById(R.id.pull_list_footer_hint);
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
    
    /**
     * 设置文本
     */
    public void setText(SpannableString szPrompt) {
    	hintText.setText(szPrompt);
    	// From here on setState shows this text and no longer replaces it.
    	useDefaultText = false;
    }
    
    /**
     * 设置文本
     */
    public void setText(String szPrompt) {
    	hintText.setText(szPrompt);
    	useDefaultText = false;
    }
    
    public String getHintText() {
    	// Returns null only when the hint view or its text is missing.
    	if (hintText == null || hintText.getText() == null) {
    		return null;
    	}
    	return hintText.getText().toString();
    }
    
}
