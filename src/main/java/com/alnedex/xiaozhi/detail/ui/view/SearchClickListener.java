/*
 * Click handler on a text view that starts a new search with the view's current text, doing
 * nothing when that text is empty.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.view.View;
import android.widget.TextView;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.common.StartOtherActivity;

class SearchClickListener implements View.OnClickListener {
	final NewsDetailContent owner;
	final TextView textView;
	SearchClickListener(NewsDetailContent context,TextView tv){
		owner=context;
		textView=tv;
	}

	@Override
	public void onClick(View v) {
		// The text is read at click time, so edits made after the listener was attached are used.
		if (!StringUtils.isEmpty(textView.getText().toString()))
		StartOtherActivity.startNewSearch(owner.context, textView.getText().toString());
	}

}
