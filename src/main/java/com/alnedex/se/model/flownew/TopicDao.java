/*
 * Parcelable holder for a topic block, filled by FlownewDao.parseTopic from JSON text and passed
 * between Android components through a Parcel.
 */
package com.alnedex.se.model.flownew;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicDao implements Parcelable {

	public long topicId;
	public String title;
	public long isVote;
	public long acount;
	public long dcount;
	public String adesc;
	public String dadesc;
	public int type;

	public TopicDao() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes eight fields in a fixed order; the Parcel constructor must read them back in the same
	 * order and with the same types, or every later field is misread.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.topicId);
		dest.writeString(this.title);
		dest.writeLong(this.isVote);
		dest.writeLong(this.acount);
		dest.writeLong(this.dcount);
		dest.writeString(this.adesc);
		dest.writeString(this.dadesc);
		dest.writeInt(this.type);
	}

	protected TopicDao(Parcel in) {
		this.topicId = in.readLong();
		this.title = in.readString();
		this.isVote = in.readLong();
		this.acount = in.readLong();
		this.dcount = in.readLong();
		this.adesc = in.readString();
		this.dadesc = in.readString();
		this.type = in.readInt();
	}

	/**
	 * Android uses CREATOR to rebuild a TopicDao from a Parcel.
	 */
	public static final Parcelable.Creator<TopicDao> CREATOR = new Parcelable.Creator<TopicDao>() {
		@Override
		public TopicDao createFromParcel(Parcel source) {
			return new TopicDao(source);
		}

		@Override
		public TopicDao[] newArray(int size) {
			return new TopicDao[size];
		}
	};
}
