/*
 * Describes one RSS source with a subscription flag and a subscription time string, and can be
 * passed through a Parcel. Equality depends on id alone. Only id, typeId, name, url, itr, snum,
 * isSubs, sort, vurl, wid and keyWords cross a Parcel; typeName, bannerurl and subTime come back
 * null after a round trip.
 */
package com.alnedex.se.model.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.core.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RssInfo implements Parcelable {

    /**
     * Values for isSubs; isSubs() is true only for IS_SUBS, so any other number, e.g. 2, reads as
     * not subscribed.
     */
    public static final int NOT_SUBS = 0;
    public static final int IS_SUBS = 1;
    public int id;
    public int typeId;
    public String typeName;
    public String name;
    public String url;
    public String itr;
    public int snum;
    public int sort;
    public String vurl;
    public int wid;
    public String bannerurl;
    public ArrayList<String> keyWords;

    public int isSubs;
    public String subTime;

    public RssInfo() {
    }

    /**
     * Parameter order puts isSubs between snum and sort; typeName, bannerurl, keyWords and subTime
     * are left null.
     */
    public RssInfo(int id, int typeId, String name, String url, String itr, int snum, int isSubs, int sort,
                   String vurl, int wid) {
        this.id = id;
        this.typeId = typeId;
        this.name = name;
        this.url = url;
        this.itr = itr;
        this.snum = snum;
        this.isSubs = isSubs;
        this.sort = sort;
        this.vurl = vurl;
        this.wid = wid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RssInfo)) {
            return false;
        }
        // Example: two entries with id 7 but different names are equal.
        return ((RssInfo) obj).id == this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RssInfo(Parcel in) {
        // Reads in the exact order writeToParcel writes; adding a field means changing both.
        this.id = in.readInt();
        this.typeId = in.readInt();
        this.name = in.readString();
        this.url = in.readString();
        this.itr = in.readString();
        this.snum = in.readInt();
        this.isSubs = in.readInt();
        this.sort = in.readInt();
        this.vurl = in.readString();
        this.wid = in.readInt();
        // A fresh list is made first because readList appends into an existing list, so keyWords
        // is never null after this constructor.
        keyWords = new ArrayList<>();
        in.readList(keyWords, RssInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<RssInfo> CREATOR = new Creator<RssInfo>() {
        @Override
        public RssInfo[] newArray(int size) {
            return new RssInfo[size];
        }

        @Override
        public RssInfo createFromParcel(Parcel source) {
            return new RssInfo(source);
        }

    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeInt(this.typeId);
        out.writeString(this.name);
        out.writeString(this.url);
        out.writeString(this.itr);
        out.writeInt(this.snum);
        out.writeInt(this.isSubs);
        out.writeInt(this.sort);
        out.writeString(this.vurl);
        out.writeInt(this.wid);
        out.writeList(this.keyWords);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getItr() {
        return itr;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getSnum() {
        return snum;
    }

    public String getUrl() {
        return url;
    }

    public int getSort() {
        return sort;
    }

    public String getVurl() {
        return vurl;
    }

    public int getWid() {
        return wid;
    }

    public int getIsSubs() {
        return this.isSubs;
    }

    public boolean isSubs() {
        return isSubs == IS_SUBS;
    }

    public void setIsSubs(int isSubs) {
        this.isSubs = isSubs;
    }

    public void setSubs(boolean isSubs) {
        if (isSubs) {
            this.isSubs = IS_SUBS;
        } else {
            this.isSubs = NOT_SUBS;
        }
    }

    public String getSubTime() {
        // When StringUtils.isEmpty reports subTime empty, it is replaced with the current time;
        // later reads return that stored value until a setter changes it.
        if (StringUtils.isEmpty(subTime)) {
            updateSubTime();
        }
        return subTime;
    }

    public void setSubTime(String subTime) {
        this.subTime = subTime;
    }

    public void setSubTime(long tm) {
        // tm is epoch milliseconds, formatted in the default time zone with millisecond precision;
        // a new SimpleDateFormat per call means no formatter is shared between threads.
        this.subTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date(tm));
    }

    public void updateSubTime() {
        this.subTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }

}
