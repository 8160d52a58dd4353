/*
 * Runs the first-launch guide: four inflated pages in a ViewPager with a row of indicator images,
 * where the disabled indicator marks the current page. The guide is left either through the enter
 * button on the last page or by dragging further on the last page. Both routes go through
 * enterHome, which stores the installed versionCode and opens MainHomeActivity. onCreate also
 * starts a background preload thread and saves the day time. Pressing back twice within two
 * seconds exits the whole app.
 */
package com.alnedex.xiaozhi.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.SPUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libemojicon.ViewPagerAdapter;
import com.alnedex.se.SourceManager;
import com.alnedex.se.model.day.DayTimeTools;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.application.XZAplication;

import java.util.ArrayList;
import java.util.List;


public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	//用于变换的图片
	private List<View> pages;
	private ViewPager pager;
	private ViewPagerAdapter pagerAdapter;
	private ImageView[] indicators;
	private int currentPage;
	private Button enterButton;
	private Context context;
	private CommonLog log = LogFactory.createLog();
	private long lastBackPressTime = 0;
	/**
	 * Set only while a drag begins on the last page. onPageScrolled uses it to tell a drag past
	 * the end apart from simply settling there.
	 */
	private boolean overscrollPending = false;
	/**
	 * Index of the final page, set in initIndicators once the page count is known.
	 */
	private int lastPageIndex = 0;

	private void recordDayTime() {
		DayTimeTools.saveDayTime(this.context);
	}

	/**
	 * Out-of-range indices are ignored rather than passed to the pager.
	 */
	private void setPage(int pageIndex) {
		if (pageIndex >= 0 && pageIndex < pages.size()) {
			pager.setCurrentItem(pageIndex);
		}
	}

	private void initPages() {
		pages = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		pages.add(inflater.inflate(R.layout.guide_page_one, null));
		pages.add(inflater.inflate(R.layout.guide_page_two, null));
		pages.add(inflater.inflate(R.layout.guide_page_three, null));
		pages.add(inflater.inflate(R.layout.guide_page_four, null));
		
		// The enter button lives in the last page's layout, so it is looked up from that inflated
		// page rather than from the activity.
		enterButton = (Button) pages.get(pages.size() - 1).findViewById(R.id.enter);
		enterButton.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.pager_guide);
		pagerAdapter = new ViewPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
	    
		// Runs last because it sizes the indicator array from pages.
		initIndicators();
	}

	private void updateIndicator(int index) {
		// Swaps the disabled state. Moving from page 0 to 2 disables indicator 2, re-enables
		// indicator 0 and records 2 as current. Selecting the page already shown changes nothing.
		if (index >= 0 && index <= pages.size() - 1) {
			if (currentPage != index) {
				indicators[index].setEnabled(false);
				indicators[currentPage].setEnabled(true);
				currentPage = index;
			}
		}
	}

	private void startPreload() {
		Thread preloadThread = new Thread(new PreloadRunnable(this));
		preloadThread.start();
	}

	private void initIndicators() {
		LinearLayout indicatorContainer = (LinearLayout) findViewById(R.id.ic_container);
		// Expects ic_container to hold at least one ImageView child per page, in page order.
		indicators =  new ImageView[pages.size()];
		for (int i = 0; i < pages.size(); i++) {
			indicators[i] = (ImageView) indicatorContainer.getChildAt(i);
			indicators[i].setOnClickListener(this);
			indicators[i].setEnabled(true);
			// The tag carries the page index that onClick reads back when an indicator is tapped.
			indicators[i].setTag(i);
		}
		currentPage = 0;
		indicators[currentPage].setEnabled(false);
		lastPageIndex = pages.size() - 1;
	}

	private void enterHome() {
		try {
			// If the package lookup fails, the version code is not saved, but the home screen
			// still opens.
			int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			SPUtils.put(GuideActivity.this,"versionCode",versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		startActivity(new Intent(GuideActivity.this, MainHomeActivity.class));
		// Finishing removes the guide from the back stack, so going back from home does not return
		// here.
		finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.enter:
				enterHome();
				break;
			default:
				// Any click other than the enter button is treated as an indicator, whose Integer
				// tag holds its page index.
				int pageIndex = (Integer) v.getTag();
				setPage(pageIndex);
				updateIndicator(pageIndex);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_guide);
		context = this;
		// Must follow setContentView because it finds the pager and the indicator container in
		// that layout.
		initPages();
		startPreload();
		recordDayTime();
	}
	
	/**
	 * Unregisters this activity from the source manager.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SourceManager.getInstance(this.getApplicationContext(), "GuideActivity").unRegister("GuideActivity");
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean cancelParent;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first press, or a press more than 2000 ms after the last one, only shows a hint
			// and starts the window. A second press inside the window finishes and exits the app.
			if (System.currentTimeMillis() - lastBackPressTime > 2000){
				ToastUtils.showLong(this, R.string.again_exit);
				lastBackPressTime = System.currentTimeMillis();
			}else{
				finish();
				((XZAplication) getApplication()).exitApp();
			}
			// The back key is consumed in both branches, so the default handling never finishes
			// the activity on the first press.
			cancelParent = true;
		}else{
			cancelParent = super.onKeyDown(keyCode, event);
		}
		return cancelParent;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Dragging on the last page cannot move the pager further, so the flag marks an attempt to
		// swipe past the end. Any other state clears it.
		if (arg0 == ViewPager.SCROLL_STATE_DRAGGING && currentPage == lastPageIndex) {
			overscrollPending = true;
		}else{
			overscrollPending = false;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		log.d(">>>>onPageScrolled,arg0==" + arg0 + ",arg1==" + arg1 + ",arg2==" + arg2);
		// On the last page with zero offset and zero pixels, a pending drag means the user swiped
		// beyond the end. That enters home once and clears the flag.
		if (arg0 == (pages.size() - 1) && arg1 == 0.0 && arg2 == 0) {
			if (overscrollPending) {
				enterHome();
				overscrollPending = false;
			}
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		updateIndicator(arg0);
	}
}
