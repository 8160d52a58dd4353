/*
 * Stand-in for the app's servers (news API at HOST + xz_*, the push host, the topic community API,
 * the ad server of com.alnedex.adse and the files they hand out), for tests and the start command.
 * One JDK HttpServer on a loopback port; state lives in Store, seeded from
 * stubs/server/seed.json. It never calls out.
 *
 * Paths under the base URL: xz_* (news API), push/xz_push (push host), topic/?m=..&a=.. (topic API),
 * adse/sdkPullAds.do and adse/track?.. (ads), uhead (avatar upload), img/name.png?w=..&h=.. (placeholder
 * images), avatar/uid.png (uploaded avatars), xbimg/id_index.jpg (uploaded xiaobao pictures),
 * h5/id.html (news pages), files/nrss.db, files/update.apk.
 */
package com.alnedex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;

public final class StubServer {

	/** The key the app's JsonObjPostRequest encrypts xz_uid and xz_uac bodies with. */
	static final byte[] TEA_KEY = "YOUR_TEA_KEY_HERE".getBytes(StandardCharsets.UTF_8);

	private static StubServer current;

	final String base;
	final Store store;
	final NewsApi news;
	final CommunityApi community;
	final AdStandIn ads;
	final Files files;
	private final HttpServer http;
	private final ExecutorService pool;

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		store = Store.seeded(base);
		files = new Files(this);
		news = new NewsApi(this);
		community = new CommunityApi(this);
		ads = new AdStandIn(this);
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on the port (0: any free one) and returns its base URL, e.g. http://127.0.0.1:4711/. */
	public static synchronized String start(int port) {
		try {
			current = new StubServer(port);
			return current.base;
		} catch (IOException e) {
			throw new IllegalStateException("stub server: " + e, e);
		}
	}

	public static synchronized StubServer current() {
		return current;
	}

	public static synchronized void stop() {
		if (current != null) {
			current.http.stop(0);
			current.pool.shutdownNow();
			current = null;
		}
	}

	/** The news API host (AppConfig.HOST): the base URL. */
	public String newsHost() {
		return base;
	}

	/** The push host (AppConfig.PUSH_HOST). */
	public String pushHost() {
		return base + "push/";
	}

	/** The topic community host (AppConfig.TOPIC_HOST); the app appends ?m=..&a=... */
	public String topicHost() {
		return base + "topic/";
	}

	/** The ad request URL for com.alnedex.adse.config.URLS.setAD_HOST. */
	public String adHost() {
		return base + "adse/sdkPullAds.do";
	}

	/** The last SMS code sent to the phone number (as the phone would receive it), or null. */
	public String smsCode(String phone) {
		return store.smsCodes.get(phone);
	}

	/** The tracking calls the ad stand-in received, oldest first, each as "event adspace banner". */
	public java.util.List<String> adTracking() {
		synchronized (store) {
			return new java.util.ArrayList<String>(store.adTracks);
		}
	}

	/** How many times the statistics key (e.g. xz_pv) was posted. */
	public int statCount(String key) {
		synchronized (store) {
			Integer n = store.stats.get(key);
			return n == null ? 0 : n;
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port);
		StubServer s = current();
		System.out.println("stub server: news " + s.newsHost() + "  push " + s.pushHost() + "  topic "
				+ s.topicHost() + "  ads " + s.adHost());
		Thread.currentThread().join();
	}

	// ------------------------------------------------------------------ requests

	/** One request: path below the base, its form parameters (query, then body) and uploaded files. */
	static final class Req {
		final String path;
		final Map<String, String> p = new LinkedHashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		byte[] body;
		String contentType;
		boolean badCipher;

		Req(String path) {
			this.path = path;
		}

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}

		long l(String k, long def) {
			try {
				return Long.parseLong(s(k).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		int i(String k, int def) {
			return (int) l(k, def);
		}

		String uid() {
			return s("uid");
		}
	}

	/** A reply: status, content type and bytes. */
	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply json(JsonElement e) {
			return new Reply(200, "application/json; charset=utf-8", asciiJson(e.toString()).getBytes(StandardCharsets.UTF_8));
		}

		static Reply text(int status, String type, String text) {
			return new Reply(status, type, text.getBytes(StandardCharsets.UTF_8));
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			Req req = read(ex);
			reply = route(req, ex.getRequestURI().getRawQuery());
		} catch (RuntimeException e) {
			e.printStackTrace();
			JsonObject o = new JsonObject();
			o.addProperty("code", 104);
			o.addProperty("msg", "服务器错误");
			reply = Reply.json(o);
		}
		byte[] body = reply.body;
		String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
		if (reply.type.startsWith("application/json") && accept != null && accept.contains("deflate")) {
			body = deflate(body);
			ex.getResponseHeaders().set("Content-Encoding", "deflate");
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private Reply route(Req req, String rawQuery) {
		String path = req.path;
		if (path.startsWith("xz_") || path.equals("uhead")) {
			return news.handle(req);
		}
		if (path.equals("push/xz_push")) {
			Req push = new Req("xz_push");
			push.p.putAll(req.p);
			return news.handle(push);
		}
		if (path.equals("topic/") || path.equals("topic")) {
			return community.handle(req);
		}
		if (path.startsWith("adse/")) {
			return ads.handle(req);
		}
		Reply f = files.serve(path, req);
		return f != null ? f : Reply.text(404, "text/plain", "not found: " + path);
	}

	private Req read(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		Req req = new Req(path);
		form(ex.getRequestURI().getRawQuery(), req.p);
		req.body = readAll(ex.getRequestBody());
		req.contentType = ex.getRequestHeaders().getFirst("Content-Type");
		String ct = req.contentType == null ? "" : req.contentType.toLowerCase(Locale.ROOT);
		if (ct.startsWith("multipart/form-data")) {
			multipart(req, req.contentType.substring(ct.indexOf("boundary=") + 9).replace("\"", "").trim());
		} else if (ct.startsWith("application/json") || ct.startsWith("text/plain")) {
			// the ad request: a JSON body, read by the ad stand-in
		} else if (req.body.length > 0) {
			byte[] b = req.body;
			if (path.equals("xz_uid") || path.equals("xz_uac")) {
				b = XXTea.decrypt(b, TEA_KEY);
				if (b == null || !looksLikeForm(b)) {
					req.badCipher = true;
					return req;
				}
			}
			form(new String(b, StandardCharsets.UTF_8), req.p);
		}
		return req;
	}

	private static boolean looksLikeForm(byte[] b) {
		for (byte c : b) {
			if (c < 0x20 || c > 0x7e) {
				return false;
			}
		}
		return true;
	}

	static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				into.put(k, v);
			}
		}
	}

	/** multipart/form-data: text parts become parameters, parts with a filename become files. */
	private static void multipart(Req req, String boundary) {
		byte[] b = req.body;
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') {
				break;
			}
			int next = indexOf(b, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
			int dataStart = headEnd + 4;
			int dataEnd = next - 2; // the CRLF before the next delimiter
			byte[] data = java.util.Arrays.copyOfRange(b, dataStart, Math.max(dataStart, dataEnd));
			String name = attr(head, "name");
			if (name != null) {
				if (attr(head, "filename") != null) {
					req.files.put(name, data);
				} else {
					req.p.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + key.length() + 3;
		int e = head.indexOf('"', s);
		return e < 0 ? null : head.substring(s, e);
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static byte[] deflate(byte[] data) {
		Deflater d = new Deflater();
		d.setInput(data);
		d.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished()) {
			out.write(buf, 0, d.deflate(buf));
		}
		d.end();
		return out.toByteArray();
	}

	/** JSON text with every non-ASCII character as a \\uXXXX escape (some app readers decode bytes as Latin-1). */
	static String asciiJson(String json) {
		StringBuilder sb = new StringBuilder(json.length() + 16);
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (c < 0x80) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	static String md5(String s) {
		return md5(s.getBytes(StandardCharsets.UTF_8));
	}

	static String md5(byte[] b) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(b);
			StringBuilder sb = new StringBuilder();
			for (byte x : d) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Standard XXTEA (Wheeler/Needham corrected block TEA), byte order little-endian, length word appended. */
	static final class XXTea {
		private static final int DELTA = 0x9E3779B9;

		static byte[] encrypt(byte[] data, byte[] key) {
			if (data.length == 0) {
				return data;
			}
			return toBytes(encrypt(toInts(data, true), toInts(fixKey(key), false)), false);
		}

		/** Null when the data is no XXTEA cipher text under this key. */
		static byte[] decrypt(byte[] data, byte[] key) {
			if (data.length == 0 || (data.length & 3) != 0 || data.length < 8) {
				return null;
			}
			int[] v = decrypt(toInts(data, false), toInts(fixKey(key), false));
			byte[] withLength = toBytes(v, true);
			if (withLength != null) {
				return withLength;
			}
			// the variant without the length word: zero padding at the end
			byte[] raw = toBytes(v, false);
			int n = raw.length;
			while (n > 0 && raw[n - 1] == 0) {
				n--;
			}
			return java.util.Arrays.copyOf(raw, n);
		}

		private static int mx(int sum, int y, int z, int p, int e, int[] k) {
			return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
		}

		private static int[] encrypt(int[] v, int[] k) {
			int n = v.length - 1;
			if (n < 1) {
				return v;
			}
			int z = v[n], y, sum = 0, e, p, q = 6 + 52 / (n + 1);
			while (q-- > 0) {
				sum += DELTA;
				e = sum >>> 2 & 3;
				for (p = 0; p < n; p++) {
					y = v[p + 1];
					z = v[p] += mx(sum, y, z, p, e, k);
				}
				y = v[0];
				z = v[n] += mx(sum, y, z, p, e, k);
			}
			return v;
		}

		private static int[] decrypt(int[] v, int[] k) {
			int n = v.length - 1;
			if (n < 1) {
				return v;
			}
			int z, y = v[0], sum, e, p, q = 6 + 52 / (n + 1);
			sum = q * DELTA;
			while (sum != 0) {
				e = sum >>> 2 & 3;
				for (p = n; p > 0; p--) {
					z = v[p - 1];
					y = v[p] -= mx(sum, y, z, p, e, k);
				}
				z = v[n];
				y = v[0] -= mx(sum, y, z, p, e, k);
				sum -= DELTA;
			}
			return v;
		}

		private static byte[] fixKey(byte[] key) {
			return java.util.Arrays.copyOf(key, 16);
		}

		private static int[] toInts(byte[] data, boolean withLength) {
			int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
			int[] r = new int[withLength ? n + 1 : n];
			if (withLength) {
				r[n] = data.length;
			}
			for (int i = 0; i < data.length; i++) {
				r[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
			}
			return r;
		}

		private static byte[] toBytes(int[] data, boolean withLength) {
			int n = data.length << 2;
			if (withLength) {
				int m = data[data.length - 1];
				n -= 4;
				if (m < n - 3 || m > n) {
					return null;
				}
				n = m;
			}
			byte[] r = new byte[n];
			for (int i = 0; i < n; i++) {
				r[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
			}
			return r;
		}
	}
}
