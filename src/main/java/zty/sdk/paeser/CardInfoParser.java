/*
 * Builds CardInfo through JsonParser; text that is not a JSON object gives null, which HttpRequest
 * then reports as a failure.
 */
package zty.sdk.paeser;

import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.http.CardInfo;

public class CardInfoParser implements ResponseParser<CardInfo> {
	@Override
	public CardInfo getResponse(String response) {
		JSONObject json = new JsonParser().getResponse(response);
		return json == null ? null : new CardInfo(json);
	}
}
