package com.alnedex.xiaozhi.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of Location: reads it back in the order writeToParcel writes it.
 */
class LocationCreator implements Parcelable.Creator<Location> {

	@Override
	public Location createFromParcel(Parcel source) {
		return new Location(source);
	}

	@Override
	public Location[] newArray(int size) {
		// The new array holds only nulls; the Parcel fills it.
		return new Location[size];
	}
}
