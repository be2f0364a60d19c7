package zty.sdk.utils;

import android.content.Context;

/**
 * Looks resources up by name, so the SDK's code does not depend on the game's R class.
 */
public class Helper {
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getResId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getResStyle(Context context, String name) {
		return getId(context, name, "style");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}
}
