/*
 * The files the stand-in for the app's servers hands out (see StubServer): placeholder images
 * (one solid colour each, written here as PNG), uploaded avatars and xiaobao pictures, news and footmark pages, the source database
 * nrss.db that SourceManager downloads (an SQLite file written here from the seed's sources) and the
 * apk of an update (a small zip).
 */
package com.alnedex.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Files {

	private static final int[] PALETTE = {0x4FC3F7, 0x81C784, 0xFFB74D, 0xE57373, 0xBA68C8, 0x90A4AE, 0xFFD54F, 0x4DB6AC};

	private final StubServer server;
	private byte[] apk;

	Files(StubServer server) {
		this.server = server;
	}

	String dbUrl() {
		return server.base + "files/nrss.db";
	}

	String apkUrl() {
		return server.base + "files/update.apk";
	}

	synchronized byte[] apk() {
		if (apk == null) {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ZipOutputStream zip = new ZipOutputStream(out);
				zip.putNextEntry(new ZipEntry("README.txt"));
				zip.write(("Stand-in update package of the stub server, version "
						+ server.store.seed.version.get("upv").getAsString() + "\n").getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
				zip.close();
				apk = out.toByteArray();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return apk;
	}

	StubServer.Reply serve(String path, StubServer.Req req) {
		if (path.startsWith("img/")) {
			// img/name.png?w=..&h=.. (a sized request &width=..&height=.. wins)
			int w = size(req, "width", size(req, "w", 120));
			int h = size(req, "height", size(req, "h", 90));
			String name = path.substring(4);
			return new StubServer.Reply(200, "image/png", png(w, h, PALETTE[Math.abs(name.hashCode()) % PALETTE.length]));
		}
		if (path.startsWith("avatar/")) {
			String user = path.substring(7).replace(".png", "");
			byte[] b;
			synchronized (server.store) {
				b = server.store.avatars.get(user);
			}
			return b == null ? null : new StubServer.Reply(200, "image/jpeg", b);
		}
		if (path.startsWith("xbimg/")) {
			// xbimg/xiaobaoId_index.jpg: a picture uploaded with xz_upimg
			String[] key = path.substring(6).replace(".jpg", "").split("_");
			synchronized (server.store) {
				for (Store.Xiaobao x : server.store.xiaobao) {
					if (key.length == 2 && String.valueOf(x.id).equals(key[0])) {
						Store.XbPicture pic = x.pictures.get(parseIndex(key[1]));
						return pic == null ? null : new StubServer.Reply(200, "image/jpeg", pic.data);
					}
				}
			}
			return null;
		}
		if (path.startsWith("h5/")) {
			return newsPage(path.substring(3).replace(".html", ""), req);
		}
		if (path.equals("files/nrss.db")) {
			synchronized (server.store) {
				return new StubServer.Reply(200, "application/octet-stream", sourceDb(server.store));
			}
		}
		if (path.equals("files/update.apk")) {
			return new StubServer.Reply(200, "application/vnd.android.package-archive", apk());
		}
		return null;
	}

	private static int parseIndex(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static int size(StubServer.Req req, String key, int def) {
		try {
			return Math.max(1, Math.min(2000, (int) Double.parseDouble(req.s(key))));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private StubServer.Reply newsPage(String id, StubServer.Req req) {
		Store.News n;
		synchronized (server.store) {
			if (id.startsWith("src")) {
				return sourcePage(id.substring(3));
			}
			if (id.startsWith("xb") || id.startsWith("foot") || id.equals("weather")) {
				return otherPage(id, req);
			}
			try {
				n = server.store.newsById.get(Long.parseLong(id));
			} catch (NumberFormatException e) {
				n = null;
			}
		}
		if (n == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(n.title).append("</title></head><body><h1>").append(n.title).append("</h1>");
		for (String t : n.text) {
			sb.append("<p>").append(t).append("</p>");
		}
		sb.append("</body></html>");
		return StubServer.Reply.text(200, "text/html; charset=utf-8", sb.toString());
	}

	/** A source's page: its name, introduction and news titles linking to the news pages. */
	private StubServer.Reply sourcePage(String id) {
		Store.Source s;
		try {
			s = server.store.sources.get(Integer.parseInt(id));
		} catch (NumberFormatException e) {
			s = null;
		}
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(s.name).append("</title></head><body><h1>").append(s.name).append("</h1><p>").append(s.itr).append("</p><ul>");
		for (Store.News n : server.store.news) {
			if (n.source == s.id) {
				sb.append("<li><a href=\"").append(n.id).append(".html\">").append(n.title).append("</a></li>");
			}
		}
		sb.append("</ul></body></html>");
		return StubServer.Reply.text(200, "text/html; charset=utf-8", sb.toString());
	}

	/**
	 * The pages of a xiaobao (xbID), a xiaobao topic (xbtopicID), the weather (weather?city=..) and a
	 * user's footmark (footUSERID: the news the user read, newest first, linking to their pages).
	 */
	private StubServer.Reply otherPage(String id, StubServer.Req req) {
		String title = null;
		StringBuilder body = new StringBuilder();
		Store st = server.store;
		if (id.equals("weather")) {
			com.google.gson.JsonObject w = st.seed.weather.get(req.s("city"));
			if (w != null) {
				title = req.s("city") + "天气";
				body.append("<p>").append(w.get("tmp").getAsString()).append("℃</p>");
			}
		} else if (id.startsWith("foot")) {
			String user = id.substring(4);
			if (st.users.containsKey(user)) {
				title = st.nick(user) + "的足迹";
				java.util.LinkedHashMap<Long, Long> read = st.reads.get(user);
				List<Long> ids = read == null ? new ArrayList<Long>() : new ArrayList<Long>(read.keySet());
				java.util.Collections.reverse(ids);
				body.append("<p>读过 ").append(ids.size()).append(" 篇新闻</p><ul>");
				for (Long nid : ids) {
					Store.News n = st.newsById.get(nid);
					if (n != null) {
						body.append("<li><a href=\"").append(n.id).append(".html\">").append(n.title).append("</a></li>");
					}
				}
				body.append("</ul>");
			}
		} else if (id.startsWith("xbtopic")) {
			for (Store.XbTopic t : st.seed.xbTopics) {
				if (id.equals("xbtopic" + t.id)) {
					title = t.topic;
					body.append("<p>").append(t.desc).append("</p>");
				}
			}
		} else {
			for (Store.Xiaobao x : st.xiaobao) {
				if (id.equals("xb" + x.id)) {
					title = st.nick(x.user) + "的小报";
					body.append("<p>").append(x.desc).append("</p>");
					for (int k = 0; k < x.imgs; k++) {
						body.append("<img src=\"").append(st.image("xb" + x.id + "_" + k, 480, 480)).append("\">");
					}
				}
			}
		}
		if (title == null) {
			return null;
		}
		return StubServer.Reply.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
				+ title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
	}

	/** A w x h PNG of one colour (8-bit RGB). */
	static byte[] png(int w, int h, int rgb) {
		try {
			byte[] row = new byte[1 + w * 3];
			for (int x = 0; x < w; x++) {
				row[1 + x * 3] = (byte) (rgb >> 16);
				row[2 + x * 3] = (byte) (rgb >> 8);
				row[3 + x * 3] = (byte) rgb;
			}
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(9));
			for (int y = 0; y < h; y++) {
				z.write(row);
			}
			z.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(out);
			d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream hd = new DataOutputStream(ihdr);
			hd.writeInt(w);
			hd.writeInt(h);
			hd.write(new byte[] {8, 2, 0, 0, 0});
			chunk(d, "IHDR", ihdr.toByteArray());
			chunk(d, "IDAT", raw.toByteArray());
			chunk(d, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	// ------------------------------------------------------------------ nrss.db

	static final String RSS_TYPE_SQL = "CREATE TABLE rssType (RecNo INTEGER PRIMARY KEY, id INTEGER, name TEXT, typeId INTEGER, logoUrl TEXT, sort INTEGER)";
	static final String RSS_INFO_SQL = "CREATE TABLE rssInfo (RecNo INTEGER PRIMARY KEY, id INTEGER, name TEXT, itr TEXT, typeId INTEGER, snum INTEGER, url TEXT, isSubs INTEGER, sort INTEGER, vurl TEXT, wid INTEGER, subTime TEXT)";

	/** The source database (tables rssType and rssInfo, as se/model/dao/RssInfoDao reads them). */
	static byte[] sourceDb(Store store) {
		List<Object[]> types = new ArrayList<Object[]>();
		for (Store.SourceType t : store.seed.sourceTypes) {
			types.add(new Object[] {null, (long) t.id, t.name, (long) t.id, store.image("type_" + t.id, 96, 96), (long) t.sort});
		}
		List<Object[]> infos = new ArrayList<Object[]>();
		for (Store.Source s : store.sources.values()) {
			infos.add(new Object[] {null, (long) s.id, s.name, s.itr, (long) s.type, (long) s.snum,
					store.image("src_" + s.id, 96, 96), 0L, (long) s.sort, store.base + "h5/src" + s.id + ".html", (long) s.id, ""});
		}
		return SqliteFile.write(new String[] {"rssType", "rssInfo"}, new String[] {RSS_TYPE_SQL, RSS_INFO_SQL},
				List.of(types, infos));
	}

	/**
	 * A minimal SQLite 3 database file: page 1 holds sqlite_master, then one leaf page per table
	 * (each table must fit into one 4096-byte page). Rows are Object[] of null, Long or String;
	 * a null first column stands for the INTEGER PRIMARY KEY (the rowid).
	 */
	static final class SqliteFile {
		static final int PAGE = 4096;

		static byte[] write(String[] names, String[] sqls, List<List<Object[]>> tables) {
			int pages = 1 + names.length;
			byte[] file = new byte[PAGE * pages];
			List<byte[]> master = new ArrayList<byte[]>();
			for (int t = 0; t < names.length; t++) {
				master.add(cell(t + 1, record(new Object[] {"table", names[t], names[t], (long) (t + 2), sqls[t]})));
				List<byte[]> cells = new ArrayList<byte[]>();
				long rowid = 0;
				for (Object[] row : tables.get(t)) {
					cells.add(cell(++rowid, record(row)));
				}
				leaf(file, (t + 1) * PAGE, 0, cells);
			}
			leaf(file, 0, 100, master);
			byte[] h = ("SQLite format 3\0").getBytes(StandardCharsets.ISO_8859_1);
			System.arraycopy(h, 0, file, 0, 16);
			file[16] = (byte) (PAGE >> 8);
			file[17] = (byte) PAGE;
			file[18] = 1;
			file[19] = 1;
			file[20] = 0;
			file[21] = 64;
			file[22] = 32;
			file[23] = 32;
			int32(file, 24, 1); // change counter
			int32(file, 28, pages);
			int32(file, 40, 1); // schema cookie
			int32(file, 44, 4); // schema format
			int32(file, 56, 1); // UTF-8
			int32(file, 92, 1); // version-valid-for
			int32(file, 96, 3031001);
			return file;
		}

		/**
		 * Each table goes into one leaf page, unlike SQLite itself, which spreads a larger table
		 * over interior and overflow pages; a table whose cells and pointers do not fit in 4096
		 * bytes throws here.
		 */
		private static void leaf(byte[] file, int pageStart, int headerAt, List<byte[]> cells) {
			int content = PAGE;
			int ptr = pageStart + headerAt + 8;
			for (byte[] c : cells) {
				content -= c.length;
				if (content < headerAt + 8 + 2 * cells.size()) {
					throw new IllegalStateException("table too large for one page");
				}
				System.arraycopy(c, 0, file, pageStart + content, c.length);
				file[ptr++] = (byte) (content >> 8);
				file[ptr++] = (byte) content;
			}
			int h = pageStart + headerAt;
			file[h] = 0x0d;
			file[h + 3] = (byte) (cells.size() >> 8);
			file[h + 4] = (byte) cells.size();
			file[h + 5] = (byte) (content >> 8);
			file[h + 6] = (byte) content;
		}

		private static byte[] cell(long rowid, byte[] payload) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			varint(out, payload.length);
			varint(out, rowid);
			out.write(payload, 0, payload.length);
			return out.toByteArray();
		}

		private static byte[] record(Object[] values) {
			ByteArrayOutputStream types = new ByteArrayOutputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (Object v : values) {
				if (v == null) {
					varint(types, 0);
				} else if (v instanceof Long) {
					long n = (Long) v;
					// 0 and 1 use SQLite's constant serial types 8 and 9, which schema format 4
					// allows; every other integer takes the full 8-byte type 6, where SQLite would
					// pick the shortest type that holds the value.
					if (n == 0 || n == 1) {
						varint(types, n == 0 ? 8 : 9);
					} else {
						varint(types, 6);
						for (int i = 7; i >= 0; i--) {
							body.write((int) (n >>> (i * 8)));
						}
					}
				} else {
					byte[] s = v.toString().getBytes(StandardCharsets.UTF_8);
					varint(types, 2L * s.length + 13);
					body.write(s, 0, s.length);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int headerSize = types.size() + 1;
			if (headerSize > 127) {
				headerSize++;
			}
			varint(out, headerSize);
			out.write(types.toByteArray(), 0, types.size());
			out.write(body.toByteArray(), 0, body.size());
			return out.toByteArray();
		}

		/**
		 * Writes at most eight 7-bit groups, unlike SQLite's varint, whose ninth byte carries a
		 * full eight bits, so only values below 2^56 come out whole.
		 */
		private static void varint(ByteArrayOutputStream out, long v) {
			if (v < 0x80) {
				out.write((int) v);
				return;
			}
			byte[] buf = new byte[9];
			int n = 0;
			while (v != 0 && n < 8) {
				buf[n++] = (byte) (v & 0x7f);
				v >>>= 7;
			}
			for (int i = n - 1; i >= 0; i--) {
				out.write(i == 0 ? buf[i] : (buf[i] | 0x80));
			}
		}

		private static void int32(byte[] b, int at, int v) {
			b[at] = (byte) (v >> 24);
			b[at + 1] = (byte) (v >> 16);
			b[at + 2] = (byte) (v >> 8);
			b[at + 3] = (byte) v;
		}
	}
}
