package com.alnedex.se.model.rss;

/**
 * 订阅源分类，对应本地 rss.db 的 rssType 表
 */
public class RssByType {

    public int id;
    public String name;
    public int typeId;
    public String logoUrl;
    public int sort;

    public RssByType() {
    }

    /**
     * Arguments follow field order. id, typeId and sort are all ints, so a call with them swapped
     * still compiles.
     */
    public RssByType(int id, String name, int typeId, String logoUrl, int sort) {
        this.id = id;
        this.name = name;
        this.typeId = typeId;
        this.logoUrl = logoUrl;
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getSort() {
        return sort;
    }
}
