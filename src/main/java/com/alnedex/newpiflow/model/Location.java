package com.alnedex.newpiflow.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place found by LocationBiz (longitude and latitude as text, city, street), sent with the
 * location broadcast to the flow view, which asks for the feed of that place.
 */
public class Location implements Parcelable {
	private String lon;
	private String lat;
	private String pro;
	private String street;

	public Location() {
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them (lon, lat, pro, street), so the
	 * two methods must change together.
	 */
	private Location(Parcel in) {
		lon = in.readString();
		lat = in.readString();
		pro = in.readString();
		street = in.readString();
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getPro() {
		return pro;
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null field is written as null and read back as null.
		dest.writeString(lon);
		dest.writeString(lat);
		dest.writeString(pro);
		dest.writeString(street);
	}

	/**
	 * Parcelable needs this CREATOR to rebuild a Location from a parcel.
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
