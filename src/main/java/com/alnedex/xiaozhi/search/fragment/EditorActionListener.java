/*
 * Runs a search when the search field receives the keyboard's search action or an Enter key press.
 * An empty trimmed input only shows a toast. Otherwise the container is made opaque white, the
 * keyboard is hidden and the trimmed key is handed to fragment.dispatchSearch.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedex.xiaozhi.R;

class EditorActionListener implements TextView.OnEditorActionListener {
	final SearchFragment fragment;

	EditorActionListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Log.v("onEditorAction", "event:"
				+ ((event != null) ? event.getAction() : -100));
		// Enter is matched only on ACTION_DOWN, so the matching key-up returns false and does not
		// start a second search.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
						.getAction() == KeyEvent.ACTION_DOWN)) {

			String key = fragment.searchInput.getText().toString().trim();
			if (TextUtils.isEmpty(key)) {
				Toast.makeText(fragment.getContext(),
						fragment.getString(R.string.keyword_cannot_be_null),
						Toast.LENGTH_SHORT).show();
			} else {
				fragment.container.setAlpha(1.0f);
				fragment.container.setBackgroundColor(Color.parseColor("#ffffffff"));
				// The cursor is placed at the trimmed key's length, which is the end of the text
				// only when the input has no surrounding spaces.
				fragment.searchInput.setSelection(key.length());
				fragment.hideKeyboard(fragment.getContext());
				fragment.dispatchSearch(key);

			}

			// Returning true consumes the action, even after the empty-input toast.
			return true;
		}
		return false;
	}

}
