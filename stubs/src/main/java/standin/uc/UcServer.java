package standin.uc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.uc.gamesdk.util.CryptoUtil;
import cn.uc.gamesdk.util.PacketCodec;

/**
 * Stand-in for the UC account and pay servers (the "si" and "host" addresses of cn.uc.gamesdk),
 * not the real service. A loopback HTTP server: each POST body is the SDK's packet, decoded with
 * the SDK's own CryptoUtil (keysB); the reply {id, state{code,msg}, data} goes back packed with
 * the SDK's keysA, so the two always share their keys. Accounts live in memory: register gives a
 * new numeric ucid, login checks its password and hands out a sid. Billing answers unpaid: charges
 * fail, the U-point balance is 0, the order list is empty. The first commit leaves CryptoUtil's
 * keys blank, so neither side can pack a packet until they are supplied (README).
 * Run: java standin.uc.UcServer [port], default 9012 (the manifest's ucsdk_debug_* addresses).
 */
public class UcServer {
	public static final int DEFAULT_PORT = 9012;
	private static final int STATE_OK = 1;
	private static final int STATE_RELOGIN = 11;
	private static final int STATE_FAIL = 2;
	private static final int SID_TIMEOUT = 3600;

	private final HttpServer server;
	private final Map<Long, String[]> accounts = new HashMap<Long, String[]>(); // ucid -> nickname, password
	private final Map<String, Long> sids = new HashMap<String, Long>();
	private long nextUcid = 100001;

	public UcServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		UcServer s = new UcServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("uc stand-in on 127.0.0.1:" + s.getPort());
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		int status = 200;
		try {
			JSONObject request = new JSONObject(CryptoUtil.decryptBytesWithKeysB(readAll(exchange.getRequestBody())));
			JSONObject answer = answer(request.optString("service"), request.optJSONObject("data"),
					request.optJSONObject("game"), "http://" + exchange.getRequestHeaders().getFirst("Host"));
			answer.put("id", request.optLong("id"));
			reply = pack(answer.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			status = 500;
			reply = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private synchronized JSONObject answer(String service, JSONObject data, JSONObject game, String base) throws JSONException {
		if (data == null) {
			data = new JSONObject();
		}
		if (service.equals("si.apply")) {
			return ok(new JSONObject().put("si", UUID.randomUUID().toString()));
		}
		if (service.equals("system.config")) {
			JSONArray hosts = new JSONArray()
					.put(new JSONObject().put("scope", "ucid").put("url", base + "/cs/data/si/"))
					.put(new JSONObject().put("scope", "pay").put("url", base + "/cs/"));
			return ok(new JSONObject().put("host", hosts).put("log", new JSONObject().put("size", 0).put("upload", 0)));
		}
		if (service.equals("ucid.user.register")) {
			long ucid = nextUcid++;
			accounts.put(ucid, new String[] { data.optString("nickName"), data.optString("password") });
			return ok(session(ucid, game));
		}
		if (service.equals("ucid.user.login")) {
			String name = data.optString("name");
			String[] account = name.matches("[0-9]{1,18}") ? accounts.get(Long.valueOf(name)) : null;
			if (account == null || !account[1].equals(data.optString("password"))) {
				return state(STATE_FAIL, "账号或密码错误");
			}
			return ok(session(Long.valueOf(name), game));
		}
		if (service.equals("system.feedback")) {
			return ok(new JSONObject());
		}
		// every other service acts for a logged-in user
		Long ucid = sids.get(data.optString("sid"));
		if (ucid == null) {
			return state(STATE_RELOGIN, "请重新登录");
		}
		if (service.equals("ucid.user.refreshLogin")) {
			return ok(session(ucid, game));
		}
		if (service.equals("ucid.user.verifyAlpha")) {
			return ok(new JSONObject());
		}
		if (service.equals("ucid.user.changePassword")) {
			String[] account = accounts.get(ucid);
			if (!account[1].equals(data.optString("password"))) {
				return state(STATE_FAIL, "旧密码错误");
			}
			account[1] = data.optString("newPassword");
			return ok(new JSONObject());
		}
		if (service.equals("ucid.sns.getFriends")) {
			return ok(new JSONObject().put("ucid", new JSONArray()).put("totalCount", 0));
		}
		if (service.equals("ucid.vip.isVip") || service.equals("ucid.vip.info")) {
			return ok(new JSONObject().put("status", 0).put("privs", new JSONArray()));
		}
		if (service.equals("pay.charge.config.payway")) {
			return ok(new JSONArray());
		}
		if (service.equals("pay.upiont.up.queryBalance")) {
			return ok(new JSONObject().put("balance", 0));
		}
		if (service.equals("pay.order.query")) {
			return ok(new JSONObject().put("monthTotal", 0).put("orders", new JSONArray()));
		}
		if (service.startsWith("pay.")) {
			return state(STATE_FAIL, "未支付");
		}
		return state(STATE_FAIL, "unknown service " + service);
	}

	private JSONObject session(long ucid, JSONObject game) throws JSONException {
		// 16 characters, so that the game can pass it on in its login packet's account field (24 bytes)
		String sid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		sids.put(sid, ucid);
		return new JSONObject().put("sid", sid).put("timeout", SID_TIMEOUT).put("ucid", ucid)
				.put("nickName", accounts.get(ucid)[0]).put("gameName", "game " + (game == null ? 0 : game.optInt("gameId")));
	}

	private static JSONObject ok(Object data) throws JSONException {
		return state(STATE_OK, "").put("data", data);
	}

	private static JSONObject state(int code, String msg) throws JSONException {
		return new JSONObject().put("state", new JSONObject().put("code", code).put("msg", msg));
	}

	/** Packs a reply the way CryptoUtil.decryptBytesWithKeysA unpacks it: PacketCodec with keysA. */
	private static byte[] pack(byte[] body) throws Exception {
		Field keys = CryptoUtil.class.getDeclaredField("keysA");
		Method toInts = CryptoUtil.class.getDeclaredMethod("keysToInts", String[].class);
		keys.setAccessible(true);
		toInts.setAccessible(true);
		return PacketCodec.encodePacket(5, body, (int[]) toInts.invoke(null, keys.get(null)));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
