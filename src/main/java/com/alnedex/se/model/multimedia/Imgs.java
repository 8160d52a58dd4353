/*
 * Describes one image from a JSON reply, with fm, wd, hg, url and desc, and can be parceled
 * between Android components or stored with Java serialization. The object form of parse reads one
 * JSON object, and the array form calls it for each element, so both share the same key rules.
 * writeToParcel and the Parcel constructor share one field order, and ImgsCreator, reached through
 * CREATOR, rebuilds instances from that layout.
 */
package com.alnedex.se.model.multimedia;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.core.tools.LogTools;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Imgs implements Parcelable, Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String fm;
    private int wd;
    private int hg;
    private String url;
    private String surl;
    private String desc;

    public Imgs() {

    }

    /**
     * Reads fm, wd, hg, url and desc in the same order writeToParcel writes them; the two must
     * change together.
     */
    public Imgs(Parcel parcel) {
        this.fm = parcel.readString();
        this.wd = parcel.readInt();
        this.hg = parcel.readInt();
        this.url = parcel.readString();
        this.desc = parcel.readString();
    }

    public Imgs(String fm, int wd, int hg, String url, String desc) {
        this.fm = fm;
        this.wd = wd;
        this.hg = hg;
        this.url = url;
        this.desc = desc;
    }

    /**
     * Returns null and logs when fm, wd, hg or url is missing or has the wrong type; desc is
     * optional and defaults to the empty string.
     */
    public static Imgs parse(JSONObject imgsObject) {
        Imgs imgs = null;
        try {

            String fm = imgsObject.getString("fm");
            int wd = imgsObject.getInt("wd");
            int hg = imgsObject.getInt("hg");
            String url = imgsObject.getString("url");
            String desc = "";
            if (imgsObject.has("desc")) {
                desc = imgsObject.getString("desc");
            }

            imgs = new Imgs(fm, wd, hg, url, desc);
        } catch (JSONException e) {
            LogTools.showLogR("解析imges数组json异常:" + e);
        }
        return imgs;
    }

    /**
     * An element that is a JSON object but lacks required keys is added as null, because the
     * single-object parse catches its own error; only an element that is not an object makes the
     * whole result null. An empty array gives an empty list.
     */
    public static ArrayList<Imgs> parse(JSONArray imgsArray) {
        ArrayList<Imgs> imgsList = null;
        try {
            imgsList = new ArrayList<>();

            for (int i = 0; i < imgsArray.length(); i++) {
                JSONObject imgsObject = imgsArray.getJSONObject(i);
                Imgs imgs = parse(imgsObject);
                imgsList.add(imgs);
            }
        } catch (JSONException e) {
            LogTools.showLogB("解析imges数组json异常:" + e);
            imgsList = null;
        }
        return imgsList;
    }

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

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.fm);
        parcel.writeInt(this.wd);
        parcel.writeInt(this.hg);
        parcel.writeString(this.url);
        parcel.writeString(this.desc);
    }

    public static final Parcelable.Creator<Imgs> CREATOR = new ImgsCreator();

    @Override
    public String toString() {
        return "{" +
                "fm='" + fm + '\'' +
                ", wd=" + wd +
                ", hg=" + hg +
                ", url='" + url + '\'' +
                ", surl='" + surl + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
