/*
 * Stores crash report text in a SQLite table, with an MD5 digest of each report beside it, and
 * reads the reports back. createDao builds the table from column descriptors, insertCrashInfo
 * writes rows, queryAllData returns every stored report, and delete removes rows whose text
 * matches exactly. Every method that reads or writes rows goes through mDbUtil, which only the
 * Context constructor sets. The no-argument constructor leaves it null, so only the schema
 * callbacks work on such an instance.
 */
package com.alnedex.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.alnedex.core.db.DBUtil;
import com.alnedex.core.db.DBUtilFactory;
import com.alnedex.core.db.DataColumn;
import com.alnedex.core.db.DataColumn.DataType;
import com.alnedex.core.db.DbTableUtils;
import com.alnedex.core.db.IDatabaseDao;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.MD5Util;

import java.util.ArrayList;
import java.util.List;

public class PostCrashDao implements IDatabaseDao {

	private final static String TABLE_NAME = "POST_CRASH_DATA";

	public static final String COLUMN_ID = BaseColumns._ID;

	public static final String CRASH_INFO_MD5 = "crash_info_md5";

	public static final String CRASH_INFO = "crash_info";

	/**
	 * With OR REPLACE, a row that clashes with an existing row on a unique or primary key replaces
	 * it instead of failing the insert.
	 */
	private static final String INSERT_SQL = String.format(
			"INSERT OR REPLACE INTO %s (%s,%s) VALUES(?,?)", TABLE_NAME,
			CRASH_INFO_MD5, CRASH_INFO);

	private static final String UNIQUE_NAME = "CRASH_HISTORY";

	private DBUtil mDbUtil;


	private CommonLog log = LogFactory.createLog();

	public PostCrashDao() {
	}

	/**
	 * 初始化源数据表
	 */
	public PostCrashDao(Context context) {
		// The DBUtil is looked up by XiaoZhiDatabaseFactory's class, so every DAO built with that
		// factory works on the same database.
		mDbUtil = DBUtilFactory.getDBUtil(context,
				XiaoZhiDatabaseFactory.class);
	}

	@Override
	public void createDao(SQLiteDatabase db) {
		log.i("createDao...");
		ArrayList<DataColumn> columns = new ArrayList<DataColumn>();

		columns.add(new DataColumn(CRASH_INFO_MD5, DataType.TEXT, null, false));

		columns.add(new DataColumn(CRASH_INFO, DataType.TEXT, null, false,
				true));

		DbTableUtils.createTable(db, TABLE_NAME, columns);

	}


	@Override
	public void upgradeDao(SQLiteDatabase db, int oldVer, int newVersion) {

		log.d("upgradeDao oldVer: " + oldVer + " newVersion: "
				+ newVersion);

		if (oldVer < 1) {

			List<DataColumn> addList = new ArrayList<DataColumn>();
			for (DataColumn col : addList) {
				StringBuilder alter = new StringBuilder();
				alter.append("ALTER TABLE ").append(TABLE_NAME)
						.append(" add COLUMN ");
				alter.append(col.name).append(" ").append(col.type);
				if (!col.defCanNull) {
					alter.append(" NOT NULL");
				}
				if (col.defValue != null) {
					alter.append(" DEFAULT ").append(
							String.valueOf(col.defValue));
				}
				db.execSQL(alter.toString());
			}

		}
	}


	public boolean insertCrashInfo(String info) {
		boolean result = false;
		// A null or empty report is logged and skipped, and false is returned without touching the
		// database.
		if(TextUtils.isEmpty(info)){
			log.i("CrashInfo is null");
		} else {
			log.i("MD5Util.getMD5(crashInfo): " + MD5Util.getMD5(info));
			// The digest and the full text are bound in the same order as the column list in
			// INSERT_SQL.
			result = mDbUtil.execSQL(INSERT_SQL, new Object[]{MD5Util.getMD5(info), info});
			log.i("insertPlayHistory result : " + result);

		}
		return result;
	}

	public int delete(String info) {

		// Matches the whole stored report text, not its digest, so the caller must pass the exact
		// string that was inserted.
		String whereClause = CRASH_INFO + "=?";
		String[] whereArgs = new String[]{info, };
		// The returned value is the number of rows removed, so 0 means nothing matched.
		int result = mDbUtil.delete(TABLE_NAME, whereClause, whereArgs);

		log.d("delete result : " + result);
		return result;
	}

	/**
	 * 创建ContentValues
	 */
	private ContentValues createContentValues(String crashInfo) {
		if(TextUtils.isEmpty(crashInfo)){
			return null;
		}
		ContentValues cv = new ContentValues();
		cv.put(CRASH_INFO_MD5, MD5Util.getMD5(crashInfo));
		cv.put(CRASH_INFO, crashInfo);
		return cv;
	}


	
	public ArrayList<String> queryAllData() {
		String sql = String.format("SELECT * FROM %s", TABLE_NAME);
		log.i("queryData sql : " + sql);
		return query(sql);
	}

	/**
	 * Returns null, not an empty list, when the cursor is null or has no rows, so callers must
	 * check for null.
	 */
	private ArrayList<String> query(String sql) {
		Cursor cursor = null;

		cursor = mDbUtil.rawQuery(sql, null);

		ArrayList<String> list = null;

		if (cursor != null && cursor.moveToFirst()) {

			int crash_info_index = cursor.getColumnIndex(CRASH_INFO);
			list = new ArrayList<String>(cursor.getCount());
			do {
				String result = "";
				// If the result set has no crash_info column, each row still adds an empty string,
				// so the list size always equals the row count.
				if(crash_info_index != -1) {
					result = cursor.getString(crash_info_index);
				}

				list.add(result);

			} while (cursor.moveToNext());

		}

		if (cursor != null) {

			cursor.close();

		}

		return list;
	}

}
