package com.alnedex.newpiflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.xiaozhi.R;

/**
 * The detail screen's title bar: a title, with a back button at its left in the TITLE_LIFT style.
 */
public class HeaderBar extends LinearLayout implements View.OnClickListener {

	public enum HeaderStyle {
		/** Title only. */
		DEFAULT_TITLE,
		/** Back button at the left, then the title. */
		TITLE_LIFT
	}

	/** Told the view (its id) that was clicked. */
	public interface onLeftImageButtonClickListener {
		void onClick(int menu);
	}

	private final ImageView backImage;
	private final TextView titleText;
	private onLeftImageButtonClickListener leftListener;

	public HeaderBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// The back button is a 44dp square, with its icon centred and not scaled.
		int size = DensityUtils.dp2px(context, 44);
		backImage = new ImageView(context);
		backImage.setImageResource(R.drawable.back_btn);
		backImage.setScaleType(ImageView.ScaleType.CENTER);
		backImage.setOnClickListener(this);
		addView(backImage, new LayoutParams(size, size));
		titleText = new TextView(context);
		titleText.setTextSize(17);
		// Width 0 with weight 1 gives the title all the width left beside the button.
		addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void init(HeaderStyle style, int titleRes) {
		titleText.setText(titleRes);
		// GONE rather than INVISIBLE, so in DEFAULT_TITLE the title starts at the left edge.
		backImage.setVisibility(style == HeaderStyle.TITLE_LIFT ? View.VISIBLE : View.GONE);
	}

	public void setOnLeftImageButtonClickListener(onLeftImageButtonClickListener listener) {
		leftListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (leftListener != null) {
			// Only the back image clicks reach here, and no id is set on it here, so the listener
			// receives View.NO_ID.
			leftListener.onClick(v.getId());
		}
	}
}
