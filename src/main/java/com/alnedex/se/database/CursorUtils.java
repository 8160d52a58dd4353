package com.alnedex.se.database;

import android.database.Cursor;

import com.alnedex.se.model.dao.RssInfoDao;
import com.alnedex.se.model.rss.RssByType;
import com.alnedex.se.model.rss.RssInfo;

/**
 * 把 rss.db 查询结果的当前行转换为实体，按列名取值
 */
public class CursorUtils {

	/** rssType 表的一行 */
	public static RssByType getTypeEntity(Cursor cursor) {
		// This reads the cursor's current row without moving it, so the caller positions the
		// cursor.
		RssByType type = new RssByType();
		// Both tables are read with the same RssInfoDao column names. A column missing from the
		// query yields 0 or null, not an error.
		type.id = getInt(cursor, RssInfoDao.COLUM_ID);
		type.name = getString(cursor, RssInfoDao.COLUM_NAME);
		type.typeId = getInt(cursor, RssInfoDao.COLUM_TYPEID);
		type.logoUrl = getString(cursor, RssInfoDao.COLUM_LOGOURLTY);
		type.sort = getInt(cursor, RssInfoDao.COLUM_SORT);
		return type;
	}

	/** rssInfo 表的一行 */
	public static RssInfo getInfoEntity(Cursor cursor) {
		RssInfo info = new RssInfo();
		info.id = getInt(cursor, RssInfoDao.COLUM_ID);
		info.name = getString(cursor, RssInfoDao.COLUM_NAME);
		info.itr = getString(cursor, RssInfoDao.COLUM_ITR);
		info.typeId = getInt(cursor, RssInfoDao.COLUM_TYPEID);
		info.snum = getInt(cursor, RssInfoDao.COLUM_SNUM);
		info.url = getString(cursor, RssInfoDao.COLUM_URL);
		info.isSubs = getInt(cursor, RssInfoDao.COLUM_ISSUBS);
		info.sort = getInt(cursor, RssInfoDao.COLUM_SORT);
		info.vurl = getString(cursor, RssInfoDao.COLUM_VURL);
		info.wid = getInt(cursor, RssInfoDao.COLUM_WID);
		info.subTime = getString(cursor, RssInfoDao.COLUM_SUBTIME);
		return info;
	}

	/** A missing column or a NULL value reads as 0. */
	private static int getInt(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		// getColumnIndex gives -1 for an unknown column, so that case is checked before reading.
		return (index < 0 || cursor.isNull(index)) ? 0 : cursor.getInt(index);
	}

	/** A missing column or a NULL value reads as null. */
	private static String getString(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return (index < 0 || cursor.isNull(index)) ? null : cursor.getString(index);
	}
}
