/*
 * Turns a tap on a suggestion row into two results for the owning fragment's callback: first
 * action 12 with no bundle, then action 3 carrying the tapped suggestion under the "data" key.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class AssociateItemClickListener implements AdapterView.OnItemClickListener {
	final SearchAssociateSearchFragment fragment;

	AssociateItemClickListener(SearchAssociateSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Nothing is sent when no callback is set.
		if(fragment.callback != null){
			fragment.callback.onResult(12, null);
			Bundle bundle = new Bundle();
			bundle.putString("data", fragment.suggestions.get(position));
			fragment.callback.onResult(3, bundle);
		}
	}
}
