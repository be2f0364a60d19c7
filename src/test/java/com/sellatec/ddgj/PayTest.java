/*
 * Robolectric tests for the pay path and the role report, run against the local SdkServer. The ad
 * reporting classes record their calls in lists that the tests read. payScreen brings a logged-in
 * adult to an order page in the pay fragment's WebView. The tests then drive that page's
 * WebViewClient by hand to check order-state polling, purchase reporting that happens only once,
 * and the handling of weixin links.
 */
package com.sellatec.ddgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.SdkServer;
import zty.sdk.activity.PayActivity;
import zty.sdk.alipay.Base64;
import zty.sdk.game.Constants;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;

/** Jobs 8 (pay) and 12 (role report). */
public class PayTest extends SdkTest {

	/**
	 * Plain GET that returns the status code and the body as one string. For any code other than
	 * 200 it reads the error stream.
	 */
	private static String get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		return conn.getResponseCode() + " " + new Scanner(conn.getResponseCode() == 200 ? conn.getInputStream() : conn.getErrorStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/**
	 * True once exactly this text has been logged under the GameSDK tag.
	 */
	private boolean logged(String msg) {
		return ShadowLog.getLogsForTag("GameSDK").stream().anyMatch(log -> log.msg.equals(msg));
	}

	/** Logs in an adult, pays with bt_pay and opens the WeChat way of message 2 on the pay screen. */
	private Activity payScreen() throws Exception {
		SdkServer.User user = login("lee");
		demo.findViewById(R.id.bt_pay).performClick();
		// The first try, made before the server marks the user adult, ends in an AuthDialog; the
		// second try starts the pay screen.
		await(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog);
		user.adult = true;
		demo.findViewById(R.id.bt_pay).performClick();
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(demo).getNextStartedActivity()) != null);
		// The recorded intent is built into a real PayActivity, because Robolectric only records
		// startActivity.
		Activity pay = Robolectric.buildActivity(PayActivity.class, started[0]).setup().get();
		// zty_pay_now sends message 2; idle lets the fragment commit and load its page.
		pay.findViewById(Helper.getResId(pay, "zty_pay_now")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return pay;
	}

	@Test
	public void paidOrderIsReportedOnce() throws Exception {
		Activity pay = payScreen();
		// Values the demo passed to startPay, kept on the shared SDK instance.
		assertEquals("1980元宝(活动)", sdk.coinName);
		assertEquals(1, sdk.requestAmount);
		WebView web = (WebView) pay.findViewById(Helper.getResId(pay, "webwxpay"));
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.startsWith(Constants.SERVER_URL + "/nowpay/wxorder.do?isMzCharge=0&payorderjson="));
		// The server refuses a payorderjson that carries a wrong sign with status 400.
		assertTrue(get(url.replaceAll("payorderjson=.*", "payorderjson=" + Base64.encode("{\"sign\":\"x\"}".getBytes()))).equals("400 签名错误"));
		String page = get(url);
		// Takes the pay_no out of the result.do link in the order page.
		String payNo = page.replaceAll("(?s).*result\\.do\\?pay_no=(\\w+).*", "$1");
		WebViewClient client = shadowOf(web).getWebViewClient();
		int purchases = GameReportHelper.calls.size();

		// Loading the result page makes the client query the order; while the order is unpaid, the
		// SDK logs its state as false.
		client.onLoadResource(web, Constants.SERVER_URL + "/pay/result.do?pay_no=" + payNo);
		await(() -> logged("查询订单状态:false"));

		SdkServer.orders.put(payNo, "true");
		client.onLoadResource(web, Constants.SERVER_URL + "/pay/result.do?pay_no=" + payNo);
		await(() -> SdkServer.reports.stream().filter(r -> r.startsWith("/cost") && r.contains("usn=lee")).count() == 2);
		// A third load of the same paid order must not report the purchase again, so the helper's
		// call count grows by one in all.
		client.onLoadResource(web, Constants.SERVER_URL + "/pay/result.do?pay_no=" + payNo);
		// Sleep and idle give any repeated report time to arrive before the count is taken.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(purchases + 1, GameReportHelper.calls.size());
		// The startPay amount of 1 appears in the other reports as 1 and as 1.0.
		assertTrue(BaiduAction.calls.contains("PURCHASE {\"purchase_money\":1}"));
		assertTrue(TurboAgent.calls.contains("pay 1.0"));
	}

	@Test
	public void weixinLinksNeedWeChat() throws Exception {
		Activity pay = payScreen();
		WebView web = (WebView) pay.findViewById(Helper.getResId(pay, "webwxpay"));
		WebViewClient client = shadowOf(web).getWebViewClient();
		// With no WeChat installed, a weixin link shows a toast and finishes the pay screen.
		client.shouldOverrideUrlLoading(web, "weixin://wap/pay?pay_no=1");
		assertEquals("当前手机没有安装微信，请安装微信后重试!", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Once a package with the WeChat name is installed, the link is taken over and sent out as
		// an intent with the same URL.
		shadowOf(pay.getPackageManager()).installPackage(weChat);
		assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?pay_no=1"));
		assertEquals("weixin://wap/pay?pay_no=1", shadowOf(pay).getNextStartedActivity().getDataString());
	}

	@Test
	public void roleReportIsKeptAndSent() throws Exception {
		login("max");
		// levelUp makes a role report: the SDK keeps the server name and level, and a /role report
		// reaches the server.
		demo.levelUp();
		assertEquals("雪之痕", sdk.serverName);
		assertEquals(21, sdk.level);
		await(() -> SdkServer.reports.stream().anyMatch(r -> r.startsWith("/role") && r.contains("usn=max") && r.contains("playerName=赵子龙")));
	}
}
