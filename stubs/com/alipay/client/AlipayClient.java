/*
 * Stand-in for Alipay's client (a billing service that no registry serves): it shows no UI and
 * charges nothing. It answers "unpaid" unless a test sets result to "paid" or "cancel".
 */
package com.alipay.client;

import android.app.Activity;

public class AlipayClient {
	public static String result = "unpaid";

	public AlipayClient(Activity activity) {
	}

	/** pays the order and gives "paid", "cancel" or "unpaid" */
	public String pay(String orderInfo) {
		return result;
	}
}
