/*
 * Flow layout for hot-search labels. setData turns each string into a styled, clickable TextView
 * child; onMeasure and onLayout place children left to right and start a new row when the next
 * child would not fit the width. Each child takes its measured width plus a right gap, and rows
 * are separated by lineSpacing. A click hands the tapped label's text to the registered
 * OnLabelClickListener.
 */
package com.alnedex.xiaozhi.search.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;

public class HotSearchViewGroup extends ViewGroup implements View.OnClickListener {
	
	/**
	 * Holds the last list given to setData; measuring and layout read the child views, not this
	 * list.
	 */
	private List<String> labels = new ArrayList<>();
	private int itemSpacingX = 0;
	private int itemSpacingY = 0;
	private int lineSpacing = 0;
	/**
	 * Side padding used by the row math here, separate from the view's standard padding.
	 */
	private int paddingLeft;
	private int paddingRight;
	private int leftMargin ;
	private int rightMargin ;
	
	private int defaultMargin = 0;//默认文字间距：9
	/**
	 * May be null, in which case label clicks are ignored.
	 */
	private OnLabelClickListener labelClickListener;
	
	public HotSearchViewGroup(Context context) {
		super(context);
		initSpacing(context);
	}

	public HotSearchViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSpacing(context);
	}

	public HotSearchViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initSpacing(context);
	}
	
	private void initSpacing(Context context) {
		itemSpacingX = DensityUtils.dp2px(getContext(), 18);
		itemSpacingY = DensityUtils.dp2px(getContext(), 18);
		lineSpacing = DensityUtils.dp2px(getContext(), 9);
		defaultMargin = DensityUtils.dp2px(getContext(), 9);//默认文字间距：9
		
		leftMargin = defaultMargin / 2;
		rightMargin = defaultMargin / 2;
		
		// Final values: no left gap and a dp2px(9) right gap per child, and no side padding; the
		// halved margins above are overwritten.
		rightMargin = defaultMargin;
		leftMargin = 0;
		paddingLeft = 0;
		paddingRight = 0;
	}
	
    /**
     * Children are appended without removing old ones, so clearLabels must come first to replace
     * the labels; a null list throws at addAll.
     */
    public void setData(List<String> labels) {
    	this.labels.clear();
    	this.labels.addAll(labels);
    	for (String label : this.labels) {
            TextView textView = new TextView(getContext());
            textView.setText(label);
            // Size 13 in scaled pixels, the default unit of setTextSize.
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            textView.setPadding(DensityUtils.dp2px(getContext(), 9), DensityUtils.dp2px(getContext(), 8), 
            		DensityUtils.dp2px(getContext(), 9), DensityUtils.dp2px(getContext(), 8));
            textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            textView.setTextColor(Color.parseColor("#555555"));
            textView.setBackgroundResource(
            	R.drawable.search_hot_tag_bg);
            textView.setOnClickListener(this);
            addView(textView);
        }
    }
    
    public void setOnLabelClickListener(OnLabelClickListener labelClickListener) {
		this.labelClickListener = labelClickListener;
	}
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        
        // height accumulates each row's child height plus lineSpacing; width stays 0 until the
        // mode check below.
        int height = 0;
        int width = 0;

        int lineWidth = 0;
        lineWidth += paddingLeft;
        lineWidth += paddingRight;
        
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth() + leftMargin + rightMargin;
			int childHeight = child.getMeasuredHeight();
			int childSpaceHeight = childHeight + lineSpacing;
			
            // Wrap test: e.g. with widthSize 300 and child widths 120, the third child finds only
            // 60 left and starts row two, raising height from 67 to 134 for 40 px children and 27
            // px lineSpacing.
            if (childWidth > widthSize - lineWidth) {
            	height += childSpaceHeight;
            	lineWidth = paddingLeft + childWidth + paddingRight;
            } else {
            	lineWidth += childWidth;
            	// Inside a row only the first row's height is taken as the maximum; later rows add
            	// height only when they start.
            	height = Math.max(height,childSpaceHeight);
			}
        }
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
        	// Without an exact width, the measured width is the width of the last row.
        	width = lineWidth;
        }
        
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }else {
        	// Drops the trailing spacing after the last row: 134 minus 27 gives 107, two 40 px
        	// rows and one gap; no children leaves 0 after the max.
        	height = height - lineSpacing;
        	height = Math.max(height,0);
		}
        
        setMeasuredDimension(width, height);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int height = getHeight();
        
        int lineWidth = 0;
        lineWidth += paddingLeft;
        // lineY is the bottom edge of the current row; the first child's max raises it to that
        // child's height, so row one starts at the top.
        int lineY = lineSpacing;
        
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth() + leftMargin + rightMargin;
			int childHeight = child.getMeasuredHeight();
			// Same break rule as onMeasure, so rows split at the same children when the final
			// width equals the measured one.
			if (childWidth > width - lineWidth - paddingRight) {
				lineWidth = paddingLeft + childWidth;
				lineY += childHeight + lineSpacing;
			} else {
				lineY = Math.max(lineY, childHeight);
				lineWidth += childWidth;
			}
			// Each child is drawn inside its slot minus the margins: with the 300 px example and
			// 27 px right margin, child one spans 0 to 93 and child three sits at 67 to 107
			// vertically.
			int cl = lineWidth - childWidth + leftMargin;
			int ct = lineY - childHeight;
			int cr = lineWidth - rightMargin;
			int cb = lineY;
			child.layout(cl, ct, cr, cb);
			
        }
    }
    
    @Override
    public void onClick(View v) {
        // The listener gets the label text, not an index, so duplicate labels cannot be told
        // apart.
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            String text = textView.getText().toString();
            if (labelClickListener != null) {
                labelClickListener.onLabelClick(text);
            }
        }
    }
    
    /**
     * Empties both the label list and the child views, giving setData a fresh start.
     */
    public void clearLabels() {
    	labels.clear();
        removeAllViews();
    }
}
