/*
 * Back button handler: it hides the soft keyboard first, then finishes the host activity, which
 * closes the search screen.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SearchFragment fragment;

	BackClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideKeyboard(fragment.getContext());
		fragment.getActivity().finish();
	}
}
