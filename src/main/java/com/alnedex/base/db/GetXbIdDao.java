/*
 * Keeps the table GET_XB_ID, one row per xb_id with its topic, type, anony and location. createDao
 * builds the table plus a unique index on xb_id, and that index is what makes the INSERT OR
 * REPLACE statement overwrite an earlier row with the same id. Schema methods work on the
 * SQLiteDatabase handed in, while insert, delete and queryAllXbIds go through the DBUtil that only
 * the Context constructor sets.
 */
package com.alnedex.base.db;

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

public class GetXbIdDao implements IDatabaseDao {
    private CommonLog log = LogFactory.createLog();

    private static final String TABLE_NAME = "GET_XB_ID";// 表名

    private static final String COLUMN_ID = "_id";
    private static final String XB_ID = "xb_id";
    private static final String TOPIC = "topic";
    private static final String TYPE = "type";
    private static final String ANONY = "anony";
    private static final String LOCATION = "location";

    private static final String UNIQUE_NAME = "xiaobao_id";
    /**
     * Example: a second insert with an xb_id already stored hits the unique index and SQLite
     * replaces the old row, so each id has at most one row.
     */
    private static final String INSERT_SQL = String.format(
            "INSERT OR REPLACE INTO %s (" + "%s," + "%s," + "%s," + "%s," + "%s" + ") VALUES(?,?,?,?,?)", TABLE_NAME,
            XB_ID, TOPIC, TYPE, ANONY, LOCATION);

    private DBUtil mDbUtil;

    /**
     * Leaves mDbUtil null: enough for createDao and upgradeDao, which use the db passed in, but
     * not for insert, delete or queryAllXbIds.
     */
    public GetXbIdDao() {

    }

    public GetXbIdDao(Context context) {
        // The DBUtil is looked up by XiaoZhiDatabaseFactory, the factory that builds the helper
        // for xiaozhi.db.
        mDbUtil = DBUtilFactory.getDBUtil(context, XiaoZhiDatabaseFactory.class);
    }

    @Override
    public void createDao(SQLiteDatabase db) {
        log.i("createDao...");
        List<DataColumn> columns = new ArrayList<DataColumn>();
        columns.add(new DataColumn(XB_ID, DataType.TEXT, null, false));
        columns.add(new DataColumn(TOPIC, DataType.TEXT, null, false));
        columns.add(new DataColumn(TYPE, DataType.INTEGER, null, false));
        columns.add(new DataColumn(ANONY, DataType.INTEGER, null, false));
        columns.add(new DataColumn(LOCATION, DataType.TEXT, null, false));
        DbTableUtils.createTable(db, TABLE_NAME, columns);
        // This index on xb_id lets INSERT_SQL replace instead of adding a duplicate.
        DbTableUtils.createUniqueIndex(db, UNIQUE_NAME, TABLE_NAME, new String[] { XB_ID });
    }

    @Override
    public void upgradeDao(SQLiteDatabase db, int oldVer, int newVersion) {
        log.d("upgradeDao oldVer: " + oldVer + " newVersion: " + newVersion);
        int oldVersion = oldVer;
        if (oldVersion < 1) {
            List<DataColumn> columns = new ArrayList<DataColumn>();
            for (DataColumn col : columns) {
                StringBuilder builder = new StringBuilder();
                // Each statement reads ALTER TABLE GET_XB_ID add COLUMN name TYPE, followed by NOT
                // NULL when the column may not be null and by DEFAULT and the value when one is
                // set.
                builder.append("ALTER TABLE ").append(TABLE_NAME).append(" add COLUMN ").append(col.name).append(" ")
                        .append(col.type);
                if (!col.defCanNull)
                    builder.append(" NOT NULL");
                if (col.defValue != null)
                    builder.append(" DEFAULT ").append(String.valueOf(col.defValue));
                db.execSQL(builder.toString());
            }
        }
    }

    /**
     * Keeps a xiaobao whose pictures are being uploaded; an xb_id already there is replaced.
     */
    public boolean insert(String xbId, String topic, int type, int anony, String location) {
        boolean result = mDbUtil.execSQL(INSERT_SQL, new Object[] { xbId, topic, type, anony, location });
        log.i("insert result : " + result);
        return result;
    }

    public int delete(String xbId) {
        // Matches on xb_id; with the unique index at most one row can match.
        int result = mDbUtil.delete(TABLE_NAME, XB_ID + "=?", new String[] { xbId });
        log.d("delete result : " + result);
        return result;
    }

    /**
     * The xb ids whose pictures are not all uploaded yet.
     */
    public ArrayList<String> queryAllXbIds() {
        ArrayList<String> list = new ArrayList<String>();
        // No ORDER BY, so ids come back in whatever order SQLite returns them.
        Cursor cursor = mDbUtil.rawQuery(String.format("SELECT %s FROM %s", XB_ID, TABLE_NAME), null);
        // moveToFirst is false on an empty table, so the result is an empty list, never null, also
        // when rawQuery gives null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return list;
    }
}
