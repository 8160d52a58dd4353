package com.alnedex.xiaozhi.common;

/**
 * A short notice about the user's xiaobao (for example "sent"), shown by
 * XZAplication.sendXiaoBaoMessage for duration milliseconds.
 */
public class XiaoBaoMessage {

	/** When it was made, in seconds. */
	public final int time;
	public final String text;
	/**
	 * Milliseconds; XiaoBaoMessageRunnable waits this long before cancelling the toast.
	 */
	public final int duration;

	public XiaoBaoMessage(int time, String text, int duration) {
		this.time = time;
		this.text = text;
		this.duration = duration;
	}
}
