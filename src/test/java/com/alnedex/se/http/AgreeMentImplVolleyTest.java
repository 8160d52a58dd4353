package com.alnedex.se.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.alnedex.core.config.AppConfig;
import com.alnedex.core.config.Result;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.se.CommentManager;
import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.config.InvxxTea;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.event.Event;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.user.User;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A request from a manager goes through AgreeMentImplVolley and Volley to a loopback server as a
 * form post with the common parameters, and its reply comes back parsed into the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgreeMentImplVolleyTest {

	private static final String APP = "xiaozhi"; // the manifest's PIKEY
	private static HttpServer server;
	private static String base;
	/**
	 * Keyed by path without the leading slash; concurrent because the server thread writes while
	 * the test thread reads.
	 */
	private static final Map<String, String> replies = new ConcurrentHashMap<String, String>();
	private static final Map<String, Map<String, String>> received = new ConcurrentHashMap<String, Map<String, String>>();

	private Application context;

	@BeforeClass
	public static void startServer() throws IOException {
		// Port 0 takes any free loopback port; base picks it up after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// "/xz_q" becomes the key "xz_q".
			String key = exchange.getRequestURI().getPath().substring(1);
			byte[] body = exchange.getRequestBody().readAllBytes();
			if ("xz_uid".equals(key)) {
				// Only the xz_uid body arrives TEA-encrypted, so it is decrypted before being
				// split as a form.
				body = InvxxTea.decrypt(body, "YOUR_TEA_KEY_HERE".getBytes());
			}
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				// Pairs with no '=' or an empty name are skipped.
				if (eq > 0) {
					// Values are URL-decoded as UTF-8 so assertions compare plain text, such as
					// "弹幕".
					form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			received.put(key, form);
			String reply = replies.get(key);
			byte[] out = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			// With no reply set, the answer is a 500 with no body (-1), which the client treats as
			// a transport error.
			exchange.sendResponseHeaders(reply == null ? 500 : 200, out.length == 0 ? -1 : out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		AppConfig.context = context;
		// All three hosts point at one base, so the path alone selects the reply.
		URLUtils.switchServer(base, base, base);
		// "u1" goes into every request's uid and into tk.
		MustParam.getInstance(context).setUid("u1");
		// Both maps are static and shared across tests, so they are emptied first.
		replies.clear();
		received.clear();
	}

	/** Records the outcome and runs the main looper (where Volley delivers) until it arrives. */
	static class Capture<T> extends DownloadCallback<T> {
		T value;
		String failure;
		boolean done;

		@Override
		public void onSuccess(T info) {
			value = info;
			done = true;
		}

		@Override
		public void onFailure(String info) {
			failure = info;
			done = true;
		}

		Capture<T> await() throws InterruptedException {
			long deadline = System.currentTimeMillis() + 10000;
			while (!done && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(5);
			}
			assertTrue("no answer", done);
			return this;
		}
	}

	private static String md5(String s) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		// %032x keeps leading zeros, so the digest is always 32 hex digits; signum 1 keeps it
		// non-negative.
		return String.format("%032x", new BigInteger(1, digest));
	}

	@Test
	public void feedRequestSendsCommonParamsAndParsesItemsAndNewMessageNotice() throws Exception {
		// The msg and sum fields are what make the manager post Event.NEW_MESSAGE with sum in its
		// Bundle.
		replies.put("xz_q", "{\"code\":200,\"msg\":1,\"sum\":3,\"maxid\":42,\"minid\":41,\"array\":[{\"type\":1,"
				+ "\"data\":[{\"id\":42,\"title\":\"标题\",\"src\":\"源\",\"tm\":1000,\"imgs\":[{\"fm\":\"jpg\",\"wd\":10,\"hg\":20,\"url\":\"http://i/1.jpg\"}]}],"
				+ "\"word\":[\"w\"]}]}");
		final Bundle[] notice = new Bundle[1];
		Observer observer = (o, data) -> notice[0] = (Bundle) data;
		// The notification center is shared through NContext, hence the removal in finally.
		NContext.getInstance().getNotificationCenter().addObserver(Event.NEW_MESSAGE, observer);
		try {
			Capture<FlowNews> cb = new Capture<FlowNews>();
			PiflowInfoManager.getInstance(context, "test").getFlows(cb, 1, 1, 2, 0L, 0L, "");
			FlowNews news = cb.await().value;

			Map<String, String> sent = received.get("xz_q");
			assertEquals("1", sent.get("pgn"));
			assertEquals("2", sent.get("tab"));
			assertEquals("all", sent.get("type"));
			assertEquals("u1", sent.get("uid"));
			assertEquals(APP, sent.get("app"));
			assertEquals("android", sent.get("os"));
			assertEquals("8", sent.get("rver"));
			// tk is the MD5 of app:uid:tm, for example md5("xiaozhi:u1:" + tm), compared ignoring
			// case.
			assertTrue(md5(APP + ":u1:" + sent.get("tm")).equalsIgnoreCase(sent.get("tk")));

			assertEquals(41L, news.minid);
			assertEquals(1, news.newsBlocks.size());
			assertEquals(42L, news.newsBlocks.get(0).id);
			assertEquals("标题", news.newsBlocks.get(0).title);
			assertEquals("http://i/1.jpg", news.newsBlocks.get(0).imgs.get(0).getUrl());
			assertEquals(3, notice[0].getInt("sum"));
		} finally {
			NContext.getInstance().getNotificationCenter().removeObserver(Event.NEW_MESSAGE, observer);
		}
	}

	@Test
	public void detailReplyIsParsedIntoParagraphsImagesAndRecommendations() throws Exception {
		// content mixes a text string and an image object; each becomes one block in reply order.
		replies.put("xz_i", "{\"code\":200,\"url\":\"http://s/42\",\"commnum\":2,\"collect\":1,"
				+ "\"content\":[\"第一段\",{\"imgs\":[{\"fm\":\"jpg\",\"url\":\"http://i/2.jpg\"}]}],"
				+ "\"recommend\":[{\"type\":1,\"data\":[{\"id\":43,\"title\":\"相关\"}]}]}");
		Capture<FlowNewsDetail> cb = new Capture<FlowNewsDetail>();
		PiflowInfoManager.getInstance(context, "test").getFlowinfoDetail(cb, "42", 1);
		FlowNewsDetail detail = cb.await().value;

		assertEquals("42", received.get("xz_i").get("id"));
		assertEquals("http://s/42", detail.url);
		assertEquals(2, detail.commNum);
		assertEquals(1, detail.collectFlg);
		assertEquals(2, detail.newsTypeList.size());
		assertEquals("第一段", detail.newsTypeList.get(0).text);
		assertEquals("http://i/2.jpg", detail.newsTypeList.get(1).images.get(0).getUrl());
		assertEquals(43L, detail.recommendList.get(0).id);
	}

	@Test
	public void commentListCarriesTitleAndDecodedNames() throws Exception {
		replies.put("xz_qcomm", "{\"code\":200,\"title\":\"热评\",\"commnum\":5,\"info\":[{\"id\":7,\"like\":3,\"tm\":100,"
				+ "\"uname\":\"%E5%B0%8F%E6%98%8E\",\"content\":\"好\",\"uhurl\":\"http%3A%2F%2Fh%2F1.png\"}]}");
		Capture<List<Comment>> cb = new Capture<List<Comment>>();
		CommentManager.getInstance(context, "test").getHotComments("42", cb);
		List<Comment> comments = cb.await().value;

		assertEquals("1", received.get("xz_qcomm").get("type"));
		assertEquals(1, comments.size());
		assertEquals("小明", comments.get(0).uName);
		assertEquals("http://h/1.png", comments.get(0).uHurl);
		assertEquals("热评", comments.get(0).title);
		assertEquals(5, comments.get(0).commnum);
	}

	@Test
	public void loginGivesTheUserOnlyForCode200() throws Exception {
		replies.put("xz_lo", "{\"code\":200,\"userid\":\"9\",\"nick\":\"昵称\",\"ltk\":\"tok\"}");
		Capture<User> ok = new Capture<User>();
		PiAccountManager.getInstance(context, "test").addAccount("13800000000", "1234", ok);
		User user = ok.await().value;
		assertEquals("13800000000", received.get("xz_lo").get("num"));
		assertEquals("9", user.userid);
		assertEquals("tok", user.ltk);

		// Code 104 must leave the callback without a user, though it still completes.
		replies.put("xz_lo", "{\"code\":104,\"msg\":\"err\"}");
		Capture<User> refused = new Capture<User>();
		PiAccountManager.getInstance(context, "test").addAccount("13800000000", "0000", refused);
		assertNull(refused.await().value);
	}

	@Test
	public void plainResultKeepsTheServerErrorCode() throws Exception {
		replies.put("xz_unlike", "{\"code\":208,\"msg\":\"过期\"}");
		Capture<Result> cb = new Capture<Result>();
		PiflowInfoManager.getInstance(context, "test").updateLike("42", 1, 0, cb);
		Result result = cb.await().value;
		// A server code of 208 is kept as LTK_PAST_DUE_ERROR along with its msg; a reply with no
		// code parses to 0.
		assertEquals(Result.LTK_PAST_DUE_ERROR, result.code);
		assertEquals("过期", result.msg);
		assertEquals(0, Result.parse(new JSONObject()).code);
	}

	@Test
	public void xiaobaoDelegateReportsTheCodeAndATransportErrorFails() throws Exception {
		// For the xiaobao delegate, the reply's code itself is the success value.
		replies.put("xz_ubarr", "{\"code\":207}");
		Capture<Integer> sent = new Capture<Integer>();
		XiaobaoManager.getInstance(context, "test").sendBarrage(sent, 5L, "弹幕");
		assertEquals(Integer.valueOf(207), sent.await().value);
		assertEquals("弹幕", received.get("xz_ubarr").get("barrage"));

		Capture<Integer> failed = new Capture<Integer>();
		// No reply is set for this request, so the 500 surfaces as NETWORK_ERROR through
		// onFailure.
		XiaobaoManager.getInstance(context, "test").upXiaobao(failed, 5L, 0);
		assertEquals(DownloadCallback.NETWORK_ERROR, failed.await().failure);
	}

	@Test
	public void uidRequestIsTeaEncryptedAndCarriesNoUid() throws Exception {
		replies.put("xz_uid", "{\"code\":200,\"uid\":\"abc\"}");
		Capture<JSONObject> cb = new Capture<JSONObject>();
		AgreeMentImplVolley.getInstance(context).getUid(cb);
		assertEquals("abc", cb.await().value.getString("uid"));
		Map<String, String> sent = received.get("xz_uid");
		assertEquals(APP, sent.get("app"));
		// The uid request carries app and w but no uid.
		assertFalse(sent.containsKey("uid"));
		assertTrue(sent.containsKey("w"));
	}
}
