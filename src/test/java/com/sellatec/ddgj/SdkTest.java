package com.sellatec.ddgj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.SdkServer;
import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.utils.Helper;

/** Starts the stand-in server once, and the demo app for each test as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
	static {
		try {
			SdkServer.start();
		} catch (Exception e) {
			// already running in this JVM
		}
	}

	protected ActivityController<DemoActivity> controller;
	protected DemoActivity demo;
	protected GameSDK sdk;

	@Before
	public void startApp() throws Exception {
		Field instance = GameSDK.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		controller = Robolectric.buildActivity(DemoActivity.class).setup();
		demo = controller.get();
		sdk = GameSDK.getOkInstance();
		await(() -> "初始化+usid，默认为0".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Idles the main looper while the server answers, until done holds. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		fail("timed out");
	}

	/** The login screen that init opened. */
	protected LoginActivity loginScreen() {
		return (LoginActivity) Robolectric.buildActivity(LoginActivity.class, shadowOf(demo).getNextStartedActivity()).setup().get();
	}

	protected static void type(android.app.Activity activity, String id, String text) {
		((EditText) activity.findViewById(Helper.getResId(activity, id))).setText(text);
	}

	/** Makes a normal account on the server and logs it in through the login screen. */
	protected SdkServer.User login(String usn) throws InterruptedException {
		SdkServer.User user = new SdkServer.User(usn, "pw", 0);
		SdkServer.users.put(usn, user);
		LoginActivity screen = loginScreen();
		type(screen, "zty_login_usn", usn);
		type(screen, "zty_login_pwd", "pw");
		screen.findViewById(Helper.getResId(screen, "zty_login_btn")).performClick();
		await(() -> sdk.account != null);
		return user;
	}

	/** Quick registration through the login screen: the server makes an account with isauto 1. */
	protected void register() throws InterruptedException {
		LoginActivity screen = loginScreen();
		screen.findViewById(Helper.getResId(screen, "zty_login_reg")).performClick();
		await(() -> sdk.account != null);
	}
}
