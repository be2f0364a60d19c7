/*
 * Acts on the server's online-time check for the logged-in player, switching on getLoginOverTime
 * and updating shared GameSDK state. "0" blocks login and can show a tips dialog whose confirm
 * calls notifyLogoutSuccess. "1" allows login with an optional notice. "2" asks for real-name
 * verification through AuthDialog or BindActivity, and "3" allows login and stops the SDK timer.
 * Other values only show the message, a null value does nothing, and failures only toast.
 */
package zty.sdk.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import zty.sdk.activity.BindActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.model.OnlineTime;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;
import zty.sdk.utils.TipsDialog;

public class OnlineTimeHttpCb implements HttpCallback<OnlineTime> {
	private Activity mActivity;

	public OnlineTimeHttpCb(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public void onSuccess(OnlineTime object) {
		GameSDK sdk = GameSDK.getOkInstance();
		// The if has no braces, so the whole switch is its body; a null value skips every state
		// change, including canLogin.
		if (object.getLoginOverTime() != null)
			switch (object.getLoginOverTime()) {
			case "0":
				if (object.getMessage() != null && !object.getMessage().equals("")) {
					// Passes true where the other tips dialogs in this callback pass false.
					TipsDialog tipsDialog = new TipsDialog(mActivity, object.getMessage(),
							Helper.getResStyle(mActivity, "dialog"), true, new TipsDialog.OnCloseListener() {

								@Override
								public void onClick(Dialog dialog, boolean confirm) {
									if (confirm) {
										dialog.dismiss();
										// Logout is reported only on confirm; with no message no
										// dialog appears and logout is not reported, though
										// canLogin still becomes false.
										sdk.notifyLogoutSuccess();
									}
								}
							});
					tipsDialog.show();
				}

				sdk.canLogin = false;
				break;
			case "1":

				sdk.canLogin = true;
				if (object.getMessage() != null && !object.getMessage().equals("")) {

					TipsDialog tipsDialog = new TipsDialog(mActivity, object.getMessage(),
							Helper.getResStyle(mActivity, "dialog"), false, new TipsDialog.OnCloseListener() {
								@Override
								public void onClick(Dialog dialog, boolean confirm) {
									if (confirm) {
										dialog.dismiss();
									}
								}
							});
					tipsDialog.show();
				}
				break;
			case "2":
				if (object.getMessage() != null && !object.getMessage().equals("")) {
					Toast.makeText(mActivity, object.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// Same isauto split as the payment callbacks, but AuthDialog gets true as its
				// fourth argument here.
				if (sdk.account.getIsauto() == 0) {
					AuthDialog authDialog = new AuthDialog(mActivity, Helper.getResStyle(mActivity, "dialog"), true,
							true, new AuthDialog.OnCloseListener() {
								@Override
								public void onClick(Dialog dialog, boolean confirm) {
									if (confirm) {
										dialog.dismiss();
									}

								}
							});
					authDialog.show();
				} else {
					Toast.makeText(mActivity, "请先完成账号升级和实名认证", Toast.LENGTH_SHORT).show();
					Intent mIntent = new Intent(mActivity, BindActivity.class);
					mActivity.startActivity(mIntent);
					mActivity.overridePendingTransition(0, 0);
				}

				// canLogin keeps its previous value for "2".
				break;
			case "3":

				sdk.canLogin = true;
				// "3" allows login and halts the timer in GameSDK.
				sdk.stopTimer();
				break;
			default:
				if (object.getMessage() != null && !object.getMessage().equals("")) {
					TipsDialog tipsDialog = new TipsDialog(mActivity, object.getMessage(),
							Helper.getResStyle(mActivity, "dialog"), false, new TipsDialog.OnCloseListener() {
								@Override
								public void onClick(Dialog dialog, boolean confirm) {
									if (confirm) {
										dialog.dismiss();
									}
								}
							});
					tipsDialog.show();
				}
				break;
			}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
	}

}
