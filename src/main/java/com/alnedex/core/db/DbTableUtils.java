package com.alnedex.core.db;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import java.util.List;

/**
 * 建表、建索引的 SQL 拼装
 */
public class DbTableUtils {

	private static CommonLog log = LogFactory.createLog();

	/**
	 * 建表：自增主键 _id 加上 columns 中的各列；表已存在时不做任何事
	 */
	public static void createTable(SQLiteDatabase db, String tableName, List<DataColumn> columns) {
		StringBuilder builder = new StringBuilder();
		// Every table gets _id, so columns must not contain a column with that name.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (")
				.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (DataColumn col : columns) {
			builder.append(", ").append(col.name).append(" ").append(col.type);
			if (!col.defCanNull)
				builder.append(" NOT NULL");
			if (col.defValue != null)
				builder.append(" DEFAULT ").append(String.valueOf(col.defValue));
			if (col.unique)
				builder.append(" UNIQUE");
		}
		builder.append(")");
		log.i("createTable sql : " + builder);
		db.execSQL(builder.toString());
	}

	/**
	 * 在 columns 上建唯一索引，同样的值再插入时冲突（INSERT OR REPLACE 即替换旧行）
	 */
	public static void createUniqueIndex(SQLiteDatabase db, String indexName, String tableName, String[] columns) {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE UNIQUE INDEX IF NOT EXISTS ").append(indexName).append(" ON ").append(tableName)
				.append(" (");
		// An empty columns array produces "()", which SQLite rejects, so execSQL throws.
		for (int i = 0; i < columns.length; i++) {
			if (i > 0)
				builder.append(", ");
			builder.append(columns[i]);
		}
		builder.append(")");
		log.i("createUniqueIndex sql : " + builder);
		db.execSQL(builder.toString());
	}
}
