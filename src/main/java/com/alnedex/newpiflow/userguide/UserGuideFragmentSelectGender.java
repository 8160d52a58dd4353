/*
 * Gender step of the user guide. init stores the starting gender and a listener, then inflates the
 * layout and wires the clicks. Tapping the male or female image sets mGender to 0 or 1 and shows
 * only that image's mask. The confirm button calls the listener only once mGender is not -1;
 * otherwise it shows a toast. getGender exposes the current value, and release tears the views
 * down.
 */
package com.alnedex.newpiflow.userguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.newpiflow.activity.SelectInterestActivity;
import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.utils.TextViewTools;

public class UserGuideFragmentSelectGender extends RelativeLayout {
	
	private SelectInterestActivity.AUserGuideListener mUserGuideListener;
	
	// 0-男 1-女 -1-保密
	private int mGender = -1;

	private TextView mTitleTextview;
	private TextView mTitleSubTextview;
	
	private ImageView mMaleIV;
	private ImageView mFemaleIV;
	
	private ImageView mMaleSelectedMask;
	private ImageView mFemaleSelectedMask;

	public UserGuideFragmentSelectGender(Context context) {
		super(context);
	}

	public UserGuideFragmentSelectGender(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserGuideFragmentSelectGender(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must be called before the view is used. A gender of 0 or 1 passed here lets the button go
	 * ahead without any tap, but the masks keep their layout default until the user taps.
	 */
	public void init(int gender, SelectInterestActivity.AUserGuideListener listener) {
		mGender = gender;
		mUserGuideListener = listener;
		
		initMember();
		initView();
	}
	
	private void initMember() {
		
	}

	private void initView() {
		View v = inflate(getContext(), R.layout.user_guide_select_gender, this);
		v.setBackgroundColor(0xfff7f7f7);

		mTitleTextview = (TextView) v.findViewById(R.id.user_guide_select_gender_male_title_textview);
		TextViewTools.setTextViewSizeByComplexUnitPx(getContext(), mTitleTextview, 14);
		
		mTitleSubTextview = (TextView) v.findViewById(R.id.user_guide_select_gender_sub_title_textview);
		TextViewTools.setTextViewSizeByComplexUnitPx(getContext(), mTitleSubTextview, 11.33f);
		
		mMaleIV = (ImageView) v.findViewById(R.id.user_guide_select_gender_male_imageView);
		mMaleIV.setOnClickListener(mListener);
		mFemaleIV = (ImageView) v.findViewById(R.id.user_guide_select_gender_female_imageView);
		mFemaleIV.setOnClickListener(mListener);
		
		mMaleSelectedMask = (ImageView) v.findViewById(R.id.user_guide_select_gender_male_imageView_selected_mask);
		mFemaleSelectedMask = (ImageView) v.findViewById(R.id.user_guide_select_gender_female_imageView_selected_mask);
		
		Button button = (Button) v.findViewById(R.id.user_guide_select_gender_button);
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// -1 is the unset value, so the user has to pick, or init has to supply, 0 or 1
				// before moving on.
				if(mGender == -1) {
					ToastTools.showToast(getContext(), R.string.select_gender_tip);
					return;
				}
				
				// Relies on the listener set by init. release sets this field to null.
				mUserGuideListener.onGenderSelected();
			}
		});
	}
	
	private OnClickListener mListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Compares view identity. The two masks are kept mutually exclusive, and clicks from
			// any other view are ignored.
			if(v == mMaleIV) {
				mGender = 0;
				mMaleSelectedMask.setVisibility(View.VISIBLE);
				mFemaleSelectedMask.setVisibility(View.GONE);
				
			} else if(v == mFemaleIV) {
				mGender = 1;
				mMaleSelectedMask.setVisibility(View.GONE);
				mFemaleSelectedMask.setVisibility(View.VISIBLE);
			}
		}
	};
	
	/**
	 * Dereferences mMaleIV and mFemaleIV, so this must only run after init has inflated the views.
	 */
	public void release() {
		mMaleIV.setBackgroundDrawable(null);
		mFemaleIV.setBackgroundDrawable(null);
		
		this.removeAllViews();
		
		mUserGuideListener = null;
	}
	
	/**
	 * Returns 0 or 1 after a tap, otherwise the value given to init.
	 */
	public int getGender() {
		return mGender;
	}
	
}
