/*
 * Shows the full comment list for one item, which is opened with its id, title, source, time,
 * comment count, comment permission and hot comments passed as intent extras. onCreate picks a
 * light or dark theme from the "mode" extra, then builds members, views, the comment popup and a
 * connectivity receiver, in that order. Pages of comments are fetched through CommentManager with
 * a running page counter. One shared callback merges each page into the comments list that the
 * adapter and the popup window also hold, and moves the footer between loading, end and offline
 * states. Comments posted elsewhere arrive through a notification-center observer and go to the
 * top of the list, and the count is handed back to other screens on pause.
 */
package com.alnedex.newpiflow.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.adapter.MoreCommentAdapter;
import com.alnedex.newpiflow.widget.articleDetail.ArticleFoot;
import com.alnedex.newpiflow.widget.articleDetail.ItemGifContainer;
import com.alnedex.newpiflow.widget.comment.CommOperatePoupWindow;
import com.alnedex.newpiflow.widget.comment.HotCommentView;
import com.alnedex.newpiflow.widget.main.XFooterView;
import com.alnedex.newpiflow.widget.main.XFooterView.OnFootViewOnclickListener;
import com.alnedex.newpiflow.widget.other.CommentDialog;
import com.alnedex.newpiflow.widget.other.CommentDialog.Builder;
import com.alnedex.newpiflow.widget.other.SlidingLayout;
import com.alnedex.se.CommentManager;
import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.PiflowInfoManager.ADTYPE;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.multimedia.Banner;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.android.volley.RequestQueue;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.Volley;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.core.utils.TextViewTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MoreCommentActivity extends BaseActivity implements
		OnScrollListener {
	private static final String TAG = "MoreCommentActivity";

	/** LayoutInflater */
	private LayoutInflater inflater;
	/** ImageCache */
	private ImageCache imageCache;
	/** ListView */
	private ListView mListView;
	/** 更多评论 */
	private TextView moreCommentText;
	/** 评论列表的Adapter */
	private MoreCommentAdapter adapter;
	/** 无评论时显示的View */
	private View shafaView;
	private TextView shafaText;
	private ImageView shafaImg;
	private RelativeLayout commentRl;
	/** imageLoader */
	private ImageLoader imageLoader;
	/** 缓存图片 */
	private HashMap<String, Bitmap> cache;

	/** 评论管理器 */
	private CommentManager commentManager;
	private PiAccountManager accountManager;
	/** 弹出层 */
	private CommentDialog commentDialog;
	private Builder commentDialogBuilder;
	/**
	 * Item id from the intent; it is passed with type to every comment request, the adapter, the
	 * popup and the banner.
	 */
	private String id;
	private String title;
	private String src;
	private String tm;
	private int type;
	/** 评论数量 */
	private int commNum = 0;
	/**
	 * Filled from the "commentContent" extra and may be null; item click positions are shifted
	 * differently depending on it.
	 */
	private List<Comment> hotComments = null;// 热门评论的
	/**
	 * Created in initMembers and shared by reference with the adapter and the popup window, so
	 * pages appended here and comments inserted at index 0 are what those objects see.
	 */
	private List<Comment> comments;
	private RequestQueue requestQueue;
	/**
	 * Number of the last page requested; each request pre-increments it, so resetting it to 0 just
	 * before a request asks for page 1.
	 */
	private int count = 0;
	private View noNetWork;
	private XFooterView footerView;
	private TextView headTitle;
	private TextView headSrc;
	private TextView headCount;
	private PiflowInfoManager infoManager;
	private ItemGifContainer itemGifContainer;
	private Banner bannerAd;
	/**
	 * Set when the comment dialog reports a loading task; onResume then cancels that task through
	 * the builder.
	 */
	private boolean hasResguest;
	/**
	 * True only when the request in flight started from count 0, that is the first page; onFailure
	 * shows the offline footer or the retry view only in that case.
	 */
	private boolean isLoadedFail = false;
	/** 是否允许评论 */
	private int isComm = 0;
	/**
	 * Built in initClickFunction after init, so commentManager and comments already exist when it
	 * is created.
	 */
	private CommOperatePoupWindow operatePoupWindow;
	private View againLoadView;
	/**
	 * Main-thread handler for the delayed dialog show; its pending callbacks are cleared in
	 * onDestroy.
	 */
	private Handler handler = new Handler();
	private Comment currentComment;
	/**
	 * Counts connectivity broadcasts that did not trigger loading; while it is 0, a broadcast with
	 * a network only bumps it.
	 */
	private int first;
	/**
	 * 1 selects the black theme; elsewhere mode 0 picks the day images.
	 */
	private int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and setContentView so the inflated layout
		// uses it.
		mode = getIntent().getIntExtra("mode", 0);
		LogTools.showLog("hui", "-----getThemeId(mode)-----"+ getThemeId(mode));
		this.setTheme(getThemeId(mode));
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ya_comment_more_layout);
		/**添加滑动效果*/
		new SlidingLayout(this);
		// init must run first: it creates commentManager, comments and the views that the popup
		// and the receiver rely on.
		init();
		initClickFunction();
		registBroadcastReceiver();
	}

	/**
	 * 再次加载页面
	 */
	private void initAgainLoadView() {
		// Covers commentRl with a full-size retry view after a failed first-page load; tapping it
		// removes the overlay, puts the footer back in loading state and restarts from page 1.
		againLoadView = View.inflate(MoreCommentActivity.this,
				R.layout.yc_again_loading, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		againLoadView.setLayoutParams(layoutParams);
		commentRl.addView(againLoadView);
		againLoadView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				commentRl.removeView(againLoadView);
				mListView.addFooterView(footerView);
				footerView.setState(2);
				count = 0;
				commentManager.getComments(id, ++count, type, callback);
			}
		});
	}

	/**
	 * Maps mode 1 to the black theme and every other value, including the default 0, to the white
	 * one.
	 */
	public static  int getThemeId(int modeId) {
		int actionTheme =R.style.theme_white;
		switch (modeId) {
		case 1:
			actionTheme = R.style.theme_black;
			break;

		default:
			break;
		}
		return actionTheme;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (hasResguest) {
			commentDialogBuilder.cancelLoadingTask();
		}
	}

	/**
	 * Chooses the initial screen state. Without a network the footer is dropped and the no-network
	 * view shown. With isComm 1 commenting is closed and the empty view is added as a header with
	 * a day or night image. With isComm 0 and no comments the empty view is shown and no request
	 * is made; otherwise the empty headers are removed, an adapter is set and page 1 is requested
	 * with the footer in loading state.
	 */
	private void initMainView() {

		showShafaView();

		shafaView.setFocusable(false);
		mListView.setVisibility(View.VISIBLE);

		// Returning true consumes every touch on the empty view so it does not reach the list
		// below.
		shafaView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		if (!NetWorkUtil.isNetworkAvailable(MoreCommentActivity.this)) {
			mListView.removeFooterView(footerView);
			noNetWork.setVisibility(View.VISIBLE);
		} else if (isComm == 1) {
			noNetWork.setVisibility(View.GONE);
			shafaView.setVisibility(View.VISIBLE);
			mListView.addHeaderView(shafaView);
			if(mode==0){
				shafaImg.setImageResource(R.drawable.comm_no_day);
			}else{
				shafaImg.setImageResource(R.drawable.comm_no_night);
			}
			moreCommentText.setText(R.string.detail_no_comment_name);
			shafaText.setText(R.string.comm_no_comment);
			LogTools.showLog("hui", "-----isComm--0-----"+ isComm);
			mListView.removeFooterView(footerView);
		} else if (isComm == 0) {
			moreCommentText.setText(R.string.detail_comment_name);
			// 如果评论数为0，则给用户显示抢沙发
			if (commNum == 0) {
				noNetWork.setVisibility(View.GONE);
				shafaView.setVisibility(View.VISIBLE);
				mListView.addHeaderView(shafaView);
				shafaImg.setImageResource(R.drawable.comment_no_comm1);
				shafaText.setText(R.string.comm_no_comment_text);
				
				adapter = new MoreCommentAdapter(MoreCommentActivity.this,
						mode,hotComments, comments, getLayoutInflater(),
						commentManager, id, type, imageLoader, accountManager);
				mListView.removeFooterView(footerView);
			} else{
				noNetWork.setVisibility(View.GONE);
				shafaView.setVisibility(View.GONE);
				mListView.removeHeaderView(shafaView);
				mListView.removeHeaderView(noNetWork);

			adapter = new MoreCommentAdapter(MoreCommentActivity.this,
					mode,hotComments, comments, getLayoutInflater(),
					commentManager, id, type, imageLoader, accountManager);
			mListView.setAdapter(adapter);
			mListView.setVisibility(View.VISIBLE);

			LogTools.showLog("comment", "initViews ");

			// count is 0 here on first entry, so isLoadedFail becomes true and a failure of this
			// first request gets the offline or retry handling.
			if (count == 0) {
				isLoadedFail = true;
			} else {
				isLoadedFail = false;
			}
			commentManager.getComments(id, ++count, type, callback);
			LogTools.showLog("hui", "-----isComm--2-----"+ isComm);
			footerView.setState(2);
			}
		}
	}

	/**
	 * Order matters: the observer is registered first, findView reads the intent extras that
	 * initFootView and initMainView depend on, and the footer is added before initMainView may
	 * remove it. The adapter is then built again over the same lists and set on the list.
	 */
	protected void initViews() {

		addCommentObserver();
		/**控件初始化*/
		findView();

		initFootView();
		initMainView();

		setClickInterface();

		adapter = new MoreCommentAdapter(MoreCommentActivity.this,mode,
				hotComments, comments, getLayoutInflater(), commentManager, id,
				type, imageLoader, accountManager);
		mListView.setAdapter(adapter);
	}

	/**响应点击事件*/
	private void setClickInterface() {
		
		moreCommentText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isComm == 0) {
					// A new builder and dialog are created on every tap; the dialog is anchored at
					// the bottom with the full device width.
					commentDialogBuilder = new Builder(
							MoreCommentActivity.this, id,
							commentManager);
					commentDialogBuilder
							.setInterfaceUpdteCommentContent(new CommentDialog.Builder.InterfaceUpdteCommentContent() {

								@Override
								public void interfaceUpdteCommentContentMethod(
										String updateString) {
								}

								@Override
								public void reguestLoadingTask() {
									hasResguest = true;
								}
							});

					commentDialog = commentDialogBuilder.create();
					Window window = commentDialog.getWindow();
					// 设置弹出层的位置
					window.setGravity(Gravity.BOTTOM);
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.x = 0;
					lp.y = 0;
					lp.width = DeviceConfig.getDeviceWidth();
					commentDialogBuilder.showKeyBoard();
					// The keyboard is requested first and the dialog shown 500 ms later; onDestroy
					// drops this pending show.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							commentDialog.show();
						}
					}, 500);
				} else {
					ToastTools.showToast(MoreCommentActivity.this,
							R.string.comm_enable_commenting);
				}
			}
		});
		// 对整个列表添加点击监听，通过其点击的position判断点击在哪一个 item上
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				LogTools.showLog("MoreCommentActivity", "onItemClick:"+position);
				if (operatePoupWindow != null) {
					operatePoupWindow.showAsDropDown(view,
							DensityUtils.dp2px(MoreCommentActivity.this, 82),
							-view.getHeight());
					// List positions count header rows, so they are shifted back before reaching
					// the popup: by two past the hot comments, otherwise by one. For example, with
					// 3 hot comments position 2 becomes 1 and position 6 becomes 4.
					if (hotComments != null
							&& position > hotComments.size() + 1) {
						operatePoupWindow.setPosition(position - 2);
					} else {
						operatePoupWindow.setPosition(position - 1);
					}
					operatePoupWindow.setCurrentClickView((ListView) parent);

					operatePoupWindow.setCurrentClickItemView(view);
				}
			}
		});
	}

	/**控件初始化*/
	private void findView() {

		inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mListView = (ListView) findViewById(R.id.comment_listview);
		mListView.setOnScrollListener(this);
		moreCommentText = (TextView) findViewById(R.id.more_comment_tv);
		commentRl = (RelativeLayout) findViewById(R.id.comment_rl);
		TextViewTools.setTextViewSizeByComplexUnitPx(this, moreCommentText,
				14.5f);

		// 无网络时显示的View
		noNetWork = (View) findViewById(R.id.no_network_layout);
		noNetWork.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (commentManager != null) {
					// Refetches page 1 without changing count.
					getFirstData();
				}
			}
		});
		headTitle = (TextView) findViewById(R.id.comm_title_tv);
		headSrc = (TextView) findViewById(R.id.comm_src_time_tv);
		headCount = (TextView) findViewById(R.id.comm_commnum_tv);
		TextViewTools.setTextViewSizeByComplexUnitPx(this, headTitle, 23f);
		TextViewTools.setTextViewSizeByComplexUnitPx(this, headSrc, 12f);
		TextViewTools.setTextViewSizeByComplexUnitPx(this, headCount, 12f);

		// All request parameters and the initial comment state come from these extras; missing
		// ints default to 0, which means commenting allowed and no comments.
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		src = intent.getStringExtra("src");
		tm = intent.getStringExtra("tm");
		type = intent.getIntExtra("type", 0);
		commNum = intent.getIntExtra("comm", 0);
		isComm = intent.getIntExtra("isComm", 0);
		hotComments = intent.getParcelableArrayListExtra("commentContent");
		LogTools.showLog("comment", "------isComm-------"+ isComm);

		headTitle.setText(title);
		// Source and time are joined by two spaces.
		headSrc.setText(src + " " + " " + tm);
		
		// 顶部广告显示
		showTopBannerAd(type, id, bannerAd);
	}

	private Observer mUserContractAgreedEventObserver;

	private void addCommentObserver() {
		// The data is cast to a Bundle and is read for commid, content, name and headurl.
		mUserContractAgreedEventObserver = new Observer() {

			@Override
			public void update(Observable observable, Object data) {

				String commid = ((Bundle) data).getString("commid");
				/** 评论内容 */
				String content = ((Bundle) data).getString("content");
				String name = ((Bundle) data).getString("name");
				String headurl = ((Bundle) data).getString("headurl");

				LogTools.showLogA("提交成功：commid:" + commid + " content:"
						+ content + " headurl:" + headurl);
				updateCommentContent(name, commid, content, headurl);
			}
		};
		// Registered under the same key that onDestroy removes it with, so the observer lives only
		// as long as this activity.
		NContext.getInstance().getNotificationCenter()
				.addObserver("CHANGE_UI_AGTER_COMM",
						mUserContractAgreedEventObserver);
	}

	/**
	 * Puts a just-posted comment at the top without a reload: the count goes up by one, the
	 * Comment gets tm -2, the empty and no-network headers are removed and the adapter is given
	 * the updated list.
	 */
	private void updateCommentContent(String name, String commId,
			String commentContent, String headUrl) {
		LogTools.showLog("comment", "updateCommentContent ");

		commNum++;
		currentComment = new Comment();
		currentComment.setTm(-2);
		currentComment.setContent(commentContent);
		currentComment.setId(commId);
		currentComment.setuName(name);
		currentComment.setuHurl(headUrl);
		comments.add(0, currentComment);

		shafaView.setVisibility(View.GONE);
		noNetWork.setVisibility(View.GONE);
		headCount.setText(commNum + getResources().getString(R.string.comm_num));
		mListView.removeHeaderView(shafaView);
		mListView.removeHeaderView(noNetWork);
		commentRl.removeView(footerView);

		adapter.setCommentData(comments);
	}
	

	/**评论详情弹出框*/
	private void initClickFunction() {
		// The popup gets the clipboard manager, the shared comments list and the item id and type,
		// so its actions work on the same list the adapter shows.
		ClipboardManager cmb = (ClipboardManager) (this
				.getSystemService(Context.CLIPBOARD_SERVICE));
		View commentPopupLayout = getLayoutInflater().inflate(
				R.layout.ya_comment_operate_popup_layout, null);
		operatePoupWindow = new CommOperatePoupWindow(
				MoreCommentActivity.this, commentManager, commentPopupLayout,
				cmb, comments, id, type);

	}

	protected void initData() {
	}

	protected void initMembers() {

		// Bitmap cache behind the image loader, keyed by the loader's cache key; entries are
		// removed only when onDestroy clears the map.
		cache = new HashMap<String, Bitmap>(3);
		requestQueue = Volley.newRequestQueue(MoreCommentActivity.this);

		imageCache = new ImageCache() {

			@Override
			public void putBitmap(String key, Bitmap bitmap) {
				cache.put(key, bitmap);
			}

			@Override
			public Bitmap getBitmap(String key) {
				return cache.get(key);
			}
		};
		imageLoader = new ImageLoader(requestQueue, imageCache);
		// commentManager comes from getInstance, while the account and info managers are created
		// for this activity.
		commentManager = CommentManager.getInstance(MoreCommentActivity.this);
		accountManager = PiAccountManager.newInstance(MoreCommentActivity.this);
		infoManager = new PiflowInfoManager(MoreCommentActivity.this);
		comments = new ArrayList<Comment>();
	}

	/**
	 * initData has an empty body, so init amounts to members, then views.
	 */
	protected void init() {
		initMembers();
		initData();
		initViews();
	}

	/**
	 * 底部控件初始化
	 */
	private void initFootView() {
		// The footer height comes from a dimension resource, and the footer is added to the list
		// at once.
		int footerHeight = getResources().getDimensionPixelSize(
				R.dimen.load_more_height);
		footerView = new XFooterView(this, footerHeight,mode);

		footerView.setOnFootViewOnclickListener(new OnFootViewOnclickListener() {

			@Override
			public void onClick() {
				// State 5 is set when a page comes back empty or the list is short; tapping the
				// footer then reloads from page 1.
				if (footerView.mState == 5) {
					footerView.setState(2);
					count = 0;
					commentManager.getComments(id, ++count, type, callback);
				}
			}
		});

		mListView.addFooterView(footerView);
	}

	/**通过设置footView的状态来识别网络以及加载的状态*/
	private DownloadCallback<List<Comment>> callback = new DownloadCallback<List<Comment>>() {

		@Override
		public void onSuccess(List<Comment> t) {

			// An empty or null page ends paging: the footer is set to state 5 and nothing else
			// changes.
			if (t == null || t.size() == 0) {
				footerView.setState(5);
				return;
			} else if (comments != null) {
				int totalSize = comments.size();
				for (int i = 0; i < totalSize; i++) {
					for (int j = 0; j < t.size(); j++) {
						if (comments.get(i).getId().equals(t.get(j).getId())) {
							t.remove(j);
							break;
						}
					}
				}
				// The server's count on the first new comment can only raise commNum, so a locally
				// incremented count is kept. For example, commNum 12 and a page reporting 10
				// leaves 12.
				if (t != null && t.size() > 0 && t.get(0).getCommnum() > commNum) {
					commNum = t.get(0).getCommnum();
				}
				comments.addAll(t);

				shafaView.setVisibility(View.GONE);
				noNetWork.setVisibility(View.GONE);

				headCount.setText(commNum + getResources().getString(R.string.comm_num));
				mListView.removeHeaderView(shafaView);
				mListView.removeHeaderView(noNetWork);
				mListView.setVisibility(View.VISIBLE);
				
				adapter.setCommentData(comments);
				// A footer removed earlier by offline handling or a failure is rebuilt and
				// re-added once data arrives.
				if (mListView.getFooterViewsCount() == 0) {
					LogTools.showLogB( "没有底部foot");
				initFootView();
				}
				
				// Fewer than 10 comments in total marks the end with state 5; otherwise state 2
				// keeps loading on scroll. For example, a first page of 8 ends paging, while 10
				// after one page keeps it open.
				if (comments.size() < 10) {
					footerView.setState(5);
				} else {
					footerView.setState(2);
				}
			}
		}

		@Override
		public void onFailure(String strMsg) {
			LogTools.showLog("comment", "onFailure:" + strMsg);
			// The footer leaves the list on any failure; only a first-page failure then picks a
			// reaction by network state.
			mListView.removeFooterView(footerView);
			if (isLoadedFail) {
				if (!NetWorkUtil.isNetworkAvailable(MoreCommentActivity.this)) {
					footerView.setState(4);
				} else {
					initAgainLoadView();
				}
			}
		}
	};

	/**
	 * 无评论视图初始化
	 */
	private void showShafaView() {
		// Inflated anew on each call; initMainView calls this before touching shafaView, shafaImg
		// or shafaText.
		shafaView = inflater.inflate(R.layout.ya_comment_no_comm_layout, null);
		shafaImg = (ImageView) shafaView.findViewById(R.id.no_comment_icon);
		shafaText = (TextView) shafaView.findViewById(R.id.no_comment_tv);
	}

	/**
	 * 显示广告
	 * 
	 * @param infoType
	 * @param infoId
	 * @param banner
	 */
	private void showTopBannerAd(int infoType, String infoId, Banner banner) {
		LogTools.showLog("lhc", "MoreCommentActivity showTopBannerAd banner:"
				+ banner);
		if (banner != null) {
			itemGifContainer = (ItemGifContainer) inflater.inflate(
					R.layout.ya_detail_itemgif_container, null);
			itemGifContainer.initBannerData(banner, infoType, infoId,
					ADTYPE.ADTYPE_TOP_BANNER);
			itemGifContainer.mesure(DeviceConfig.getDeviceWidth()
					- getResources().getDimensionPixelSize(
							R.dimen.detail_padding_left_right));
			itemGifContainer.setLoader(imageLoader);
			itemGifContainer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					itemGifContainer.onclickListener(infoId, null,
							infoManager);
				}
			});
			itemGifContainer.requestBitmap(NetWorkUtil
					.isWifiConnected(MoreCommentActivity.this));
			mListView.addHeaderView(itemGifContainer);
		}

	}

	@Override
	protected void onDestroy() {

		// The dialog and popup are dismissed here, and a pending show of the dialog dropped, so no
		// window outlives the activity.
		handler.removeCallbacksAndMessages(null);
		if (commentDialog != null && commentDialog.isShowing()) {
			commentDialog.dismiss();
			commentDialog = null;
		}

		if (operatePoupWindow != null) {
			ViewGroup contentView = ((ViewGroup) operatePoupWindow
					.getContentView());
			contentView.removeAllViews();
			operatePoupWindow.dismiss();
			operatePoupWindow = null;
		}
		// Clearing the list also empties it for the adapter and the popup, which hold the same
		// instance.
		if (comments != null) {
			comments.clear();
			comments = null;
		}
		if (hotComments != null) {
			hotComments.clear();
			hotComments = null;
		}

		NContext.getInstance()
				.getNotificationCenter()
				.removeObserver("CHANGE_UI_AGTER_COMM",
						mUserContractAgreedEventObserver);

		if (cache != null) {
			cache.clear();
		}
		// Stopping the queue halts further Volley work for the image loader.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		if (mReceiver != null) {
			unRegistBroadcastReceiver();
		}
		super.onDestroy();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// Loads the next page once scrolling stops with the last row, the footer when present,
		// visible.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			
			if (count == 0) {
				isLoadedFail = true;
			} else {
				isLoadedFail = false;
			}
			getMoreData();
			
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	
	@Override
	protected void onPause() {
		// The keyboard is hidden and the dialog dismissed whenever the screen leaves the
		// foreground.
		if (commentDialog != null) {
			commentDialogBuilder.hideBoard();
			commentDialog.dismiss();
		}

		// The current count is pushed to the article footer and hot-comment view through their
		// static callbacks, when set, so they show comments posted here.
		if (ArticleFoot.mChangeToolBarCommNumInterface != null) {
			ArticleFoot.mChangeToolBarCommNumInterface
					.changeToolBarCommNum(commNum);
		}
		if (HotCommentView.mChangeBtnCommNumInterface != null) {
			HotCommentView.mChangeBtnCommNumInterface.changeBtnCommNum(commNum);
		}
		super.onPause();

	}

	@Override
	public void finish() {
		super.finish();
	}

	/**加载第一页评论*/
	private void getFirstData() {
		// Always page 1, independent of count.
		commentManager.getComments(id, 1, type, callback);
	}

	/**加载下一页评论*/
	private void getMoreData() {
		// Offline with a footer only shows state 4; otherwise the footer shows loading and page
		// count + 1 is requested.
		if (!NetWorkUtil.isNetworkAvailable(MoreCommentActivity.this)
				&& footerView != null) {
			footerView.setState(4);
		} else {
			footerView.setState(2);
			commentManager.getComments(id, ++count, type, callback);
		}
	}

	private void registBroadcastReceiver() {
		// Listens only for connectivity changes; the receiver is unregistered in onDestroy.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, mFilter);
	}

	private void unRegistBroadcastReceiver() {
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

	// 注册广播接收者接收网络变化,广播接收者的定义
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Trace: first is 0 at start, so the first broadcast with a network only sets it to 1;
			// a later drop bumps it again, and the next reconnection calls getMoreData for the
			// next page.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				DeviceConfig.resetNetStatus(MoreCommentActivity.this);
				if (NetWorkUtil.isNetworkAvailable(MoreCommentActivity.this)) {
					LogTools.showLog("lhc", "CONNECTIVITY_ACTION  first:"
							+ first);
					if (first != 0) {
						// 网络连接状态的改变，刷新UI
						if (footerView != null) {
							footerView.setState(2);
						}
						getMoreData();
					} else {
						first++;
					}

				} else {
					first++;
				}
			}
		}
	};
}
