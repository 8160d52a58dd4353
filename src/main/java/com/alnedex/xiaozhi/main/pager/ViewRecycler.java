package com.alnedex.xiaozhi.main.pager;

import android.util.SparseArray;
import android.view.View;

/**
 * Recycle bin for RecyclingPagerAdapter: page views taken out of the pager are kept per view type
 * and handed back for a later page of the same type, the one last shown at that position first.
 */
public class ViewRecycler {

	private SparseArray<View>[] scrapViews;
	private int viewTypeCount;

	@SuppressWarnings("unchecked")
	public void setViewTypeCount(int viewTypeCount) {
		if (viewTypeCount < 1) {
			throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
		}
		// Setting the count again drops every view kept so far.
		SparseArray<View>[] views = new SparseArray[viewTypeCount];
		for (int i = 0; i < viewTypeCount; i++) {
			views[i] = new SparseArray<View>();
		}
		this.viewTypeCount = viewTypeCount;
		scrapViews = views;
	}

	/**
	 * A kept view of this type (and taken out of the bin), or null when none is kept.
	 */
	View get(int position, int viewType) {
		if (viewType < 0 || viewType >= viewTypeCount) {
			return null;
		}
		SparseArray<View> views = scrapViews[viewType];
		int size = views.size();
		if (size == 0) {
			return null;
		}
		// The view last put at this position is preferred. Otherwise the one with the highest
		// position key is taken, since SparseArray keeps its keys sorted.
		int index = views.indexOfKey(position);
		if (index < 0) {
			index = size - 1;
		}
		View view = views.valueAt(index);
		views.removeAt(index);
		return view;
	}

	void put(View view, int position, int viewType) {
		// Until setViewTypeCount is called the count is 0, so nothing is kept.
		if (viewType < 0 || viewType >= viewTypeCount) {
			return;
		}
		// A second view put at the same position and type replaces the first.
		scrapViews[viewType].put(position, view);
	}

	/**
	 * Drops all kept views.
	 */
	void clear() {
		for (int i = 0; i < viewTypeCount; i++) {
			scrapViews[i].clear();
		}
	}
}
