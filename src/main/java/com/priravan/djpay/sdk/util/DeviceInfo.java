/*
 * Static helpers that read device, network and app facts from Android system services, mostly
 * returning null, 0 or an empty string instead of throwing when a lookup fails. getDeviceId
 * combines the telephony id, a value saved in the login_info preferences and the wifi MAC address,
 * and getOperatorType builds on getSubscriberId.
 */
package com.priravan.djpay.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeviceInfo {
	public static boolean enabled = false;

	/**
	 * Returns 0 when the app's own package cannot be found.
	 */
	public static int getAppVersionCode(Context context) {
		PackageManager packageManager = context.getPackageManager();
		int versionCode = 0;
		try {
			versionCode = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
		} catch (NameNotFoundException e) {

			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getSdkVersion() {
		return "3.3";
	}

	public static int getSdkVersionCode() {
		return 3400;
	}

	/**
	 * Tries the telephony id first. If that is empty, it reuses an id stored under deviceId, and
	 * only when that is also empty builds one from the MAC address and saves it, so later calls
	 * return the same value. Any exception is logged, and whatever imei held at that point is
	 * returned.
	 */
	public static  String getDeviceId(final Context context) {
		String imei = null;
		String sp_key = "deviceId";
		String prefix = "anz";
		final TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			imei = localTelephonyManager.getDeviceId();
			if (TextUtils.isEmpty(imei)) {
				SharedPreferences preferences = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
				imei = preferences.getString(sp_key, "");
				if (TextUtils.isEmpty(imei)) {
					// fall back to the wifi MAC address without colons
					imei = prefix + getMacAddress(context).replace(":", "");
					// commit writes synchronously, so the saved id is in place before this method
					// returns.
					preferences.edit().putString(sp_key, imei).commit();
				}
			}
			AnzhiLog.logError("SysUtils", "deviceId----" + imei+"----------"+imei.length());

		} catch (Exception e) {
			AnzhiLog.logException("SysUtils", e);
		}
		return imei;
	}

	public static String getSubscriberId(Context context) {
		String imsi = null;
		TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			imsi = localTelephonyManager.getSubscriberId();
		} catch (Exception e) {
			AnzhiLog.logException("", e);
		}
		return imsi;
	}

	public static String getMacAddress(Context context) {
		String mac = null;
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		try {
			WifiInfo info = wifi.getConnectionInfo();
			mac = info.getMacAddress();
		} catch (Exception e) {
			AnzhiLog.logException("", e);
		}
		return mac;
	}

	// 0表示无联网模式|1手机网络模式|2wifi网络模式
	public static int getNetworkType(Context context) {
		int type = 0;

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		// Network types other than mobile or wifi keep the value 0.
		if (networkInfo != null && networkInfo.isAvailable()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				type = 1;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				type = 2;
			}
		}

		return type;
	}

	// 移动联通电信(cm|cu|ct)
	public static int getOperatorType(Context context) {
		// Matches the leading digits of the IMSI: 46000 and 46002 both map to 1, and an empty or
		// unmatched IMSI gives 0.
		String imsi = getSubscriberId(context);
		if (!TextUtils.isEmpty(imsi)) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				return 1;
			} else if (imsi.startsWith("46001")) {
				return 2;

			} else if (imsi.startsWith("46003")) {
				return 3;
			}
		}
		return 0;
	}

	// 获取屏幕尺寸
	public static String getScreenResolution(final Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int w = wm.getDefaultDisplay().getWidth();
		int h = wm.getDefaultDisplay().getHeight();
		// Orders the sides so the result does not depend on rotation: 1920 by 1080 in landscape
		// still gives "1080X1920".
		int minSide = Math.min(w, h);
		int maxSide = Math.max(w, h);
		return minSide + "X" + maxSide;
	}

	// 获取当前wifi ip
	public static String getWifiIpAddress(final Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Make sure WiFi is on
		if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
			return "";
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo == null) {
			return "";
		}
		return formatIpAddress(wifiInfo.getIpAddress());
	}

	private static String formatIpAddress(int ipAddress) {
		// The int holds the address low byte first, so its lowest byte becomes the first dotted
		// part.
		return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
	}

	private static StatFs statFs = null;

	public static boolean isNetworkUnavailable(final Context context) {
		boolean unavailable = true;

		NetworkInfo networkInfo = null;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null)
				networkInfo = cm.getActiveNetworkInfo();
		} catch (Exception e) {
		}
		// The network counts as available only when an active network exists and reports itself
		// connected. A missing manager or a thrown exception counts as unavailable.
		if (networkInfo == null) {
			unavailable = true;
		} else {
			unavailable = !networkInfo.isConnected();
		}
		return unavailable;
	}
	/**
	 * Reads the anzhikey asset and joins its lines without separators. A missing asset or read
	 * error returns an empty string.
	 */
	public static String readAnzhiKey(Context context) {
		try {
			InputStream inputStream =context.getAssets().open("anzhikey");
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			String temp = "";
			String line;
			while ((line = reader.readLine()) != null) {
				temp += line;
			}
			reader.close();
			return temp;
		} catch (Exception e) {
			return "";
		}
	}
}
