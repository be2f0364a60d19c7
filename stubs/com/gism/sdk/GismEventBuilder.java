/* Stand-in for the Gism SDK's pay event builder (not on any registry reached here). */
package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismEventBuilder {
	final Map<String, Object> values = new LinkedHashMap<>();

	public static GismEventBuilder onPayEvent() {
		return new GismEventBuilder();
	}

	private GismEventBuilder put(String key, Object value) {
		values.put(key, value);
		return this;
	}

	public GismEventBuilder isPaySuccess(boolean success) {
		return put("isPaySuccess", success);
	}

	public GismEventBuilder payAmount(int amount) {
		return put("payAmount", amount);
	}

	public GismEventBuilder contentName(String name) {
		return put("contentName", name);
	}

	public GismEventBuilder payChannelName(String channel) {
		return put("payChannelName", channel);
	}

	public GismEventBuilder moneyType(String type) {
		return put("moneyType", type);
	}

	public GismEventBuilder build() {
		return this;
	}
}
