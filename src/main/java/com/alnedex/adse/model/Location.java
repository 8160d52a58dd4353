package com.alnedex.adse.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 定位结果，由 LocationBiz 填写后随广播 "ad_location_success" 发给 AgreeMentImplOkHttp
 */
public class Location implements Parcelable {
	private double lat;
	private double lon;
	private String pro;// 城市
	private String street;
	private long timestamp;// 定位时间（毫秒）

	public Location() {
	}

	/**
	 * Fields are read in the same order writeToParcel writes them. Changing one order without the
	 * other mixes up the values.
	 */
	private Location(Parcel in) {
		lat = in.readDouble();
		lon = in.readDouble();
		pro = in.readString();
		street = in.readString();
		timestamp = in.readLong();
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setPro(String pro) {
		this.pro = pro;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(lat);
		dest.writeDouble(lon);
		dest.writeString(pro);
		dest.writeString(street);
		dest.writeLong(timestamp);
	}

	/**
	 * Parcelable needs this creator to rebuild a Location from an Intent extra, such as the
	 * location broadcast.
	 */
	public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
		@Override
		public Location createFromParcel(Parcel in) {
			return new Location(in);
		}

		@Override
		public Location[] newArray(int size) {
			return new Location[size];
		}
	};
}
