package com.alnedex.core.db;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个 ISQLiteHelperFactory 类对应一个 DBUtil（一个数据库一个 helper），同一 Application 内共用
 */
public class DBUtilFactory {

	private static final Map<Class<? extends ISQLiteHelperFactory>, DBUtil> dbUtils =
			new HashMap<Class<? extends ISQLiteHelperFactory>, DBUtil>();

	private static final Map<Class<? extends ISQLiteHelperFactory>, Context> contexts =
			new HashMap<Class<? extends ISQLiteHelperFactory>, Context>();

	public static synchronized DBUtil getDBUtil(Context context, Class<? extends ISQLiteHelperFactory> factoryClass) {
		Context appContext = context.getApplicationContext();
		DBUtil dbUtil = dbUtils.get(factoryClass);
		// Rebuilt when nothing is cached or the application context is a different object from the
		// one it was built with.
		if (dbUtil == null || contexts.get(factoryClass) != appContext) {
			ISQLiteHelperFactory factory;
			try {
				// Needs an accessible no-argument constructor. Any reflection failure becomes
				// IllegalArgumentException.
				factory = factoryClass.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException("cannot create " + factoryClass.getName(), e);
			}
			dbUtil = new DBUtil(factory.createSQLiteHelper(appContext));
			dbUtils.put(factoryClass, dbUtil);
			contexts.put(factoryClass, appContext);
		}
		return dbUtil;
	}
}
