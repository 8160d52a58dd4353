package com.alnedex.xiaozhi.discover.search;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.discover.util.SearchHistory;
import com.alnedex.xiaozhi.search.ui.HotSearchViewGroup;
import com.alnedex.xiaozhi.search.ui.OnLabelClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页一开始的内容: 热搜词和搜索历史, 点一个就搜它
 */
public class HotSearchFragment extends Fragment implements OnLabelClickListener {

	/** 显示的历史条数 */
	static final int HISTORY_SIZE = 10;

	/**
	 * Labels are kept apart from the view, so labels that arrive before onCreateView are shown
	 * once it is built.
	 */
	private final List<String> labels = new ArrayList<String>();
	private HotSearchViewGroup hotGroup;
	private HotSearchViewGroup historyGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView scrollView = new ScrollView(getActivity());
		LinearLayout content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		int padding = DensityUtils.dp2px(getActivity(), 12);
		content.setPadding(padding, padding, padding, padding);
		scrollView.addView(content);
		content.addView(title(R.string.search_hot_title));
		hotGroup = new HotSearchViewGroup(getActivity());
		hotGroup.setOnLabelClickListener(this);
		content.addView(hotGroup);
		content.addView(title(R.string.search_history_title));
		historyGroup = new HotSearchViewGroup(getActivity());
		historyGroup.setOnLabelClickListener(this);
		content.addView(historyGroup);
		// Shows labels that arrived before the view existed.
		showLabels();
		return scrollView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// History is reloaded on each resume so searches made meanwhile appear. It is cleared
		// first so the rows are replaced, not added to.
		historyGroup.clearLabels();
		historyGroup.setData(SearchHistory.load(getActivity(), HISTORY_SIZE));
	}

	private TextView title(int textId) {
		TextView title = new TextView(getActivity());
		title.setText(textId);
		title.setTextSize(14);
		title.setPadding(0, DensityUtils.dp2px(getActivity(), 12), 0, DensityUtils.dp2px(getActivity(), 8));
		return title;
	}

	/** 热搜词到了(页面还没建好时先记下) */
	void setLabels(List<String> list) {
		// The labels are copied, so later changes to the caller's list do not show.
		labels.clear();
		labels.addAll(list);
		showLabels();
	}

	private void showLabels() {
		// Before onCreateView there is no group, and the labels wait in the list.
		if (hotGroup != null) {
			hotGroup.clearLabels();
			hotGroup.setData(labels);
		}
	}

	@Override
	public void onLabelClick(String label) {
		// Only a host that implements SearchListener runs the search; in any other host the tap
		// does nothing.
		if (getActivity() instanceof SearchListener) {
			((SearchListener) getActivity()).onSearchKeyword(label);
		}
	}
}
