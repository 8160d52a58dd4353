package com.alnedex.newpiflow.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.newpiflow.controller.SearchHistoryDataPool;
import com.alnedex.xiaozhi.R;

/**
 * The search history under the hot words: one row a word (ya_seacher_history_result_item); a tap
 * searches it again, its cross removes it.
 */
public class SearchHistoryListLayout extends LinearLayout {

	public interface HistoryListener {
		void onSelect(String title);

		void onDelete(String title);
	}

	private HistoryListener historyListener;

	public SearchHistoryListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setHistoryListener(HistoryListener listener) {
		historyListener = listener;
		// Setting the listener builds the rows, so the list stays empty until then.
		dataChange();
	}

	/** The rows are made again from the history as it is now. */
	public void dataChange() {
		// Every change rebuilds all rows from the pool.
		removeAllViews();
		final SearchHistoryDataPool pool = SearchHistoryDataPool.getInstance(getContext());
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (final String word : pool.getAll()) {
			// The row is not attached here; addView adds each row once, in the pool's order.
			View row = inflater.inflate(R.layout.ya_seacher_history_result_item, this, false);
			((TextView) row.findViewById(R.id.search_reslut_history_online)).setText(word);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (historyListener != null) {
						historyListener.onSelect(word);
					}
				}
			});
			ImageView del = (ImageView) row.findViewById(R.id.search_result_item_del_img);
			del.setVisibility(View.VISIBLE);
			del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The word is removed and the rows rebuilt before the listener is told, so it
					// sees the list without that word.
					pool.remove(word);
					dataChange();
					if (historyListener != null) {
						historyListener.onDelete(word);
					}
				}
			});
			addView(row);
		}
	}
}
