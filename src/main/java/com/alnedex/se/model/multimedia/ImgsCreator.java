/*
 * Rebuilds Imgs from a parcel through its Parcel constructor and makes typed Imgs arrays for the
 * framework.
 */
package com.alnedex.se.model.multimedia;

import android.os.Parcel;
import android.os.Parcelable;

final class ImgsCreator implements Parcelable.Creator<Imgs> {

    @Override
    public Imgs createFromParcel(Parcel parcel) {
        return new Imgs(parcel);
    }

    @Override
    public Imgs[] newArray(int size) {
        return new Imgs[size];
    }

}
