package com.priravan.djpay.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sets the fields directly, so it must stay in the same package as CPDJInfo.
 */
class CPDJInfoCreator implements Parcelable.Creator{
	public CPDJInfo createFromParcel(Parcel parcel) {
		CPDJInfo mInfo = new CPDJInfo();
		mInfo.appKey = parcel.readString();
		mInfo.secret = parcel.readString();
		mInfo.channel = parcel.readString();
		mInfo.gameName = parcel.readString();
		mInfo.openOfficialLogin = parcel.readByte() == 1;
		return mInfo;
	}

	public CPDJInfo[] newArray(int size) {
		return new CPDJInfo[size];
	}

}
