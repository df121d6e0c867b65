/*
 * Holds a CP's app key, secret, channel, game name and official-login flag as a Parcelable, so it
 * can be passed between Android components. writeToParcel writes the fields in a fixed order, and
 * CPDJInfoCreator reads them back in that same order. The fields are package-private so that the
 * creator in this package can set them directly.
 */
package com.priravan.djpay.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保存cp信息
 * 
 */
public class CPDJInfo implements Parcelable {
	/**
	 * cp的唯一id
	 */
	String appKey = "";
	
	/**
	 * cp的秘钥
	 */
	String secret = "";
	
	/**
	 * cp的渠道
	 */
	String channel = "Anzhi";
	
	/**
	 * 游戏名称
	 */
	String gameName = "";
	
	/**
	 * 是否开启官方登录
	 */
	boolean openOfficialLogin = false;

	public String getAppKey() {
		return appKey;
	}

	public String getSecret() {
		return secret;
	}

	public String getChannel() {
		return channel;
	}

	public String getGameName() {
		return gameName;
	}

	public boolean isOpenOfficialLogin() {
		return openOfficialLogin;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setOpenOfficialLogin(boolean openOfficialLogin) {
		this.openOfficialLogin = openOfficialLogin;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match CPDJInfoCreator.createFromParcel exactly; inserting or reordering
	 * a field on only one side shifts every later read.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(appKey);
		parcel.writeString(secret);
		parcel.writeString(channel);
		parcel.writeString(gameName);
		// The flag is stored as byte 1 or 0, and the creator reads only 1 as true.
		parcel.writeByte((byte) (openOfficialLogin ? 1 : 0));
	}

	/**
	 * Android finds this static field by its name, CREATOR, when it rebuilds the object from a
	 * Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new CPDJInfoCreator();

	@Override
	public String toString() {
		return "CPInfo [appKey=" + appKey + ", secret=" + secret + ", channel="
				+ channel + ", gameName=" + gameName + ", openOfficialLogin="
				+ openOfficialLogin + "]";
	}
	
}
