/*
 * Static Android log helpers that prefix every tag with tagPrefix and do nothing while enabled is
 * false. Verbose and error messages longer than 2048 characters are split into several consecutive
 * log calls under the same tag.
 */
package com.priravan.djpay.sdk.util;

import android.util.Log;

/**
 * 调试输出
 */

public class AnzhiLog {

	private static String tagPrefix = "SdkUserCennter----";


	/**
	 * Every method checks this first, and no output happens while it is false.
	 */
	private static boolean enabled = false;
	private static long lastLogTime = 0;

	/**
	 * 打印灰色日志
	 * @param tag
	 * @param msg
	 */

	public static void logVerbose(String tag, String msg) {
		if(!enabled) return;
		if (msg != null && msg.length() > 0) {
			int start = 0;
			// Long text is split into 2048-char pieces. A 5000-char message logs 0–2048, then
			// 2048–4096, then 4096–5000 on the pass where end reaches 6144.
			final int onelong = 2048;
			final int length = msg.length();
			while (true) {
				final int end = start + onelong;
				if (end >= length) {
					Log.v(tagPrefix + tag, msg.substring(start, length));
					break;
				}
				Log.v(tagPrefix + tag, msg.substring(start, end));
				start += onelong;
			}
		} else
			Log.v(tagPrefix, msg);
	}

	/**
	 * 打印红色日志
	 * @param tag
	 * @param msg
	 */

	public static void logError(String tag, String msg) {
		if(!enabled) return;

		if (msg != null && msg.length() > 0) {
			int start = 0;
			final int onelong = 2048;
			final int length = msg.length();
			while (true) {
				final int end = start + onelong;
				if (end >= length) {
					Log.e(tagPrefix + tag, msg.substring(start, length));
					break;
				}
				Log.e(tagPrefix + tag, msg.substring(start, end));
				start += onelong;
			}
		} else
			Log.e(tagPrefix, msg);
	}
	/**
	 * 打印异常日志
	 * 
	 * @param tag
	 * @param e
	 */

	public static void logException(String tag, Throwable e) {
		if(!enabled) return;
		Log.e(tagPrefix + tag, "", e);
	}
}
