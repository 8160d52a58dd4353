package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.setting.ActivityInfo;

/**
 * 活动页业务: 取活动(中奖结果)信息
 */
public class ActBiz implements CanReleaseBiz {

	private static ActBiz actBiz;

	private AgreeMentImplVolley agreeMentImplVolley;

	private ActBiz(Context context) {
		agreeMentImplVolley = AgreeMentImplVolley.getInstance(context);
	}

	/**
	 * Later calls return the first instance, and its context, whatever they pass.
	 */
	public synchronized static ActBiz newInstance(Context context) {
		if (null == actBiz) {
			actBiz = new ActBiz(context);
		}
		return actBiz;
	}

	/**
	 * 获取活动页内容
	 */
	public void getActivity(DownloadCallback<ActivityInfo> callback) {
		agreeMentImplVolley.getActResultList(callback);
	}

	/**
	 * 只丢掉引用; 共用的请求队列留给其它模块
	 */
	@Override
	public void release() {
		// A reference kept past this throws on getActivity; newInstance then builds a new one.
		agreeMentImplVolley = null;
		actBiz = null;
	}
}
