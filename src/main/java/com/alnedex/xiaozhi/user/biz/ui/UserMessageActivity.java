package com.alnedex.xiaozhi.user.biz.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.core.widget.xlistview.XListView;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.user.biz.adapter.NewsListAdapter;

import java.util.ArrayList;

/**
 * 我的消息：分页列出推送给用户的消息（上拉加载更多）。
 */
public class UserMessageActivity extends UserCenterBaseActivity
{
    /** 已加载的所有消息 */
    ArrayList<FlowNewsinfo> messages = new ArrayList<FlowNewsinfo>();

    NewsListAdapter newsAdapter = null;

    /** 下一次要加载的页码，从1开始 */
    private int page = 1;

    XListView listView;
    View errorView;
    View loadingView;
    AnimationDrawable loadingAnim;
    private TextView emptyView;

    private PiflowInfoManager infoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_list);
        titleView.setText(R.string.my_message);

        // The key must match the one passed to unRegister in onDestroy.
        infoManager = PiflowInfoManager.getInstance(getApplicationContext(),
                UserMessageActivity.class.getName());

        listView = (XListView) findViewById(R.id.user_center_list);
        emptyView = (TextView) findViewById(R.id.user_center_empty);
        emptyView.setText(R.string.message_empty);
        loadingView = findViewById(R.id.user_center_loading);
        loadingAnim = (AnimationDrawable) ((ImageView) findViewById(R.id.user_center_loading_iv))
                .getDrawable();
        errorView = findViewById(R.id.user_center_error);

        findViewById(R.id.user_center_reload).setOnClickListener(new MessageRetryListener(this));
        findViewById(R.id.user_center_settings).setOnClickListener(
                new MessageNetworkSettingsListener(this));
        findViewById(R.id.user_center_error_tip).setOnClickListener(new MessageRoamingListener(this));

        // Only loading more at the bottom is offered; the list is never refreshed from page 1.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new MessageLoadMoreListener(this));

        // The spinner runs until setLoadState stops it on either outcome.
        loadingView.setVisibility(View.VISIBLE);
        loadingAnim.start();
        loadMessages();
    }

    /**
     * 加载第page页消息
     */
    void loadMessages()
    {
        // page is the next page to fetch, starting at 1.
        infoManager.getMessage(page, new MessageNewsCallback(this));
    }

    /**
     * 加载结束：成功时翻到下一页并显示列表（没有消息时显示提示），失败时已有消息则保留列表并提示，
     * 否则显示错误页
     */
    void setLoadState(boolean success)
    {
        loadingAnim.stop();
        loadingView.setVisibility(View.GONE);
        listView.stopLoadMore();

        if (success)
        {
            // page advances only on success, so a failed page is requested again. For example,
            // with pages 1 and 2 loaded, page is 3 and stays 3 after a failure.
            page++;
        }

        // Runs after the page number is updated. A failure with messages already shown keeps the
        // list and shows a toast.
        if (success || messages.size() > 0)
        {
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A successful load with no messages shows the empty hint.
            emptyView.setVisibility(messages.size() > 0 ? View.GONE : View.VISIBLE);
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
        infoManager.unRegister(UserMessageActivity.class.getName());
        super.onDestroy();
    }
}
