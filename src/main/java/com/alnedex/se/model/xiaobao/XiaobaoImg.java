/*
 * Describes one image of a post (index, url, hg, wd and a caption) and parcels it through
 * writeToParcel, the Parcel constructor and CREATOR.
 */
package com.alnedex.se.model.xiaobao;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class XiaobaoImg implements Parcelable, Serializable {
	private static final long serialVersionUID = 7264308531070057880L;
	public int imgIndex;
	public String url;
	public int hg;
	public int wd;
	public String imgDsc;// 图片说明
	
	public XiaobaoImg(){}
	
	// ----------------------------复写Parcel--------------------------------------------//
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		// Only imgIndex, url, hg and wd go into the parcel, in this order, which the Parcel
		// constructor reads back; imgDsc stays out and comes back null.
		parcel.writeInt(imgIndex);
		parcel.writeString(url);
		parcel.writeInt(hg);
		parcel.writeInt(wd);
	}

	public XiaobaoImg(Parcel parcel) {
		this.imgIndex=parcel.readInt();
		this.url=parcel.readString();
		this.hg=parcel.readInt();
		this.wd=parcel.readInt();
	}

	public static final Parcelable.Creator<XiaobaoImg> CREATOR = new Parcelable.Creator<XiaobaoImg>() {
		@Override
		public XiaobaoImg[] newArray(int size) {
			return new XiaobaoImg[size];
		}

		@Override
		public XiaobaoImg createFromParcel(Parcel source) {
			return new XiaobaoImg(source);
		}
	};
}
