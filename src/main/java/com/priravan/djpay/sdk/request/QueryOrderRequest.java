/*
 * Order-record query: sends the order id, the order result known on the client and the pay type
 * under fixed keys, and returns the decrypted reply unchanged through getData.
 */
package com.priravan.djpay.sdk.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryOrderRequest extends BaseRequest {

	/**
	 * Key names shared by all instances of the query.
	 */
	private static String orderIdKey = "orderId";
	private static String orderResultKey = "orderResult";
	private static String payTypeKey = "payType";

	private int orderResult;
	private String orderId;
	private int payType;

	public QueryOrderRequest(Context context, String orderId, int orderResult, int payType) {
		super(context);
		this.orderId = orderId;
		this.orderResult = orderResult;
		this.payType = payType;
	}

	/**
	 * 各个继承类需要实现此方法，返回请求的参数 必填
	 * 
	 * @return
	 */
	@Override
	public JSONObject buildPayload() {

		JSONObject js = new JSONObject();
			try {
				// With org.json, put with a null value removes the key, so a null orderId leaves
				// orderId out of the payload.
				js.put(orderIdKey, orderId);
				js.put(orderResultKey, orderResult);
				js.put(payTypeKey, payType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return js;

	}

	/**
	 * 各个继承类需要实现此方法，返回请求的参数可选
	 * 
	 * @return
	 */
	@Override
	public JSONObject buildExt() {
		// buildBody turns this null into an empty ext object.
		return null;

	}

	/**
	 * 每个请求需要返回自己的请求地址
	 * 
	 * @return
	 */

	@Override
	public String getPath() {
		return "web/sdk/v2/queryOrderRecord";
	}

	/**
	 * 每个请求的返回结果，由其子类负责解析
	 * 
	 * @param result
	 * @return
	 */

	@Override
	public String parseData(int code, String result) {

		return result;
	}

}
