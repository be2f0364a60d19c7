package zty.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import zty.sdk.game.GameSDK;
import zty.sdk.http.HttpCallback;
import zty.sdk.http.HttpRequest;
import zty.sdk.paeser.JsonParser;

/**
 * Real-name verification: the name and ID number go to the server, which checks them. isForce: the
 * verification is forced, so only a confirmed verification closes the dialog. isOnline: opened by
 * the online-time check, which is asked again once the account is verified.
 */
public class AuthDialog extends Dialog {

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}

	public AuthDialog(Context context, int style, boolean isForce, final boolean isOnline, final OnCloseListener listener) {
		super(context, style);
		setContentView(Helper.getLayoutId(context, "zty_auth_dialog"));
		setCancelable(!isForce);
		final GameSDK sdk = GameSDK.getOkInstance();
		if (sdk.authHeadMsg != null && !sdk.authHeadMsg.equals("")) {
			((TextView) findViewById(Helper.getResId(context, "zty_auth_head"))).setText(sdk.authHeadMsg);
		}
		final EditText name = findViewById(Helper.getResId(context, "zty_auth_name"));
		final EditText idcard = findViewById(Helper.getResId(context, "zty_auth_idcard"));
		findViewById(Helper.getResId(context, "zty_auth_confirm")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String realName = name.getText().toString().trim();
				String idNumber = idcard.getText().toString().trim();
				if (realName.equals("") || idNumber.equals("")) {
					sdk.makeToast("请输入真实姓名和身份证号");
					return;
				}
				HttpRequest.post("/auth", new JsonParser(), new HttpCallback<JSONObject>() {

					@Override
					public void onSuccess(JSONObject json) {
						sdk.isRealName = false;
						sdk.makeToast("实名认证成功");
						listener.onClick(AuthDialog.this, true);
						if (isOnline) {
							sdk.checkOnlineTime();
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						sdk.makeToast(errorMessage);
					}
				}, "usn", sdk.account.getUsn(), "name", realName, "idcard", idNumber);
			}
		});
	}
}
