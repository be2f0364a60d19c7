/*
 * Robolectric tests that drive the demo activity and the SDK against a local SdkServer, whose
 * users map the tests inspect and change. The tests use inherited helpers such as login, register,
 * loginScreen, type and await, and they check toasts, started activities, dialogs, the float view
 * and the online-time reports. Online-time answers reach the SDK in one of two ways: the tests
 * either advance the main looper's clock so the timer's requests run, or pass an answer straight
 * to OnlineTimeHttpCb.
 */
package com.sellatec.ddgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SdkServer;
import zty.sdk.activity.BindActivity;
import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.http.OnlineTimeHttpCb;
import zty.sdk.model.OnlineTime;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;
import zty.sdk.utils.TipsDialog;

/** Jobs 3 (login), 4 (online time), 5 (lifecycle) and 6 (switch account). */
public class LoginTest extends SdkTest {

	/**
	 * Children of the content frame minus one, so this counts the float views. It assumes the
	 * demo's own layout is the only other child.
	 */
	private int floats() {
		return ((ViewGroup) demo.findViewById(android.R.id.content)).getChildCount() - 1;
	}

	/**
	 * Advances the main looper's clock by n minutes, which runs the timer posts that fall due;
	 * each full minute fires one online-time check.
	 */
	private static void minutes(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(n));
	}

	/**
	 * Passes an online-time answer straight to the callback without any request, so the handling
	 * of each code can be tested on its own.
	 */
	private void onlineTime(String code, String message) {
		OnlineTime answer = new OnlineTime();
		answer.setLoginOverTime(code);
		answer.setMessage(message);
		new OnlineTimeHttpCb(demo).onSuccess(answer);
	}

	@Test
	public void loginShowsTheFloatAndSwitchesTheButtons() throws InterruptedException {
		SdkServer.User user = login("alice");
		// await polls because the login answer arrives from another thread before the demo shows
		// its toast with the user id.
		await(() -> ("登录后usid，返回为" + user.id).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(demo.findViewById(R.id.bt_login).isEnabled());
		assertTrue(demo.findViewById(R.id.bt_change).isEnabled());
		assertEquals(1, floats());
	}

	@Test
	public void quickRegistrationLogsInANewAutoAccount() throws InterruptedException {
		register();
		// A quick-registered account has isauto 1, both in the SDK's Account and in the server's
		// record.
		assertEquals(1, sdk.account.getIsauto());
		assertEquals(1, SdkServer.users.get(sdk.account.getUsn()).isauto);
	}

	@Test
	public void loginIsRefused() throws InterruptedException {
		LoginActivity screen = loginScreen();
		screen.findViewById(Helper.getResId(screen, "zty_login_btn")).performClick();
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

		type(screen, "zty_login_usn", "nobody");
		type(screen, "zty_login_pwd", "wrong");
		screen.findViewById(Helper.getResId(screen, "zty_login_btn")).performClick();
		// Wrong credentials come back as the server's error text, which onFailure shows, and no
		// account is set.
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(sdk.account);

		// Back calls the listener's onLoginCancelled, and the demo answers with its own toast.
		screen.onBackPressed();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

		sdk.canLogin = false;
		GameSDK.Login();
		assertEquals("您今日的游戏时间已用完，暂时无法登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(demo).getNextStartedActivity());
	}

	@Test
	public void onlineTimeAsksAnUnverifiedAccountForItsRealName() throws InterruptedException {
		login("bob");
		// One minute fires the first check. For this account, which is not yet verified, an
		// AuthDialog appears and the server's notice is shown as a toast.
		minutes(1);
		await(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog);
		assertEquals("根据国家规定，请先完成实名认证", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlineTimeCodes() throws InterruptedException {
		register();
		// Code 1 shows a TipsDialog and leaves canLogin true.
		onlineTime("1", "今日还可游戏30分钟");
		assertTrue(sdk.canLogin);
		assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);

		// Code 2 opens BindActivity so that the quick-registered account can be upgraded.
		onlineTime("2", "");
		assertEquals(BindActivity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());

		// Code 0 shows a tips dialog that cannot be cancelled and clears canLogin. Confirming the
		// dialog logs the account out, and the demo shows this with a toast and a re-enabled login
		// button.
		onlineTime("0", "今日时间已用完");
		Dialog tips = ShadowDialog.getLatestDialog();
		assertFalse(shadowOf(tips).isCancelable());
		assertFalse(sdk.canLogin);
		tips.findViewById(Helper.getResId(demo, "zty_tips_confirm")).performClick();
		assertEquals("收到退出回调", ShadowToast.getTextOfLatestToast());
		assertNull(sdk.account);
		assertTrue(demo.findViewById(R.id.bt_login).isEnabled());
	}

	@Test
	public void timerRunsOnlyInFrontAndStopsOnCodeThree() throws InterruptedException {
		SdkServer.User user = login("carol");
		user.adult = false;
		minutes(1);
		// Each check adds the reported seconds to user.online, so it reads 60 after the first
		// minute.
		await(() -> user.online == 60);
		controller.pause();
		// The three paused minutes add nothing, because resume resets lastTime; one more minute
		// brings the total to 120 rather than 300.
		minutes(3);
		controller.resume();
		minutes(1);
		await(() -> user.online == 120);

		// After code 3 the test expects no more reports, even across a pause and resume, so online
		// stays at 120.
		onlineTime("3", "");
		minutes(2);
		controller.pause().resume();
		minutes(2);
		// Gives any request thread time to reach the server before the final check.
		Thread.sleep(300);
		assertEquals(120, user.online);
	}

	@Test
	public void switchAccountLogsOutAndOpensTheLoginScreen() throws InterruptedException {
		login("frank");
		// The demo's bt_change is expected to log out, remove the float and open the login screen.
		demo.findViewById(R.id.bt_change).performClick();
		assertNull(sdk.account);
		assertEquals(0, floats());
		assertEquals(LoginActivity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());

		final boolean[] changed = {true};
		// A second ChangeUsn with no account logged in reports false.
		GameSDK.ChangeUsn(demo, isChangeSucc -> changed[0] = isChangeSucc, false);
		assertFalse(changed[0]);
	}
}
