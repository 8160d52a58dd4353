/*
 * Builds the closing page of a photo viewer: a vertical layout with a collect grid and a share
 * grid, each backed by a ShareItemAdapter whose type picks what it shows. The host
 * PhotoViewActivity is taken from the context, so the page can only be built inside that activity.
 * bindNewsDetail must supply the loaded detail before toggleCollect does anything, because
 * toggling reads and flips the detail's collect flag. Each flip calls addCollect or removeCollect,
 * which send a one-item list to PiflowInfoManager, and then swaps the collect adapter's type and
 * redraws the grid.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.setting.CollectionsInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.detail.ui.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class PhotoLastPage extends LinearLayout {

    private ShareItemAdapter shareAdapter;

    private ShareItemAdapter collectionAdapter;

    private PiflowInfoManager piflowInfoManager;

    private GridView collectionGrid;

    private GridView shareGrid;

    private CommonLog log = LogFactory.createLog();

    private FlowNewsinfo news = null;

    private PhotoViewActivity activity;

    private FlowNewsDetail newsDetail = null;


    public PhotoLastPage(Context context, FlowNewsinfo news) {
        super(context);
        // The cast throws ClassCastException for any context that is not a PhotoViewActivity;
        // later calls use this activity for inflation, network checks and manager lookups.
        this.activity = (PhotoViewActivity) context;
        this.news = news;
        initViews();
    }

    // Accessors used by the listeners and callbacks of this page
    public static FlowNewsDetail getNewsDetail(PhotoLastPage page) {
        return page.newsDetail;
    }

    public static PhotoViewActivity getActivity(PhotoLastPage page) {
        return page.activity;
    }

    public static FlowNewsinfo getNews(PhotoLastPage page) {
        return page.news;
    }

    public static CommonLog getLog(PhotoLastPage page) {
        return page.log;
    }

    private void initViews() {

        setOrientation(LinearLayout.VERTICAL);
        View view = inflate(activity, R.layout.photos_last_layout, this);
        collectionGrid = (GridView) view.findViewById(R.id.pop_grid_comm_collection);
        shareGrid = (GridView) view.findViewById(R.id.pop_grid_share);
        collectionAdapter = new ShareItemAdapter(activity);
        // Type 3 is the collect grid's starting state until bindNewsDetail sets it from the
        // detail's flag.
        collectionAdapter.setType(3);
        shareAdapter = new ShareItemAdapter(activity);
        shareAdapter.setType(2);
        collectionGrid.setAdapter(collectionAdapter);
        collectionGrid.setOnItemClickListener(new CollectItemClickListener(this));
        shareGrid.setAdapter(shareAdapter);
        shareGrid.setOnItemClickListener(new LastPageShareClickListener(this));
    }

    /**
     * 分享详情页的新闻。
     */
    public void shareNews() {
        NewsShareHelper.share(activity, news, true);
    }

    public void bindNewsDetail(FlowNewsDetail flowNewsDetail) {
        newsDetail = flowNewsDetail;
        // A collect flag of 1 maps to type 3, and any other flag or a null detail maps to type 4;
        // toggleCollect keeps the same mapping when it flips the flag.
        if (newsDetail != null && newsDetail.getCollectFlg() == 1) {
            collectionAdapter.setType(3);
        } else {
            collectionAdapter.setType(4);
        }
        // Needed so the grid redraws its items with the new type.
        collectionAdapter.notifyDataSetChanged();
    }

    /**
     * 加入收藏或取消收藏
     */
    public void toggleCollect() {
        // When offline, a toast is shown and neither the flag nor the grid changes.
        if (!NetWorkUtil.isNetworkAvailable(activity.getApplicationContext())) {
            ToastUtils.showShort(activity.getApplicationContext(), getResources().getString(R.string.network_error));
            return;
        }
        // With no bound detail, the tap does nothing.
        if (newsDetail != null) {
            if (newsDetail.getCollectFlg() == 1) {
                // The flag and grid switch in this same call, right after the save request is
                // issued, not from its callback.
                addCollect();
                newsDetail.setCollectFlg(2);
                collectionAdapter.setType(4);
                collectionAdapter.notifyDataSetChanged();
            } else {
                removeCollect();
                newsDetail.setCollectFlg(1);
                collectionAdapter.setType(3);
                collectionAdapter.notifyDataSetChanged();
            }
        }
    }

    public void addCollect() {
        if (news == null) {
            return;
        }

        long id = news.id;
        // An id of 0 is treated as missing, so nothing is saved and only a debug line is logged.
        if (0 == id) {
            log.d("PhotoLastPage loadCollectData news id is null");
            return;
        }

        int type = news.type;

        List<CollectionsInfo> collections = new ArrayList<>();
        CollectionsInfo collect = new CollectionsInfo();
        collect.setId(id);
        collect.setType(type);
        collections.add(collect);

        // Each call fetches the manager instance with the tag "PhotoViewActivity", and the
        // callback is given this page.
        piflowInfoManager = PiflowInfoManager.getInstance(activity.getApplicationContext(), "PhotoViewActivity");
        piflowInfoManager.saveFav(collections, new SaveFavCallback(this));
    }

    public void removeCollect() {
        if (news == null) {
            return;
        }
        long id = news.id;
        int type = news.type;

        List<CollectionsInfo> collections = new ArrayList<>();
        CollectionsInfo collect = new CollectionsInfo();
        collect.id = id;
        collect.type = type;
        collections.add(collect);

        // Deletion builds the same one-item list as addCollect, but it looks up the manager with
        // this class's full name as the tag and does not skip an id of 0.
        piflowInfoManager = PiflowInfoManager.getInstance(activity.getApplicationContext(), PhotoLastPage.class
                .getName());
        piflowInfoManager.deleteFav(collections, new DeleteFavCallback(this));
    }
}
