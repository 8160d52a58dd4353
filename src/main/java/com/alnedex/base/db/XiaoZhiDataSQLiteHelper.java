/*
 * Names the SQLite file xiaozhi.db at schema version 3 for BasicSQLiteHelper;
 * XiaoZhiDatabaseFactory builds this helper and registers its tables on it.
 */
package com.alnedex.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alnedex.core.db.BasicSQLiteHelper;

public class XiaoZhiDataSQLiteHelper extends BasicSQLiteHelper {

	private static final String DB_NAME = "xiaozhi.db";

	private static final int DB_VERSION = 3;

	public XiaoZhiDataSQLiteHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}

	public XiaoZhiDataSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DB_NAME, factory, DB_VERSION);
	}
}
