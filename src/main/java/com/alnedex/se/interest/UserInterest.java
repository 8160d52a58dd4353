/*
 * Data holder for one interest. name, id and score come from the user's list, while on, img and
 * color are filled only from the full catalog. writeToParcel and the Parcel constructor handle the
 * six fields in the same fixed order, so the two must change together. compareTo sorts from
 * highest to lowest percent score, with empty scores last.
 */
package com.alnedex.se.interest;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.core.utils.StringUtils;

public class UserInterest implements Parcelable, Comparable {
	public String name;
	public int id;
	public String score;

	public int on;
	public String img;
	public String color;

	/**
	 * Used by Android to rebuild instances from a Parcel through UserInterestCreator.
	 */
	public static final Parcelable.Creator<UserInterest> CREATOR = new UserInterestCreator();

	/** 
	* 返回此Parcelable对象的封送内容的编码，默认值为0。
	* 返回：
	* 返回当前对象的状态，0为默认，其他值为没有任何参数标志。
	*/ 
	@Override
	public int describeContents() {
		return 0;
	}

	/** 
	* 将对象写入Parcel（数据容器），稍后可以使用Parcel.Creator重建对象。
	* 参数：
	* dest – 写入对象的Parcel。
	* flags – 包含附加标志，可能是0或PARCELABLE_WRITE_RETURN_VALUE。
	*/
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(id);
		dest.writeString(score);
		dest.writeInt(on);
		dest.writeString(img);
		dest.writeString(color);
	}

	public UserInterest() {
	}

	public UserInterest(Parcel in) {
		name = in.readString();
		id = in.readInt();
		score = in.readString();
		on = in.readInt();
		img = in.readString();
		color = in.readString();
	}

	/**
	 * Casts without a check, so comparing against anything other than a UserInterest throws
	 * ClassCastException. Example: "80%" sorts before "35%" because 80 > 35 returns -1. Non-empty
	 * text that pctToInt cannot parse counts as 0.
	 */
	@Override
	public int compareTo(Object another) {
		// Returns 0 for equal scores or when both are empty; an empty score sorts after others.
		// Not consistent with equals.
		boolean thisEmpty = StringUtils.isEmpty(score);
		boolean otherEmpty = StringUtils.isEmpty(((UserInterest) another).score);
		if (!(thisEmpty || otherEmpty)) {
			int thisScore = InterestTools.pctToInt(score);
			int otherScore = InterestTools
					.pctToInt(((UserInterest) another).score);
			if (thisScore < otherScore) {
				return 1;
			} else if (thisScore > otherScore) {
				return -1;
			} else {
				return 0;
			}
		}else{
			return thisEmpty == otherEmpty ? 0 : (thisEmpty ? 1 : -1);
		}

	}
}
