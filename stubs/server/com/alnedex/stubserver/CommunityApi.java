/*
 * The topic community API of the stand-in for the app's servers (see StubServer): TOPIC_HOST +
 * ?m=..&a=tpkr.. as libsdk/request/TopicApi and taopikesdk/detail/PublishTask send it (form or
 * multipart posts with the common parameters), answered in the Gson shape of the libsdk models:
 * {code (200 = success), message, data} plus reserved for the topic list.
 */
package com.alnedex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

final class CommunityApi {

	private static final int PAGE = 10;

	private final StubServer server;
	private final Store st;

	CommunityApi(StubServer server) {
		this.server = server;
		this.st = server.store;
	}

	StubServer.Reply handle(StubServer.Req r) {
		if (!NewsApi.tokenOk(r)) {
			return StubServer.Reply.json(result(NewsApi.BAD_PARAM, "请求参数错误", null));
		}
		JsonObject o;
		synchronized (st) {
			o = answer(r, server.news.owner(r));
		}
		return o == null ? StubServer.Reply.text(404, "text/plain", "unknown action " + r.s("a"))
				: StubServer.Reply.json(o);
	}

	static JsonObject result(int code, String message, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("message", message);
		if (data != null) {
			o.add("data", data);
		}
		return o;
	}

	private static JsonObject ok(String message, JsonElement data) {
		return result(NewsApi.OK, message, data);
	}

	private JsonObject answer(StubServer.Req r, String me) {
		switch (r.s("m") + "/" + r.s("a")) {
		case "index/tpkrindex": return topics(r, me);
		case "space/tpkragree": return stance(r, me, 1);
		case "space/tpkrdisagree": return stance(r, me, 2);
		case "space/tpkrsendmsg": return publish(r, me);
		case "space/tpkrdelmsg": return delete(r, me);
		case "space/tpkrdoreply": return reply(r, me);
		case "space/tpkrpraise": return praise(r, me, true);
		case "space/tpkrbadreview": return praise(r, me, false);
		case "space/tpkrhomeinfo": return userInfo(r, me);
		case "topic/tpkrtopicdetail": return topicDetail(r, me);
		case "topic/tpkrtopicdetailcontent": return topicPosts(r, me);
		case "topic/tpkrtopiccontent": return userPosts(r, me);
		case "topic/tpkrcommentdetail": return postDetail(r, me);
		case "friends/tpkrfollowinglist": return following(r, me, true);
		case "friends/tpkrfollowerlist": return following(r, me, false);
		case "friends/tpkraddfollow": return follow(r, me, true);
		case "friends/tpkrdelfollow": return follow(r, me, false);
		case "comments/tpkrcommentindex": return messages(r, me);
		default: return null;
		}
	}

	private static <T> List<T> page(List<T> all, int pagenum) {
		int from = Math.max(0, (Math.max(1, pagenum) - 1) * PAGE);
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE));
	}

	private static boolean noOne(String me) {
		return me == null || me.isEmpty();
	}

	// ------------------------------------------------------------------ topics

	private String groupName(int id) {
		for (Store.Group g : st.seed.groups) {
			if (g.id == id) {
				return g.name;
			}
		}
		return "";
	}

	/** A topic of the list (TopicResult.Topic), with its first two posts. */
	private JsonObject topic(Store.Topic t, String me) {
		List<Store.Post> posts = st.postsOf(t.id);
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(t.id));
		o.addProperty("groupid", String.valueOf(t.group));
		o.addProperty("groupname", groupName(t.group));
		o.addProperty("description", t.desc);
		o.addProperty("hometitle", t.title);
		o.addProperty("homepic", st.image("topic_" + t.id, 640, 300));
		o.addProperty("viewamount", String.valueOf(t.views));
		o.addProperty("agreeamount", String.valueOf(t.agree));
		o.addProperty("agreedesc", t.agreedesc);
		o.addProperty("agreepic", st.image("agree_" + t.id, 64, 64));
		o.addProperty("contentamount", String.valueOf(posts.size()));
		o.addProperty("disagreeamount", String.valueOf(t.disagree));
		o.addProperty("disagreedesc", t.disagreedesc);
		o.addProperty("disagreepic", st.image("disagree_" + t.id, 64, 64));
		JsonArray contents = new JsonArray();
		for (Store.Post p : posts.subList(0, Math.min(2, posts.size()))) {
			contents.add(post(p, me, false));
		}
		o.add("contents", contents);
		o.addProperty("follownum", String.valueOf(t.stances.size()));
		o.addProperty("isread", t.stances.containsKey(me) ? "0" : "1");
		o.addProperty("publishtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t.tm)));
		Integer stance = t.stances.get(me);
		o.addProperty("isdisagree", stance == null ? "0" : String.valueOf(stance));
		o.addProperty("istop", t.top == 1 ? "1" : "0");
		o.addProperty("groupiscare", "0");
		return o;
	}

	/** tpkrindex: requesttype 2 = newest, 3 = hottest, else pinned then newest; groupid and searchword filter. */
	private JsonObject topics(StubServer.Req r, String me) {
		List<Store.Topic> all = new ArrayList<Store.Topic>();
		for (Store.Topic t : st.topics.values()) {
			boolean group = r.s("groupid").isEmpty() || r.s("groupid").equals(String.valueOf(t.group));
			String w = r.s("searchword");
			boolean word = w.isEmpty() || t.title.contains(w) || t.desc.contains(w);
			if (group && word) {
				all.add(t);
			}
		}
		int type = r.i("requesttype", 1);
		all.sort((a, b) -> Long.compare(b.tm, a.tm));
		if (type == 3) {
			all.sort((a, b) -> (b.views + 10 * st.postsOf(b.id).size()) - (a.views + 10 * st.postsOf(a.id).size()));
		} else if (type != 2) {
			all.sort((a, b) -> b.top - a.top);
		}
		JsonArray data = new JsonArray();
		for (Store.Topic t : page(all, r.i("pagenum", 1))) {
			data.add(topic(t, me));
		}
		JsonObject o = ok("", data);
		JsonObject reserved = new JsonObject();
		reserved.addProperty("iscaregroup", 0);
		o.add("reserved", reserved);
		return o;
	}

	/** tpkragree / tpkrdisagree: topicid: one stance per user and topic. */
	private JsonObject stance(StubServer.Req r, String me, int stance) {
		Store.Topic t = st.topics.get(r.l("topicid", -1));
		if (t == null) {
			return result(NewsApi.NO_DATA, "话题不存在", null);
		}
		if (noOne(me)) {
			return result(NewsApi.BAD_PARAM, "请先登录", null);
		}
		if (t.stances.containsKey(me)) {
			return result(NewsApi.BAD_PARAM, "已经表过态了", null);
		}
		t.stances.put(me, stance);
		if (stance == 1) {
			t.agree++;
		} else {
			t.disagree++;
		}
		return ok(stance == 1 ? "已赞同" : "已反对", null);
	}

	/** tpkrtopicdetail: topicid: the topic with its author and the news about it; counts a view. */
	private JsonObject topicDetail(StubServer.Req r, String me) {
		Store.Topic t = st.topics.get(r.l("topicid", -1));
		if (t == null) {
			return result(NewsApi.NO_DATA, "话题不存在", null);
		}
		t.views++;
		Integer stance = t.stances.get(me);
		String author = t.user;
		JsonObject d = new JsonObject();
		d.addProperty("description", t.desc);
		d.addProperty("bannerpic", st.image("topic_" + t.id, 640, 300));
		JsonArray news = new JsonArray();
		for (Store.News n : st.news) {
			if (n.topic == t.id) {
				news.add(server.news.item(n, me));
			}
		}
		d.add("newsdata", news);
		d.addProperty("title", t.title);
		d.addProperty("brief", t.desc);
		d.addProperty("agreeamount", String.valueOf(t.agree));
		d.addProperty("agreedesc", t.agreedesc);
		d.addProperty("agreepic", st.image("agree_" + t.id, 64, 64));
		d.addProperty("disagreeamount", String.valueOf(t.disagree));
		d.addProperty("disagreedesc", t.disagreedesc);
		d.addProperty("disagreepic", st.image("disagree_" + t.id, 64, 64));
		d.addProperty("headpic", st.head(author));
		d.addProperty("nickname", st.nick(author));
		d.addProperty("userid", author);
		d.addProperty("isagree", stance != null && stance == 1 ? "1" : "0");
		d.addProperty("isdisagree", stance != null && stance == 2 ? "1" : "0");
		d.addProperty("isfollow", follows(me).contains(author) ? "1" : "0");
		d.addProperty("originalurl", st.base + "h5/" + (news.size() > 0 ? news.get(0).getAsJsonObject().get("id") : st.news.get(0).id) + ".html");
		return ok("", d);
	}

	// ------------------------------------------------------------------ posts

	private Store.Post post(long id) {
		for (Store.Post p : st.posts) {
			if (p.id == id) {
				return p;
			}
		}
		return null;
	}

	/** A post as TopicContentResult.TopicContent (with its replies as comments when asked). */
	private JsonObject post(Store.Post p, String me, boolean withReplies) {
		JsonObject o = new JsonObject();
		o.addProperty("userheadpic", st.head(p.user));
		o.addProperty("usernickname", st.nick(p.user));
		o.addProperty("user_id", p.user);
		o.addProperty("content", p.content);
		o.addProperty("agreeordis", p.agree);
		o.addProperty("agreeid", "1".equals(p.agree) ? "1" : "");
		o.addProperty("praiseamount", String.valueOf(p.praise));
		o.addProperty("badreviewamount", String.valueOf(p.bad));
		o.addProperty("commentamount", String.valueOf(p.replies.size()));
		o.addProperty("pubtime", p.tm / 1000);
		o.addProperty("isfollow", p.user.equals(me) ? "2" : follows(me).contains(p.user) ? "1" : "0");
		o.addProperty("isbadreview", p.badReviewers.contains(me) ? "1" : "0");
		o.addProperty("ispraise", p.praisers.contains(me) ? "1" : "0");
		Store.Topic t = st.topics.get(p.topic);
		o.addProperty("istop", "0");
		o.addProperty("zhiding", "0");
		o.addProperty("contentid", String.valueOf(p.id));
		o.addProperty("topicid", String.valueOf(p.topic));
		if (p.pic != null) {
			o.addProperty("picurl", p.pic);
		}
		if (withReplies) {
			JsonArray comments = new JsonArray();
			for (Store.Reply x : p.replies) {
				JsonObject c = new JsonObject();
				c.addProperty("comment_id", String.valueOf(x.id));
				c.addProperty("user_id", x.user);
				c.addProperty("nickname", st.nick(x.user));
				c.addProperty("headpic", st.head(x.user));
				c.addProperty("content_body", x.content);
				c.addProperty("dateline", x.tm / 1000);
				comments.add(c);
			}
			o.add("comments", comments);
		}
		o.addProperty("topictitle", t == null ? "" : t.title);
		return o;
	}

	/** tpkrsendmsg: content, agreeOrDisAgree, topicid, isHavePic (+ part "file" when posted as multipart). */
	private JsonObject publish(StubServer.Req r, String me) {
		Store.Topic t = st.topics.get(r.l("topicid", -1));
		String content = r.s("content").trim();
		if (t == null) {
			return result(NewsApi.NO_DATA, "话题不存在", null);
		}
		if (noOne(me) || content.isEmpty()) {
			return result(NewsApi.BAD_PARAM, "内容不能为空", null);
		}
		if (st.sensitive(content)) {
			return result(NewsApi.SENSITIVE, "内容包含敏感词", null);
		}
		Store.Post p = new Store.Post();
		p.id = st.nextId();
		p.topic = t.id;
		p.user = me;
		p.content = content;
		p.agree = r.s("agreeOrDisAgree").isEmpty() ? "0" : r.s("agreeOrDisAgree");
		p.tm = System.currentTimeMillis();
		byte[] pic = r.files.get("file");
		if (pic != null && pic.length > 0) {
			st.avatars.put("post" + p.id, pic);
			p.pic = st.base + "avatar/post" + p.id + ".png?v=1";
		}
		st.posts.add(0, p);
		return ok("发布成功", null);
	}

	/** tpkrdelmsg: contentid: the author deletes a post. */
	private JsonObject delete(StubServer.Req r, String me) {
		Store.Post p = post(r.l("contentid", -1));
		if (p == null) {
			return result(NewsApi.NO_DATA, "内容不存在", null);
		}
		if (!p.user.equals(me)) {
			return result(NewsApi.BAD_PARAM, "只能删除自己的内容", null);
		}
		st.posts.remove(p);
		return ok("删除成功", null);
	}

	private void tell(String to, String from, int type, String body, Store.Post p) {
		if (to.equals(from)) {
			return;
		}
		Store.Message m = new Store.Message();
		m.id = st.nextId();
		m.type = type;
		m.from = from;
		m.to = to;
		m.body = body;
		m.topic = p.topic;
		m.post = p.id;
		m.tm = System.currentTimeMillis();
		st.messages.add(0, m);
	}

	/** tpkrdoreply: content, cid = the post: a reply, told to the post's author. */
	private JsonObject reply(StubServer.Req r, String me) {
		Store.Post p = post(r.l("cid", -1));
		String content = r.s("content").trim();
		if (p == null) {
			return result(NewsApi.NO_DATA, "内容不存在", null);
		}
		if (noOne(me) || content.isEmpty()) {
			return result(NewsApi.BAD_PARAM, "回复不能为空", null);
		}
		if (st.sensitive(content)) {
			return result(NewsApi.SENSITIVE, "回复包含敏感词", null);
		}
		Store.Reply x = new Store.Reply();
		x.id = st.nextId();
		x.user = me;
		x.content = content;
		x.tm = System.currentTimeMillis();
		p.replies.add(x);
		tell(p.user, me, 1, content, p);
		return ok("回复成功", null);
	}

	/** tpkrpraise / tpkrbadreview: contentid: once per user; a praise is told to the author. */
	private JsonObject praise(StubServer.Req r, String me, boolean good) {
		Store.Post p = post(r.l("contentid", -1));
		if (p == null) {
			return result(NewsApi.NO_DATA, "内容不存在", null);
		}
		if (noOne(me)) {
			return result(NewsApi.BAD_PARAM, "请先登录", null);
		}
		if (good) {
			if (!p.praisers.add(me)) {
				return result(NewsApi.BAD_PARAM, "已经赞过了", null);
			}
			p.praise++;
			tell(p.user, me, 2, "赞了你的观点", p);
			return ok("点赞成功", null);
		}
		if (!p.badReviewers.add(me)) {
			return result(NewsApi.BAD_PARAM, "已经踩过了", null);
		}
		p.bad++;
		return ok("已踩", null);
	}

	/** tpkrtopicdetailcontent: topicid, pagenum: the topic's posts, newest first. */
	private JsonObject topicPosts(StubServer.Req r, String me) {
		List<Store.Post> all = st.postsOf(r.l("topicid", -1));
		JsonArray data = new JsonArray();
		for (Store.Post p : page(all, r.i("pagenum", 1))) {
			data.add(post(p, me, true));
		}
		return ok("", data);
	}

	/** tpkrtopiccontent: userid (default: the requester), pagenum: the user's posts. */
	private JsonObject userPosts(StubServer.Req r, String me) {
		String user = r.s("userid").isEmpty() ? me : r.s("userid");
		List<Store.Post> all = new ArrayList<Store.Post>();
		for (Store.Post p : st.posts) {
			if (p.user.equals(user)) {
				all.add(p);
			}
		}
		JsonArray data = new JsonArray();
		for (Store.Post p : page(all, r.i("pagenum", 1))) {
			data.add(post(p, me, true));
		}
		return ok("", data);
	}

	/** tpkrcommentdetail: topicid, contentid: one post with its replies. */
	private JsonObject postDetail(StubServer.Req r, String me) {
		Store.Post p = post(r.l("contentid", -1));
		if (p == null) {
			return result(NewsApi.NO_DATA, "内容不存在", null);
		}
		return ok("", post(p, me, true));
	}

	// ------------------------------------------------------------------ people

	private LinkedHashSet<String> follows(String user) {
		LinkedHashSet<String> f = st.follows.get(user);
		return f == null ? new LinkedHashSet<String>() : f;
	}

	/** tpkrhomeinfo: userid (default: the requester). */
	private JsonObject userInfo(StubServer.Req r, String me) {
		String user = r.s("userid").isEmpty() ? me : r.s("userid");
		if (noOne(user)) {
			return result(NewsApi.BAD_PARAM, "请先登录", null);
		}
		int fans = 0, posts = 0;
		for (LinkedHashSet<String> f : st.follows.values()) {
			fans += f.contains(user) ? 1 : 0;
		}
		for (Store.Post p : st.posts) {
			posts += p.user.equals(user) ? 1 : 0;
		}
		Store.User u = st.byId(user);
		JsonObject d = new JsonObject();
		d.addProperty("fansamount", String.valueOf(fans));
		d.addProperty("followamount", String.valueOf(follows(user).size()));
		d.addProperty("userinfo", u == null ? "" : "手机用户");
		d.addProperty("cityid", "");
		d.addProperty("provinceid", "");
		d.addProperty("nickname", st.nick(user));
		d.addProperty("headpic", st.head(user));
		d.addProperty("userid", user);
		d.addProperty("userauth", u == null ? "0" : u.auth);
		d.addProperty("isfollow", user.equals(me) ? "2" : follows(me).contains(user) ? "1" : "0");
		d.addProperty("circlenum", String.valueOf(st.seed.groups.size()));
		d.addProperty("releasenum", String.valueOf(posts));
		d.addProperty("levelscore", String.valueOf(posts * 10));
		d.addProperty("levelnum", String.valueOf(1 + posts / 5));
		d.addProperty("isnewfans", "0");
		return ok("", d);
	}

	/** tpkrfollowinglist (whom userid follows) and tpkrfollowerlist (who follows userid), paged. */
	private JsonObject following(StubServer.Req r, String me, boolean followingList) {
		String user = r.s("userid").isEmpty() ? me : r.s("userid");
		List<String> people = new ArrayList<String>();
		if (followingList) {
			people.addAll(follows(user));
		} else {
			for (java.util.Map.Entry<String, LinkedHashSet<String>> e : st.follows.entrySet()) {
				if (e.getValue().contains(user)) {
					people.add(e.getKey());
				}
			}
		}
		JsonArray data = new JsonArray();
		for (String p : page(people, r.i("pagenum", 1))) {
			String isfollow = p.equals(me) ? "2" : follows(me).contains(p) ? "1" : "0";
			JsonObject o = new JsonObject();
			String prefix = followingList ? "attend" : "fans";
			o.addProperty(prefix + "headpic", st.head(p));
			o.addProperty(prefix + "username", st.nick(p));
			o.addProperty(followingList ? "attenduserid" : "fansid", p);
			o.addProperty("isfollow", isfollow);
			data.add(o);
		}
		return ok("", data);
	}

	/** tpkraddfollow / tpkrdelfollow: fansid = the user to follow or unfollow. */
	private JsonObject follow(StubServer.Req r, String me, boolean add) {
		String other = r.s("fansid");
		if (noOne(me) || other.isEmpty() || other.equals(me)) {
			return result(NewsApi.BAD_PARAM, "请求参数错误", null);
		}
		LinkedHashSet<String> mine = st.bucket(st.follows, me, LinkedHashSet::new);
		if (add) {
			mine.add(other);
		} else {
			mine.remove(other);
		}
		return ok(add ? "关注成功" : "已取消关注", null);
	}

	/** tpkrcommentindex: pagenum: the requester's messages (replies to and praise of their posts). */
	private JsonObject messages(StubServer.Req r, String me) {
		List<Store.Message> mine = new ArrayList<Store.Message>();
		for (Store.Message m : st.messages) {
			if (m.to.equals(me)) {
				mine.add(m);
			}
		}
		JsonArray data = new JsonArray();
		for (Store.Message m : page(mine, r.i("pagenum", 1))) {
			Store.Topic t = st.topics.get(m.topic);
			Store.User u = st.byId(m.from);
			JsonObject o = new JsonObject();
			o.addProperty("comment_type", m.type);
			o.addProperty("dateline", m.tm / 1000);
			o.addProperty("user_name", st.nick(m.from));
			o.addProperty("comment_body", m.body);
			o.addProperty("headurl", st.head(m.from));
			o.addProperty("nickname", st.nick(m.from));
			o.addProperty("user_id", m.from);
			o.addProperty("user_auth", u == null ? "0" : u.auth);
			o.addProperty("topic_id", String.valueOf(m.topic));
			o.addProperty("content_id", String.valueOf(m.post));
			o.addProperty("comment_id", m.id);
			o.addProperty("topic_title", t == null ? "" : t.title);
			data.add(o);
		}
		return ok("", data);
	}
}
