package com.alnedex.core.db;

import android.content.Context;

/**
 * 创建一个数据库的 BasicSQLiteHelper（并注册它的 dao），DBUtilFactory 每个工厂类只调用一次
 */
public interface ISQLiteHelperFactory {

	/**
	 * DBUtilFactory passes the application context and no objs.
	 */
	BasicSQLiteHelper createSQLiteHelper(Context context, Object... objs);
}
