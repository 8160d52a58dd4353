package com.alnedex.se.model.setting;

/**
 * 启动页广告，由 AccountDao.parsead 填充
 */
public class FlashAd {
    /**
     * Nothing is initialised here, so unset strings stay null and numbers stay 0.
     */
    public String id;
    public int count;     //展示次数
    public int action;    //点击动作
    public String img;
    public int click;     //是否可点击
    public String desc;
    public String link;
    public long tm;       //过期时间
    /** 第一张图片的格式、高、宽和地址 */
    public String format;
    public int hg;
    public int wd;
    public String url;

}
