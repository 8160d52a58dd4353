/*
 * Retries POST requests that failed earlier, reading them from PostFailDao on timed passes run on
 * the main looper. Each pass waits if the network is down and otherwise sends every stored record
 * not already in flight. Replies come back through listener into callback: success deletes the
 * record, failure increments its stored times, and both re-arm the next pass. A pass that finds no
 * records drops the singleton, so the next getInstance starts the cycle again.
 */
package com.alnedex.base.retransmission;

import android.content.Context;
import android.os.Handler;

import com.alnedex.base.db.PostFailDao;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.NetWorkUtil;
import com.android.volley.Response;
import com.alnedex.se.volley.Response.ListenerSource;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RetransmissinHelp {

	Handler mHandler;
	Runnable retransmisssinRunnable;
	private static RetransmissinHelp instance = null;
	CommonLog log = LogFactory.createLog();
	/**
	 * Holds typeIds that were sent and still await a reply; an entry leaves on success or failure
	 * so a later pass can resend it.
	 */
	HashMap<String, FailureRetransmission> retransmissinMap = null;
	private Context context;
	private PostFailDao postFailDao = null;

	private RetransmissinHelp(Context c) {
		context = c;
		retransmissinMap = new HashMap<String, FailureRetransmission>();
		postFailDao = new PostFailDao(context);
		mHandler = new Handler(c.getMainLooper());
		retransmisssinRunnable = new Runnable() {

			@Override
			public void run() {
				startRetransmissinWork();
			}
		};
		mHandler.postDelayed(retransmisssinRunnable, RetransmissinIdType.WAITING_TIME);
	}

	/**
	 * synchronized so concurrent first calls build only one helper; the first caller's Context is
	 * kept until release.
	 */
	public synchronized static RetransmissinHelp getInstance(Context c) {
		if (instance == null) {
			instance = new RetransmissinHelp(c);
		}
		return instance;
	}

	private void release() {
		instance = null;
		context = null;
		retransmissinMap = null;
		postFailDao = null;
		mHandler = null;
		retransmisssinRunnable = null;
	}

	public void addRetransmisssin(FailureRetransmission retransmission) {
		// Stored in the database, so it stays pending even if the process dies
		// before a retry.
		postFailDao.insertRetransmissin(retransmission);
	}

	final void updateRetransmissin(String typeId, int timeCount) {
		postFailDao.updateTimes(typeId, timeCount);
	}
	
	public void removeRetransmissin(String typeId) {
		if (retransmissinMap.containsKey(typeId)) {
			retransmissinMap.remove(typeId);
		}
		postFailDao.delete(typeId);
	}

	final void startRetransmissinWork() {
		log.i("startRetransmissinWork...");
		ArrayList<FailureRetransmission> failureRetransmissions = postFailDao.queryAllData();

		if (null != failureRetransmissions && failureRetransmissions.size() >= 1) {
			log.i("failureRetransmissions.size(): " + failureRetransmissions.size());
			if (!NetWorkUtil.isNetworkAvailable(context)) {
				// Removing first leaves at most one pass queued, since replies re-post the same
				// runnable too.
				mHandler.removeCallbacks(retransmisssinRunnable);
				mHandler.postDelayed(retransmisssinRunnable, RetransmissinIdType.WAITING_TIME);
				log.i("net work is not connect !!!");
			} else {
				startAllRetransmissinwork(failureRetransmissions);
			}
		} else {
			log.i("failureRetransmissions is null !!!");
			// This pass schedules nothing further; a later getInstance creates a new helper that
			// schedules its own first pass.
			release();
		}

	}

	private void startAllRetransmissinwork(ArrayList<FailureRetransmission> failureRetransmissions) {
		for (FailureRetransmission retransmission : failureRetransmissions) {
			// A typeId still in the map has a request awaiting its reply, so it is skipped rather
			// than sent twice.
			if (!retransmissinMap.containsKey(retransmission.typeId)) {
				retransmissinMap.put(retransmission.typeId, retransmission);

				log.i("retransmission.typeId: " + retransmission.typeId + ", retransmission.url: "
						+ retransmission.url + ", retransmission.params: " + retransmission.params);
				Retransmissin.Retransmissin2Server(context,listener, retransmission.params, retransmission.url, callback,
						false,false,retransmission.typeId);
			} else {
				log.i("The task is running !!!");
			}
		}

	}

	public ListenerSource<JSONObject> listener = new ListenerSource<JSONObject>() {

		@Override
		public void onResponse(JSONObject response, String typeId) {
			log.i("response: " + response);

			if (null != callback) {
				Result ret = Result.parse(response);
				// An unparsable reply only logs: its typeId stays in the map and no pass is
				// re-armed here.
				if (null == ret) {
					log.i("result is null !!!");
				} else {
					// Only code 200 counts as success; any other code is reported as failure with
					// the raw JSON text.
					if (200 == ret.code) {
						callback.onSuccessSource(ret, typeId);
					} else {
						callback.onFailureSource(response.toString(),typeId);
					}
				}
			}
		}
	};

	public DownloadCallback<Result> callback = new DownloadCallback<Result>() {

		@Override
		public void onSuccess(Result t) {
			log.i("Retransmissin ok !!! Result t: " + t);
		}

		@Override
		public void onFailure(String strMsg) {
			log.i("Retransmissin fail !!! strMsg: " + strMsg);
		}

		@Override
		public void onSuccessSource(Result t, String source) {
			log.i("Retransmissin ok !!! source: " + source + ", Result t: " + t);
			removeRetransmissin(source);
			mHandler.removeCallbacks(retransmisssinRunnable);
			mHandler.postDelayed(retransmisssinRunnable, RetransmissinIdType.WAITING_TIME);
		}

		@Override
		public void onFailureSource(String strMsg, String source) {
			log.i("Retransmissin fail !!! source: " + source + ", strMsg: " + strMsg);
			if (retransmissinMap.containsKey(source)) {
				FailureRetransmission retransmission = retransmissinMap.get(source);
				if (null != retransmission) {
					// times is the count read when the pass loaded the record, so a record loaded
					// with times 2 is stored as 3.
					updateRetransmissin(source, retransmission.times + 1);
				}
				// Leaving the map lets the next pass, WAITING_TIME later, resend this record.
				retransmissinMap.remove(source);
			}
			
			mHandler.removeCallbacks(retransmisssinRunnable);
			mHandler.postDelayed(retransmisssinRunnable, RetransmissinIdType.WAITING_TIME);
		}		
	};
	

}
