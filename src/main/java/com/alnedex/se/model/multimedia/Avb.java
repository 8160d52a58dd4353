package com.alnedex.se.model.multimedia;

import java.util.ArrayList;

/**
 * App, audio, video or book ad of a detail page, filled by FlowNewsType. The cp* fields describe
 * the app to download (type 5), the book fields are set for type 3.
 */
public class Avb {
    private ArrayList<Imgs> imgs; // 广告图片
    /**
     * originUrl and origin are separate fields.
     */
    private String originUrl;
    private int second; // 音视频时长
    private String adid;
    /**
     * param_type is an int, while type below is a separate String field.
     */
    private int param_type;
    private String action;
    private String third_url;
    private String cppackage; // 应用包名
    private String cpclass; // 启动的Activity
    private String cpapk; // apk下载地址
    private String cpmemo; // 应用简介
    private String cpname; // 应用名称
    private String cpversion;
    /**
     * Kept as the string received; it is not parsed as a number.
     */
    private String downCount;
    private String pbig;
    private String origin;
    /**
     * The numeric version code, kept apart from the cpversion string.
     */
    private int vCode; // 应用版本号
    private String outher;
    private String type;
    private String label;
    private String textcount;
    private String copyrighter;

    public void setImgs(ArrayList<Imgs> imgs) {
        this.imgs = imgs;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAdid() {
        return adid;
    }

    public void setParam_type(int param_type) {
        this.param_type = param_type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setThird_url(String third_url) {
        this.third_url = third_url;
    }

    public void setCppackage(String cppackage) {
        this.cppackage = cppackage;
    }

    public String getCppackage() {
        return cppackage;
    }

    public void setCpclass(String cpclass) {
        this.cpclass = cpclass;
    }

    public String getCpclass() {
        return cpclass;
    }

    public void setCpapk(String cpapk) {
        this.cpapk = cpapk;
    }

    public String getCpapk() {
        return cpapk;
    }

    public void setCpmemo(String cpmemo) {
        this.cpmemo = cpmemo;
    }

    public String getCpmemo() {
        return cpmemo;
    }

    public void setCpname(String cpname) {
        this.cpname = cpname;
    }

    public String getCpname() {
        return cpname;
    }

    public void setCpversion(String cpversion) {
        this.cpversion = cpversion;
    }

    public void setDownCount(String downCount) {
        this.downCount = downCount;
    }

    public void setPbig(String pbig) {
        this.pbig = pbig;
    }

    public String getPbig() {
        return pbig;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setvCode(int vCode) {
        this.vCode = vCode;
    }

    public int getvCode() {
        return vCode;
    }

    public void setOuther(String outher) {
        this.outher = outher;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTextcount(String textcount) {
        this.textcount = textcount;
    }

    public void setCopyrighter(String copyrighter) {
        this.copyrighter = copyrighter;
    }

    /**
     * The apk download address, the same as cpapk.
     */
    public String getPkUrl() {
        // There is no separate field, so setCpapk changes what this returns.
        return cpapk;
    }
}
