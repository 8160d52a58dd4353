package com.alnedex.se.model.rss;

import com.alnedex.se.model.flownew.FlowNewsinfo;

import java.util.ArrayList;

/**
 * 订阅源的新闻流，由 FlownewDao.parseRSSflownews 填充
 */
public class RssFlowNews {

    public int maxId;
    public int minId;
    public int msg;
    public int sum;
    public int imsg;
    public long time;
    /**
     * Starts empty, not null; the numbers stay 0 until filled.
     */
    public ArrayList<FlowNewsinfo> newsBlocks = new ArrayList<FlowNewsinfo>();

}
