package com.alnedex.core.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据表的建表和升级接口，由 BasicSQLiteHelper 在建库和升级时回调
 */
public interface IDatabaseDao {

	/**
	 * 数据库第一次创建时调用，建表
	 */
	void createDao(SQLiteDatabase db);

	/**
	 * 数据库版本升高时调用
	 */
	void upgradeDao(SQLiteDatabase db, int oldVersion, int newVersion);
}
