/*
 * Lets Android rebuild a FlowNewsinfo from a Parcel through its package-private constructor, and
 * create typed arrays of it.
 */
package com.alnedex.se.model.flownew;

import android.os.Parcel;
import android.os.Parcelable;

final class FlowNewsinfoCreator implements Parcelable.Creator<FlowNewsinfo> {

	@Override
	public FlowNewsinfo[] newArray(int size) {
		return new FlowNewsinfo[size];
	}

	@Override
	public FlowNewsinfo createFromParcel(Parcel in) {
		return new FlowNewsinfo(in);
	}
}
