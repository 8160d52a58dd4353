/*
 * Holds one page of a news feed: counters, a timestamp, an id range and the list of FlowNewsinfo
 * entries. It can be passed between Android components either by Java serialization or through a
 * Parcel. A Parcel carries no field names, so writeToParcel and the Parcel constructor must handle
 * fields in the same order; FlowNewsCreator calls that constructor when reading.
 */
package com.alnedex.se.model.flownew;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新闻实体
 * 
 * @ClassName: FlowNews
 */
public class FlowNews implements Parcelable, Serializable {

	/**
	 * 也可以单独实现Serializable接口来实现对象的序列化
	 */
	public static final long serialVersionUID = -3398600581972195612L;

	public int msg;
	public int sum;
	public int imsg;
	public long time;
	public ArrayList<FlowNewsinfo> newsBlocks;
	public String uid;
	public long maxid;
	public long minid;

	public FlowNews() {
		// Starts as an empty list so that release() on a new instance has a list to clear.
		newsBlocks = new ArrayList<FlowNewsinfo>();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(msg);
		dest.writeInt(sum);
		dest.writeInt(imsg);
		dest.writeLong(time);
		dest.writeList(newsBlocks);
		dest.writeString(uid);
		dest.writeLong(maxid);
		dest.writeLong(minid);
	}

	public static final Parcelable.Creator<FlowNews> CREATOR = new FlowNewsCreator();

	// 自定义的Parcel构造函数直接实现
	public FlowNews(Parcel in) {
		msg = in.readInt();
		sum = in.readInt();
		imsg = in.readInt();
		time = in.readLong();
		// readArrayList builds a new list and uses the FlowNewsinfo class loader to rebuild each
		// element written by writeList above.
		newsBlocks = in.readArrayList(FlowNewsinfo.class.getClassLoader());
		uid = in.readString();
		maxid = in.readLong();
		minid = in.readLong();
	}

	/***
	 * 释放当前对象数据
	 * 
	 */
	public void release() {
		// Clears the list in place, so any other holder of the same list reference also sees it
		// emptied.
		newsBlocks.clear();
	}
}
