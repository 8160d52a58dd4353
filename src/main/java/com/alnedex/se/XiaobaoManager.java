/*
 * A process-wide singleton that forwards each request method's arguments, unchanged, to the
 * matching method of the AgreeMentImplVolley instance for the stored context. Results come back
 * through the caller's DownloadCallback. The manager also passes like and comment-count changes on
 * to two optional UpdateXiaoBaoData listeners. getInstance must be called before anything else,
 * and release undoes it by stopping the HTTP queue and clearing every field.
 */
package com.alnedex.se;

import android.content.Context;

import com.alnedex.base.xiaobao.UpdateXiaoBaoData;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.xiaobao.Barrage;
import com.alnedex.se.model.xiaobao.XiaobaoDetailList;
import com.alnedex.se.model.xiaobao.XiaobaoTopicList;

public class XiaobaoManager extends Manager {

	/**
	 * Cleared by release, so the next getInstance builds a fresh manager.
	 */
	private static XiaobaoManager instance;

	/**
	 * Captured only when the instance is created; later getInstance calls with another context do
	 * not replace it.
	 */
	private Context mcontext;

	private XiaobaoManager(Context context) {
		this.mcontext = context;
	}

	public static synchronized XiaobaoManager getInstance(Context context,
			String mApiKey) {
		if (instance == null) {
			instance = new XiaobaoManager(context);
		}
		// Runs on every call, not just the first, so each caller's api key reaches the inherited
		// register.
		register(mApiKey);
		return instance;
	}
	

	/************************************** 小报 ************************************************/

	/**
	 * 小报评论列表
	 * 
	 * @param callback
	 * @param pageSize
	 *            页面大小
	 * @param flashId
	 *            快讯id
	 */
	public void getBarrage(DownloadCallback<Barrage> callback,
			final int pageSize, final long flashId) {
		AgreeMentImplVolley.getInstance(mcontext).getBarrage(callback,
				pageSize, flashId);
	}

	/**
	 * 进入聊天室选择主题
	 * 
	 * @param callback
	 */
	public void getXbChooseTopicList(DownloadCallback<XiaobaoTopicList> callback) {
		AgreeMentImplVolley.getInstance(mcontext).xbChooseTopicList(callback);
	}

	/**
	 * 获取小报细节
	 * 
	 * @param callback
	 * @param refreshType
	 * @param infoId
	 * @param lastId
	 * @param param
	 *            请求参数文件配置
	 */
	public void getXiaobaoDetails(DownloadCallback<XiaobaoDetailList> callback,
			int refreshType, final long infoId, final long lastId, int param) {
		AgreeMentImplVolley.getInstance(mcontext).getXiaobaoDetailList(
				callback, refreshType, infoId, lastId, param);
	}

	/**
	 * 向小报提交评论
	 * 
	 * @param callback
	 * @param infoId
	 * @param msg
	 *            评论的内容
	 */
	public void sendBarrage(DownloadCallback<Integer> callback,
			final long infoId, String msg) {
		AgreeMentImplVolley.getInstance(mcontext).sendBarrage(callback, infoId,
				msg);
	}

	/**
	 * 小报点赞
	 * 
	 * @param callback
	 * @param infoId
	 * @param comment
	 *            如果是给快讯点赞, 这个参数传0
	 */
	public void upXiaobao(DownloadCallback<Integer> callback, final long infoId,
			int comment) {
		AgreeMentImplVolley.getInstance(mcontext).upXiaobao(callback, infoId,
				comment);
	}
	
	/**
	 * 举报小报
	 * 
	 * @param callback
	 * @param infoId
	 * @param reporttype
	 */
	public void reportXiaobao(DownloadCallback<Integer> callback, final long infoId,
			String reporttype) {
		AgreeMentImplVolley.getInstance(mcontext).reportXiaobao(callback, infoId,
				reporttype);
	}

	/**
	 * Set by setUpdateXiaoBaoListen, and null means nobody is told about changes. Each slot holds
	 * one listener, so a second setter call replaces the first.
	 */
	private UpdateXiaoBaoData updateXiaoBaoListen = null;

	public void setUpdateXiaoBaoListen(
			UpdateXiaoBaoData updateXiaoBaoListen) {
		this.updateXiaoBaoListen = updateXiaoBaoListen;
	}

	private UpdateXiaoBaoData updateTopicListen = null;

	public void setUpdateTopicListen(
			UpdateXiaoBaoData updateTopicListen) {
		this.updateTopicListen = updateTopicListen;
	}

	/**
	 * Notifies the xiaobao listener, then the topic listener, skipping either one that is null;
	 * nothing is sent to the server.
	 */
	public void updataXiaoBaoUpStatue(long id) {
		if (updateXiaoBaoListen != null) {
			updateXiaoBaoListen.updataUpTimes(id);
		}
		if (updateTopicListen != null) {
			updateTopicListen.updataUpTimes(id);
		}
	}
	public void updateXiaoBaoCommintTimes(long id, int times) {
		if (updateXiaoBaoListen != null) {
			updateXiaoBaoListen.updataCommitTimes(id, times);
		}
		if (updateTopicListen != null) {
			updateTopicListen.updataCommitTimes(id, times);
		}
	}
	
	
	public void rmxb(DownloadCallback<Integer> callback, final long topicId) {
		AgreeMentImplVolley.getInstance(mcontext).rmxb(callback, topicId);
	}
	public void shareXiaobao(DownloadCallback<Integer> callback, final long topicId) {
		AgreeMentImplVolley.getInstance(mcontext).shareXiaobao(callback, topicId);
	}
	public void xbBlack(DownloadCallback<Integer> callback, final String datatype, final int dataid) {
		AgreeMentImplVolley.getInstance(mcontext).xbBlack(callback, datatype, dataid);
	}

	@Override
	protected void release() {
		// getInstance is asked twice, and the queue is stopped only when it returns non-null.
		if (AgreeMentImplVolley.getInstance(mcontext) != null)
			AgreeMentImplVolley.getInstance(mcontext).getVolleyHttp().release();
		// After this the old reference has no context, so callers must go back through getInstance
		// before making further requests.
		instance = null;
		mcontext = null;
		updateXiaoBaoListen = null;
		updateTopicListen = null;
		log.i("XiaobaoManager release");
	}

}
