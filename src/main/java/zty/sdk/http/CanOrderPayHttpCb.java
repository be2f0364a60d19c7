/*
 * Handles the server's answer to a check on whether an order may be paid. It either starts the
 * Intent given at construction or shows why payment is blocked. A result of "1" launches that
 * Intent with a slide transition. A result of "0" with a non-empty message shows a dialog chosen
 * by the message, the shared GameSDK isRealName flag and the account's isauto value. Any other
 * result, or a null one, does nothing, and failures only show a toast.
 */
package zty.sdk.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import zty.sdk.activity.BindActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.model.OrderPayState;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;
import zty.sdk.utils.TipsDialog;

public class CanOrderPayHttpCb implements HttpCallback<OrderPayState> {
	private Activity mActivity;
	/**
	 * Intent held until the server allows payment; it is started only on result "1".
	 */
	private Intent mIntent;

	public CanOrderPayHttpCb(Activity activity, Intent intent) {
		mActivity = activity;
		mIntent = intent;
	}

	@Override
	public void onSuccess(OrderPayState object) {
		GameSDK sdk = GameSDK.getOkInstance();
		if (object.getOrderResult() != null) {

			switch (object.getOrderResult()) {
			case "0":
				// A "0" result with a null or empty message reaches the break and shows nothing.
				if (object.getMessage() != null && !object.getMessage().equals("")) {
					switch(object.getMessage())
					{
					// "forceAuthen" is handled on its own and returns early, so the generic
					// message dialog below is skipped for it.
					case "forceAuthen":
						// When isauto is 0, AuthDialog opens in place; any other value sends the
						// user to BindActivity with no animation.
						if (sdk.account.getIsauto() == 0) {
							AuthDialog authDialog = new AuthDialog(
									mActivity,
									Helper.getResStyle(mActivity,
											"dialog"), true, false,
									new AuthDialog.OnCloseListener() {

										@Override
										public void onClick(Dialog dialog,
												boolean confirm) {
											if (confirm) {
												dialog.dismiss();
											}

										}
									});
							authDialog.show();
						} else {
							Toast.makeText(mActivity, "请先完成账号升级和实名认证",
									Toast.LENGTH_SHORT).show();
							// This local mIntent shadows the field, so the stored pay Intent is
							// left untouched.
							Intent mIntent = new Intent(mActivity, BindActivity.class);
							mActivity.startActivity(mIntent);
							mActivity.overridePendingTransition(0, 0);
						}
										
						return;
					default:
						break;
					}
					
					// For any other message, the isRealName flag set by the real-name callbacks
					// decides between the auth dialog and a tips dialog with the server text.
					if (sdk.isRealName) {
						AuthDialog authDialog = new AuthDialog(
								mActivity,
								Helper.getResStyle(mActivity,
										"dialog"), false, false,
								new AuthDialog.OnCloseListener() {

									@Override
									public void onClick(Dialog dialog,
											boolean confirm) {
										if (confirm) {
											dialog.dismiss();
										}

									}
								});
						authDialog.show();
					} else {
						TipsDialog tipsDialog = new TipsDialog(
								mActivity, object.getMessage(), Helper
										.getResStyle(mActivity,
												"dialog"), false,
								new TipsDialog.OnCloseListener() {

									@Override
									public void onClick(Dialog dialog,
											boolean confirm) {
										if (confirm) {
											dialog.dismiss();
										}
									}
								});
						tipsDialog.show();
					}
				}
				break;
			case "1":
				mActivity.startActivity(mIntent);
				mActivity.overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		// Only reports the error; the stored Intent is never started on failure.
		Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
	}

}
