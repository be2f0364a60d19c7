/*
 * Reports real-name status to a QueryAuthStateListener and updates the same GameSDK flags as the
 * payment variant. "beginCollectData" yields an AuthState with auth false. Any other non-null
 * result yields auth true, with adult taken from IsMan. QuerySucc runs before isForceAuthen and
 * isRealAuthorization are updated, so code it triggers still sees their previous values.
 */
package zty.sdk.http;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.QueryAuthStateListener;
import zty.sdk.model.AuthState;
import zty.sdk.utils.Util_G;

public class RealNameHttpCb3 implements HttpCallback<CardInfo> {
	private QueryAuthStateListener authStateListener;

	public RealNameHttpCb3(QueryAuthStateListener authStateListener) {
		this.authStateListener = authStateListener;
	}

	@Override
	public void onSuccess(CardInfo object) {
		if (object.getResult() != null) {
			if (object.getResult().equals("beginCollectData")) {

				GameSDK.getOkInstance().isRealName = true;
				AuthState authState = new AuthState();
				authState.setAuth(false);
				authStateListener.QuerySucc(authState);
			} else {
				GameSDK.getOkInstance().isRealName = false;
				AuthState authState = new AuthState();
				authState.setAuth(true);
				// Only "1" counts as adult; an empty or missing IsMan gives false.
				if (object.getIsMan().equals("1")) {
					authState.setAdult(true);
				}else{
					authState.setAdult(false);
				}
				authStateListener.QuerySucc(authState);
			}

			if (object.getForceAuthen().equals("yes"))

			{
				GameSDK.getOkInstance().isForceAuthen = true;
			} else if (object.getForceAuthen().equals("no")) {
				GameSDK.getOkInstance().isForceAuthen = false;
			}

			if (object.getAuthType().equals("0"))

			{
				GameSDK.getOkInstance().isRealAuthorization = false;
			} else if (object.getAuthType().equals("1")) {
				GameSDK.getOkInstance().isRealAuthorization = true;
				GameSDK.getOkInstance().authHeadMsg = object.getAuthHeadMsg();

			}
			switch (object.getPayNonageFlag()) {
			case "0":

				break;
			case "1":

				break;
			default:
				break;
			}

			Util_G.debug_e("", "访问网络成功");

		} else {

			onFailure(0, "实名认证失败");
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {

		// Also reached from onSuccess when the result is null, with code 0.
		authStateListener.QueryError(errorCode, errorMessage);
	}
}
