package com.alnedex.xiaozhi.weather.widget;

import android.widget.SectionIndexer;

/**
 * An adapter that hands out its SectionIndexer instead of being one; SectionIndexBar reads the
 * sections from it.
 */
public interface SectionIndexerAdapter {

	/**
	 * CityListAdapter returns a new indexer each time, over shared data.
	 */
	SectionIndexer getSectionIndexer();
}
