package com.alnedex.se.model.setting;

/**
 * 收藏/阅读记录的一项：新闻id和新闻类型
 */
public class CollectionsInfo {
    /**
     * A long, so ids beyond the int range still fit.
     */
    public long id;
    public int type;

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
