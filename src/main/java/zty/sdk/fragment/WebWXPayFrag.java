/*
 * Runs an in-app web checkout. The order JSON is built from the shared `sdk` state, signed,
 * Base64-encoded into a server URL chosen by `payway`, and loaded in a WebView. `handleMessage`
 * must set `payway` before `onActivityCreated` calls `initData`, since both the URL and the JSON
 * depend on it. The WebViewClient passes payment-scheme URLs to an external app, closes the
 * activity on a close URL, and watches loaded resources for a pay number or a return page. A pay
 * number starts a status query, and a confirmed payment sends purchase events to each enabled
 * tracking SDK once, guarded by `is_reported`; `onPause` repeats the query if nothing has been
 * reported yet.
 */
package zty.sdk.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.GameReportHelper;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.alipay.Base64;
import zty.sdk.game.Constants;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.GetPayNoStateListener;
import zty.sdk.model.PayNoState;
import zty.sdk.utils.Helper;
import zty.sdk.utils.Rsa;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

@SuppressLint("SetJavaScriptEnabled")
public class WebWXPayFrag extends BaseFragment {

	/**
	 * Bound in `initView`; `initData` needs it to be non-null.
	 */
	private WebView webView;
	/**
	 * One of "bbnwxpay", "nowwxpay" or "wxofficialpay", set by `handleMessage` from the message
	 * code.
	 */
	private String payway;
	/**
	 * Taken from a loaded resource URL and reused by `onPause` to query the order again.
	 */
	private String pay_no;
	/**
	 * Becomes true only once a "true" pay state has been reported, so later queries skip the
	 * reporting; a "false" state leaves it false.
	 */
	private Boolean is_reported = false;// 是否上报数

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout is looked up by name at runtime through `Helper`, not through a generated R
		// constant.
		return inflater.inflate(Helper.getLayoutId(activity, "webwx_pay"), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// `initView` must run first, because `initData` configures and loads the WebView it finds.
		initView();
		initData();
	}

	/**
	 * Builds the order JSON, picks the endpoint from `payway`, loads the result, and installs the
	 * clients that track the payment.
	 */
	private void initData() {
		JSONObject paynowjson = new JSONObject();
		try {
			paynowjson.put("level", sdk.level);
			paynowjson.put("game_server_id", sdk.serverId);
			paynowjson.put("tradeID", "");
			paynowjson.put("ver", "3.9.9");

			// The two branches send the same kind of data under different key names and sign
			// different amounts, `mzcharge` or `requestAmount`.
			if (sdk.isMzCharge) {
				// The sign is the MD5 of the game id, packet id, user name, amount and a fixed
				// suffix, joined with no separators. For example, game 12, packet 3, user "abc"
				// and amount 6 give "123abc6" followed by the suffix.
				String sign = Rsa.getMD5("" + sdk.gameId + sdk.packetId + sdk.account.getUsn() + sdk.mzcharge + "BBNPAY_SIGN_KEY", "UTF-8");
				System.out.println("sign=" + sign);
				paynowjson.put("sign", sign);
				paynowjson.put("ratio", sdk.ratio);
				paynowjson.put("amount", sdk.mzcharge);
				paynowjson.put("username", sdk.account.getUsn());
				// The coin name is URL-encoded inside the JSON before the whole JSON is
				// Base64-encoded.
				paynowjson.put("coin_name", URLEncoder.encode("拇指币", "UTF-8"));
				paynowjson.put("thirPayId", "");
				paynowjson.put("chargeWay", payway);
				paynowjson.put("cp_verify_host", sdk.cp_verify_host);
				paynowjson.put("gameId", sdk.gameId);
				paynowjson.put("deviceId", sdk.deviceId);
				paynowjson.put("packetId", sdk.packetId);
				paynowjson.put("role_id", sdk.role_id);
			} else {
				String sign = Rsa.getMD5("" + sdk.gameId + sdk.packetId + sdk.account.getUsn() + sdk.requestAmount + "NOWPAY_SIGN_KEY", "UTF-8");
				System.out.println("sign=" + sign);
				paynowjson.put("sign", sign);
				paynowjson.put("total_fee", sdk.requestAmount);
				paynowjson.put("ratio", sdk.ratio);
				paynowjson.put("coin_name", URLEncoder.encode(sdk.coinName, "UTF-8"));
				paynowjson.put("cp_order_id", sdk.cpOrderId);
				paynowjson.put("user_id", sdk.account.getUsn());
				paynowjson.put("payway", payway);
				paynowjson.put("cp_verify_host", sdk.cp_verify_host);
				paynowjson.put("game_id", sdk.gameId);
				paynowjson.put("device_id", sdk.deviceId);
				paynowjson.put("packet_id", sdk.packetId);
				paynowjson.put("role_id", sdk.role_id);
			}
		} catch (Exception e1) {
		}

		// JavaScript is enabled because the loaded order page runs scripts that lead on to the
		// payment and close URLs.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Stays null when `payway` matches none of the three values below.
		String path = null;
		// bbn 微信支付
		if (payway.equals("bbnwxpay")) {
			if (sdk.isMzCharge) {
				path = Constants.SERVER_URL + "/param/ThirdPay/CreateOrder.jsp?isMzCharge=1&payorderjson=";
			} else {
				path = Constants.SERVER_URL + "/param/ThirdPay/CreateOrder.jsp?isMzCharge=0&payorderjson=";
			}
		} 
		// nowpay 微信支付
		else if (payway.equals("nowwxpay")) {
			if (sdk.isMzCharge) {
				path = Constants.SERVER_URL + "/nowpay/wxorder.do?isMzCharge=1&payorderjson=";
			} else {
				path = Constants.SERVER_URL + "/nowpay/wxorder.do?isMzCharge=0&payorderjson=";
			}
		}
		// 微信官方支付
		else if (payway.equals("wxofficialpay")) {
			if (sdk.isMzCharge) {
				path = Constants.SERVER_URL + "/wxofficial/order.do?isMzCharge=1&payorderjson=";
			} else {
				path = Constants.SERVER_URL + "/wxofficial/order.do?isMzCharge=0&payorderjson=";
			}
		}
		
		// The JSON bytes are Base64-encoded and appended as the value of `payorderjson`. With
		// "nowwxpay" and no Mz charge, this gives SERVER_URL +
		// "/nowpay/wxorder.do?isMzCharge=0&payorderjson=" + the encoded text.
		String loadurl = path + Base64.encode(paynowjson.toString().getBytes());
		webView.loadUrl(loadurl);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning false lets the WebView load the URL itself; true means the URL has
				// been handed off.
				boolean result = false;
				/* 先判断手机中是否有微信客户端存在 */
				if (url.contains("weixin://wap/pay?")) {
					System.out.println(url);
					// The payment-scheme URL can only be opened by the external app, so its
					// presence is checked before the intent is started.
					if (isWeixinAvilible(activity)) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						// Prevents the WebView from trying to load the non-HTTP scheme itself.
						result = true;
					} else {
						sdk.makeToast("当前手机没有安装微信，请安装微信后重试!");
						// Without the app, the payment cannot go on, so the checkout screen is
						// closed after the toast.
						activity.finish();
					}
				} else if (url.contains("hm://close")) {
					System.out.println("--------------" + url);
					// The page signals the end of checkout by requesting this pseudo-URL.
					activity.finish();
				}
				return result;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				
				// 上报数据-支付状态查询
				if(url.contains("result.do?pay_no")) {
					// The pay number is parsed out of the status-query URL, then used to ask the
					// server whether the order is paid.
					pay_no = StringUtil.getDataPayNo("pay_no", url);
					reportJRTT();
				}
				
				// 支付宝回调页面
				if (url.contains("alipay/return_url_sdk2")) {
								
					// 给今日头条上报-支付
					if (GameSDK.getOkInstance().sendJRTTFlag.equals("1")) {
	
						// These reports run on every loaded resource matching the return page,
						// without `is_reported` and without a status query.
						Util_G.debug("今日头条上报数据-支付");
						Util_G.debug("支付coinName：" + GameSDK.getOkInstance().coinName + "  requestAmount：" + GameSDK.getOkInstance().requestAmount);
						GameReportHelper.onEventPurchase("游戏支付", GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().requestAmount, "支付宝", "RMB", true, GameSDK.getOkInstance().requestAmount);
	
						GameSDK.reportCostS(activity, GameSDK.getOkInstance().requestAmount);
					}
	
					// 给广点通上报-支付
					if (GameSDK.getOkInstance().sendGDTFlag.equals("1")) {
	
						try {
							JSONObject actionParam = new JSONObject();
							// The value is sent in hundredths of the amount, so an amount of 6 is
							// sent as 600.
							actionParam.put("value", (sdk.requestAmount) * 100);
							actionParam.put("name", sdk.coinName);
							actionParam.put("payType", "官方-支付宝");
	
							GDTAction.logAction("PURCHASE", actionParam);
	
							Util_G.debug("广点通上报数据-支付");
	
							GameSDK.reportCostS(activity, GameSDK.getOkInstance().requestAmount);
						} catch (JSONException e) {
							e.printStackTrace();
						}
	
					}
	
					// 给阿里汇川上报-支付
					if (GameSDK.getOkInstance().sendALHCFlag.equals("1")) {
	
						GismSDK.onEvent(GismEventBuilder.onPayEvent()
								.isPaySuccess(true)
								.payAmount(sdk.requestAmount)
								.contentName(sdk.coinName)
								.payChannelName("官方-支付宝")
								.moneyType("RMB").build());
	
						Util_G.debug("阿里汇川上报数据-支付");
	
						GameSDK.reportCostS(activity, GameSDK.getOkInstance().requestAmount);
					}
	
					// 给快手上报-支付
					if (GameSDK.getOkInstance().sendKSFlag.equals("1")) {

						TurboAgent.onPay(GameSDK.getOkInstance().requestAmount);
						Util_G.debug("快手上报数据-支付");
						
						GameSDK.reportCostS(activity, GameSDK.getOkInstance().requestAmount);
					}
	
					// 给百度上报-支付
					if (GameSDK.getOkInstance().sendBAIDUFlag.equals("1")) {
	
						JSONObject data = new JSONObject();
						try {
							data.put("purchase_money", sdk.requestAmount);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						BaiduAction.logAction("PURCHASE", data);
	
						Util_G.debug("百度上报数据-支付");
	
						GameSDK.reportCostS(activity, sdk.requestAmount);
					}
				}


			}

		});

	}

	private void initView() {
		// The view id is also resolved by name through `Helper`.
		webView = (WebView) findViewById(Helper.getResId(activity, "webwxpay"));
	}
	
	
	/**
	 * Queries the state of `pay_no`. On a "true" state it marks the order reported and sends a
	 * purchase event to each SDK whose flag is "1"; on "false" it only logs. A null state does
	 * nothing.
	 */
	private void reportJRTT() {
						
		// Skips the query entirely once a success has been reported, so events are not sent twice.
		if (is_reported == false) {
				
			sdk.getPayNoState(pay_no, new GetPayNoStateListener() {
							
				@Override
				public void GetSucc(PayNoState payNoState) {
								
					if(payNoState.getPayState() != null) {
									
						// 执行支付成功操作
						if(payNoState.getPayState().equals("true")) {
											
							// Set before the reporting calls, so a later `onPause` or resource
							// load does not report again.
							is_reported = true;

							Util_G.debug("查询订单状态:true");
									
							// 给今日头条上报-支付
							if (GameSDK.getOkInstance().sendJRTTFlag.equals("1")) {
										
								Util_G.debug("今日头条上报数据-支付");
								
								Util_G.debug("支付coinName：" + GameSDK.getOkInstance().coinName + "  requestAmount：" + GameSDK.getOkInstance().requestAmount);
								GameReportHelper.onEventPurchase("游戏支付", GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().requestAmount, "官方-微信", "RMB", true, GameSDK.getOkInstance().requestAmount);
								
							}
							
							// 给广点通上报-支付
							if (GameSDK.getOkInstance().sendGDTFlag.equals("1")) {
							
								try {
									JSONObject actionParam = new JSONObject();
									actionParam.put("value", (sdk.requestAmount) * 100);
									actionParam.put("name", sdk.coinName);
									actionParam.put("payType", "官方-微信");
									
									GDTAction.logAction("PURCHASE", actionParam);
									
									Util_G.debug("广点通上报数据-支付");
									
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
								
							// 给阿里汇川上报-支付
							if (GameSDK.getOkInstance().sendALHCFlag.equals("1")) {
											
								GismSDK.onEvent(GismEventBuilder.onPayEvent()
										.isPaySuccess(true)
										.payAmount(sdk.requestAmount)
										.contentName(sdk.coinName)
										.payChannelName("官方-微信")
										.moneyType("RMB").build());
								
								Util_G.debug("阿里汇川上报数据-支付");
								
							}
							
							// 给快手上报-支付
							if (GameSDK.getOkInstance().sendKSFlag.equals("1")) {
								TurboAgent.onPay(GameSDK.getOkInstance().requestAmount);
								Util_G.debug("快手上报数据-支付");
								GameSDK.reportCostS(activity, GameSDK.getOkInstance().requestAmount);
							}
								
							// 给百度上报-支付
							if (GameSDK.getOkInstance().sendBAIDUFlag.equals("1")) {
								
								JSONObject data = new JSONObject();
								try {
									data.put("purchase_money", sdk.requestAmount);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								BaiduAction.logAction("PURCHASE", data);
								
								Util_G.debug("百度上报数据-支付");
								
								GameSDK.reportCostS(activity, sdk.requestAmount);
							}
							
						}
						// 支付失败
						else if(payNoState.getPayState().equals("false")) {
							// Leaving the flag false lets `onPause` query again, in case the
							// payment completes later.
							is_reported = false;
							Util_G.debug("查询订单状态:false");
						}
										
					}

				}
						
				@Override
				public void GetError(int code, String msg) {
					// Query failures only show the server message; the flag is untouched, so a
					// later call retries.
					sdk.makeToast(msg);
				}
							
			});
			
		}
				
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only codes below 100 are examined: 6, 2 and 3 select the three pay ways, and any other
		// code leaves `payway` unchanged. Every message is still passed on to the superclass.
		if (msg.what < 100) {
			if (msg.what == 6) {
				payway = "bbnwxpay";
			} else if (msg.what == 2) {
				payway = "nowwxpay";
			} else if (msg.what == 3) {
				payway = "wxofficialpay";
			}

		}
		return super.handleMessage(msg);
	}


	/**
	 * Scans every installed package for the one name checked below, returning on the first match.
	 */
	public static boolean isWeixinAvilible(Context context) {
		// 获取packagemanager
		PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		// A null package list is treated as the app not being installed.
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}

		return false;
	}
	
	
	@Override
	public void onPause() {
		super.onPause();

		// 检测是否上报数，未上报状态则执行查询操作
		if (is_reported == false) {
						
			// The query only makes sense once a pay number has been seen in a loaded URL; until
			// then nothing is queried.
			if(pay_no != null && !pay_no.equals("")) {
				Util_G.debug("执行onPause查询订单并上报");
				reportJRTT();
			}
				
		} 

	}

}
