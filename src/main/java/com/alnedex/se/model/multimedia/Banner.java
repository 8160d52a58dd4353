/*
 * Holds one banner entry built from a JSON reply and passed between Android components as a
 * Parcelable. parse reads the JSON keys chosen by the action code, fills the fields through the
 * setters, and nests an Imgs read from the first element of "imgs". writeToParcel and the Parcel
 * constructor must keep the same field order, and BannerCreator, reached through CREATOR, calls
 * that constructor when a parcel is read back.
 */
package com.alnedex.se.model.multimedia;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Banner implements Parcelable {
    private int action;
    private Imgs imges;
    private String link;
    private int adid;
    private String pk;
    private String apkurl;
    private String apkname;

    /**
     * Neither parse nor the five-argument constructor sets this, so it stays 0 unless setType is
     * called, but it is still carried through the parcel.
     */
    private int type;

    public Banner() {

    }

    /**
     * Leaves adid, apkname and type at their defaults of 0, null and 0.
     */
    public Banner(int action, Imgs imges, String link, String pk, String apkurl) {
        this.action = action;
        this.imges = imges;
        this.link = link;
        this.pk = pk;
        this.apkurl = apkurl;
    }

    /**
     * Reads in exactly the order writeToParcel writes: action, imges, link, adid, pk, apkurl,
     * apkname, type; a change to one side must be made to the other.
     */
    public Banner(Parcel parcel) {
        this.action = parcel.readInt();
        this.imges = parcel.readParcelable(Imgs.class.getClassLoader());
        this.link = parcel.readString();
        adid = parcel.readInt();

        this.pk = parcel.readString();
        this.apkurl = parcel.readString();
        this.apkname = parcel.readString();

        this.type = parcel.readInt();
    }

    /**
     * Always returns a non-null Banner. A JSONException, for example a missing "adid" or an empty
     * "imgs" array, is swallowed and the partly filled banner is returned with action still 0,
     * because setAction runs after the switch. An action other than 1 or 3 yields a banner with
     * only action set.
     */
    public static Banner parse(JSONObject jsonObject) {
        Banner banner = null;
        try {
            banner = new Banner();
            int action = jsonObject.getInt("action");
            switch (action) {
                // link banner
                case 1: {
                    if (jsonObject.has("imgs")) {
                        JSONArray imgArray = jsonObject.getJSONArray("imgs");
                        // Only the first image is used; an empty array throws here and ends up in
                        // the catch below.
                        JSONObject imgsObject = imgArray.getJSONObject(0);
                        Imgs imgs = Imgs.parse(imgsObject);
                        banner.setImges(imgs);
                    }
                    int adid = jsonObject.getInt("adid");
                    String link = jsonObject.getString("link");
                    banner.setAdid(adid);
                    banner.setLink(link);
                    break;
                }
                // download banner
                case 3: {
                    if (jsonObject.has("imgs")) {
                        JSONArray imgArray = jsonObject.getJSONArray("imgs");
                        JSONObject imgsObject = imgArray.getJSONObject(0);
                        Imgs imgs = Imgs.parse(imgsObject);
                        banner.setImges(imgs);
                    }
                    int adid = jsonObject.getInt("adid");
                    String pk = jsonObject.getString("pk");
                    String apkname = jsonObject.getString("apkname");
                    String apkurl = jsonObject.getString("apkurl");
                    banner.setAdid(adid);
                    banner.setPk(pk);
                    banner.setApkurl(apkurl);
                    banner.setApkname(apkname);
                    break;
                }
            }
            banner.setAction(action);
        } catch (JSONException e) {
        }
        return banner;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Imgs getImges() {
        return imges;
    }

    public void setImges(Imgs imges) {
        this.imges = imges;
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

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.action);
        // Imgs is written through its own writeToParcel; a null imges is written as a null marker
        // and read back as null.
        parcel.writeParcelable(this.imges, flags);
        parcel.writeString(this.link);
        parcel.writeInt(adid);

        parcel.writeString(this.pk);
        parcel.writeString(this.apkurl);
        parcel.writeString(this.apkname);

        parcel.writeInt(this.type);
    }

    public static final Parcelable.Creator<Banner> CREATOR = new BannerCreator();

}
