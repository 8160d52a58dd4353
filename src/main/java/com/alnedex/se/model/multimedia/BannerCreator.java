/*
 * Rebuilds Banner objects from a parcel through Banner's Parcel constructor, and makes typed
 * Banner arrays for the framework.
 */
package com.alnedex.se.model.multimedia;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerCreator implements Parcelable.Creator<Banner> {

    @Override
    public Banner createFromParcel(Parcel parcel) {
        return new Banner(parcel);
    }

    @Override
    public Banner[] newArray(int size) {
        return new Banner[size];
    }

}
