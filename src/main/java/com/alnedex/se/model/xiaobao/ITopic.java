/*
 * Carries a topic's count, title, id, description and image URLs, so it can be passed between
 * Android components as a Parcel or stored through Java serialization. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must always change
 * together.
 */
package com.alnedex.se.model.xiaobao;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 主题数据类
 *
 */
public class ITopic implements Parcelable,Serializable {
	
	private static final long serialVersionUID = 7264308531070057881L;
	public   int xbnum;
	public   String topic;
	public   long topicId;
	public   String tdesc;
	public   ArrayList<String> imgs;
	
	public ITopic(){
		
	}
	
	public ITopic(Parcel parcel){
		xbnum = parcel.readInt();
		topic = parcel.readString();
		topicId = parcel.readLong();
		tdesc = parcel.readString();
		// imgs is written with writeList, so readArrayList gets back either null or the list of
		// URL strings.
		imgs = (ArrayList<String>) parcel.readArrayList((String.class.getClassLoader()));
	}
	
	
	/**
	 * Android uses this to rebuild single instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<ITopic> CREATOR=new Creator<ITopic>() {
	
		@Override
		public ITopic[] newArray(int size) {
			return new ITopic[size];
		}
		
		@Override
		public ITopic createFromParcel(Parcel source) {
			return new ITopic(source);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(xbnum);
		parcel.writeString(topic);
		parcel.writeLong(topicId);
		parcel.writeString(tdesc);
		parcel.writeList(imgs);

	}

}
