/*
 * Stand-in for the ad server of com.alnedex.adse (see StubServer): a plain stand-in, no ad
 * business. adse/sdkPullAds.do takes the JSON AdReq that adse/http/AgreeMentImplOkHttp posts and
 * answers each adspace of it with one ad built from the request (its adspace id, type, size, open
 * and interaction type), pointing at a placeholder image of that size; the AdResp shape is the
 * one adse/model/adstyle/*Ad.parse reads (bid, ads[adspace_id, creative[banner_id, adm.nativ,
 * interaction_object, event_track]]). adse/track?ev=.. records the tracking calls (event types 1
 * show, 2 click, 3 open, 4 download, 5 install, 6 active); adse/landing is the ad's page. A banner
 * that allows any interaction gets an app ad (type 3): files/update.apk under a package name.
 */
package com.alnedex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

final class AdStandIn {

	private static final String[] KINDS = {"", "横幅广告", "开屏广告", "插屏广告", "信息流广告", "文字广告"};

	private final StubServer server;
	private final Store st;

	AdStandIn(StubServer server) {
		this.server = server;
		this.st = server.store;
	}

	StubServer.Reply handle(StubServer.Req r) {
		switch (r.path) {
		case "adse/sdkPullAds.do":
			try {
				JsonObject req = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
				return StubServer.Reply.json(answer(req));
			} catch (RuntimeException e) {
				return StubServer.Reply.text(400, "text/plain", "bad ad request: " + e.getMessage());
			}
		case "adse/track":
			synchronized (st) {
				st.adTracks.add(r.s("ev") + " " + r.s("adspace") + " " + r.s("banner"));
			}
			return StubServer.Reply.text(200, "text/plain; charset=utf-8", "ok");
		case "adse/landing":
			return StubServer.Reply.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
					+ "<title>广告</title></head><body><h1>" + r.s("title") + "</h1><p>广告落地页</p></body></html>");
		default:
			return StubServer.Reply.text(404, "text/plain", "not found: " + r.path);
		}
	}

	private static String str(JsonObject o, String k, String def) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? def : e.getAsString();
	}

	private static int num(JsonObject o, String k, int def) {
		JsonElement e = o.get(k);
		try {
			return e == null || e.isJsonNull() ? def : e.getAsInt();
		} catch (RuntimeException notNumber) {
			return def;
		}
	}

	private JsonObject answer(JsonObject req) {
		JsonObject resp = new JsonObject();
		resp.addProperty("bid", str(req, "bid", ""));
		JsonArray ads = new JsonArray();
		JsonArray spaces = req.has("adspaces") ? req.getAsJsonArray("adspaces") : new JsonArray();
		for (JsonElement e : spaces) {
			ads.add(ad(e.getAsJsonObject()));
		}
		resp.add("ads", ads);
		return resp;
	}

	private JsonObject ad(JsonObject space) {
		String adspace = str(space, "adspace_id", "0");
		int type = num(space, "adspace_type", 1);
		int w = Math.max(1, num(space, "width", 640));
		int h = Math.max(1, num(space, "height", 100));
		// the first interaction type the adspace allows; 0 (any) gets 3 (an app to download) on a
		// banner, 2 (the landing page) elsewhere
		int interaction = type == 1 ? 3 : 2;
		if (space.has("interaction_type") && space.get("interaction_type").isJsonArray()) {
			for (JsonElement t : space.getAsJsonArray("interaction_type")) {
				if (t.getAsInt() != 0) {
					interaction = t.getAsInt();
					break;
				}
			}
		}
		String banner = "b" + adspace + "_" + st.nextId();
		String kind = type > 0 && type < KINDS.length ? KINDS[type] : "广告";
		String title = "小智推荐 · " + kind;

		JsonObject img = new JsonObject();
		img.addProperty("url", server.store.image("ad_" + adspace, w, h));
		img.addProperty("w", w);
		img.addProperty("h", h);
		JsonObject titleObj = new JsonObject();
		titleObj.addProperty("text", title);
		JsonObject nativ = new JsonObject();
		nativ.add("img", img);
		nativ.addProperty("logo", server.store.image("ad_logo", 48, 48));
		nativ.add("title", titleObj);
		nativ.addProperty("desc", "广告位 " + adspace + "，尺寸 " + w + "x" + h);
		JsonObject adm = new JsonObject();
		adm.add("nativ", nativ);

		JsonObject target = new JsonObject();
		target.addProperty("url", interaction == 3 ? server.files.apkUrl() : server.base + "adse/landing?title=" + encode(title));
		target.addProperty("phone", "");
		target.addProperty("mail", "");
		target.addProperty("msg", "");

		JsonArray tracks = new JsonArray();
		for (int ev = 1; ev <= 6; ev++) {
			JsonObject t = new JsonObject();
			t.addProperty("event_type", ev);
			t.addProperty("notify_url", server.base + "adse/track?ev=" + ev + "&adspace=" + encode(adspace) + "&banner=" + banner);
			tracks.add(t);
		}

		JsonObject creative = new JsonObject();
		creative.addProperty("banner_id", banner);
		creative.addProperty("open_type", num(space, "open_type", 0));
		creative.addProperty("interaction_type", interaction);
		creative.addProperty("package_name", interaction == 3 ? "com.alnedex.stubserver.adapp" : "");
		creative.add("adm", adm);
		creative.add("interaction_object", target);
		creative.add("event_track", tracks);
		JsonArray creatives = new JsonArray();
		creatives.add(creative);

		JsonObject ad = new JsonObject();
		ad.addProperty("adspace_id", adspace);
		ad.add("creative", creatives);
		return ad;
	}

	private static String encode(String s) {
		try {
			return java.net.URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
