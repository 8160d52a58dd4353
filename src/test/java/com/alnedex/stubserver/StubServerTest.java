package com.alnedex.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server answers the app's form posts: a feed page, a state change, the TEA-encrypted uid request. */
public class StubServerTest {

	private static String base;

	@BeforeClass
	public static void start() {
		base = StubServer.start(0);
	}

	@AfterClass
	public static void stop() {
		StubServer.stop();
	}

	private static String form(String uid, String... kv) throws Exception {
		String tm = String.valueOf(System.currentTimeMillis());
		StringBuilder sb = new StringBuilder("app=test&uid=" + uid + "&tm=" + tm + "&tk=" + StubServer.md5("test:" + uid + ":" + tm));
		for (int i = 0; i < kv.length; i += 2) {
			sb.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		return sb.toString();
	}

	private static JsonObject post(String key, byte[] body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + key).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream os = c.getOutputStream()) {
			os.write(body);
		}
		return JsonParser.parseString(new String(StubServer.readAll(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private static JsonObject post(String key, String uid, String... kv) throws Exception {
		return post(key, form(uid, kv).getBytes(StandardCharsets.UTF_8));
	}

	private static JsonObject newsItem(JsonObject feed, int i) {
		return feed.getAsJsonArray("array").get(i).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
	}

	@Test
	public void feedPagesContinueAfterTheLastIdAndBadTokensAreRefused() throws Exception {
		JsonObject first = post("xz_q", "u1", "tab", "1", "pgn", "1", "pull", "1");
		assertEquals(200, first.get("code").getAsInt());
		assertEquals(10, first.getAsJsonArray("array").size());
		JsonObject last = newsItem(first, 9);
		assertEquals(last.get("id").getAsLong(), first.get("minid").getAsLong());
		assertFalse(last.get("title").getAsString().isEmpty());

		JsonObject next = post("xz_q", "u1", "tab", "1", "pgn", "2", "pull", "2", "gid", last.get("id").getAsString());
		java.util.Set<Long> ids = new java.util.HashSet<Long>();
		for (JsonObject page : new JsonObject[] {first, next}) {
			for (int i = 0; i < page.getAsJsonArray("array").size(); i++) {
				ids.add(newsItem(page, i).get("id").getAsLong());
			}
		}
		assertEquals(20, ids.size());
		assertTrue(newsItem(next, 0).get("tm").getAsLong() <= last.get("tm").getAsLong());

		assertEquals(101, post("xz_q", "app=test&uid=u1&tm=1&tk=0".getBytes(StandardCharsets.UTF_8)).get("code").getAsInt());
	}

	@Test
	public void favouriteSavedIsListedUntilDeleted() throws Exception {
		assertEquals(200, post("xz_ucoll", "u2", "info", "[{\"id\":1003,\"type\":0}]").get("code").getAsInt());
		JsonArray favs = post("xz_qcoll", "u2", "pgn", "1").getAsJsonArray("data");
		assertEquals(1, favs.size());
		assertEquals(1003, favs.get(0).getAsJsonObject().get("id").getAsLong());

		post("xz_dcoll", "u2", "info", "[{\"id\":1003,\"type\":0}]");
		assertEquals(0, post("xz_qcoll", "u2", "pgn", "1").getAsJsonArray("data").size());
	}

	@Test
	public void uidRequestIsDecryptedWithTheAppKey() throws Exception {
		byte[] plain = form("", "w", "720", "h", "1280").getBytes(StandardCharsets.UTF_8);
		JsonObject ok = post("xz_uid", StubServer.XXTea.encrypt(plain, "YOUR_TEA_KEY_HERE".getBytes(StandardCharsets.UTF_8)));
		assertEquals(200, ok.get("code").getAsInt());
		assertFalse(ok.get("uid").getAsString().isEmpty());

		assertEquals(201, post("xz_uid", StubServer.XXTea.encrypt(plain, "another key".getBytes(StandardCharsets.UTF_8))).get("code").getAsInt());
	}
}
