/*
 * Builds a subscription screen with a header grid of default feeds, three per row, above a list of
 * feed categories, and shows a loading animation and a status line until data arrives.
 * onCreateView inflates the layout and header, and initViews wires the views and sets the first
 * loading or network-error state. onViewCreated registers the connectivity receiver and, when the
 * "rssInfo" tab exists, asks SourceManager for the default data through a callback holding this
 * fragment. showDefaultRss turns that data into choose views and the category adapter. Helper
 * classes outside this class reach its private state only through the static accessors.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.ButtonUtil;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.se.NContext;
import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssByType;
import com.alnedex.se.model.rss.RssDefault;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.subscribe.ui.RssChooseView;
import com.alnedex.core.widget.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import unnamed.RssCategoryAdapter;
import unnamed.RssDefaultCallback;
import unnamed.StatusClickListener;
import unnamed.AddSubsObserver2;
import unnamed.DeleteSubsObserver2;
import unnamed.MainHandler;
import unnamed.RssLoadTask;
import unnamed.MainActivityListener;

@SuppressLint("ValidFragment")
public class RSSFirstFragment extends BaseFragment implements
		XListView.IXListViewListener, View.OnClickListener {

	private XListView listView;
	private RssCategoryAdapter adapter;
	private LinearLayout categoryContainer, defaultContainer;
	private TextView emptyCategoryText, statusText;
	public AnimationDrawable loadingAnimation;
	private Button refreshButton;
	private ImageView loadingImage;
	private FrameLayout contentLayout;
	private CommonLog log = LogFactory.createLog();
	/**
	 * Ids of the default feeds, filled by showDefaultRss from RssDefault.getDefaultIds.
	 */
	private int[] defaultRssIds;
	/**
	 * Keys of the best-feed SparseArray, in that array's order; its values are not used.
	 */
	private int[] bestRssIds;
	private List<RssInfo> defaultRssList = new ArrayList<RssInfo>();
	private List<RssChooseView> chooseViews = new ArrayList<>();
	private Handler handler;
	private MainActivityListener listener;
	private View headerView;
	/**
	 * Created in onCreate, registered in onViewCreated and unregistered in onDestroy.
	 */
	RSSFirstFragment$MyReceiver receiver;
	private Context activityContext;

	private List<RssByType> categoryRssList = new ArrayList<RssByType>();

	/**
	 * Message codes fixed in the constructor as 101 and 102.
	 */
	private final int addMessage;
	private final int deleteMessage;

	@SuppressLint("HandlerLeak")
	private Handler mainHandler;

	public RSSFirstFragment() {
		addMessage = 101;
		deleteMessage = 102;
		// The handler is built in the constructor, so it holds this fragment from the start.
		mainHandler = new MainHandler(this);
	}

	/**
	 * Both observers wrap this fragment; onStop registers them under "add_subs_rssinfo" and
	 * "delete_subs_rssinfo", and onStart and onDestroy remove them.
	 */
	private Observer addSubsObserver = new AddSubsObserver2(RSSFirstFragment.this);
	private Observer deleteSubsObserver = new DeleteSubsObserver2(
			RSSFirstFragment.this);

	// Static accessors for the fragment's helper classes
	public static CommonLog getLog(RSSFirstFragment fragment) {
		return fragment.log;
	}

	public static void updateChooseViews(RSSFirstFragment fragment, RssInfo info) {
		fragment.updateChooseViews(info);
	}

	public static ImageView getLoadingImage(RSSFirstFragment fragment) {
		return fragment.loadingImage;
	}

	public static FrameLayout getContentLayout(RSSFirstFragment fragment) {
		return fragment.contentLayout;
	}

	public static TextView getStatusText(RSSFirstFragment fragment) {
		return fragment.statusText;
	}

	public static Handler getHandler(RSSFirstFragment fragment) {
		return fragment.handler;
	}

	public static List getChooseViews(RSSFirstFragment fragment) {
		return fragment.chooseViews;
	}

	public static MainActivityListener getListener(RSSFirstFragment fragment) {
		return fragment.listener;
	}

	public static Handler getMainHandler(RSSFirstFragment fragment) {
		return fragment.mainHandler;
	}

	/**
	 * 用新的订阅信息刷新对应的订阅视图
	 */
	private void updateChooseViews(RssInfo info) {
		// Matching is by id, so every view showing that feed gets the new data, not just the
		// first.
		for (RssChooseView view : chooseViews) {
			if (view.getRssInfo().id == info.id) {
				view.setData(info);
			}
		}
		// Runs only after showDefaultRss has created the adapter; before that, adapter is
		// null.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void refreshRss() {
		// Each call starts a new thread running RssLoadTask; onClick debounces the button that
		// calls this.
		new Thread(new RssLoadTask(this)).start();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Observers are removed when the fragment starts and added back in onStop, so they are
		// registered only while the fragment is stopped.
		NContext.getInstance().getNotificationCenter()
				.removeObserver("add_subs_rssinfo", addSubsObserver);
		NContext.getInstance().getNotificationCenter()
				.removeObserver("delete_subs_rssinfo", deleteSubsObserver);
	}

	@Override
	public void onStop() {
		super.onStop();
		NContext.getInstance().getNotificationCenter()
				.addObserver("add_subs_rssinfo", addSubsObserver);
		NContext.getInstance().getNotificationCenter()
				.addObserver("delete_subs_rssinfo", deleteSubsObserver);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RSSFirstFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RSSFirstFragment");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The receiver field must already hold the instance made in onCreate.
		registerNetworkReceiver();
		// When the tab is missing, no data is requested and the status set by initViews stays.
		if (SourceManager
				.getInstance(getActivity().getApplicationContext(),
						"RSSFirstFragment").tabIsExist("rssInfo")) {
			loadRssDefault();
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 注册网络监听广播
	 */
	private void registerNetworkReceiver() {
		IntentFilter myFilter = new IntentFilter();
		// This literal is the same action string as ConnectivityManager.CONNECTIVITY_ACTION, which
		// the receiver checks for.
		myFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		myFilter.setPriority(1000);
		getActivity().registerReceiver(receiver, myFilter);
	}

	public void initViews(View view) {
		contentLayout = (FrameLayout) view
				.findViewById(R.id.frame_container_rss_first_fragment);
		listView = (XListView) view
				.findViewById(R.id.main_scrollView_rss_first_fragment);
		// The header is added here, before showDefaultRss later sets the adapter.
		listView.addHeaderView(headerView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		refreshButton = (Button) view.findViewById(R.id.button_refresh_rss);
		refreshButton.setOnClickListener(this);

		loadingImage = (ImageView) view
				.findViewById(R.id.imageView_loadingAnim_rss_first_fragment);
		// The background must be an AnimationDrawable, or the cast below throws.
		loadingImage.setBackgroundResource(R.anim.loading_xiaozhi);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		statusText = (TextView) view
				.findViewById(R.id.textView_status_rss_first_fragment);
		statusText.setOnClickListener(new StatusClickListener(this));
		// Checks the network once when the views are built; after that, the receiver keeps the
		// status text current.
		if (NetWorkUtil.isNetworkAvailable(getActivity())) {
			statusText.setText(R.string.loading);
			Drawable top = getResources().getDrawable(
					R.drawable.loading_progress_base_3);
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
			statusText.setCompoundDrawables(null, top, null, null);
			loadingAnimation.start();
		} else {
			statusText.setText(R.string.network_error);
			Drawable top = getResources().getDrawable(
					R.drawable.loading_progress_broken);
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
			statusText.setCompoundDrawables(null, top, null, null);
			contentLayout.setVisibility(View.GONE);
			loadingImage.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Builds the default-feed grid and the category list from the loaded data. A list that is not
	 * empty stops the loading animation and shows the content. When both lists are empty, the
	 * content is hidden and the status text is shown instead.
	 */
	public void showDefaultRss(RssDefault rd) {
		defaultRssIds = rd.getDefaultIds();
		SparseArray bestRss = rd.getBestRssId();
		bestRssIds = new int[bestRss.size()];
		log.i("defaultRssIds.size(): " + defaultRssIds.length
				+ ", bestRssIds.size(): " + bestRss.size());
		// Copies the SparseArray keys into a plain int array, for example keys {4, 9} give
		// bestRssIds = [4, 9].
		for (int i = 0; i < bestRss.size(); i++) {
			bestRssIds[i] = bestRss.keyAt(i);
		}
		defaultRssList = SourceManager.getInstance(
				getActivity().getApplicationContext(), "RSSFirstFragment")
				.findRssByIds(defaultRssIds);

		log.i("defaultRssList.size(): " + defaultRssList.size());

		// With no default feeds, the header's default section is hidden.
		if (0 == defaultRssList.size()) {
			defaultContainer.setVisibility(View.GONE);
		} else {
			loadingAnimation.stop();
			loadingImage.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}

		categoryRssList = SourceManager.getInstance(
				getActivity().getApplicationContext(), "RSSFirstFragment")
				.getRssTypeListByIds(bestRssIds);

		log.i("categoryRssList.size(): " + categoryRssList.size());

		// An empty category list hides emptyCategoryText and still shows the content layout.
		if (0 == categoryRssList.size()) {
			emptyCategoryText.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			loadingAnimation.stop();
			loadingImage.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}

		// Runs after both checks above, so its GONE overrides the VISIBLE they may have set on
		// contentLayout.
		if (0 == defaultRssList.size() && 0 == categoryRssList.size()) {
			loadingAnimation.stop();
			loadingImage.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			log.i("categoryRssList is null !!!");
		}

		// This pixel spacing serves as the bottom padding, each row's top margin, each item's left
		// margin, and the width deduction below.
		int paddingV = DensityUtils.dp2px(activityContext, 6.6f);
		categoryContainer.setPadding(0, 0, 0, paddingV);

		// Steps three feeds per row, so 7 feeds give rows at i = 0, 3, 6 holding 3, 3 and 1 views.
		for (int i = 0; i < defaultRssList.size(); i += 3) {
			LinearLayout linear = new LinearLayout(activityContext);
			LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLp.setMargins(0, paddingV, 0, 0);
			linear.setLayoutParams(linearLp);
			linear.setOrientation(LinearLayout.HORIZONTAL);

			// The second bound stops the last row early when the count is not a multiple of three.
			for (int j = 0; j < 3 && i + j < defaultRssList.size(); j++) {
				RssChooseView rcv = new RssChooseView(activityContext);
				// Each item is one third of the screen width after four gaps, for example width
				// 1080 and paddingV 20 give (1080 - 80) / 3 = 333 px, and with three 20 px left
				// margins a full row uses 1059 px.
				LinearLayout.LayoutParams rcvLp = new LinearLayout.LayoutParams(
						(DeviceConfig.getDeviceWidth() - paddingV * 4) / 3,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				rcvLp.setMargins(paddingV, 0, 0, 0);
				rcv.setLayoutParams(rcvLp);

				RssInfo info = defaultRssList.get(i + j);
				// Each default feed is marked as subscribed before its view is bound.
				info.setSubs(true);
				rcv.setData(info);
				linear.addView(rcv);
				// Kept so that updateChooseViews can find these views by feed id later.
				chooseViews.add(rcv);
			}

			categoryContainer.addView(linear);
		}

		log.i("categoryRssList.size(): " + categoryRssList.size());
		// Creating the adapter here makes the null check in updateChooseViews pass from now on.
		adapter = new RssCategoryAdapter(getActivity(), SourceManager
				.getInstance(getActivity().getApplicationContext(),
						"RSSFirstFragment"), categoryRssList);
		listView.setAdapter(adapter);

	}

	public void loadRssDefault() {
		// The callback holds this fragment; SourceManager calls it when the default data is ready.
		SourceManager
				.getInstance(getActivity().getApplicationContext(),
						"RSSFirstFragment").getRssDefault(
						new RssDefaultCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflating with a null parent ignores the root element's layout params.
		View rootView = inflater.inflate(R.layout.fragment_rss_first, null);
		headerView = inflater.inflate(R.layout.rss_first_header, null);
		defaultContainer = (LinearLayout) headerView
				.findViewById(R.id.linear_default_rss);
		emptyCategoryText = (TextView) headerView.findViewById(R.id.text_empty);
		categoryContainer = (LinearLayout) headerView
				.findViewById(R.id.linear_container_rss_fragment);
		// The header and its containers must exist before initViews, because initViews adds the
		// header to the list.
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This plain handler is bound to the thread that calls onCreate.
		handler = new Handler();
		// This field holds the Activity, and it is used to build the views of the default list.
		activityContext = getActivity();
		// The receiver is created here so it exists before onViewCreated registers it.
		receiver = new RSSFirstFragment$MyReceiver(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_refresh_rss:
			// Rapid repeat taps on the refresh button are dropped, so they do not start extra load
			// threads.
			if (!ButtonUtil.isFastDoubleClick(R.id.button_refresh_rss)) {
				refreshRss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement MainActivityListener, the cast fails, the error
			// is logged and listener stays null.
			listener = (MainActivityListener) activity;
		} catch (Exception e) {
			log.e("Exception e: " + e.toString());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		NContext.getInstance().getNotificationCenter()
				.removeObserver("add_subs_rssinfo", addSubsObserver);
		NContext.getInstance().getNotificationCenter()
				.removeObserver("delete_subs_rssinfo", deleteSubsObserver);
		// Unregisters this fragment's name from the shared SourceManager instance it has used
		// throughout.
		SourceManager.getInstance(getActivity().getApplicationContext(),
				"RSSFirstFragment").unRegister("RSSFirstFragment");

		// Pairs with registerReceiver in onViewCreated, on the same activity.
		getActivity().unregisterReceiver(receiver);

	}

}
