/*
 * Reads the version codes of installed packages through the PackageManager and answers presence
 * and version checks from them. One shared instance is built from the Context passed to the first
 * getInstance call, and later Context arguments are ignored.
 */
package com.priravan.djpay.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class AppVersionChecker {

	private Context context;
	private PackageManager packageManager;

	private AppVersionChecker(Context context) {
		this.context = context;
		packageManager = this.context.getPackageManager();
	}

	private static AppVersionChecker instance;

	public static synchronized AppVersionChecker getInstance(Context context) {
		if (instance == null) {
			instance = new AppVersionChecker(context);
		}
		return instance;
	}

	/**
	 * Returns -1 when the package is unknown, so callers treat any value above zero as installed.
	 */
	public int getVersionCode(String packageName) {

		PackageInfo pInfo;
		try {
			pInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			return -1;
		}
		if (pInfo == null) {
			return -1;
		}
		return pInfo.versionCode;
	}

	public boolean isInstalled(String packageName) {
		if (getVersionCode(packageName) > 0) {
			return true;
		}
		return false;
	}

	public boolean isVersionMatch(String packageName, int version, boolean allowNewerVersion) {
		int realVersion = getVersionCode(packageName);
		// A version code of 0 or -1 fails here. With allowNewerVersion, installed 5 against wanted
		// 3 passes; without it, only 3 passes.
		if (realVersion > 0) {
			if (allowNewerVersion) {
				return realVersion >= version;
			}
			return realVersion == version;

		}
		return false;
	}
}
