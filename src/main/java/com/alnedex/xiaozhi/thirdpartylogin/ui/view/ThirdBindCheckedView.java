/*
 * Shows a bind or unbind toggle whose label and color follow its checked state: each constructor
 * sets a 15sp text size, and setChecked shows the unbind string in grey when checked and the bind
 * string in green when not.
 */
package com.alnedex.xiaozhi.thirdpartylogin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.alnedex.xiaozhi.R;

public class ThirdBindCheckedView extends CheckedTextView {

	public ThirdBindCheckedView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ThirdBindCheckedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ThirdBindCheckedView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		
		setTextSize(15);
	}

	@Override
	public void setChecked(boolean checked) {
		// The base class stores the flag first; the text and color below then come from that same
		// value.
		super.setChecked(checked);
		setText(checked ? R.string.user_info_unbind : R.string.user_info_bind);
		setTextColor(checked ? 0xffbbbbbb : 0xff59c02c);
	}

}
