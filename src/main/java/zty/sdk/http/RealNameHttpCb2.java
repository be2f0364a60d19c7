/*
 * Applies a real-name status reply to the shared GameSDK flags. When the reply's PayNonageFlag is
 * "1", it chains into canOrderPay3 with the stored amount, activity and listener. A null result
 * becomes a failure with code 0. The listener here hears only failures; success is reported by the
 * chained payment check.
 */
package zty.sdk.http;

import android.app.Activity;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.IsCanPayStateListener;
import zty.sdk.utils.Util_G;

public class RealNameHttpCb2 implements HttpCallback<CardInfo> {
	private Activity activity;
	private int amount;
	private IsCanPayStateListener canPayStateListener;

	public RealNameHttpCb2(int amount, Activity activity, IsCanPayStateListener canPayStateListener) {
		this.amount = amount;
		this.activity = activity;
		this.canPayStateListener = canPayStateListener;
	}

	@Override
	public void onSuccess(CardInfo object) {
		GameSDK sdk = GameSDK.getOkInstance();
		if (object.getResult() != null) {
			// Only "beginCollectData" sets isRealName true; any other non-null result sets it
			// false.
			if (object.getResult().equals("beginCollectData")) {

				GameSDK.getOkInstance().isRealName = true;
			} else {
				GameSDK.getOkInstance().isRealName = false;
			}

			// A value other than "yes" or "no", such as the empty string for a missing key, leaves
			// isForceAuthen unchanged.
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
				// authHeadMsg is refreshed only when authType is "1"; with "0" the earlier text
				// remains.
				GameSDK.getOkInstance().authHeadMsg = object.getAuthHeadMsg();

			}
			switch (object.getPayNonageFlag()) {
			case "0":

				// "0" stops here, so neither the payment check nor the listener runs for it.
				break;
			case "1":
				sdk.canOrderPay3(amount, activity, canPayStateListener);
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
		
		canPayStateListener.QueryError(errorCode, errorMessage);
	}
}
