/*
 * Manages RSS sources: a bundled SQLite file of sources kept in the app cache "database"
 * directory, the subscription flags inside it, and remote calls for source lists, news and
 * subscribe or unsubscribe. One shared instance holds the Context, a lazily fetched RssInfoDao and
 * the last server hash, which is read from SPUtils under "rsshash" when the instance is built.
 * Replacing the database runs from versionInitDbFile, or from checkUpdateRssDb through
 * downloadRssDb, into synchronoustask. That step writes the current subscriptions into the new
 * file and renames it over rss.db. Subscription changes go to the DAO, then post a local
 * notification, then report to the server.
 */
package com.alnedex.se;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Toast;

import com.alnedex.resources.MiscResources;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.SPUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.event.EventEye;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.rss.RSSRecommend;
import com.alnedex.se.model.rss.RssByType;
import com.alnedex.se.model.rss.RssDefault;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.se.model.dao.RssInfoDao;
import com.alnedex.se.model.rss.SqlInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SourceManager extends Manager {

	/**
	 * rss.db is the live file. nrss.db is a staging file that is filled first and then renamed
	 * over rss.db.
	 */
	public static String RSS_DB_NAME = "rss.db";
	public static String NEW_RSS_DB_NAME = "nrss.db";

	/**
	 * Set by the first getInstance call and cleared by release, so the next getInstance after a
	 * release builds a new instance.
	 */
	private static SourceManager instance;
	private RssInfoDao rssInfoDao;

	/**
	 * Server version hash of the source database. It is loaded from preferences in the constructor
	 * and overwritten on every code-200 answer in checkUpdateRssDb. It is written back to
	 * preferences only after a download's synchronoustask returns without throwing.
	 */
	long hash;

	/**
	 * Only the first call's Context is kept. Later calls reuse the instance but still run
	 * register(userId) every time.
	 */
	public synchronized static SourceManager getInstance(Context content,
			String userId) {
		if (instance == null) {
			instance = new SourceManager(content);
		}
		register(userId);
		return instance;
	}

	Context mcontext;

	/**
	 * With no stored "rsshash", hash starts at 0.
	 */
	private SourceManager(Context content) {
		this.mcontext = content;
		hash = (Long) SPUtils.get(mcontext, "rsshash", (long) 0);
	}

	/**
	 * If rss.db is missing, the bundled raw resource is copied into place and no merge happens. If
	 * it exists and isInitdatabase is false, the bundled copy goes to nrss.db and through
	 * synchronoustask, so the current subscriptions are carried into the replacement. Exceptions
	 * from that merge are logged and swallowed.
	 */
	public void versionInitDbFile(boolean isInitdatabase) {
		String filePath = getRssDbFilePath(mcontext);
		String fileName = RSS_DB_NAME;
		File file = new File(filePath, fileName);
		if (!file.exists()) {
			log.i("file is not exists !!! filePath = " + filePath
					+ "fileName = " + fileName);
			InputStream inputStream = mcontext.getResources().openRawResource(
					MiscResources.rss);
			SDCardUtils.saveInputstream(file, inputStream);
		} else {
			// The true case comes from initdata: an existing file is left as it is.
			if (isInitdatabase) {

			} else {
				File filenew = new File(filePath + File.separator
						+ NEW_RSS_DB_NAME);
				InputStream inputStream = mcontext.getResources()
						.openRawResource(MiscResources.rss);
				Boolean isSaveOK = SDCardUtils.saveInputstream(filenew,
						inputStream);
				log.i("isSaveOK: " + isSaveOK);
				try {
					synchronoustask(filenew);
				} catch (Exception e) {
					log.e("Exception e" + e.toString());
				}
			}
		}
	}

	/**
	 * Opens the staging file and gets the subscription list through getSubsRss. That method calls
	 * onSuccess at once on this same thread, so all the work below runs inside this synchronized
	 * call. The callback resets every isSubs flag, sets it for each listed id, closes the file,
	 * deletes the old rss.db and renames the staging file to rss.db.
	 */
	final synchronized void synchronoustask(final File filenew) {
		SQLiteDatabase sh = SQLiteDatabase.openOrCreateDatabase(
				filenew.getAbsolutePath(), null);
		if (null == sh) {
			log.e("sh is null !!!");
		} else {
			getSubsRss(
					new DownloadCallback<List<RssInfo>>() {

						@Override
						public void onFailure(String strMsg) {
							log.e("strMsg: " + strMsg);

						}

						@Override
						public void onSuccess(List<RssInfo> t) {
							log.i("getSubsRss, onSuccess ...");

							try {
								if (null != t) {
									log.i("t.size(): " + t.size());
									// One transaction covers the reset and all per-id updates. If
									// any statement throws, endTransaction runs without
									// setTransactionSuccessful and the whole set is rolled back.
									sh.beginTransaction();
									SqlInfo sqlInfo = new SqlInfo();

									// A row flagged 1 in the bundled copy but absent from the list
									// ends at 0. An empty list therefore leaves no source
									// subscribed.
									sqlInfo.addValue(0);
									String sqlStr = "UPDATE rssInfo SET isSubs=?  WHERE isSubs=1";
									sh.execSQL(sqlStr,
											sqlInfo.getBindArgsAsArray());
									log.i("UPDATE rssInfo SET isSubs= "
											+ sqlInfo.getBindArgsAsArray()
											+ "  WHERE isSubs=1");

									for (RssInfo item : t) {
										SqlInfo sqlInfo2 = new SqlInfo();

										sqlInfo2.addValue(1);
										// Only the flag value is a bind argument. The id is placed
										// into the SQL text directly.
										String sqlStr2 = "UPDATE rssInfo SET isSubs=?  WHERE id="
												+ item.id;
										sh.execSQL(sqlStr2,
												sqlInfo2.getBindArgsAsArray());
										log.i("UPDATE rssInfo SET isSubs=?  WHERE id="
												+ item.id
												+ ", sqlInfo.getBindArgsAsArray(): "
												+ sqlInfo2
														.getBindArgsAsArray());
									}
									sh.setTransactionSuccessful();
								}
							} finally {
								// The database is closed before the file below is deleted or
								// renamed.
								sh.endTransaction();
								sh.close();
							}

							String filePathOld = getRssDbFilePath(mcontext)
									+ File.separator + RSS_DB_NAME;
							File fileold = new File(filePathOld);
							log.i(getRssDbFilePath(mcontext) + File.separator
									+ "rss.db");
							// The old file is removed first so the rename has a free target. The
							// rename result is only logged.
							if (fileold.exists()) {
								fileold.delete();
							}

							boolean renameOK = filenew.renameTo(new File(
									filePathOld));
							log.i("renameOK: " + renameOK
									+ ", filenew.length(): "
									+ filenew.length());

						}
					});
		}
	}

	/**
	 * If rss.db is missing, it is restored from the bundled resource and the server is not asked.
	 * Otherwise the server is sent the in-memory hash. On code 200, the returned hash is compared
	 * with the stored preference value, and a download starts when they differ or forceDownload is
	 * set. Example: stored 0 and server 42 leads to a download. Stored 42 and server 42 with force
	 * false leads to nothing.
	 */
	public synchronized void checkUpdateRssDb(final boolean forceDownload) {
		String filePath = getRssDbFilePath(mcontext);
		String fileName = RSS_DB_NAME;
		File file = new File(filePath, fileName);
		if (!file.exists()) {
			log.e("file is not exists !!!");
			InputStream inputStream = mcontext.getResources().openRawResource(
					MiscResources.rss);
			SDCardUtils.saveInputstream(file, inputStream);
		} else {
			AgreeMentImplVolley.getInstance(mcontext).getRssInfos(hash,
					new DownloadCallback<JSONObject>() {
						@Override
						public void onSuccess(JSONObject result) {
							log.i("checkUpdateRssDb, getRssInfos, onSuccess");
							try {
								if (200 == result.getInt("code")) {
									String dburl = result.getString("dburl");
									long newhash = result.getLong("hash");
									long oldHash = (Long) SPUtils.get(
											mcontext, "rsshash", (long) 0);

									log.i("force: " + forceDownload
											+ ", dburl: " + dburl + ", newhash: " + newhash
											+ ", oldHash: " + oldHash);
									// The field is set before downloadRssDb so its thread can
									// persist the new value. It changes even when no download
									// follows.
									hash = newhash;

									if (forceDownload) {
										downloadRssDb(dburl);
									} else {
										if (oldHash != newhash) {
											downloadRssDb(dburl);
										}
									}
								}
							} catch (JSONException e) {
								log.i("JSONException e: " + e.toString());
							}

						}

						@Override
						public void onFailure(String strMsg) {
							log.i("checkUpdateRssDb, getRssInfos, onFailure, ");

						}
					});
		}
	}

	/**
	 * Runs on a new thread. It streams the URL into nrss.db, merges subscriptions through
	 * synchronoustask, and only then stores the hash. If the merge throws, the hash is not saved,
	 * so the next check still sees a difference and downloads again.
	 */
	final void downloadRssDb(final String url) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					File filenew = new File(getRssDbFilePath(mcontext),
							NEW_RSS_DB_NAME);
					HttpURLConnection conn = (HttpURLConnection) new URL(url)
							.openConnection();
					InputStream is = conn.getInputStream();

					log.i("downloadRssDb to location, save path: "
							+ getRssDbFilePath(mcontext));

					boolean saveOK = SDCardUtils.saveInputstream(filenew, is);
					log.i("saveOK: " + saveOK);

					try {
						synchronoustask(filenew);
						SPUtils.put(mcontext, "rsshash", hash);
					} catch (Exception e) {
						log.i("Exception e: " + e.toString());
					}
				} catch (MalformedURLException e1) {
					log.e("MalformedURLException e: " + e1.toString());
				} catch (IOException e) {
					log.e("IOException e: " + e.toString());
				}

			}
		}).start();
	}

	/**
	 * Returns true when the named table has at least one row. An empty result returns false and
	 * starts initdata in the background. The table name is placed into the SQL text as given. A
	 * table that does not exist makes rawQuery throw to the caller.
	 */
	public boolean tabIsExist(String table) {
		boolean result = false;
		SQLiteDatabase sh = SQLiteDatabase.openOrCreateDatabase(
				getRssDbFile(), null);
		Cursor cursor = sh.rawQuery("select * from " + table, null);
		if (cursor.moveToFirst()) {
			result = true;
		} else {
			try {
				initdata();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * On its own thread it calls versionInitDbFile(true), which only restores rss.db when the file
	 * is absent.
	 */
	private void initdata() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					versionInitDbFile(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private File getRssDbFile() {
		return new File(getRssDbFilePath(mcontext), RSS_DB_NAME);
	}

	/**
	 * Both rss.db and nrss.db live in the directory SDCardUtils.getAppCacheDir gives for
	 * "database".
	 */
	final String getRssDbFilePath(Context context) {
		return SDCardUtils.getAppCacheDir(context, "database");
	}

	/**
	 * The callback is called synchronously with the DAO's subscribed sources, and onFailure is
	 * never used. If the DAO throws, the callback receives an empty list.
	 */
	public void getSubsRss(DownloadCallback<List<RssInfo>> callback) {
		if (rssInfoDao == null) {
			rssInfoDao = RssInfoDao.getInstance(mcontext);
		}
		List<RssInfo> list = new ArrayList<RssInfo>();
		try {
			list = rssInfoDao.findAllSubscribeRss();
		} catch (Exception e) {
			log.e("Exception e: " + e.toString());
		}
		callback.onSuccess(list);
	}

	/**
	 * Same lookup as getSubsRss, but returned directly. A DAO error gives an empty list.
	 */
	public List<RssInfo> getDbSubsRss() {
		if (rssInfoDao == null) {
			rssInfoDao = RssInfoDao.getInstance(mcontext);
		}
		List<RssInfo> list = new ArrayList<RssInfo>();
		try {
			list = rssInfoDao.findAllSubscribeRss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * A non-empty server list is written to the local flags on a background thread. A null or
	 * empty list leaves them unchanged. The caller's callback runs right after that thread is
	 * started, so it may run before the local write ends.
	 */
	public void synchronizeRss(final DownloadCallback<List<RssInfo>> callback) {
		AgreeMentImplVolley.getInstance(mcontext).getSubsRssinfos(
				new DownloadCallback<List<RssInfo>>() {

					@Override
					public void onSuccess(List<RssInfo> t) {
						if (t != null && t.size() > 0) {
							synchronizeDateToDb(t);
						}
						callback.onSuccess(t);
					}

					@Override
					public void onFailure(String strMsg) {
						callback.onFailure(strMsg);
					}
				});
	}

	/**
	 * Only fetches the server list and writes nothing to the local database.
	 */
	public void getSubsRssinfos(DownloadCallback<List<RssInfo>> callback) {
		AgreeMentImplVolley.getInstance(mcontext).getSubsRssinfos(callback);
	}

	// 同步服务器数据到本地
	final void synchronizeDateToDb(final List<RssInfo> list) {
		// The same reset-then-set as synchronoustask, but on the live rss.db and on its own
		// thread. Errors are logged and roll back the transaction.
		new Thread(new Runnable() {
			SQLiteDatabase sh = null;

			@Override
			public void run() {
				try {
					String dbPath = new File(getRssDbFilePath(mcontext),
							RSS_DB_NAME).getAbsolutePath();
					sh = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
					if (null != list) {
						sh.beginTransaction();
						SqlInfo sqlInfo = new SqlInfo();

						sqlInfo.addValue(0);
						String sqlStr = "UPDATE rssInfo SET isSubs=?  WHERE isSubs=1";
						sh.execSQL(sqlStr, sqlInfo.getBindArgsAsArray());
						log.e("UPDATE rssInfo SET isSubs= "
								+ sqlInfo.getBindArgsAsArray()
								+ "  WHERE isSubs=1");

						for (RssInfo item : list) {
							SqlInfo sqlInfo2 = new SqlInfo();

							sqlInfo2.addValue(1);
							String sqlStr2 = "UPDATE rssInfo SET isSubs=?  WHERE id="
									+ item.id;
							sh.execSQL(sqlStr2, sqlInfo2.getBindArgsAsArray());
						}
						sh.setTransactionSuccessful();
					}
				} catch (Exception e) {
					log.i("Exception e: " + e.toString());
				} finally {
					// sh stays null if opening the database threw, so there is nothing to end or
					// close.
					if (null != sh) {
						sh.endTransaction();
						sh.close();
					}
				}
			}
		}).start();

	}

	/**
	 * The subscribe time is stamped, the DAO insert is made, "add_subs_rssinfo" is posted and the
	 * server is told. The notification and server call happen even when the insert throws.
	 */
	public void addRss(final RssInfo rssInfo) {
		if (rssInfoDao == null) {
			rssInfoDao = RssInfoDao.getInstance(mcontext);
		}
		rssInfo.updateSubTime();

		try {
			rssInfoDao.addSubsRss(rssInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 发个change通知
		Bundle args = new Bundle();
		args.putParcelable("rssinfo", rssInfo);
		NContext.getInstance().getNotificationCenter()
				.postNotification("add_subs_rssinfo", args);
		synToServer(rssInfo, true);
	}

	/**
	 * Mirrors addRss for removal: DAO delete, then "delete_subs_rssinfo", then the server call. A
	 * DAO error does not stop the later steps.
	 */
	public void deleteRss(final RssInfo rssInfo) {
		if (rssInfoDao == null) {
			rssInfoDao = RssInfoDao.getInstance(mcontext);
		}

		try {
			rssInfoDao.deleteSubsRss(rssInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 发个change通知
		Bundle args = new Bundle();
		args.putParcelable("rssinfo", rssInfo);
		NContext.getInstance().getNotificationCenter()
				.postNotification("delete_subs_rssinfo", args);
		synToServer(rssInfo, false);
	}

	/**
	 * A DAO error gives an empty list rather than an exception.
	 */
	public List<RssByType> getRssTypeList() {
		if (rssInfoDao == null) {
			rssInfoDao = RssInfoDao.getInstance(mcontext);
		}
		List<RssByType> list = new ArrayList<RssByType>();
		try {
			list = rssInfoDao.findAllRssType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<RssByType> getRssTypeListByIds(int[] types) {
		if (rssInfoDao == null) {
			rssInfoDao = RssInfoDao.getInstance(mcontext);
		}
		List<RssByType> list = new ArrayList<RssByType>();
		try {
			list = rssInfoDao.findRssTypeByIds(types);
		} catch (Exception e) {
			log.e("Exception e: " + e.toString());
		}
		return list;
	}

	public List<RssInfo> getRssInfosByType(final RssByType type) {
		return getRssInfosByType(type.id);
	}

	/**
	 * Throwable is also caught, so any error, not only an exception, gives an empty list.
	 */
	public List<RssInfo> getRssInfosByType(final int type) {
		if (rssInfoDao == null) {
			rssInfoDao = RssInfoDao.getInstance(mcontext);
		}
		List<RssInfo> list = new ArrayList<RssInfo>();
		try {
			list = rssInfoDao.findRssinfoByRsstype(type);
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return list;
	}

	public void getRssInfoList(final DownloadCallback<FlowNews> callback,
			long cid, int rid) {
		AgreeMentImplVolley.getInstance(mcontext).getRssInfoList(callback, cid,
				rid);
	}

	/**
	 * Unlike the other lookups, this returns null when the DAO throws.
	 */
	public List<RssInfo> findRssById(int id) {
		if (rssInfoDao == null) {
			rssInfoDao = RssInfoDao.getInstance(mcontext);
		}
		List<RssInfo> rssInfo = null;
		try {
			rssInfo = rssInfoDao.findRssById(id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rssInfo;
	}

	public List<RssInfo> findRssByIds(int[] ids) {
		if (rssInfoDao == null) {
			rssInfoDao = RssInfoDao.getInstance(mcontext);
		}
		List<RssInfo> list = new ArrayList<RssInfo>();
		try {
			list = rssInfoDao.findRssByIds(ids);
		} catch (Exception e) {
			log.e("Exception e: " + e.toString());
		}

		// An empty result for a non-empty id array is taken as a sign of an outdated local file,
		// and a forced update check starts. The download runs in the background, so this call
		// still returns the empty list.
		if (ids.length > 0 && list.size() == 0) {
			try {
				checkUpdateRssDb(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Each Integer is unboxed, so a null element throws NullPointerException.
	 */
	public List<RssInfo> findRssByIds(List<Integer> ids) {
		int[] types = new int[ids.size()];
		for (int i = 0; i < types.length; i++) {
			types[i] = ids.get(i);
		}
		return findRssByIds(types);
	}

	public List<RssInfo> findRssByWebId(int webid) {
		if (rssInfoDao == null) {
			rssInfoDao = RssInfoDao.getInstance(mcontext);
		}
		List<RssInfo> list = new ArrayList<RssInfo>();
		try {
			list = rssInfoDao.findRssByWebId(webid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public void getRssDefault(final DownloadCallback<RssDefault> callback) {
		AgreeMentImplVolley.getInstance(mcontext).getDefaultRss(callback);
	}

	public void getRssHot(DownloadCallback<List<Integer>> callback) {
		AgreeMentImplVolley.getInstance(mcontext).getHotRss(callback);
	}

	/**
	 * Sends the ids of all locally subscribed sources as one comma-separated string. Example: ids
	 * 3, 7, 9 give "3,7,9". No subscriptions gives an empty string.
	 */
	public void getAllRssInfoList(final DownloadCallback<FlowNews> callback,
			final int op, long site, int size) {
		if (rssInfoDao == null) {
			rssInfoDao = RssInfoDao.getInstance(mcontext);
		}
		List<RssInfo> list = new ArrayList<RssInfo>();
		try {
			list = rssInfoDao.findAllSubscribeRss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuffer rssid = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			RssInfo info = list.get(i);
			// The last id is added without a comma, so the string has no trailing separator.
			if (i == list.size() - 1) {
				rssid.append(info.id);
			} else {
				rssid.append(info.id + ",");
			}
		}
		AgreeMentImplVolley.getInstance(mcontext).getAllRssInfoList(callback,
				op, site, size, rssid.toString());
	}

	public List<RssInfo> getRssinfosByKey(String key) {
		if (rssInfoDao == null) {
			rssInfoDao = RssInfoDao.getInstance(mcontext);
		}
		List<RssInfo> list = new ArrayList<RssInfo>();
		try {
			list = rssInfoDao.findRssinfosBykey(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * On code 200, rssInfo.isSubs is set to 1 for add or 0 for remove, and "ACTION_RSS" is sent
	 * with cmd 1 or 2. Any other code or a failure shows a toast instead. The local DAO change
	 * made before this call is not undone.
	 */
	public void synToServer(final RssInfo rssInfo, final boolean add) {
		AgreeMentImplVolley.getInstance(mcontext).addOrDeleteSubs(
				new DownloadCallback<Result>() {

					@Override
					public void onSuccess(Result t) {
						if (t.code == 200) {
							Bundle args = new Bundle();
							args.putInt("cmd", add ? 1 : 2);
							int i = add ? 1 : 0;
							rssInfo.isSubs = i;
							args.putParcelable("data", rssInfo);
							EventEye.notifyObservers("ACTION_RSS", args);
						} else {
							if (mcontext != null)
								Toast.makeText(mcontext, "操作失败",
										Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(String strMsg) {
						if (mcontext != null)
							Toast.makeText(mcontext, "操作失败", Toast.LENGTH_SHORT)
									.show();
					}
				}, rssInfo.id, add);
	}
	
	/**
	 * Passes the server answer straight to the caller, with no event, flag change or toast.
	 */
	public void synToServer(final DownloadCallback<Result> callback, final RssInfo rssInfo, final boolean add) {
		AgreeMentImplVolley.getInstance(mcontext).addOrDeleteSubs(callback,
				rssInfo.id, add);
	}

	/**
	 * Sends the whole list in one request through the list form of addOrDeleteSubs.
	 */
	public void synToServerNew(final DownloadCallback<Result> callback,final ArrayList<RssInfo> list) {
		AgreeMentImplVolley.getInstance(mcontext).addOrDeleteSubs(callback,
				list);
	}

	public void getRssRecommend(DownloadCallback<RSSRecommend> callback) {
		AgreeMentImplVolley.getInstance(mcontext).getRssRecommend(callback);
	}

	public void getRssClassifyDetail(final DownloadCallback<List<RssInfo>> callback,int id) {
		AgreeMentImplVolley.getInstance(mcontext).getRssClassifyDetail(callback, id);
				
	}
	
	/**
	 * Releases the HTTP layer and clears the singleton and Context. Callbacks still pending on
	 * this instance then see a null mcontext, which the toast branches check.
	 */
	@Override
	public void release()
	{
		if(AgreeMentImplVolley.getInstance(mcontext)!=null)
			AgreeMentImplVolley.getInstance(mcontext).getVolleyHttp().release();
		instance = null;
		mcontext = null;
		log.i("SourceManager release");
	}

	// ---- Older forms (newpiflow): the one-argument getInstance and the callback-first calls.

	/** Older form: the caller's class name is the registered id. */
	public static SourceManager getInstance(Context content) {
		// Different Context classes register different ids but share the one instance.
		return getInstance(content, content.getClass().getName());
	}

	/** Subscribes as addRss(RssInfo) does; the server's answer goes to callback. */
	public void addRss(DownloadCallback<Result> callback, RssInfo rssInfo) {
		// The local change and notification come before the request. Unlike addRss(RssInfo), no
		// ACTION_RSS event or toast follows the answer.
		changeLocalSubs(rssInfo, true);
		synToServer(callback, rssInfo, true);
	}

	/** Unsubscribes as deleteRss(RssInfo) does; the server's answer goes to callback. */
	public void deleteRss(DownloadCallback<Result> callback, RssInfo rssInfo) {
		changeLocalSubs(rssInfo, false);
		synToServer(callback, rssInfo, false);
	}

	/**
	 * The shared local step for both older forms. Only an add stamps the subscribe time, and the
	 * notification name is chosen by add.
	 */
	private void changeLocalSubs(RssInfo rssInfo, boolean add) {
		if (rssInfoDao == null) {
			rssInfoDao = RssInfoDao.getInstance(mcontext);
		}
		try {
			if (add) {
				rssInfo.updateSubTime();
				rssInfoDao.addSubsRss(rssInfo);
			} else {
				rssInfoDao.deleteSubsRss(rssInfo);
			}
		} catch (Exception e) {
			log.e("Exception e: " + e.toString());
		}
		Bundle args = new Bundle();
		args.putParcelable("rssinfo", rssInfo);
		NContext.getInstance().getNotificationCenter()
				.postNotification(add ? "add_subs_rssinfo" : "delete_subs_rssinfo", args);
	}

	/**
	 * Calls back synchronously with the local type list, and onFailure is never used.
	 */
	public void getRssTypeList(DownloadCallback<List<RssByType>> callback) {
		callback.onSuccess(getRssTypeList());
	}

	public void getRssInfosByType(DownloadCallback<List<RssInfo>> callback, RssByType type) {
		callback.onSuccess(getRssInfosByType(type));
	}

	/** A source's news in the older model: num items, from the top ("new") or after oid ("pre"). */
	public void getRssInfoList(DownloadCallback<com.alnedex.se.model.FlowNews> callback, long rssId, int num, long oid, String flag) {
		AgreeMentImplVolley.getInstance(mcontext).getRssInfoList(callback, rssId, num, oid, flag);
	}
}
