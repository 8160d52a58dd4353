/*
 * Holds one permission-name constant, built by joining two string literals at compile time.
 */
package com.alnedex.core;

/**
 *
 * 权限定义
 */
public final class Manifest {

	  public static final class permission {

		    public static final String xiaozhi = "getui.permission.GetuiService."
		            + "com.alnedex.xiaozhi";

		  }
}
