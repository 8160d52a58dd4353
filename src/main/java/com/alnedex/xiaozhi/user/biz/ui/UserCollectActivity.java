package com.alnedex.xiaozhi.user.biz.ui;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.core.widget.xlistview.XListView;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.setting.CollectionsInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.setting.ui.DialogHelper;
import com.alnedex.xiaozhi.user.biz.adapter.FlowNewsAdapter;
import com.alnedex.xiaozhi.user.biz.item.NewsItem;
import com.alnedex.xiaozhi.user.biz.item.SelectableItem;

import java.util.ArrayList;

/**
 * 我的收藏：分页列出收藏的新闻（每页10条，上拉加载更多），点击打开新闻，长按或“编辑”进入编辑模式，
 * 选中后批量删除（一次最多50条）。
 */
public class UserCollectActivity extends UserCenterBaseActivity
{
    /** 列表当前显示的条目 */
    ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();

    /** 已加载的所有页 */
    ArrayList<NewsItem> loadedItems = null;

    /** 删除时保留下来的条目，删除成功后成为新的列表 */
    ArrayList<SelectableItem> cachedItems = new ArrayList<SelectableItem>();

    /** 下一次要加载的页码，从1开始 */
    int page = 1;

    boolean noMoreData = false;

    XListView listView;
    View errorView;
    View loadingView;
    AnimationDrawable loadingAnim;
    private TextView emptyView;

    Handler handler;
    Dialog progressDialog;

    PiflowInfoManager favoriteService;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_list);
        titleView.setText(R.string.my_collect);

        // The service is registered under the class name, and onDestroy unregisters with the same
        // key.
        favoriteService = PiflowInfoManager.getInstance(getApplicationContext(),
                UserCollectActivity.class.getName());
        handler = new CollectHandler(this);
        // One dialog is made up front, reused for every delete and closed in onDestroy.
        progressDialog = DialogHelper.createLoadingDialog(this, getString(R.string.deleting));

        initListViews();
        loadFavorites();
    }

    private void initListViews()
    {
        listView = (XListView) findViewById(R.id.user_center_list);
        emptyView = (TextView) findViewById(R.id.user_center_empty);
        emptyView.setText(R.string.collect_empty);
        loadingView = findViewById(R.id.user_center_loading);
        loadingAnim = (AnimationDrawable) ((ImageView) findViewById(R.id.user_center_loading_iv))
                .getDrawable();
        errorView = findViewById(R.id.user_center_error);

        findViewById(R.id.user_center_reload).setOnClickListener(new CollectRetryListener(this));
        findViewById(R.id.user_center_settings).setOnClickListener(new CollectSettingsListener(this));
        findViewById(R.id.user_center_error_tip).setOnClickListener(
                new CollectNetworkSettingsListener(this));

        // 列表头部除XListView自带的下拉头外再加一行间隔，条目从位置2开始（见CollectItemClickListener）
        View divider = new View(this);
        divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.user_center_list_top)));
        // Passing false makes the divider not selectable, so taps on it never reach the item
        // listener.
        listView.addHeaderView(divider, null, false);

        adapter = new FlowNewsAdapter(this, items, selectionListener, 1);
        listView.setAdapter(adapter);
        // There is no pull-down refresh. New pages come only from loading more.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new CollectRefreshListener(this));
        listView.setOnItemClickListener(new CollectItemClickListener(this));
        listView.setOnItemLongClickListener(new CollectItemLongClickListener(this));

        // The hint view is the delete button of edit mode.
        hintView.setOnClickListener(new DeleteFavoriteListener(this));

        // The loading animation runs until setLoadState ends it.
        loadingView.setVisibility(View.VISIBLE);
        loadingAnim.start();
    }

    /**
     * 加载第page页收藏
     */
    void loadFavorites()
    {
        // 删除后已加载的页里不再保留被删掉的条目
        if (null != loadedItems && page > 1)
        {
            // retainAll keeps only loaded items still shown. For example, with 20 loaded and 3
            // deleted, 17 remain before the next page is asked for.
            loadedItems.retainAll(items);
        }
        favoriteService.getAllFav(page, new CollectListCallback(this));
    }

    /**
     * 选中的收藏（待删除），未选中的条目同时记入cachedItems
     */
    ArrayList<CollectionsInfo> getSelectedItems()
    {
        ArrayList<CollectionsInfo> selected = new ArrayList<CollectionsInfo>();
        // cachedItems is rebuilt on every call, so it always matches the latest selection.
        cachedItems.clear();
        for (SelectableItem item : items)
        {
            if (item.isSelected())
            {
                // The cast relies on every item in this list being a NewsItem.
                FlowNewsinfo newsinfo = ((NewsItem) item).getNewsinfo();
                CollectionsInfo info = new CollectionsInfo();
                info.id = newsinfo.id;
                info.type = newsinfo.type;
                selected.add(info);
            }
            else
            {
                cachedItems.add(item);
            }
        }
        return selected;
    }

    /**
     * 加载结束：成功时显示列表（没有收藏时显示提示），失败时已有条目则保留列表并提示，否则显示错误页
     */
    void setLoadState(boolean success)
    {
        loadingAnim.stop();
        loadingView.setVisibility(View.GONE);
        listView.stopLoadMore();

        // On failure, a list that already has items stays with a toast. The error page shows only
        // when there is nothing to list.
        if (success || items.size() > 0)
        {
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
            if (!success)
            {
                ToastUtils.show(this, R.string.error_none_connect, Toast.LENGTH_SHORT);
            }
        }
        else
        {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Pending messages are removed so none reaches the destroyed screen.
        handler.removeCallbacksAndMessages(null);
        DialogHelper.dismissDialog(progressDialog);
        favoriteService.unRegister(UserCollectActivity.class.getName());
        super.onDestroy();
    }
}
