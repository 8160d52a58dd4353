package com.alnedex.base.datareport;

/**
 * 一次页面停留记录：页面id和停留时长(毫秒)
 */
public class PageJumpModel {
    /**
     * 页面id，取PageJumpType中的值
     */
    public long pageId;
    /**
     * 停留时长
     */
    public long dt;
}
