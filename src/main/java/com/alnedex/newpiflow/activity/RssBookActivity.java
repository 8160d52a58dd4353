/*
 * Shows an RSS catalogue in two lists: categories on the left and the feeds of the selected
 * category on the right, both fetched through SourceManager callbacks. Fetched feed lists are
 * stored in a static map keyed by category name, so they outlast this activity instance. The
 * selected category is saved in preferences and restored on the next launch. Tapping a feed opens
 * RssInfoListActivity, and finish posts a broadcast when the network is up.
 */
package com.alnedex.newpiflow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.newpiflow.tools.OtherUtils;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.userguide.InterestSelectGroup;
import com.alnedex.newpiflow.widget.VerticalViewPager;
import com.alnedex.newpiflow.widget.adapter.BookContentAdapter;
import com.alnedex.newpiflow.widget.adapter.BookSelectAdapter;
import com.alnedex.newpiflow.widget.other.SlidingLayout;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.SourceManager;
import com.alnedex.se.biz.InterestBiz;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.event.Event;
import com.alnedex.se.model.rss.RssByType;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.tools.Tools;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RssBookActivity extends BaseActivity {
	private Context context;
	private View bottomSelectLayout, bottomInterestLayout;

	private ListView bookLeftListView;
	private ListView bookRightListView;

	private ArrayList<RssByType> rssByTypeLists;
	private ArrayList<RssInfo> rssInfoLists;
	private BookSelectAdapter bookSelectAdapter;
	private BookContentAdapter bookContentAdapter;
	private static List<String> mbookTypes;
	/**
	 * Static, so feed lists fetched by one instance are reused by later instances in the same
	 * process; mbookTypes appends a name on every successful fetch.
	 */
	private static HashMap<String, ArrayList<RssInfo>> mBookContentMaps;
	private SourceManager sourceManager;
	private static boolean isSelectBook = true;
	private static String currentBookType = " ";
	private PagerAdapter adapter;

	private ViewGroup main;
	private long lodTime = 0;
	private InterestBiz mInterestMgr;

	private PiflowInfoManager mPiflowInfoManager;// 接口调用管理类

	private InterestSelectGroup interest; 


	private VerticalViewPager verticalViewPager;
	private ImageView backImg;
	private TextView  backTv;
	private String TAG="RssBookActivity";
	/**
	 * Time in milliseconds of the last feed tap that was accepted; it drives the one-second
	 * debounce.
	 */
	protected long oldTime=0;
    private int fromTo;
	
	
	public static String getCurrentBookType() {
		return currentBookType;
	}

	public void setCurrentBookType(String currentBookType) {
		RssBookActivity.currentBookType = currentBookType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		fromTo = getIntent().getIntExtra("fromTo", 0);

		setContentView(R.layout.yb_rssinfo_book);
		new SlidingLayout(this);
		// The order matters: initMembers creates sourceManager and the maps used by setData, and
		// findView binds the lists before listeners are attached.
		initMembers();
		findView();
		setOnClickMethod();
		setData();
	}

	protected void initViews() {
		
	}

	protected void init() {
		
	}

	protected void initData() {
		
	}

	protected void initMembers() {
		if (mPiflowInfoManager == null) {
			mPiflowInfoManager = new PiflowInfoManager(this);
		}
		sourceManager = SourceManager.getInstance(this);
		rssByTypeLists = new ArrayList<RssByType>();
		rssInfoLists = new ArrayList<RssInfo>();

		if (mbookTypes == null) {
			mbookTypes = new ArrayList<String>();
		}
		if (mBookContentMaps == null) {
			mBookContentMaps = new HashMap<String, ArrayList<RssInfo>>();
		}

	}

	private void setData() {
		
		LogTools.showLog("rss", "setData");
		/* 加载左侧类型列表 */
		setListViewLeftData();
	}

	private void setListViewLeftData() {

		// 1.获取左边所有类型
		sourceManager.getRssTypeList(new DownloadCallback<List<RssByType>>() {

			@Override
			public void onSuccess(List<RssByType> t) {
				if (t != null) {
					// The cast requires the callback to deliver an ArrayList.
					rssByTypeLists =  (ArrayList<RssByType>) t;
					//当前适配器操作：添加数据，显示左侧书籍类型列表
					bookSelectAdapter = new BookSelectAdapter(context, 0, rssByTypeLists, getLayoutInflater());
					bookLeftListView.setAdapter(bookSelectAdapter);
					
					currentBookType = Tools.getInformain("currentBookType", " ", RssBookActivity.this);
					// The stored list is used only if it exists and is non-empty; otherwise the
					// first category becomes current and is fetched, which requires at least one
					// category.
					if (StringUtils.isNotEmpty(currentBookType) && mBookContentMaps.get(currentBookType) != null &&  mBookContentMaps.get(currentBookType).size() > 0) {
						
						rssInfoLists = mBookContentMaps.get(currentBookType);
						bookContentAdapter = new BookContentAdapter(context, 0, rssInfoLists, getLayoutInflater(),sourceManager,mPiflowInfoManager);
						bookRightListView.setAdapter(bookContentAdapter);
						
					} else {
						currentBookType = rssByTypeLists.get(0).getName();
						RssByType rssByTypeFirst = rssByTypeLists.get(0);
						sourceManager.getRssInfosByType(new DownloadCallback<List<RssInfo>>() {

							@Override
							public void onSuccess(List<RssInfo> t) {
								if (t != null) {
									rssInfoLists = (ArrayList<RssInfo>) t;
									// Cached under the first category's name, so a later launch
									// with the same saved type shows the list without waiting for
									// a fetch.
									mBookContentMaps.put(rssByTypeFirst.getName(), rssInfoLists);
									mbookTypes.add(rssByTypeFirst.getName());
									bookContentAdapter = new BookContentAdapter(context, 0, rssInfoLists, getLayoutInflater(),sourceManager,mPiflowInfoManager);
									bookRightListView.setAdapter(bookContentAdapter);
								}
							}

							@Override
							public void onFailure(String strMsg) {

							}
						}, rssByTypeFirst);
					}
				}
			}

			@Override
			public void onFailure(String strMsg) {

			}
		});
		// This line runs right after the request is issued, not in the callback. It binds whatever
		// rssInfoLists holds at that moment.
		bookContentAdapter = new BookContentAdapter(context, 0, rssInfoLists, getLayoutInflater(),sourceManager,mPiflowInfoManager);
		// On first launch rssInfoLists is still the empty list from initMembers, so the right pane
		// starts empty until a callback binds a new adapter.
		bookRightListView.setAdapter(bookContentAdapter);
	}

	private ArrayList<View> views;

	
	private void setOnClickMethod() {
		// 点击右边内容列表项，进入某本书的内容列表
		bookRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Taps within 1000 ms of the last accepted one are ignored: taps at 0, 600 and
				// 1200 ms open two screens.
				if(System.currentTimeMillis() - oldTime > 1000){
					oldTime=System.currentTimeMillis();
					Intent intent = new Intent(RssBookActivity.this,RssInfoListActivity.class);
					// The tap position indexes rssInfoLists, so that field must hold the list the
					// current adapter shows.
					intent.putExtra("RssInfo", (Parcelable) rssInfoLists.get(arg2));
					OtherUtils.startActivityForProcess(intent, RssBookActivity.this);
				}
			}
		});

		// 点击返回按钮
		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		/* 选择某一本书籍后，设置右边的内容 */
		bookLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Tools.setBooleaninformain("bookSelectClassify", false, RssBookActivity.this);
				RssByType type = rssByTypeLists.get(arg2);

				// Tapping the category that is already selected does nothing and starts no fetch.
				if (!currentBookType.equals(type.getName())) {
					currentBookType = type.getName();
					Tools.setInformain("currentBookType", currentBookType, RssBookActivity.this);

					bookSelectAdapter.notifyDataSetChanged();
					setListViewRightData(type);
				}
			}
		});
	}

	/**
	 * Starts a fetch for the category, then at once shows the cached list for currentBookType,
	 * which is null if that category was never fetched; the callback rebinds when data arrives.
	 */
	private void setListViewRightData(RssByType rssByType) {
		sourceManager.getRssInfosByType(new DownloadCallback<List<RssInfo>>() {

			@Override
			public void onSuccess(List<RssInfo> t) {
				if (t != null) {
					
					rssInfoLists = (ArrayList<RssInfo>) t;

					/* 2.刷新book的内容列表 */
					mBookContentMaps.put(currentBookType, rssInfoLists);
					mbookTypes.add(currentBookType);
					bookContentAdapter = new BookContentAdapter(context, 0, mBookContentMaps.get(currentBookType), getLayoutInflater(),sourceManager,mPiflowInfoManager);
					bookRightListView.setAdapter(bookContentAdapter);
				}

			}

			@Override
			public void onFailure(String strMsg) {

			}
		}, rssByType);
		/* 2.刷新book的内容列表 */
		rssInfoLists = mBookContentMaps.get(currentBookType);
		bookContentAdapter = new BookContentAdapter(context, 0, rssInfoLists, getLayoutInflater(),sourceManager,mPiflowInfoManager);
		bookRightListView.setAdapter(bookContentAdapter);
	}

	/**
	 * find the components of this views
	 */
	private void findView() {
		bottomSelectLayout = findViewById(R.id.bottom_select_layout);
		bottomInterestLayout = findViewById(R.id.bottom_interest_layout);
		bookLeftListView = (ListView) findViewById(R.id.book_select_left_listview);
		bookRightListView = (ListView) findViewById(R.id.book_content_right_listview);
		backImg=(ImageView) findViewById(R.id.iv_back);
		backTv = (TextView) findViewById(R.id.tv_title);
		backTv.setText(getResources().getString(R.string.rss_info_title));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInterestMgr = null;

		if (interest != null) {
			interest.release();
			interest = null;
		}
	}

	@Override
	public void finish() {
		// The activity always closes; the broadcast is posted only while the network is available,
		// and a toast is shown otherwise.
		if (!NetWorkUtil.isNetworkAvailable(this)) {
			ToastTools.showToast(this, R.string.network_exception);
		} else {
			NContext.getInstance().getNotificationCenter().postBroadcast(
					this, Event.BROADCAST_RECEIVER_MASTER_VIEW,
					"REMOVE_USER_GUIDE_ENTRY", null);
		}
		super.finish();
	}

}
