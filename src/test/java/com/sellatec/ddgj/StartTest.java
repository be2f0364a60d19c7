/*
 * Checks app start, SDK init and exit in the demo app under Robolectric. At start the Application
 * must have initialised each attribution library with the expected ids and keys, read back from
 * each library class's calls list. Init must have reached the server with the game and packet ids,
 * kept the flags it answered and opened the login screen. The back button and the SDK's exit call
 * show dialogs whose buttons lead either to a cancel toast or to the ExitListener.
 */
package com.sellatec.ddgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.mobads.action.BaiduAction;
import com.bun.miitmdid.core.JLibrary;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SdkServer;
import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.ExitListener;

/** Jobs 1 (app start), 2 (SDK init) and 13 (exit). */
public class StartTest extends SdkTest {

	@Test
	public void appStartInitialisesEachNetworkFromTheManifest() {
		// Robolectric creates the Application class that the manifest names, so this checks which
		// class is registered.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertTrue(GDTAction.calls.contains("init 1110001 gdtkey01"));
		assertTrue(JLibrary.inited);
		assertTrue(GismSDK.calls.contains("init {appID=2220002, appName=ddgj, appChannel=mzyw}"));
		assertTrue(BaiduAction.calls.contains("init 3330003 baidukey01"));
		assertTrue(TurboAgent.calls.contains("init {appId=4440004, appName=ddgj, appChannel=mzyw, enableDebug=true}"));
	}

	@Test
	public void initAsksTheServerKeepsItsFlagsAndOpensTheLoginScreen() {
		// The server records /init only after accepting a nonzero gameId, so a match proves init
		// was accepted.
		assertTrue(SdkServer.reports.stream().anyMatch(r -> r.startsWith("/init") && r.contains("gameId=101") && r.contains("packetId=2001")));
		// The server answers "1" for every flag, so these echo that reply.
		assertEquals("1", sdk.sendJRTTFlag);
		assertEquals("1", sdk.sendBAIDUFlag);
		assertEquals(LoginActivity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
		// The change button stays disabled while no account is logged in.
		assertFalse(demo.findViewById(R.id.bt_change).isEnabled());
	}

	@Test
	public void backOpensTheExitDialog() throws InterruptedException {
		demo.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button cancels the exit and shows this toast.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(() -> "退出取消".equals(ShadowToast.getTextOfLatestToast()));

		final Object[] exited = new Object[1];
		// The extra argument must come back unchanged to onExit once the positive button is
		// pressed.
		GameSDK.afdfOut(demo, new ExitListener() {

			@Override
			public void onExit(Object para) {
				exited[0] = para;
			}
		}, null, "para");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "para".equals(exited[0]));
	}
}
