package com.alnedex.xiaozhi.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssByType;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.subscribe.ui.RssChooseView;

import java.util.List;

/**
 * The best categories of the first subscription page: each row is the category's name over its
 * first three sources, read from the local source database as the row is shown.
 */
class RssTypeAdapter extends BaseAdapter {
	private final Activity activity;
	private final SourceManager sourceManager;
	private final List<RssByType> types;

	RssTypeAdapter(Activity activity, SourceManager sourceManager, List<RssByType> types) {
		this.activity = activity;
		this.sourceManager = sourceManager;
		this.types = types;
	}

	@Override
	public int getCount() {
		// Only the count treats a null list as empty; getItem, getItemId and getView index it
		// directly.
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return types.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int padding = DensityUtils.dp2px(activity, 10);
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(0, padding, 0, 0);
		TextView name = new TextView(activity);
		name.setPadding(padding, 0, padding, 0);
		name.setText(types.get(position).name);
		row.addView(name);
		LinearLayout cells = new LinearLayout(activity);
		// The sources are read from the database on every getView call; convertView is never
		// reused, so each row is built anew.
		List<RssInfo> infos = sourceManager.getRssInfosByType(types.get(position).id);
		// Each cell has a left margin of one padding, and one more padding is left at the right
		// edge. For example, on a 1080 px screen where 10 dp is 30 px: (1080 - 120) / 3 = 320 px
		// per cell.
		int cellWidth = (DeviceConfig.getDeviceWidth() - padding * 4) / 3;
		// A row has at most three cells; a category with fewer sources shows fewer.
		for (int i = 0; i < 3 && i < infos.size(); i++) {
			RssChooseView cell = new RssChooseView(activity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(padding, padding, 0, 0);
			cell.setLayoutParams(lp);
			cell.setData(infos.get(i));
			cells.addView(cell);
		}
		row.addView(cells);
		return row;
	}
}
