/*
 * Supplies FlowNewsDetail instances to the Parcelable framework. createFromParcel hands the Parcel
 * to the package-private constructor, and newArray allocates typed arrays.
 */
package com.alnedex.se.model.flownew;

import android.os.Parcel;
import android.os.Parcelable;

final class FlowNewsDetailCreator implements Parcelable.Creator<FlowNewsDetail> {
	
	@Override
    public FlowNewsDetail createFromParcel(Parcel source) {  
        return new FlowNewsDetail(source);  
    }  
    @Override  
    public FlowNewsDetail[] newArray(int size) {  
        return new FlowNewsDetail[size];  
    }  

}
