/* Stand-in for the MSA device-id library (not on any registry reached here): it only records that it was started. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
	public static boolean inited;

	public static void InitEntry(Context context) {
		inited = true;
	}
}
