/*
 * Rebuilds a CPDJInfo from a Parcel, reading the fields in the order CPDJInfo.writeToParcel wrote
 * them.
 */
package com.priravan.djpay.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

class CPDJInfoCreator implements Parcelable.Creator{
	public CPDJInfo createFromParcel(Parcel parcel) {
		CPDJInfo info = new CPDJInfo();
		info.appKey = parcel.readString();
		info.secret = parcel.readString();
		info.channel = parcel.readString();
		info.gameName = parcel.readString();
		// Any byte other than 1 reads back as false.
		info.openOfficialLogin = parcel.readByte() == 1;
		return info;
	}

	public CPDJInfo[] newArray(int size) {
		return new CPDJInfo[size];
	}

}
