/*
 * Rebuilds FlowNews objects by handing the Parcel to FlowNews(Parcel), and allocates typed arrays
 * for Android's Parcelable machinery.
 */
package com.alnedex.se.model.flownew;

import android.os.Parcel;
import android.os.Parcelable;

final class FlowNewsCreator implements Parcelable.Creator<FlowNews> {

	@Override
	public FlowNews[] newArray(int size) {
		return new FlowNews[size];
	}

	@Override
	public FlowNews createFromParcel(Parcel in) {
		return new FlowNews(in);
	}
	
}
