package zty.sdk.utils;

public class StringUtil {
	/** The value of key in the url's query, or "" when the url has none. */
	public static String getDataPayNo(String key, String url) {
		int start = url.indexOf(key + "=");
		if (start < 0) {
			return "";
		}
		start += key.length() + 1;
		int end = url.indexOf('&', start);
		return end < 0 ? url.substring(start) : url.substring(start, end);
	}
}
