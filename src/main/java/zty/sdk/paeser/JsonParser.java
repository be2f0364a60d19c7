/*
 * Parses a response as one JSON object. On invalid JSON it prints the stack trace and returns
 * null, so HttpRequest calls onFailure.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;

public class JsonParser implements ResponseParser<JSONObject> {
	@Override
	public JSONObject getResponse(String response) {
		try {
			return new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
