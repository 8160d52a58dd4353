/*
 * State of the stand-in for the app's servers (see StubServer): the seed from stubs/server/seed.json
 * (news, sources, users, comments, topics and posts) and what the requests change (uids, accounts
 * and SMS codes, comments, favourites, reading history, subscriptions, interests, votes, praise,
 * follows, posts, messages, reports, statistics, ad tracking). All in memory; callers lock the store.
 */
package com.alnedex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Store {

	static final class Channel {
		int id;
		String name;
	}

	static final class SourceType {
		int id;
		String name;
		int sort;
	}

	static final class Source {
		int id;
		String name;
		String itr;
		int type;
		int snum;
		int sort;
	}

	static final class News {
		long id;
		String title;
		int channel;
		String city;
		int source;
		int age;
		int imgs;
		String label = "";
		String labelcolor = "";
		List<String> words = new ArrayList<String>();
		List<String> text = new ArrayList<String>();
		long topic;
		/** how the app opens it: 0 the native detail, 1 the H5 page, 2 the WebView detail */
		int action;
		transient long tm;
		transient int reads;
		transient int likes;
		transient int dislikes;
		transient Map<String, Integer> attitudes = new HashMap<String, Integer>();
	}

	static final class User {
		String id;
		String phone;
		String nick;
		String auth = "0";
		String head;
		String ltk;
		/** bound third-party accounts: type (0 Weixin, 1 Sina, 2 QQ) -> {openid, tokens, refreshtoken} */
		transient Map<Integer, String[]> thirds = new HashMap<Integer, String[]>();
	}

	static final class Comment {
		long id;
		long news;
		String user;
		String content;
		int age;
		int like;
		transient long tm;
		transient Set<String> likers = new LinkedHashSet<String>();
		transient int reports;
	}

	static final class Group {
		int id;
		String name;
	}

	static final class Topic {
		long id;
		String user;
		int group;
		String title;
		String desc;
		String agreedesc;
		String disagreedesc;
		int agree;
		int disagree;
		int views;
		int age;
		int top;
		transient long tm;
		/** owner -> 1 agree, 2 disagree */
		transient Map<String, Integer> stances = new HashMap<String, Integer>();
	}

	static final class Post {
		long id;
		long topic;
		String user;
		String content;
		String agree;
		int age;
		int praise;
		String pic;
		transient long tm;
		transient int bad;
		transient Set<String> praisers = new LinkedHashSet<String>();
		transient Set<String> badReviewers = new LinkedHashSet<String>();
		transient List<Reply> replies = new ArrayList<Reply>();
	}

	static final class Reply {
		long id;
		String user;
		String content;
		long tm;
	}

	/** A message of the topic community: someone commented on, replied to or praised the user's post. */
	static final class Message {
		long id;
		int type;
		String from;
		String to;
		String body;
		long topic;
		long post;
		long tm;
	}

	static final class XbTopic {
		long id;
		String topic;
		String desc;
	}

	/** A xiaobao (a reader's picture post) and its barrage comments. */
	static final class Xiaobao {
		long id;
		long topic;
		String user;
		String desc;
		String city;
		int imgs;
		int anony;
		int age;
		int up;
		int watch;
		transient int share;
		transient long tm;
		transient Set<String> uppers = new LinkedHashSet<String>();
		transient int reports;
		/** the pictures uploaded for it (xz_upimg) by their index; seeded ones have none and show placeholders */
		transient Map<Integer, XbPicture> pictures = new java.util.TreeMap<Integer, XbPicture>();
	}

	/** A picture of a xiaobao as xz_upimg uploads it. */
	static final class XbPicture {
		int index;
		int width;
		int height;
		String desc;
		byte[] data;
	}

	static final class Barrage {
		long id;
		long xb;
		String user;
		String text;
		int age;
		transient long tm;
		transient int up;
	}

	static final class Activity {
		long id;
		String title;
		String desc;
		int age;
	}

	static final class Card {
		long id;
		String title;
		List<Long> news = new ArrayList<Long>();
	}

	static final class Seed {
		List<Channel> channels = new ArrayList<Channel>();
		List<Integer> defaultChannels = new ArrayList<Integer>();
		Map<String, List<Integer>> genderChannels = new HashMap<String, List<Integer>>();
		List<String> cities = new ArrayList<String>();
		List<SourceType> sourceTypes = new ArrayList<SourceType>();
		List<Source> sources = new ArrayList<Source>();
		List<Integer> defaultSources = new ArrayList<Integer>();
		List<Integer> hotSources = new ArrayList<Integer>();
		List<News> news = new ArrayList<News>();
		List<User> users = new ArrayList<User>();
		List<Comment> comments = new ArrayList<Comment>();
		List<Group> groups = new ArrayList<Group>();
		List<Topic> topics = new ArrayList<Topic>();
		List<Post> posts = new ArrayList<Post>();
		List<String> hotWords = new ArrayList<String>();
		List<String> sensitive = new ArrayList<String>();
		JsonObject version = new JsonObject();
		Map<String, JsonObject> weather = new HashMap<String, JsonObject>();
		List<XbTopic> xbTopics = new ArrayList<XbTopic>();
		List<Xiaobao> xiaobao = new ArrayList<Xiaobao>();
		List<Barrage> barrages = new ArrayList<Barrage>();
		JsonObject flash = new JsonObject();
		List<Activity> activities = new ArrayList<Activity>();
		List<Card> cards = new ArrayList<Card>();
	}

	final String base;
	final long started = System.currentTimeMillis();
	final Seed seed;
	/** News, newest first. */
	final List<News> news = new ArrayList<News>();
	final Map<Long, News> newsById = new HashMap<Long, News>();
	final Map<Integer, Source> sources = new LinkedHashMap<Integer, Source>();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, User> usersByLtk = new HashMap<String, User>();
	/** device uid -> the device data it was issued for */
	final Map<String, Map<String, String>> uids = new LinkedHashMap<String, Map<String, String>>();
	final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	/** device uid -> the account logged in on it */
	final Map<String, String> deviceAccount = new HashMap<String, String>();
	/** owner -> gender from the guide (xz_uguide) */
	final Map<String, Integer> genders = new HashMap<String, Integer>();
	/** owner -> news disliked (left out of the owner's feeds) */
	final Map<String, Set<Long>> disliked = new HashMap<String, Set<Long>>();
	/** owner -> time of the newest message news seen; device uid -> news pushed */
	final Map<String, Long> messagesSeen = new HashMap<String, Long>();
	final Map<String, LinkedHashSet<Long>> pushed = new HashMap<String, LinkedHashSet<Long>>();
	/** owner + ":" + feed tab -> news already sent in that feed (xz_q) */
	final Map<String, Set<Long>> sent = new HashMap<String, Set<Long>>();
	/** owner -> activity zones (source ids) followed */
	final Map<String, LinkedHashSet<Integer>> focus = new HashMap<String, LinkedHashSet<Integer>>();
	final List<Comment> comments = new ArrayList<Comment>();
	/** owner -> news ids, last saved first */
	final Map<String, LinkedHashSet<Long>> favourites = new HashMap<String, LinkedHashSet<Long>>();
	/** owner -> news id -> time read */
	final Map<String, LinkedHashMap<Long, Long>> reads = new HashMap<String, LinkedHashMap<Long, Long>>();
	/** owner -> source id -> time subscribed */
	final Map<String, LinkedHashMap<Integer, Long>> subs = new HashMap<String, LinkedHashMap<Integer, Long>>();
	/** owner -> channel ids in the user's order */
	final Map<String, List<Integer>> interests = new HashMap<String, List<Integer>>();
	/** owner -> votes given: topic id -> choice */
	final Map<String, Map<String, String>> votes = new HashMap<String, Map<String, String>>();
	final Map<Long, Topic> topics = new LinkedHashMap<Long, Topic>();
	final List<Post> posts = new ArrayList<Post>();
	/** community user -> users they follow */
	final Map<String, LinkedHashSet<String>> follows = new HashMap<String, LinkedHashSet<String>>();
	final List<Message> messages = new ArrayList<Message>();
	final List<Xiaobao> xiaobao = new ArrayList<Xiaobao>();
	/** xiaobao registered by xz_xbid whose pictures are still coming (xz_upimg): id -> xiaobao, not listed yet */
	final Map<Long, Xiaobao> pendingXiaobao = new HashMap<Long, Xiaobao>();
	final List<Barrage> barrages = new ArrayList<Barrage>();
	/** owner -> xiaobao ids and user ids put on the owner's blacklist */
	final Map<String, Set<String>> blacklist = new HashMap<String, Set<String>>();
	final List<String> feedback = new ArrayList<String>();
	final List<String> reports = new ArrayList<String>();
	/** statistics uploads: key -> count */
	final Map<String, Integer> stats = new LinkedHashMap<String, Integer>();
	final List<String> adTracks = new ArrayList<String>();
	/** uploaded avatars: user -> png/jpg bytes */
	final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
	final Random random = new Random();
	private long nextId = 50000;

	private Store(String base, Seed seed) {
		this.base = base;
		this.seed = seed;
		for (Source s : seed.sources) {
			sources.put(s.id, s);
		}
		for (News n : seed.news) {
			n.tm = started - n.age * 60000L;
			news.add(n);
			newsById.put(n.id, n);
		}
		Collections.sort(news, (a, b) -> Long.compare(b.tm, a.tm));
		for (User u : seed.users) {
			users.put(u.id, u);
		}
		for (Comment c : seed.comments) {
			c.id = nextId();
			c.tm = started - c.age * 60000L;
			comments.add(c);
		}
		for (Topic t : seed.topics) {
			t.tm = started - t.age * 60000L;
			topics.put(t.id, t);
		}
		for (Xiaobao x : seed.xiaobao) {
			x.tm = started - x.age * 60000L;
			xiaobao.add(x);
		}
		for (Barrage b : seed.barrages) {
			b.id = nextId();
			b.tm = started - b.age * 60000L;
			barrages.add(b);
		}
		for (Post p : seed.posts) {
			p.id = nextId();
			p.tm = started - p.age * 60000L;
			posts.add(p);
		}
	}

	static Store seeded(String base) {
		try {
			String json = new String(java.nio.file.Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8);
			return new Store(base, new Gson().fromJson(json, Seed.class));
		} catch (IOException e) {
			throw new IllegalStateException("stub server: cannot read seed.json: " + e, e);
		}
	}

	/** -Dstubserver.seed, else stubs/server/seed.json below the working directory or above the classes. */
	private static File seedFile() {
		String prop = System.getProperty("stubserver.seed");
		if (prop != null) {
			return new File(prop);
		}
		File f = new File(System.getProperty("user.dir"), "stubs/server/seed.json");
		if (f.isFile()) {
			return f;
		}
		try {
			File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (; dir != null; dir = dir.getParentFile()) {
				File c = new File(dir, "stubs/server/seed.json");
				if (c.isFile()) {
					return c;
				}
			}
		} catch (Exception ignored) {
		}
		return f;
	}

	synchronized long nextId() {
		return ++nextId;
	}

	/** A fresh device uid, remembered with the device data it was asked for. */
	synchronized String issueUid(Map<String, String> device) {
		String uid = "u" + (100000 + uids.size() + 1) + Integer.toHexString(random.nextInt(0xfff) + 0x1000);
		uids.put(uid, new HashMap<String, String>(device));
		return uid;
	}

	User byId(String id) {
		return users.get(id);
	}

	String nick(String userId) {
		User u = users.get(userId);
		return u == null ? "访客" + (userId.length() > 4 ? userId.substring(userId.length() - 4) : userId) : u.nick;
	}

	String head(String userId) {
		User u = users.get(userId);
		if (u != null && u.head != null) {
			return u.head;
		}
		return image("head_" + userId, 96, 96);
	}

	/** A placeholder image URL; the app may append &width=..&height=.. (ImageUtils.composeInsetsImgUrl). */
	String image(String name, int w, int h) {
		return base + "img/" + name + ".png?w=" + w + "&h=" + h;
	}

	List<Comment> commentsOf(long newsId) {
		List<Comment> r = new ArrayList<Comment>();
		for (Comment c : comments) {
			if (c.news == newsId) {
				r.add(c);
			}
		}
		return r;
	}

	List<Post> postsOf(long topicId) {
		List<Post> r = new ArrayList<Post>();
		for (Post p : posts) {
			if (p.topic == topicId) {
				r.add(p);
			}
		}
		return r;
	}

	<K, V> V bucket(Map<K, V> map, K key, java.util.function.Supplier<V> make) {
		V v = map.get(key);
		if (v == null) {
			v = make.get();
			map.put(key, v);
		}
		return v;
	}

	void count(String key) {
		Integer n = stats.get(key);
		stats.put(key, n == null ? 1 : n + 1);
	}

	boolean sensitive(String text) {
		for (String w : seed.sensitive) {
			if (text != null && text.contains(w)) {
				return true;
			}
		}
		return false;
	}
}
