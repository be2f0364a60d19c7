/* Stand-in for the Gism ad-attribution SDK (not on any registry reached here): it logs and keeps what it is given. */
package com.gism.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GismSDK {
	public static final List<String> calls = new ArrayList<>();

	public static void init(GismConfig config) {
		calls.add("init " + config.values);
		Log.i("GismSDK", calls.get(calls.size() - 1));
	}

	public static void onEvent(GismEventBuilder event) {
		calls.add("event " + event.values);
		Log.i("GismSDK", calls.get(calls.size() - 1));
	}
}
