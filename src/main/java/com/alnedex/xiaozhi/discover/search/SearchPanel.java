package com.alnedex.xiaozhi.discover.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框下方的提示词面板: 显示服务器给的提示词, 点一个交给 OnWordClickListener
 */
class SearchPanel {

	/** 点了面板里的一个词 */
	interface OnWordClickListener {
		void onWordClick(String word);
	}

	/**
	 * One panel at a time; a different context replaces the panel and closes the old popup.
	 */
	private static SearchPanel instance;

	private final Context context;
	private final List<String> words = new ArrayList<String>();
	private final ArrayAdapter<String> adapter;
	private final PopupWindow popup;
	private OnWordClickListener listener;

	private SearchPanel(Context context) {
		this.context = context;
		// The adapter is backed by words, so list changes show after notifyDataSetChanged.
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, words);
		ListView listView = new ListView(context);
		listView.setBackgroundColor(0xFFFFFFFF);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The bound check drops a click on a row that is no longer in the list.
				if (listener != null && position < words.size()) {
					listener.onWordClick(words.get(position));
				}
			}
		});
		popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The background drawable goes with outside touch, so a tap outside closes the popup.
		popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		popup.setOutsideTouchable(true);
	}

	/** 每个搜索页一个面板 */
	static synchronized SearchPanel getInstance(Context context) {
		// Contexts are compared by identity, so a new search page gets a fresh panel.
		if (instance == null || instance.context != context) {
			if (instance != null) {
				instance.dismiss();
			}
			instance = new SearchPanel(context);
		}
		return instance;
	}

	void setListener(OnWordClickListener listener) {
		this.listener = listener;
	}

	/** 在 anchor 下方显示(已显示时不动) */
	void show(View anchor) {
		// An anchor without a window token is not attached, so showing is skipped.
		if (!popup.isShowing() && anchor.getWindowToken() != null) {
			popup.showAsDropDown(anchor);
		}
	}

	void setWords(List<String> list) {
		words.clear();
		words.addAll(list);
		adapter.notifyDataSetChanged();
	}

	void clear() {
		words.clear();
		adapter.notifyDataSetChanged();
	}

	boolean isShowing() {
		return popup.isShowing();
	}

	void dismiss() {
		// Calling it on a hidden popup does nothing, so it is safe to call at any time.
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
}
