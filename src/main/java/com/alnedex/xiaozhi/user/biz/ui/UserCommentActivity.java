package com.alnedex.xiaozhi.user.biz.ui;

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
import com.alnedex.se.CommentManager;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.user.biz.adapter.CommentAdapter;
import com.alnedex.xiaozhi.user.biz.item.CommentItem;
import com.alnedex.xiaozhi.user.biz.item.SelectableItem;

import java.util.ArrayList;

/**
 * 我的评论：分页列出自己发表的评论（上拉加载更多），点击打开评论详情，点击原文标题打开新闻。
 */
public class UserCommentActivity extends UserCenterBaseActivity
{
    /** 列表显示的条目（已加载的所有页） */
    ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();

    /** 已加载的所有页 */
    ArrayList<CommentItem> loadedItems = null;

    /** 下一次要加载的页码，从1开始 */
    int page = 1;

    XListView listView;
    View errorView;
    View loadingView;
    AnimationDrawable loadingAnim;
    private TextView emptyView;

    Handler handler;

    private CommentManager commentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_list);
        titleView.setText(R.string.my_comment);

        // The key passed here must match the one given to unRegister in onDestroy.
        commentManager = CommentManager.getInstance(getApplicationContext(),
                UserCommentActivity.class.getName());
        handler = new CommentHandler(this);

        initListViews();
        loadComments();
    }

    private void initListViews()
    {
        listView = (XListView) findViewById(R.id.user_center_list);
        emptyView = (TextView) findViewById(R.id.user_center_empty);
        emptyView.setText(R.string.comment_empty);
        loadingView = findViewById(R.id.user_center_loading);
        loadingAnim = (AnimationDrawable) ((ImageView) findViewById(R.id.user_center_loading_iv))
                .getDrawable();
        errorView = findViewById(R.id.user_center_error);

        findViewById(R.id.user_center_reload).setOnClickListener(new CommentRetryListener(this));
        findViewById(R.id.user_center_settings).setOnClickListener(
                new CommentNetworkSettingsListener(this));
        findViewById(R.id.user_center_error_tip).setOnClickListener(new CommentRoamingListener(this));

        // 列表头部除XListView自带的下拉头外再加一行间隔，条目从位置2开始（见CommentItemClickListener）
        View divider = new View(this);
        divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.user_center_list_top)));
        // Passing false makes the spacer non-selectable, so taps on it never reach the item click
        // listener.
        listView.addHeaderView(divider, null, false);

        // The adapter gets the same items list that setLoadState counts, so the list and the empty
        // and error checks always see the same rows.
        adapter = new CommentAdapter(this, items, selectionListener);
        listView.setAdapter(adapter);
        // Only loading more at the bottom is offered. There is no pull-to-refresh, so page only
        // moves forward.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new CommentRefreshListener(this));
        listView.setOnItemClickListener(new CommentItemClickListener(this));

        // The spinner runs until setLoadState stops it, whichever way the first load ends.
        loadingView.setVisibility(View.VISIBLE);
        loadingAnim.start();
    }

    /**
     * 加载第page页评论
     */
    void loadComments()
    {
        // page is the next page to ask for, starting at 1. The callback gets this activity to fill
        // items and report the outcome.
        commentManager.getAllMyComment(page, new CommentListCallback(this));
    }

    /**
     * 加载结束：成功时显示列表（没有评论时显示提示），失败时已有条目则保留列表并提示，否则显示错误页
     */
    void setLoadState(boolean success)
    {
        loadingAnim.stop();
        loadingView.setVisibility(View.GONE);
        // The load-more footer is reset on failure too, so the user can pull again to retry.
        listView.stopLoadMore();

        // A failed later page keeps the rows already shown and only shows a toast. The full error
        // page appears only when nothing was ever loaded.
        if (success || items.size() > 0)
        {
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A successful load with no rows at all shows the empty hint instead of a blank list.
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
        // Passing null drops every pending message and callback, so none reaches this activity
        // after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Uses the same key as getInstance in onCreate.
        commentManager.unRegister(UserCommentActivity.class.getName());
        super.onDestroy();
    }
}
