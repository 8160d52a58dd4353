package com.alnedex.xiaozhi.discover.search;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.discover.util.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入时的联想页: 第一行搜输入的文字, 下面是含有这段文字的搜索历史
 */
public class SuggestFragment extends Fragment {

	/**
	 * Runs parallel to the rows: a row's position picks the keyword, since the first row shows
	 * "search for" text rather than the bare word.
	 */
	private final List<String> keywords = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String input = getArguments() == null ? "" : getArguments().getString("searchInputKey", "").trim();
		List<String> rows = new ArrayList<String>();
		// With empty input, no rows are added at all.
		if (input.length() > 0) {
			keywords.add(input);
			rows.add(getString(R.string.search_for, input));
		}
		for (String history : SearchHistory.load(getActivity(), HotSearchFragment.HISTORY_SIZE)) {
			// Only history containing the input is listed; the exact input is left out because the
			// first row already searches it.
			if (input.length() > 0 && history.contains(input) && !history.equals(input)) {
				keywords.add(history);
				rows.add(history);
			}
		}
		ListView listView = new ListView(getActivity());
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (getActivity() instanceof SearchListener) {
					((SearchListener) getActivity()).onSearchKeyword(keywords.get(position));
				}
			}
		});
		return listView;
	}
}
