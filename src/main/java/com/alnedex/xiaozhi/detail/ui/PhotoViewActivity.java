/*
 * Full-screen image gallery for a news item. It shows a ViewPager over the item's images, a page
 * counter, a sliding description drawer, and download, favorite and share buttons. onCreate reads
 * the item and the starting index, builds the views and then requests the detail from infoManager.
 * Until newsDetail is set, updateImageInfo only updates the counter, showShareDialog does nothing,
 * and toggleFavorite can only save. favorited is compared with the detail's collectFlg only in
 * toggleFavorite, which runs when leaving through finishWithAnimation. Helper listener, callback
 * and handler classes receive this activity and use its package-private fields.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsType;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.Imgs;
import com.alnedex.se.model.setting.CollectionsInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.detail.adapter.PhotoPagerAdapter;
import com.alnedex.xiaozhi.detail.ui.view.SharePanel;
import com.alnedex.xiaozhi.widget.WrapSlidingDrawer;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {

	PhotoViewActivity activity;
	private ViewPager pager = null;
	PhotoPagerAdapter pagerAdapter = null;

	FlowNewsinfo newsInfo = null;
	FlowNewsDetail newsDetail = null;

	private TextView pageIndicator;
	private TextView descriptionText, descriptionTail;
	private View descriptionContainer;
	private LinearLayout bottomBar;
	
	private WrapSlidingDrawer drawer;
	private PiflowInfoManager infoManager = null;
	
	ImageView shareButton;
	

	/**
	 * saveImage reads currentIndex, and initViews clamps startIndex before showing that page.
	 */
	int currentIndex = 0, startIndex = 0;
	Boolean favorited = false;
	
	/**
	 * Set only when the images exist, so otherwise the counter shows a total of 0.
	 */
	private int imageCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent() == null){
			finish();
		}
		setContentView(R.layout.activity_photo_view);
		activity = this;
		newsInfo = getIntent().getParcelableExtra("extra_info");
		startIndex = getIntent().getIntExtra("extra_imagesitem", 0);
		// Registered under this class name; onDestroy unregisters under the same name.
		infoManager = PiflowInfoManager.getInstance(activity.getApplicationContext(),  PhotoViewActivity.class.getName());
		initViews();
		// Runs after initViews so that the pager and its adapter exist when the detail arrives.
		loadDetail();
	}

	private void initViews() {
		
		bottomBar = (LinearLayout) findViewById(R.id.activity_photo_view_bottom_bar);
		bottomBar.setOnClickListener(new EmptyClickListener(this));
		
		pager = (ViewPager) findViewById(R.id.activity_photo_view_pager);
		drawer = (WrapSlidingDrawer) findViewById(R.id.drawer);
		descriptionText = (TextView) findViewById(R.id.handle);
		descriptionTail = (TextView) findViewById(R.id.desc_text_small);
		pageIndicator = (TextView) findViewById(R.id.activity_photo_view_pager_indicator);
		descriptionContainer = findViewById(R.id.content);
		pagerAdapter = new PhotoPagerAdapter(this, newsInfo, new PhotoRefreshListener(this));

		// Without images, no pager adapter or button listeners are set, and shareButton stays
		// null.
		if (newsInfo != null && newsInfo.imgs != null) {
			imageCount = newsInfo.imgs.size();
			
			// Keeps up to three pages on each side of the current page alive.
			pager.setOffscreenPageLimit(3);
			pager.setOnPageChangeListener(new PhotoPageChangeListener(this));
			
			// Only the upper bound is clamped. For example, with 5 images a requested index of 7
			// becomes 4.
			startIndex = startIndex > newsInfo.imgs.size() -1 ? newsInfo.imgs.size() - 1 : startIndex;
			pager.setAdapter(pagerAdapter);
			pager.setCurrentItem(startIndex);
			
			ImageView backButton = (ImageView) findViewById(R.id.activity_photo_view_top_back_btn);
			backButton.setOnClickListener(new PhotoBackClickListener(this));
			ImageView downloadButton = (ImageView) findViewById(R.id.activity_photo_view_bottom_download_btn);
			downloadButton.setOnClickListener(new PhotoDownloadClickListener(this));
			shareButton = (ImageView) findViewById(R.id.activity_photo_view_bottom_share_btn);
			// The button named share is wired to the collect click listener.
			shareButton.setOnClickListener(new PhotoCollectClickListener(this));
		} else {
			log.i("FlowNewsinfo or FlowNewsinfo.imgs is null");
		}
	}

	void updateImageInfo(int index) {
		// Shows a 1-based position over the total; index 0 of 5 images gives "1/5".
		pageIndicator.setText((index + 1) + "/" + imageCount);
		
		if (newsDetail == null) {
			log.i("FlowNewsDetail is null");
			return;
		}
		List<Imgs> desList = new ArrayList<Imgs>();
		ArrayList<FlowNewsType> newsTypes = newsDetail.newsTypeList;
		if(newsTypes == null || newsTypes.size() == 0){
			log.i("newsTypes is null");
		}else{
			// Images of every news type with type 0 are joined in order, so index counts across
			// the joined list.
			for(int i = 0; i < newsTypes.size(); i++){
				if(newsTypes.get(i).type == 0){
					desList.addAll(newsTypes.get(i).images);
				}
			}
			if (desList != null && desList.size() > 0) {
				String description = "";
				// An index past the joined list leaves the description empty, which locks the
				// drawer below.
				if (index < desList.size()) {
					description = desList.get(index).getDesc();
				}
				if (description.equalsIgnoreCase("")) {
					// An empty description locks the drawer and hides the container. A non-empty
					// one shows the container again and unlocks the drawer.
					drawer.lock();
					descriptionContainer.setVisibility(View.GONE);
				} else {
					drawer.unlock();
					descriptionContainer.setVisibility(View.VISIBLE);
				}
	
				// Text longer than 78 characters is split at 77. A 100-character text puts 77
				// characters in descriptionText and 23 in the tail, while a 78-character text is
				// shown whole.
				if (description.length() > 78) {
					descriptionText.setText(description.substring(0, 77));
					descriptionTail.setText(description.substring(77));
				} else {
					descriptionText.setText(description);
					descriptionTail.setText("");
				}
				descriptionTail.setOnTouchListener(new PhotoTouchBlocker(this));
			}
		}
	}

	private void loadDetail() {
		if (newsInfo == null) {
			log.i("FlowNewsinfo is null");
			return;
		}
		
		long id = newsInfo.id;
		int type = newsInfo.type;
		
		// The id is sent as a string together with the type, and the result comes back through
		// PhotoDetailCallback.
		infoManager.getFlowinfoDetail(new PhotoDetailCallback(this), String.valueOf(id), type);
	}

	public void toggleFavorite() {
		// When favorited is true, it saves if there is no detail or if collectFlg is 1. When it is
		// false, it deletes only if a detail exists and collectFlg is not 1. Every other case does
		// nothing.
		if (favorited) {
			if (newsDetail != null) {
				if (newsDetail.collectFlg == 1) {
					saveFavorite(newsInfo);
				}
			} else {
				saveFavorite(newsInfo);
			}
		} else {
			if (newsDetail != null) {
				if (newsDetail.collectFlg != 1) {
					deleteFavorite(newsInfo);
				}
			}
		}
	}

	public void deleteFavorite(FlowNewsinfo newsInfo) {
		if(null != newsInfo){
			long newsId = newsInfo.id;
			// A null item or an id of 0 sends nothing; otherwise the list sent holds a single
			// entry.
			if(0 != newsId){
				int type = newsInfo.type;
				List<CollectionsInfo> list = new ArrayList<CollectionsInfo>();
				CollectionsInfo info = new CollectionsInfo();
				info.id = newsId;
				info.type = type;
				list.add(info);
				infoManager.deleteFav(list, new PhotoCollectCallback(this));
			}
		}
	}

	public void saveFavorite(FlowNewsinfo newsInfo) {
		if(null != newsInfo){
			long newsId = newsInfo.id;
			// Same guards as deleteFavorite: a null item or an id of 0 is skipped.
			if(0 != newsId){
				int type = newsInfo.type;
				List<CollectionsInfo> list = new ArrayList<CollectionsInfo>();
				CollectionsInfo info = new CollectionsInfo();
				info.id = newsId;
				info.type = type;
				list.add(info);
				infoManager.saveFav(list,new ImageSaveCallback(this));		
			}
		}
	}

	public void saveImage() {
		try {
			// Takes the view of the page at currentIndex. The bitmap is saved on a new thread, and
			// a null view shows the failure toast instead.
			ImageView contentView = pagerAdapter.getPhotoView(currentIndex);
			if (contentView != null) {
				log.i("save bitmap !!!");
				new Thread(new ImageSaveTask(this, contentView)).start();
			} else {
				ToastUtils.showShort(getApplicationContext(), R.string.tip_download_image_failed);
			}
		} catch (Exception e) {
			ToastUtils.showShort(getApplicationContext(), R.string.tip_download_image_ing);
		}
	}

	public void showShareDialog() {
		// Sharing is ignored until the detail has loaded.
		if (newsDetail == null) {
			log.i("FlowNewsDetail is null");
			return;
		}
		SharePanel panel = new SharePanel(activity, new ShareClickCallback(this));
		panel.show().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The superclass still gets the event after this, so the default back handling also
			// runs.
			finishWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}

	final void finishWithAnimation() {
		toggleFavorite();
		finish();
		// The exit animation is set straight after finish.
		overridePendingTransition(R.anim.anim_empty, R.anim.center_scale_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		lastPageId = PageJumpType.NEWS_DETAIL;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		infoManager.unRegister(PhotoViewActivity.class.getName());
		// Drops pending save-result messages so none reach the destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}
	
	Handler handler = new PhotoSaveResultHandler(this);
}
