/*
 * Holds a located position as text longitude and latitude plus province, city and street, and can
 * travel through a Parcel. LocationHelper fills it from a Tencent fix. The package-private Parcel
 * constructor rebuilds an instance from what writeToParcel wrote.
 */
package com.alnedex.xiaozhi.service;

import android.os.Parcel;
import android.os.Parcelable;

public class Location implements Parcelable {
	
	/**
	 * Parcelable requires this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<Location> CREATOR = new LocationCreator();

	private String lon;
	private String lat;
	private String province;
	private String city;
	private String street;
	
	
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


	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}


	public void setStreet(String street) {
		this.street = street;
	}

	public Location() {
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		
		// Parcel strings carry no field names, so the write order lon, lat, city, street must
		// match the read order in the Parcel constructor exactly; changing one side alone shifts
		// every later value.
		dest.writeString(lon);
		dest.writeString(lat);
		dest.writeString(city);
		dest.writeString(street);
	}
	
	/**
	 * Reads in the same order writeToParcel wrote.
	 */
	Location(Parcel in){
		lon = in.readString();
		lat = in.readString();
		city = in.readString();
		street = in.readString();
	}

	@Override
	public String toString() {
		return "Location [lon=" + lon + ", lat=" + lat + ", city=" + city
				+ ", street=" + street + "]";
	}
	
}
