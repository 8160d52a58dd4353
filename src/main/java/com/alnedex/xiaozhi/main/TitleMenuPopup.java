package com.alnedex.xiaozhi.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.search.SearchActivity;
import com.alnedex.xiaozhi.subscribe.ui.RssMyActivity;

/**
 * The older main screen's menu under its right title button: the sources followed (where more
 * are added) and search.
 */
class TitleMenuPopup implements View.OnClickListener {
	private final MainTabActivity activity;
	private final PopupWindow popup;

	TitleMenuPopup(MainTabActivity activity) {
		this.activity = activity;
		// Inflated without a parent, since the popup window, not a layout, holds the view.
		View content = LayoutInflater.from(activity).inflate(R.layout.main_title_menu, null);
		content.findViewById(R.id.menu_my_rss).setOnClickListener(this);
		content.findViewById(R.id.menu_search).setOnClickListener(this);
		// Focusable (last argument true), so the popup takes key presses and back closes it.
		popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background lets outside touches and back dismiss the popup on older
		// platform releases.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
	}

	void show(View anchor) {
		popup.showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		// Closed before leaving, so it isn't left showing over the next screen.
		popup.dismiss();
		// Any item other than the sources row opens search.
		Class<?> target = v.getId() == R.id.menu_my_rss ? RssMyActivity.class : SearchActivity.class;
		activity.startActivity(new Intent(activity, target));
	}
}
