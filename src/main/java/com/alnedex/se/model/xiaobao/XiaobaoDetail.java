/*
 * Holds one post's detail and moves it between Android components. writeToParcel and the Parcel
 * constructor handle the same fields in the same order, and CREATOR rebuilds instances from a
 * Parcel; Serializable covers Java serialization.
 */
package com.alnedex.se.model.xiaobao;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XiaobaoDetail implements Parcelable, Serializable {
	private static final long serialVersionUID = -3298425694092603810L;

	public long id;// 帖子id
	public long topicId;// 话题id
	public String uid;
	public String headurl;
	public String name;
	public String topic;// 话题
	public int share;// 分享数
	public int up;// 赞数
	public int time;
	
	public int totalImgs;//总共多少图
	public List<XiaobaoImg> imgs;
	
	public int anony;
	public String desc;// 描述(内容)
	public String city;
	public int commnum;// 评论数
	public int watchnum;// 关注数
	public int barrs;// 内容知不适合展示
	
	/**
	 * 用于标示详情页面数据取自(0-默认,1-消息,2-我的文章,3-xx宝)
	 */
	public int dtype;

	/**
	 * 小报类型(0-随手报,1-随地吐槽)
	 */
	public int type;

	/**
	 * Marked transient and not parcelled, so a rebuilt object has it null after both Java
	 * serialization and unparcelling.
	 */
	public transient Handler handler;

	public String topicurl;
	public boolean uped;// 当前是否被点赞，没有就是false，有就是true，默认是false
	public String shareurl;// 分享地址
	
	
	public XiaobaoDetail(){}
	// ----------------------------复写Parcel--------------------------------------------//

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Field order here is the wire format: the Parcel constructor must read the same fields in
		// exactly this order, or every later field gets a shifted value.
		parcel.writeLong(id);
		parcel.writeLong(topicId);
		parcel.writeString(uid);
		parcel.writeString(headurl);
		parcel.writeString(name);
		parcel.writeString(topic);
		parcel.writeInt(share);
		parcel.writeInt(up);
		parcel.writeInt(time);
		parcel.writeInt(totalImgs);
		parcel.writeList(imgs);
		parcel.writeInt(anony);
		parcel.writeString(desc);
		parcel.writeString(city);
		parcel.writeInt(commnum);
		parcel.writeInt(watchnum);
		parcel.writeInt(barrs);
		parcel.writeInt(dtype);
		parcel.writeInt(type);
		parcel.writeString(topicurl);
		// uped travels as one byte, 1 for true and 0 for false; the reader treats any non-zero
		// byte as true.
		parcel.writeByte((byte) (uped ? 1 : 0));
		parcel.writeString(shareurl);
	}

	/**
	 * Package-private and reached through CREATOR.createFromParcel; it consumes the parcel in the
	 * order writeToParcel produced it.
	 */
	XiaobaoDetail(Parcel parcel) {
		this.id=parcel.readLong();
		this.topicId=parcel.readLong();
		this.uid=parcel.readString();
		this.headurl=parcel.readString();
		this.name=parcel.readString();
		this.topic=parcel.readString();
		this.share=parcel.readInt();
		this.up=parcel.readInt();
		this.time=parcel.readInt();
		this.totalImgs=parcel.readInt();
		// Always starts from an empty list, so a null imgs on the writing side comes back as an
		// empty list rather than null.
		this.imgs=new ArrayList<XiaobaoImg>();
		parcel.readList(imgs, XiaobaoImg.class.getClassLoader());
		this.anony=parcel.readInt();
		this.desc=parcel.readString();
		this.city=parcel.readString();
		this.commnum=parcel.readInt();
		this.watchnum=parcel.readInt();
		this.barrs=parcel.readInt();
		this.dtype=parcel.readInt();
		this.type=parcel.readInt();
		this.topicurl=parcel.readString();
		this.uped=parcel.readByte()!=0;
		this.shareurl=parcel.readString();
	}

	public static final Parcelable.Creator<XiaobaoDetail> CREATOR = new Parcelable.Creator<XiaobaoDetail>() {
		@Override
		public XiaobaoDetail createFromParcel(Parcel source) {
			return new XiaobaoDetail(source);
		}

		@Override
		public XiaobaoDetail[] newArray(int size) {
			return new XiaobaoDetail[size];
		}
	};

}
