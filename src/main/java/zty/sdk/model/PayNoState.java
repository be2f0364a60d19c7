/*
 * Pay state of one order from /pay/result.do, or "" when the answer lacks it.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class PayNoState {
	private String payState;

	public PayNoState(JSONObject json) {
		this.payState = json.optString("payState");
	}

	public String getPayState() {
		return payState;
	}
}
