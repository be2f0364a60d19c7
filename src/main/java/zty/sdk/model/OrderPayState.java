/*
 * The server's answer to /canpay: its result and its message text, each "" when the JSON lacks
 * that key.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class OrderPayState {
	private String orderResult;
	private String message;

	public OrderPayState(JSONObject json) {
		this.orderResult = json.optString("result");
		this.message = json.optString("message");
	}

	public String getOrderResult() {
		return orderResult;
	}

	public String getMessage() {
		return message;
	}
}
