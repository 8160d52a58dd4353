/*
 * Builds the final page of the photo viewer: a vertical layout inflated from photos_last_layout,
 * holding one grid for collecting and one for sharing, each fed by a PhotoMenuAdapter. The
 * constructor casts its context, so that context must be a PhotoViewActivity. setNewsDetail picks
 * the collection grid's menu type from the detail's collect flag. toggleCollect sends a save or
 * delete request through PiflowInfoManager and flips the flag and menu type right away, without
 * waiting for the callback.
 */
package com.alnedex.xiaozhi.photos.ui;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.FlowNewsDetail;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.account.CollectionSaveInfo;
import com.alnedex.se.model.account.DeleteInfo;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareHelper;
import unnamed.PhotoMenuAdapter;
import unnamed.CollectionItemClickListener;
import unnamed.ShareItemClickListener;
import unnamed.SaveCollectCallback;
import unnamed.DeleteCollectCallback;

/**
 * 相册看图最后一页
 */
public class PhotoLastPage extends LinearLayout {
	
	/** 上下文 */
	private PhotoViewActivity activity;
	/** 收藏 */
	private GridView collectionGrid;
	/** 分享 */
	private GridView shareGrid;
	private PhotoMenuAdapter collectionAdapter;
	private PhotoMenuAdapter shareAdapter;
	private PiflowInfoManager infoManager;
	private CommonLog log = LogFactory.createLog();
	private FlowNewsinfo newsinfo = null;
	private FlowNewsDetail newsDetail = null;

	public PhotoLastPage(Context context, FlowNewsinfo newsinfo) {
		super(context);
		this.activity = (PhotoViewActivity) context;
		this.newsinfo = newsinfo;
		
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		// Inflating with this view as root attaches the layout to it, so view is this page itself.
		View view = inflate(activity, R.layout.photos_last_layout, this);
		
		collectionGrid = (GridView) view.findViewById(R.id.pop_grid_comm_collection);
		shareGrid = (GridView) view.findViewById(R.id.pop_grid_share);
		
		collectionAdapter = new PhotoMenuAdapter(activity);
		// Starts at type 3 until setNewsDetail picks the type from the loaded detail.
		collectionAdapter.setMenuType(3);
		shareAdapter = new PhotoMenuAdapter(activity);
		shareAdapter.setMenuType(2);
		
		collectionGrid.setAdapter(collectionAdapter);
		collectionGrid.setOnItemClickListener(new CollectionItemClickListener(this));
		
		shareGrid.setAdapter(shareAdapter);
		shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
	}
	
	public void shareNews() {
		ShareHelper.share(activity, newsinfo, true);
	}

	public void setNewsDetail(FlowNewsDetail newsDetail) {
		this.newsDetail = newsDetail;
		// Flag 1 maps to type 3; any other flag, or no detail at all, maps to type 4.
		if (newsDetail != null && newsDetail.getCollectFlg() == 1) {
			this.collectionAdapter.setMenuType(3);
		} else {
			this.collectionAdapter.setMenuType(4);
		}
		
		this.collectionAdapter.notifyDataSetChanged();
	}
	
	public void toggleCollect() {
		// Without a network only a toast is shown and the flag is left unchanged; with no detail
		// set, nothing happens.
		if (!NetWorkUtil.isNetworkAvailable(this.activity.getApplicationContext())) {
			ToastUtils.showShort(
					this.activity.getApplicationContext(),
					this.getResources().getString(R.string.network_error));
		} else if (newsDetail != null) {
			// Flag 1 sends a save and moves to 2 with type 4. Otherwise a delete is sent and the
			// flag goes back to 1 with type 3, matching the mapping in setNewsDetail.
			if (newsDetail.getCollectFlg() == 1) {
				saveCollect();
				newsDetail.setCollectFlg(2);
				this.collectionAdapter.setMenuType(4);
				this.collectionAdapter.notifyDataSetChanged();
			} else {
				deleteCollect();
				newsDetail.setCollectFlg(1);
				this.collectionAdapter.setMenuType(3);
				this.collectionAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 添加收藏到服务端
	 */
	public void saveCollect() {
		if (newsinfo != null) {

			long id = newsinfo.id;
			// An id of 0 is only logged and no request is sent; deleteCollect has no such check.
			if (0 == id) {
				log.d("PhotoLastPage loadCollectData news id is null");
			} else {
				int type = newsinfo.type;
				List<CollectionSaveInfo> fav = new ArrayList<CollectionSaveInfo>();
				CollectionSaveInfo baseInfo = new CollectionSaveInfo();
				baseInfo.setId(id);
				baseInfo.setType(type);
				fav.add(baseInfo);

				// The manager is obtained under the "PhotoViewActivity" key, while deleteCollect
				// uses this class's name.
				infoManager = PiflowInfoManager.getInstance(this.activity.getApplicationContext(),
						"PhotoViewActivity");
				infoManager.saveFav(fav, new SaveCollectCallback(this));
			}

		}
	}
	
	/**
	 * 从服务端删除收藏
	 */
	public void deleteCollect() {
		if (newsinfo != null) {
			long id = newsinfo.id;
			int type = newsinfo.type;
			List<DeleteInfo> favsToDeleted = new ArrayList<DeleteInfo>();
			DeleteInfo dIt = new DeleteInfo();
			dIt.id = id;
			dIt.type = type;
			favsToDeleted.add(dIt);
			infoManager = PiflowInfoManager.getInstance(this.activity.getApplicationContext(),
					PhotoLastPage.class.getName());

			// Sends a one-item list built from the news id and type; the result goes to
			// DeleteCollectCallback.
			infoManager.deleteFav(favsToDeleted, new DeleteCollectCallback(this));
		}
	}
}
