/* Stand-in for the GDT ad-attribution SDK (not on any registry reached here): it logs and keeps what it is given. */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GDTAction {
	public static final List<String> calls = new ArrayList<>();

	private static void keep(String call) {
		Log.i("GDTAction", call);
		calls.add(call);
	}

	public static void init(Context context, String id, String key) {
		keep("init " + id + " " + key);
	}

	public static void logAction(String action, JSONObject param) {
		keep(action + " " + param);
	}
}
