/*
 * Keeps pictures waiting for upload in UPLOAD_IMG_DATA, one row per picture keyed by check_str and
 * grouped by xb_id. insertImg adds a row with a plain INSERT, so the unique index rejects a
 * check_str that is already present instead of replacing it. delete and updateTimes find a row by
 * the same check_str, and queryByXbId returns one xiaobao's pictures sorted by img_index.
 * UploadImgInfo carries a row between the table and callers, and the Context constructor sets the
 * DBUtil these calls need.
 */
package com.alnedex.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alnedex.core.db.DBUtil;
import com.alnedex.core.db.DBUtilFactory;
import com.alnedex.core.db.DataColumn;
import com.alnedex.core.db.DataColumn.DataType;
import com.alnedex.core.db.DbTableUtils;
import com.alnedex.core.db.IDatabaseDao;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import java.util.ArrayList;
import java.util.List;

public class UploadImgDao implements IDatabaseDao {

	private CommonLog log = LogFactory.createLog();
	private static final String TABLE_NAME = "UPLOAD_IMG_DATA";//表名

	public static final String COLUMN_ID = "_id";
	public static final String XB_ID = "xb_id";
	public static final String MD5 = "md5_ver";
	public static final String UID = "uid";
	public static final String CHECK_STR = "check_str";
	public static final String FILE_PATH = "file_path";
	public static final String TOTAL_IMGS = "total_imgs";
	public static final String IMG_INDEX = "img_index";
	public static final String IMG_DSC = "img_dsc";
	public static final String TIMES = "times";

	public static final String HEIGHT = "height";
	public static final String WIDTH = "width";

	/**
	 * Unique index on check_str, the key used by delete and updateTimes.
	 */
	private static final String UNIQUE_NAME = "IMG_CHECK";

	/**
	 * Plain INSERT without OR REPLACE, with eleven placeholders in the order of the column list.
	 */
	private static final String INSERT_SQL = String.format("INSERT INTO %s (" 
			+ "%s," + "%s," + "%s,"
			+ "%s," + "%s," + "%s,"
			+ "%s," + "%s," + "%s,"
			+ "%s," + "%s" + ") VALUES(?,?,?,?,?,?,?,?,?,?,?)", TABLE_NAME, 
			XB_ID, MD5, UID, 
			CHECK_STR, FILE_PATH, TOTAL_IMGS,
			IMG_INDEX, IMG_DSC, TIMES,
			HEIGHT, WIDTH);

	private DBUtil mDbUtil;
	
	/**
	 * Leaves mDbUtil null, which only createDao and upgradeDao can work with.
	 */
	public UploadImgDao(){
		
	}
	
	public UploadImgDao(Context context){
		mDbUtil = DBUtilFactory.getDBUtil(context, XiaoZhiDatabaseFactory.class);
	}

	@Override
	public void createDao(SQLiteDatabase db) {
		log.i("createDao...");
		List<DataColumn> columns = new ArrayList<DataColumn>();
		columns.add(new DataColumn(XB_ID, DataType.TEXT, null, false));
		columns.add(new DataColumn(MD5, DataType.TEXT, null, false));
		columns.add(new DataColumn(UID, DataType.TEXT, null, false));
		columns.add(new DataColumn(CHECK_STR, DataType.TEXT, null, false));
		columns.add(new DataColumn(FILE_PATH, DataType.TEXT, null, false));
		columns.add(new DataColumn(TOTAL_IMGS, DataType.INTEGER, 0, false));
		columns.add(new DataColumn(IMG_INDEX, DataType.INTEGER, -1, false));
		columns.add(new DataColumn(IMG_DSC, DataType.TEXT, null, true));
		columns.add(new DataColumn(TIMES, DataType.INTEGER, 0, true));
		columns.add(new DataColumn(HEIGHT, DataType.INTEGER, 0, true));
		columns.add(new DataColumn(WIDTH, DataType.INTEGER, 0, true));
		DbTableUtils.createTable(db, TABLE_NAME, columns);
		// With this index a repeated check_str makes insertImg fail rather than add a second row.
		DbTableUtils.createUniqueIndex(db, UNIQUE_NAME, TABLE_NAME, new String[] { CHECK_STR });
	}

	@Override
	public void upgradeDao(SQLiteDatabase db, int oldVer, int newVersion) {
		log.d("upgradeDao oldVer: " + oldVer + " newVersion: " + newVersion);
		int oldVersion = oldVer;
		if(oldVersion < 1){
			List<DataColumn> columns = new ArrayList<DataColumn>();
			for(DataColumn col : columns){
				StringBuilder builder = new StringBuilder();
				// Each statement reads ALTER TABLE UPLOAD_IMG_DATA add COLUMN name TYPE, followed
				// by NOT NULL or DEFAULT and the value as the column asks.
				builder.append("ALTER TABLE ").append(TABLE_NAME).append(" add COLUMN ").append(col.name)
				.append(" ").append(col.type);
				if(!col.defCanNull)
					builder.append(" NOT NULL");
				if(col.defValue != null)
					builder.append(" DEFAULT ").append(String.valueOf(col.defValue));
				db.execSQL(builder.toString());
			}
		}
	}

	/**
	 * One row of UPLOAD_IMG_DATA: a picture of the xiaobao xbId still waiting for its upload.
	 */
	public static class UploadImgInfo {
		public String xbId;
		public String md5;
		public String uid;
		public String checkStr;
		public String filePath;
		public int totalImgs;
		/**
		 * Sort key for queryByXbId.
		 */
		public int imgIndex;
		public String imgDsc;
		/**
		 * Count stored through updateTimes.
		 */
		public int times;
		public int height;
		public int width;
	}

	/**
	 * Stores one picture; false when the row could not be written (for example a check_str that
	 * is already there).
	 */
	public boolean insertImg(UploadImgInfo info) {
		// Order must follow INSERT_SQL: xb_id, md5_ver, uid, check_str, file_path, total_imgs,
		// img_index, img_dsc, times, height, width.
		Object[] params = { info.xbId, info.md5, info.uid, info.checkStr, info.filePath, info.totalImgs,
				info.imgIndex, info.imgDsc, info.times, info.height, info.width };
		boolean result = mDbUtil.execSQL(INSERT_SQL, params);
		log.i("insertImg result : " + result);
		return result;
	}

	public int delete(String checkStr) {
		// Matches on check_str; the unique index allows at most one matching row.
		int result = mDbUtil.delete(TABLE_NAME, CHECK_STR + "=?", new String[] { checkStr });
		log.d("delete result : " + result);
		return result;
	}

	/**
	 * No range check here: any value is stored as given, and the DBUtil update result is returned.
	 */
	public int updateTimes(String checkStr, int times) {
		ContentValues values = new ContentValues();
		values.put(TIMES, times);
		return mDbUtil.update(TABLE_NAME, values, CHECK_STR + "=?", new String[] { checkStr });
	}

	/**
	 * The pictures of one xiaobao in upload order; empty when none is left.
	 */
	public ArrayList<UploadImgInfo> queryByXbId(String xbId) {
		ArrayList<UploadImgInfo> list = new ArrayList<UploadImgInfo>();
		// Example: rows with img_index 2, 0 and 1 come back in the order 0, 1, 2.
		Cursor cursor = mDbUtil.rawQuery(String.format("SELECT * FROM %s WHERE %s=? ORDER BY %s", TABLE_NAME, XB_ID,
				IMG_INDEX), new String[] { xbId });
		if (cursor != null && cursor.moveToFirst()) {
			do {
				UploadImgInfo info = new UploadImgInfo();
				// Column indexes are looked up again for each row; SELECT * returns all eleven
				// columns read here.
				info.xbId = cursor.getString(cursor.getColumnIndex(XB_ID));
				info.md5 = cursor.getString(cursor.getColumnIndex(MD5));
				info.uid = cursor.getString(cursor.getColumnIndex(UID));
				info.checkStr = cursor.getString(cursor.getColumnIndex(CHECK_STR));
				info.filePath = cursor.getString(cursor.getColumnIndex(FILE_PATH));
				info.totalImgs = cursor.getInt(cursor.getColumnIndex(TOTAL_IMGS));
				info.imgIndex = cursor.getInt(cursor.getColumnIndex(IMG_INDEX));
				info.imgDsc = cursor.getString(cursor.getColumnIndex(IMG_DSC));
				info.times = cursor.getInt(cursor.getColumnIndex(TIMES));
				info.height = cursor.getInt(cursor.getColumnIndex(HEIGHT));
				info.width = cursor.getInt(cursor.getColumnIndex(WIDTH));
				list.add(info);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		// Never null: an empty list when nothing matches or rawQuery gives null.
		return list;
	}

}
