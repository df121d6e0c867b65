/*
 * Describes one payment: amount, description, callback data, pay type, name and sign, as a
 * Parcelable. writeToParcel writes money, desc, which, callBackInfo, payType, name and sign in
 * that order, and PaymentItemCreator reads them in that same order. The write order differs from
 * the declaration order, so the write order is the one that matters.
 */
package com.priravan.djpay.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentItem implements Parcelable {
	/**
	 * 支付数据的序号
	 */
	int which = 0;
	
	/**
	 * 价格
	 */
	float money = 0.0f;
	
	/**
	 * 商品描述
	 */
	String desc = "";
	
	/**
	 * 回调信息
	 */
	String callBackInfo = "";
	
	/**
	 * 支付方式
	 */
	int payType;
	
	/**
	 * 商品名称
	 */
	String name;
	
	/**
	 * 签名
	 */
	String sign;
	
	public int getWhich() {
		return which;
	}

	public float getMoney() {
		return money;
	}

	public String getDesc() {
		return desc;
	}

	public String getCallBackInfo() {
		return callBackInfo;
	}

	public void setWhich(int which) {
		this.which = which;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Keep this order in step with PaymentItemCreator.createFromParcel, or the float and int slots
	 * will be misread. name and sign start as null; writeString accepts null, and readString
	 * returns it as null.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeFloat(money);
		parcel.writeString(desc);
		parcel.writeInt(which);
		parcel.writeString(callBackInfo);
		parcel.writeInt(payType);
		parcel.writeString(name);
		parcel.writeString(sign);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * Android looks up this field by the name CREATOR when it rebuilds the object from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new PaymentItemCreator();
}
