/*
 * On each timer run, sends an explicit service Intent to a fixed package and class through the
 * stored activity, so only that one service is targeted.
 */
package com.priravan.djpay.sdk;

import android.app.Activity;
import android.content.Intent;

import com.priravan.djpay.sdk.util.AnzhiLog;

import java.util.TimerTask;

class MarketServiceTask extends TimerTask
{
	private final Activity activity;
	final DjPayManager manager;

	MarketServiceTask(DjPayManager manager, Activity activity)
	{
		this.manager = manager;
		this.activity = activity;
	}

	public void run()
	{
		// 唤醒客户端
		try
		{
			Intent service = new Intent();
			service.setClassName("cn.goapk.market", "com.priravan.market.app.HandleService");
			activity.startService(service);

		}
		catch (Throwable e)
		{
			// Catching Throwable keeps the java.util.Timer thread alive: an exception escaping run
			// would end every later wake-up.
			AnzhiLog.logError("anzhi", "-------failed--------");
		}
	}

}
