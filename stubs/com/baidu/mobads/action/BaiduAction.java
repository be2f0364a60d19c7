/* Stand-in for Baidu's ad-attribution SDK (not on any registry reached here): it logs and keeps what it is given. */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaiduAction {
	public static final List<String> calls = new ArrayList<>();

	private static void keep(String call) {
		Log.i("BaiduAction", call);
		calls.add(call);
	}

	public static void init(Context context, long id, String key) {
		keep("init " + id + " " + key);
	}

	public static void setActivateInterval(Context context, int days) {
		keep("interval " + days);
	}

	public static void logAction(String action, JSONObject data) {
		keep(action + " " + data);
	}
}
