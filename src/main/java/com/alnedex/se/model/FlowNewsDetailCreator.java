/*
 * Rebuilds FlowNewsDetail objects from a Parcel through its package-private constructor, and makes
 * arrays of them for Android's Parcelable machinery.
 */
package com.alnedex.se.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FlowNewsDetailCreator implements
		Parcelable.Creator<FlowNewsDetail> {
	@Override
	public FlowNewsDetail createFromParcel(Parcel source) {
		return new FlowNewsDetail(source);
	}

	@Override
	public FlowNewsDetail[] newArray(int size) {
		return new FlowNewsDetail[size];
	}
}
