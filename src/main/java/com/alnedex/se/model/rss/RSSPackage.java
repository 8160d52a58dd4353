/*
 * Holds a list of RssInfo plus msg, sum, imsg and time, passable as a Parcel or by Java
 * serialization.
 */
package com.alnedex.se.model.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.se.model.flownew.FlowNewsinfo;

import java.io.Serializable;
import java.util.ArrayList;

public class RSSPackage implements Parcelable,Serializable{

	public static final long serialVersionUID = -3398600581972195612L;

	public int msg;
	public int sum;
	public int imsg;
	public long time;

	public ArrayList<RssInfo> newsBlocks = new ArrayList<RssInfo>();

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order msg, sum, imsg, time, then the list must match the Parcel constructor's read
		// order, or values land in the wrong fields.
		dest.writeInt(this.msg);
		dest.writeInt(this.sum);
		dest.writeInt(this.imsg);
		dest.writeLong(this.time);
		dest.writeList(newsBlocks);
	}
	
	public RSSPackage(){}
	
	public RSSPackage(Parcel in){
		this.msg=in.readInt();
		this.sum=in.readInt();
		this.imsg=in.readInt();
		this.time=in.readLong();
		// readArrayList loads element classes through FlowNewsinfo's class loader.
		newsBlocks=in.readArrayList(FlowNewsinfo.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<RSSPackage> CREATOR = new Creator<RSSPackage>() {
		@Override  
        public RSSPackage createFromParcel(Parcel source) {   
            return new RSSPackage(source);  
        }   
		@Override
		public RSSPackage[] newArray(int size) {
			return new RSSPackage[size];
		} 
	
	};
	
	public void release() {
		// Clears the list in place, so any other holder of this same list reference sees it empty
		// too.
		newsBlocks.clear();
	}

}
