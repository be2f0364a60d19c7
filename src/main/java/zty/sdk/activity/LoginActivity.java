/*
 * Shows the login form and sends either the typed username and password to /login or the device id
 * to /register, with this activity as the HTTP callback for both. A successful answer goes to
 * GameSDK.onLogin, which stores the account and starts the online-time timer, and then the screen
 * closes. A failed answer is shown as a toast. Subclasses change what the login button sends by
 * overriding send.
 */
package zty.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONObject;

import zty.sdk.game.GameSDK;
import zty.sdk.http.HttpCallback;
import zty.sdk.http.HttpRequest;
import zty.sdk.paeser.JsonParser;
import zty.sdk.utils.Helper;

/**
 * Login screen: username and password, or quick registration of a new account by the server.
 */
public class LoginActivity extends Activity implements View.OnClickListener, HttpCallback<JSONObject> {
	protected GameSDK sdk = GameSDK.getOkInstance();
	protected EditText usn;
	protected EditText pwd;
	protected Button login;
	protected Button register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Helper.getLayoutId(this, "zty_login"));
		usn = findViewById(Helper.getResId(this, "zty_login_usn"));
		pwd = findViewById(Helper.getResId(this, "zty_login_pwd"));
		login = findViewById(Helper.getResId(this, "zty_login_btn"));
		register = findViewById(Helper.getResId(this, "zty_login_reg"));
		login.setOnClickListener(this);
		register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == register) {
			HttpRequest.post("/register", new JsonParser(), this, "deviceId", sdk.deviceId);
			return;
		}
		// The name is trimmed but the password is not, so a password of only spaces passes the
		// empty check below.
		String name = usn.getText().toString().trim();
		String password = pwd.getText().toString();
		if (name.equals("") || password.equals("")) {
			sdk.makeToast("用户名和密码不能为空");
			return;
		}
		send(name, password);
	}

	/**
	 * Called only after both fields are non-empty; BindActivity overrides it to post /bind
	 * instead.
	 */
	protected void send(String name, String password) {
		HttpRequest.post("/login", new JsonParser(), this, "usn", name, "pwd", password);
	}

	@Override
	public void onSuccess(JSONObject json) {
		sdk.onLogin(json);
		finish();
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		sdk.makeToast(errorMessage);
	}

	/**
	 * Back finishes the screen and then tells the game's listener that the login was cancelled.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		sdk.loginListener.onLoginCancelled();
	}
}
