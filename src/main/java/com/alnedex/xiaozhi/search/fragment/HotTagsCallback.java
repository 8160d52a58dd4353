/*
 * Takes a downloaded hot-tag list, caches it through HotTagCache and replaces the fragment's tag
 * list. It then works out how many nine-tag pages the list spans and shows the first page. A null
 * or empty download changes nothing, so previously shown tags stay.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.view.View;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.xiaozhi.discover.storage.HotTagCache;

import java.util.List;

class HotTagsCallback extends DownloadCallback {
	final SearchHistoryHotTagFragment fragment;

	HotTagsCallback(SearchHistoryHotTagFragment fragment) {
		this.fragment = fragment;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object resultObj) {
		handleTags((List<String>)resultObj);
	}

	public void handleTags(List<String> tagList) {
		if (fragment.getContext() != null && fragment.getActivity() != null
				&& !fragment.getActivity().isFinishing() && tagList != null
				&& tagList.size() > 0) {

			HotTagCache.save(fragment.getContext(), tagList);

			fragment.allTags.clear();
			fragment.allTags.addAll(tagList);

			// nine tags per page
			int count = fragment.allTags.size();
			// The page count rounds up. For example, 20 tags give 20 / 9 = 2 full pages plus one
			// page for the 2 left over, so 3 pages; 18 tags give exactly 2.
			fragment.pageCount = (count % 9 == 0) ? (count / 9)
					: ((count / 9) + 1);
			// Setting -1 means that showPage(currentPage + 1) shows page 0.
			fragment.currentPage = -1;
			fragment.showPage(fragment.currentPage + 1);
			fragment.hotContainer.setVisibility((fragment.allTags.size() > 0) ? View.VISIBLE
					: View.GONE);
		}
	}

	@Override
	public void onFailure(String sessionId) {
		if (fragment.getContext() != null && fragment.getActivity() != null
				&& fragment.getActivity().isFinishing()) {

		}
	}
}
