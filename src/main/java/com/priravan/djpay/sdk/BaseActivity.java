/*
 * Base screen that gives subclasses a way to reach the UI thread, resource lookup by name, and a
 * shared loading dialog. Toast and loading calls compare the caller's thread id with the one
 * recorded in onCreate, then either act directly or post to the handler. sendMessage and
 * sendEmptyMessage always go through the handler, whose messages end in the subclass's
 * onHandleMessage.
 */
package com.priravan.djpay.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.priravan.djpay.sdk.util.AnzhiLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {
	private static List activities = new ArrayList();

	protected Dialog loadingDialog;
	/**
	 * Id of the thread that ran onCreate or onNewIntent, used to decide whether a call may touch
	 * views directly.
	 */
	private int threadId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		threadId = Process.myTid();
	}

	@Override
	public void startActivity(Intent it) {
		super.startActivity(it);
	}

	public void closeActivity() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through closeActivity so a subclass can replace the plain finish, as
			// PayActivity does with its exit dialog.
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		threadId = Process.myTid();
	}

	public void post(Runnable runnable) {
		handler.post(runnable);
	}
	
	/**
	 * Created during instance construction with no Looper argument, so it binds to the
	 * constructing thread, which is the main thread for framework-created activities.
	 */
	Handler handler = new ActivityHandler(this);

	public abstract void onHandleMessage(Message msg);

	public void showToast(String message, int timeout) {
		// Off the recorded thread the toast is posted as a ToastRunnable instead of shown
		// directly.
		if (Process.myTid() == threadId)
			Toast.makeText(this, message, timeout).show();
		else
			post(new ToastRunnable(this, message, timeout));
	}

	private void showLoadingDialog(int theme) {
		if (isFinishing()) {
			return;
		}
		if (Process.myTid() == threadId) {
			try {
				// The dialog is built once and reused, so the theme only takes effect on the first
				// call.
				if (loadingDialog == null) {
					loadingDialog = new Dialog(this, theme);
					loadingDialog.addContentView(View.inflate(this,
							getLayoutId("azdj_progress_loading"), null),
							new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
				loadingDialog.show();
			} catch (Exception e) {
				AnzhiLog.logException("BaseActivity", e);
			}
		} else {
			post(new ProgressDialogRunnable(this, theme));
		}
	}

	public void showTransparentLoading() {
		showLoadingDialog(getStyleId("azdj_Transparent"));
	}

	public void dismissLoadingDialog() {
		if (Process.myTid() == threadId) {
			try {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			} catch (Exception e) {
				AnzhiLog.logException("BaseActivity", e);
			}
		} else {
			try {
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
			} catch (Exception e) {
				AnzhiLog.logException("BaseActivity", e);
			}
		}
	}

	public void sendMessage(int what, Object obj) {
		// obtainMessage takes a pooled Message and sendToTarget queues it here, so onHandleMessage
		// later runs on the handler's thread with what and obj set.
		handler.obtainMessage(what, obj).sendToTarget();
	}

	public void sendEmptyMessage(int id) {
		handler.sendEmptyMessage(id);
	}

	public int getScreenMinSide() {
		Display screen = getWindowManager().getDefaultDisplay();
		// Shorter screen side in pixels, e.g. 1080 for a 1080 by 1920 display.
		return Math.min(screen.getWidth(), screen.getHeight());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		activities.remove(this);
	}

	public View findViewByName(View parent, String id) {
		return parent.findViewById(getResourceId("id", id));
	}

	public int getLayoutId(String name) {
		return getResourceId("layout", name);
	}

	public int getDrawableId(String name) {
		return getResourceId("drawable", name);
	}

	protected Drawable getDrawableByName(String name) {
		return getResources().getDrawable(getDrawableId(name));
	}

	protected int getStyleId(String name) {
		return getResourceId("style", name);
	}

	protected int getResourceId(String type, String name) {
		// getIdentifier returns 0 when no resource of that type and name exists in the app's
		// package.
		return getResources().getIdentifier(name, type, getPackageName());
	}

	public int getThemeId(String name) {
		return getResourceId("style", name);
	}

	protected TextWatcher textWatcher = new FocusTextWatcher(this);

	protected void onInputChanged(int focusId, CharSequence text) {
	}
}
