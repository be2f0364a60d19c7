/*
 * Stand-in for the SDK's own server (a game's server with its sign-in and billing service), for the
 * tests and the start only, on the JDK's built-in HTTP server at Constants.SERVER_URL. Accounts,
 * real-name data, online time, orders, role reports and costs live in memory, and every answer is
 * computed from what the SDK sends. Errors answer 400 with their message. It never marks an order
 * paid: only a test may, through orders.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import zty.sdk.game.Constants;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SdkServer implements HttpHandler {
	private static final String SIGN_KEY = "LOGIN_SIGN_KEY";
	private static final int MINOR_SECONDS = 90 * 60; // 未成年人每日游戏时长
	private static final int MINOR_PAY_LIMIT = 50; // 未成年人单次充值上限（元）

	/** pay_no → "true" once paid, else "false". */
	public static final Map<String, String> orders = new ConcurrentHashMap<>();
	public static final Map<String, User> users = new ConcurrentHashMap<>();
	/** Init, role and cost reports as they came. */
	public static final List<String> reports = new CopyOnWriteArrayList<>();
	private static int lastId;

	public static class User {
		public String usn, pwd, name;
		public int id = ++lastId, isauto, online;
		public Boolean adult; // null until verified

		public User(String usn, String pwd, int isauto) {
			this.usn = usn;
			this.pwd = pwd;
			this.isauto = isauto;
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in server at " + Constants.SERVER_URL);
	}

	public static void start() throws IOException {
		URI uri = URI.create(Constants.SERVER_URL);
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", new SdkServer());
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestMethod().equals("POST") ? new String(exchange.getRequestBody().readAllBytes(), UTF_8)
				: exchange.getRequestURI().getRawQuery();
		Map<String, String> p = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			p.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
		}
		int code = 200;
		String answer;
		try {
			answer = answer(exchange.getRequestURI().getPath(), p);
		} catch (IllegalArgumentException e) {
			code = 400;
			answer = e.getMessage();
		} catch (Exception e) {
			code = 500;
			answer = e.toString();
		}
		byte[] bytes = answer.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (answer.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static String answer(String path, Map<String, String> p) throws Exception {
		switch (path) {
		case "/init":
			if (p.get("gameId") == null || p.get("gameId").equals("0")) {
				throw new IllegalArgumentException("游戏不存在");
			}
			reports.add(path + " " + p);
			// 该游戏开启的各渠道上报
			return json("sendJRTTFlag", "1", "sendGDTFlag", "1", "sendALHCFlag", "1", "sendKSFlag", "1", "sendBAIDUFlag", "1");
		case "/register": {
			// Every parameter is ignored; the password is the first 8 characters of a random UUID,
			// and the usn comes from the id, so id 1 gives "zty100001".
			User u = new User(null, UUID.randomUUID().toString().substring(0, 8), 1);
			u.usn = "zty" + (100000 + u.id);
			users.put(u.usn, u);
			return login(u);
		}
		case "/login": {
			User u = users.get(p.get("usn"));
			if (u == null || !u.pwd.equals(p.get("pwd"))) {
				throw new IllegalArgumentException("用户名或密码错误");
			}
			return login(u);
		}
		case "/bind": {
			User u = user(p);
			if (u.isauto == 0) {
				throw new IllegalArgumentException("该账号已是正式账号");
			}
			if (users.containsKey(p.get("newUsn"))) {
				throw new IllegalArgumentException("用户名已存在");
			}
			users.remove(u.usn);
			u.usn = p.get("newUsn");
			u.pwd = p.get("pwd");
			u.isauto = 0;
			users.put(u.usn, u);
			return login(u);
		}
		case "/onlinetime": {
			User u = user(p);
			if (u.adult == null) {
				return json("LoginOverTime", "2", "message", "根据国家规定，请先完成实名认证");
			}
			if (u.adult) {
				return json("LoginOverTime", "3", "message", "");
			}
			u.online += Integer.parseInt(p.get("time"));
			int left = MINOR_SECONDS - u.online;
			// Adding 59 rounds the minutes up: 61 seconds used leaves 5339, shown as 89 minutes.
			return left > 0 ? json("LoginOverTime", "1", "message", "您是未成年人，今日还可游戏" + (left + 59) / 60 + "分钟")
					: json("LoginOverTime", "0", "message", "您今日的游戏时间已用完，请注意休息");
		}
		case "/realname": {
			User u = user(p);
			return json("result", u.adult == null ? "beginCollectData" : "success", "forceauthen", "yes", "authType", "1",
					"authHeadMsg", "根据国家规定，游戏用户需完成实名认证", "PayNonageFlag", "1", "IsMan", Boolean.TRUE.equals(u.adult) ? "1" : "0");
		}
		case "/auth": {
			User u = user(p);
			LocalDate birth = birth(p.get("idcard").toUpperCase());
			u.name = p.get("name");
			// A player counts as adult from their 18th birthday on, that day included.
			u.adult = !birth.plusYears(18).isAfter(LocalDate.now());
			return json("result", "1", "IsMan", u.adult ? "1" : "0");
		}
		case "/canpay": {
			User u = user(p);
			if (u.adult == null) {
				return json("result", "0", "message", "forceAuthen");
			}
			if (!u.adult && Integer.parseInt(p.get("amount")) > MINOR_PAY_LIMIT) {
				return json("result", "0", "message", "未成年人单次充值不得超过" + MINOR_PAY_LIMIT + "元");
			}
			return json("result", "1", "message", "");
		}
		case "/role":
		case "/cost":
			user(p);
			reports.add(path + " " + p);
			return json("result", "1");
		case "/param/ThirdPay/CreateOrder.jsp":
		case "/nowpay/wxorder.do":
		case "/wxofficial/order.do":
			return order(p);
		case "/pay/result.do": {
			String state = orders.get(p.get("pay_no"));
			if (state == null) {
				throw new IllegalArgumentException("订单不存在");
			}
			return json("payState", state);
		}
		default:
			throw new IllegalArgumentException("未知接口" + path);
		}
	}

	/** Checks the order's sign as the SDK makes it, keeps the order unpaid and answers its pay page. */
	private static String order(Map<String, String> p) throws Exception {
		// handle's URLDecoder turns an unescaped '+' into a space, so spaces go back to '+' before
		// Base64 decoding.
		JSONObject o = new JSONObject(new String(Base64.getDecoder().decode(p.get("payorderjson").replace(' ', '+')), UTF_8));
		boolean mz = "1".equals(p.get("isMzCharge"));
		String sign = md5("" + o.opt(mz ? "gameId" : "game_id") + o.opt(mz ? "packetId" : "packet_id") + o.opt(mz ? "username" : "user_id")
				+ o.opt(mz ? "amount" : "total_fee") + (mz ? "BBNPAY_SIGN_KEY" : "NOWPAY_SIGN_KEY"));
		if (!sign.equals(o.optString("sign"))) {
			throw new IllegalArgumentException("签名错误");
		}
		String payNo = UUID.randomUUID().toString().replace("-", "");
		orders.put(payNo, "false");
		return "<html><body><a href=\"weixin://wap/pay?pay_no=" + payNo + "\">微信支付" + o.opt(mz ? "amount" : "total_fee")
				+ "元</a><img src=\"/pay/result.do?pay_no=" + payNo + "\"></body></html>";
	}

	/** The birth date of an 18-character ID number whose check digit is right. */
	private static LocalDate birth(String id) {
		if (id.matches("\\d{17}[\\dX]")) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Each weight is 2 to the power (17 - i), mod 11, so the first digit weighs 7.
				sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
			}
			try {
				if (id.charAt(17) == "10X98765432".charAt(sum % 11)) {
					return LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
				}
			} catch (RuntimeException e) {
			}
		}
		throw new IllegalArgumentException("身份证号码不正确");
	}

	private static User user(Map<String, String> p) {
		User u = users.get(p.get("usn"));
		if (u == null) {
			throw new IllegalArgumentException("请先登录");
		}
		return u;
	}

	private static String login(User u) throws Exception {
		String timestamp = System.currentTimeMillis() / 1000 + "";
		return json("usn", u.usn, "userId", u.id, "isauto", u.isauto, "timestamp", timestamp, "sign", md5(u.id + u.usn + timestamp + SIGN_KEY));
	}

	private static String json(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o.toString();
	}

	private static String md5(String text) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
	}
}
