/*
 * Hosts the app's home screen: a title bar, a row of three tab labels with an underline sized to a
 * third of the usable width, a left drawer and a ViewPager of fragments. onCreate wires these up
 * in a fixed order, then starts one thread to load data and another to sync remote and local data.
 * Clicks on the title buttons open the drawer or a popup menu. While preference flags allow, they
 * also post delayed runnables through the shared handler to show overlay masks. Location is
 * requested on every resume and stopped in onDestroy, which also unregisters the managers obtained
 * under the "MainTabActivity" key.
 */
package com.alnedex.xiaozhi.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedex.core.utils.SPUtils;
import com.alnedex.se.AdManager;
import com.alnedex.se.SourceManager;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragmentActivity;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.fragment.RSSFirstFragment;
import com.alnedex.xiaozhi.main.fragment.XzLocalFragment;
import com.alnedex.xiaozhi.main.fragment.XzRecommendFragment;
import com.alnedex.xiaozhi.main.fragment.XzSubscribeFragment;
import com.alnedex.xiaozhi.service.LocationHelper;
import com.alnedex.xiaozhi.service.NotificationService;
import com.alnedex.xiaozhi.update.UpdateControl;

import java.util.ArrayList;
import java.util.List;

/**
 * app首页ui相关
 */
public class MainTabActivity extends BaseFragmentActivity
		implements View.OnClickListener {
	// ui
	private ViewPager viewPager;
	private LinearLayout titleLayout;
	private TextView titleText;
	private TextView recommendTab;
	private TextView subscribeTab;
	private TextView localTab;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private LinearLayout tabLine;
	private DrawerLayout drawerLayout;
	private TitleMenuPopup menuPopup;
	private ImageView loadingImage;
	/**
	 * Read from the "key_show_add_mask" preference, defaulting to true. It is cleared on the first
	 * right-button click, so the add-mask runnable is posted at most once per activity instance;
	 * it also gates the focus-change runnable.
	 */
	private boolean showAddMask;
	
	// 适配器,fragment
	private MainPagerAdapter pagerAdapter;
	/**
	 * Filled in initFragments with recommendFragment and localFragment, in pager order; the pager
	 * adapter receives this list.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	public XzLocalFragment localFragment;
	public XzSubscribeFragment subscribeFragment;
	public XzRecommendFragment recommendFragment;
	public RSSFirstFragment rssFragment;
	
	// 业务
	private SourceManager sourceManager;
	private int tabIndex;
	/**
	 * Screen width minus paddingWidth on each side; the tab underline takes a third of it.
	 */
	private int contentWidth;
	private int paddingWidth;
	private long lastBackPressTime = 0;
	private boolean ready = false;

	public Animation rotateAnimation;
	LinearInterpolator interpolator;

	/**
	 * Message codes for the shared handler; onDestroy removes any pending MSG_CODE_HIDE_MASK
	 * messages.
	 */
	private final int MSG_CODE_LOAD = 101;
	private final int MSG_CODE_REFRESH = 102;
	private final int MSG_CODE_HIDE_MASK = 103;
	private final int MSG_CODE_DELAY = 1000;
	/**
	 * Every delayed mask runnable and the focus runnable are posted through this one handler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new MainHandler(this);

	/**
	 * 描述：初始化viewpager <br>
	 */
	private void initViewPager() {

		// Needs the fragments list already filled by initFragments, since the adapter receives
		// that list.
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		viewPager.setCurrentItem(0);
		// Runs after initTabs, so this colour replaces the one initTabs gave the recommend tab.
		recommendTab.setTextColor(getResources().getColor(R.color.elegant_blue));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		log.i("---------------------onCreate------------------------");

		setContentView(R.layout.activity_main);

		viewPager = (ViewPager) findViewById(R.id.id_viewpager);
		// Obtained under the "MainTabActivity" key that onDestroy later passes to unRegister.
		sourceManager = SourceManager.getInstance(this.getApplicationContext(),
				"MainTabActivity");
		((XZAplication) getApplication()).setAppRunning(true);

		// 初始化imageLoader
		XZAplication.initImageLoader(this.getApplicationContext());
		/** 启动本地通知服务 **/
		if (ServiceChecker.shouldStartNotificationService(this.getApplicationContext())) {
			Intent intent = new Intent(this, NotificationService.class);
			startService(intent);
		}

		// 检查更新
		UpdateControl.getInstance(this, "MainTabActivity")
				.checkUpdate(false, this);
		// 初始化title
		initTitle();
		// 初始化tab
		initTabs();
		// 初始化tab宽度
		initTabWidth();

		// 初始化Framgnet
		initFragments();
		// The init calls above keep this order because initTabWidth resizes tabLine, which
		// initTabs looks up, and the pager can only be built once initFragments has filled the
		// list.
		initViewPager();

		// 加载数据
		loadData();

		// 同步 远端和本地的数据
		syncData();

		log.i("---------------------onCreate------------------------");

	}

	
	private void loadData() {
		// Runs the load off the UI thread; each call, including each reloadData, starts a fresh
		// thread.
		new Thread(new LoadDataRunnable(this)).start();
	}

	private void syncData() {
		new Thread(new SyncDataRunnable(this)).start();
	}

	/**
	 * 描述：初始化tabwidth <br>
	 */
	private void initTabWidth() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		contentWidth = outMetrics.widthPixels;
		paddingWidth = (int) getResources().getDimension(R.dimen.width_medium);
		// Example: a 1080 px wide screen with a 30 px padding leaves 1080 - 60 = 1020 px, so the
		// underline is 1020 / 3 = 340 px wide.
		contentWidth = contentWidth - (paddingWidth) * 2;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
		lp.width = contentWidth / 3;
		tabLine.setLayoutParams(lp);
	}

	/**
	 * 描述：初始化title <br>
	 */
	private void initTitle() {
		log.i("---------------------inittitle------------------------");
		titleText = (TextView) findViewById(R.id.title_tv);
		titleText.setText(R.string.app_name);
		loadingImage = (ImageView) findViewById(R.id.loading_image_id);
		loadingImage.setVisibility(View.VISIBLE);
		titleLayout = (LinearLayout) findViewById(R.id.title_linearlayout_id);
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_re);
		// The linear interpolator makes the loading spinner turn at a constant speed.
		interpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(interpolator);
		titleLayout.setOnClickListener(new TitleLayoutClickListener(this));

		leftButton = (ImageButton) findViewById(R.id.title_left_btn);
		leftButton.setImageResource(R.drawable.header_person_selector);
		leftButton.setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.title_right_btn);
		rightButton.setImageResource(R.drawable.header_menu_selector);
		rightButton.setOnClickListener(this);
		
		// 是否显示添加的遮罩
		showAddMask = (Boolean)SPUtils.get(this, "key_show_add_mask", true);

		log.i("---------------------inittitle------------------------");
	}

	/**
	 * 描述： 初始化tab栏 <br>
	 */
	private void initTabs() {
		tabLine = (LinearLayout) findViewById(R.id.id_tab_line);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		recommendTab = (TextView) findViewById(R.id.recommend_id);
		recommendTab.setTextColor(getResources().getColor(R.color.blue));
		recommendTab.setOnClickListener(this);
		subscribeTab = (TextView) findViewById(R.id.subscribe_id);
		subscribeTab.setOnClickListener(this);
		localTab = (TextView) findViewById(R.id.local_id);
		localTab.setOnClickListener(this);
	}

	/**
	 * 描述: 初始化fragment<br>
	 */
	private void initFragments() {
		recommendFragment = new XzRecommendFragment();
		localFragment = new XzLocalFragment();
		fragments.add(recommendFragment);
		fragments.add(localFragment);
	}

	/**
	 * 描述：重置tab标题的颜色 <br>
	 */
	@SuppressLint("ResourceAsColor")
	public void resetTabColors() {
		// Sets all three labels to the unselected colour so a caller can then highlight only the
		// current tab.
		recommendTab.setTextColor(getResources().getColor(R.color.elegant_black));
		subscribeTab.setTextColor(getResources().getColor(R.color.elegant_black));
		localTab.setTextColor(getResources().getColor(R.color.elegant_black));
	}

	public void reloadData() {
		loadData();
	}

	/**
	 * 描述：关闭侧边抽屉 <br>
	 */
	public void closeDrawer() {
		drawerLayout.closeDrawer(Gravity.LEFT);
		// Besides closing the drawer, this returns the pager to the first page.
		viewPager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn: {// 左侧抽屉
			log.i("---------------------title_left_btn------------------------");
			drawerLayout.openDrawer(Gravity.LEFT);

			// The preference defaults to true when never written; the mask runnable is posted 200
			// ms after the drawer is asked to open.
			boolean showUserMask = (Boolean)SPUtils.get(this, "key_show_user_mask", true);
			if (showUserMask) {
				handler.postDelayed(new DrawerMaskRunnable(this), 200);
			}

			log.i("---------------------title_left_btn------------------------");
			break;
		}
		case R.id.title_right_btn: {// 右侧弹出菜单
			log.i("---------------------title_right_btn------------------------");
			// The popup is created on first use and reused after that.
			if (menuPopup == null) {
				menuPopup = new TitleMenuPopup(this);
			}
			menuPopup.show(v);
			
			if (showAddMask) {
				// The flag is cleared first so later clicks do not post the mask again; the
				// runnable gets the clicked button and runs 500 ms later.
				showAddMask = false;
				handler.postDelayed(new RightMaskRunnable(this, v), 500);
			}
			
			log.i("---------------------title_right_btn------------------------");
			break;
		}
		case R.id.recommend_id: {// 切换tab
			viewPager.setCurrentItem(0);
			break;
		}
		case R.id.local_id: {
			viewPager.setCurrentItem(1);
			if (localFragment != null) {
				// Switching to the local tab also reloads that fragment on every tap.
				localFragment.reload();
			}
			break;
		}
		case R.id.subscribe_id: {
			viewPager.setCurrentItem(2);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		log.i("---------------------onDestroy------------------------");

		((XZAplication) getApplication()).setAppRunning(false);// 设置应用程序推出标志

		// Each unRegister passes the same key the manager was obtained with.
		AdManager.getInstance(this.getApplicationContext(),
				"MainTabActivity").unRegister(
				"MainTabActivity");
		sourceManager.unRegister("MainTabActivity");
		UpdateControl.getInstance(this, "MainTabActivity")
				.unRegister("MainTabActivity");
		// 注销定位服务
		LocationHelper.getInstance().stopLocation();

		// Drops pending hide-mask messages so the handler does not deliver them after the activity
		// is destroyed.
		handler.removeMessages(MSG_CODE_HIDE_MASK);
		log.i("---------------------onDestroy------------------------");
	}

	/**
	 * 描述：处理返回键 <br>
	 * 
	 * @param keyCode
	 *            ,event
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

			// lastBackPressTime starts at 0, so the first back press always shows the toast. A
			// second press within 2000 ms finishes the activity: presses 1500 ms apart exit, while
			// presses 2500 ms apart just toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {

				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.click_two_exit_app), Toast.LENGTH_SHORT).show();

				lastBackPressTime = System.currentTimeMillis();
			}

			else {
				finish();
			}

			// The back key is consumed either way, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Location is requested on every resume and only stopped in onDestroy.
		log.i("---------------------onResume------------------------");
		// 定位 获取用户当前地址信息
		LocationHelper.getInstance().requestLocation(this.getApplicationContext());
		log.i("---------------------onResume------------------------");

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only acts while showAddMask is still true, so focus gains after the first right-button
		// click post nothing.
		if (showAddMask && hasFocus) {// 首次打开应用才显示蒙板
			
			handler.post(new WindowFocusRunnable(this));
		}
	}

}
