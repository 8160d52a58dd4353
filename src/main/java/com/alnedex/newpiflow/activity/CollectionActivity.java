/*
 * Shows the user's collected news items in a list backed by the shared CollectionDataPool,
 * fetching pages over the network and offering an edit mode for deleting several items at once.
 * onCreate runs init, which calls initViews, then initMembers, then initData; initData either
 * starts load or shows the offline state. load sends each result back through callbacks that
 * switch the empty view, the footer hint and the delete button. Edit mode starts from a long press
 * or a press on the delete button and ends through cancelEdit. Most of this flow reads shared
 * flags (isEdit, isLoading, mItemCanClick) and the Boolean tags on deleteTv and selectTv.
 * Notification observers are added during setup and removed in onDestroy and finish.
 */
package com.alnedex.newpiflow.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.newpiflow.NewsDetailActivity;
import com.alnedex.newpiflow.PiFlowAplication;
import com.alnedex.xiaozhi.user.info.ui.UserLoginActivity;
import com.alnedex.newpiflow.biz.CollectionSkinBiz;
import com.alnedex.newpiflow.controller.CollectionDataPool;
import com.alnedex.newpiflow.tools.OtherUtils;
import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.uiLogic.CollectionLoadingViewLogic;
import com.alnedex.newpiflow.widget.ToolbarContainer;
import com.alnedex.newpiflow.widget.adapter.MyCollectionAdapter;
import com.alnedex.newpiflow.widget.main.PiScrollView;
import com.alnedex.newpiflow.widget.main.PiflowView;
import com.alnedex.newpiflow.widget.main.XFooterView;
import com.alnedex.newpiflow.widget.newsdetail.BottomLoadingHintView;
import com.alnedex.newpiflow.widget.newsdetail.CollectIconGroup;
import com.alnedex.newpiflow.widget.other.CustomDialog;
import com.alnedex.newpiflow.widget.other.SlidingLayout;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.event.NotificationCenter;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.tools.Tools;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.core.utils.TextViewTools;

import java.util.Observable;
import java.util.Observer;

public class CollectionActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		MyCollectionAdapter.SelecterListener, AbsListView.OnScrollListener, View.OnClickListener {
	private PiflowInfoManager piflowInfoManager;
	private TextView titleTv;
	private ListView mListView;
	private MyCollectionAdapter myCollectionAdapter;
	/**
	 * True while the multi-select delete mode is active; it blocks scroll-triggered loading,
	 * changes what an item click does, and makes the back key leave edit mode instead of closing.
	 */
	private boolean isEdit = false;
	private CollectionDataPool collectionDataPool;
	private View listviewBack;
	private ToolbarContainer toolbarContainer;
	private ImageView noneIv;
	private TextView noneTv;
	private TextView deleteTv;
	private TextView selectTv;
	private TextView selectedNumTv;
	private CollectIconGroup collectIconGroup;
	private CollectionSkinBiz skinBiz;
	private String titleStr;
	private String selectedStr;
	private String selectedNoneStr;
	/**
	 * Item count last read from collectionDataPool; each decision reads it again before use.
	 */
	private int collectCount;
	/**
	 * Theme flag set to 0 by checkIntent. Most methods treat 0 as day resources and any other
	 * value as night; changeCollectionMode tests for 1.
	 */
	private int mode;
	private ImageView actionBarCancelIv;
	private View cancelTv;
	/**
	 * True opens the detail screen on item click; false, as in edit mode, makes a click toggle
	 * that row's checkbox instead.
	 */
	private boolean mItemCanClick;
	private XFooterView footerView;
	/**
	 * Stops load from starting a second request while one is in flight; it is set before loadData
	 * and cleared in onSuccess and onFailure.
	 */
	private boolean isLoading;
	private ProgressBar pb;
	private View lodingLy;
	private TextView lodingText;
	/**
	 * Set by cancelEdit so that the next onScroll call returns early, without checking for
	 * load-more.
	 */
	private boolean isJustCancelEdit;
	private Button loding;
	private CollectionLoadingViewLogic loadingViewLogic;
	private RelativeLayout newsMyfavoriteMidLy;
	private Context context;
	/**
	 * Result of checkIntent; finish and onDestroy run their observer and pool cleanup only when it
	 * is true.
	 */
	private boolean passCheck;
	private BottomLoadingHintView mBottomLoadingHintView;
	/**
	 * Tracks whether mBottomLoadingHintView is attached as a list footer, so add and remove calls
	 * are not repeated.
	 */
	private boolean isLoadMoreBtShowing;
	/**
	 * Cleared once a page with fewer than 10 items arrives; nothing in this class sets it back to
	 * true, so scroll prefetching stops for the rest of the activity's life.
	 */
	private boolean isCanLoadMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.my_collection_list);
		SlidingLayout mSlidingLayout = new SlidingLayout(this);
		// init and registration with the application's activity list happen only when checkIntent
		// passes.
		if (checkIntent()) {
			// The "isLoding" extra carries the login state; false makes initViews show the login
			// prompt.
			isLoding = getIntent().getBooleanExtra("isLoding", false);
			init();

			((PiFlowAplication) getApplication()).addActToList(this);
		}
	}

	/**
	 * Resets mode to the day value 0 and marks the check as passed; it always returns true, so
	 * onCreate always runs init.
	 */
	private boolean checkIntent() {
		mode=0;
		passCheck = true;
		return passCheck;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		// piflowInfoManager is created in initMembers, which runs inside init during onCreate,
		// before the window can gain focus.
		piflowInfoManager.onWindowFocusChanged(this, hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}

	protected void initViews() {
		cancelTv = (TextView) findViewById(R.id.cancel_tv);
		// When the user is not logged in, this shows the prompt layout. Its button opens
		// UserLoginActivity with the current theme and reports the click to piflowInfoManager.
		if (!isLoding) {
			lodingLy = (View) findViewById(R.id.news_myfavorite_notloding_ly);
			lodingLy.setVisibility(View.VISIBLE);
			lodingText = (TextView) findViewById(R.id.collect_loding_text);
			loding = (Button) findViewById(R.id.collect_loding_bt);
			loding.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent _intent = new Intent(context,
							UserLoginActivity.class);
					_intent.putExtra("theme", Tools.getInformain("theme",
							PiflowView.currentTheme, context));
					OtherUtils
							.startActivityForProcess(_intent, context);
					piflowInfoManager.clickFunction(PiflowInfoManager.PAGE.PAGE_A,
							getResources().getString(R.string.upload_coll_login_text));

				}
			});
		}
		skinBiz = CollectionSkinBiz.getInstance(context);
		skinBiz.changeStyleResource(mode);
		collectIconGroup = new CollectIconGroup(context);
		titleStr = getResources().getString(R.string.mycollection);

		titleTv = (TextView) findViewById(R.id.title);
		selectedNumTv = (TextView) findViewById(R.id.title_num);
		TextViewTools.setTextViewSizeByComplexUnitPx(this, selectedNumTv, 10);
		selectedNumTv = (TextView) findViewById(R.id.title_num);
		selectedNumTv.setVisibility(View.GONE);
		actionBarCancelIv = (ImageView) findViewById(R.id.cancel);
		actionBarCancelIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CollectionActivity.this.finish();
			}
		});
		cancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelEdit();

			}
		});
		setBackImgOrCancel();
		newsMyfavoriteMidLy = (RelativeLayout) findViewById(R.id.news_myfavorite_mid_ly);
		// The 50dp bottom hint view consumes every touch (onTouch returns true), so taps on the
		// footer never reach the list's item listeners.
		mBottomLoadingHintView = new BottomLoadingHintView(this);
		mBottomLoadingHintView.setGravity(Gravity.CENTER);
		AbsListView.LayoutParams mParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils
				.dp2px(this, 50));
		mBottomLoadingHintView.setLayoutParams(mParams);
		mBottomLoadingHintView.setClickable(false);
		mBottomLoadingHintView.setLongClickable(false);
		mBottomLoadingHintView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mListView = (ListView) findViewById(R.id.news_myfavorite_ListView);
		// The footer is attached before setAdapter and detached right after it. On older Android
		// versions, ListView only wraps its adapter for footers if one exists at setAdapter time,
		// so this lets later showLoadMoreBt and hideLoadMoreBt calls work.
		showLoadMoreBt();
		mListView.setOnScrollListener(this);

		myCollectionAdapter = new MyCollectionAdapter(this, mode);
		myCollectionAdapter.setmSelecterListener(this);
		mListView.setAdapter(myCollectionAdapter);
		hideLoadMoreBt();
		listviewBack = findViewById(R.id.news_myfavorite_RelativeLayout);

		toolbarContainer = (ToolbarContainer) findViewById(R.id.news_myfavorite_toolbarContainer);
		noneIv = (ImageView) findViewById(R.id.news_myfavorite_none_iv);
		noneTv = (TextView) findViewById(R.id.news_myfavorite_none_tv);
		TextViewTools.setTextViewSizeByComplexUnitPx(this, noneTv, 14);
		deleteTv = (TextView) findViewById(R.id.news_myfavorite_delete_tv);
		TextViewTools.setTextViewSizeByComplexUnitPx(this, deleteTv, 9);
		// The Boolean tag on deleteTv means "delete enabled"; the touch listener ignores presses
		// while it is false.
		deleteTv.setTag(true);
		selectTv = (TextView) findViewById(R.id.news_myfavorite_select_tv);
		TextViewTools.setTextViewSizeByComplexUnitPx(this, selectTv, 9);
		selectTv.setVisibility(View.GONE);
		// The Boolean tag on selectTv is true when the next press selects all, and false when the
		// next press deselects all.
		selectTv.setTag(true);
		pb = (ProgressBar) findViewById(R.id.news_myfavorite_progressBar);
		loadingViewLogic = new CollectionLoadingViewLogic(this, mode);
		// The same event name is observed by firstLoadDataObserver. That observer retries load
		// when the network is up, and finish removes it.
		loadingViewLogic
				.setEventWhenStartLoad("COLLECTION_FIRST_START_LOAD_DATA");
		loadingViewLogic.inflateView(newsMyfavoriteMidLy);
		NContext.getInstance()
				.getNotificationCenter()
				.addObserver(
						"COLLECTION_FIRST_START_LOAD_DATA",
						firstLoadDataObserver);
		changeCollectionMode();
		initToobarTouchListener();
	}

	private void setBackImgOrCancel() {
		if (isEdit) {
			cancelTv.setVisibility(View.VISIBLE);
			actionBarCancelIv.setVisibility(View.GONE);
		} else {
			actionBarCancelIv.setVisibility(View.VISIBLE);
			cancelTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化listview的尾巴
	 */
	private void initFootView() {
		int height = getResources()
				.getDimensionPixelSize(R.dimen.load_more_height);
		footerView = new XFooterView(this, height, mode);
		footerView
				.setOnFootViewOnclickListener(new XFooterView.OnFootViewOnclickListener() {

					@Override
					public void onClick() {
						if (footerView.mState == 5) {
							footerView.setState(2);
						}
					}
				});
		mListView.addFooterView(footerView);
	}

	/**
	 * One listener serves both toolbar buttons. ACTION_DOWN draws the pressed look, and ACTION_UP
	 * or ACTION_CANCEL restores the normal look and performs the action, so a cancelled gesture
	 * still acts.
	 */
	private void initToobarTouchListener() {
		View.OnTouchListener toolBarTouchLis = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean back = false;
				int id = v.getId();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					switch (id) {
					case R.id.news_myfavorite_delete_tv:

						if (((Boolean) deleteTv.getTag()).booleanValue()) {
							if (mode == 0) {
								deleteTv.setCompoundDrawables(null,
										collectIconGroup.getDeleteDayPress(),
										null, null);
								deleteTv.setTextColor(skinBiz.detail_toobar_tv_press_color_day);
							} else {
								deleteTv.setCompoundDrawables(null,
										collectIconGroup.getDeleteNightPress(),
										null, null);
								deleteTv.setTextColor(skinBiz.detail_toobar_tv_press_color_night);
							}
							// Pressing delete outside edit mode enters edit mode at once.
							// startEdit clears the selection, so changeUiBySelect sees 0 selected
							// and sets deleteTv's tag to false. On release, the tag check fails
							// and no dialog opens.
							if (!isEdit) {
								startEdit(1);
								changeUiBySelect();
							}
						}

						break;
					case R.id.news_myfavorite_select_tv:

						// The pressed icon depends on the tag: the plain pressed select icon while
						// the next action is select-all, and the pressed "ok" icon while it is
						// deselect-all.
						if (((Boolean) selectTv.getTag()).booleanValue()) {
							if (mode == 0) {
								selectTv.setCompoundDrawables(null,
										collectIconGroup.getSelectDayPress(),
										null, null);
								selectTv.setTextColor(skinBiz.detail_toobar_tv_press_color_day);
							} else {
								selectTv.setCompoundDrawables(null,
										collectIconGroup.getSelectNightPress(),
										null, null);
								selectTv.setTextColor(skinBiz.detail_toobar_tv_press_color_night);
							}
						} else {
							if (mode == 0) {
								selectTv.setCompoundDrawables(null,
										collectIconGroup.getSelectOkDayPress(),
										null, null);
								selectTv.setTextColor(skinBiz.detail_toobar_favor_tv_color_day);
							} else {
								selectTv.setCompoundDrawables(
										null,
										collectIconGroup
												.getSelectOkNightPress(), null,
										null);
								selectTv.setTextColor(skinBiz.detail_toobar_favor_tv_color_night);
							}
						}
						break;
					}
				}
					// Returning true on ACTION_DOWN keeps the view receiving the later events of
					// the same gesture.
					back = true;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					back = false;
					switch (id) {
					case R.id.news_myfavorite_delete_tv:
						if (((Boolean) deleteTv.getTag()).booleanValue()) {
							if (mode == 0) {
								deleteTv.setCompoundDrawables(null,
										collectIconGroup.getDeleteDay(), null,
										null);
								deleteTv.setTextColor(skinBiz.detail_toobar_tv_color_day);
							} else {
								deleteTv.setCompoundDrawables(null,
										collectIconGroup.getDeleteNight(),
										null, null);
								deleteTv.setTextColor(skinBiz.detail_toobar_tv_color_night);
							}
							// In edit mode, releasing the enabled delete button asks for
							// confirmation, passing the number of selected items.
							if (isEdit) {
								showDeleteDialog(
										collectionDataPool.selCount());
							}
						}
						back = false;
						break;
					case R.id.news_myfavorite_select_tv:
						// The label and tag are flipped first. clickSelectTv then decides between
						// select-all and deselect-all from the pool's own isAllSelect, not from
						// this tag.
						if (((Boolean) selectTv.getTag()).booleanValue()) {
							selectTv.setText(R.string.collection_all_deselect);
							selectTv.setTag(false);

							if (mode == 0) {
								selectTv.setCompoundDrawables(null,
										collectIconGroup.getSelectOkDay(),
										null, null);
								selectTv.setTextColor(skinBiz.detail_toobar_favor_tv_color_day);
							} else {
								selectTv.setCompoundDrawables(null,
										collectIconGroup.getSelectOkNight(),
										null, null);
								selectTv.setTextColor(skinBiz.detail_toobar_favor_tv_color_night);
							}
						} else {
							selectTv.setText(R.string.collection_all_select);
							selectTv.setTag(true);
							if (mode == 0) {
								selectTv.setCompoundDrawables(null,
										collectIconGroup.getSelectDay(), null,
										null);
								selectTv.setTextColor(skinBiz.detail_toobar_tv_color_day);
							} else {
								selectTv.setCompoundDrawables(null,
										collectIconGroup.getSelectNight(),
										null, null);
								selectTv.setTextColor(skinBiz.detail_toobar_tv_color_night);
							}
						}
						clickSelectTv();
						changeUiBySelect();
						break;
					}
					break;
				}

				return back;
			}
		};
		deleteTv.setOnTouchListener(toolBarTouchLis);
		selectTv.setOnTouchListener(toolBarTouchLis);
	}

	/**
	 * Applies day or night styling to the list background, divider, empty-state views, select
	 * button and toolbar; 1 selects the night look.
	 */
	private void changeCollectionMode() {
		if (1 == mode) {
			listviewBack.setBackgroundColor(Color.BLACK);
			mListView.setDivider(getResources().getDrawable(
					R.drawable.collection_listview_diviline_black));
			noneIv.setImageResource(R.drawable.icon_collection_none_night);
			noneTv.setTextColor(Color.parseColor("#8a8a8a"));
			selectTv.setTextColor(skinBiz.detail_toobar_tv_color_night);
			selectTv.setCompoundDrawables(null,
					collectIconGroup.getSelectNight(), null, null);

		} else {
			listviewBack.setBackgroundColor(Color.parseColor("#f7f7f7"));
			mListView.setDivider(getResources().getDrawable(
					R.drawable.collection_listview_diviline_withe));
			noneIv.setImageResource(R.drawable.icon_collection_none_day);
			noneTv.setTextColor(Color.parseColor("#272727"));
			selectTv.setTextColor(skinBiz.detail_toobar_tv_color_day);
			selectTv.setCompoundDrawables(null,
					collectIconGroup.getSelectDay(), null, null);
		}
		toolbarContainer
				.setLineColor(skinBiz.detail_bottom_toobar_line_color_res);
		toolbarContainer
				.setBackgroundColor(skinBiz.detail_bottom_toobar_bg_color_res);

	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		mItemCanClick = true;
		if (NetWorkUtil.isNetworkAvailable(this)) {
			loadingViewLogic.showLoading();
			load(false);
		} else {
			collectCount = collectionDataPool.getCount();
			if (collectCount == 0) {
				canNotClickDeleteTv();
				showNoneCollectView();
			} else {
				disShowNoneCollectView();
				canClickDeleteTv();
			}
			pb.setVisibility(View.GONE);
			initFootView();
			disShowNoneCollectView();
			footerView.setState(4);

		}
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);

		NotificationCenter notificationCenter = NContext.getInstance()
				.getNotificationCenter();
		// LOGIN hides the login prompt and LOGOUT shows it again. Both observers are kept in
		// fields so that onDestroy can remove them.
		notificationCenter.addObserver("LOGIN",
				loginObserver = new Observer() {
					@Override
					public void update(Observable observable, Object data) {
						if (lodingLy != null) {
							lodingLy.setVisibility(View.GONE);
						}
						isLoding = true;
					}
				});

		notificationCenter.addObserver("LOGOUT",
				logoutObserver = new Observer() {
					@Override
					public void update(Observable observable, Object data) {
						if (lodingLy != null) {
							lodingLy.setVisibility(View.VISIBLE);
						}
						isLoding = false;
					}
				});
	}

	private void showNoneCollectView() {
		noneIv.setVisibility(View.VISIBLE);
		noneTv.setVisibility(View.VISIBLE);
	}

	private void disShowNoneCollectView() {
		noneIv.setVisibility(View.GONE);
		noneTv.setVisibility(View.GONE);
	}

	/**
	 * collectionDataPool is a shared instance from getInstance, so its data and selection outlive
	 * this screen until finish calls release.
	 */
	protected void initMembers() {
		piflowInfoManager = new PiflowInfoManager(this);
		piflowInfoManager.onCreate(this);
		collectionDataPool = CollectionDataPool.getInstance(this);
		collectionDataPool
				.setmChangeModeCallBack(new CollectionDataPool.ChangeModeCallBack() {

					@Override
					public void changeMode() {

						int newMode = Tools.getInformain("theme",
								PiflowView.currentTheme, CollectionActivity.this);
						LogTools.showLog(
								"collection",
								"                changeMode newMode:"
										+ newMode + " mode:" + mode);
						// On a theme change, the delete button's enabled state is recomputed from
						// the pool count; mode itself is not updated here.
						if (mode != newMode) {
							if (collectionDataPool.getCount() == 0) {
								canNotClickDeleteTv();
							} else {
								canClickDeleteTv();
							}
						}
					}
				});
	}

	/**
	 * The order matters: initViews creates the views that initData touches, and initMembers
	 * creates collectionDataPool, which initData reads.
	 */
	protected void init() {
		initViews();
		initMembers();
		initData();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * 开始编辑
	 */
	private void startEdit(int type) {
		// Entering edit mode marks the pool as editing, shows checkboxes with the selection
		// cleared, hides the load-more footer and swaps the back icon for the cancel text.
		isEdit = true;
		collectionDataPool.setEdit(true);
		selectTv.setVisibility(View.VISIBLE);
		mItemCanClick = false;
		myCollectionAdapter.showCheck(true);
		collectionDataPool.deSelectAll();
		myCollectionAdapter.notifyDataSetChanged();
		setBackImgOrCancel();
		hideLoadMoreBt();

	}

	/**
	 * 取消编辑
	 */
	private void cancelEdit() {
		// Leaving edit mode resets the select button to its select-all state, clears the
		// selection, reloads the list and reattaches the footer. Any exception is printed and
		// swallowed.
		try {
			isEdit = false;
			collectionDataPool.setEdit(false);
			// Reloading and reattaching the footer fires onScroll; this flag makes that one call
			// skip the prefetch check.
			isJustCancelEdit = true;
			titleTv.setText(titleStr);
			selectTv.setVisibility(View.GONE);
			allSelect();
			setBackImgOrCancel();
			selectedNumTv.setVisibility(View.GONE);
			myCollectionAdapter.showCheck(false);
			mItemCanClick = true;
			collectionDataPool.deSelectAll();
			myCollectionAdapter.notifyDataSetChanged();
			if (collectionDataPool.getCount() == 0) {
				canNotClickDeleteTv();
			} else {
				canClickDeleteTv();
			}
			load(false);
			showLoadMoreBt();
		} catch (Exception e) {
e.printStackTrace();
		}

	}

	/**
	 * Time of the last detail-screen launch, used to ignore repeated clicks.
	 */
	long firstTime = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks within 1000 ms of the last launch are ignored, as is a click that follows a long
		// press. For example, a launch at t=5000 ms blocks a click at 5800 ms, but a click at 6100
		// ms goes through.
		if (System.currentTimeMillis() - firstTime > 1000 && isLongClick == false) {
			if (mItemCanClick) {
				firstTime = System.currentTimeMillis();
				FlowNewsinfo flowNewsinfo;
				try {
					// The position can point past the data, for example at the footer; a null item
					// or an out-of-range index ends the click without any action.
					flowNewsinfo = collectionDataPool.getItem(position);
					if (null == flowNewsinfo) {
						isLongClick = false;
						return;
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					LogTools.e("CollectionActivity", e.getMessage());
					isLongClick = false;
					return;
				}
				String idStr = flowNewsinfo.getId();

				Intent intent = new Intent(this, NewsDetailActivity.class);
				intent.putExtra("from_where", 1);
				// The pool records the chosen item and the detail list before NewsDetailActivity
				// starts, and the item is also passed as a Parcelable extra.
				collectionDataPool.setCurrentInfo(flowNewsinfo);
				collectionDataPool.setDetailCollectionFlowNewsinfos();
				intent.putExtra("currentInfo", (android.os.Parcelable) flowNewsinfo);
				intent.putExtra("apper", PiScrollView.isApper(idStr));
				startActivity(intent);
				collectCount = collectionDataPool.getCount();
			} else {
				// In edit mode, the row's checkbox and the pool's selection are toggled together.
				// onSelect then brings the select-all button in line with the selection.
				CheckBox cb = (CheckBox) view
						.findViewById(R.id.news_myfavorite_checkedbox);

				if (cb.isChecked()) {
					collectionDataPool.deSelect(position);
					cb.setChecked(false);
				} else {
					collectionDataPool.select(position);
					cb.setChecked(true);
				}
				onSelect("");
			}
		}
		// Reset on every path so that a stale long-press flag cannot block the next click.
		isLongClick = false;

	}

	/**
	 * Set by onItemLongClick so that the item click the list may deliver after it is ignored.
	 */
	boolean isLongClick = false;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions at or past the item count belong to the footer and cannot start edit mode.
		if (position < collectionDataPool.getCount()) {
			isLongClick = true;
			if (mItemCanClick) {
				startEdit(1);
				collectionDataPool.select(position);
				myCollectionAdapter.showCheck(true);
				myCollectionAdapter.notifyDataSetChanged();
				// With a single collected item, selecting it selects everything, so the button
				// switches to deselect-all.
				if (collectionDataPool.getCount() == 1) {
					allNotSelect();
				}
				changeUiBySelect();

			}
		}
		// Returning false does not consume the long press; isLongClick keeps the follow-up item
		// click from toggling the selection again.
		return false;
	}

	/**
	 * 选择删除时被回调
	 */
	@Override
	public void onSelect(String id) {
		// When every item is selected, the button shows deselect-all. If not every item is
		// selected but the button still shows deselect-all (tag false), it returns to select-all.
		if (collectionDataPool.isAllSelect()) {
			allNotSelect();
		} else {
			if (!(Boolean) selectTv.getTag()) {
				allSelect();
			}
		}

		changeUiBySelect();
	}

	/**
	 * Puts the select button in its select-all state (tag true, normal colors); despite the name,
	 * it changes no selection in the pool.
	 */
	private void allSelect() {
		selectTv.setText(R.string.collection_all_select);
		selectTv.setTag(true);
		if (mode == 0) {
			selectTv.setTextColor(skinBiz.detail_toobar_tv_color_day);
			selectTv.setCompoundDrawables(null, collectIconGroup.getSelectDay(),
					null, null);
		} else {
			selectTv.setTextColor(skinBiz.detail_toobar_tv_color_night);
			selectTv.setCompoundDrawables(null,
					collectIconGroup.getSelectNight(), null, null);
		}
	}

	/**
	 * Puts the select button in its deselect-all state (tag false, highlighted colors) without
	 * touching the pool.
	 */
	private void allNotSelect() {
		selectTv.setText(R.string.collection_all_deselect);
		selectTv.setTag(false);
		if (mode == 0) {
			selectTv.setTextColor(skinBiz.detail_toobar_favor_tv_color_day);
			selectTv.setCompoundDrawables(null,
					collectIconGroup.getSelectOkDay(), null, null);
		} else {
			selectTv.setTextColor(skinBiz.detail_toobar_favor_tv_color_night);
			selectTv.setCompoundDrawables(null,
					collectIconGroup.getSelectOkNight(), null, null);
		}
	}

	/**
	 * 当有选择时 ui改变
	 */
	private void changeUiBySelect() {
		try {
			// With something selected, the title reads "selected" with a count badge and the
			// delete button is enabled. With nothing selected, the title changes and delete is
			// disabled.
			if (collectionDataPool.selCount() > 0) {
				if (StringUtils.isEmpty(selectedStr)) {
					selectedStr = getResources().getString(
							R.string.collection_selected);
				}
				titleTv.setText(selectedStr);

				selectedNumTv.setVisibility(View.VISIBLE);

				selectedNumTv.setText("" + collectionDataPool.selCount());
				int vPader = DensityUtils.dp2px(context, 1);
				int hPader;
				// Two-digit counts get narrower side padding. For 12, 12/10 is 1, giving 2dp; for
				// 7, 7/10 is 0, giving 5dp.
				if (collectionDataPool.selCount() / 10 >= 1) {
					hPader = DensityUtils.dp2px(context, 2);
				} else {
					hPader = DensityUtils.dp2px(context, 5);
				}
				selectedNumTv.setPadding(hPader, vPader, hPader, vPader);

				if (!(Boolean) deleteTv.getTag()) {
					canClickDeleteTv();
				}
			} else {
				if (StringUtils.isEmpty(selectedNoneStr)) {
					selectedNoneStr = getResources().getString(
							R.string.collection_selected_none);
				}
				titleTv.setText(selectedNoneStr);
				selectedNumTv.setVisibility(View.GONE);
				canNotClickDeleteTv();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击 全选 or 取消全选
	 */
	private void clickSelectTv() {
		// Does nothing on an empty list; otherwise it toggles between selecting and clearing every
		// item in the pool.
		if (collectionDataPool.getCount() > 0) {
			if (!collectionDataPool.isAllSelect()) {
				collectionDataPool.selectAll();
			} else {
				collectionDataPool.deSelectAll();
			}
			myCollectionAdapter.notifyDataSetChanged();
		}
	}

	private void canClickDeleteTv() {
		// A true tag lets the touch listener act on delete presses.
		deleteTv.setTag(true);
		if (mode == 0) {
			deleteTv.setCompoundDrawables(null, collectIconGroup.getDeleteDay(),
					null, null);
			deleteTv.setTextColor(skinBiz.detail_toobar_tv_color_day);

		} else {
			deleteTv.setCompoundDrawables(null,
					collectIconGroup.getDeleteNight(), null, null);
			deleteTv.setTextColor(skinBiz.detail_toobar_tv_color_night);
		}
	}

	private void canNotClickDeleteTv() {

		// A false tag makes the touch listener ignore delete presses; the night text color is a
		// fixed gray rather than a skinBiz value.
		deleteTv.setTag(false);
		if (mode == 0) {
			deleteTv.setCompoundDrawables(null,
					collectIconGroup.getDeleteDisDay(), null, null);
			deleteTv.setTextColor(skinBiz.detail_bottom_toobar_tv_disable_color_res);

		} else {
			deleteTv.setCompoundDrawables(null,
					collectIconGroup.getDeleteDisNight(), null, null);
			deleteTv.setTextColor(Color.parseColor("#393939"));

		}
	}

	/**
	 * 显示删除收藏对话框
	 * 
	 * @param count 选中的收藏数
	 */
	private void showDeleteDialog(int count) {

		// The message is the prefix string, then the count, then the suffix string, so 3 selected
		// items yield prefix + "3" + suffix.
		String msg = getResources().getString(R.string.collection_del_msg);
		msg += count;
		msg += getResources().getString(R.string.collection_del_msg_end);
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
		customBuilder.setMessage(msg);
		// The positive button carries the cancel label and only dismisses. The red negative button
		// performs the deletion.
		customBuilder.setPositiveButton(R.string.version_update_cancel,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		customBuilder.setNegativeButton(R.string.collection_del,
				R.color.red,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (collectionDataPool.getSelCount() > 0) {

							collectionDataPool
									.delSelect(new CollectionDataPool.DelDataCallBack() {

										@Override
										public void onSuccess() {
											// After deletion, an emptied list leaves edit mode and
											// shows the empty view only when the network is up;
											// otherwise the title and badge are refreshed.
											if (collectionDataPool.getCount() == 0) {
												cancelEdit();
												if (NetWorkUtil
														.isNetworkAvailable(context)) {
													showNoneCollectView();
												}
											} else {
												changeUiBySelect();
											}
											myCollectionAdapter
													.notifyDataSetChanged();
										}
									});

						}
					}
				});

		customBuilder.create().show();
	}

	@Override
	protected void onDestroy() {
		LogTools.showLog("collection", "                    release         passCheck " + passCheck);
		// The login and logout observers are removed here, while the first-load observer and the
		// pool are cleaned up in finish.
		if (passCheck) {
			NotificationCenter notificationCenter = NContext.getInstance()
					.getNotificationCenter();
			notificationCenter.removeObserver("LOGIN", loginObserver);
			notificationCenter.removeObserver("LOGOUT", logoutObserver);
		}
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		// The pool can be flagged as changed while this screen is in the background. In that case,
		// the list and the empty state are refreshed once, and then the flag is cleared.
		if (collectionDataPool.isChanged()) {
			collectCount = collectionDataPool.getCount();
			if (collectCount == 0) {
				canNotClickDeleteTv();
				showNoneCollectView();
				hideLoadMoreBt();
			}
			myCollectionAdapter.notifyDataSetChanged();
			collectionDataPool.setChanged(false);
		}
		super.onResume();
	}

	/**
	 * 加载网络数据
	 * 
	 * @param isRefresh
	 *            是否刷新
	 */
	private void load(final boolean isRefresh) {
		// Skips the call while a request is in flight. Offline, it only hides the spinner and
		// resets the footer hint.
		if (!isLoading) {
			if (!NetWorkUtil.isNetworkAvailable(this)) {
				pb.setVisibility(View.GONE);
				mBottomLoadingHintView.setDefaultState();

			} else {
				isLoading = true;
				collectCount = collectionDataPool.getCount();
				// An empty list gets the full-page loading view with the footer detached;
				// otherwise, loading shows in the footer hint.
				if (collectCount == 0) {
					disShowNoneCollectView();
					canNotClickDeleteTv();
					loadingViewLogic.showLoading();
					hideLoadMoreBt();
				} else {
					loadingViewLogic.hideLoading();
					showLoadMoreBt();
					mBottomLoadingHintView.setLoadingState();
				}

				collectionDataPool
						.loadData(new CollectionDataPool.LoadDataCallBack() {

							@Override
							public void onSuccess(int count) {
								disShowNoneCollectView();
								// A page with fewer than 10 items is treated as the last one. For
								// example, 4 items refresh the list, switch the footer to "no
								// more" and turn off prefetching, while 10 items only refresh it.
								// A count of 0 refreshes nothing here.
								if (count < 10) {
									if (count > 0) {
										// isRefresh chooses notifyDataSetInvalidated over
										// notifyDataSetChanged.
										if (!isRefresh) {
											myCollectionAdapter
													.notifyDataSetChanged();
										} else {
											myCollectionAdapter
													.notifyDataSetInvalidated();
										}
									}
									if (!isEdit) {
										showLoadMoreBt();
									}
									noMoreDataBt();
									isCanLoadMore = false;
								} else {
									if (!isRefresh) {
										myCollectionAdapter
												.notifyDataSetChanged();
									} else {
										myCollectionAdapter
												.notifyDataSetInvalidated();
									}
								}

								collectCount = collectionDataPool.getCount();
								if (collectCount == 0) {
									canNotClickDeleteTv();
									showNoneCollectView();
									hideLoadMoreBt();
								} else {
									disShowNoneCollectView();
									canClickDeleteTv();

								}
								pb.setVisibility(View.GONE);
								isLoading = false;
								loadingViewLogic.hideLoading();

							}

							@Override
							public void onStart() {
								isLoading = true;
								collectCount = collectionDataPool.getCount();
								if (collectCount == 0) {
									pb.setVisibility(View.VISIBLE);
									disShowNoneCollectView();
									canClickDeleteTv();
								}
							}

							@Override
							public void onLoading() {
								isLoading = true;
							}

							@Override
							public void onFailure() {

								/**
								 * 网络 失败
								 */
								collectCount = collectionDataPool.getCount();
								// A failure with nothing loaded shows the full failure view. With
								// data already loaded, only the footer hint returns to its default
								// state.
								if (collectCount == 0) {
									canNotClickDeleteTv();
									showNoneCollectView();
									hideLoadMoreBt();
									loadingViewLogic.showLoadingFailureFull();

								} else {
									disShowNoneCollectView();
									canClickDeleteTv();
									loadingViewLogic.hideLoading();
									loadMoreFailure();
								}
								pb.setVisibility(View.GONE);
								isLoading = false;
								LogTools.showLog("collection",
										"onFailure           ");
							}
						});
			}
		}
	}

	/**
	 * Login state taken from the intent and updated by the LOGIN and LOGOUT observers.
	 */
	private boolean isLoding;

	private Observer loginObserver;

	private Observer logoutObserver;

	/**
	 * Responds to the loading view's start event: it calls load when the network is up and shows
	 * the full failure view otherwise.
	 */
	private Observer firstLoadDataObserver = new Observer() {

		@Override
		public void update(Observable observable, Object data) {
			if (NetWorkUtil.isNetworkAvailable(CollectionActivity.this)) {
				load(false);
			} else {
				loadingViewLogic.showLoadingFailureFull();
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back;
		// Back in edit mode only leaves edit mode and consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isEdit) {
			cancelEdit();
			back = true;
		} else {
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}

	@Override
	public void finish() {
		LogTools.showLog("collection", "              finish ");
		super.finish();
		// Cleanup that depends on passCheck runs in finish, not onDestroy: it removes the
		// first-load observer, calls delOfNet and release on the shared pool, and recycles the
		// adapter's bitmaps.
		if (passCheck) {
			NContext
					.getInstance()
					.getNotificationCenter()
					.removeObserver(
							"COLLECTION_FIRST_START_LOAD_DATA",
							firstLoadDataObserver);
			collectionDataPool.delOfNet(this);
			collectionDataPool.release();
			myCollectionAdapter.recycleAllBitmap();
		}
		((PiFlowAplication) getApplication()).removeAct(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		LogTools.showLog("collection",
				"mListView.getChildCount() : " + mListView.getChildCount());
		if (isJustCancelEdit) {
			isJustCancelEdit = false;
			return;
		}
		// Prefetching needs at least 3 visible rows, edit mode off and isCanLoadMore still true.
		if (mListView != null && mListView.getChildCount() >= 3 && !isEdit
				&& isCanLoadMore) {
			// 设置plist滚动到倒数第二个的时候开始预加载下一页
			int lastItem = firstVisibleItem + visibleItemCount;
			// totalItemCount counts an attached footer. For example, with first 5, visible 6 and
			// total 12, lastItem is 11, which equals 12-1, so load runs. Because the test is
			// equality, only that exact position triggers it, and isLoading stops repeats.
			if (lastItem == totalItemCount - 1) {
				LogTools.showLog("collection", "lastItem : " + lastItem
						+ "totalItemCount-1 : " + (totalItemCount - 1));
				load(false);
			}
		}
	}
	
	public void hideLoadMoreBt(){
		// Checking the flag keeps removal idempotent; an exception from removeFooterView is
		// ignored.
		if(isLoadMoreBtShowing){
			isLoadMoreBtShowing = false;
			try {
				mListView.removeFooterView(mBottomLoadingHintView);
			} catch (Exception e) {
			}
		}
	}
	
	public void showLoadMoreBt(){
		// Adds the footer only when it is detached, so it never appears twice.
		if(!isLoadMoreBtShowing){
			isLoadMoreBtShowing = true;
			mListView.addFooterView(mBottomLoadingHintView);
		}
	}
	
	/**
	 * 上拉加载失败时，恢复底部提示的默认状态
	 */
	public void loadMoreFailure() {
		// Resets the hint only while it is attached as a footer.
		if(isLoadMoreBtShowing){
			mBottomLoadingHintView.setDefaultState();
		}
	}
	
	public void noMoreDataBt(){
		// Sets the "no more data" state whether or not the hint is currently attached.
		mBottomLoadingHintView.setNoMoreData();
	}
	
}
