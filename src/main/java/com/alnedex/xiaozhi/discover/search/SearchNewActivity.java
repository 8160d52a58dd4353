/*
 * Search screen that swaps a hot-words fragment, a suggestion fragment and a result fragment
 * inside R.id.fragment_contents, with a popup search panel anchored under the search bar. onCreate
 * stores the context, then initData reads the intent extras, starts the hot-label request and
 * creates the hot fragment and DiscoverManager. initViews then wires the panel and edit-text
 * listeners, shows the hot fragment and, if a keyword arrived with the intent, searches it at
 * once. initData must run first because initViews uses hotFragment and initialKeyword. The static
 * getters and setters let other classes, such as the listeners built with this activity, reach its
 * private fields.
 */
package com.alnedex.xiaozhi.discover.search;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.SearchManager;
import com.alnedex.se.discover.DiscoverManager;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.main.fragment.DiscoveryFragment;

import com.alnedex.xiaozhi.discover.util.SearchHistory;

public class SearchNewActivity extends BaseActivity implements View.OnClickListener,
		SearchListener, SearchInputListener {
	/**
	 * Holds the keyword being searched. search sets it, resetSearch clears it back to "", and
	 * loadAutoWords sends it to DiscoverManager.
	 */
	private String keyword = "";// 当前搜索关键字
	private EditText searchEditText;
	static public EditText getSearchEditText(SearchNewActivity activity){
		return activity.searchEditText;
	}

	static public String setKeyword(SearchNewActivity activity, String keyword){
		activity.keyword = keyword;
		return keyword;
	}

	static public Context getContext(SearchNewActivity activity){
		return activity.context;
	}

	static public String getKeyword(SearchNewActivity activity){
		return activity.keyword;
	}
	
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private SuggestFragment suggestFragment;
	private SearchResultFragment searchResultFragment;
	private HotSearchFragment hotFragment;
	private DiscoverManager discoverManager;
	private SearchPanel searchPanel;
	private Context context;

	// 上一个页面进来的搜索关键字
	private String initialKeyword = "";

	private RelativeLayout searchBarLayout;
	private ImageButton backButton;
	private TextView cancelText;

	/**
	 * Stays -1 unless the intent carries "search_update_id". onResume copies it into lastPageId.
	 */
	private int updateId = -1;

	private void initData() {

		if (getIntent() != null) {
			if (getIntent().getStringExtra("search_keyword") != null) {
				initialKeyword = getIntent().getStringExtra(
						"search_keyword");
			}
			// The long extra is narrowed to int. When the extra is missing, the -1L default gives
			// -1.
			updateId = (int) getIntent().getLongExtra(
					"search_update_id", -1L);
		}

		// The hot-label request starts here, before hotFragment exists. HotLabelCallback receives
		// this activity.
		loadHotLabels();

		hotFragment = new HotSearchFragment();

		discoverManager = DiscoverManager.getInstance(context,
				"searSearchNewActivity");

		
	}

	static public SearchPanel getSearchPanel(SearchNewActivity activity){
		return activity.searchPanel;
	}
	/**
	 * Requires initData to have run: showHotFragment needs hotFragment, and the initialKeyword
	 * check needs the intent values.
	 */
	private void initViews() {
		cancelText = (TextView) findViewById(R.id.cancel_tv);
		cancelText.setOnClickListener(this);

		// 搜索面板
		searchPanel = SearchPanel.getInstance(context);
		SearchPanelListener searchPanelListener = new SearchPanelListener(this);
		searchPanel.setListener(searchPanelListener);

		searchBarLayout = (RelativeLayout) findViewById(R.id.search_bar_layout);

		// This also sets the fragmentManager field, which onClick's back branch reads later.
		showHotFragment();

		searchEditText = (EditText) findViewById(R.id.searchBar_et);
		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		
		SearchEditorActionListener searchEditorActionListener = new SearchEditorActionListener(this);
		searchEditText.setOnEditorActionListener(searchEditorActionListener);
		
		SearchTextWatcher searchTextWatcher = new SearchTextWatcher(this);

		searchEditText.addTextChangedListener(searchTextWatcher);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		// This stays last because search writes into searchEditText and hides the keyboard, so the
		// edit text must already be found.
		if (StringUtils.isNotEmpty(initialKeyword)) {
			search(initialKeyword);
		}
	}

	/**
	 * Saves the keyword to history, then puts a new SearchResultFragment, carrying the keyword
	 * under "SearchKey", in place of whatever fills the container. The transaction goes on the
	 * back stack under "mSearchResultFragment", so back returns from the results. The search panel
	 * is dismissed at the end.
	 */
	private void showSearchResult(String keyword) {
		saveSearchHistory(keyword);

		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentManager.popBackStack();

		searchResultFragment = new SearchResultFragment();
		Bundle bundle = new Bundle();
		bundle.putString("SearchKey", keyword);
		searchResultFragment.setArguments(bundle);

		if (suggestFragment != null) {
			fragmentTransaction.remove(suggestFragment);
		}

		fragmentTransaction.replace(R.id.fragment_contents,
				searchResultFragment);

		fragmentManager.popBackStack();
		fragmentTransaction.addToBackStack("mSearchResultFragment");

		fragmentTransaction.commit();
		searchPanel.dismiss();
	}

	static public RelativeLayout getSearchBarLayout(SearchNewActivity activity){
		return activity.searchBarLayout;
	}
	/**
	 * The transaction is not added to the back stack, so the hot fragment is the base screen that
	 * back navigation returns to.
	 */
	private void showHotFragment() {
		// 显示热词界面
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_contents, hotFragment);
		fragmentTransaction.commit();
	}

	static public CommonLog getActivityLog(SearchNewActivity activity){
		return activity.log;
	}

	private void loadHotLabels() {
		SearchManager.getInstance(context,
				DiscoveryFragment.class.getSimpleName().toString()).getHotLabel(
				new HotLabelCallback(this));
	}

	static public HotSearchFragment getHotFragment(SearchNewActivity activity){
		return activity.hotFragment;
	}
	/**
	 * When opened with a keyword the results are already showing, so the keyboard is kept hidden.
	 * lastPageId takes the id passed in the intent.
	 */
	protected void onResume() {
		super.onResume();
		if (StringUtils.isNotEmpty(initialKeyword)) {
			hideKeyboard();
		}
		lastPageId = updateId;
	}
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	}
	static public CommonLog getLog(SearchNewActivity activity){
		return activity.log;
	}
	/**
	 * Shows the panel under the search bar, then asks DiscoverManager for auto words matching the
	 * current keyword. AutoWordsCallback receives this activity.
	 */
	public void loadAutoWords() {

		searchPanel.show(searchBarLayout);
		discoverManager.getAutoWords(new AutoWordsCallback(this), keyword);
	}

	@Override
	public void showSuggestFragment(long inputTime) {
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		if (suggestFragment != null && suggestFragment.isAdded()) {
			fragmentTransaction.remove(suggestFragment);
		}
		suggestFragment = new SuggestFragment();
		Bundle bundle = new Bundle();
		bundle.putString("searchInputKey", searchEditText.getText().toString());
		suggestFragment.setArguments(bundle);
		fragmentTransaction.replace(R.id.fragment_contents, suggestFragment);
		if (!suggestFragment.isInLayout()) {
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.commit();
	}

	@Override
	public void onSearchKeyword(String keyword) {
		search(keyword);
	}

	public void resetSearch() {
		keyword = "";
		searchPanel.clear();
		searchPanel.dismiss();
	}
	protected void saveSearchHistory(String keyword) {
		SearchHistory.save(context,keyword);
	}
	
	/**
	 * The order matters: the keyword is stored, the result fragment is shown, then the edit text
	 * is filled and its cursor moved to the end. For "abc" the cursor lands at 3. Finally the
	 * keyboard is hidden and resetSearch sets keyword back to "" and clears and closes the panel.
	 * setText also fires the SearchTextWatcher added in initViews.
	 */
	public void search(String keyword) {
		this.keyword = keyword ;
		showSearchResult(this.keyword);
		// 设置搜索框内容
		searchEditText.setText(keyword);
		searchEditText.setSelection(keyword.length());

		hideKeyboard();
		// 重置状态，下一次搜索要输入keyword
		resetSearch();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// With an initial keyword the activity finishes. Otherwise the keyboard is hidden only
		// when no fragment is on the back stack. In both cases onBackPressed then runs.
		case R.id.back_btn:
			if (StringUtils.isNotEmpty(initialKeyword)) {
				hideKeyboard();
				finish();
			} else {
				if (fragmentManager.getBackStackEntryCount() == 0) {
					hideKeyboard();
				}
			}
			onBackPressed();
			break;
		// Hides the keyboard before finishing.
		case R.id.cancel_tv:
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before initData, because SearchManager, DiscoverManager and
		// SearchPanel are all given it.
		context = this;
		setContentView(R.layout.activity_search_new);
		initData();
		initViews();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, not key repeats, is handled here. If the panel is open, the
		// press just closes it and is consumed. If the activity was opened with a keyword, it
		// finishes and returns false without calling super. Any other case falls through to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (searchPanel.isShowing()) {
				searchPanel.dismiss();
				return true;
			} else {
				if (StringUtils.isNotEmpty(initialKeyword)) {
					finish();
					return false;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Hides the keyboard and closes the panel before the activity is torn down.
		hideKeyboard();
		searchPanel.dismiss();
		super.onDestroy();
	}


	

}
