/*
 * Parcelable.Creator behind UserInterest.CREATOR. It rebuilds an instance through the Parcel
 * constructor and allocates typed arrays.
 */
package com.alnedex.se.interest;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInterestCreator implements Parcelable.Creator<UserInterest> {
	@Override
	public UserInterest createFromParcel(Parcel in) {
		return new UserInterest(in);
	}

	@Override
	public UserInterest[] newArray(int size) {
		return new UserInterest[size];
	}
}
