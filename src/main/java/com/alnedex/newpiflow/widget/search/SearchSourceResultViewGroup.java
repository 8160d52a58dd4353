package com.alnedex.newpiflow.widget.search;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sources found by a search, above the news found: the first SHOWN of them (name, summary,
 * subscribe button), then a line to all of them when there are more.
 */
public class SearchSourceResultViewGroup extends LinearLayout {

	private static final int SHOWN = 2;

	public interface OnSourceViewGroupClickListener {
		void onSourceSubClick(RssInfo s);

		void onSourceShowClick();

		void onSourceItemClick(RssInfo s);
	}

	private OnSourceViewGroupClickListener listener;
	private final LinearLayout rows;
	private final TextView moreTv;
	/**
	 * This holds the same RssInfo objects passed to setData, so subscription changes made here
	 * show in the caller's list too.
	 */
	private final ArrayList<RssInfo> shown = new ArrayList<RssInfo>();

	public SearchSourceResultViewGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
		rows = new LinearLayout(context);
		rows.setOrientation(VERTICAL);
		addView(rows);
		moreTv = new TextView(context);
		moreTv.setText(R.string.search_all_sources);
		moreTv.setTextColor(0xFF3A7BD5);
		moreTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSourceShowClick();
				}
			}
		});
		addView(moreTv);
	}

	public void setOnSourceViewGroupClickListener(OnSourceViewGroupClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The rows follow the group, while moreTv keeps the visibility setData gave it.
	 */
	public void setRssVisibility(int visibility) {
		setVisibility(visibility);
		rows.setVisibility(visibility);
	}

	public void setData(String key, ArrayList<RssInfo> sources) {
		shown.clear();
		// With 5 sources this gives 2 rows plus the "all" line; with 2 sources, 2 rows and no
		// line.
		shown.addAll(sources.subList(0, Math.min(SHOWN, sources.size())));
		moreTv.setVisibility(sources.size() > SHOWN ? View.VISIBLE : View.GONE);
		showRows();
		// The group is made visible even when sources is empty.
		setRssVisibility(View.VISIBLE);
	}

	/**
	 * The rows are rebuilt from shown each time.
	 */
	private void showRows() {
		rows.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (final RssInfo s : shown) {
			View row = inflater.inflate(R.layout.yb_search_sour_result_item, rows, false);
			((TextView) row.findViewById(R.id.search_source_result_title)).setText(s.getName());
			((TextView) row.findViewById(R.id.search_source_result_intr)).setText(s.getItr());
			final TextView dig = (TextView) row.findViewById(R.id.search_source_result_dig);
			showSubs(dig, s);
			dig.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The state flips locally and is redrawn before the listener hears of it. A
					// value of 1 gets the book_selector_tv look, any other value book_normal_tv.
					s.setIsSubs(s.getIsSubs() == 1 ? 0 : 1);
					showSubs(dig, s);
					if (listener != null) {
						listener.onSourceSubClick(s);
					}
				}
			});
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onSourceItemClick(s);
					}
				}
			});
			rows.addView(row);
		}
	}

	private void showSubs(TextView dig, RssInfo s) {
		if (s.getIsSubs() == 1) {
			dig.setText(R.string.book_selector_tv);
			dig.setTextColor(Color.parseColor("#B8B8B8"));
			dig.setBackgroundResource(R.drawable.rss_uncheck_bg);
		} else {
			dig.setText(R.string.book_normal_tv);
			dig.setTextColor(Color.parseColor("#71CBFF"));
			dig.setBackgroundResource(R.drawable.rss_check_bg);
		}
	}

	/** Back from a source's screen: the subscriptions shown are read again from the device. */
	public void onBook() {
		SourceManager sourceManager = SourceManager.getInstance(getContext());
		for (RssInfo s : shown) {
			List<RssInfo> found = sourceManager.findRssById(s.getId());
			// Only the first match counts, and a source not found keeps its shown state.
			if (found != null && found.size() > 0) {
				s.setIsSubs(found.get(0).getIsSubs());
			}
		}
		showRows();
	}
}
