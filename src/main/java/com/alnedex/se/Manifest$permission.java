/*
 * Holds one permission name string as a public static constant.
 */
package com.alnedex.se;

public final class Manifest$permission

{
  public static final String xiaozhi="getui.permission.GetuiService.com.alnedex.xiaozhi";	
}
