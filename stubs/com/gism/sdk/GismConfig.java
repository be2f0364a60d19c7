/* Stand-in for the Gism SDK's configuration and its builder (not on any registry reached here). */
package com.gism.sdk;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismConfig {
	final Map<String, Object> values = new LinkedHashMap<>();

	public static GismConfig newBuilder(Application application) {
		return new GismConfig();
	}

	public GismConfig appID(String id) {
		values.put("appID", id);
		return this;
	}

	public GismConfig appName(String name) {
		values.put("appName", name);
		return this;
	}

	public GismConfig appChannel(String channel) {
		values.put("appChannel", channel);
		return this;
	}

	public GismConfig build() {
		return this;
	}
}
