/*
 * Holds one shared payment configuration and result callback, and starts a repeating timer that
 * asks the market client's service to start. start must run before any request is built, because
 * BaseRequest copies the stored info in its constructor. Calling start again cancels the earlier
 * timer first, so only one schedule runs at a time.
 */
package com.priravan.djpay.sdk;

import android.app.Activity;

import com.priravan.djpay.sdk.inter.AnzhiDjCallback;
import com.priravan.djpay.sdk.item.CPDJInfo;

import java.util.Timer;

public class DjPayManager {
	private CPDJInfo info;
	public static DjPayManager instance;
	private AnzhiDjCallback callback;
	private Timer timer;

	public static DjPayManager getInstance() {
		if (instance == null) {
			instance = new DjPayManager();
		}
		return instance;
	}

	public void start(Activity activity, AnzhiDjCallback callback, CPDJInfo info) {
		setCallback(callback);
		setInfo(info);
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The task fires at once (delay 0) and then every 20000 ms; the stored activity is used to
		// start the service on each run.
		timer.schedule(new MarketServiceTask(this, activity), 0L, 20000L);// 每20秒唤醒一次市场服务
	}

	public CPDJInfo getInfo() {
		return info;
	}

	public void setInfo(CPDJInfo info) {
		this.info = info;
	}

	public AnzhiDjCallback getCallback() {
		return callback;
	}

	public void setCallback(AnzhiDjCallback callback) {
		this.callback = callback;
	}

}
