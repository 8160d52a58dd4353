package com.alnedex.se.model.multimedia;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad shown under a detail page. Like Banner, action 1 opens link and action 3 downloads the apk
 * named by pk, apkname and apkurl.
 */
public class Ads implements Parcelable {
    private long id;
    private String title;
    private int action;
    private int type;
    private String link;
    private String pk;
    private String apkurl;
    private String apkname;

    public Ads() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    public Ads(Parcel parcel) {
        // Changing a field means changing this constructor and writeToParcel together, in the same
        // position.
        this.id = parcel.readLong();
        this.title = parcel.readString();
        this.action = parcel.readInt();
        this.type = parcel.readInt();
        this.link = parcel.readString();
        this.pk = parcel.readString();
        this.apkurl = parcel.readString();
        this.apkname = parcel.readString();
    }

    /**
     * "id" and "action" are required for each entry; an entry missing either is skipped. The
     * other keys are optional.
     */
    public static ArrayList<Ads> parse(JSONArray jsonArray) {
        // A null array throws NullPointerException; an empty one gives an empty list.
        ArrayList<Ads> list = new ArrayList<Ads>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each entry has its own try, so a bad entry is skipped and the rest are kept. For
            // example, three entries with the second missing "action" give two Ads.
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Ads ads = new Ads();
                // The required keys are read first, so an entry that throws is never added
                // half-filled.
                ads.setId(jsonObject.getLong("id"));
                ads.setAction(jsonObject.getInt("action"));
                // The optional keys default to "" and type to 0, so these fields are never null
                // after parse.
                ads.setTitle(jsonObject.optString("title", ""));
                ads.setType(jsonObject.optInt("type", 0));
                ads.setLink(jsonObject.optString("link", ""));
                ads.setPk(jsonObject.optString("pk", ""));
                ads.setApkurl(jsonObject.optString("apkurl", ""));
                ads.setApkname(jsonObject.optString("apkname", ""));
                list.add(ads);
            } catch (JSONException e) {
                // a broken entry is left out
            }
        }
        return list;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getApkurl() {
        return apkurl;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This must stay in the same order as the Parcel constructor reads.
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeInt(this.action);
        parcel.writeInt(this.type);
        parcel.writeString(this.link);
        parcel.writeString(this.pk);
        parcel.writeString(this.apkurl);
        parcel.writeString(this.apkname);
    }

    public static final Parcelable.Creator<Ads> CREATOR = new Parcelable.Creator<Ads>() {

        @Override
        public Ads[] newArray(int size) {
            return new Ads[size];
        }

        @Override
        public Ads createFromParcel(Parcel source) {
            return new Ads(source);
        }
    };

}
