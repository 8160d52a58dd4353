/*
 * A list footer that shows one of three states: a spinner with the load_more text, an error icon
 * with the load_error text, or text alone for comm_no_more_data. Each constructor goes through
 * init, which inflates bottom_loading_hint into this layout and sets the text size once.
 */
package com.alnedex.newpiflow.widget.newsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.widget.articleDetail.IViewRelease;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.utils.TextViewTools;

public class BottomLoadingHintView extends LinearLayout implements IViewRelease
{
	private View mThisView;

	private ProgressBar mPb;

	private ImageView mIconError;

	private TextView mTv;
	private LinearLayout layout;

	public BottomLoadingHintView(final Context context)
	{
		super(context);
		init(context);
	}

	public BottomLoadingHintView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public BottomLoadingHintView(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context)
	{
		initView(context);
	}

	private void initView(final Context context)
	{
		// With a non-null root, inflate attaches the children to this view and returns the root,
		// so mThisView is this view itself.
		mThisView = LayoutInflater.from(context).inflate(R.layout.bottom_loading_hint, this);
		layout = (LinearLayout) mThisView.findViewById(R.id.bottom_loading_hint_view);
		mPb = (ProgressBar) mThisView.findViewById(R.id.bottom_loading_pb);
		mIconError = (ImageView) mThisView.findViewById(R.id.bottom_icon_error);
		mTv = (TextView) mThisView.findViewById(R.id.bottom_load_hint_text);

		// 设置字号
		TextViewTools.setTextViewSizeByComplexUnitPx(context, mTv, 15.0F);
	}

	@Override
	public void release()
	{

	}

	/**
	 * Each state method sets the visibility of both the spinner and the icon, so the states can be
	 * switched in any order without leftovers.
	 */
	public void setLoadingState()
	{
		mPb.setVisibility(View.VISIBLE);
		mIconError.setVisibility(View.GONE);
		mTv.setText(R.string.load_more);
	}

	/**
	 * Despite the name, this shows the error icon and the load_error text.
	 */
	public void setDefaultState()
	{
		mPb.setVisibility(View.GONE);
		mIconError.setVisibility(View.VISIBLE);
		mTv.setText(R.string.load_error);
	}

	public void setNoMoreData()
	{
		mPb.setVisibility(View.GONE);
		mIconError.setVisibility(View.GONE);
		mTv.setText(R.string.comm_no_more_data);
	}

	/**
	 * layout stays null if the inflated layout has no bottom_loading_hint_view id, and in that
	 * case this does nothing.
	 */
	public void setBackground(int id){
		if (layout != null){
			layout.setBackgroundResource(id);
		}
	}
}
