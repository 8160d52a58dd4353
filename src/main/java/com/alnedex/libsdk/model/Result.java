package com.alnedex.libsdk.model;

/**
 * Envelope of every topic-service reply, read by Gson: {"code":200,"message":"...","data":...}. The
 * subclasses fix T to the payload type of their request.
 */
public class Result<T> {

	/**
	 * 200 means the request succeeded; any other value is a failure described by message.
	 */
	private static final int CODE_SUCCESS = 200;

	/**
	 * Filled by Gson from the reply. A missing code stays 0 and counts as a failure.
	 */
	private int code;
	private String message;
	private T data;

	public boolean isSucc() {
		return code == CODE_SUCCESS;
	}

	/**
	 * The server's message, shown to the user on success and on failure.
	 */
	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}
}
