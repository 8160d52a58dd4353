/*
 * Shows a news item's images in a ViewPager, with a sliding drawer for the page number and each
 * image's description, and menus for collecting, sharing, saving the photo and copying the link.
 * onCreate reads the news info and the starting image from the intent, builds the views and asks
 * PiflowInfoManager for the item's detail. Methods that use the detail check newsDetail for null
 * first. Collect requests go through the same manager, which is registered under this class's name
 * and unregistered in onDestroy. Toggling the collect flag also pushes the detail to the pager's
 * last page so its grid matches.
 */
package com.alnedex.xiaozhi.photos.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.FlowNewsDetail;
import com.alnedex.se.model.FlowNewsType;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.account.CollectionSaveInfo;
import com.alnedex.se.model.account.DeleteInfo;
import com.alnedex.se.model.multimedia.Imgs;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.widget.WrapSlidingDrawer;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareHelper;
import unnamed.PhotoPagerAdapter;
import unnamed.PhotoMenuAdapter;
import unnamed.DialogBuilder;
import unnamed.PhotoPageChangeListener;
import unnamed.MenuClickListener;
import unnamed.ContentTouchListener;
import unnamed.DetailCallback;
import unnamed.CollectMenuListener;
import unnamed.DeleteFavCallback;
import unnamed.SaveFavCallback;
import unnamed.MenuListener;
import unnamed.SavePhotoRunnable;

/**
 * 相册看图页面,不带DrawLayout.
 */
public class PhotoViewActivity extends BaseActivity {

	/** 上下文  */
	private PhotoViewActivity self;
	/** 滚动图像面板 */
	private ViewPager photoPager;
	/** 图像适配器 */
	private PhotoPagerAdapter photoAdapter;
	/** 菜单 */
	private ImageView menuButton;
	/** 抽屉菜单 */
	private WrapSlidingDrawer slidingDrawer;
	/** 抽屉菜单标题 */
	private TextView titleText;
	/** 抽屉菜单标签下划线  */
	private View linesView;
	/** 抽屉菜单内容 */
	private TextView contentText;
	/** 抽屉菜单页码*/
	private TextView pageText;
	/** 菜单 对话框 */
	private PhotoMenuDialog menuDialog = null;
	/** 菜单布局 */
	private DialogBuilder menuHelper = null;
	/**
	 * Collect dialog and its builder, created together on the first showMenu and reused
	 * afterwards.
	 */
	private PhotoMenuDialog collectDialog = null;
	private DialogBuilder collectHelper = null;
	
	private FlowNewsinfo newsinfo = null;
	/**
	 * Starts null; the collect toggle, copyUrl and the description part of showPosition skip their
	 * work while it is null.
	 */
	private FlowNewsDetail newsDetail = null;
	/** 信息管理 */
	private PiflowInfoManager infoManager;
	/** 按钮适配器 */
	private PhotoMenuAdapter gridAdapter;
	
	/** 当前图像位置 */
	private int currentPosition = 0;
	/** 原始图像选项 */
	private int initialPosition = 0;
	/** 图片总数 */
	private int imageCount = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photos_main_activity);
		self = this;
		
		newsinfo = getIntent().getParcelableExtra("extra_info");
		// Defaults to 0 when the extra is absent; initViews clamps it to the last image.
		initialPosition = getIntent().getIntExtra("extra_imagesitem",0);

		// 信息管理初始化
		infoManager = PiflowInfoManager.getInstance(self.getApplicationContext(), PhotoViewActivity.class.getName());

		initViews();
		loadDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		infoManager.unRegister(PhotoViewActivity.class.getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 显示指定位置的页码和图片描述
	 * 
	 * @param position
	 */
	private void showPosition(int position) {
		// Pages are shown 1-based, e.g. position 2 of 10 images reads "3/10".
		pageText.setText((position + 1) + "/" +imageCount);

		if (newsDetail != null) {
			// 加载相关数据
			List<Imgs> imgList = new ArrayList<Imgs>();
			// Gathers the images of every entry of type 0, in list order, so position indexes
			// across all of them.
			ArrayList<FlowNewsType> newsTypeList = newsDetail.getNewsTypeList();
			for (int i = 0; i < newsTypeList.size(); i++) {
				if (newsTypeList.get(i).getType() == 0) {
					imgList.addAll(newsTypeList.get(i).getImages());
				}
			}
			
			if (imgList != null && imgList.size() > 0) {
				String conten = "";
				// A position past the gathered images gets an empty description.
				if (position < imgList.size()) {
					conten = imgList.get(position).getDesc();
				}
				
				if (conten.equalsIgnoreCase("")) {
					// Locks the drawer for an empty description; other descriptions unlock it.
					slidingDrawer.lock();
					linesView.setVisibility(View.GONE);
				} else {
					slidingDrawer.unlock();
					linesView.setVisibility(View.VISIBLE);
				}
				
				// Descriptions over 78 characters are split: the first 77 go to the title and the
				// rest to the content. For example, 100 characters give 77 and 23, while exactly
				// 78 stay whole in the title.
				if (conten.length() > 78) {
					titleText.setText(conten.substring(0, 77));
					contentText.setText(conten.substring(77));

				} else {
					titleText.setText(conten);
					contentText.setText("");
				}
				
				// A new touch listener is set on each call.
				contentText.setOnTouchListener(new ContentTouchListener(this));
			}
		}
	}

	private void initViews() {
		photoPager = (ViewPager) findViewById(R.id.photos_viewpager);
		menuButton = (ImageView) findViewById(R.id.photos_menu);
		slidingDrawer = (WrapSlidingDrawer) findViewById(R.id.slidingdrawer);
		titleText = (TextView) findViewById(R.id.photo_title);
		contentText = (TextView) findViewById(R.id.photo_content);
		pageText = (TextView) findViewById(R.id.photo_page);
		linesView = findViewById(R.id.linesviewid);

		gridAdapter = new PhotoMenuAdapter(self);
		photoAdapter = new PhotoPagerAdapter(self, newsinfo);
		photoPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		if (newsinfo != null) {
			if (newsinfo.imgs != null) {
				imageCount = newsinfo.imgs.size();
				// Keeps up to three pages on each side of the current one alive; only set when
				// images are present.
				photoPager.setOffscreenPageLimit(3);
			}
		}

		// When images are present, clamps the start index to the last image, e.g. 9 with 5
		// images becomes 4.
		initialPosition = (newsinfo != null && newsinfo.imgs != null && initialPosition > newsinfo.imgs.size() - 1) ? newsinfo.imgs.size() - 1 : initialPosition;
		photoPager.setAdapter(photoAdapter);
		photoPager.setCurrentItem(initialPosition);
		
		menuButton.setOnClickListener(new MenuClickListener(this));
	}
	
	private void loadDetail() {
		// Without news info no detail is requested; otherwise the id is sent as a string along
		// with the type, and DetailCallback receives the result.
		if (newsinfo != null) {
			long id = newsinfo.id;
			int type = newsinfo.type;

			// 加载数据
			infoManager.getFlowinfoDetail(new DetailCallback(this), String.valueOf(id), type);
		}
	}
	
	private void markCollected() {
		newsDetail.setCollectFlg(1);
		gridAdapter.notifyDataSetChanged();
	}

	private void markUncollected() {
		newsDetail.setCollectFlg(2);
		gridAdapter.notifyDataSetChanged();
	}

	/** 收藏 */
	public void showMenu() {

		// The dialog is built once, but the menu type is chosen again on every show: 0 for a
		// collect flag of 1, and 1 otherwise.
		if (collectHelper == null || collectDialog == null) {

			collectHelper = new DialogBuilder(self, new CollectMenuListener(this));
			collectDialog = collectHelper.create();

		}

		if (newsDetail != null && newsDetail.getCollectFlg() == 1) {

			collectHelper.setMenuType(0);
		}else {
			collectHelper.setMenuType(1);
		}
		
		collectDialog.show();
	}

	/**
	 * 从服务端移除收藏
	 * 
	 * @param newsInfo
	 */
	public void removeFavorite(FlowNewsinfo newsInfo) {

		if (newsInfo != null) {

			long id = newsInfo.id;
			// An id of 0 sends no request; addFavorite applies the same check.
			if (0 != id) {
				int type = newsInfo.type;

				List<DeleteInfo> favsToDeleted = new ArrayList<DeleteInfo>();
				DeleteInfo dIt = new DeleteInfo();
				dIt.id = id;
				dIt.type = type;
				favsToDeleted.add(dIt);

				// 从服务端删除收藏
				infoManager.deleteFav(favsToDeleted, new DeleteFavCallback(this));
			}
		}
	}

	public void shareNews(){
		ShareHelper.share(self, newsinfo, true);
	}
	
	/**
	 * 添加收藏到服务端
	 * 
	 * @param newsInfo
	 */
	public void addFavorite(FlowNewsinfo newsInfo) {
		if (newsInfo != null) {
			long id = newsInfo.id;
			if (0 != id) {
				int type = newsInfo.type;
				List<CollectionSaveInfo> fav = new ArrayList<CollectionSaveInfo>();
				CollectionSaveInfo baseInfo = new CollectionSaveInfo();
				baseInfo.setId(id);
				baseInfo.setType(type);
				fav.add(baseInfo);

				// 添加收藏
				infoManager.saveFav(fav, new SaveFavCallback(this));
			}
		}
	}

	/**
	 * 处理收藏和取消收藏
	 */
	public void toggleCollect() {

		if (!NetWorkUtil.isNetworkAvailable(self
				.getApplicationContext())) {
			ToastUtils
					.showShort(
							self.getApplicationContext(),
							getResources()
									.getString(R.string.network_error));
		} else {
			if (newsDetail != null) {
				// Flag 1 sends an add request and flips to 2; any other value sends a remove and
				// flips to 1. Both flips happen before any callback runs.
				if (newsDetail.getCollectFlg() == 1) {
					addFavorite(newsinfo);
					newsDetail.setCollectFlg(2);
				} else {
					removeFavorite(newsinfo);
					newsDetail.setCollectFlg(1);
				}
				// Pushes the new flag to the last page so its collection grid shows the same
				// state.
				if (photoAdapter.getLastPage() != null) {
					photoAdapter.getLastPage().setNewsDetail(newsDetail);
				}
			}
		}
	}

	/** 分享 */
	public void showShareMenu(){
		// Built once with menu type 2; later calls only show it again.
		if (menuHelper == null || menuDialog == null) {
			menuHelper = new DialogBuilder(self,new MenuListener(this));
			menuDialog = menuHelper.create();
			menuHelper.setMenuType(2);
		}
		menuDialog.show();
	}

	public void savePhoto() {
		try {
			// The visible page is read from the pager. Failures fall through to the save-fail
			// toast.
			currentPosition = photoPager.getCurrentItem();
			// The image view is looked up in the adapter by the current page, and the save itself
			// runs on a new thread.
			ImageView	imageView = photoAdapter.getImageView(currentPosition);
			if (imageView != null) {
				new Thread(new SavePhotoRunnable(this, imageView)).start();
			} else {
				ToastUtils.showShort(this.getApplicationContext(),
						R.string.photo_non_existent);
			}
		} catch (Exception e) {
			ToastUtils.showShort(this.getApplicationContext(),
					R.string.photo_save_fail);
		}
	}
	
	/**
	 * 复制URL地址到剪切板
	 */
	@SuppressWarnings("deprecation")
	public void copyUrl() {
		if (newsDetail != null) {
			// Uses the deprecated text-only ClipboardManager, hence the suppressed warning.
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(newsDetail.getUrl());
			ToastUtils.showLong(this,
					getResources().getString(R.string.copy_success));
		}
	}
}
