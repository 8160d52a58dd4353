/*
 * Pull-to-refresh list that reports load results through its empty view. showLoading starts a
 * spinner while the adapter is empty. finishLoad ends refresh and load-more, then shows a no-data,
 * retry or network-error message, or disables further paging. setEmptyView must be called first,
 * since it wires the text, image and animation these methods use. Caller listeners are wrapped by
 * RefreshListener, and a network_change observer is registered only while the view is attached.
 */
package com.alnedex.taopikesdk.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.widget.xlistview.XListView;
import com.alnedex.se.NContext;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.Selector;
import com.alnedex.taopikesdk.StringResIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observer;

public class CustomListView extends XListView {

    /**
     * Formats the refresh time on a 24-hour clock, for example 14:05:09.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    TextView emptyText;
    ImageView loadImage;

    AnimationDrawable loadAnim;

    /**
     * 0 loaded, 1 loading, 2 failed, 3 loaded with no more data. It is set only while the adapter
     * is empty.
     */
    int loadState;
    IXListViewListener userListener;
    IXListViewListener internalListener;

    public CustomListView(Context context) {
        super(context);
        setupList();
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupList();
    }


    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupList();
    }

    private void setupList() {
        setPullRefreshEnable(true);
        setPullLoadEnable(true);
        this.setScrollBarStyle(XListView.SCROLLBARS_OUTSIDE_INSET);
    }

    @Override
    public void setEmptyView(View emptyView) {
        super.setEmptyView(emptyView);
        // The empty view must hold both ids and an AnimationDrawable image, otherwise the lookup
        // or the cast fails here.
        emptyText = (TextView) emptyView.findViewById(ResourceIds2.message_empty_tv);
        loadImage = (ImageView) emptyView.findViewById(ResourceIds2.load_img);
        loadAnim = (AnimationDrawable) loadImage.getDrawable();
    }

    /**
     * No adapter at all counts as empty.
     */
    final boolean isEmptyAdapter() {
        return getAdapter() == null || getAdapter().isEmpty();
    }

    /**
     * Does nothing once rows exist. Before setEmptyView has run, loadImage is null and this
     * throws.
     */
    public void showLoading() {
        if (isEmptyAdapter()) {
            loadImage.setVisibility(View.VISIBLE);
            loadAnim.start();
            loadState = 1;
        }
    }

    public void finishLoad(boolean ok) {
        finishLoad(ok, false);
    }

    public void finishLoad(boolean ok, boolean noNext) {
        stopRefresh();
        stopLoadMore();
        // The refresh time is stamped on failure as well as on success.
        setRefreshTime(timeFormat.format(new Date()));
        // Without a wired empty view, only the refresh and load-more state are reset.
        if (getEmptyView() == null || emptyText == null || loadImage == null || loadAnim == null) return;
        if (isEmptyAdapter()) {
            loadImage.setVisibility(View.GONE);
            loadAnim.stop();
            emptyText.setVisibility(View.VISIBLE);
            // ok with noNext, for example a first page that came back with no rows, shows the
            // no-more-data message; ok alone only records state 0.
            if (ok) {
                loadState = 0;
                if (noNext) {
                    loadState = 3;
                    emptyText.setText(StringResIds.app_list_no_more_data);
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(0,Selector. common_no_data, 0, 0);
                }
            } else {
                //show failed
                loadState = 2;
                // If the network is up, a failure offers RetryClickListener with the load-failed
                // text. If it is down, the text, icon and click target switch to the network error
                // and RoamingSettingsClickListener.
                if (NetWorkUtil.isNetworkAvailable(getContext())) {
                    emptyText.setText(StringResIds.app_list_load_fail);
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(0, Selector.common_no_data, 0, 0);
                    emptyText.setOnClickListener(new RetryClickListener(this));
                } else {
                    emptyText.setText(StringResIds.app_net_failed);
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(0, Selector.common_network_error, 0, 0);
                    emptyText.setOnClickListener(new RoamingSettingsClickListener(this));
                }
            }
        } else if (ok && noNext) {
            setPullLoadEnable(false);
        }
    }

    @Override
    public void setXListViewListener(IXListViewListener l) {
        // The caller's listener is kept in userListener, while the base class receives a
        // RefreshListener built on this view.
        userListener = l;
        internalListener = new RefreshListener(this);
        super.setXListViewListener(internalListener);
    }




    //-------------------------------------------收到网络状态的改变通知--------------------------------
    private Observer networkObserver = new NetworkStateObserver(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removal on detach, so the notification center stops delivering network
        // changes to a view that has left the window.
        NContext.getInstance().getNotificationCenter().addObserver("network_change", networkObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NContext.getInstance().getNotificationCenter().removeObserver("network_change", networkObserver);
    }
}
