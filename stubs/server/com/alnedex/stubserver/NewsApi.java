/*
 * The news API of the stand-in for the app's servers (see StubServer): HOST + xz_* keys and the
 * push host's xz_push, answered from Store in the {code, msg, id, ...} envelope that the app's
 * parsers read (se.http.JsonAnalysis, se/model/flownew/FlownewDao, se/model/setting/AccountDao,
 * se/model/ka/KaParse). Every request carries the common parameters of se/config/MustParam;
 * a wrong tk (MD5 of app:uid:tm) is answered with code 101.
 */
package com.alnedex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class NewsApi {

	static final int OK = 200, BAD_PARAM = 101, NO_DATA = 102, SERVER_ERROR = 104, CIPHER = 201,
			SENSITIVE = 207, LTK_EXPIRED = 208;
	private static final int PAGE = 10;

	private final StubServer server;
	private final Store st;

	NewsApi(StubServer server) {
		this.server = server;
		this.st = server.store;
	}

	StubServer.Reply handle(StubServer.Req r) {
		if (r.badCipher) {
			return StubServer.Reply.json(err(CIPHER, "数据加密错误"));
		}
		if (!tokenOk(r)) {
			return StubServer.Reply.json(err(BAD_PARAM, "请求参数错误"));
		}
		JsonObject o;
		synchronized (st) {
			o = answer(r);
		}
		if (o == null) {
			return StubServer.Reply.text(404, "text/plain", "unknown key " + r.path);
		}
		return StubServer.Reply.json(o);
	}

	/**
	 * tk must be MD5(app:uid:tm) over the parameters sent, as MustParam builds it: xz_uid sends no
	 * uid (the token then hashes ""), and an app name the manifest lacks is left out of the form
	 * but hashed as "null".
	 */
	static boolean tokenOk(StubServer.Req r) {
		String tk = r.s("tk");
		String app = r.p.containsKey("app") ? r.s("app") : "null";
		return !tk.isEmpty() && tk.equalsIgnoreCase(StubServer.md5(app + ":" + r.s("uid") + ":" + r.s("tm")));
	}

	private JsonObject answer(StubServer.Req r) {
		switch (r.path) {
		// ---- device and account
		case "xz_uid": return uid(r);
		case "xz_getcfg": return config();
		case "xz_qc": return smsCode(r);
		case "xz_lo": return login(r);
		case "xz_uac": return bind(r);
		case "xz_uda": return nickname(r);
		case "xz_logout": return logout(r);
		case "uhead": return avatar(r);
		case "xz_uguide": return gender(r);
		// ---- feeds and news
		case "xz_q": return feed(r);
		case "xz_qlm": return channelFeed(r);
		case "xz_loc": return localFeed(r);
		case "xz_qasi": return subscribedFeed(r);
		case "xz_qsi": return sourceFeed(r);
		case "xz_i": return detail(r);
		case "xz_ms": return messages(r);
		case "xz_push": return push(r);
		case "xz_se": return search(r);
		case "xz_sh": return hotWords();
		case "xz_sea": return discoverSearch(r);
		case "xz_disc": return new DiscoverApi(this, st).page(r);
		case "xz_smr": return sourceSearch(r);
		case "xz_su": return autoWords(r);
		// ---- comments
		case "xz_review": return addComment(r);
		case "xz_qcomm": return comments(r);
		case "xz_upr": return praiseComment(r);
		case "xz_qicomm": return myComments(r);
		case "xz_urep": return report(r, "comment");
		// ---- favourites, history, feedback on news
		case "xz_ucoll": return favourite(r, true);
		case "xz_dcoll": return favourite(r, false);
		case "xz_qcoll": return favourites(r);
		case "xz_qireaded": return history(r);
		case "xz_dmyread": return deleteHistory(r);
		case "xz_unlike": return like(r);
		case "xz_uirep": return report(r, "news");
		case "xz_att": return attitude(r);
		case "xz_uvote": return vote(r);
		case "xz_feedback": return feedback(r);
		// ---- interests (channels)
		case "xz_qmx": return userInterests(r);
		case "xz_qac": return allInterests(r);
		case "xz_uic": case "xz_uif": return saveInterests(r);
		case "xz_ui": return saveInterestNames(r);
		case "xz_geti": return recommendedInterests(r);
		case "xz_getit": return interestsByGender(r);
		// ---- sources and subscriptions
		case "xz_qsou": return sourceDb();
		case "xz_qsubs": return subscriptions(r);
		case "xz_usous": return subscribe(r);
		case "xz_qrssrec": return sourceRecommend(r);
		case "xz_qcrss": return sourcesOfType(r);
		case "xz_qgr": return defaultSources(r);
		case "xz_qhr": return hotSources();
		// ---- xiaobao (readers' picture posts) and their barrage comments
		case "xz_xbtopic": return xbTopics();
		case "xz_qxb": return xiaobaoList(r);
		case "xz_qbarr": return barrages(r);
		case "xz_ubarr": return addBarrage(r);
		case "xz_upxb": return upXiaobao(r);
		case "xz_repxb": return reportXiaobao(r);
		case "xz_rmxb": return removeXiaobao(r);
		case "xz_sharexb": return shareXiaobao(r);
		case "xz_xbblack": return blacklist(r);
		case "xz_xbid": return registerXiaobao(r);
		case "xz_upimg": return xiaobaoPicture(r);
		// ---- other
		case "xz_wea": return weather(r);
		case "xz_cv": return version(r);
		case "xz_flash": return flash();
		case "xz_card": return cards();
		case "xz_active": return activities(r);
		case "xz_gfocusactive": return focusZones(r);
		case "xz_focusactive": return focusZone(r);
		// ---- statistics: counted, answered with the plain envelope
		case "xz_upfun": case "xz_uper": case "xz_uad": case "xz_ulau": case "xz_ucl": case "xz_ucltm":
		case "xz_pv": case "xz_openh5tm": case "xz_share": case "xz_pagejump": case "xz_opentimes":
			st.count(r.path);
			return ok();
		default:
			return null;
		}
	}

	// ------------------------------------------------------------------ envelope

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("code", OK);
		o.addProperty("msg", "成功");
		return o;
	}

	static JsonObject err(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	// ------------------------------------------------------------------ who asks

	/** The logged-in account of the request: by its ltk, else the account its device uid logged in with. */
	private Store.User account(StubServer.Req r) {
		Store.User u = st.usersByLtk.get(r.s("ltk"));
		if (u == null) {
			String id = st.deviceAccount.get(r.uid());
			u = id == null ? null : st.users.get(id);
		}
		return u;
	}

	/** Whose state a request changes: the logged-in account, else the device uid ("" if none yet). */
	String owner(StubServer.Req r) {
		Store.User u = account(r);
		return u != null ? u.id : r.uid();
	}

	private static boolean noOwner(String owner) {
		return owner == null || owner.isEmpty();
	}

	// ------------------------------------------------------------------ device and account

	private JsonObject uid(StubServer.Req r) {
		Map<String, String> device = new HashMap<String, String>();
		for (String k : new String[] {"imi", "mac", "w", "h", "mb", "ram", "app", "ver", "os", "osver", "pm"}) {
			device.put(k, r.s(k));
		}
		JsonObject o = ok();
		o.addProperty("uid", st.issueUid(device));
		return o;
	}

	private JsonObject config() {
		JsonObject o = ok();
		o.addProperty("server", st.base);
		o.addProperty("tm", System.currentTimeMillis() / 1000);
		o.add("ip", new JsonArray());
		return o;
	}

	private JsonObject smsCode(StubServer.Req r) {
		String phone = r.s("num").trim();
		if (!phone.matches("1\\d{10}")) {
			return err(BAD_PARAM, "手机号码格式错误");
		}
		String code = String.format("%06d", st.random.nextInt(1000000));
		st.smsCodes.put(phone, code);
		System.out.println("[stub server] SMS to " + phone + ": 验证码 " + code);
		JsonObject o = ok();
		o.addProperty("msg", "验证码已发送");
		return o;
	}

	private JsonObject login(StubServer.Req r) {
		String phone = r.s("num").trim();
		String code = st.smsCodes.get(phone);
		if (code == null || !code.equals(r.s("code").trim())) {
			return err(BAD_PARAM, "验证码错误");
		}
		st.smsCodes.remove(phone);
		Store.User u = null;
		for (Store.User x : st.users.values()) {
			if (phone.equals(x.phone)) {
				u = x;
			}
		}
		if (u == null) {
			u = new Store.User();
			u.id = String.valueOf(st.nextId());
			u.phone = phone;
			u.nick = "用户" + phone.substring(7);
			st.users.put(u.id, u);
		}
		signIn(r, u);
		return userReply(u);
	}

	private void signIn(StubServer.Req r, Store.User u) {
		if (u.ltk != null) {
			st.usersByLtk.remove(u.ltk);
		}
		u.ltk = StubServer.md5("ltk:" + u.id + ":" + System.nanoTime());
		st.usersByLtk.put(u.ltk, u);
		if (!r.uid().isEmpty()) {
			st.deviceAccount.put(r.uid(), u.id);
		}
	}

	private static final String[] THIRD_KEYS = {"wxinfo", "wbinfo", "qqinfo"};

	/**
	 * The account as User.parse reads it: {code, userid, nick, headurl, ltk, xzyjurl (the user's
	 * footmark page), wxinfo|wbinfo|qqinfo:{openid, tokens, refreshtoken}}.
	 */
	private JsonObject userReply(Store.User u) {
		JsonObject o = ok();
		o.addProperty("userid", u.id);
		o.addProperty("nick", u.nick);
		o.addProperty("headurl", st.head(u.id));
		o.addProperty("xzyjurl", st.base + "h5/foot" + u.id + ".html");
		if (u.ltk != null) {
			o.addProperty("ltk", u.ltk);
		}
		for (java.util.Map.Entry<Integer, String[]> e : u.thirds.entrySet()) {
			JsonObject t = new JsonObject();
			t.addProperty("openid", e.getValue()[0]);
			t.addProperty("tokens", e.getValue()[1]);
			t.addProperty("refreshtoken", e.getValue()[2]);
			o.add(THIRD_KEYS[e.getKey()], t);
		}
		return o;
	}

	/**
	 * xz_uac: state 1 binds (or logs in with) the third-party account type (0 Weixin, 1 Sina,
	 * 2 QQ) openid with tokens, refreshtoken, headurl and nick; state 4 unbinds type from the
	 * requester's account.
	 */
	private JsonObject bind(StubServer.Req r) {
		int type = r.i("type", -1);
		if (type < 0 || type >= THIRD_KEYS.length) {
			return err(BAD_PARAM, "账号类型错误");
		}
		Store.User me = account(r);
		if (r.i("state", 1) == 4) {
			if (me == null) {
				return err(LTK_EXPIRED, "登录已过期");
			}
			me.thirds.remove(type);
			return userReply(me);
		}
		String openid = r.s("openid");
		if (openid.isEmpty()) {
			return err(BAD_PARAM, "缺少openid");
		}
		Store.User u = null;
		for (Store.User x : st.users.values()) {
			String[] t = x.thirds.get(type);
			if (t != null && t[0].equals(openid)) {
				u = x;
			}
		}
		if (u == null) {
			u = me;
		}
		// Only an account created here takes the platform's nick and head.
		boolean created = u == null;
		if (created) {
			u = new Store.User();
			u.id = String.valueOf(st.nextId());
			st.users.put(u.id, u);
		}
		u.thirds.put(type, new String[] {openid, r.s("tokens"), r.s("refreshtoken")});
		if (created && !r.s("nick").isEmpty()) {
			u.nick = r.s("nick");
		}
		if (u.nick == null) {
			u.nick = "用户" + u.id;
		}
		if (created && r.s("headurl").startsWith("http")) {
			u.head = r.s("headurl");
		}
		signIn(r, u);
		return userReply(u);
	}

	/** xz_uda: nick (the new nickname) for the account of ltk (PiAccountManager.modifyNickName). */
	private JsonObject nickname(StubServer.Req r) {
		Store.User u = st.usersByLtk.get(r.s("ltk"));
		if (u == null) {
			return err(LTK_EXPIRED, "登录已过期");
		}
		String value = r.s("nick").trim();
		if (value.isEmpty()) {
			return err(BAD_PARAM, "昵称不能为空");
		}
		if (st.sensitive(value)) {
			return err(SENSITIVE, "包含敏感词");
		}
		u.nick = value;
		return ok();
	}

	private JsonObject logout(StubServer.Req r) {
		Store.User u = st.usersByLtk.remove(r.s("ltk"));
		if (u == null) {
			return err(LTK_EXPIRED, "登录已过期");
		}
		u.ltk = null;
		st.deviceAccount.values().removeIf(id -> id.equals(u.id));
		return ok();
	}

	/** uhead: multipart upload of the head image (part "file"); answers its new URL as headurl. */
	private JsonObject avatar(StubServer.Req r) {
		Store.User u = account(r);
		if (u == null) {
			return err(LTK_EXPIRED, "登录已过期");
		}
		byte[] img = r.files.get("file");
		if (img == null || img.length == 0) {
			return err(BAD_PARAM, "没有图片");
		}
		st.avatars.put(u.id, img);
		u.head = st.base + "avatar/" + u.id + ".png?v=" + st.nextId();
		JsonObject o = ok();
		o.addProperty("headurl", u.head);
		return o;
	}

	private JsonObject gender(StubServer.Req r) {
		try {
			JsonObject info = JsonParser.parseString(r.s("info")).getAsJsonObject();
			st.genders.put(owner(r), info.get("gender").getAsInt());
			return ok();
		} catch (RuntimeException e) {
			return err(BAD_PARAM, "info格式错误");
		}
	}

	// ------------------------------------------------------------------ feeds

	/** One feed entry as FlownewDao.parseflow reads it: {type, data:[item], word:[...]}. */
	JsonObject flow(Store.News n, String owner) {
		JsonObject wrap = new JsonObject();
		wrap.addProperty("type", n.imgs >= 3 ? 4 : n.imgs == 0 ? 3 : banner(n) ? 0 : 2);
		JsonArray data = new JsonArray();
		data.add(item(n, owner));
		wrap.add("data", data);
		JsonArray words = new JsonArray();
		for (String w : n.words) {
			words.add(w);
		}
		wrap.add("word", words);
		return wrap;
	}

	/** A banner item (type 0): a hot news with one or two pictures. */
	private static boolean banner(Store.News n) {
		return n.imgs > 0 && n.imgs < 3 && "热".equals(n.label);
	}

	/** The flat news item (FlownewDao.parseflow's data element, parsemoreflow's element). */
	JsonObject item(Store.News n, String owner) {
		Store.Source src = st.sources.get(n.source);
		JsonObject d = new JsonObject();
		d.addProperty("type", n.imgs >= 3 ? 4 : n.imgs == 0 ? 3 : 2);
		d.addProperty("id", n.id);
		d.addProperty("title", n.title);
		d.addProperty("src", src == null ? "" : src.name);
		d.addProperty("tm", n.tm / 1000);
		d.addProperty("action", n.action);
		d.addProperty("html", st.base + "h5/" + n.id + ".html");
		d.addProperty("cnum", st.commentsOf(n.id).size());
		d.addProperty("rnum", n.reads);
		d.addProperty("rtm", n.tm);
		d.addProperty("stm", n.tm);
		d.addProperty("gtm", n.tm);
		d.addProperty("com", true);
		d.add("imgs", images(n));
		if (n.imgs > 0) {
			d.add("icon", image("n" + n.id + "_0", 240, 180));
		}
		d.addProperty("desc", n.text.isEmpty() ? "" : n.text.get(0));
		d.addProperty("bp", n.channel);
		d.addProperty("opw", String.valueOf(n.channel));
		LinkedHashMap<Long, Long> read = st.reads.get(owner);
		d.addProperty("ifread", read != null && read.containsKey(n.id) ? 1 : 0);
		d.addProperty("label", n.label);
		d.addProperty("labelcolor", n.labelcolor);
		d.addProperty("itype", 0);
		d.addProperty("rssid", n.source);
		d.addProperty("channel", src == null ? "" : src.name);
		d.addProperty("iconurl", st.image("src_" + n.source, 96, 96));
		Store.Topic t = st.topics.get(n.topic);
		if (t != null) {
			d.addProperty("acount", t.agree);
			d.addProperty("dcount", t.disagree);
			d.addProperty("adesc", t.agreedesc);
			d.addProperty("dadesc", t.disagreedesc);
		}
		return d;
	}

	private JsonArray images(Store.News n) {
		JsonArray a = new JsonArray();
		for (int k = 0; k < n.imgs; k++) {
			JsonObject pic = n.imgs == 1 ? image("n" + n.id + "_" + k, 640, 360) : image("n" + n.id + "_" + k, 240, 180);
			pic.addProperty("desc", n.text.isEmpty() ? n.title : n.text.get(k % n.text.size())); // the caption
			a.add(pic);
		}
		return a;
	}

	JsonObject image(String name, int w, int h) {
		JsonObject i = new JsonObject();
		i.addProperty("fm", "png");
		i.addProperty("wd", w);
		i.addProperty("hg", h);
		i.addProperty("url", st.image(name, w, h));
		i.addProperty("desc", "");
		return i;
	}

	/**
	 * A feed page in FlowNews form {code, array, maxid, minid, tm, sum, msg, imsg}; maxid and minid
	 * are the ids of the page's first and last item. First page when first is true (a refresh);
	 * otherwise the items after `after` (the last id the app holds) or, without one, page `page`.
	 */
	private JsonObject page(List<Store.News> all, boolean first, long after, int page, String owner) {
		int from = first ? 0 : Math.max(0, (page - 1) * PAGE);
		if (!first && after > 0) {
			from = all.size();
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).id == after) {
					from = i + 1;
				}
			}
		}
		JsonObject o = ok();
		JsonArray array = new JsonArray();
		for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
			array.add(flow(all.get(i), owner));
		}
		o.add("array", array);
		o.addProperty("maxid", array.size() == 0 ? 0 : all.get(from).id);
		o.addProperty("minid", array.size() == 0 ? 0 : all.get(from + array.size() - 1).id);
		o.addProperty("tm", System.currentTimeMillis() / 1000);
		o.addProperty("sum", array.size());
		o.addProperty("msg", unseenMessages(owner) > 0 ? 1 : 0);
		o.addProperty("imsg", 0);
		return o;
	}

	private List<Store.News> news(Predicate<Store.News> keep, String owner) {
		List<Store.News> r = new ArrayList<Store.News>();
		java.util.Set<Long> hidden = st.disliked.get(owner);
		for (Store.News n : st.news) {
			if (keep.test(n) && (hidden == null || !hidden.contains(n.id))) {
				r.add(n);
			}
		}
		return r;
	}

	/**
	 * xz_q: tab 1 recommended (all channels), 2 subscribed sources, 3 local (city). pull 1 (a
	 * refresh) answers the news newer than the newest already sent to the reader in that feed, with
	 * the current banner items, or none; a load more the unsent ones after gid, the last id the app
	 * holds. A news item with a topic goes as the vote card (type 6) under its topic's id, which the
	 * card votes by and opens.
	 */
	private JsonObject feed(StubServer.Req r) {
		String owner = owner(r);
		int tab = r.i("tab", 1);
		Predicate<Store.News> keep = n -> true;
		if (tab == 2) {
			LinkedHashMap<Integer, Long> subs = subsOf(owner);
			keep = n -> subs.containsKey(n.source);
		} else if (tab == 3) {
			String city = r.s("city");
			keep = n -> city.isEmpty() || city.startsWith(n.city) || n.city.startsWith(city);
		}
		String uid = null;
		if (r.uid().isEmpty() && r.p.containsKey("requid")) {
			Map<String, String> device = new HashMap<String, String>();
			device.put("requid", r.s("requid"));
			owner = uid = st.issueUid(device);
		}
		java.util.Set<Long> sent = st.bucket(st.sent, owner + ":" + tab, java.util.HashSet::new);
		List<Store.News> all = news(keep, owner);
		boolean refresh = r.i("pull", 1) == 1;
		long gid = refresh ? 0 : r.l("gid", 0);
		int from = 0;
		for (int i = 0; i < all.size(); i++) {
			if (gid > 0 && (all.get(i).id == gid || all.get(i).topic == gid)) {
				from = i + 1;
			}
		}
		List<Store.News> fresh = new ArrayList<Store.News>();
		if (refresh) {
			for (Store.News n : all) { // a refresh carries the current banner items
				if (banner(n)) {
					fresh.add(n);
				}
			}
		}
		int banners = fresh.size();
		for (Store.News n : all.subList(from, all.size())) {
			if (refresh && sent.contains(n.id) && !banner(n)) {
				break; // a refresh: only news newer than the newest already sent
			}
			if (!sent.contains(n.id) && !fresh.contains(n)) {
				fresh.add(n);
			}
		}
		if (fresh.size() == banners) {
			fresh.clear(); // no news: no banner either
		}
		JsonObject o = page(fresh, true, 0, 1, owner);
		JsonArray array = o.getAsJsonArray("array");
		for (int i = 0; i < array.size(); i++) {
			sent.add(fresh.get(i).id);
			Store.Topic t = st.topics.get(fresh.get(i).topic);
			if (t != null) {
				array.get(i).getAsJsonObject().addProperty("type", 6);
				array.get(i).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().addProperty("id", t.id);
			}
		}
		if (uid != null) {
			o.addProperty("uid", uid);
		}
		return o;
	}

	/** xz_qlm: id = channel, pull = page, maxid/minid = the range the app holds (next page: after minid). */
	private JsonObject channelFeed(StubServer.Req r) {
		String owner = owner(r);
		int channel = r.i("id", 0);
		int page = r.i("pull", 1);
		return page(news(n -> n.channel == channel, owner), page <= 1, page <= 1 ? 0 : r.l("minid", 0), page, owner);
	}

	/** xz_loc: pgn = page, icity (or the common city) = the city, id = the last id held. */
	private JsonObject localFeed(StubServer.Req r) {
		String owner = owner(r);
		String city = r.s("icity").isEmpty() ? r.s("city") : r.s("icity");
		int page = r.i("pgn", 1);
		return page(news(n -> city.isEmpty() || city.startsWith(n.city) || n.city.startsWith(city), owner),
				page <= 1, page <= 1 ? 0 : r.l("id", 0), page, owner);
	}

	/**
	 * xz_qasi: the subscribed sources' news. getAllRssInfoList sends rss = "id,id,..", page and oid;
	 * querySuFlows sends pgn, pull and id = a source (0: all subscribed).
	 */
	private JsonObject subscribedFeed(StubServer.Req r) {
		String owner = owner(r);
		java.util.Set<Integer> ids = new java.util.HashSet<Integer>();
		if (r.p.containsKey("rss")) {
			for (String s : r.s("rss").split(",")) {
				try {
					ids.add(Integer.parseInt(s.trim()));
				} catch (NumberFormatException ignored) {
				}
			}
		} else if (r.i("id", 0) > 0) {
			ids.add(r.i("id", 0));
		} else {
			ids.addAll(subsOf(owner).keySet());
			if (ids.isEmpty()) {
				// nothing subscribed yet: the rss package (rssflag 0) of the default sources to pick from
				JsonArray a = new JsonArray();
				for (Integer id : st.seed.defaultSources) {
					a.add(source(st.sources.get(id), owner));
				}
				JsonObject o = ok();
				o.add("array", a);
				o.addProperty("rssflag", 0);
				return o;
			}
		}
		int page = r.p.containsKey("page") ? r.i("page", 1) : r.i("pgn", 1);
		JsonObject o = page(news(n -> ids.contains(n.source), owner), page <= 1, 0, page, owner);
		o.addProperty("rssflag", 1);
		return o;
	}

	/** xz_qsi: id = a source, pgn = page. */
	private JsonObject sourceFeed(StubServer.Req r) {
		String owner = owner(r);
		int source = r.i("id", 0);
		if (!st.sources.containsKey(source)) {
			return err(NO_DATA, "数据不存在");
		}
		int page = r.i("pgn", 1);
		return page(news(n -> n.source == source, owner), page <= 1, 0, page, owner);
	}

	/**
	 * xz_i: the detail (FlownewDao.parsedetail) as the screens read it: status 0 (any other is an
	 * error), iscomm 0 (comments open), collect 2 saved / 1 not, slabel JSON text [{hname}].
	 * Reading it records it in the reader's history.
	 */
	private JsonObject detail(StubServer.Req r) {
		Store.News n = st.newsById.get(r.l("id", -1));
		if (n == null) {
			return err(NO_DATA, "数据不存在");
		}
		String owner = owner(r);
		n.reads++;
		if (!noOwner(owner)) {
			LinkedHashMap<Long, Long> read = st.bucket(st.reads, owner, LinkedHashMap::new);
			read.remove(n.id);
			read.put(n.id, System.currentTimeMillis());
		}
		boolean fav = favsOf(owner).contains(n.id);
		JsonObject o = ok();
		o.addProperty("url", st.base + "h5/" + n.id + ".html");
		o.addProperty("surl", st.base + "h5/" + n.id + ".html");
		o.addProperty("commnum", st.commentsOf(n.id).size());
		o.addProperty("rnum", n.reads);
		o.addProperty("iscomm", 0);
		o.addProperty("status", 0);
		o.addProperty("hurl", st.base + "h5/" + n.id + ".html#comments");
		if (n.imgs > 0) {
			o.add("headimg", image("n" + n.id + "_0", 640, 360));
		}
		JsonArray content = new JsonArray();
		for (int i = 0; i < n.text.size(); i++) {
			content.add(n.text.get(i));
			if (i == 0 && n.imgs > 0) {
				JsonObject pic = new JsonObject();
				pic.add("imgs", images(n));
				content.add(pic);
			}
		}
		o.add("content", content);
		JsonArray rec = new JsonArray();
		for (Store.News x : st.news) {
			if (x.channel == n.channel && x.id != n.id && rec.size() < 3) {
				rec.add(flow(x, owner));
			}
		}
		o.add("recommend", rec);
		o.addProperty("collect", fav ? 2 : 1);
		JsonArray labels = new JsonArray();
		for (String w : n.words) {
			JsonObject l = new JsonObject();
			l.addProperty("hname", w);
			labels.add(l);
		}
		o.addProperty("slabel", labels.toString());
		Store.Topic t = st.topics.get(n.topic);
		if (t != null) {
			JsonObject topic = new JsonObject();
			topic.addProperty("topicid", t.id);
			topic.addProperty("title", t.title);
			topic.addProperty("isvote", votesOf(owner).containsKey(String.valueOf(t.id)) ? 1 : 0);
			topic.addProperty("acount", t.agree);
			topic.addProperty("dcount", t.disagree);
			topic.addProperty("adesc", t.agreedesc);
			topic.addProperty("dadesc", t.disagreedesc);
			topic.addProperty("type", 1);
			o.addProperty("topicer", topic.toString());
		}
		Store.Source s = st.sources.get(n.source);
		if (s != null) {
			JsonObject rss = new JsonObject();
			rss.addProperty("isrss", subsOf(owner).containsKey(s.id) ? 1 : 0);
			rss.addProperty("iconurl", st.image("src_" + s.id, 96, 96));
			rss.addProperty("rssid", s.id);
			rss.addProperty("rssdesc", s.itr);
			rss.addProperty("rssname", s.name);
			o.addProperty("rssdata", rss.toString());
		}
		return o;
	}

	/** The news the server sends as messages: the labelled ones (要闻, 热), newest first. */
	private List<Store.News> messageNews() {
		List<Store.News> r = new ArrayList<Store.News>();
		for (Store.News n : st.news) {
			if (!n.label.isEmpty()) {
				r.add(n);
			}
		}
		return r;
	}

	private int unseenMessages(String owner) {
		Long seen = st.messagesSeen.get(owner);
		int count = 0;
		for (Store.News n : messageNews()) {
			if (seen == null || n.tm > seen) {
				count++;
			}
		}
		return count;
	}

	/** xz_ms: the message list (FlowNews); reading page 1 marks the messages seen. */
	private JsonObject messages(StubServer.Req r) {
		String owner = owner(r);
		int page = r.i("pgn", 1);
		List<Store.News> all = messageNews();
		JsonObject o = page(all, page <= 1, 0, page, owner);
		if (page <= 1 && !all.isEmpty()) {
			st.messagesSeen.put(owner, all.get(0).tm);
			o.addProperty("msg", 0);
		}
		return o;
	}

	/** xz_push: the heartbeat of PushService: the message news this uid was not pushed yet. */
	private JsonObject push(StubServer.Req r) {
		LinkedHashSet<Long> pushed = st.bucket(st.pushed, r.uid(), LinkedHashSet::new);
		JsonArray data = new JsonArray();
		for (Store.News n : messageNews()) {
			if (pushed.add(n.id)) {
				JsonObject p = new JsonObject();
				p.addProperty("type", 1);
				p.addProperty("action", 0);
				p.addProperty("title", "小智新闻");
				p.addProperty("newstitle", n.title);
				p.addProperty("id", n.id);
				if (n.imgs > 0) {
					p.add("images", image("n" + n.id + "_0", 240, 180));
				}
				p.addProperty("html", st.base + "h5/" + n.id + ".html");
				Store.Source s = st.sources.get(n.source);
				p.addProperty("src", s == null ? "" : s.name);
				p.addProperty("content", n.text.isEmpty() ? "" : n.text.get(0));
				p.addProperty("invalid", System.currentTimeMillis() / 1000 + 24 * 3600);
				data.add(p);
			}
		}
		JsonObject info = new JsonObject();
		info.add("data", data);
		info.addProperty("interval", 600);
		JsonObject o = ok();
		o.add("info", info);
		return o;
	}

	private static boolean matches(Store.News n, String key) {
		if (key.isEmpty()) {
			return false;
		}
		if (n.title.contains(key)) {
			return true;
		}
		for (String w : n.words) {
			if (w.contains(key) || key.contains(w)) {
				return true;
			}
		}
		for (String t : n.text) {
			if (t.contains(key)) {
				return true;
			}
		}
		return false;
	}

	/** xz_se: key, page: the news matching the keyword (FlowNews). */
	private JsonObject search(StubServer.Req r) {
		String key = r.s("key").trim();
		String owner = owner(r);
		int page = r.i("page", 1);
		JsonObject o = page(news(n -> matches(n, key), owner), false, 0, page, owner);
		o.addProperty("sum", news(n -> matches(n, key), owner).size());
		return o;
	}

	private JsonObject hotWords() {
		JsonObject o = ok();
		JsonArray a = new JsonArray();
		for (String w : st.seed.hotWords) {
			JsonObject x = new JsonObject();
			x.addProperty("word", w);
			a.add(x);
		}
		o.add("data", a);
		return o;
	}

	/** xz_sea: key, page: the discover search: {code, rss:{hasmore, array:[RSS]}, news:{hasmore, array:[FEEDITEM]}}. */
	private JsonObject discoverSearch(StubServer.Req r) {
		String key = r.s("key").trim();
		String owner = owner(r);
		int page = Math.max(1, r.i("page", 1));
		List<Store.News> found = news(n -> matches(n, key), owner);
		JsonArray items = new JsonArray();
		for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
			items.add(flow(found.get(i), owner));
		}
		JsonObject news = new JsonObject();
		news.addProperty("hasmore", found.size() > page * PAGE ? 1 : 0);
		news.add("array", items);
		JsonObject rss = new JsonObject();
		JsonArray sources = page == 1 ? sourcesMatching(key, owner) : new JsonArray();
		rss.addProperty("hasmore", 0);
		rss.add("array", sources);
		JsonObject o = ok();
		o.add("rss", rss);
		o.add("news", news);
		return o;
	}

	private JsonArray sourcesMatching(String key, String owner) {
		JsonArray a = new JsonArray();
		for (Store.Source s : st.sources.values()) {
			if (!key.isEmpty() && (s.name.contains(key) || s.itr.contains(key) || typeName(s.type).contains(key))) {
				a.add(source(s, owner));
			}
		}
		return a;
	}

	/** xz_smr: key, page: the sources matching the keyword. */
	private JsonObject sourceSearch(StubServer.Req r) {
		JsonObject o = ok();
		JsonArray all = sourcesMatching(r.s("key").trim(), owner(r));
		JsonArray page = new JsonArray();
		int from = Math.max(0, (r.i("page", 1) - 1) * PAGE);
		for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
			page.add(all.get(i));
		}
		o.add("array", page);
		return o;
	}

	/** xz_su: word: completions from titles, keywords and source names ({code, word, data}). */
	private JsonObject autoWords(StubServer.Req r) {
		String word = r.s("word").trim();
		LinkedHashSet<String> found = new LinkedHashSet<String>();
		if (!word.isEmpty()) {
			for (String w : st.seed.hotWords) {
				if (w.contains(word)) {
					found.add(w);
				}
			}
			for (Store.News n : st.news) {
				for (String w : n.words) {
					if (w.contains(word)) {
						found.add(w);
					}
				}
				if (n.title.contains(word)) {
					found.add(n.title);
				}
			}
			for (Store.Source s : st.sources.values()) {
				if (s.name.contains(word)) {
					found.add(s.name);
				}
			}
		}
		JsonObject o = ok();
		o.addProperty("word", word);
		JsonArray a = new JsonArray();
		for (String f : found) {
			if (a.size() < 10) {
				a.add(f);
			}
		}
		o.add("data", a);
		return o;
	}

	// ------------------------------------------------------------------ comments

	/** A comment as AccountDao.parsecomment reads it (uname and uhurl URL-encoded). */
	private JsonObject comment(Store.Comment c, String owner) {
		JsonObject o = new JsonObject();
		o.addProperty("id", c.id);
		o.addProperty("like", c.like);
		o.addProperty("tm", c.tm / 1000);
		o.addProperty("iup", c.likers.contains(owner) ? 1 : 0);
		o.addProperty("uname", enc(st.nick(c.user)));
		o.addProperty("content", c.content);
		o.addProperty("uhurl", enc(st.head(c.user)));
		o.addProperty("user_id", c.user);
		return o;
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** xz_review: id = news, content: posts a comment; answers its id. */
	private JsonObject addComment(StubServer.Req r) {
		Store.News n = st.newsById.get(r.l("id", -1));
		String owner = owner(r);
		String content = r.s("content").trim();
		if (n == null) {
			return err(NO_DATA, "数据不存在");
		}
		if (noOwner(owner) || content.isEmpty()) {
			return err(BAD_PARAM, "请求参数错误");
		}
		if (st.sensitive(content)) {
			return err(SENSITIVE, "评论包含敏感词");
		}
		Store.Comment c = new Store.Comment();
		c.id = st.nextId();
		c.news = n.id;
		c.user = owner;
		c.content = content;
		c.tm = System.currentTimeMillis();
		st.comments.add(c);
		JsonObject o = ok();
		o.addProperty("msg", "评论成功");
		o.addProperty("id", c.id);
		o.addProperty("nick", enc(st.nick(owner)));
		o.addProperty("headurl", enc(st.head(owner)));
		return o;
	}

	/** xz_qcomm: id = news, page, type 1 = hottest first, 2 = newest first: {code, title, commnum, info}. */
	private JsonObject comments(StubServer.Req r) {
		Store.News n = st.newsById.get(r.l("id", -1));
		if (n == null) {
			return err(NO_DATA, "数据不存在");
		}
		String owner = owner(r);
		List<Store.Comment> all = st.commentsOf(n.id);
		Comparator<Store.Comment> newest = (a, b) -> Long.compare(b.tm, a.tm);
		all.sort(r.i("type", 1) == 2 ? newest : Comparator.<Store.Comment>comparingInt(c -> -c.like).thenComparing(newest));
		int from = Math.max(0, (r.i("page", 1) - 1) * PAGE);
		JsonArray info = new JsonArray();
		for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
			info.add(comment(all.get(i), owner));
		}
		JsonObject o = ok();
		o.addProperty("title", n.title);
		o.addProperty("commnum", all.size());
		o.add("info", info);
		return o;
	}

	/** xz_upr: id = news, commid = comment, type 0 praises (as the comment screens send it), 1 takes the praise back. */
	private JsonObject praiseComment(StubServer.Req r) {
		String owner = owner(r);
		for (Store.Comment c : st.comments) {
			if (c.id == r.l("commid", -1)) {
				if (noOwner(owner)) {
					return err(BAD_PARAM, "请求参数错误");
				}
				boolean changed = r.i("type", 0) == 1 ? c.likers.remove(owner) : c.likers.add(owner);
				if (changed) {
					c.like += r.i("type", 0) == 1 ? -1 : 1;
				}
				JsonObject o = ok();
				o.addProperty("id", c.like);
				return o;
			}
		}
		return err(NO_DATA, "评论不存在");
	}

	/** xz_qicomm: pgn: the requester's own comments, newest first ({code, info:[...]}). */
	private JsonObject myComments(StubServer.Req r) {
		String owner = owner(r);
		List<Store.Comment> mine = new ArrayList<Store.Comment>();
		for (Store.Comment c : st.comments) {
			if (!noOwner(owner) && c.user.equals(owner)) {
				mine.add(c);
			}
		}
		mine.sort((a, b) -> Long.compare(b.tm, a.tm));
		int from = Math.max(0, (r.i("pgn", 1) - 1) * PAGE);
		JsonArray info = new JsonArray();
		for (int i = from; i < Math.min(mine.size(), from + PAGE); i++) {
			Store.Comment c = mine.get(i);
			Store.News n = st.newsById.get(c.news);
			JsonObject o = comment(c, owner);
			o.addProperty("infoid", c.news);
			o.add("data", flow(n, owner));
			info.add(o);
		}
		JsonObject o = ok();
		o.add("info", info);
		return o;
	}

	private JsonObject report(StubServer.Req r, String what) {
		st.reports.add(what + " " + r.s("id") + " " + r.s("commid") + " " + r.s("report") + " by " + owner(r));
		if (what.equals("comment")) {
			for (Store.Comment c : st.comments) {
				if (c.id == r.l("commid", -1)) {
					c.reports++;
				}
			}
		}
		return ok();
	}

	// ------------------------------------------------------------------ favourites, history, news feedback

	private LinkedHashSet<Long> favsOf(String owner) {
		LinkedHashSet<Long> f = st.favourites.get(owner);
		return f == null ? new LinkedHashSet<Long>() : f;
	}

	private LinkedHashMap<Integer, Long> subsOf(String owner) {
		LinkedHashMap<Integer, Long> s = st.subs.get(owner);
		if (s == null) {
			s = new LinkedHashMap<Integer, Long>();
			if (!noOwner(owner)) {
				st.subs.put(owner, s);
			}
		}
		return s;
	}

	private Map<String, String> votesOf(String owner) {
		Map<String, String> v = st.votes.get(owner);
		return v == null ? new HashMap<String, String>() : v;
	}

	/** The ids of info = [{"id":..,"type":..},...] (or plain ids, comma separated). */
	private static List<Long> infoIds(String info) {
		List<Long> ids = new ArrayList<Long>();
		try {
			for (JsonElement e : JsonParser.parseString(info).getAsJsonArray()) {
				ids.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsLong() : e.getAsLong());
			}
		} catch (RuntimeException e) {
			for (String s : info.split(",")) {
				try {
					ids.add(Long.parseLong(s.trim()));
				} catch (NumberFormatException ignored) {
				}
			}
		}
		return ids;
	}

	/** xz_ucoll / xz_dcoll: info = [{id, type}]: saves or deletes favourites. */
	private JsonObject favourite(StubServer.Req r, boolean add) {
		String owner = owner(r);
		List<Long> ids = infoIds(r.s("info"));
		if (noOwner(owner) || ids.isEmpty()) {
			return err(BAD_PARAM, "请求参数错误");
		}
		LinkedHashSet<Long> favs = st.bucket(st.favourites, owner, LinkedHashSet::new);
		for (Long id : ids) {
			if (add && !st.newsById.containsKey(id)) {
				return err(NO_DATA, "数据不存在");
			}
			favs.remove(id);
			if (add) {
				favs.add(id);
			}
		}
		return ok();
	}

	/** A list of news as parsemoreflow reads it: {code, data:[item, ...]}, newest entry first. */
	private JsonObject newsList(List<Long> ids, int page, String owner) {
		JsonArray data = new JsonArray();
		int from = Math.max(0, (page - 1) * PAGE);
		for (int i = from; i < Math.min(ids.size(), from + PAGE); i++) {
			Store.News n = st.newsById.get(ids.get(i));
			if (n != null) {
				data.add(item(n, owner));
			}
		}
		JsonObject o = ok();
		o.add("data", data);
		return o;
	}

	private JsonObject favourites(StubServer.Req r) {
		String owner = owner(r);
		List<Long> ids = new ArrayList<Long>(favsOf(owner));
		java.util.Collections.reverse(ids);
		return newsList(ids, r.i("pgn", 1), owner);
	}

	/** xz_qireaded: pgn: the reading history, last read first (FEED). */
	private JsonObject history(StubServer.Req r) {
		String owner = owner(r);
		LinkedHashMap<Long, Long> read = st.reads.get(owner);
		List<Store.News> list = new ArrayList<Store.News>();
		if (read != null) {
			for (Long id : read.keySet()) {
				list.add(0, st.newsById.get(id));
			}
		}
		return page(list, false, 0, r.i("pgn", 1), owner);
	}

	private JsonObject deleteHistory(StubServer.Req r) {
		String owner = owner(r);
		List<Long> ids = infoIds(r.s("info"));
		if (noOwner(owner) || ids.isEmpty()) {
			return err(BAD_PARAM, "请求参数错误");
		}
		LinkedHashMap<Long, Long> read = st.reads.get(owner);
		if (read != null) {
			read.keySet().removeAll(ids);
		}
		return ok();
	}

	/** xz_unlike: id, type, like: 1 likes, 0 dislikes (the news leaves the owner's feeds). */
	private JsonObject like(StubServer.Req r) {
		Store.News n = st.newsById.get(r.l("id", -1));
		if (n == null) {
			return err(NO_DATA, "数据不存在");
		}
		if (r.i("like", 1) == 0) {
			n.dislikes++;
			st.bucket(st.disliked, owner(r), java.util.HashSet::new).add(n.id);
		} else {
			n.likes++;
		}
		return ok();
	}

	/** xz_att: id, att: the reader's attitude to a news item (the last one counts). */
	private JsonObject attitude(StubServer.Req r) {
		Store.News n = st.newsById.get(r.l("id", -1));
		if (n == null) {
			return err(NO_DATA, "数据不存在");
		}
		n.attitudes.put(owner(r), r.i("att", 0));
		return ok();
	}

	/** xz_uvote: type (1 agree, else disagree), topicid: one vote per owner and topic. */
	private JsonObject vote(StubServer.Req r) {
		Store.Topic t = st.topics.get(r.l("topicid", -1));
		String owner = owner(r);
		if (t == null) {
			return err(NO_DATA, "数据不存在");
		}
		if (noOwner(owner)) {
			return err(BAD_PARAM, "请求参数错误");
		}
		Map<String, String> mine = st.bucket(st.votes, owner, HashMap::new);
		if (!mine.containsKey(String.valueOf(t.id))) {
			mine.put(String.valueOf(t.id), r.s("type"));
			if ("1".equals(r.s("type"))) {
				t.agree++;
			} else {
				t.disagree++;
			}
		}
		JsonObject o = ok();
		o.addProperty("acount", t.agree);
		o.addProperty("dcount", t.disagree);
		return o;
	}

	private JsonObject feedback(StubServer.Req r) {
		if (r.s("finfo").trim().isEmpty()) {
			return err(BAD_PARAM, "反馈内容为空");
		}
		st.feedback.add(owner(r) + ": " + r.s("finfo") + (r.s("cinfo").isEmpty() ? "" : " (" + r.s("cinfo") + ")"));
		return ok();
	}

	// ------------------------------------------------------------------ interests

	private List<Integer> interestsOf(String owner) {
		List<Integer> i = st.interests.get(owner);
		return i != null ? i : st.seed.defaultChannels;
	}

	private Store.Channel channel(int id) {
		for (Store.Channel c : st.seed.channels) {
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	private Store.Channel channel(String name) {
		for (Store.Channel c : st.seed.channels) {
			if (c.name.equals(name)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * xz_qmx: the user's channels {code, types:[{name, id, score}]}; score is a fraction below 1
	 * ("0.95"), which InterestTools.floatToPercent shows as a two-digit percent.
	 */
	private JsonObject userInterests(StubServer.Req r) {
		JsonArray types = new JsonArray();
		List<Integer> mine = interestsOf(owner(r));
		for (int k = 0; k < mine.size(); k++) {
			Store.Channel c = channel(mine.get(k));
			if (c != null) {
				JsonObject o = new JsonObject();
				o.addProperty("name", c.name);
				o.addProperty("id", c.id);
				o.addProperty("score", String.valueOf((95 - k * 90 / mine.size()) / 100.0));
				types.add(o);
			}
		}
		JsonObject o = ok();
		o.add("types", types);
		return o;
	}

	/** xz_qac: all channels {code, types:[{name, id, on, img, color}]}. */
	private JsonObject allInterests(StubServer.Req r) {
		List<Integer> mine = interestsOf(owner(r));
		String[] colors = {"#4FC3F7", "#81C784", "#FFB74D", "#E57373", "#BA68C8", "#90A4AE"};
		JsonArray types = new JsonArray();
		for (Store.Channel c : st.seed.channels) {
			JsonObject o = new JsonObject();
			o.addProperty("name", c.name);
			o.addProperty("id", c.id);
			o.addProperty("on", mine.contains(c.id) ? 1 : 0);
			o.addProperty("img", st.image("channel_" + c.id, 96, 96));
			o.addProperty("color", colors[c.id % colors.length]);
			types.add(o);
		}
		JsonObject o = ok();
		o.add("types", types);
		return o;
	}

	/** xz_uic (types = [{name, id}]) and xz_uif (types = [{id}]): the user's channels in order. */
	private JsonObject saveInterests(StubServer.Req r) {
		String owner = owner(r);
		List<Integer> ids = new ArrayList<Integer>();
		try {
			for (JsonElement e : JsonParser.parseString(r.s("types")).getAsJsonArray()) {
				JsonObject t = e.getAsJsonObject();
				Store.Channel c = null;
				if (t.has("id")) {
					try {
						c = channel(t.get("id").getAsInt());
					} catch (RuntimeException notNumber) {
						c = channel(t.get("id").getAsString());
					}
				}
				if (c == null && t.has("name")) {
					c = channel(t.get("name").getAsString());
				}
				if (c != null && !ids.contains(c.id)) {
					ids.add(c.id);
				}
			}
		} catch (RuntimeException e) {
			return err(BAD_PARAM, "types格式错误");
		}
		if (noOwner(owner)) {
			return err(BAD_PARAM, "请求参数错误");
		}
		st.interests.put(owner, ids);
		return ok();
	}

	/** xz_ui: types = a JSON array of channel names. */
	private JsonObject saveInterestNames(StubServer.Req r) {
		String owner = owner(r);
		List<Integer> ids = new ArrayList<Integer>();
		try {
			for (JsonElement e : JsonParser.parseString(r.s("types")).getAsJsonArray()) {
				Store.Channel c = channel(e.getAsString());
				if (c != null && !ids.contains(c.id)) {
					ids.add(c.id);
				}
			}
		} catch (RuntimeException e) {
			return err(BAD_PARAM, "types格式错误");
		}
		if (noOwner(owner)) {
			return err(BAD_PARAM, "请求参数错误");
		}
		st.interests.put(owner, ids);
		return ok();
	}

	/** xz_geti: the channels recommended to the user (by gender, else the defaults): {code, types:["id"]}. */
	private JsonObject recommendedInterests(StubServer.Req r) {
		Integer g = st.genders.get(owner(r));
		List<Integer> ids = g == null ? null : st.seed.genderChannels.get(String.valueOf(g));
		JsonArray types = new JsonArray();
		for (Integer id : ids == null ? st.seed.defaultChannels : ids) {
			Store.Channel c = channel(id);
			if (c != null) {
				types.add(String.valueOf(c.id));
			}
		}
		JsonObject o = ok();
		o.add("types", types);
		return o;
	}

	/**
	 * xz_getit: the guide's channels for unknown, male and female readers: {types, typesm, typesw};
	 * "types" marks the requester's own channels (xz_ui, xz_uic), else the defaults.
	 */
	private JsonObject interestsByGender(StubServer.Req r) {
		JsonObject o = ok();
		o.add("types", genderList(interestsOf(owner(r))));
		o.add("typesm", genderList(st.seed.genderChannels.get("1")));
		o.add("typesw", genderList(st.seed.genderChannels.get("2")));
		return o;
	}

	private JsonArray genderList(List<Integer> selected) {
		JsonArray a = new JsonArray();
		for (Store.Channel c : st.seed.channels) {
			JsonObject o = new JsonObject();
			o.addProperty("name", c.name);
			o.addProperty("on", selected != null && selected.contains(c.id) ? 1 : 0);
			o.addProperty("img", st.image("channel_" + c.id, 96, 96));
			a.add(o);
		}
		return a;
	}

	// ------------------------------------------------------------------ sources

	private String typeName(int type) {
		for (Store.SourceType t : st.seed.sourceTypes) {
			if (t.id == type) {
				return t.name;
			}
		}
		return "";
	}

	/** A source (RSSPackageDao.parseRssInfo): rssid, rssname, rssdesc, iconurl, isrss, bannerurl, typename, type, snum, sort, vurl, wid. */
	JsonObject source(Store.Source s, String owner) {
		LinkedHashMap<Integer, Long> subs = subsOf(owner);
		JsonObject o = new JsonObject();
		o.addProperty("rssid", s.id);
		o.addProperty("rssname", s.name);
		o.addProperty("rssdesc", s.itr);
		o.addProperty("iconurl", st.image("src_" + s.id, 96, 96));
		o.addProperty("isrss", subs.containsKey(s.id) ? 1 : 0);
		o.addProperty("bannerurl", st.image("banner_" + s.id, 640, 200));
		o.addProperty("typename", typeName(s.type));
		o.addProperty("type", s.type);
		o.addProperty("snum", s.snum + (subs.containsKey(s.id) ? 1 : 0));
		o.addProperty("sort", s.sort);
		o.addProperty("vurl", st.base + "h5/src" + s.id + ".html");
		o.addProperty("wid", s.id);
		if (subs.containsKey(s.id)) {
			o.addProperty("subtm", subs.get(s.id));
		}
		return o;
	}

	/** xz_qsou: hash = the app's db hash: answers the URL and hash of the current nrss.db. */
	private JsonObject sourceDb() {
		JsonObject o = ok();
		o.addProperty("dburl", server.files.dbUrl());
		o.addProperty("hash", (long) java.util.Arrays.hashCode(Files.sourceDb(st)) & 0xffffffffL);
		return o;
	}

	/** xz_qsubs: {code, array:[RSS + subtm]}, the owner's subscriptions, last subscribed first. */
	private JsonObject subscriptions(StubServer.Req r) {
		String owner = owner(r);
		List<Integer> ids = new ArrayList<Integer>(subsOf(owner).keySet());
		java.util.Collections.reverse(ids);
		JsonArray a = new JsonArray();
		for (Integer id : ids) {
			Store.Source s = st.sources.get(id);
			if (s != null) {
				a.add(source(s, owner));
			}
		}
		JsonObject o = ok();
		o.add("array", a);
		return o;
	}

	/** xz_usous: info = [{"id":"..","sub":"1"|"0"}]. */
	private JsonObject subscribe(StubServer.Req r) {
		String owner = owner(r);
		if (noOwner(owner)) {
			return err(BAD_PARAM, "请求参数错误");
		}
		LinkedHashMap<Integer, Long> subs = subsOf(owner);
		try {
			for (JsonElement e : JsonParser.parseString(r.s("info")).getAsJsonArray()) {
				JsonObject x = e.getAsJsonObject();
				int id = x.get("id").getAsInt();
				if (!st.sources.containsKey(id)) {
					return err(NO_DATA, "订阅源不存在");
				}
				if ("1".equals(x.get("sub").getAsString())) {
					subs.remove(id);
					subs.put(id, System.currentTimeMillis());
				} else {
					subs.remove(id);
				}
			}
		} catch (RuntimeException e) {
			return err(BAD_PARAM, "info格式错误");
		}
		return ok();
	}

	/** xz_qrssrec: the hot sources for the carousel and the source categories ({code, rinfo:[RSS], cinfo:[{id, name, iconurl}]}). */
	private JsonObject sourceRecommend(StubServer.Req r) {
		String owner = owner(r);
		JsonArray hot = new JsonArray();
		for (Integer id : st.seed.hotSources) {
			hot.add(source(st.sources.get(id), owner));
		}
		JsonObject o = ok();
		o.add("rinfo", hot);
		o.add("cinfo", categories(true));
		return o;
	}

	private JsonArray categories(boolean icons) {
		JsonArray types = new JsonArray();
		for (Store.SourceType t : st.seed.sourceTypes) {
			JsonObject o = new JsonObject();
			o.addProperty("id", t.id);
			o.addProperty("name", t.name);
			if (icons) {
				o.addProperty("iconurl", st.image("type_" + t.id, 96, 96));
			}
			types.add(o);
		}
		return types;
	}

	/** xz_qcrss: type: the sources of a source type ({code, array}). */
	private JsonObject sourcesOfType(StubServer.Req r) {
		String owner = owner(r);
		int type = r.i("type", 0);
		JsonArray a = new JsonArray();
		for (Store.Source s : st.sources.values()) {
			if (s.type == type) {
				a.add(source(s, owner));
			}
		}
		JsonObject o = ok();
		o.add("array", a);
		return o;
	}

	/** xz_qgr: the default subscriptions and the recommended categories ({code, default:[id], best:[{id, name}]}). */
	private JsonObject defaultSources(StubServer.Req r) {
		JsonArray ids = new JsonArray();
		for (Integer id : st.seed.defaultSources) {
			ids.add(id);
		}
		JsonObject o = ok();
		o.add("default", ids);
		o.add("best", categories(false));
		return o;
	}

	/** xz_qhr: {code, rssids:[...]}, the hot sources. */
	private JsonObject hotSources() {
		JsonArray ids = new JsonArray();
		for (Integer id : st.seed.hotSources) {
			ids.add(id);
		}
		JsonObject o = ok();
		o.add("rssids", ids);
		return o;
	}

	// ------------------------------------------------------------------ other

	/** xz_wea: icity: the city's weather {code, tmp (degrees), wea (weather code), rc/rl (sunrise/sunset hour), url}; other cities: 102. */
	private JsonObject weather(StubServer.Req r) {
		String city = r.s("icity").isEmpty() ? r.s("city") : r.s("icity");
		for (Map.Entry<String, JsonObject> e : st.seed.weather.entrySet()) {
			if (!city.isEmpty() && (city.startsWith(e.getKey()) || e.getKey().startsWith(city))) {
				JsonObject w = e.getValue();
				JsonObject o = ok();
				o.addProperty("tmp", w.get("tmp").getAsString());
				o.addProperty("wea", w.get("wea").getAsString());
				o.addProperty("rc", w.get("rc").getAsString());
				o.addProperty("rl", w.get("rl").getAsString());
				o.addProperty("url", st.base + "h5/weather.html?city=" + enc(e.getKey()));
				return o;
			}
		}
		return err(NO_DATA, "没有该城市的天气");
	}

	/** Compares dotted version names numerically ("1.10" > "1.9"). */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? leadingInt(x[i]) : 0, i < y.length ? leadingInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int leadingInt(String s) {
		int n = 0;
		for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)) && n < 100000000; i++) {
			n = n * 10 + (s.charAt(i) - '0');
		}
		return n;
	}

	/**
	 * xz_cv: ver = the app's version name: the newer version (AccountDao.parseVersion: upv, desc,
	 * force, md5, size, url, vcode), or code 102 when the app is up to date.
	 */
	private JsonObject version(StubServer.Req r) {
		JsonObject v = st.seed.version;
		if (compareVersions(r.s("ver"), v.get("upv").getAsString()) >= 0) {
			return err(NO_DATA, "已是最新版本");
		}
		byte[] apk = server.files.apk();
		JsonObject o = ok();
		o.addProperty("upv", v.get("upv").getAsString());
		o.addProperty("desc", v.get("desc").getAsString());
		o.addProperty("force", v.get("force").getAsInt());
		o.addProperty("md5", md5(apk));
		o.addProperty("size", String.valueOf(apk.length));
		o.addProperty("url", server.files.apkUrl());
		o.addProperty("vcode", v.get("vcode").getAsInt());
		return o;
	}

	private static String md5(byte[] b) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : java.security.MessageDigest.getInstance("MD5").digest(b)) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** xz_flash: the splash ad (AccountDao.parsead). */
	private JsonObject flash() {
		JsonObject f = st.seed.flash;
		JsonObject o = ok();
		o.addProperty("id", f.get("id").getAsString());
		o.addProperty("count", f.get("count").getAsInt());
		o.addProperty("action", f.get("action").getAsInt());
		o.addProperty("img", st.image("flash_" + f.get("id").getAsString(), 720, 1280));
		o.addProperty("click", f.get("click").getAsInt());
		o.addProperty("desc", f.get("desc").getAsString());
		o.addProperty("link", st.base + "h5/" + st.news.get(0).id + ".html");
		o.addProperty("tm", System.currentTimeMillis() / 1000 + 24 * 3600);
		JsonArray imgs = new JsonArray();
		JsonObject img = new JsonObject();
		img.addProperty("format", "png");
		img.addProperty("hg", 1280);
		img.addProperty("wd", 720);
		img.addProperty("url", st.image("flash_" + f.get("id").getAsString(), 720, 1280));
		imgs.add(img);
		o.add("imgs", imgs);
		return o;
	}

	/** xz_card: {code, tm, array:[{type, data:{card}}]} (KaParse.CardsInfoParse). */
	private JsonObject cards() {
		int now = (int) (System.currentTimeMillis() / 1000);
		JsonArray a = new JsonArray();
		for (Store.Card c : st.seed.cards) {
			JsonObject d = new JsonObject();
			d.addProperty("id", c.id);
			d.addProperty("title", c.title);
			d.addProperty("src", "小智新闻");
			d.addProperty("stm", now - 3600);
			d.addProperty("etm", now + 7 * 24 * 3600);
			JsonArray imgs = new JsonArray();
			StringBuilder desc = new StringBuilder();
			for (Long id : c.news) {
				Store.News n = st.newsById.get(id);
				if (n != null) {
					imgs.add(image("n" + n.id + "_0", 240, 180));
					desc.append(desc.length() == 0 ? "" : "；").append(n.title);
				}
			}
			d.add("imgs", imgs);
			d.addProperty("desc", desc.toString());
			d.addProperty("spaurl", st.base + "h5/" + c.news.get(0) + ".html");
			d.addProperty("rangeurl", "");
			d.addProperty("useurl", "");
			d.addProperty("usesubname", "");
			d.addProperty("subname", c.title);
			d.addProperty("phone", 0);
			JsonObject card = new JsonObject();
			card.addProperty("type", 1);
			card.add("data", d);
			a.add(card);
		}
		JsonObject o = ok();
		o.addProperty("tm", now);
		o.add("array", a);
		return o;
	}

	private JsonObject activity(Store.Activity act, String owner) {
		int now = (int) (System.currentTimeMillis() / 1000);
		int source = 301;
		JsonObject d = new JsonObject();
		d.addProperty("id", act.id);
		d.addProperty("isfocus", focusOf(owner).contains(source) ? 1 : 0);
		d.addProperty("reg", 0);
		d.addProperty("pv", 100 + act.id);
		d.addProperty("srcid", source);
		d.addProperty("title", act.title);
		d.addProperty("src", st.sources.get(source).name);
		d.addProperty("stm", (int) (st.started / 1000) - act.age * 60);
		d.addProperty("ptm", (int) (st.started / 1000) - act.age * 60);
		d.addProperty("etm", now + 30 * 24 * 3600);
		JsonArray imgs = new JsonArray();
		imgs.add(image("act_" + act.id, 640, 300));
		d.add("imgs", imgs);
		d.add("icon", image("act_icon_" + act.id, 96, 96));
		d.addProperty("desc", act.desc);
		d.addProperty("spaurl", st.base + "h5/" + st.news.get(0).id + ".html");
		d.addProperty("acturl", st.base + "h5/" + st.news.get(0).id + ".html");
		return d;
	}

	private LinkedHashSet<Integer> focusOf(String owner) {
		LinkedHashSet<Integer> f = st.focus.get(owner);
		return f == null ? new LinkedHashSet<Integer>() : f;
	}

	/** xz_active: {code, tm, array:[{type, data:{activity}}]} (KaParse.ActsInfoParse). */
	private JsonObject activities(StubServer.Req r) {
		String owner = owner(r);
		JsonArray a = new JsonArray();
		for (Store.Activity act : st.seed.activities) {
			JsonObject x = new JsonObject();
			x.addProperty("type", 1);
			x.add("data", activity(act, owner));
			a.add(x);
		}
		JsonObject o = ok();
		o.addProperty("tm", (int) (System.currentTimeMillis() / 1000));
		o.add("array", a);
		return o;
	}

	/** xz_gfocusactive: the activity zones the owner follows ({code, data:[{activs, name, ...}]}). */
	private JsonObject focusZones(StubServer.Req r) {
		String owner = owner(r);
		JsonArray data = new JsonArray();
		for (Integer srcid : focusOf(owner)) {
			Store.Source s = st.sources.get(srcid);
			JsonArray activs = new JsonArray();
			for (Store.Activity act : st.seed.activities) {
				activs.add(activity(act, owner));
			}
			JsonObject z = new JsonObject();
			z.add("activs", activs);
			z.addProperty("detail", s.itr);
			z.addProperty("name", s.name);
			z.addProperty("spaurl", st.base + "h5/src" + s.id + ".html");
			z.add("icon", image("src_" + s.id, 96, 96));
			z.addProperty("focos", s.snum);
			z.addProperty("isfocos", 1);
			z.addProperty("srcid", s.id);
			data.add(z);
		}
		JsonObject o = ok();
		o.add("data", data);
		return o;
	}

	/** xz_focusactive: srcid, cancel (1 unfollows): follows an activity zone. */
	private JsonObject focusZone(StubServer.Req r) {
		String owner = owner(r);
		int srcid = r.i("srcid", -1);
		if (!st.sources.containsKey(srcid)) {
			return err(NO_DATA, "数据不存在");
		}
		if (noOwner(owner)) {
			return err(BAD_PARAM, "请求参数错误");
		}
		LinkedHashSet<Integer> f = st.bucket(st.focus, owner, LinkedHashSet::new);
		if (r.i("cancel", 0) == 1) {
			f.remove(srcid);
		} else {
			f.add(srcid);
		}
		return ok();
	}

	// ------------------------------------------------------------------ xiaobao

	private Store.XbTopic xbTopic(long id) {
		for (Store.XbTopic t : st.seed.xbTopics) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	private Store.Xiaobao xiaobao(long id) {
		for (Store.Xiaobao x : st.xiaobao) {
			if (x.id == id) {
				return x;
			}
		}
		return null;
	}

	private int barrageCount(long xb) {
		int n = 0;
		for (Store.Barrage b : st.barrages) {
			n += b.xb == xb ? 1 : 0;
		}
		return n;
	}

	/** xz_xbtopic: {code, data:[{topic, topicId}]}. */
	JsonObject xbTopics() {
		JsonArray data = new JsonArray();
		for (Store.XbTopic t : st.seed.xbTopics) {
			JsonObject o = new JsonObject();
			o.addProperty("topic", t.topic);
			o.addProperty("topicId", t.id);
			data.add(o);
		}
		JsonObject o = ok();
		o.add("data", data);
		return o;
	}

	/** A xiaobao as XiaoBaoDao reads it (XBDETAIL). */
	JsonObject xiaobaoItem(Store.Xiaobao x, String owner) {
		Store.XbTopic t = xbTopic(x.topic);
		JsonObject o = new JsonObject();
		o.addProperty("id", x.id);
		o.addProperty("topicId", x.topic);
		o.addProperty("uid", x.user);
		o.addProperty("headurl", st.head(x.user));
		o.addProperty("name", st.nick(x.user));
		o.addProperty("anony", x.anony);
		o.addProperty("topic", t == null ? "" : t.topic);
		o.addProperty("share", x.share);
		o.addProperty("up", x.up);
		o.addProperty("uped", x.uppers.contains(owner) ? 1 : 0);
		o.addProperty("shareurl", st.base + "h5/xb" + x.id + ".html");
		o.addProperty("time", (int) (x.tm / 1000));
		o.addProperty("totalImgs", x.imgs);
		o.addProperty("dtype", 0);
		o.addProperty("topicurl", st.base + "h5/xbtopic" + x.topic + ".html");
		o.addProperty("watchnum", x.watch);
		o.addProperty("desc", x.desc);
		o.addProperty("city", x.city);
		o.addProperty("commnum", barrageCount(x.id));
		JsonArray imgs = new JsonArray();
		for (int k = 0; k < x.imgs && x.pictures.isEmpty(); k++) {
			JsonObject i = new JsonObject();
			i.addProperty("url", st.image("xb" + x.id + "_" + k, 480, 480));
			i.addProperty("imgIndex", k);
			i.addProperty("width", 480);
			i.addProperty("height", 480);
			imgs.add(i);
		}
		for (Store.XbPicture p : x.pictures.values()) {
			JsonObject i = new JsonObject();
			i.addProperty("url", st.base + "xbimg/" + x.id + "_" + p.index + ".jpg");
			i.addProperty("imgIndex", p.index);
			i.addProperty("width", p.width);
			i.addProperty("height", p.height);
			imgs.add(i);
		}
		o.add("imgs", imgs);
		return o;
	}

	/**
	 * xz_qxb: num (count), id (the cursor xiaobao; 0 = newest), topicid (0 = all topics), pull
	 * (1 newer than id, 0 older): {code, data:[XBDETAIL], itopic:{xbnum, topic, topicId, tdesc, imgs}}.
	 * The owner's blacklist is left out; a fetched xiaobao counts as watched.
	 */
	private JsonObject xiaobaoList(StubServer.Req r) {
		String owner = owner(r);
		long cursor = r.l("id", 0);
		long topic = r.l("topicid", 0);
		boolean newer = r.i("pull", 0) == 1;
		int num = Math.max(1, Math.min(20, r.i("num", 5)));
		java.util.Set<String> black = st.blacklist.get(owner);
		List<Store.Xiaobao> all = new ArrayList<Store.Xiaobao>(st.xiaobao);
		all.sort((a, b) -> Long.compare(b.id, a.id));
		JsonArray data = new JsonArray();
		int inTopic = 0;
		for (Store.Xiaobao x : all) {
			if (topic > 0 && x.topic != topic) {
				continue;
			}
			inTopic++;
			boolean hidden = black != null && (black.contains(String.valueOf(x.id)) || black.contains(x.user));
			boolean inRange = cursor <= 0 || (newer ? x.id > cursor : x.id < cursor);
			if (!hidden && inRange && data.size() < num) {
				x.watch++;
				data.add(xiaobaoItem(x, owner));
			}
		}
		JsonObject o = ok();
		o.add("data", data);
		Store.XbTopic t = xbTopic(topic);
		if (t != null) {
			JsonObject it = new JsonObject();
			it.addProperty("xbnum", inTopic);
			it.addProperty("topic", t.topic);
			it.addProperty("topicId", t.id);
			it.addProperty("tdesc", t.desc);
			JsonArray imgs = new JsonArray();
			JsonObject img = new JsonObject();
			img.addProperty("url", st.image("xbtopic" + t.id, 640, 300));
			imgs.add(img);
			it.add("imgs", imgs);
			o.add("itopic", it);
		}
		return o;
	}

	/**
	 * xz_xbid (base/uploadimg/UploadImgHelp): topic (the topic's name), desc, type, anony (1 anonymous),
	 * total (pictures to come), location (city): registers a xiaobao of the owner and answers its id
	 * as {code, id}. It is listed once its pictures are in (xz_upimg).
	 */
	private JsonObject registerXiaobao(StubServer.Req r) {
		String owner = owner(r);
		String desc = r.s("desc").trim();
		int total = r.i("total", 0);
		if (noOwner(owner) || desc.isEmpty() || total <= 0) {
			return err(BAD_PARAM, "请求参数错误");
		}
		Store.XbTopic topic = null;
		for (Store.XbTopic t : st.seed.xbTopics) {
			if (t.topic.equals(r.s("topic").trim())) {
				topic = t;
			}
		}
		if (topic == null) {
			return err(NO_DATA, "话题不存在");
		}
		if (st.sensitive(desc)) {
			return err(SENSITIVE, "小报包含敏感词");
		}
		Store.Xiaobao x = new Store.Xiaobao();
		x.id = st.nextId();
		x.topic = topic.id;
		x.user = owner;
		x.desc = desc;
		x.city = r.s("location");
		x.imgs = total;
		x.anony = r.i("anony", 0) == 1 ? 1 : 0;
		st.pendingXiaobao.put(x.id, x);
		JsonObject o = ok();
		o.addProperty("id", String.valueOf(x.id));
		return o;
	}

	/**
	 * xz_upimg (multipart): the picture in part file, xbid, index, total, md5 (of the picture), check,
	 * height, width, dsc. A picture that doesn't match its md5 is refused (the app sends it again);
	 * a picture sent again replaces the one with its index. When all pictures of the xiaobao are in,
	 * it is published: listed by xz_qxb, newest first.
	 */
	private JsonObject xiaobaoPicture(StubServer.Req r) {
		long id = r.l("xbid", -1);
		byte[] img = r.files.get("file");
		if (img == null || img.length == 0) {
			return err(BAD_PARAM, "没有图片");
		}
		if (!r.s("md5").isEmpty() && !r.s("md5").equalsIgnoreCase(StubServer.md5(img))) {
			return err(BAD_PARAM, "图片校验失败");
		}
		Store.Xiaobao x = st.pendingXiaobao.get(id);
		if (x == null) {
			// a picture sent again after its xiaobao was published
			return xiaobao(id) != null ? ok() : err(NO_DATA, "小报不存在");
		}
		Store.XbPicture p = new Store.XbPicture();
		p.index = r.i("index", 0);
		p.width = r.i("width", 0);
		p.height = r.i("height", 0);
		p.desc = r.s("dsc");
		p.data = img;
		x.pictures.put(p.index, p);
		if (x.pictures.size() >= x.imgs) {
			st.pendingXiaobao.remove(id);
			x.tm = System.currentTimeMillis();
			st.xiaobao.add(x);
		}
		return ok();
	}

	/** xz_qbarr: num (page size), id (the xiaobao): its barrage comments, newest first. */
	private JsonObject barrages(StubServer.Req r) {
		long xb = r.l("id", -1);
		if (xiaobao(xb) == null) {
			return err(NO_DATA, "数据不存在");
		}
		List<Store.Barrage> list = new ArrayList<Store.Barrage>();
		for (Store.Barrage b : st.barrages) {
			if (b.xb == xb) {
				list.add(b);
			}
		}
		list.sort((a, b) -> Long.compare(b.tm, a.tm));
		JsonArray data = new JsonArray();
		for (Store.Barrage b : list.subList(0, Math.min(list.size(), Math.max(1, r.i("num", 20))))) {
			JsonObject o = new JsonObject();
			o.addProperty("barrid", b.id);
			o.addProperty("barrage", b.text);
			o.addProperty("uid", b.user);
			o.addProperty("headurl", st.head(b.user));
			o.addProperty("name", st.nick(b.user));
			o.addProperty("tm", b.tm / 1000);
			data.add(o);
		}
		JsonObject o = ok();
		o.add("data", data);
		return o;
	}

	/** xz_ubarr: id (the xiaobao), barrage (text). */
	private JsonObject addBarrage(StubServer.Req r) {
		Store.Xiaobao x = xiaobao(r.l("id", -1));
		String owner = owner(r);
		String text = r.s("barrage").trim();
		if (x == null) {
			return err(NO_DATA, "数据不存在");
		}
		if (noOwner(owner) || text.isEmpty()) {
			return err(BAD_PARAM, "请求参数错误");
		}
		if (st.sensitive(text)) {
			return err(SENSITIVE, "弹幕包含敏感词");
		}
		Store.Barrage b = new Store.Barrage();
		b.id = st.nextId();
		b.xb = x.id;
		b.user = owner;
		b.text = text;
		b.tm = System.currentTimeMillis();
		st.barrages.add(b);
		JsonObject o = ok();
		o.addProperty("id", b.id);
		return o;
	}

	/** xz_upxb: id, comment (0: up the xiaobao itself, else the barrage comment with that id); once per owner. */
	private JsonObject upXiaobao(StubServer.Req r) {
		Store.Xiaobao x = xiaobao(r.l("id", -1));
		String owner = owner(r);
		if (x == null) {
			return err(NO_DATA, "数据不存在");
		}
		if (noOwner(owner)) {
			return err(BAD_PARAM, "请求参数错误");
		}
		long comment = r.l("comment", 0);
		if (comment == 0) {
			if (x.uppers.add(owner)) {
				x.up++;
			}
			return ok();
		}
		for (Store.Barrage b : st.barrages) {
			if (b.id == comment && b.xb == x.id) {
				b.up++;
				return ok();
			}
		}
		return err(NO_DATA, "评论不存在");
	}

	private JsonObject reportXiaobao(StubServer.Req r) {
		Store.Xiaobao x = xiaobao(r.l("id", -1));
		if (x == null) {
			return err(NO_DATA, "数据不存在");
		}
		x.reports++;
		st.reports.add("xiaobao " + x.id + " " + r.s("report") + " by " + owner(r));
		return ok();
	}

	/** xz_rmxb: id: the author removes a xiaobao (and its barrage). */
	private JsonObject removeXiaobao(StubServer.Req r) {
		Store.Xiaobao x = xiaobao(r.l("id", -1));
		if (x == null) {
			return err(NO_DATA, "数据不存在");
		}
		if (!x.user.equals(owner(r))) {
			return err(BAD_PARAM, "只能删除自己的小报");
		}
		st.xiaobao.remove(x);
		st.barrages.removeIf(b -> b.xb == x.id);
		return ok();
	}

	private JsonObject shareXiaobao(StubServer.Req r) {
		Store.Xiaobao x = xiaobao(r.l("id", -1));
		if (x == null) {
			return err(NO_DATA, "数据不存在");
		}
		x.share++;
		return ok();
	}

	/** xz_xbblack: type, id: hides a xiaobao (or a user's xiaobao: any id matching a user) from the owner. */
	private JsonObject blacklist(StubServer.Req r) {
		String owner = owner(r);
		if (noOwner(owner) || r.s("id").isEmpty()) {
			return err(BAD_PARAM, "请求参数错误");
		}
		st.bucket(st.blacklist, owner, java.util.HashSet::new).add(r.s("id"));
		return ok();
	}
}
