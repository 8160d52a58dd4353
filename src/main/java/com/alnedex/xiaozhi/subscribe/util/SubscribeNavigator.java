/*
 * Static helpers that start the RSS detail, category detail and search activities from any
 * Context. Each builds an explicit Intent on the application context and adds
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a non-Activity
 * context.
 */
package com.alnedex.xiaozhi.subscribe.util;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.alnedex.se.model.rss.RSSCategory;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.search.SearchActivity;
import com.alnedex.xiaozhi.subscribe.RSSCategoryDetailsActivity;
import com.alnedex.xiaozhi.subscribe.RSSDetailActivity;

/**
 * Des:订阅相关fragment间的导航
 */
public class SubscribeNavigator {

    /**
     * 打开指定rss详情
     */
    public static void openRssDetail(Context context, RssInfo data){
        Intent intent = new Intent(context.getApplicationContext(), RSSDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Key data matches the argument key the detail fragments read.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * 打开指定目录详情
     */
    public static void openCategoryDetail(Context context, RSSCategory data){
        Intent intent = new Intent(context.getApplicationContext(), RSSCategoryDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("data", (Parcelable) data);
        context.startActivity(intent);
    }

    /**
     * 打开搜索
     */
    public static void openSearch(Context context){
        // Search is opened with no extras.
        Intent intent = new Intent(context.getApplicationContext(), SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
