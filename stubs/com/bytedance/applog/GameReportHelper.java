/* Stand-in for ByteDance's AppLog game report helper (not on any registry reached here): it logs and keeps what it is given. */
package com.bytedance.applog;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GameReportHelper {
	public static final List<String> calls = new ArrayList<>();

	public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
		calls.add("purchase " + type + " " + name + " " + num + " " + channel + " " + currency + " " + success + " " + amount);
		Log.i("GameReportHelper", calls.get(calls.size() - 1));
	}
}
