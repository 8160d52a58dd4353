/*
 * Keeps failed requests for later resending in POST_FAIL_DATA, one row per typeId with the URL,
 * the parameters and a retry count. insertRetransmissin writes or overwrites a row. updateTimes
 * stores a new count, or deletes the row once the count leaves the range from 0 to below
 * RetransmissinIdType.MAX_TIMES. queryAllData reads every row back as FailureRetransmission
 * objects. The unique index on type_id turns the INSERT OR REPLACE into an overwrite, and all
 * runtime calls need the DBUtil that the Context constructor sets.
 */
package com.alnedex.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alnedex.base.retransmission.FailureRetransmission;
import com.alnedex.base.retransmission.RetransmissinIdType;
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

public class PostFailDao implements IDatabaseDao {

    private CommonLog log = LogFactory.createLog();

    private static final String TABLE_NAME = "POST_FAIL_DATA";// 表名

    /**
     * Public so callers can name the columns in their own queries.
     */
    public static final String COLUMN_ID = "_id";
    public static final String TYPE_ID = "type_id";
    public static final String URL = "url";
    public static final String PARAMS = "params";
    public static final String TIMES = "times";

    /**
     * Name of the unique index on type_id.
     */
    private static final String UNIQUE_NAME = "FAIL_HISTORY";

    /**
     * A second failure with the same typeId replaces the whole row, so url, params and times all
     * take the new values.
     */
    private static final String INSERT_SQL = String.format("INSERT OR REPLACE INTO " + "%s (" + "%s," + "%s," + "%s,"
            + "%s" + ") VALUES(?,?,?,?)", TABLE_NAME, TYPE_ID, URL, PARAMS, TIMES);

    private DBUtil mDbUtil;

    /**
     * Leaves mDbUtil null, which only createDao and upgradeDao can work with.
     */
    public PostFailDao() {

    }

    public PostFailDao(Context context) {
        mDbUtil = DBUtilFactory.getDBUtil(context, XiaoZhiDatabaseFactory.class);
    }

    @Override
    public void createDao(SQLiteDatabase db) {
        log.i("createDao...");
        List<DataColumn> columns = new ArrayList<DataColumn>();
        columns.add(new DataColumn(TYPE_ID, DataType.TEXT, null, false));
        columns.add(new DataColumn(URL, DataType.TEXT, null, false));
        columns.add(new DataColumn(PARAMS, DataType.TEXT, null, true));
        columns.add(new DataColumn(TIMES, DataType.INTEGER, 0, true));
        DbTableUtils.createTable(db, TABLE_NAME, columns);
        // One row per type_id; INSERT_SQL depends on this index to replace.
        DbTableUtils.createUniqueIndex(db, UNIQUE_NAME, TABLE_NAME, new String[] { TYPE_ID });
    }

    @Override
    public void upgradeDao(SQLiteDatabase db, int oldVer, int newVersion) {
        log.d("upgradeDao oldVer: " + oldVer + " newVersion: " + newVersion);
        int oldVersion = oldVer;
        if (oldVersion < 1) {
            List<DataColumn> columns = new ArrayList<DataColumn>();
            for (DataColumn col : columns) {
                StringBuilder builder = new StringBuilder();
                // Each statement reads ALTER TABLE POST_FAIL_DATA add COLUMN name TYPE, followed
                // by NOT NULL or DEFAULT and the value as the column asks.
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
     * Copies the four fields into ContentValues keyed by column name; a null info gives null.
     */
    private ContentValues createContentValues(FailureRetransmission info) {
        if (info == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(TYPE_ID, info.typeId);
        contentValues.put(URL, info.url);
        contentValues.put(PARAMS, info.params);
        contentValues.put(TIMES, info.times);
        return contentValues;
    }

    public boolean insertRetransmissin(FailureRetransmission retransmission) {
        boolean result = false;
        // A null or empty typeId is refused before any SQL: nothing is written and false is
        // returned.
        if (retransmission == null || TextUtils.isEmpty(retransmission.typeId)) {
            log.i("retransmission is null or retransmission.typeId is null !!!");
        } else {
            // Bound in the column order of INSERT_SQL: type_id, url, params, times.
            Object[] params = { retransmission.typeId, retransmission.url, retransmission.params, retransmission.times };
            result = mDbUtil.execSQL(INSERT_SQL, params);
            log.i("insertRetransmissin result : " + result);
        }
        return result;
    }

    public int delete(String typeId) {
        int result = mDbUtil.delete(TABLE_NAME, TYPE_ID + "=?", new String[] { typeId });
        log.d("delete result : " + result);
        return result;
    }

    /**
     * Returns the DBUtil update result, or -1 when typeId is empty or the count is out of range.
     * Example: -1 or exactly MAX_TIMES deletes the row, while MAX_TIMES - 1 is still stored.
     */
    public int updateTimes(String typeId, int times) {
        int result = -1;
        if (TextUtils.isEmpty(typeId)) {
            log.i("typeId is null, update fail !!!");
        } else if (times < 0 || times >= RetransmissinIdType.MAX_TIMES) {
            log.i(times + "times is out of bounds, remove the typeId" + typeId);
            // The delete count is not returned; the caller still gets -1.
            delete(typeId);
        } else {
            ContentValues values = new ContentValues();
            values.put(TIMES, times);
            result = mDbUtil.update(TABLE_NAME, values, TYPE_ID + "=?", new String[] { typeId });
            log.d("updateSynStatusToComplete result : " + result);
        }
        return result;
    }

    /**
     * Reads every row; the result is null, not an empty list, when the table is empty.
     */
    public ArrayList<FailureRetransmission> queryAllData() {
        String sql = String.format("SELECT * FROM %s", TABLE_NAME);
        log.i("queryData sql : " + sql);
        return query(sql);
    }

    private ArrayList<FailureRetransmission> query(String sql) {
        Cursor cursor = mDbUtil.rawQuery(sql, null);
        ArrayList<FailureRetransmission> list = null;
        // list stays null unless at least one row exists.
        if (cursor != null && cursor.moveToFirst()) {
            // Indexes are looked up once per query; a column that is missing (-1) leaves that
            // field at its default in every object.
            int typeIdCount = cursor.getColumnIndex(TYPE_ID);
            int urlCount = cursor.getColumnIndex(URL);
            int paramsCount = cursor.getColumnIndex(PARAMS);
            int timesCount = cursor.getColumnIndex(TIMES);
            list = new ArrayList<FailureRetransmission>(cursor.getCount());
            do {
                FailureRetransmission retransmission = new FailureRetransmission();
                if (typeIdCount != -1) {
                    retransmission.typeId = cursor.getString(typeIdCount);
                }
                if (urlCount != -1) {
                    retransmission.url = cursor.getString(urlCount);
                }
                if (paramsCount != -1) {
                    retransmission.params = cursor.getString(paramsCount);
                }
                if (timesCount != -1) {
                    retransmission.times = cursor.getInt(timesCount);
                }
                list.add(retransmission);

            } while (cursor.moveToNext());
        }

        // Closed on both paths, with or without rows.
        if (cursor != null)
            cursor.close();
        return list;
    }

}
