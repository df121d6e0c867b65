/*
 * Routes every message delivered on this handler's looper to the owning BaseActivity's
 * onHandleMessage, after the default Handler processing.
 */
package com.priravan.djpay.sdk;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
    final BaseActivity activity;

    ActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.onHandleMessage(message);
    }
}
