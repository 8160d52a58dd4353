/*
 * Builds the helper for xiaozhi.db and registers the three DAO classes on it. DAOs that fetch
 * their DBUtil through this class therefore reach one database holding POST_FAIL_DATA,
 * UPLOAD_IMG_DATA and GET_XB_ID.
 */
package com.alnedex.base.db;

import android.content.Context;

import com.alnedex.core.db.BasicSQLiteHelper;
import com.alnedex.core.db.ISQLiteHelperFactory;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

public class XiaoZhiDatabaseFactory implements ISQLiteHelperFactory {
	
	private CommonLog log = LogFactory.createLog();

	@Override
	public BasicSQLiteHelper createSQLiteHelper(Context context, Object... objs) {
		XiaoZhiDataSQLiteHelper database = new XiaoZhiDataSQLiteHelper(context);
		database.registerDao(PostFailDao.class);
		database.registerDao(UploadImgDao.class);
		database.registerDao(GetXbIdDao.class);
		log.i("register dao ....");
		return database;
	}

}
