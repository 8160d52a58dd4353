/*
 * Holds process-wide settings as mutable static fields, which stay null or false until something
 * assigns them.
 */
package com.alnedex.se.config;

public class AppConfig {
	
	public static boolean DEBUG_MODE;
	
	public static String VERSION_NAME;
 	
	public static String HOST;
	
	public static String GET_HOST;


	public static String APP_NAME;
	
	public static String CONTEXT_PK_NAME;
}
