/*
 * Extracts the text between resultStatus={ and the next closing brace. resultStatus stays null for
 * null input, a missing key, or no closing brace.
 */
package com.priravan.djpay.sdk.util;

/**
 * Reads Alipay's answer, resultStatus={...};memo={...};result={...}, for its status.
 */
public class PayResultParser {

	private static final String STATUS_KEY = "resultStatus={";

	private String resultStatus;

	public PayResultParser(String rawResult) {
		if (rawResult == null) {
			return;
		}
		int start = rawResult.indexOf(STATUS_KEY);
		if (start < 0) {
			return;
		}
		start += STATUS_KEY.length();
		// For example, resultStatus={9000};memo={} gives 9000.
		int end = rawResult.indexOf('}', start);
		if (end >= 0) {
			resultStatus = rawResult.substring(start, end);
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
