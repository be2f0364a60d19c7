package zty.sdk.http;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import zty.sdk.game.Constants;
import zty.sdk.utils.Util_G;

/**
 * Posts form fields (name, value, name, value, ...) to Constants.SERVER_URL + path on a background
 * thread, parses the answer and calls the callback on the main thread. An HTTP error gives
 * onFailure with the server's text; so does an answer that the parser turns into null.
 */
public class HttpRequest {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static <T> void post(final String path, final ResponseParser<T> parser, final HttpCallback<T> callback, final Object... params) {
		new Thread() {
			@Override
			public void run() {
				int code = -1;
				String body;
				T result = null;
				try {
					StringBuilder form = new StringBuilder();
					for (int i = 0; i < params.length; i += 2) {
						form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(Constants.SERVER_URL + path).openConnection();
					conn.setDoOutput(true);
					conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
					code = conn.getResponseCode();
					InputStream in = code == 200 ? conn.getInputStream() : conn.getErrorStream();
					body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
					if (code == 200 && parser != null) {
						result = parser.getResponse(body);
						if (result == null) {
							body = "数据解析失败";
						}
					}
				} catch (Exception e) {
					body = "网络连接失败";
				}
				Util_G.debug(path + " " + code + " " + body);
				final int errorCode = code;
				final String message = body;
				final T object = result;
				if (callback != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (object != null) {
								callback.onSuccess(object);
							} else {
								callback.onFailure(errorCode, message);
							}
						}
					});
				}
			}
		}.start();
	}
}
