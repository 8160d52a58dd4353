package com.alnedex.xiaozhi.subscribe.widget;

/**
 * PullListView 的下拉刷新、上拉加载事件回调
 */
public interface PullEventListener {
    /** 上拉加载更多 */
    void onPullUp();

    /** 下拉刷新 */
    void onPullDown();

    /** 下拉刷新的头部收起之后回调，用来应用加载回来的数据 */
    void onRetry();
}
