/*
 * Builds an OrderPayState from the response's JSON object. A response that is not valid JSON
 * yields null, so the request ends in onFailure.
 */
package zty.sdk.paeser;

import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.OrderPayState;

public class OrderPayStateParser implements ResponseParser<OrderPayState> {
	@Override
	public OrderPayState getResponse(String response) {
		JSONObject json = new JsonParser().getResponse(response);
		return json == null ? null : new OrderPayState(json);
	}
}
