/*
 * Plain data holder with four fields, each exposed through a getter and a setter, with no parsing
 * or validation.
 */
package com.alnedex.se.model;

public class FlowNewsImage{
    private String fm;
    private int wd;
    private int hg;
    private String url;
    public String getFm() {
        return fm;
    }
    public void setFm(String fm) {
        this.fm = fm;
    }

    public int getWd() {
        return wd;
    }

    public void setWd(int wd) {
        this.wd = wd;
    }

    public int getHg() {
        return hg;
    }

    public void setHg(int hg) {
        this.hg = hg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
