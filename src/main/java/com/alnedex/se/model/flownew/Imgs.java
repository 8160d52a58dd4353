/*
 * Holds one news image: its format, width, height and URL, a caption, and a second URL that
 * FlownewDao.parseimgs fills only for gif images. It can be passed between Android components as a
 * Parcelable or written with Java serialization.
 */
package com.alnedex.se.model.flownew;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/*新闻展示图片的模型*/
public class Imgs implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	private String fm; // 图片格式
	private int wd; // 图片宽
	private int hg; // 图片高
	private String url; // 图片url
	private String surl; // 原图url
	private String desc; // 图片说明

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

	/**
	 * Reads the fields back in exactly the order and types that writeToParcel writes them;
	 * changing only one side shifts every later field.
	 */
	public Imgs(Parcel parcel) {
		this.fm = parcel.readString();
		this.wd = parcel.readInt();
		this.hg = parcel.readInt();
		this.url = parcel.readString();
		this.desc = parcel.readString();
	}

	public Imgs(String fm, int wd, int hg, String url, String desc) {
		super();
		this.fm = fm;
		this.wd = wd;
		this.hg = hg;
		this.url = url;
		this.desc = desc;
	}

	public Imgs() {
		super();
	}

	/**
	 * CREATOR is the static field Android looks up to rebuild an Imgs from a Parcel.
	 */
	public static final Parcelable.Creator<Imgs> CREATOR = new Parcelable.Creator<Imgs>() {

		@Override
		public Imgs[] newArray(int size) {
			return new Imgs[size];
		}

		@Override
		public Imgs createFromParcel(Parcel source) {
			return new Imgs(source);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fm);
		dest.writeInt(wd);
		dest.writeInt(hg);
		dest.writeString(url);
		dest.writeString(desc);
	}

}
