/*
 * Runs an online search screen: before a search it shows hot-search labels and history, and
 * afterwards it shows a result list with an optional header of matching sources. A keyword from
 * the edit box, a hot label, a history entry or the retry view goes through showResult, which
 * checks the network and the characters, records history, and then requests the sources and the
 * first page of news. Callbacks post message codes to the handler, which refreshes the adapter
 * through showInfo and showRss on the main thread. showSearch records which list mode the adapter
 * is in, and the item-click, back-key and display methods all branch on it. newsRequestId discards
 * news callbacks from superseded searches, and scrolling to the footer loads further pages of ten.
 */
package com.alnedex.newpiflow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.newpiflow.NewsDetailActivity;
import com.alnedex.newpiflow.controller.SearchHistoryDataPool;
import com.alnedex.core.utils.KeyBoardUtils;
import com.alnedex.newpiflow.tools.OtherUtils;
import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.adapter.SearchResultAdapter;
import com.alnedex.newpiflow.widget.main.XFooterView;
import com.alnedex.newpiflow.widget.other.SlidingLayout;
import com.alnedex.xiaozhi.search.ui.HotSearchViewGroup;
import com.alnedex.xiaozhi.search.ui.OnLabelClickListener;
import com.alnedex.newpiflow.widget.search.SearchHistoryListLayout;
import com.alnedex.newpiflow.widget.search.SearchSourceResultViewGroup;
import com.alnedex.se.SearchManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.se.model.search.SeHotLabelInfos;
import com.alnedex.se.model.search.SearchResult;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.core.utils.TextViewTools;
import com.alnedex.core.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the search icon and the clear icon, and receives adapter
 * callbacks for deleting history and for showing or subscribing to sources.
 */
public class SearchOnLineActivity extends BaseActivity implements OnClickListener, SearchResultAdapter.SearchResultListener {

	private SearchHistoryDataPool searchHistoryDataPool;

	private List<String> onlineStr;
	private List<FlowNewsinfo> resultStr;
	private List<RssInfo> sourceStr;

	/**
	 * Mode values used in this class: 0 shows the hot/history panel, 1 shows history in the list,
	 * 3 shows news results and 4 shows the full source list.
	 */
	private int showSearch = 0;
	public static final int SHOW_REE_RESULT_VIEW = 0;
	public static final int SHOW_NEWS_RESULT_VIEW = 1;
	public static final int ADD_MORE_NEW = 2;
	protected static final int NETWORK_EXCEPTION = 4;

	private EditText editText;
	private ImageView editDelImg;
	private ImageView searchImg;
	private HotSearchViewGroup hs;
	private SearchHistoryListLayout historyListView;
	private LinearLayout hotsearchLayout;
	private RelativeLayout resultLayout;
	private ListView resultListView;
	private SearchSourceResultViewGroup sourResultView;

	private SearchResultAdapter searchResultAdapter;

	/**
	 * 获取服务器数据
	 */
	private SearchManager sm;

	/**
	 * Holds the keyword as typed or picked; the retry view searches again with it. currentKey
	 * holds the trimmed keyword of the running search and is passed to the adapter and to paging.
	 */
	protected String keyWordAll;
	private String currentKey;

	private XFooterView xfooterView;

	/**
	 * Raw list position of the source row opened with request code 7. The header takes position 0,
	 * so the matching sourceStr index is currentPosition-1.
	 */
	private int currentPosition;

	/**
	 * Tracks whether the source header is currently shown. The header view is attached to the list
	 * once and afterwards only toggled with setRssVisibility.
	 */
	private boolean showingHeade;

	/**
	 * Set to true when each search starts and cleared by either successful callback. A news
	 * failure shows the retry view only while it is still true, so only when the sources have not
	 * loaded either.
	 */
	boolean isLoadFail = true;
	private View againLoadView;

	/**
	 * Taken from the first news page; showInfo shows a no-result toast when it is 0.
	 */
	private int hasdt;

	/**
	 * Set while a news request runs, so that scrolling does not start a second page load.
	 */
	private boolean isInfoLoading;

	/**
	 * Incremented once per new search. Each news callback compares it with the id it captured and
	 * returns early if a newer search has started. It is read from the thread started in
	 * showResult.
	 */
	private volatile int newsRequestId;

	/**
	 * Time of the last accepted item click, used to ignore clicks that come within one second.
	 */
	private long click;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ya_search);
		new SlidingLayout(this);
		// init sets up members before views, because initHot and initResult use sm and the data
		// pools.
		init();
	}

	private void initFootView(){
	}

	/**
	 * Adds the loading footer under the results. getInfoListData is triggered when this footer is
	 * the last visible position.
	 */
	private void initxFootView() {
		int paddingSize = getResources().getDimensionPixelSize(R.dimen.load_more_height);
		xfooterView = new XFooterView(this, paddingSize, 0);
		xfooterView.setState(2);
		resultListView.addFooterView(xfooterView);
	}

	/**
	 * Inflates a full-size retry view into the result layout, once per failure message. showResult
	 * removes it before a new search; tapping it repeats the search for keyWordAll.
	 */
	private void initAgainLoadView(){
		againLoadView = View.inflate(this, R.layout.yc_again_loading, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		againLoadView.setLayoutParams(layoutParams);
		resultLayout.addView(againLoadView);
		againLoadView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//重新加载
				showResult(keyWordAll.trim());
			}
		});
	}

	protected void initViews() {
		hotsearchLayout = (LinearLayout) findViewById(R.id.search_hot_history_label_layout);
		hs = (HotSearchViewGroup) findViewById(R.id.search_hot_label_group);
		historyListView = (SearchHistoryListLayout) findViewById(R.id.search_history_listview);
		resultLayout = (RelativeLayout) findViewById(R.id.search_result_layout);

		initEditText();
		// 搜索前热搜和历史界面
		initHot();
		initHistory();
		// 搜索结果界面
		initResult();

		searchImg = (ImageView) findViewById(R.id.search_go_img);
		searchImg.setOnClickListener(this);
	}

	/**
	 * Fetches the hot labels asynchronously and keeps the default group if the result is null. A
	 * label click also sets keyWordAll, so a later retry repeats that label.
	 */
	private void initHot() {
		sm.getHotLabel(new DownloadCallback<List<String>>() {

			@Override
			public void onSuccess(List<String> t) {
				if (t != null) {
					hs.setData(t);
				}
			}

			@Override
			public void onFailure(String strMsg) {
			}
		});
		hs.setOnLabelClickListener(new OnLabelClickListener() {

			@Override
			public void onLabelClick(String keyword) {
				SearchOnLineActivity.this.keyWordAll = keyword;
				showResult(keyword.trim());
			}
		});
	}

	private void initHistory() {
		// Selecting a history entry runs the search again. Deletions made in the result list
		// arrive through onHistoryDelete instead.
		historyListView.setHistoryListener(new SearchHistoryListLayout.HistoryListener() {

			@Override
			public void onSelect(String title) {
				showResult(title.trim());
			}

			@Override
			public void onDelete(String title) {
			}
		});
	}

	/**
	 * The header is attached before setAdapter because ListView requires headers to be added first
	 * on older platforms. It is then hidden at once, so it shows only after showRss finds sources.
	 */
	private void initResult() {
		resultListView = (ListView) findViewById(R.id.search_result_listview);
		resultStr = new ArrayList<FlowNewsinfo>(10);
		sourceStr = new ArrayList<RssInfo>(10);
		searchResultAdapter = new SearchResultAdapter(this, 0);
		searchResultAdapter.setSearchResultListener(this);
		addHeadView();
		initxFootView();

		sourResultView.setRssVisibility(View.GONE);
		showingHeade = false;
		resultListView.setAdapter(searchResultAdapter);
		resultListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Debounce: a click within 1000 ms of the previous accepted one is ignored.
				if((System.currentTimeMillis()-click)>1000){
					click = System.currentTimeMillis();
					if (showSearch == SearchOnLineActivity.SHOW_NEWS_RESULT_VIEW) {
						// position - 1 skips the header, which always sits at list position 0.
						showResult(searchHistoryDataPool.get(position - 1).trim());
					} else if (showSearch == 2) {
						showResult(onlineStr.get(position - 1).trim());
					} else if (showSearch == 3 && position - 1 < searchResultAdapter.getCount()) {
						FlowNewsinfo newsinfo = (FlowNewsinfo) searchResultAdapter.getItem(position-1);
						//既然可点击，直接启动activity吧
						Intent intent = new Intent(SearchOnLineActivity.this, NewsDetailActivity.class);
						intent.putExtra("currentInfo", (android.os.Parcelable) newsinfo);
						OtherUtils.startActivityForProcess(intent,SearchOnLineActivity.this);
					}else if(showSearch==4 && position - 1 < searchResultAdapter.getCount()){
						Intent intent = new Intent(SearchOnLineActivity.this, RssInfoListActivity.class);
						intent.putExtra("RssInfo",(RssInfo)searchResultAdapter.getItem(position-1));
						// Request code 7 makes onActivityResult update this row's subscribe
						// button, so the clicked position is kept.
						startActivityForResult(intent, 7);
						currentPosition = position;
					}
				}
			}
		});

		
		// 设置监听AbsListView.OnScrollListener
		resultListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					// The last visible position is count-1 only when the footer row is on screen,
					// which triggers loading the next page.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						getInfoListData();
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The row is refreshed only for result code 70 with the booked flag. Request 7 refers to a
		// row of the full source list, and request 8 to an item opened from the header.
		if(resultCode==70){
			if(data.getBooleanExtra("booked", false)){
				if(requestCode==7){
					if(showSearch==4){
						// getChildAt counts only visible rows, so the first visible position is
						// subtracted from the stored list position.
						TextView del = (TextView) resultListView.getChildAt(currentPosition-resultListView.getFirstVisiblePosition()).findViewById(R.id.search_source_result_dig);  
						// A value of 1 for "book" shows the row as subscribed and marks the item
						// with isSubs 1; any other value resets both.
						if (data.getIntExtra("book", 0) == 1) {
							del.setText(R.string.book_selector_tv);
							del.setTextColor(Color.parseColor("#B8B8B8"));
							del.setBackgroundResource(R.drawable.rss_uncheck_bg);
							sourceStr.get(currentPosition-1).setIsSubs(1);
						} else {
							del.setText(R.string.book_normal_tv);
							del.setTextColor(Color.parseColor("#71CBFF"));
							del.setBackgroundResource(R.drawable.rss_check_bg);
							sourceStr.get(currentPosition-1).setIsSubs(0);
						}  
					}
				}else if(requestCode==8){//RssInfo列表
					sourResultView.onBook();
				}
			}
		}
	}

	/**
	 * Creates the header group once. Later calls only attach it when the list has no header, or
	 * show it again if it is already attached.
	 */
	private void addHeadView() {
		if (sourResultView == null) {
			sourResultView = new SearchSourceResultViewGroup(this);
			sourResultView.setOrientation(LinearLayout.VERTICAL);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			sourResultView.setLayoutParams(lp);
			sourResultView.setOnSourceViewGroupClickListener(new SearchSourceResultViewGroup.OnSourceViewGroupClickListener() {

				@Override
				public void onSourceSubClick(RssInfo s) {
					sm.subscibeSource(s);
				}

				@Override
				public void onSourceShowClick() {
					showSource();
				}

				@Override
				public void onSourceItemClick(RssInfo s) {
					Intent intent = new Intent(SearchOnLineActivity.this, RssInfoListActivity.class);
					intent.putExtra("RssInfo", s);
					// Request code 8 makes onActivityResult call onBook on the header after a
					// subscription changes.
					startActivityForResult(intent, 8);
					
				}

			});
		}
		if (!showingHeade) {
			if (resultListView.getHeaderViewsCount() < 1) {
				resultListView.addHeaderView(sourResultView);
			} else {
				sourResultView.setRssVisibility(View.VISIBLE);
			}
			showingHeade = true;
		}
	}

	private void hideFooterView(){

	}

	private void initEditText() {
		findViewById(R.id.search_input_layout);
		editDelImg = (ImageView) findViewById(R.id.search_edit_del_img);
		editDelImg.setOnClickListener(this);

		editText = (EditText) findViewById(R.id.search_edit_text);
		TextViewTools.setEditTextSizeByComplexUnitPx(this, editText, 13.0F);

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon is shown only while the field holds text.
				String str = s.toString().substring(start, start + count);
				if (StringUtils.isEmpty(s.toString())) {
					editDelImg.setVisibility(View.GONE);
				} else {
					editDelImg.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Each listed IME action starts a search. Empty input shows a warning and still
				// consumes the action.
				switch (actionId) {
				case EditorInfo.IME_ACTION_PREVIOUS:
				case EditorInfo.IME_ACTION_GO:
				case EditorInfo.IME_ACTION_DONE:
				case EditorInfo.IME_ACTION_SEND:
				case EditorInfo.IME_ACTION_SEARCH:
				case EditorInfo.IME_ACTION_NEXT:
					keyWordAll = editText.getText().toString();
					if (StringUtils.isEmpty(keyWordAll)) {
						ToastTools.showToast(SearchOnLineActivity.this,R.string.search_no_text_warn);
						return true;
					}
					// 隐藏输入法
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v
								.getApplicationWindowToken(), 0);
					}

					// Searches with the trimmed text of the view that fired the action.
					String string = v.getText().toString();
					showResult(string.trim());
					return true;
				default:
					break;
				}
				return false;
			}
		});
		editText.setOnClickListener(this);
	}

	/**
	 * indexOf returns -1 when a pattern is absent, so each absent pattern adds 0. Any match adds
	 * its index+1, which is at least 1, making flag non-zero. For example, "a;b" gives
	 * indexOf(";")=1, so flag is 2 and the result is false; "news" gives flag 0 and the result is
	 * true.
	 */
	public boolean checkParameter(String para) {
		int flag = 0;
		int clean = 0;
		flag += (para.indexOf("'") + 1);
		flag += (para.indexOf(";") + 1);
		flag += (para.indexOf("1=1") + 1);
		flag += (para.indexOf("|") + 1);
		flag += (para.indexOf("<") + 1);
		flag += (para.indexOf(">") + 1);
		if (!(flag == clean)) {
			return false;
		} else {
			return true;
		}
	}

	protected void initData() {
	}

	protected void initMembers() {
		// Both are singletons shared with the rest of the app; onlineStr starts empty.
		sm = SearchManager.getInstance(this);
		searchHistoryDataPool = SearchHistoryDataPool.getInstance(this);
		onlineStr = new ArrayList<String>();
	}

	protected void init() {
		initMembers();
		initData();
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_go_img:
			keyWordAll = editText.getText().toString();
			if (StringUtils.isEmpty(keyWordAll)) {
				ToastTools.showToast(SearchOnLineActivity.this,R.string.search_no_text_warn);
				return;
			}
			// Empty input is rejected before trimming, so input made only of spaces reaches
			// showResult as an empty keyword.
			showResult(keyWordAll.trim());
			break;
		case R.id.search_edit_del_img:
			editText.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Saves the history pool before leaving, because additions in showResult stay only in the
		// pool until here.
		sm.saveHistory(this, searchHistoryDataPool.getAll());
		searchResultAdapter.release();
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in source mode restores the header and the news list. FROM_KEY_DOWN bypasses
		// showInfo's guard, and showSearch is reset to 3 explicitly.
		if (keyCode == KeyEvent.KEYCODE_BACK && showSearch == 4) {
			showRss();
			showInfo(FROM_KEY_DOWN);
			showSearch = 3;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && showSearch != 0) {
			hideResult();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	protected void showOnLine(String keyWord) {

	}

	/**
	 * Switches the list to mode 1 with the full history and hides the header.
	 */
	private void showHistory() {
		if (showSearch == 0) {
			resultLayout.setVisibility(View.VISIBLE);
			hotsearchLayout.setVisibility(View.GONE);
		}
		if(showingHeade){
			sourResultView.setRssVisibility(View.GONE);
			showingHeade = false;
		}
		searchResultAdapter.changeResult(1, currentKey,
				searchHistoryDataPool.getAll());
		searchResultAdapter.notifyDataSetChanged();
		showSearch = SearchOnLineActivity.SHOW_NEWS_RESULT_VIEW;
	}

	private void showResult(final String keyWord) {
		// The previous results are cleared and the list refreshed before the network check, so an
		// offline attempt leaves the list empty.
		resultStr.clear();
		sourceStr.clear();
		searchResultAdapter.notifyDataSetChanged();
		//判断网络
		initFootView();
		if(!NetWorkUtil.isNetworkAvailable(this)){
			ToastTools.showToast(this, R.string.network_exception);
		}else{
			//非法字符检测
			if (!checkParameter(keyWord)) {
				ToastTools.showToast(this,getResources().getString(R.string.search_illegal_character));
				return;
			}
			// Removes any retry view left by an earlier failure.
			resultLayout.removeView(againLoadView);
			if (showSearch == 0) {
				resultLayout.setVisibility(View.VISIBLE);
				hotsearchLayout.setVisibility(View.GONE);
			}
			//加入搜索历史
			searchHistoryDataPool.add(keyWord);
			historyListView.dataChange();

			//界面处理
			KeyBoardUtils.closeKeybord(editText, this);
			// Syncs the edit box when the keyword came from a label or history and puts the cursor
			// at the end.
			if (!editText.getText().toString().equals(keyWord)) {
				editText.setText(keyWord);
				editText.setSelection(keyWord.length());
			}

			currentKey = keyWord;
			keyWordAll = keyWord;

			sourceStr.clear();
			isLoadFail = true;
			// 获取资源
			sm.searchRssInfoList(keyWord, 1, new DownloadCallback<List<RssInfo>>() {

				@Override
				public void onSuccess(List<RssInfo> t) {
					isLoadFail = false;
					sourceStr = t;
					handler.sendEmptyMessage(0);
				}

				@Override
				public void onFailure(String strMsg) {
					if (showingHeade) {
						sourResultView.setRssVisibility(View.GONE);
						showingHeade = false;
					}
				}
			});
			// 获取资讯
			
			newsRequestId++;
			final int requestId = newsRequestId;
			isInfoLoading = false;
			if(!isInfoLoading){
				isInfoLoading = true;
				resultStr.clear();
				xfooterView.setState(2);
				new Thread(new Runnable() {
					public void run() {
						sm.getNewsSearchResult(keyWord, 1, new DownloadCallback<SearchResult>() {

							@Override
							public void onSuccess(SearchResult t) {
								if (requestId != newsRequestId) {
									return;
								}
								isInfoLoading = false;
								isLoadFail = false;
								if (t.getNews() != null) {
									resultStr = t.getNews();
									hasdt = t.getHasdt();
									// A first page under 10 items leaves the size not a multiple
									// of 10, so getInfoListData will not request another page.
									if(t.getNews().size()<10){
										xfooterView.setState(5);
									}
								}
								handler.sendEmptyMessage(1);
							}

							@Override
							public void onFailure(String strMsg) {
								if (requestId != newsRequestId) {
									return;
								}
								isInfoLoading = false;
								// The retry view appears only if the source request has not
								// succeeded, and code 1 still refreshes the news list.
								if (isLoadFail) {// true表示加载失败
									handler.sendEmptyMessage(4);
								}
								handler.sendEmptyMessage(1);
								if(NetWorkUtil.getNetWorkType(SearchOnLineActivity.this)==0){
									xfooterView.setState(4);
								}else{
									xfooterView.setState(5);
								}
							}
						});
					}
				}).start();
			}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int what = msg.what;
			switch (what) {
			// Code 0 comes from source success, code 1 from news success or failure, and code 4
			// adds the retry view.
			case 0:
				showInfo(FROM_HANDLER);
				showRss();
				break;
			case 1:
				showInfo(FROM_HANDLER);
				break;
			case 4:
				initAgainLoadView(); 
				break;
			case 2:
				Bundle b = msg.getData();
				ArrayList<FlowNewsinfo> rssNews = b.getParcelableArrayList("rssNews");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Caller tags for showInfo: handler results must not override the source list, but the back
	 * key may.
	 */
	private int FROM_HANDLER = 0;
	private int FROM_KEY_DOWN = 1;

	private void showInfo(int from) {
		// When a result arrives while the full source list is shown (mode 4), the list is left
		// alone. Otherwise news replaces the list and the mode becomes 3.
		if(from != FROM_HANDLER || showSearch!=4){
			searchResultAdapter.changeResult(3, currentKey,
					resultStr);
			LogTools.showLog("hui","-----resultStr----"+resultStr);
			searchResultAdapter.notifyDataSetChanged();
			showSearch = 3;
			if(hasdt==0){
				ToastTools.showToast(this,R.string.search_no_result);
			}
		}
	}

	private void showRss() {
		// A non-empty source result attaches or shows the header and fills it. An empty one hides
		// a header that is showing.
		if (sourceStr.size() > 0) {
			addHeadView();
			sourResultView.setData(currentKey, (ArrayList<RssInfo>) sourceStr);
		}else if (showingHeade){
			sourResultView.setRssVisibility(View.GONE);
			showingHeade = false;
		}
	}

	/**
	 * Shows every source in the list as mode 4 and hides the header, since the header's sources
	 * are now the list itself.
	 */
	private void showSource() {
		xfooterView.setState(6);
		if (showSearch == 0) {
			resultLayout.setVisibility(View.VISIBLE);
			hotsearchLayout.setVisibility(View.GONE);
		}
		if(showingHeade){
			sourResultView.setRssVisibility(View.GONE);
			showingHeade = false;
		}
		searchResultAdapter.changeResult(4, currentKey,
				sourceStr);
		searchResultAdapter.notifyDataSetChanged();
		showSearch = 4;
	}

	/**
	 * Returns to the hot/history panel and resets the mode to 0, hiding the header first.
	 */
	protected void hideResult() {
		if(showingHeade){
			sourResultView.setRssVisibility(View.GONE);
			showingHeade = false;
		}
		resultLayout.setVisibility(View.GONE);
		hotsearchLayout.setVisibility(View.VISIBLE);
		showSearch = 0;
	}

	private void getInfoListData() {
		// Pages hold 10 items and the next page is size/10+1. For example, 20 items request page
		// 3, 15 items request nothing, and 0 items request page 1.
		if(!isInfoLoading){
			int  size = resultStr.size();
			if(size%10==0){
				//每页10条，满页时才加载下一页
				int page = size/10+1;
				isInfoLoading = true;
				// Captures the current search id without incrementing it, so a new search makes
				// this page's callbacks return early.
				final int requestId = newsRequestId;
				xfooterView.setState(2);
				sm.getNewsSearchResult(currentKey, page, new DownloadCallback<SearchResult>() {
					@Override
					public void onSuccess(SearchResult t) {
						if (requestId != newsRequestId) {
							return;
						}
						isInfoLoading = false;
						if(t.getNews() != null && t.getNews().size() > 0){
							resultStr.addAll(t.getNews());
							// A page under 10 items makes the size stop being a multiple of 10,
							// which ends further paging for this search.
							if(t.getNews().size()<10){
								xfooterView.setState(5);
							}
						}
						searchResultAdapter.notifyDataSetChanged(); 
					}
					@Override
					public void onFailure(String strMsg) {
						if (requestId != newsRequestId) {
							return;
						}
						isInfoLoading = false;
						if(NetWorkUtil.getNetWorkType(SearchOnLineActivity.this)==0){
							xfooterView.setState(4);
						}else{
							xfooterView.setState(5);
						}
					}
				});
			}
		}
	}

	@Override
	public void onHistoryDelete(String text) {
		searchHistoryDataPool.remove(text);
		// When the last history entry is removed, the result panel is hidden and the hot/history
		// panel shown.
		if (searchHistoryDataPool.getSize() <= 0) {
			hideResult();
		}
		searchResultAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSourceShowSelect() {
		// Same switch to the full source list as the header's show-all callback.
		showSource();
	}

	@Override
	public void onSourceSubSelect(RssInfo s) {
		sm.subscibeSource(s);
	}
}
