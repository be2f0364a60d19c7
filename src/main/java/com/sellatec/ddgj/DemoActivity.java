/*
 * A demo screen that wires four buttons to GameSDK calls: login, account switch, a pay-eligibility
 * check and a payment. onCreate binds the buttons first and then starts GameSDK with a login
 * listener, whose callbacks toggle whether the login or the change button is enabled. onResume and
 * onPause are forwarded to GameSDK. Back press hands exit handling to GameSDK.afdfOut, with one
 * listener that ends the process and another that shows a cancel toast.
 */
package com.sellatec.ddgj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.ChangeUsnListener;
import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.GameSDKLoginListener;
import zty.sdk.listener.IsCanPayStateListener;
import zty.sdk.listener.QueryAuthStateListener;
import zty.sdk.model.AuthState;
import zty.sdk.model.QueryState;
import zty.sdk.utils.Util_G;

@SuppressLint("SimpleDateFormat") public class DemoActivity extends Activity{
	private Button login;
	private Button levelUp;
	private Button pay;
	private Button change;
	private Activity activity = this;
	/**
	 * Passed as the last argument of GameSDK.initSDK; it is never reassigned, so it stays true.
	 */
	private boolean bShowLogin= true;
     /**
      * Incremented once after each startPay request is issued from pay().
      */
     int payCount = 0;
	String number;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);

		// Must run before initSDK, because the login and logout callbacks call setEnabled on the
		// login and change buttons, which are null until initView binds them.
		initView();
		initSDK();
	}

	@Override
	protected void onResume() {
		Log.i("GameSDK", "***************onResume");
		super.onResume();
		// Each resume and pause is reported to GameSDK after the framework call.
		GameSDK.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.i("GameSDK", "onPause****************");
		super.onPause();
		GameSDK.onPause(this);
	}
	@Override
	public void onBackPressed() {
			ExitListener exitListener = new ExitListener() {

				@Override
				public void onExit(Object para) {
					// The exit was confirmed, so the process is ended outright; killProcess on the
					// current pid follows as a second way to stop it.
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			};
			ExitQuitListener exitQuitListener = new ExitQuitListener() {

				@Override
				public void onExitQuit(Object param) {
					Toast.makeText(activity, "退出取消", Toast.LENGTH_SHORT).show();
				}
			};
		// super.onBackPressed is not called, so the activity only goes away through the exit
		// listener; the quit listener just shows a toast.
		GameSDK.afdfOut(activity, exitListener, exitQuitListener, null);
}
	private void initView() {
		login = findViewById(R.id.bt_login);
		levelUp = findViewById(R.id.bt_level);
		pay = findViewById(R.id.bt_pay);
		change = findViewById(R.id.bt_change);
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
				
			}
		});
		change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameSDK.ChangeUsn(activity, new ChangeUsnListener() {
					
					@Override
					public void changeUsnSucc(boolean isChangeSucc) {
						if (isChangeSucc) {
							Util_G.debug("账号切换成功，并通知cp成功回调");
							// ChangeLogin is only called when the switch reports success; a failed
							// switch leaves the button states unchanged.
							GameSDK.ChangeLogin(activity);
						}
					}
				}, true);
			}
		});
		// This button runs isCanPay, not levelUp.
		levelUp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isCanPay();
				
			}
		});
		pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	private void initSDK() {
		
		GameSDK.initSDK(activity, new GameSDKLoginListener() {

			@Override
			public void onLoginSucess(String timestamp, String username, int userId,String sign) {
				//CP必须做判断,区分是初始化还是登录后回调的：由于初始化需要时间，时机有可能很早，后登录进来的用户，由于接口已经初始化过，所以登录时会直接调用登录接口后返回的，所以需要CP自己做判断
				//具体逻辑为：初始化出和登录的时候，这里会返回的，而初始化出的usid是0，紧接着登录，回调会回来，这时候这个表会对应有值的
				if (sign == null) {
					Util_G.debug_i("初始化+usid",userId+"");
					Toast.makeText(activity, "初始化+usid，默认为0", Toast.LENGTH_SHORT).show();
				}else {
				//弹出浮点
				GameSDK.showFloat(activity);
					// After a real login, logging in again is blocked and switching is allowed;
					// onLogoutSucess restores the opposite state.
					login.setEnabled(false);
					change.setEnabled(true);
				Util_G.debug_i("登录后usid",userId+"");
				Toast.makeText(activity, "登录后usid，返回为"+userId, Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onLoginCancelled() {
				Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onLogoutSucess() {
				// ChangeLogin is called here as well as after a switch, and then login is
				// re-enabled and switching disabled.
				GameSDK.ChangeLogin(activity);
				login.setEnabled(true);
				change.setEnabled(false);
				Toast.makeText(activity, "收到退出回调", Toast.LENGTH_SHORT).show();
			}
		},bShowLogin);
	}

	// 登录
	private void login() {
		//调登录
		GameSDK.Login();
	}

	// cp调用sdk来传递数据
	protected void levelUp() {
		String serverId = "1";
		int roleLevel = 21;
		String serverName = "雪之痕";
		String playerName = "赵子龙";
		//调角色等级提升
		GameSDK.afdf2Self(serverId, serverName, playerName, roleLevel);
	}

	// 进行充值
	private void pay() {
		String serverId = "1";
		String role_id = "测试第一帅";
		int roleLevel = 21;
		String serverName = "雪之痕";
		String playerName = "赵子龙";
		// cpOrderId为订单号
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// The char 'm' joined to a String gives "m" plus 14 timestamp digits, so two payments in
		// the same second get the same order id.
		String cpOrderId = 'm' + sdf.format(new Date());
		int money = 1;
		int ratio = 10;
		String goods = "1980元宝(活动)";
		String cp_verify_host = "www.baidu.com";
		GameSDK.startPay(activity, serverId,role_id, roleLevel,serverName,playerName,cpOrderId,money,ratio,goods,cp_verify_host);

		payCount++;
	}
	//实名认证查询
	private void QueryAuth() {
		GameSDK.isRealName(new QueryAuthStateListener() {

			@Override
			public void QuerySucc(AuthState state) {
				// isAdult is only read when the user is authenticated; otherwise just "未认证" is
				// shown.
				if (state.isAuth()) {
					if (state.isAdult()) {
						Toast.makeText(activity, "已认证且成年", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(activity, "已认证但未成年", Toast.LENGTH_SHORT).show();

					}
				}else {
					Toast.makeText(activity, "未认证", Toast.LENGTH_SHORT).show();

				}
			}
			
			@Override
			public void QueryError(int errorCode, String msg) {
				Toast.makeText(activity, "查询失败"+msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	//充值合法性判断
	private void isCanPay() {
		// The result arrives through the listener: QuerySucc reports whether payment is allowed,
		// and QueryError passes back the SDK message.
		GameSDK.isCanPayCP(activity, 100, new IsCanPayStateListener() {

			@Override
			public void QuerySucc(QueryState state) {
					if (state.isCanPay()) {
							Toast.makeText(activity, "可进行支付", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(activity, "不可进行支付", Toast.LENGTH_SHORT).show();
					}
			}

			@Override
			public void QueryError(int errorCode, String msg) {
				Toast.makeText(activity, "error:"+msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
