/*
 * Writes log lines; debug uses the tag GameSDK, and PayTest reads that tag back through ShadowLog.
 */
package zty.sdk.utils;

import android.util.Log;

public class Util_G {
	public static void debug(String msg) {
		Log.d("GameSDK", msg);
	}

	public static void debug_i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug_e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
