package zty.sdk.activity;

import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

import zty.sdk.http.HttpRequest;
import zty.sdk.model.Account;
import zty.sdk.paeser.JsonParser;

/**
 * Account upgrade for a quick-registered account: the player sets a username and password, and the
 * server makes it a normal account (isauto 0).
 */
public class BindActivity extends LoginActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register.setVisibility(View.GONE);
		login.setText("升级账号");
	}

	@Override
	protected void send(String name, String password) {
		HttpRequest.post("/bind", new JsonParser(), this, "usn", sdk.account.getUsn(), "newUsn", name, "pwd", password);
	}

	@Override
	public void onSuccess(JSONObject json) {
		sdk.account = new Account(json);
		sdk.makeToast("账号升级成功");
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
