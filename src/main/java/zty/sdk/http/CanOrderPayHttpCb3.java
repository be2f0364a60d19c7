/*
 * Runs the same payment check as the Intent-based callback, but reports to an
 * IsCanPayStateListener instead of starting an Activity. Result "1" builds a QueryState with
 * canPay true and passes it to QuerySucc. Result "0" shows the same dialogs or BindActivity
 * redirect as the other callback. Failures show a toast and forward the code and message to
 * QueryError.
 */
package zty.sdk.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import zty.sdk.activity.BindActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.IsCanPayStateListener;
import zty.sdk.model.OrderPayState;
import zty.sdk.model.QueryState;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;
import zty.sdk.utils.TipsDialog;

public class CanOrderPayHttpCb3 implements HttpCallback<OrderPayState> {
	private Activity mActivity;
	private IsCanPayStateListener canPayStateListener;

	public CanOrderPayHttpCb3(Activity activity, IsCanPayStateListener canPayStateListener) {
		mActivity = activity;
		this.canPayStateListener = canPayStateListener;
	}

	@Override
	public void onSuccess(OrderPayState object) {
		GameSDK sdk = GameSDK.getOkInstance();
		// A fresh QueryState per response; only the "1" branch hands it to the listener.
		QueryState queryState = new QueryState();
		if (object.getOrderResult() != null) {

			switch (object.getOrderResult()) {
			case "0":
				// An empty message is not skipped here: it falls to the switch default and then
				// shows the generic dialog path with empty text.
				if (object.getMessage() != null) {
					switch (object.getMessage()) {
					case "forceAuthen":
						if (sdk.account.getIsauto() == 0) {
							AuthDialog authDialog = new AuthDialog(mActivity,
									Helper.getResStyle(mActivity, "dialog"), true, false, new AuthDialog.OnCloseListener() {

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
						// The return skips the generic dialog block below, so forceAuthen shows
						// only the auth or bind step.
						queryState.setCanPay(false);
						return;
					default:
						break;
					}

					if (sdk.isRealName) {
						AuthDialog authDialog = new AuthDialog(mActivity,
								Helper.getResStyle(mActivity, "dialog"), false, false, new AuthDialog.OnCloseListener() {

									@Override
									public void onClick(Dialog dialog, boolean confirm) {
										if (confirm) {
											dialog.dismiss();
										}

									}
								});
						authDialog.show();
					} else {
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
					queryState.setCanPay(false);
				}
				break;
			case "1":
				// This is the only branch that calls QuerySucc; a null or unrecognised result
				// calls neither listener method.
				queryState.setCanPay(true);
				canPayStateListener.QuerySucc(queryState);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
		// Both the toast and the listener receive the message, so the caller sees it twice if it
		// also displays it.
		canPayStateListener.QueryError(errorCode, errorMessage);
	}

}
