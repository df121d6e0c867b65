/*
 * Rebuilds a PaymentItem from a Parcel, reading money first and then desc, which, callBackInfo,
 * payType, name and sign, in PaymentItem.writeToParcel's order.
 */
package com.priravan.djpay.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

class PaymentItemCreator implements Parcelable.Creator{

	public PaymentItem createFromParcel(Parcel parcel) {
		PaymentItem item = new PaymentItem();
		item.money = parcel.readFloat();
		item.desc = parcel.readString();
		item.which = parcel.readInt();
		item.callBackInfo = parcel.readString();
		item.payType = parcel.readInt();
		item.name = parcel.readString();
		item.sign = parcel.readString();
		return item;
	}

	/**
	 * Returns an array of nulls of the given size, which Parcel fills in when it reads arrays.
	 */
	public PaymentItem[] newArray(int size) {
		return new PaymentItem[size];
	}
	
}
