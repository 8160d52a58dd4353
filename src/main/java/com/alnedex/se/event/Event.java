/*
 * Names the broadcast and event strings passed between parts of the app, plus two int codes for
 * master and secondary views.
 */
package com.alnedex.se.event;

public class Event {
    /**
     * These two ints are neither final nor compile-time constants, so any code can reassign them,
     * and readers see the value current at run time.
     */
    public static int BROADCAST_RECEIVER_MASTER_VIEW = 0;
    public static int BROADCAST_RECEIVER_SECONDARY_VIEW = 1;

    public static final String ACTION_RSS = "ACTION_RSS";

    //用户信息发生更改
    public static final String USER_INFO_CHANGE = "USER_INFO_CHANGE";

    //新消息
    public static final String NEW_MESSAGE = "NEW_MESSAGE";

    //用户登录态发生更改
    public static final String LOGIN_STATE_CHANGE = "LOGIN_STATE_CHANGE";
    //初始化异步任务完成
    public static final String INIT_ASYNC_TASK_FINISH = "INIT_ASYNC_TASK_FINISH";
    // 兴趣改变
    public static final String INTEREST_CHANGE = "interest_change";
    // 删除订阅的rss
    public static final String DELETE_SUBS_RSSINFO = "delete_subs_rssinfo";
    // 添加rss
    public static final String ADD_SUBS_RSSINFO = "add_subs_rssinfo";
    // 通知rss视图
    public static final String NOTIFICATION_RSS_VIEW = "notification_rss_view";
    // 评论数改变
    public static final String CHANGE_NUM_COMM = "CHANGE_NUM_COMM";

}
