/*
 * Lazily created, process-wide singleton that holds one byte array for callers to store and read;
 * destroy clears the static instance so the next newInstance call builds a fresh manager.
 */
package com.alnedex.interactive;

import android.content.Context;

public class InteractiveManager {

	private static InteractiveManager instance;
	
	private byte[] orignalData;
	
	
	/**
	 * Synchronized so that concurrent first calls create only one instance; every later call
	 * returns that instance and does not use the given context.
	 */
	public static synchronized InteractiveManager newInstance(Context content) {
		if (instance == null) {
			instance = new InteractiveManager(content);
		}
		return instance;
	}
	
	private InteractiveManager(Context content) {
		
	}
	
	/**
	 * 释放资源
	 */
	public void release() {
		
	}

	public byte[] getOrignalData() {
		return orignalData;
	}

	public void setOrignalData(byte[] orignalData) {
		this.orignalData = orignalData;
	}
	
	public void destroy() {
		release();
		instance = null;
	}
}
