/*
 * Opens the category detail screen for a tapped row. It uses the RSSCategory that
 * CategoryAdapter.getView tagged under the category_item layout id and the adapter's context, and
 * ignores views without that tag.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.view.View;

import com.alnedex.se.model.rss.RSSCategory;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.util.SubscribeNavigator;

class CategoryClickListener implements View.OnClickListener {
	final CategoryAdapter	adapter;

	CategoryClickListener(CategoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Object objTag = view.getTag(R.layout.category_item);
		if(objTag instanceof RSSCategory) {
			RSSCategory category = (RSSCategory)objTag;
			SubscribeNavigator.openCategoryDetail(adapter.context, category);
		}
	}
}
