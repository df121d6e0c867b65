/*
 * Posted by BaseActivity.showLoadingDialog when called off the recorded thread. On the handler's
 * thread it builds the activity's shared loading dialog once and shows it, logging any failure.
 */
package com.priravan.djpay.sdk;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.priravan.djpay.sdk.util.AnzhiLog;

class ProgressDialogRunnable
implements Runnable
{

	public void run()
	{
		try
		{
			// Reuses a dialog made earlier by either path, so the theme passed here applies only
			// if none exists yet.
			if(activity.loadingDialog == null)
			{
				activity.loadingDialog = new Dialog(activity, theme);
				activity.loadingDialog.addContentView(View.inflate(activity, activity.getLayoutId("azdj_progress_loading"), null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			activity.loadingDialog.show();
		}
		catch(Exception exception)
		{
			AnzhiLog.logException("BaseActivity", exception);
		}
	}

	private final int theme;
	final BaseActivity activity;

	ProgressDialogRunnable(BaseActivity baseactivity, int theme)
	{
		activity = baseactivity;
		this.theme = theme;
	}
}
