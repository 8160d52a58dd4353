package com.alnedex.core.db;

/**
 * 建表时的一列：列名、类型、默认值、能否为空
 */
public class DataColumn {

	/**
	 * 列的类型，name() 即 SQL 中的类型名
	 */
	public enum DataType {
		/**
		 * The constant is appended into CREATE TABLE as written, so each one must be a valid
		 * SQLite type name.
		 */
		TEXT, INTEGER
	}

	public String name;

	public DataType type;

	/**
	 * 默认值，原样写入 SQL（文本默认值需自带引号），null 表示没有默认值
	 */
	public Object defValue;

	/**
	 * false 时该列为 NOT NULL
	 */
	public boolean defCanNull;

	/**
	 * true 时该列的值不可重复（UNIQUE）
	 */
	public boolean unique;

	/**
	 * unique defaults to false.
	 */
	public DataColumn(String name, DataType type, Object defValue, boolean defCanNull) {
		this(name, type, defValue, defCanNull, false);
	}

	public DataColumn(String name, DataType type, Object defValue, boolean defCanNull, boolean unique) {
		this.name = name;
		this.type = type;
		this.defValue = defValue;
		this.defCanNull = defCanNull;
		this.unique = unique;
	}
}
