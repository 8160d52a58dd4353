/*
 * Turns a supplied banner view into the home page's tappable top ad and marks the passed news item
 * as a banner. Taps are limited to one per second. The item to open comes from the AdTopDataPool
 * singleton at tap time, not from the constructor. clickByAction routes that item by its action
 * code: 1 opens WebActivity with its link and reports an ad click, 0 or 2 opens
 * NewsDetailActivity, and any other code shows a toast. After routing, the pool is told the top ad
 * was clicked.
 */
package com.alnedex.newpiflow.widget.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.alnedex.newpiflow.NewsDetailActivity;
import com.alnedex.newpiflow.activity.WebActivity;
import com.alnedex.newpiflow.controller.AdTopDataPool;
import com.alnedex.newpiflow.model.DataPool;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.core.tools.LogTools;
import com.alnedex.xiaozhi.R;

/**
 * 描述 首页顶部广告<br/>
 */
public class TopAdFrameLayout extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    private View view;
    private Context mContext;
    /**
     * Time in milliseconds of the last accepted tap; starting at 0 lets the first tap through.
     */
    private long clickMin = 0L;
    /**
     * Stored and returned only; nothing in this class reads it.
     */
    private long showTime;

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
    /**
     * Item given at construction; onClick opens the pool's current item instead of this one.
     */
    private FlowNewsinfo newinfo;

    /**
     * Leaves mContext, view and newinfo null and attaches no listeners, so no taps are handled.
     */
    public TopAdFrameLayout(Context context) {
        super(context);
    }

    /**
     * newinfo and view must be non-null, since both are dereferenced here. The view is not added
     * as a child; only its listeners are set, so taps on that view reach this object.
     */
    public TopAdFrameLayout(Context context, FlowNewsinfo newinfo, int currentTheme, View view) {
        super(context);
        mContext = context;
        this.newinfo = newinfo;
        this.view = view;
        newinfo.setBanner(1);
            // The camera distance comes from a dimension resource in pixels and is applied only
            // when the SDK level is above 14.
            if (Build.VERSION.SDK_INT > 14) {
                view.setCameraDistance(getResources().getDimensionPixelSize(R.dimen.camera_distance));
            }
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    /**
     * Picks the screen from the action code; both branches build their own Intent and start it
     * from mContext.
     */
    private void clickByAction(FlowNewsinfo newinfo) {
        // action - 1：打开连接（web)     0、2：文章
        if (1 == newinfo.getAction()) { // 打开连接（web)
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("web_url", newinfo.getLinkUrl());
            intent.putExtra("type", newinfo.getType());
            intent.putExtra("id", newinfo.getId());
            intent.putExtra("page", 1); // 页面为1
            intent.putExtra("adid", newinfo.getId());
            intent.putExtra("KEY_ISADUPDATE", true);

            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity;
            // CLEAR_TASK also clears the task it lands in.
            if (!(mContext instanceof Activity)) { // 来自非activity
                LogTools.showLogA("调起WebActivity，context不是来及activity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            mContext.startActivity(intent);

            PiflowInfoManager mPiflowInfoManager = new PiflowInfoManager(mContext);
            // Only the link branch reports the click to PiflowInfoManager.
            mPiflowInfoManager.clickAd(newinfo.getId(), PiflowInfoManager.PAGE.PAGE_A, PiflowInfoManager.ACTION.ACTION_LINK);
        } else if (0 == newinfo.getAction() || 2 == newinfo.getAction()) { // 进入文章详情页
            String url = newinfo.getId();
            Intent intent = new Intent(mContext, NewsDetailActivity.class);
            intent.putExtra("id", url);
            intent.putExtra("title", newinfo.getTitle());
            intent.putExtra("time", newinfo.getTime());
            intent.putExtra("src", newinfo.getSrc());
            intent.putExtra("currentInfo", newinfo);
            intent.putExtra("from_where", 3);
            // The detail screen receives the whole shared DataPool flow list along with the
            // current item.
            intent.putParcelableArrayListExtra("flowNews", DataPool.newInstance().getFlowNews());
            if (!(mContext instanceof Activity)) { // 来自非activity
                LogTools.showLogA("调起NewsDetailActivity，context不是来及activity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            mContext.startActivity(intent);
        } else {
            ToastTools.showToast(mContext, "不能识别的action类型！");
        }
    }

    @Override
    public void onClick(View v) {
        // Debounce: with a tap accepted at 5000 ms, a tap at 5600 ms (difference 600) is ignored
        // and one at 6100 ms is accepted.
        if (System.currentTimeMillis() - clickMin < 1000) {
            return;
        }
        clickMin = System.currentTimeMillis();

        AdTopDataPool adtDataPool = AdTopDataPool.getInstance(mContext);
        // With no top ad in the pool, the tap does nothing and no click is recorded.
        if (null != adtDataPool.getAdTop()) {
            clickByAction(adtDataPool.getAdTop().getNewsinfo());
            adtDataPool.onAdTopClick();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false, so a long press is not consumed.
        return false;
    }
}
