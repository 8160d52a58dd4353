/*
 * A fragment that shows default RSS channels as a grid of choose views in a list header, and RSS
 * categories as the rows of that list. onCreate prepares the handler, context and receiver.
 * onCreateView inflates the header and calls initViews. onViewCreated registers the connectivity
 * receiver and asks SourceManager for defaults; showRssDefault then builds both lists from an
 * RssDefault. The submit button starts an RssFetchTask on a new thread. The static accessors let
 * helper classes such as the receiver and handler reach private fields.
 */
package com.alnedex.xiaozhi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.alnedex.xiaozhi.subscribe.ui.RssChooseView;
import com.alnedex.core.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

@SuppressLint("ValidFragment")
public class RSSFirstFragment extends Fragment implements
		 XListView.IXListViewListener, View.OnClickListener {

	private Handler uiHandler;
	/**
	 * Keys of the best-rss SparseArray, used to look up categories.
	 */
	private int[] bestRssIds;
	private int[] defaultIds;
	private XListView listView;
	private RssTypeAdapter adapter;
	private LinearLayout defaultHeaderLayout;
	private LinearLayout defaultLayout;
	private View headerView;

	private List<RssInfo> rssInfos = new ArrayList<RssInfo>();
	/**
	 * Every choose view built by showRssDefault; updateChooseView searches it by RssInfo id.
	 */
	private List<RssChooseView> chooseViews = new ArrayList<RssChooseView>();
	private Button submitButton;
	private TextView categoryText;
	private ImageView loadingImage;
	private TextView refreshText;
	public AnimationDrawable loadingAnimation;
	private FrameLayout bottomLayout;

	private CommonLog log = LogFactory.createLog();

	RSSFirstFragment$MyReceiver connectivityReceiver;

	private Context appContext;

	private List<RssByType> rssTypes = new ArrayList<RssByType>();

	/**
	 * Added in onStop and removed in onStart and onDestroy.
	 */
	private Observer addSubsObserver = new AddSubsObserver(RSSFirstFragment.this);
	
	private Observer deleteSubsObserver = new DeleteSubsObserver(RSSFirstFragment.this);

	private final int updateMessageWhat = 101;

	private final int errorMessageWhat = 102;

	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new RssMessageHandler(this);

	/**
	 * Updates every choose view whose RssInfo id matches, then refreshes the category adapter;
	 * adapter is still null before showRssDefault runs.
	 */
	private void updateChooseView(RssInfo data) {
		for (RssChooseView chooseView : chooseViews) {
			if (chooseView.getRssInfo().getId() == data.getId()) {
				chooseView.setData(data);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void fetchRss() {
		// Each call starts a new thread; onClick debounces it so quick repeat taps do not start
		// extra fetches.
		new Thread(new RssFetchTask(RSSFirstFragment.this)).start();
	}

	/**
	 * 注册网络变化广播，优先级为 1000
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.setPriority(1000);
		// Registered on the Activity; onDestroy must unregister it on the same Activity.
		getActivity().registerReceiver(connectivityReceiver, filter);
	}

	public RSSFirstFragment() {
	}

	/**
	 * init view
	 */
	public void initViews(View v) {
		bottomLayout = (FrameLayout) v.findViewById(R.id.frist_botton_id);
		listView = (XListView) v.findViewById(R.id.rssxlistView_id);
		// headerView must already be inflated, which onCreateView does before calling this.
		listView.addHeaderView(headerView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		submitButton = (Button) v.findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);

		loadingImage = (ImageView) v.findViewById(R.id.frist_load_image_id);
		loadingImage.setBackgroundResource(R.anim.loading_xiaozhi);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

		refreshText = (TextView) v.findViewById(R.id.frist_refresh_image_id);
		refreshText.setOnClickListener(new RefreshClickListener(this));
		// With a network, the loading animation runs and the error text is prepared for later.
		// Without one, the bottom area and loading image are hidden and the network-exception text
		// is shown at once.
		if (NetWorkUtil.isNetworkAvailable(getActivity())) {
			refreshText.setText(R.string.loading_error_text);
			Drawable drawable = this.getResources().getDrawable(
					R.drawable.user_center_no_data);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			refreshText.setCompoundDrawables(null, drawable, null, null);
			loadingAnimation.start();
		} else {
			refreshText.setText(R.string.network_exception);
			Drawable drawable = this.getResources().getDrawable(
					R.drawable.news_icon_without_comment);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			refreshText.setCompoundDrawables(null, drawable, null, null);
			bottomLayout.setVisibility(View.GONE);
			loadingImage.setVisibility(View.GONE);
			refreshText.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 加载rss默认频道
	 */
	public void requestRssDefault() {
		// The tag "RSSFirstFragment" identifies this client; onDestroy unregisters the same tag.
		SourceManager.getInstance(
				getActivity().getApplicationContext(),
				"RSSFirstFragment").getRssDefault(new RssDefaultCallback(this));
	}

	public void showRssDefault(RssDefault data) {
		defaultIds = data.getDefaultIds();
		SparseArray sd = data.getBestRssId();
		bestRssIds = new int[sd.size()];
		// Only the keys are kept; the values of the SparseArray are not used.
		for (int i = 0; i < sd.size(); i++) {// 获取rss类型id
			bestRssIds[i] = sd.keyAt(i);
		}
		rssInfos = SourceManager.getInstance(getActivity().getApplicationContext(),
				"RSSFirstFragment").findRssByIds(defaultIds);// 根据rss的id集合获取rss信息
		// Each empty list hides only its own header part; either list with data stops the loading
		// animation.
		if (rssInfos.size() == 0) {
			defaultHeaderLayout.setVisibility(View.GONE);
		} else {
			loadingAnimation.stop();
			loadingImage.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		}

		rssTypes = SourceManager.getInstance(getActivity().getApplicationContext(),
				"RSSFirstFragment").getRssTypeListByIds(
				bestRssIds);
		if (rssTypes.size() == 0) {
			categoryText.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			loadingAnimation.stop();
			loadingImage.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		}
		
		//两个列表都为空的时候，要提示暂无数据
		if (rssInfos.size() == 0 && rssTypes.size() == 0) {
			loadingAnimation.stop();
			loadingImage.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			refreshText.setVisibility(View.VISIBLE);
		}

		// Ten dp converted to pixels; it is used both as the row top margin and as each item's
		// left margin.
		int padding = DensityUtils.dp2px(appContext, 10);
		defaultLayout.setPadding(0, 0, 0, padding);
		// One horizontal row per three channels: seven channels give rows at i = 0, 3 and 6,
		// holding 3, 3 and 1 views.
		for (int i = 0; i < rssInfos.size(); i += 3) {

			LinearLayout lay = new LinearLayout(appContext);
			LinearLayout.LayoutParams itemlayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemlayoutParams.setMargins(0, padding, 0, 0);
			lay.setLayoutParams(itemlayoutParams);
			lay.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < 3; j++) {
				if (i + j < rssInfos.size()) {
					RssChooseView chooseView = new RssChooseView(appContext);
					// Takes the device width minus four paddings (three left margins plus one
					// right edge) and divides by three. For example, with a width of 1080 and a
					// padding of 30 px: (1080 - 120) / 3 = 320; integer division drops any
					// remainder.
					int wXlayoutWidth = DeviceConfig.getDeviceWidth()
							- padding * 4;
					int itemLayoutWidth = wXlayoutWidth / 3;
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							itemLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(padding, 0, 0, 0);
					chooseView.setLayoutParams(layoutParams);
					RssInfo rssInfo_i = rssInfos.get(i + j);
					// Each default channel is marked subscribed before it is bound to its view.
					rssInfo_i.setSubs(true);
					chooseView.setData(rssInfo_i);
					lay.addView(chooseView);
					chooseViews.add(chooseView);
				}
			}
			defaultLayout.addView(lay);
		}

		// A new adapter is made on each call and replaces the list's previous one.
		adapter = new RssTypeAdapter(getActivity(),SourceManager.getInstance(getActivity().getApplicationContext(),
				"RSSFirstFragment"), rssTypes);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.submit_btn:
			// 去掉短时间内重复点击
			if (!ButtonUtil.isFastDoubleClick(R.id.submit_btn)) {
				fetchRss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiHandler = new Handler();
		// This field holds the Activity, and it is used to build the views in
		// showRssDefault.
		appContext = getActivity();
		connectivityReceiver = new RSSFirstFragment$MyReceiver(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_rssfirst_listview, null);
		// Inflated before initViews, which adds it as the list header.
		headerView = inflater.inflate(R.layout.item_rss_default_choose, null);
		defaultHeaderLayout = (LinearLayout) headerView
				.findViewById(R.id.headerview_default_id);
		categoryText = (TextView) headerView.findViewById(R.id.category_rssid);
		defaultLayout = (LinearLayout) headerView.findViewById(R.id.def_layout);
		initViews(v);

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes what the lifecycle set up: the observers, the SourceManager tag and the receiver;
		// getActivity() must still be attached here.
		NContext.getInstance().getNotificationCenter()
				.removeObserver("add_subs_rssinfo", addSubsObserver);
		NContext.getInstance().getNotificationCenter()
				.removeObserver("delete_subs_rssinfo", deleteSubsObserver);
		SourceManager.getInstance(getActivity().getApplicationContext(),
				"RSSFirstFragment").unRegister("RSSFirstFragment");

		getActivity().unregisterReceiver(connectivityReceiver);
	}

	@Override
	public void onStart() {
		super.onDetach();
		// The observers are detached while the fragment is started; onStop attaches them again.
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered only after the view exists, because the receiver writes to refreshText.
		registerNetworkReceiver();
		requestRssDefault();
	}

	/**
	 * Static accessors give helper classes in this package access to private fields.
	 */
	public static CommonLog getLog(RSSFirstFragment rssFirstFragment) {

		return rssFirstFragment.log;
	}

	public static void refreshChooseView(RSSFirstFragment rssFirstFragment,
			RssInfo data) {
		rssFirstFragment.updateChooseView(data);

	}

	public static ImageView getLoadingImage(RSSFirstFragment rssFirstFragment) {
		return rssFirstFragment.loadingImage;
	}

	public static FrameLayout getBottomLayout(RSSFirstFragment rSSFirstFragment) {
		return rSSFirstFragment.bottomLayout;
	}

	public static TextView getRefreshText(RSSFirstFragment rSSFirstFragment) {
		return rSSFirstFragment.refreshText;
	}

	public static Handler getUiHandler(RSSFirstFragment rSSFirstFragment) {
		return rSSFirstFragment.uiHandler;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public static List getChooseViews(RSSFirstFragment rSSFirstFragment) {
		return rSSFirstFragment.chooseViews;
	}

	public static Handler getMessageHandler(RSSFirstFragment rSSFirstFragment) {
		return rSSFirstFragment.messageHandler;
	}

}
