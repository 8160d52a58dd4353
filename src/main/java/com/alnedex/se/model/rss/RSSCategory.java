package com.alnedex.se.model.rss;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订阅推荐页的分类：id、名称和图标
 */
public class RSSCategory implements Parcelable {

    public int id;
    public String name;
    public String iconurl;

    /**
     * Left empty for RSSClassifyDao, which sets the public fields one by one.
     */
    public RSSCategory() {
    }

    /**
     * Read order must mirror writeToParcel.
     */
    public RSSCategory(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.iconurl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order id, name, iconurl is the parcel layout. A new field goes at the same place here
     * and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeString(this.name);
        out.writeString(this.iconurl);
    }

    public static final Parcelable.Creator<RSSCategory> CREATOR = new Creator<RSSCategory>() {
        @Override
        public RSSCategory[] newArray(int size) {
            return new RSSCategory[size];
        }

        @Override
        public RSSCategory createFromParcel(Parcel source) {
            return new RSSCategory(source);
        }
    };
}
