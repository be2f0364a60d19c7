/* Stand-in for Kuaishou's SDK configuration and its builder (not on any registry reached here). */
package com.kwai.monitor.log;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class TurboConfig {
	final Map<String, Object> values = new LinkedHashMap<>();

	public static class TurboConfigBuilder {
		private final TurboConfig config = new TurboConfig();

		public static TurboConfigBuilder create(Context context) {
			return new TurboConfigBuilder();
		}

		private TurboConfigBuilder put(String key, Object value) {
			config.values.put(key, value);
			return this;
		}

		public TurboConfigBuilder setAppId(String id) {
			return put("appId", id);
		}

		public TurboConfigBuilder setAppName(String name) {
			return put("appName", name);
		}

		public TurboConfigBuilder setAppChannel(String channel) {
			return put("appChannel", channel);
		}

		public TurboConfigBuilder setEnableDebug(boolean debug) {
			return put("enableDebug", debug);
		}

		public TurboConfig build() {
			return config;
		}
	}
}
