package com.alnedex.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个数据库文件的 SQLiteOpenHelper：注册在它上面的 dao 在建库时建表，在版本升高时升级
 */
public class BasicSQLiteHelper extends SQLiteOpenHelper {

	private CommonLog log = LogFactory.createLog();

	private final List<IDatabaseDao> daos = new ArrayList<IDatabaseDao>();

	public BasicSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * 注册一个 dao，用它的无参构造建出实例；须在数据库第一次打开前调用
	 */
	public void registerDao(Class<? extends IDatabaseDao> daoClass) {
		// Each dao is created once here and reused by every onCreate and onUpgrade.
		try {
			// getDeclaredConstructor also finds a non-public constructor, but newInstance then
			// fails on it and this exception is thrown.
			daos.add(daoClass.getDeclaredConstructor().newInstance());
		} catch (Exception e) {
			throw new IllegalArgumentException("dao needs a public no-arg constructor: " + daoClass.getName(), e);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		log.i("onCreate, daos: " + daos.size());
		// Only daos registered before the database is first created get their tables made here.
		for (IDatabaseDao dao : daos) {
			dao.createDao(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		log.i("onUpgrade oldVersion: " + oldVersion + " newVersion: " + newVersion);
		// Every dao gets the same version range, in registration order. Each dao must handle
		// versions it has no changes for.
		for (IDatabaseDao dao : daos) {
			dao.upgradeDao(db, oldVersion, newVersion);
		}
	}
}
