/*
 * Static entry points take the game's calls and keep their data in one shared instance, which the
 * login screen, HTTP callbacks and dialogs read and change. initSDK must run first: it sets the
 * activity, the listener, the ids from the manifest meta-data and the device id, then posts /init.
 * After a login, a main-thread Handler runs checkOnlineTime once a minute while the game is in
 * front. onResume and onPause start and pause this timer, and logout stops it until the next
 * login. Pay and real-name queries post to the server and leave their answers to the callback
 * classes in zty.sdk.http.
 */
package zty.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONObject;

import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.PayActivity;
import zty.sdk.http.CanOrderPayHttpCb;
import zty.sdk.http.CanOrderPayHttpCb3;
import zty.sdk.http.HttpCallback;
import zty.sdk.http.HttpRequest;
import zty.sdk.http.OnlineTimeHttpCb;
import zty.sdk.http.RealNameHttpCb2;
import zty.sdk.http.RealNameHttpCb3;
import zty.sdk.listener.ChangeUsnListener;
import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.GameSDKLoginListener;
import zty.sdk.listener.GetPayNoStateListener;
import zty.sdk.listener.IsCanPayStateListener;
import zty.sdk.listener.QueryAuthStateListener;
import zty.sdk.model.Account;
import zty.sdk.model.PayNoState;
import zty.sdk.paeser.CardInfoParser;
import zty.sdk.paeser.JsonParser;
import zty.sdk.paeser.OnlineTimeParser;
import zty.sdk.paeser.OrderPayStateParser;
import zty.sdk.paeser.PayNoStateParser;
import zty.sdk.utils.Helper;

/**
 * The SDK's entry point for the game. One instance (getOkInstance) holds the login, real-name,
 * report and order state that the SDK's screens and callbacks read.
 */
public class GameSDK {
	/**
	 * The check runs every 60 000 ms, so each report covers about 60 seconds of play.
	 */
	private static final int ONLINE_TIME_PERIOD = 60 * 1000;
	private static GameSDK instance;

	public Activity activity;
	public GameSDKLoginListener loginListener;
	public Account account;
	public int gameId;
	public int packetId;
	/**
	 * Android ID of the device, read in initSDK and sent by /init and /register.
	 */
	public String deviceId;
	// 服务器下发的各渠道上报开关，"1"为上报
	public String sendJRTTFlag = "0", sendGDTFlag = "0", sendALHCFlag = "0", sendKSFlag = "0", sendBAIDUFlag = "0";
	// 防沉迷与实名认证
	public boolean canLogin = true, isRealName, isForceAuthen, isRealAuthorization;
	public String authHeadMsg;
	// 角色与订单
	public String serverId, serverName, playerName, role_id, cpOrderId, coinName, cp_verify_host;
	public int level, requestAmount, ratio, mzcharge;
	public boolean isMzCharge;

	/**
	 * Bound to the main looper, so the timer's checks run on the main thread, where the HTTP
	 * callbacks also run.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * True before a login and again after stopTimer; while it is true, onResume does not start the
	 * timer.
	 */
	private boolean timerStopped = true;
	/**
	 * elapsedRealtime at the start of the span being measured; checkOnlineTime reports the time
	 * since this value.
	 */
	private long lastTime;
	private View floatView;
	/**
	 * Reschedules itself after each check, so it keeps running until onPause, stopTimer or the
	 * next onResume removes it.
	 */
	private Runnable timer = new Runnable() {
		@Override
		public void run() {
			checkOnlineTime();
			handler.postDelayed(this, ONLINE_TIME_PERIOD);
		}
	};

	public static GameSDK getOkInstance() {
		if (instance == null) {
			instance = new GameSDK();
		}
		return instance;
	}

	/**
	 * showLogin decides whether the login screen opens as soon as /init succeeds.
	 */
	public static void initSDK(Activity activity, GameSDKLoginListener listener, final boolean showLogin) {
		final GameSDK sdk = getOkInstance();
		sdk.activity = activity;
		sdk.loginListener = listener;
		// With no meta-data bundle the exception is swallowed and the ids keep their old values,
		// which are 0 on first use; a missing key also gives 0 from getInt.
		try {
			Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			sdk.gameId = metaData.getInt("ZTY_GAME_ID");
			sdk.packetId = metaData.getInt("ZTY_PACKET_ID");
		} catch (Exception e) {
		}
		sdk.deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		HttpRequest.post("/init", new JsonParser(), new HttpCallback<JSONObject>() {

			@Override
			public void onSuccess(JSONObject json) {
				// optString returns "" for an absent key, so a flag the server leaves out becomes
				// "" rather than the default "0".
				sdk.sendJRTTFlag = json.optString("sendJRTTFlag");
				sdk.sendGDTFlag = json.optString("sendGDTFlag");
				sdk.sendALHCFlag = json.optString("sendALHCFlag");
				sdk.sendKSFlag = json.optString("sendKSFlag");
				sdk.sendBAIDUFlag = json.optString("sendBAIDUFlag");
				// 初始化回调：sign为null，usid为0
				sdk.loginListener.onLoginSucess(null, null, 0, null);
				if (showLogin) {
					// Login reads the shared instance, so the screen starts from the activity that
					// was given to initSDK.
					Login();
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				sdk.makeToast(errorMessage);
			}
		}, "gameId", sdk.gameId, "packetId", sdk.packetId, "deviceId", sdk.deviceId);
	}

	public static void Login() {
		GameSDK sdk = getOkInstance();
		// LoginTest shows an online-time answer of code 0 clearing this flag; from then on Login
		// starts no screen.
		if (!sdk.canLogin) {
			sdk.makeToast("您今日的游戏时间已用完，暂时无法登录");
			return;
		}
		sdk.activity.startActivity(new Intent(sdk.activity, LoginActivity.class));
	}

	/** Called by the login screen with the server's answer for the account that logged in. */
	public void onLogin(JSONObject json) {
		// The account must be set and timerStopped cleared before onResume, because onResume
		// schedules the timer only when both hold.
		account = new Account(json);
		timerStopped = false;
		onResume(activity);
		// optString gives "" when the answer has no timestamp or sign.
		loginListener.onLoginSucess(json.optString("timestamp"), account.getUsn(), account.getUserId(), json.optString("sign"));
	}

	public static void onResume(Activity activity) {
		GameSDK sdk = getOkInstance();
		// Pending runs are removed first, so repeated onResume calls never stack two timers.
		// lastTime is reset so that paused time is not reported: one minute, three minutes paused
		// and one more minute give 60 + 60 = 120 seconds.
		if (sdk.account != null && !sdk.timerStopped) {
			sdk.handler.removeCallbacks(sdk.timer);
			sdk.lastTime = SystemClock.elapsedRealtime();
			sdk.handler.postDelayed(sdk.timer, ONLINE_TIME_PERIOD);
		}
	}

	public static void onPause(Activity activity) {
		GameSDK sdk = getOkInstance();
		// timerStopped stays false, so the next onResume starts the timer again.
		sdk.handler.removeCallbacks(sdk.timer);
	}

	/** Sends the seconds played since the last check; OnlineTimeHttpCb acts on the answer. */
	public void checkOnlineTime() {
		long now = SystemClock.elapsedRealtime();
		// Integer division drops the fraction: 60 500 ms since lastTime are sent as time 60.
		HttpRequest.post("/onlinetime", new OnlineTimeParser(), new OnlineTimeHttpCb(activity), "usn", usn(), "time", (now - lastTime) / 1000);
		// Updated right after posting, whatever the answer, so the seconds of a failed report are
		// not sent again.
		lastTime = now;
	}

	public void stopTimer() {
		timerStopped = true;
		handler.removeCallbacks(timer);
	}

	public void notifyLogoutSuccess() {
		logout();
		// logout runs first, so the game's listener already sees no account.
		loginListener.onLogoutSucess();
	}

	private void logout() {
		account = null;
		stopTimer();
		if (floatView != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
			floatView = null;
		}
	}

	public static void showFloat(Activity activity) {
		GameSDK sdk = getOkInstance();
		// Only one float exists at a time; a second call while one is shown does nothing, even
		// from another activity.
		if (sdk.floatView == null) {
			ImageView view = new ImageView(activity);
			view.setImageResource(Helper.getDrawableId(activity, "zty_float"));
			activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			sdk.floatView = view;
		}
	}

	/** Logs the account out; showTips also tells the player so. */
	public static void ChangeUsn(Activity activity, ChangeUsnListener listener, boolean showTips) {
		GameSDK sdk = getOkInstance();
		// Without an account nothing is logged out, showTips is ignored and the listener gets
		// false.
		if (sdk.account == null) {
			listener.changeUsnSucc(false);
			return;
		}
		sdk.logout();
		if (showTips) {
			sdk.makeToast("已退出当前账号");
		}
		listener.changeUsnSucc(true);
	}

	public static void ChangeLogin(Activity activity) {
		// The listener's onLogoutSucess is not called here; Login then opens the login screen
		// unless canLogin is false.
		getOkInstance().logout();
		Login();
	}

	public static void isCanPayCP(Activity activity, int amount, IsCanPayStateListener listener) {
		// The amount goes to RealNameHttpCb2, not to the server; with no account usn is sent as
		// "".
		HttpRequest.post("/realname", new CardInfoParser(), new RealNameHttpCb2(amount, activity, listener), "usn", getOkInstance().usn());
	}

	public void canOrderPay3(int amount, Activity activity, IsCanPayStateListener listener) {
		HttpRequest.post("/canpay", new OrderPayStateParser(), new CanOrderPayHttpCb3(activity, listener), "usn", usn(), "amount", amount);
	}

	public static void isRealName(QueryAuthStateListener listener) {
		HttpRequest.post("/realname", new CardInfoParser(), new RealNameHttpCb3(listener), "usn", getOkInstance().usn());
	}

	public static void startPay(Activity activity, String serverId, String role_id, int roleLevel, String serverName, String playerName,
			String cpOrderId, int money, int ratio, String goods, String cp_verify_host) {
		GameSDK sdk = getOkInstance();
		sdk.serverId = serverId;
		sdk.role_id = role_id;
		sdk.level = roleLevel;
		sdk.serverName = serverName;
		sdk.playerName = playerName;
		sdk.cpOrderId = cpOrderId;
		sdk.requestAmount = money;
		sdk.ratio = ratio;
		sdk.coinName = goods;
		sdk.cp_verify_host = cp_verify_host;
		// The order fields are stored before /canpay, so they are already in place when the pay
		// screen opens from the answer.
		HttpRequest.post("/canpay", new OrderPayStateParser(), new CanOrderPayHttpCb(activity, new Intent(activity, PayActivity.class)), "usn", sdk.usn(), "amount", money);
	}

	public void getPayNoState(String pay_no, final GetPayNoStateListener listener) {
		HttpRequest.post("/pay/result.do", new PayNoStateParser(), new HttpCallback<PayNoState>() {

			@Override
			public void onSuccess(PayNoState object) {
				listener.GetSucc(object);
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				listener.GetError(errorCode, errorMessage);
			}
		}, "pay_no", pay_no);
	}

	public static void reportCostS(Activity activity, int amount) {
		// With no parser and no callback, HttpRequest only logs the answer.
		HttpRequest.post("/cost", null, null, "usn", getOkInstance().usn(), "amount", amount);
	}

	public static void afdf2Self(String serverId, String serverName, String playerName, int roleLevel) {
		GameSDK sdk = getOkInstance();
		sdk.serverId = serverId;
		sdk.serverName = serverName;
		sdk.playerName = playerName;
		sdk.level = roleLevel;
		// Role data is kept on the instance as well as sent, so later pay requests can read it.
		HttpRequest.post("/role", null, null, "usn", sdk.usn(), "serverId", serverId, "serverName", serverName, "playerName", playerName, "level", roleLevel);
	}

	public static void afdfOut(Activity activity, final ExitListener exitListener, final ExitQuitListener exitQuitListener, final Object para) {
		// The dialog cannot be cancelled, so the player must pick a button; each button passes
		// para unchanged to its own listener.
		new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？").setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitListener.onExit(para);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitQuitListener.onExitQuit(para);
					}
				}).show();
	}

	public void makeToast(String msg) {
		// Uses the activity from initSDK, so toasts need initSDK to have run first.
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	private String usn() {
		// Requests made while no account is logged in send usn as an empty string.
		return account == null ? "" : account.getUsn();
	}
}
