package com.alnedex.se.model.setting;

/**
 * 活动结果：返回码、中奖数和活动页地址
 */
public class ActivityInfo {
    /**
     * Set directly; the getters only read these public fields.
     */
    public int code;
    public int hnum;
    public String url;

    public int getCode() {
        return code;
    }

    public int getHnum() {
        return hnum;
    }

    public String getUrl() {
        return url;
    }
}
