/*
 * Screen with two swipeable pages: activities and followed activities. Each page is an XListView
 * in a RelativeLayout with a hidden empty-state view stacked on it. onCreate builds the views,
 * then setupLists attaches adapters and pull-to-refresh listeners and starts the first activity
 * load through KaManager; ActListCallback and FocusActListCallback handle the replies. The
 * followed list loads only on its pull-to-refresh or when request code 1 returns. Tabs and pager
 * stay in step: tapping a tab moves the pager, and swiping recolors the tabs via switchTab.
 */
package com.alnedex.xiaozhi.kaquan.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.KaManager;
import com.alnedex.se.model.ka.ActInfo;
import com.alnedex.se.model.ka.FocusActInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.kabao.ui.kaWebViewActivity;
import com.alnedex.core.widget.xlistview.XListView;
import com.alnedex.core.widget.xlistview.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserKaActivity extends BaseActivity implements OnClickListener{
	
	ImageView loadImg;
	private ImageButton cameraBtn,backBtn;
	private TextView actTab,followTab;
	private ViewPager contentPager;
	private RelativeLayout actPage,focusPage;
	RelativeLayout actEmptyView,focusEmptyView;
	XListView actListView,focusListView;
	private List<View> pageViews;
	ActListAdapter actAdapter;
	FocusActListAdapter focusAdapter;
	private Context context;
	List<ActInfo> actList;
	private List<FocusActInfo> focusInfoList;
	List<FocusActInfo> focusList;
	private KaManager kaManager;
	private LayoutInflater inflater;
	private String tag = "";
	private List<Integer> pendingIds;
	/**
	 * Gates scheduleRefresh. filterActsByTime clears it when no activity is ongoing, and onDestroy
	 * clears it as well.
	 */
	private boolean hasMore = true;
	private long lastRefreshTime;
	
	/**
	 * Static, so one value is shared by every instance of this activity. Zero means none is
	 * stored, and both lists then label their refresh time with the current time.
	 */
	static int refreshCount = 0;

	public UserKaActivity() {
		tag = UserKaActivity.class.getSimpleName().toString();
		// Lists are created here, before onCreate, so setupLists can hand non-null lists to the
		// adapters.
		pendingIds = new ArrayList<Integer>();
		actList = new ArrayList<ActInfo>();
		focusInfoList = new ArrayList<FocusActInfo>();
		lastRefreshTime = 0;
		focusList = new ArrayList<FocusActInfo>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_ka);
		context = this;
		// initViews inflates the empty-state layouts with this inflater, so it must be set first.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews();
		setupLists();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initViews(){
		loadImg = (ImageView) findViewById(R.id.load_img);
		
		cameraBtn = (ImageButton) findViewById(R.id.kaquan_camera_imagebtn);
		cameraBtn.setOnClickListener(new CameraClickListener(this));
		
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		
		actTab = (TextView) findViewById(R.id.act_ctv);
		actTab.setOnClickListener(this);
		
		followTab = (TextView) findViewById(R.id.follow_ctv);
		followTab.setOnClickListener(this);
		
		pageViews = new ArrayList<View>();
		
		actListView = new XListView(this);
		focusListView = new XListView(this);
		
		actPage = new RelativeLayout(context);
		actPage.setBackgroundColor(Color.parseColor("#ededed"));
		actPage.addView(actListView);
		
		actEmptyView = (RelativeLayout) inflater.inflate(R.layout.layout_no_active, null);
		actEmptyView.setVisibility(View.GONE);
		// Sizes the empty view to fill its page. The same params object is reused for the followed
		// page's empty view.
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		actEmptyView.setLayoutParams(param2);
		actPage.addView(actEmptyView);
		
		// Page index 0 is activities and 1 is followed; switchTab and onClick depend on this
		// order.
		pageViews.add(actPage);
		
		focusPage = new RelativeLayout(context);
		focusPage.setBackgroundColor(Color.parseColor("#ededed"));
		
		focusPage.addView(focusListView);
		focusEmptyView = (RelativeLayout) inflater.inflate(R.layout.layout_no_active, null);
		focusEmptyView.setLayoutParams(param2);
		TextView forTx = (TextView) focusEmptyView.findViewById(R.id.tx);
		// The followed page reuses the no-activity layout and only swaps its message text.
		forTx.setText(getResources().getString(R.string.no_focous_actvie));
		focusEmptyView.setVisibility(View.GONE);
		focusPage.addView(focusEmptyView);
		
		pageViews.add(focusPage);
				
		contentPager = (ViewPager) findViewById(R.id.content_vp);
		// instantiateItem adds the prebuilt page and returns that same view as the key, so
		// isViewFromObject is an identity check. destroyItem detaches the view, and it is re-added
		// later.
		contentPager.setAdapter(new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			
			@Override
			public int getCount() {
				return pageViews.size();
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}
			
			@Override
			public CharSequence getPageTitle(int position) {
				return super.getPageTitle(position);
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pageViews.get(position));
				return pageViews.get(position);
			}
		});
		// Recolors the tabs when the user swipes between pages.
		contentPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				switchTab(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

	private void setupLists() {
		actAdapter = new ActListAdapter(UserKaActivity.this, actList);
		actListView.setAdapter(actAdapter);
		// Pull-to-load is off, though onLoadMore is still wired to scheduleRefresh.
		actListView.setPullLoadEnable(false);
		actListView.setPullRefreshEnable(true);
		actListView.setDividerHeight(0);
		// kaManager must exist before loadActList on the next line uses it.
		kaManager = KaManager.getInstance(context.getApplicationContext(), "UserKaActivity");
		loadActList();
		// refreshCount holds a time in seconds
		if(refreshCount!=0){
			actListView.setRefreshTime(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(refreshCount*1000L)));
		}else{
			actListView.setRefreshTime(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()));
		}
		
		actListView.setXListViewListener(new IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads the activity list through the same call as the first
				// load.
				loadActList();
			}
			
			@Override
			public void onLoadMore() {
				scheduleRefresh();
			}
		});
		focusAdapter = new FocusActListAdapter(UserKaActivity.this, focusList);
		focusListView.setAdapter(focusAdapter);
		focusListView.setDividerHeight(0);
		focusListView.setPullLoadEnable(false);
		focusListView.setPullRefreshEnable(true);
		if(refreshCount!=0){
			focusListView.setRefreshTime(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(refreshCount*1000L)));
		}else{
			focusListView.setRefreshTime(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()));
		}
		
		focusListView.setXListViewListener(new IXListViewListener() {
			
			@Override
			public void onRefresh() {
				loadFocusList();
			}
			
			@Override
			public void onLoadMore() {}
		});
		
		actListView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				// position-1 skips the list's header row at position 0, so the first activity maps
				// to actList index 0.
				ActInfo actInfo = actList.get(position-1);
				long currentTime = System.currentTimeMillis()/1000;
				// Times are compared in seconds. For example, etm 1000 with now at 1001 s shows
				// the act_end toast and opens nothing.
				if(actInfo.getData().getEtm()<currentTime){
					ToastUtils.show(context, R.string.act_end, android.widget.Toast.LENGTH_SHORT);
					return;
				}
				// Builds the page address from burl and the activity id; for example, burl "B"
				// with actid 42 gives "B?param=42".
				String url = actInfo.getData().getBurl() + "?param=" + actInfo.getActid();
				Intent i = new Intent(context,kaWebViewActivity.class);
				i.putExtra("url", url);
				i.putExtra("title", "活动详情");
				context.startActivity(i);
			}
		});
		
	}

	void loadActList() {
		if(!NetWorkUtil.isNetworkAvailable(this)){
			// Without a network this only shows a long toast; the request below is still sent.
			ToastUtils.show(this, R.string.no_network_connect, 1);
		}
		kaManager.getActive(new ActListCallback(this),1);
	}
	
	public void loadFocusList() {
		// As in loadActList, a missing network only triggers a toast and the request still goes
		// out.
		if(!NetWorkUtil.isNetworkAvailable(this)){
			ToastUtils.show(this, R.string.no_network_connect, 1);
		}
		kaManager.getFocousActive(new FocusActListCallback(this), 1);
	}
	
	// Orders the activities: ongoing first, then not yet started, then ended
	List<ActInfo> filterActsByTime(List<ActInfo> actList, int t) {
		List<ActInfo> unstartedAct = new ArrayList<ActInfo>();
		List<ActInfo> readyAct = new ArrayList<ActInfo>();
		List<ActInfo> endedAct = new ArrayList<ActInfo>();
		List<ActInfo> allAct = new ArrayList<ActInfo>();
		// Lists with zero or one entry are returned unchanged. The comparisons are strict, so an
		// act whose stm or etm equals t lands in no bucket and is dropped. Example: t=100 with
		// acts (stm 200, etm 300), (10, 20) and (50, 150) returns them as (50, 150), (200, 300),
		// (10, 20).
		if(actList.size()>1){
			for(int i=0;i<actList.size();i++){
				if(actList.get(i).getData().getStm()<t && t<actList.get(i).getData().getEtm()) readyAct.add(actList.get(i));
				if(t<actList.get(i).getData().getStm()) unstartedAct.add(actList.get(i));
				if(actList.get(i).getData().getEtm()<t) endedAct.add(actList.get(i));
			}
			if(readyAct.size()>0){
				allAct.addAll(readyAct);
			}else{
				hasMore = false;
			}
			if(unstartedAct.size()>0) allAct.addAll(unstartedAct);
			if(endedAct.size()>0) allAct.addAll(endedAct);
			// Reassigns the parameter, which shadows the actList field; the field is unchanged and
			// the ordered list reaches the caller only through the return value.
			actList = allAct;
		}
		return actList;
	}

	public void switchTab(int pos) {
		// Position 0 highlights the activities tab in white and dims the followed tab. Position 1
		// does the reverse, and other positions change nothing.
		switch (pos) {
		case 0:
			actTab.setTextColor(context.getResources().getColor(R.color.white));
			followTab.setTextColor(Color.parseColor("#aadcff"));
			break;
		case 1:
			followTab.setTextColor(context.getResources().getColor(R.color.white));
			actTab.setTextColor(Color.parseColor("#aadcff"));
			break;
		default:
			break;
		}
	}
	
	private void scheduleRefresh(){
		if(hasMore){
			Handler h = new Handler();
			// Runs ActRefreshRunnable, holding this activity, one second later on the current
			// thread's looper.
			h.postDelayed(new ActRefreshRunnable(this), 1000);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 reloads the followed list regardless of resultCode.
		switch (requestCode) {
		case 1:
			loadFocusList();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.act_ctv:
			contentPager.setCurrentItem(0);
			// switchTab is also called directly, because onPageSelected does not fire when the
			// pager is already on that page.
			switchTab(0);
			break;
		case R.id.follow_ctv:
			contentPager.setCurrentItem(1);
			switchTab(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops scheduleRefresh from posting new refresh runnables after teardown.
		hasMore = false;
		super.onDestroy();
	}

}
