package com.alnedex.se.model.flownew;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 新闻详情正文的一段：type 0 为图片组（images），type -1 为文字段落（text）
 */
public class FlowNewsType implements Parcelable {

	/**
	 * Defaults to -1, a text paragraph, until the parser sets it.
	 */
	public int type = -1;
	public String text;
	public ArrayList<Imgs> images;

	public FlowNewsType() {
	}

	/**
	 * The read order must match writeToParcel: type, text, images.
	 */
	FlowNewsType(Parcel in) {
		type = in.readInt();
		text = in.readString();
		// A null list written by writeTypedList comes back as null, not as an empty list.
		images = in.createTypedArrayList(Imgs.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the Parcel constructor; a new field needs changing in both
		// places.
		dest.writeInt(type);
		dest.writeString(text);
		dest.writeTypedList(images);
	}

	public static final Parcelable.Creator<FlowNewsType> CREATOR = new Parcelable.Creator<FlowNewsType>() {

		@Override
		public FlowNewsType[] newArray(int size) {
			return new FlowNewsType[size];
		}

		@Override
		public FlowNewsType createFromParcel(Parcel source) {
			return new FlowNewsType(source);
		}
	};
}
