package zty.sdk.game;

public class Constants {
	/** The SDK's server; by default the stand-in server on this machine (stubs/server). */
	public static String SERVER_URL = System.getProperty("zty.server", "http://127.0.0.1:18080");
}
