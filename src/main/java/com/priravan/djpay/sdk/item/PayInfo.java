/*
 * Holds a parameter string together with an order id; unlike the other item types here, it is not
 * Parcelable.
 */
package com.priravan.djpay.sdk.item;

public class PayInfo {
	private String parameter;
	private String orderId;
	public String getParameter() {
		return parameter;
	}
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
