package com.alnedex.core.config;

/**
 * 应用常量：版本号、包名、存储卡上的公司目录名
 */
public class Const {

	/** 应用版本号，作为请求参数 ver 发送；关于页显示其前 5 位 */
	public static final String VERSION = "1.0.0";

	public static final String CONTEXT_PK_NAME = "com.alnedex.xiaozhi";

	/**
	 * This is used as a directory name on storage, per the class note.
	 */
	public static final String CONPANY_NAME = "alnedex";
}
