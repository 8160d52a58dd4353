/*
 * Shows one subscription source: its header (icon, name, description, subscriber count, subscribe
 * checkbox) above a paged list of its news items. The entry point runs initMembers, initViews,
 * then initData, which resolves the source from the intent and asks RssInfoListBiz for the first
 * page. Results come back as Message codes to UiHandler, which fills the adapter and drives the
 * footer; reaching the list bottom, tapping the footer or regaining network asks for more. Clicked
 * item ids build up in a '#'-joined string kept under a per-source key, and subscribe changes are
 * sent in onStop and reported in finish.
 */
package com.alnedex.newpiflow.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.newpiflow.NewsDetailActivity;
import com.alnedex.newpiflow.biz.RssInfoListBiz;
import com.alnedex.newpiflow.tools.OtherUtils;
import com.alnedex.newpiflow.widget.BottomNoNetHintView;
import com.alnedex.newpiflow.widget.RssInfoImageView;
import com.alnedex.newpiflow.widget.adapter.RssInfoItemAdapter;
import com.alnedex.newpiflow.widget.main.XFooterView;
import com.alnedex.newpiflow.widget.main.XFooterView.OnFootViewOnclickListener;
import com.alnedex.newpiflow.widget.other.SlidingLayout;
import com.alnedex.se.SourceManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.FlowNews;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.tools.Tools;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.alnedex.se.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class RssInfoListActivity extends BaseActivity {

	/**
	 * Message.what codes matched by UiHandler.handleMessage.
	 */
	public static final int SUCESS = 1;
	public static final int NET_ERROR = 2;
	public static final int FAIL = 3;
	public static final int NO_DATA = 4;

	/**
	 * Values of the "from" extra; only FROM_KAKA changes behaviour, in finish.
	 */
	public static final int FROM_MAIN = 1;
	public static final int FROM_SUBS = 2;
	public static final int FROM_KAKA = 3;

	/**
	 * Prefix only until initData appends the source id, e.g. id 42 gives "info_click_key_42".
	 */
	public String INFO_CLICK_KEY = "info_click_key_";
	/**
	 * Ids of clicked items, each prefixed with '#', e.g. "#5#12"; loaded in initData and appended
	 * on each click.
	 */
	public String clickedValues;

	private int from;
	/**
	 * Counts connectivity broadcasts so the first one with network does not trigger a reload.
	 */
	private int first;
	/**是否在加载更多*/
	private boolean isLoading;
	private View container;
	/**
	 * Time of the last accepted item click, for the 500 ms debounce.
	 */
	private long lastClickTime;
	private ListView listView;
	private RssInfo rssInfo;
	private RssInfoImageView iconIv;
	private TextView titleTv;

	private TextView subNumTv;
	private TextView desTv;
	private CheckBox subCb;
	private TextView rssInfoSrcTv;
	private TextView rssInfoTmTv;
	private TextView rssInfoTitleTv;
	private XFooterView footerView;
	private Context mContext;
	private int currentTheme;
	private RssInfoItemAdapter rssInfoItemAdapter;
	private RssInfoListBiz rssInfoListBiz;
	/**
	 * Subscriber count; set from the first page only while still 0, then moved up or down by the
	 * checkbox.
	 */
	private long snum;
	private RequestQueue requestQueue;
	private ImageCache imageCache;
	private HashMap<String, Bitmap> cache;
	private ImageLoader imageLoader;
	SourceManager sourceManager;

	private View videoBgView; 

	private BottomNoNetHintView bottomNoNetHintView;
	private UiHandler uiHandler;
	/**订阅是否 改变*/
	private int oldSub;
	/**
	 * Follows the checkbox; oldSub is the last state sent, so uploadRssSub only calls the server
	 * when they differ.
	 */
	private int newSub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yb_rssinfo_list_main);


		SlidingLayout sv = new SlidingLayout(RssInfoListActivity.this);
		// Read before init so finish can pick its result.
		from = getIntent().getIntExtra("from", FROM_MAIN);
		init();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Subscribe changes are pushed each time the screen stops, not only when it closes.
		uploadRssSub();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		OtherUtils.recyleViewGroup(container);
	}

	@Override
	protected void onDestroy() {

		// Needs the receiver from registBroadcastReceiver, so initMembers must have run.
		unRegistBroadcastReceiver();

		if(rssInfoListBiz!=null){
			rssInfoListBiz.release();
		}
		// cache and requestQueue come from initImageLoader, called in onCreate.
		cache.clear();
		requestQueue.stop();
		super.onDestroy();
	}

	protected void initViews() {
		container = findViewById(R.id.rssinfo_container);
		listView = (ListView) findViewById(R.id.rssinfo_lv);
		iconIv = (RssInfoImageView) findViewById(R.id.rssinfo_icon_iv);
		titleTv = (TextView) findViewById(R.id.rssinfo_title_tv);
		subNumTv = (TextView) findViewById(R.id.rssinfo_sub_num_tv);
		desTv = (TextView) findViewById(R.id.rssinfo_des_tv);
		subCb = (CheckBox) findViewById(R.id.rssinfo_sub_cb);
	}

	protected void initData() {
		Intent intent = getIntent();
		// The source comes as a Parcelable, or else as an id looked up through sourceManager; with
		// neither, or id 0, nothing below runs and rssInfoListBiz and the adapter stay null.
		rssInfo = intent.getParcelableExtra("RssInfo");
		int rssId;
		if(rssInfo==null){
			rssId = intent.getIntExtra("RssInfoId", 0); 
			if(rssId==0){
				return;
			}else{
				List<RssInfo> rssInfos = sourceManager.findRssById(rssId);
				if(rssInfos!=null && rssInfos.size()>0){
					rssInfo = rssInfos.get(0);
				}
			}
		}
		if(rssInfo!=null){
			if (StringUtils.isNotEmpty(rssInfo.getVurl())) {
				LogTools.showLogB("拿到的视频地址：" + rssInfo.getVurl());
			}
			// Takes the first character of the name, so the name must be non-empty.
			iconIv.setText(rssInfo.getName().substring(0, 1), Color.BLACK);

			rssInfoListBiz = new RssInfoListBiz(mContext, rssInfo.getId());
			this.INFO_CLICK_KEY += rssInfo.getId();
			clickedValues = Tools.getInformain(INFO_CLICK_KEY, "", mContext);
			LogTools.showLog("lhc","获取保存点击项INFO_CLICK_KEY"+INFO_CLICK_KEY +"  clickedValues:"+clickedValues);
			rssInfoItemAdapter = new RssInfoItemAdapter(mContext, imageLoader);

			listView.setAdapter(rssInfoItemAdapter);
			// Paging is triggered here rather than in onScroll, only once scrolling stops.
			listView.setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					//当不滚动时   
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {  
						//判断是否滚动到底部
						if (view.getLastVisiblePosition() == view.getCount()-1) {  
							LogTools.showLog("lhc","--------RssInfoListActivity listView滑动到底部-------");
							//加载更多功能的代码    

							getRssListData();
						}  
					}  
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
			});
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Debounce: with lastClickTime 1000, a click at 1300 is dropped and
					// lastClickTime stays 1000, so a click at 1500 is accepted.
					long time = System.currentTimeMillis();
					long timeTemp = (time - lastClickTime);
					if (Math.abs(timeTemp) >= 500) {
						lastClickTime = time;
					}else{
						return;
					}
					// Positions at or past the item count, such as the footer row, are ignored.
					if (position <= rssInfoItemAdapter.getRssInfos().size() - 1) {
						FlowNewsinfo newsinfo = rssInfoItemAdapter.getRssInfos().get(position);
						newsinfo.setReaded(true);
						TextView titleTV = (TextView) view.findViewById(R.id.rssinfo_item_title_tv);
						titleTV.setTextColor(Color.parseColor("#999999"));
						LogTools.showLog("lhc","保存点击项INFO_CLICK_KEY"+INFO_CLICK_KEY+" id："+newsinfo.getId()+" clickedValues:"+clickedValues);
						// Stored at once so filterIsReaded marks this item read when the list is
						// built again.
						clickedValues += "#" + newsinfo.getId();
						Tools.setInformain(INFO_CLICK_KEY, clickedValues, mContext);
						// Action 1 opens the link in WebActivity with the item's web options; any
						// other action opens NewsDetailActivity with the whole item.
						if (newsinfo.getAction() == 1) {
							Intent it = new Intent(mContext, WebActivity.class);
							it.putExtra("web_url", (newsinfo.getLinkUrl()));
							it.putExtra("first", 2);
							it.putExtra("ua", newsinfo.getUa());
							it.putExtra("rf", newsinfo.getRf());
							it.putExtra("bp", newsinfo.getBp());
							it.putExtra("opw", newsinfo.getOpw());
							OtherUtils.startActivityForProcess(it, mContext);
						} else {
							Intent intent = new Intent(mContext,NewsDetailActivity.class);
							intent.putExtra("currentInfo", (android.os.Parcelable) newsinfo);
							OtherUtils.startActivityForProcess(intent, mContext);
						}
						Tools.setBooleaninformain("ressInfoList_select" + newsinfo.getId(),true, RssInfoListActivity.this);
						rssInfoTitleTv = (TextView) view.findViewById(R.id.rssinfo_item_title_tv);
						rssInfoSrcTv = (TextView) view.findViewById(R.id.rssinfo_item_src_tv);
						rssInfoTmTv = (TextView) view.findViewById(R.id.rssinfo_item_tm_tv);
						rssInfoTitleTv.setTextColor(Color.parseColor("#b8b8b8"));
						rssInfoSrcTv.setTextColor(Color.parseColor("#c8c8c8"));
						rssInfoTmTv.setTextColor(Color.parseColor("#c8c8c8"));
					}
				}
			});
			LogTools.showLog("lhc","--------rssInfo.getUrl():"+rssInfo.getUrl());
			if(StringUtils.isNotEmpty(rssInfo.getUrl())){
				loadIcon(iconIv, rssInfo.getUrl());
			}
			titleTv.setText(rssInfo.getName());
			desTv.setText(rssInfo.getItr());
			LogTools.showLog("hzj", "是否订阅：" + rssInfo.getIsSubs());
			// Values other than 0 and 1 leave oldSub and newSub at 0 and the checkbox untouched.
			if (rssInfo.getIsSubs() == 0) {
				oldSub = 0;
				newSub = 0;
				subCb.setChecked(false);
				subCb.setTextColor(Color.parseColor("#71cbff"));
				subCb.setText("订阅");
			} else if (rssInfo.getIsSubs() == 1) {
				oldSub = 1;
				newSub = 1;
				subCb.setChecked(true);
				subCb.setTextColor(Color.parseColor("#b8b8b8"));
				subCb.setText("已订阅");
			}
			// Registered after the initial setChecked, so setting up the state does not fire it.
			subCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						subCb.setTextColor(Color.parseColor("#b8b8b8"));
						subCb.setText("已订阅");
						// A count of 0 means none is known yet, so it is not raised; e.g. 10000
						// becomes 10001 and is shown again.
						if (snum != 0) {
							chageSubTxtNum(++snum);
						}
						newSub = 1;
					} else {
						newSub = 0;
						subCb.setTextColor(Color.parseColor("#71cbff"));
						subCb.setText("订阅");
						if (snum > 0) {
							chageSubTxtNum(--snum);
						}
					}
				}
			});
			initFootView();
			footerView.setState(2);
			// Footer is shown in state 2 while the first page loads; the answer arrives in
			// UiHandler.
			rssInfoListBiz.requestFirstData(mContext, uiHandler);
		}
	}

	private void chageSubTxtNum(long subnum) {
		// Zero leaves the current text unchanged.
		if(subnum==0){
			return;
		}
		if(subNumTv!=null){
			// e.g. 12345 gives 1.2345f, passed to halfToUp and shown with the ten-thousand suffix;
			// 532 is shown as is.
			if (subnum >= 10000) {
				float num = subnum * 0.0001f;
				subNumTv.setText(String.valueOf(OtherUtils.halfToUp(num)) + "万订阅");
			} else {
				subNumTv.setText(String.valueOf(subnum) + "订阅");
			}
		}
	}

	private void loadIcon(final ImageView imageView, String url) {
		try {
			// The listener can be called at once from the cache or later from the network, and may
			// get a null bitmap; errors and progress are ignored.
			imageLoader.get(url,new ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {

				}

				@Override
				public void onResponse(ImageContainer response, boolean isImmediate) {
					if(response!=null&& response.getBitmap()!=null){
						final Bitmap bitmap = response.getBitmap();
						// Sets iconIv, not the imageView argument; the only caller passes iconIv.
						iconIv.setScaleType(ScaleType.CENTER_INSIDE);
						imageView.setImageBitmap(bitmap);
					}
				}

				@Override
				public void onProgress(int size, int progress) {

				}
			});
		} catch (Exception e) {
			LogTools.showLog("hzj", "---------------下载rss icon失败-----" + e.getMessage());
		}
	}

	private void uploadRssSub() {
		// oldSub is updated before the call, so a second onStop sends nothing; the server result
		// is not checked.
		if(oldSub!=newSub){
			oldSub = newSub;
			if(oldSub==0){
				sourceManager.deleteRss(new DownloadCallback<Result>() {

					@Override
					public void onSuccess(Result t) {

					}

					@Override
					public void onFailure(String strMsg) {

					}
				}, rssInfo);
			}else{
				sourceManager.addRss(new DownloadCallback<Result>() {

					@Override
					public void onSuccess(Result t) {

					}

					@Override
					public void onFailure(String strMsg) {

					}
				}, rssInfo);
			}
		}

	}

	protected void initMembers() {
		// Everything set here is used by initViews and initData, hence the order in init.
		mContext = this;

		registBroadcastReceiver();

		initImageLoader();
		currentTheme = Tools.getInformain("theme", 0, mContext);
		uiHandler = new UiHandler(this);
		sourceManager = SourceManager.getInstance(mContext);
	}

	protected void init() {
		initMembers();
		initViews();
		initData();
	}

	@Override
	public void finish() {
		// Kaka callers get code 679 with no data; others get code 70 with "booked" and "book".
		if(FROM_KAKA==from){
			setResult(679);
		}else{
			Intent data = new Intent();
			// "booked" is true when the final state differs from the one the screen opened with;
			// it is false when no source was loaded.
			data.putExtra("booked", rssInfo!=null && newSub!=rssInfo.getIsSubs());
			data.putExtra("book", newSub);
			setResult(70,data);
		}
		super.finish();
	}

	private void initImageLoader() {
		// Map behind the ImageCache for this screen's loader; cleared in onDestroy.
		cache = new HashMap<String, Bitmap>(1);
		requestQueue = Volley.newRequestQueue(mContext);
		imageCache = new ImageCache() {

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}
		};
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	// 通过分页接口获取新数据
	private void getRssListData() {
		// With no network the footer shows state 4; if the footer is null, the request goes ahead
		// anyway.
		if(!NetWorkUtil.isNetworkAvailable(mContext) && footerView!=null){
			footerView.setState(4);
		}else if(!isLoading && rssInfoListBiz!=null){
			isLoading = true;
			if(footerView!=null){
				footerView.setVisibility(View.VISIBLE);
				footerView.setState(2);
			}
			rssInfoListBiz.reuqestData(mContext, uiHandler);
		}
	}

	private void initNoNetView(){
		// The stub inflates once; after that findViewById returns null and the view is kept in
		// bottomNoNetHintView.
		ViewStub viewStub = (ViewStub)findViewById(R.id.rssinfo_bottom_not_net_vs);
		if(viewStub!=null){
			bottomNoNetHintView = (BottomNoNetHintView) viewStub.inflate();
		}
	}

	private void initFootView() {
		int mFootHeight = getResources().getDimensionPixelSize(R.dimen.load_more_height);
		footerView = new XFooterView(mContext, mFootHeight, currentTheme);
		footerView.setOnFootViewOnclickListener(new OnFootViewOnclickListener() {

			@Override
			public void onClick() {
				// Tapping the footer retries only in state 5, which UiHandler sets for NO_DATA.
				if (footerView.mState == 5) {
					footerView.setState(2);
					rssInfoListBiz.reuqestData(mContext, uiHandler);
				}
			}
		});
		// Added after the adapter was set in initData.
		listView.addFooterView(footerView);
		LogTools.showLog("lhc","--------RssInfoListActivity initFootView:"+listView.getFooterViewsCount());
	}

	/**
	 * An item counts as read when "#" plus its id occurs in value; an empty value or null list
	 * changes nothing.
	 */
	private void filterIsReaded(List<FlowNewsinfo> newsinfos,String value){
		if(StringUtils.isNotEmpty(value) && newsinfos!=null){
			for(int i = 0, size=newsinfos.size();i<size;i++){
				FlowNewsinfo information = newsinfos.get(i);
				if(value.indexOf("#"+information.getId())!=-1){
					information.setReaded(true);
				}
			}
		}
	}

	/**
	 * Static with a weak reference so pending messages do not keep the activity alive; replies
	 * after it is collected are dropped.
	 */
	private static class UiHandler extends Handler{

		private WeakReference<RssInfoListActivity> reference;

		public UiHandler(RssInfoListActivity rssInfoListActivity) {
			reference = new WeakReference<RssInfoListActivity>(rssInfoListActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			if(reference.get()!=null){
				switch (msg.what) {
				case RssInfoListActivity.SUCESS:
					FlowNews rss = (FlowNews) msg.obj;
					// Read marks are applied before the adapter gets the items.
					reference.get().filterIsReaded(rss.getNewsinfos(), reference.get().clickedValues);
					reference.get().rssInfoItemAdapter.notifyChange(rss.getNewsinfos());
					if (reference.get().snum == 0) {
						reference.get().snum = rss.getSnum();
						reference.get().chageSubTxtNum(reference.get().snum);
					}
					if(reference.get().footerView!=null){
						reference.get().footerView.setState(0);
						// A page with fewer than 10 items hides the footer, taken as the end of
						// the list.
						if(rss.getSize()<10){
							reference.get().footerView.setVisibility(View.GONE);
						}
					}
					// A successful load takes down the no-network hint if it was shown.
					if(reference.get().bottomNoNetHintView!=null){
						((ViewGroup)reference.get().container).removeViewInLayout(reference.get().bottomNoNetHintView);
					}
					break;
				case RssInfoListActivity.NO_DATA:
					// NO_DATA and FAIL can come when initData never made the footer, so it is
					// built on demand.
					if(reference.get().footerView==null){
						reference.get().initFootView();
					}
					reference.get().footerView.setState(5);
					break;
				case RssInfoListActivity.FAIL:
					if(reference.get().footerView==null){
						reference.get().initFootView();
					}
					reference.get().footerView.setState(3);
					break;
				case RssInfoListActivity.NET_ERROR:
					if(reference.get().footerView!=null){
						reference.get().footerView.setVisibility(View.GONE);
					}
					// Falls through to default, which does nothing more.
					if(reference.get().bottomNoNetHintView==null){
						reference.get().initNoNetView();
					}
				default:
					break;
				}
				// Runs for every code, so each reply allows the next page request.
				reference.get().isLoading = false;
			}
		}
	}

	private void registBroadcastReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mReceiver, mFilter);
	}

	private void unRegistBroadcastReceiver() {
		mContext.unregisterReceiver(mReceiver);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mContext, Intent intent) {
			String action = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				// The mContext parameter hides the field, so the activity's context is named in
				// full.
				LogTools.showLog("lhc", "CONNECTIVITY_ACTION  net working on:"+NetWorkUtil.isNetworkAvailable(RssInfoListActivity.this.mContext));
				DeviceConfig.resetNetStatus(RssInfoListActivity.this.mContext);
				if (NetWorkUtil.isNetworkAvailable(RssInfoListActivity.this.mContext)) {
					LogTools.showLog("lhc", "CONNECTIVITY_ACTION  first:"+first);
					// With first at 0 and network up, only the counter moves; any later broadcast
					// with network, or one after a no-network broadcast, reloads through
					// getRssListData.
					if (first!=0) {
						if(footerView!=null){
							footerView.setState(2);
						}
						LogTools.showLog("lhc", "CONNECTIVITY_ACTION   getRssListData");
						getRssListData();
					}else{
						first++;
					}
				}else{
					first++;
				}
			}
		}
	};

}
