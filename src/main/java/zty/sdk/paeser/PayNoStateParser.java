/*
 * Builds a PayNoState from the JSON response, or returns null when the response is not a JSON
 * object.
 */
package zty.sdk.paeser;

import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.PayNoState;

public class PayNoStateParser implements ResponseParser<PayNoState> {
	@Override
	public PayNoState getResponse(String response) {
		JSONObject json = new JsonParser().getResponse(response);
		return json == null ? null : new PayNoState(json);
	}
}
