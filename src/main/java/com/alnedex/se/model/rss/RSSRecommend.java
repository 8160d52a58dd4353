package com.alnedex.se.model.rss;

import java.util.ArrayList;

/**
 * 订阅推荐页数据：轮播的订阅源和分类列表
 */
public class RSSRecommend {

    /**
     * Both lists start null; nothing here creates them.
     */
    public ArrayList<RssInfo> mRssInfoList;
    public ArrayList<RSSCategory> mRSSClassifyList;

}
