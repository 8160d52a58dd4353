/*
 * Runs the channel screen: a ring of the user's interests, a grid of interests deleted in the
 * manager screen, and loading or no-network hints. onCreate sets context and wires the views, and
 * the ring gets the interest list after it is passed to InterestTools.getSaveUserInterests. It
 * then either shows the network error or posts message 101 and asks InterestManager for all
 * interests through a callback. A result with code 100, the code ChannelManagerActivity returns,
 * replaces the ring's list, saves it and fills the delete grid; tapping a deleted item snapshots
 * it and, after 50 ms, hands it to FlyRunnable. The back key saves the list locally and through
 * InterestManager, returns selectedIndex and finishes.
 */
package com.alnedex.xiaozhi.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.BitmapUtils;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.interest.InterestManager;
import com.alnedex.se.interest.InterestTools;
import com.alnedex.se.interest.UserInterest;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.channel.widget.ChannelRoundView;
import com.alnedex.xiaozhi.channel.widget.OnRoundSpinViewListener;
import com.alnedex.xiaozhi.discover.widget.CustomerScrollView;
import com.alnedex.xiaozhi.main.MainHomeActivity;
import com.alnedex.xiaozhi.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChannelShowActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnRoundSpinViewListener {

	private CommonLog logger = LogFactory.createLog();

	/** 删除状态 **/
	private DeleteAdapter deleteAdapter;
	private GridView deleteGrid;
	private RelativeLayout deleteLayout;
	private TextView startPlay;

	private FrameLayout loadingLayout;

	private ImageView loadingImage = null;// 进行中的加载状态
	/**
	 * Stays -1 until setSelectedIndex stores a value, and is returned as
	 * "selected_channel_positon" when the screen closes.
	 */
	private int selectedIndex = -1;
	private AnimationDrawable loadingAnimation = null;// 动画
	private TextView emptyText = null;// 提示
    private Context context;
	public boolean modified = false;



	private ChannelRoundView roundView;// 加载的view 容器

	private CustomerScrollView scrollView;


	/**
	 * Starts as an empty list so initViews has a list object to pass before any data arrives;
	 * onActivityResult later replaces the reference itself.
	 */
	private List<UserInterest> interests = new ArrayList<UserInterest>();
	/**
	 * Null until a manager result carries "delete_interests_data".
	 */
	private List<UserInterest> deletedInterests = null;

	private InterestManager interestManager;


	/** 展示动画 **/
	private void runFlyAnimation(View startView, int[] parentPoint,
			int[] roundPostion, UserInterest interest, GridView gridView) {
		int[] tempPostion = new int[2];
		// The window position becomes the margins of the placeholder, so the copy first appears
		// where the start view sits in the window.
		startView.getLocationInWindow(tempPostion);
		ViewGroup vg = createOverlayLayout();
		View overLayoutView = addPlaceholderView(vg, startView, tempPostion);

		// Moves from parentPoint to roundPostion over 500 ms while the scale shrinks from 1 to 0.2
		// about the parent's centre; for example, a point at (100, 400) sent to (300, 80) ends at
		// one fifth of its size.
		TranslateAnimation translateAnim = new TranslateAnimation(
				parentPoint[0], roundPostion[0], parentPoint[1],
				roundPostion[1]);
		translateAnim.setDuration(500);
		ScaleAnimation scaleAnim = new ScaleAnimation(1, 0.2f, 1, 0.2f,
				Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT,
				0.5f);
		scaleAnim.setDuration(500);
		AnimationSet anim = new AnimationSet(true);
		// With fill-after off, the view does not keep the final transform once the set ends;
		// FlyAnimationListener receives the overlay and the view.
		anim.setFillAfter(false);
		anim.addAnimation(translateAnim);
		anim.addAnimation(scaleAnim);
		overLayoutView.startAnimation(anim);
		anim.setAnimationListener(new FlyAnimationListener(ChannelShowActivity.this,interest, vg, overLayoutView));
	}

	/** 在 decorView 上添加覆盖层 **/
	private ViewGroup createOverlayLayout() {
		// The decor view covers the whole window, so a MATCH_PARENT layout added here lies over
		// all of the activity's content.
		ViewGroup vg = (ViewGroup) getWindow().getDecorView();


		LinearLayout overLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		overLayout.setLayoutParams(lp);
		vg.addView(overLayout);
		return overLayout;
	}

	/** 添加占位view 环绕动画 **/
	private View addPlaceholderView(ViewGroup vg, View v, int[] tempPostion) {
		int x = tempPostion[0];
		int y = tempPostion[1];

		// The view goes into the overlay with a fixed 60dp square size, and the margins set from
		// the given window position place it there.
		vg.addView(v);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				DensityUtils.dp2px(context,60),
				DensityUtils.dp2px(context,60));
		lp.leftMargin = x;
		lp.topMargin = y;
		v.setLayoutParams(lp);
		return v;
	}

	/** view轮廓转换为 图片 bitmap **/
	private ImageView snapshotToImage(View viewImage) {
		// Dropping any old cache first makes the next getDrawingCache render the view's current
		// state; the bitmap is taken from the cache before caching is switched off again.
		viewImage.destroyDrawingCache();
		viewImage.setDrawingCacheEnabled(true);
		Bitmap cacheBmp = viewImage.getDrawingCache();
		Bitmap viewBmp = Bitmap.createBitmap(cacheBmp);
		viewImage.setDrawingCacheEnabled(false);

		ImageView iv = new ImageView(this);
		iv.setImageBitmap(BitmapUtils.toRoundBitmap(viewBmp));
		return iv;
	}

	/** load full view **/
	private Handler handler = new ChannelHandler(this);

	/** loading state **/
	private void sendLoadingMessage() {
		// Message 101 goes to the ChannelHandler built with this activity.
		handler.sendEmptyMessage(101);
	}

	/** 隐藏加载 **/
	private void hideLoading() {
		// Undoes both the loading and the error states: the animation stops and the icon, the hint
		// text and their layout are all hidden.
		loadingAnimation.stop();
		loadingImage.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	/** 无网络 提示 **/
	private void showNetworkError() {
		loadingImage.setVisibility(View.GONE);
		emptyText.setText(R.string.network_noconnection);
		emptyText.setVisibility(View.VISIBLE);
		Drawable netDrawable = getResources().getDrawable(
				R.drawable.common_btn_network);
		// setCompoundDrawables draws only with bounds already set, so the drawable is sized to its
		// minimum width and height first.
		netDrawable.setBounds(0, 0, netDrawable.getMinimumWidth(),
				netDrawable.getMinimumHeight());
		emptyText.setCompoundDrawables(null, netDrawable, null, null);
	}

	/** 初始化控件 **/
	private void initViews() {
		/** Loading Layout **/
		loadingLayout = (FrameLayout) findViewById(R.id.channel_loading_layout);
		/** loadding 图标 **/
		loadingImage = (ImageView) findViewById(R.id.loading_icon);
		// The loading_animation background is read back as an AnimationDrawable, and hideLoading
		// later stops it.
		loadingImage.setBackgroundResource(R.drawable.loading_animation);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		/** 提示文字 **/
		emptyText = (TextView) findViewById(R.id.empty_textview);
		// The hint text is also the tap target in the no-network state.
		emptyText.setOnClickListener(new RetryClickListener(this));


		/** 开始浏览 **/
		startPlay = (TextView) findViewById(R.id.channel_add);
		/** 分隔线描述 **/
		deleteLayout = (RelativeLayout) findViewById(R.id.delete_grid_layout);
		/** 删除 状态 **/
		deleteGrid = (GridView) findViewById(R.id.delete_gridview);

		/** 圆圈 **/
		roundView = (ChannelRoundView) findViewById(R.id.channel_round);
		// Must run after startPlay is found above, because updateScoreHint changes its visibility.
		roundView.setOnRoundSpinViewListener(this);
        InterestTools.getSaveUserInterests(context,interests);
		roundView.setData(interests);
		updateScoreHint(interests);

		/** 管理频道 **/
		TextView manageTextView = (TextView) findViewById(R.id.channel_manager);
		OnClickListener listener = new OpenChannelManagerListener(this);
		manageTextView.setOnClickListener(listener);
		/** 头像 **/
		CircleImageView civAvatar = (CircleImageView) findViewById(R.id.channe_person_account);

		PiAccountManager accountManager = PiAccountManager.getInstance(context.getApplicationContext(),ChannelShowActivity.class.getName());
		User userInfo = accountManager.getUser();

		// With no user, the avatar keeps the image from the layout, but the click listener below
		// is still attached.
		if (userInfo != null) {
			String headUrl = userInfo.headurl;
			if (!StringUtils.isEmpty(headUrl)) {
                GildeImageLoader.getInstance(context).loadImageLoader(context,civAvatar,headUrl,"",R.drawable.head_default);
			} else {
				civAvatar.setImageResource(ImageOptionsFactory.getDefaultAvatar());
			}
		}

		civAvatar.setOnClickListener(new AvatarClickListener(this,accountManager));

		/** 返回 首页 **/
		ImageView returnImageView = (ImageView) findViewById(R.id.iv_misc);
		OnClickListener reuturnListener = new BackClickListener(this);
		returnImageView.setOnClickListener(reuturnListener);
		/** scroller 触摸监听 **/
		scrollView = (CustomerScrollView) findViewById(R.id.custome_scroll_view);
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
		// Set before initViews, which uses context for the saved interests, the account manager
		// and the avatar loader.
		context = this;
		initViews();
		/** 加载全部兴趣点 **/
		loadInterests();
	}

	/** 加载信息 **/
	private void loadInterests() {

		// With no network the request is never made and interestManager stays null, which
		// onDestroy checks for.
		boolean isConnect = NetWorkUtil.isNetworkAvailable(context.getApplicationContext());
		if (!isConnect) {
			// 加载没有网络的情况
			showNetworkError();
		} else {
			sendLoadingMessage();
			interestManager =InterestManager.getInstance(context.getApplicationContext(),ChannelShowActivity.class.getName());
			// The activity's class name is the tag under which both managers are fetched here and
			// unregistered in onDestroy.
			interestManager.getAllInterests(new InterestsCallback(this));
		}
	}




	@Override
	protected void onResume() {
		super.onResume();
		this.lastPageId = PageJumpType.LANMU;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (interestManager != null) {
			interestManager.unRegister(ChannelShowActivity.class.getName());
		}
		PiAccountManager.getInstance(context.getApplicationContext(),ChannelShowActivity.class.getName()).unRegister(ChannelShowActivity.class.getName());
	}

	public void saveAndGoHome() {
		// The list is saved locally first, then handed to InterestManager with a callback, and the
		// activity finishes right after that call without waiting for it.
		InterestTools.saveUserInterests(context,interests);
		interestManager =InterestManager.getInstance(context.getApplicationContext(),ChannelShowActivity.class.getName());
		interestManager.saveCustomInterest(interests,new SaveInterestsCallback(this));
		Intent intent = new Intent();
		intent.setClass(this, MainHomeActivity.class);
		intent.putExtra("selected_channel_positon", selectedIndex);
        // -1 is Activity.RESULT_OK; the extra carries selectedIndex, which is -1 if nothing set
        // it.
        setResult(-1,intent);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.delete_gridview:

			// Only the delete grid is handled; the tapped cell is drawn into a round bitmap, and
			// the window position of its channel_text label is handed on with the cell's interest.
			ImageView imageView = snapshotToImage(view);

			if (imageView != null) {
                TextView textView = (TextView) view.findViewById(R.id.channel_text);
				int[] roundViewPosition = new int[2];
                textView.getLocationInWindow(roundViewPosition);
				DeleteAdapter da = (DeleteAdapter) parent.getAdapter();
				UserInterest interest = da.getInterest(position);
				FlyRunnable runnable = new FlyRunnable(this,imageView,roundViewPosition,interest,position);
				// A Handler created on the UI thread posts to its looper, so FlyRunnable runs
				// there about 50 ms later.
				Handler runnableHandler = new Handler();
				runnableHandler.postDelayed(runnable, 50);
			}
			break;
		default:
			break;
		}
	}

	/** event listener with stone **/
	@Override
	public void onStoneClick(int index) {
		// Only index 5 opens the dialog, and only with more than six interests; with eight,
		// tapping index 5 lists interests 5, 6 and 7.
		if (interests.size() <= 6 || index != 5) {
			return;
		}

		List<UserInterest> moreInterests = new ArrayList<UserInterest>();
		// subList is a view backed by interests, not a copy, and the empty list made above is
		// discarded.
		moreInterests = interests.subList(5, interests.size());
		new MoreChannelsDialog(context, moreInterests,
				new MoreChannelsCallback(this)).build().show();
	}

	/** 展示分隔 不显示 **/
	public void updateScoreHint(List<UserInterest> interests) {
		// The button shows if any interest in the field interests has a non-empty score, not the
		// list passed in; an empty list leaves it hidden.
		startPlay.setVisibility(View.GONE);

		for (UserInterest interest : this.interests) {
			if (interest.score.length() > 0) {
				startPlay.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/** 管理页回调数据 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 100 matches what ChannelManagerActivity.returnResult sets.
		if (resultCode == 100 && data != null) {
			interests = data.getParcelableArrayListExtra("user_interests_data");
			roundView.setData(interests);
			InterestTools.saveUserInterests(context,interests);

			updateScoreHint(interests);

			deletedInterests = data
					.getParcelableArrayListExtra("delete_interests_data");
			if (deletedInterests != null) {
				// The adapter is created once and then only given new data, but it is attached to
				// the grid again each time.
				if (deleteAdapter == null) {
					deleteAdapter = new DeleteAdapter(context,
							deletedInterests);
				} else {
					deleteAdapter.updateData(deletedInterests);
				}
				deleteGrid.setAdapter(deleteAdapter);
				deleteGrid.setOnItemClickListener(this);
				deleteLayout.setVisibility(View.VISIBLE);
				// Message 102 carries the scroll view as its object and is posted after 1 ms.
				handler.sendMessageDelayed(handler.obtainMessage(102, scrollView), 1);
			}
		}
	}

	/** 返回拦截 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 改变数据
			saveAndGoHome();
			result = true;
		} else {

			// Every key except a back press goes to the default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/** 供外部回调类访问的静态方法 **/
	public static int setSelectedIndex(ChannelShowActivity activity, int selectedIndex) {
		// The static setters store the value on the given activity and return it.
		activity.selectedIndex = selectedIndex;
		return selectedIndex;
	}

	public static DeleteAdapter setDeleteAdapter(ChannelShowActivity activity, DeleteAdapter deleteAdapter) {
		activity.deleteAdapter = deleteAdapter;
		return deleteAdapter;
	}

	public static void reloadInterests(ChannelShowActivity activity) {
		activity.loadInterests();
	}

	public static void startFlyAnimation(ChannelShowActivity activity, View startView, int[] parentPoint,
			int[] roundPostion, UserInterest interest, GridView gridView) {
		activity.runFlyAnimation(startView, parentPoint, roundPostion, interest, gridView);
	}

	public static AnimationDrawable getLoadingAnimation(ChannelShowActivity activity) {
		return activity.loadingAnimation;
	}

	public static ImageView getLoadingImage(ChannelShowActivity activity) {
		return activity.loadingImage;
	}

	public static TextView getEmptyText(ChannelShowActivity activity) {
		return activity.emptyText;
	}

	public static int getSelectedIndex(ChannelShowActivity activity) {
		return activity.selectedIndex;
	}

	public static CommonLog getLogger(ChannelShowActivity activity) {
		return activity.logger;
	}

	public static Handler getHandler(ChannelShowActivity activity) {
		return activity.handler;
	}

	public static Context getActivityContext(ChannelShowActivity activity) {
		return activity.context;
	}

	public static DeleteAdapter getDeleteAdapter(ChannelShowActivity activity) {
		return activity.deleteAdapter;
	}

	public static GridView getDeleteGrid(ChannelShowActivity activity) {
		return activity.deleteGrid;
	}

	public static RelativeLayout getDeleteLayout(ChannelShowActivity activity) {
		return activity.deleteLayout;
	}

	public static void dismissLoading(ChannelShowActivity activity) {
		activity.hideLoading();
	}

	public static void displayNetworkError(ChannelShowActivity activity) {
		activity.showNetworkError();
	}

	public static FrameLayout getLoadingLayout(ChannelShowActivity activity) {
		return activity.loadingLayout;
	}

	/**
	 * Returns the activity's own list as a raw type, not a copy.
	 */
	public static List getInterests(ChannelShowActivity activity) {
		return activity.interests;
	}

	public static ChannelRoundView getRoundView(ChannelShowActivity activity) {
		return activity.roundView;
	}

	public static CustomerScrollView getScrollView(ChannelShowActivity activity) {
		return activity.scrollView;
	}

}
