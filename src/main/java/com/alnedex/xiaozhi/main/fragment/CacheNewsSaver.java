/*
 * Saves up to the first 80 entries of the fragment's newsList to the object saver under key "lo",
 * the key CacheLoadTask reads back. A leading entry whose type is 0 is first removed from the live
 * list, so it is never saved.
 */
package com.alnedex.xiaozhi.main.fragment;

import com.alnedex.se.model.flownew.FlowNewsinfo;

import java.util.ArrayList;

class CacheNewsSaver implements Runnable {

	final XzLocalFragment fragment;

	CacheNewsSaver(XzLocalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.newsList != null && fragment.newsList.size() > 0) {
			if (fragment.newsList.get(0).getType() == 0) {
				fragment.newsList.remove(0);
			}
			try {
				ArrayList<FlowNewsinfo> tempList = new ArrayList<FlowNewsinfo>();
				int size = fragment.newsList.size();

				if (size > 80)
					size = 80;

				tempList.addAll(fragment.newsList.subList(0, size - 1));
				fragment.objectSaver.saveObjectData(tempList, "lo");
			} catch (Exception e) {
				fragment.log4.e(e.getMessage());
			}
		}
	}
}
