/*
 * Tests pay eligibility, real-name verification, account upgrade and real-name query by clicking
 * the demo activity's buttons and the SDK's dialogs, then reading toasts, dialogs and the server's
 * User records. Every test begins with an SDK that SdkTest has re-created and initialised. Between
 * steps a test edits a User's adult flag in place to change the server's next answer without going
 * through the dialog. Some steps call an SDK HTTP callback's onSuccess directly with a hand-built
 * reply, which reaches branches the server never produces.
 */
package com.sellatec.ddgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SdkServer;
import zty.sdk.activity.BindActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.http.CanOrderPayHttpCb3;
import zty.sdk.http.CardInfo;
import zty.sdk.http.RealNameHttpCb2;
import zty.sdk.http.RealNameHttpCb3;
import zty.sdk.listener.IsCanPayStateListener;
import zty.sdk.listener.QueryAuthStateListener;
import zty.sdk.model.AuthState;
import zty.sdk.model.OrderPayState;
import zty.sdk.model.QueryState;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;
import zty.sdk.utils.TipsDialog;

/** Jobs 7 (pay eligibility), 9 (real-name verification), 10 (account upgrade) and 11 (real-name query). */
public class RealNameTest extends SdkTest {

	/**
	 * Passes a chosen result and message straight to CanOrderPayHttpCb3.onSuccess with no HTTP
	 * round trip, so a test can pick any refusal.
	 */
	private void canPay(String result, String message) throws Exception {
		new CanOrderPayHttpCb3(demo, null).onSuccess(new OrderPayState(new JSONObject().put("result", result).put("message", message)));
	}

	@Test
	public void payCheckAsksForTheRealNameThenAllowsAnAdult() throws Exception {
		demo.findViewById(R.id.bt_level).performClick();
		// With no account logged in, the pay check must end in the login-required error toast.
		await(() -> "error:请先登录".equals(ShadowToast.getTextOfLatestToast()));

		SdkServer.User user = login("gina");
		demo.findViewById(R.id.bt_level).performClick();
		// The user's adult flag is still null, so the SDK must open the auth dialog and set
		// isRealName; the dialog must not be cancelable.
		await(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog);
		assertTrue(sdk.isRealName);
		assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

		// An adult record makes the next check pass.
		user.adult = true;
		demo.findViewById(R.id.bt_level).performClick();
		await(() -> "可进行支付".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void payCheckRefusalsShowWhy() throws Exception {
		SdkServer.User user = login("hal");
		// A verified minor gets the tips dialog and isRealName false.
		user.adult = false;
		demo.findViewById(R.id.bt_level).performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
		assertFalse(sdk.isRealName);

		// Forcing isRealName and replaying the minor's 50-yuan refusal must give an auth dialog
		// that can be cancelled this time.
		sdk.isRealName = true;
		canPay("0", "未成年人单次充值不得超过50元");
		assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
		assertTrue(ShadowDialog.getLatestDialog() instanceof AuthDialog);

		// Clearing the account and quick-registering gives an auto account (isauto 1). For that
		// account a forceAuthen refusal must toast the upgrade notice and start BindActivity.
		sdk.account = null;
		register();
		canPay("0", "forceAuthen");
		assertEquals("请先完成账号升级和实名认证", ShadowToast.getTextOfLatestToast());
		assertEquals(BindActivity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void authDialogSendsTheIdAndReportsConfirm() throws Exception {
		SdkServer.User user = login("ivy");
		final boolean[] confirmed = {false};
		AuthDialog dialog = new AuthDialog(demo, Helper.getResStyle(demo, "dialog"), true, false, new AuthDialog.OnCloseListener() {

			@Override
			public void onClick(Dialog d, boolean confirm) {
				confirmed[0] = confirm;
			}
		});
		dialog.show();
		// Empty fields are refused in the dialog itself with a toast.
		dialog.findViewById(Helper.getResId(demo, "zty_auth_confirm")).performClick();
		assertEquals("请输入真实姓名和身份证号", ShadowToast.getTextOfLatestToast());

		((android.widget.EditText) dialog.findViewById(Helper.getResId(demo, "zty_auth_name"))).setText("张三");
		((android.widget.EditText) dialog.findViewById(Helper.getResId(demo, "zty_auth_idcard"))).setText("110105199001011233");
		dialog.findViewById(Helper.getResId(demo, "zty_auth_confirm")).performClick();
		// This ID's weighted digit sum is 142, and 142 mod 11 is 10, which selects '2', not the
		// final '3'. The server therefore rejects it with this message, the dialog stays open and
		// adult stays null.
		await(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
		assertEquals(null, user.adult);

		((android.widget.EditText) dialog.findViewById(Helper.getResId(demo, "zty_auth_idcard"))).setText("110105201501011239");
		dialog.findViewById(Helper.getResId(demo, "zty_auth_confirm")).performClick();
		await(() -> confirmed[0]);
		assertEquals(Boolean.FALSE, user.adult);
	}

	@Test
	public void bindUpgradesAnAutoAccount() throws Exception {
		register();
		String auto = sdk.account.getUsn();
		BindActivity bind = Robolectric.buildActivity(BindActivity.class).setup().get();
		type(bind, "zty_login_usn", "jack");
		type(bind, "zty_login_pwd", "secret");
		bind.findViewById(Helper.getResId(bind, "zty_login_btn")).performClick();
		await(() -> bind.isFinishing());
		// The server's /bind renames the same User, clears isauto and removes the old key, and the
		// SDK's account must follow.
		assertEquals("jack", sdk.account.getUsn());
		assertEquals(0, sdk.account.getIsauto());
		assertEquals(0, SdkServer.users.get("jack").isauto);
		assertFalse(SdkServer.users.containsKey(auto));
	}

	@Test
	public void realNameQueryReportsAuthAndAdult() throws Exception {
		SdkServer.User user = login("kim");
		final AuthState[] state = new AuthState[1];
		QueryAuthStateListener listener = new QueryAuthStateListener() {

			@Override
			public void QuerySucc(AuthState s) {
				state[0] = s;
			}

			@Override
			public void QueryError(int errorCode, String msg) {
			}
		};
		GameSDK.isRealName(listener);
		await(() -> state[0] != null);
		// With adult still null, the query must report not authenticated.
		assertFalse(state[0].isAuth());

		user.adult = true;
		// Resetting is needed, or await would return at once on the previous answer.
		state[0] = null;
		GameSDK.isRealName(listener);
		await(() -> state[0] != null);
		assertTrue(state[0].isAuth());
		assertTrue(state[0].isAdult());
	}

	@Test
	public void realNameReplyWithoutResultReachesQueryError() throws Exception {
		final String[] errors = new String[2];
		CardInfo reply = new CardInfo(new JSONObject());
		// A reply with no result at all: both real-name callbacks must reach QueryError with the
		// same failure message.
		reply.setResult(null);
		new RealNameHttpCb2(6, demo, new IsCanPayStateListener() {

			@Override
			public void QuerySucc(QueryState state) {
			}

			@Override
			public void QueryError(int errorCode, String msg) {
				errors[0] = msg;
			}
		}).onSuccess(reply);
		new RealNameHttpCb3(new QueryAuthStateListener() {

			@Override
			public void QuerySucc(AuthState state) {
			}

			@Override
			public void QueryError(int errorCode, String msg) {
				errors[1] = msg;
			}
		}).onSuccess(reply);
		assertEquals("实名认证失败", errors[0]);
		assertEquals("实名认证失败", errors[1]);
	}
}
