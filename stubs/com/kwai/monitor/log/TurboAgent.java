/* Stand-in for Kuaishou's ad-attribution SDK (not on any registry reached here): it logs and keeps what it is given. */
package com.kwai.monitor.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TurboAgent {
	public static final List<String> calls = new ArrayList<>();

	public static void init(TurboConfig config) {
		calls.add("init " + config.values);
		Log.i("TurboAgent", calls.get(calls.size() - 1));
	}

	public static void onPay(double amount) {
		calls.add("pay " + amount);
		Log.i("TurboAgent", calls.get(calls.size() - 1));
	}
}
