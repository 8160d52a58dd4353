/*
 * Stores RSS types and RSS sources in a SQLite file under the app's cache directory and reads them
 * back as RssByType and RssInfo objects. A single shared instance, created from the first Context
 * passed to getInstance, serves every call. Each public method opens the database file itself,
 * runs one statement or one transaction, and closes the file in a finally block, so no connection
 * is held between calls. Rows are written through fillContentValues and fillInfoValues and read
 * back through CursorUtils. Subscription state lives in the isSubs column, which addSubsRss sets
 * to 1 and deleteSubsRss sets to 0.
 */
package com.alnedex.se.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.se.database.CursorUtils;
import com.alnedex.se.model.rss.RssByType;
import com.alnedex.se.model.rss.RssInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RssInfoDao {
	
	/**
	 * This field is not final, so assigning a new name changes the file that every later call
	 * opens, for all callers, because the path is rebuilt on each call.
	 */
	public static String RSS_DB_NAME = "rss.db";
	public static final String TABLE_RSS_TYPE = "rssType";
	public static final String TABLE_RSS_INFO = "rssInfo";

	public static final String COLUM_ID = "id";
	public static final String COLUM_NAME = "name";
	public static final String COLUM_TYPEID = "typeId";
	public static final String COLUM_LOGOURLTY = "logoUrl";
	public static final String COLUM_SORT = "sort";
	
	public static final String COLUM_ITR = "itr";
	public static final String COLUM_SNUM = "snum";
	public static final String COLUM_URL = "url";
	public static final String COLUM_ISSUBS = "isSubs";
	public static final String COLUM_VURL = "vurl";
	public static final String COLUM_WID = "wid";
	public static final String COLUM_SUBTIME = "subTime";

	
	/**
	 * These second names hold the same strings as earlier constants: "id", "name", "sort" and
	 * "typeId" match COLUM_ID, COLUM_NAME, COLUM_SORT and COLUM_TYPEID, and COLUM_NO and
	 * COLUM_NOTY are both "RecNo".
	 */
	public static final String COLUM_IDTy = "id";
	public static final String COLUM_NAMETY = "name";
	public static final String COLUM_NO = "RecNo";
	public static final String COLUM_NOTY = "RecNo";
	public static final String COLUM_SORTTY = "sort";
	public static final String COLUM_TYPEIDTY = "typeId";
	
	/**
	 * Only this Context is used to locate the database directory, and it is the one given when the
	 * instance was first created.
	 */
	private Context mcontext;
	private CommonLog log = LogFactory.createLog();
	private static RssInfoDao instance;
	private RssInfoDao(Context mcontext) {
		this.mcontext = mcontext;
	}

	/**
	 * Synchronized so that two threads cannot both see null and build two instances. Once the
	 * instance exists, the Context passed on later calls is ignored.
	 */
	public synchronized static RssInfoDao getInstance(Context mcontext) {
		if (instance == null) {
			instance = new RssInfoDao(mcontext);
		}
		return instance;
	}
	
	private File getRssDbFile() {
		// The path is recomputed on each call, so a change to RSS_DB_NAME or to the cache
		// directory takes effect on the next database access.
		File file = new File(RssInfoDao.getRssDbFilePath(mcontext), RSS_DB_NAME);
		return file;
	}
	
	public static String getRssDbFilePath(Context mcontext) {
		return SDCardUtils.getAppCacheDir(mcontext, "database");
	}

	/**
	 * A null list skips opening the database. The result is true on every path.
	 */
	public boolean insert(List<RssInfo> item){
		boolean flag = true;
		if(item != null){
			// openOrCreateDatabase creates an empty file when none exists, and the rssInfo table
			// must already exist in that file for rows to be stored.
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getRssDbFile(), null);
			// One transaction wraps all rows so they are written together. If any step throws,
			// setTransactionSuccessful is skipped, and endTransaction in the finally block rolls
			// back every row of this batch.
			db.beginTransaction();
			try {
				for (RssInfo rssinfo : item) {
					// SQLiteDatabase.insert reports a rejected row by returning -1 instead of
					// throwing, so such a row is dropped without ending the loop or rolling back
					// the others.
					db.insert(TABLE_RSS_INFO, null,fillInfoValues(rssinfo));
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				log.e("Exception e: "+e.toString());		
	        } finally {
	        	if(db != null ){
	        		// endTransaction must come before close, and it commits only when
	        		// setTransactionSuccessful was reached.
	        		db.endTransaction();
		    		db.close();
		    		db = null;
	        	}
	        }
		}
		return flag;
	}
	
	/**
	 * Follows the same pattern as insert, but writes RssByType rows to the rssType table.
	 */
	public boolean insertRssType(List<RssByType> item){
		boolean flag = true;
		if(item != null){
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getRssDbFile(), null);
			db.beginTransaction();
			try {
				for (RssByType rssinfo : item) {
					db.insert(TABLE_RSS_TYPE, null,fillContentValues(rssinfo));
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				log.e("Exception e: "+e.toString());		
	        } finally {
	        	if(db != null ){
	        		db.endTransaction();
		    		db.close();
		    		db = null;
	        	}
	        }
		}
		return flag;
	}
	
	
	/**
	 * Maps one RssByType to the five rssType columns. The keys come from the shared constants, so
	 * these column names must match the table the rows are inserted into.
	 */
	public ContentValues fillContentValues(RssByType rssType) {
		ContentValues values = new ContentValues();
		values.put(COLUM_ID, rssType.getId());
		values.put(COLUM_NAME, rssType.getName());
		values.put(COLUM_TYPEID, rssType.getTypeId());
		values.put(COLUM_LOGOURLTY, rssType.getLogoUrl());
		values.put(COLUM_SORT, rssType.getSort());
		
		return values;
	}
	
	
	/**
	 * Maps each of the eleven RssInfo fields to a column, which lets the update methods rewrite a
	 * whole row from one object.
	 */
	public ContentValues fillInfoValues(RssInfo rssInfo) {
		ContentValues values = new ContentValues();
		values.put(COLUM_ID, rssInfo.getId());
		values.put(COLUM_NAME, rssInfo.getName());
		values.put(COLUM_ITR, rssInfo.getItr());
		values.put(COLUM_TYPEID, rssInfo.getTypeId());
		values.put(COLUM_SNUM, rssInfo.getSnum());
		values.put(COLUM_URL, rssInfo.getUrl());
		values.put(COLUM_ISSUBS, rssInfo.getIsSubs());
		values.put(COLUM_SORT, rssInfo.getSort());
		values.put(COLUM_VURL, rssInfo.getVurl());
		values.put(COLUM_WID, rssInfo.getWid());
		values.put(COLUM_SUBTIME, rssInfo.getSubTime());
		return values;
	}
	
	/**
	 * Returns an empty list when the file or table is missing, because the exception is logged and
	 * the list is returned as filled so far.
	 */
	public List<RssByType> findAllRssType(){
		 List<RssByType> list = new ArrayList<RssByType>();
		 Cursor cursor = null;
		 SQLiteDatabase db = null;
		 try {
			 	db = SQLiteDatabase.openOrCreateDatabase(getRssDbFile(), null);
		        // Rows come back ordered by the sort column, ascending.
		        cursor = db.rawQuery("select * from " + TABLE_RSS_TYPE+" ORDER BY sort", null);
		        while (cursor.moveToNext()) {
		           
		            list.add(CursorUtils.getTypeEntity(cursor));
		        }
		    } catch (Exception e) {
		    	log.e("Exception e: "+e.toString());
		    } finally {
		        if (cursor != null){
		            cursor.close();
		            cursor = null;
		        }
		        if (db != null){
		            db.close();
		            db = null;
		        }
			}
		return list;
	}
	
	
	/**
	 * Finds the sources whose name contains the key anywhere.
	 */
	public List<RssInfo> findRssinfosBykey(String key){
		List<RssInfo> list = new ArrayList<RssInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			 db = SQLiteDatabase.openOrCreateDatabase(getRssDbFile(), null);
		        // The key is bound as a parameter and wrapped in % on both sides, so the key
		        // "news" gives the pattern "%news%". A null key becomes the text "%null%" through
		        // string concatenation, and any % or _ inside the key act as LIKE wildcards.
		        // SQLite's LIKE ignores case for ASCII letters by default.
		        cursor = db.rawQuery("select * from " + TABLE_RSS_INFO+" where name LIKE ?", new String[]{"%"+key+"%"});
		        while (cursor.moveToNext()) {
		           
		            list.add(CursorUtils.getInfoEntity(cursor));
		        }
		    } catch (Exception e) {
		    	log.e("Exception e: "+e.toString());
		    } finally {
		        if (cursor != null){
		            cursor.close();
		            cursor = null;
		        }
		        if (db != null){
		            db.close();
		            db = null;
		        }
			}
		return list;
	}
	/**
	 * 根据ids获取rssType列表
	 * @param ids
	 * @return
	 */
	public List<RssByType> findRssTypeByIds(int[] ids){
		 // getWhereIds writes the ids straight into the SQL text. A null array throws inside the
		 // try, so the error is logged and an empty list is returned.
		 List<RssByType> list = new ArrayList<RssByType>();
		 Cursor cursor = null;
		 SQLiteDatabase db = null;
		 try {
			 	db = SQLiteDatabase.openOrCreateDatabase(getRssDbFile(), null);
		        String idList = getWhereIds(ids);
		    	String whereCase = "select * from "+TABLE_RSS_TYPE+" where "+ COLUM_ID +" in"+idList+" ORDER BY sort";
		        cursor = db.rawQuery(whereCase, null);
		        while (cursor.moveToNext()) {
		            list.add(CursorUtils.getTypeEntity(cursor));
		        }
		    } catch (Exception e) {
		    	log.e("Exception e: "+e.toString());
		    } finally {
		        if (cursor != null){
		            cursor.close();
		            cursor = null;
		        }
		        if (db != null){
		            db.close();
		            db = null;
		        }
			}
		return list;
		
	}
	
	/**
	 * 根据ids获取rss列表
	 * @param ids
	 * @return
	 */
	public List<RssInfo> findRssByIds(int[] ids){
		// Runs the same id-list query as findRssTypeByIds, but against rssInfo, ordered by sort.
		List<RssInfo> list = new ArrayList<RssInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			 db = SQLiteDatabase.openOrCreateDatabase(getRssDbFile(), null);
			 String idList = getWhereIds(ids);
			 String whereCase = "select * from "+TABLE_RSS_INFO+" where "+ COLUM_ID +" in"+idList+" ORDER BY sort";
		        cursor = db.rawQuery(whereCase, null);
		        while (cursor.moveToNext()) {
		           
		            list.add(CursorUtils.getInfoEntity(cursor));
		        }
		    } catch (Exception e) {
		    	log.e("Exception e: "+e.toString());
		    } finally {
		        if (cursor != null){
		            cursor.close();
		            cursor = null;
		        }
		        if (db != null){
		            db.close();
		            db = null;
		        }
			}
		return list;
	} 
	/** 获取Ids拼接字符串*/
	private String getWhereIds(int[] ids){
		// Builds a comma list in parentheses: the ids {3, 7, 9} yield "(3,7,9)", which gives
		// "where id in(3,7,9)". An empty array yields "()".
		StringBuffer buf = new StringBuffer();
		buf.append("(");
	    for (int i = 0; i < ids.length; i++)
	    {
	      if (i != 0)
	        buf.append(",");
	      buf.append(ids[i]);
	    }
	    buf.append(")");
	    return buf.toString();
	}
	
	/**
	 * The integer is concatenated into the SQL, so wid 12 gives "where wid=12". With no ORDER BY,
	 * rows come back in the table's order.
	 */
	public List<RssInfo> findRssByWebId(int wid){
		List<RssInfo> list = new ArrayList<RssInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			 db = SQLiteDatabase.openOrCreateDatabase(getRssDbFile(), null);
		        cursor = db.rawQuery("select * from " +TABLE_RSS_INFO+" where wid="+wid, null);
		        while (cursor.moveToNext()) {
		           
		            list.add(CursorUtils.getInfoEntity(cursor));
		        }
		    } catch (Exception e) {
		    	log.e("Exception e: "+e.toString());
		    } finally {
		        if (cursor != null){
		            cursor.close();
		            cursor = null;
		        }
		        if (db != null){
		            db.close();
		            db = null;
		        }
			}
		return list;
	}
	
	/**
	 * 查找订阅的rss源
	 * @return
	 */
	public List<RssInfo> findAllSubscribeRss(){
		// Returns the rows marked as subscribed, that is, rows with isSubs=1.
		List<RssInfo> list = new ArrayList<RssInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			 db = SQLiteDatabase.openOrCreateDatabase(getRssDbFile(), null);
		        // group by id keeps one row per id, so an id stored more than once appears only
		        // once. SQLite takes the other columns of that result from one of the grouped
		        // rows.
		        cursor = db.rawQuery("select * from " + TABLE_RSS_INFO+" where isSubs=1 group by id", null);
		        while (cursor.moveToNext()) {
		           
		            list.add(CursorUtils.getInfoEntity(cursor));
		        }
		    } catch (Exception e) {
		    	log.e("Exception e: "+e.toString());
		    } finally {
		        if (cursor != null){
		            cursor.close();
		            cursor = null;
		        }
		        if (db != null){
		            db.close();
		            db = null;
		        }
			}
		return list;
	}

	public List<RssInfo> findAllSubscribeRssDesc(){
		List<RssInfo> list = new ArrayList<RssInfo>();
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try {
				 db = SQLiteDatabase.openOrCreateDatabase(getRssDbFile(), null);
			        // Applies the same filter and grouping as findAllSubscribeRss, then puts the
			        // newest subTime first.
			        cursor = db.rawQuery("select * from " + TABLE_RSS_INFO+" where isSubs=1 group by id ORDER BY subTime DESC", null);
			        while (cursor.moveToNext()) {
			           
			            list.add(CursorUtils.getInfoEntity(cursor));
			        }
			    } catch (Exception e) {
			    	log.e("Exception e: "+e.toString());
			    } finally {
			        if (cursor != null){
			            cursor.close();
			            cursor = null;
			        }
			        if (db != null){
			            db.close();
			            db = null;
			        }
				}
			return list;
		}
	 
	
	/**
	 * 根据id查找rss
	 * @param id
	 * @return
	 */
	public List<RssInfo> findRssById(int id){
		// Returns a list because the table can hold several rows with one id. An unknown id gives
		// an empty list.
		List<RssInfo> list = new ArrayList<RssInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			 db = SQLiteDatabase.openOrCreateDatabase(getRssDbFile(), null);
		        cursor = db.rawQuery("select * from " + TABLE_RSS_INFO+" where id="+id, null);
		        while (cursor.moveToNext()) {
		           
		            list.add(CursorUtils.getInfoEntity(cursor));
		        }
		    } catch (Exception e) {
		    	log.e("Exception e: "+e.toString());
		    } finally {
		        if (cursor != null){
		            cursor.close();
		            cursor = null;
		        }
		        if (db != null){
		            db.close();
		            db = null;
		        }
			}
		return list;
	}
	
	/**
	 * 根据typeid查找rss
	 * @param typeId
	 * @return
	 */
	public List<RssInfo> findRssinfoByRsstype(int typeId){
		List<RssInfo> list = new ArrayList<RssInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			 db = SQLiteDatabase.openOrCreateDatabase(getRssDbFile(), null);
		        // Returns only the sources of one type, ordered by sort.
		        cursor = db.rawQuery("select * from " + TABLE_RSS_INFO+" where typeId="+typeId+" ORDER BY sort", null);
		        while (cursor.moveToNext()) {
		           
		            list.add(CursorUtils.getInfoEntity(cursor));
		        }
		    } catch (Exception e) {
		    	log.e("Exception e: "+e.toString());
		    } finally {
		        if (cursor != null){
		            cursor.close();
		            cursor = null;
		        }
		        if (db != null){
		            db.close();
		            db = null;
		        }
			}
		return list;
	}
	
	/**
	 * 加入订阅列表
	 * @return
	 */
	public boolean addSubsRss(RssInfo rssInfo){
		// Sets isSubs to 1 on the caller's object before writing, so the object passed in is
		// changed even if the update fails.
		boolean flag = true;
		SQLiteDatabase db = null;
		if(rssInfo != null ){
			try {
				db = SQLiteDatabase.openOrCreateDatabase(getRssDbFile(), null);
				int id = rssInfo.getId();
				rssInfo.setIsSubs(1);
				ContentValues values = fillInfoValues(rssInfo);
				// Writes every column from the object to all rows with this id, so any other field
				// changed on the object is saved too. When no row matches, nothing is inserted.
				db.update(TABLE_RSS_INFO, values, "id=?", new String[]{String.valueOf(id)});
			} catch (Exception e) {
				log.e("Exception e: "+e.toString());		
	        } finally {
		    	if(db != null){
		    		db.close();
		    		db = null;
		    	}
	        }
		}
		return flag;
	}
	
	/**
	 * 删除订阅源
	 * @param rssInfo
	 * @return
	 */
	public boolean deleteSubsRss(RssInfo rssInfo){
		// Mirrors addSubsRss but sets isSubs to 0. The object is changed in place, and true is
		// returned on every path.
		boolean flag = true;
		SQLiteDatabase db = null;
		if(rssInfo != null ){
			try {
				db = SQLiteDatabase.openOrCreateDatabase(getRssDbFile(), null);
				int id = rssInfo.getId();
				rssInfo.setIsSubs(0);
				ContentValues values = fillInfoValues(rssInfo);
				db.update(TABLE_RSS_INFO, values, "id=?", new String[]{String.valueOf(id)});
			} catch (Exception e) {
				log.e("Exception e: "+e.toString());		
	        } finally {
		    	if(db != null){
		    		db.close();
		    		db = null;
		    	}
	        }
		}
		return flag;
	}
	
}
