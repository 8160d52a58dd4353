package com.alnedex.se.model.flownew;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送心跳的返回：下次心跳间隔（秒）和推送的新闻，由 FlownewDao.parsePushs 填充
 */
public class PushHeartInfos {

	/**
	 * The list is never null and starts empty. There is no setter, so it is filled through
	 * getNewInfos().
	 */
	private List<PushHeartInfo> newInfos = new ArrayList<PushHeartInfo>();

	/**
	 * Interval to the next heartbeat, in seconds.
	 */
	private long alarm;

	public List<PushHeartInfo> getNewInfos() {
		return newInfos;
	}

	public long getAlarm() {
		return alarm;
	}

	public void setAlarm(long alarm) {
		this.alarm = alarm;
	}
}
