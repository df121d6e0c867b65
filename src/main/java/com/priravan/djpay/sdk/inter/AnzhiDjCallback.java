/*
 * A single-method interface, so a lambda can serve as the callback.
 */
package com.priravan.djpay.sdk.inter;

/**
 * The game's callback: receives the payment outcome as a JSON string.
 */
public interface AnzhiDjCallback {

	void onCallback(int code, String jsonString);
}
