package com.alnedex.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

/**
 * 对一个数据库的读写，出错时记日志并返回失败值而不抛出
 */
public class DBUtil {

	private CommonLog log = LogFactory.createLog();

	private final BasicSQLiteHelper helper;

	public DBUtil(BasicSQLiteHelper helper) {
		this.helper = helper;
	}

	/**
	 * 查询，出错时返回 null；用完由调用者关闭 Cursor
	 */
	public synchronized Cursor rawQuery(String sql, String[] selectionArgs) {
		// Calls through one DBUtil are serialized by its lock. The returned Cursor is read after
		// the lock is released.
		try {
			return helper.getReadableDatabase().rawQuery(sql, selectionArgs);
		} catch (SQLException e) {
			log.e("rawQuery fail: " + sql + " " + e);
			return null;
		}
	}

	/**
	 * 执行一条带 ? 参数的语句，成功返回 true
	 */
	public synchronized boolean execSQL(String sql, Object[] bindArgs) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			// A null bindArgs uses the execSQL overload with no arguments instead of passing null
			// as the argument array.
			if (bindArgs == null) {
				db.execSQL(sql);
			} else {
				db.execSQL(sql, bindArgs);
			}
			return true;
		} catch (SQLException e) {
			log.e("execSQL fail: " + sql + " " + e);
			return false;
		}
	}

	/**
	 * 返回改动的行数，出错时返回 -1
	 */
	public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		try {
			return helper.getWritableDatabase().update(table, values, whereClause, whereArgs);
		} catch (SQLException e) {
			log.e("update fail: " + table + " " + e);
			// -1 cannot be a row count, so callers can tell a failure from zero rows changed.
			return -1;
		}
	}

	/**
	 * 返回删除的行数，出错时返回 -1
	 */
	public synchronized int delete(String table, String whereClause, String[] whereArgs) {
		try {
			return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
		} catch (SQLException e) {
			log.e("delete fail: " + table + " " + e);
			return -1;
		}
	}
}
