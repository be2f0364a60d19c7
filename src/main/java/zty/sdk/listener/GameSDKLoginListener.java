/*
 * The game's callbacks from GameSDK for login, a cancelled login and logout.
 */
package zty.sdk.listener;

public interface GameSDKLoginListener {
	void onLoginSucess(String timestamp, String username, int userId, String sign);

	void onLoginCancelled();

	void onLogoutSucess();
}
