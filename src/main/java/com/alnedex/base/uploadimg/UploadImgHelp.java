package com.alnedex.base.uploadimg;

import android.content.Context;

import com.alnedex.base.db.GetXbIdDao;
import com.alnedex.base.db.UploadImgDao;
import com.alnedex.base.db.UploadImgDao.UploadImgInfo;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.upload.UploadFileListen;
import com.alnedex.core.upload.UploadFileTask;
import com.alnedex.core.upload.UploadFileTasksMng;
import com.alnedex.core.upload.UploadFileTasksMngThread;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.networkrequest.VolleyHttp;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @ClassName: UploadImgHelp
 * @Description: 发表小报：先向服务器(xz_xbid)登记小报取得xb_id，再由上传线程(UploadFileTasksMngThread)逐张上传图片(xz_upimg)。
 * 小报记在GET_XB_ID、待传图片记在UPLOAD_IMG_DATA(任务id即check_str)，传成功的删除，失败的记次数，下次发表时再传，到MAX_TIMES次丢弃。
 */
public class UploadImgHelp {

	private CommonLog log = LogFactory.createLog();

	/** 一张图片最多上传次数 */
	private static final int MAX_TIMES = 3;

	private static UploadImgHelp instance = null;

	private Context context;
	private GetXbIdDao getXbIdDao;
	private UploadImgDao uploadImgDao;
	/** 单线程，按顺序登记小报和图片、交给上传线程 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/** 已交给上传线程、还没有结果的图片(check_str) */
	private Set<String> uploading = new HashSet<String>();

	private UploadImgHelp(Context context) {
		this.context = context;
		getXbIdDao = new GetXbIdDao(context);
		uploadImgDao = new UploadImgDao(context);
	}

	/**
	 * The first Context given is kept for the life of the process. Later calls ignore their
	 * context.
	 */
	public static synchronized UploadImgHelp getInstance(Context context) {
		if (instance == null) {
			instance = new UploadImgHelp(context);
		}
		return instance;
	}

	/**
	 * 在后台发表一条小报并上传它的图片，立即返回
	 * @param uid 用户id
	 * @param title 话题
	 * @param desc 内容
	 * @param module 类型
	 * @param secret 是否匿名，1匿名
	 * @param imgList 图片
	 * @param location 城市
	 */
	public void uploadImgs(final String uid, final String title, String desc, final int module, final int secret,
			final ArrayList<ImgModel> imgList, final String location) {
		Map<String, Object> params = new HashMap<String, Object>();
		MustParam.getInstance(context).mappingParams(params);
		params.put("topic", notNull(title));
		params.put("desc", notNull(desc));
		params.put("type", String.valueOf(module));
		params.put("anony", String.valueOf(secret));
		// imgList must not be null. Its size is sent as total before any image is stored.
		params.put("total", String.valueOf(imgList.size()));
		params.put("location", notNull(location));
		// The xb_id request is not stored for retransmission. If it fails, nothing is saved and
		// the images are never uploaded.
		VolleyHttp.newInstance(context).requestJsonObj(VolleyHttp.POST, URLUtils.getURL("xz_xbid"), params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(final JSONObject response) {
						// optString gives "" when id is missing, so the length check also covers
						// an absent id.
						final String xbId = response.optString("id");
						if (response.optInt("code") != HttpURLConnection.HTTP_OK || xbId.length() == 0) {
							log.i("get xb_id fail, xiaobao not sent !!! " + response);
							return;
						}
						// Saving and queueing run on the single executor, off the callback thread.
						// Publishes are registered one after another.
						executor.execute(new Runnable() {

							@Override
							public void run() {
								// Images must be saved before uploadAllPending runs. Otherwise
								// this publish's images would wait for the next publish.
								saveXiaobao(xbId, uid, title, module, secret, imgList, location);
								// This also queues images left from earlier publishes that failed
								// or were not finished.
								uploadAllPending();
							}
						});
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						log.i("get xb_id fail, xiaobao not sent !!! " + error);
					}
				}, false, false);
	}

	/**
	 * 登记小报和它的图片
	 */
	final void saveXiaobao(String xbId, String uid, String title, int module, int secret, ArrayList<ImgModel> imgList,
			String location) {
		// The xiaobao row is written before its images. uploadAllPending finds images only through
		// the xb_ids in GET_XB_ID.
		getXbIdDao.insert(xbId, notNull(title), module, secret, notNull(location));
		for (ImgModel img : imgList) {
			UploadImgInfo info = new UploadImgInfo();
			info.xbId = xbId;
			// This reads the whole file on the executor thread. An unreadable file gives "", and
			// the row is still stored.
			info.md5 = fileMd5(img.path);
			info.uid = notNull(uid);
			// The task id is xbId_imgIndex, e.g. "55_2". finishImg takes xbId as everything before
			// the last '_', so the index must contain no '_' and must be unique per xiaobao.
			info.checkStr = xbId + "_" + img.imgIndex;
			info.filePath = img.path;
			info.totalImgs = imgList.size();
			info.imgIndex = img.imgIndex;
			info.imgDsc = img.imgDsc;
			info.times = 0;
			info.height = img.height;
			info.width = img.width;
			uploadImgDao.insertImg(info);
		}
	}

	/**
	 * 把登记过的小报中剩下的图片交给上传线程
	 */
	final synchronized void uploadAllPending() {
		// This is synchronized with finishImg so results cannot change uploading or the rows while
		// images are being queued.
		boolean added = false;
		for (String xbId : getXbIdDao.queryAllXbIds()) {
			ArrayList<UploadImgInfo> imgs = uploadImgDao.queryByXbId(xbId);
			// A xiaobao with no remaining images is deleted, and the loop below does nothing for
			// it.
			if (imgs.isEmpty()) {
				getXbIdDao.delete(xbId);
			}
			for (UploadImgInfo info : imgs) {
				// add returns false for an image already queued, so a second publish does not
				// queue it twice.
				if (uploading.add(info.checkStr)) {
					UploadFileTasksMng.getInstance().addUploadTask(new UploadFileTask(info.checkStr,
							URLUtils.getURL("xz_upimg"), info.filePath, "file", imgParams(info)));
					added = true;
				}
			}
		}
		if (added) {
			UploadFileTasksMngThread mngThread = UploadFileTasksMngThread.getInstance(uploadFileListen);
			// The upload thread is started only when it is stopped. A running thread is left as it
			// is.
			if (mngThread.isMngThreadStop()) {
				mngThread.setMngThreadStop(false);
				new Thread(mngThread).start();
			}
		}
	}

	/**
	 * 图片上传的结果：服务器返回code 200为成功，删除记录；否则记一次失败，到MAX_TIMES次丢弃。一条小报的图片都没有了就删除它
	 */
	UploadFileListen uploadFileListen = new UploadFileListen() {

		@Override
		public void onUploadSuccess(String taskID, String result) {
			// -1 is kept when the result is not JSON, so it counts as a failure.
			int code = -1;
			try {
				code = new JSONObject(result).optInt("code");
			} catch (Exception e) {
				log.e("parse upload result fail: " + e);
			}
			finishImg(taskID, code == HttpURLConnection.HTTP_OK, "code " + code);
		}

		@Override
		public void onUploadFail(String taskID, String msg) {
			finishImg(taskID, false, msg);
		}
	};

	/**
	 * This runs on whichever thread delivers the upload result. It is synchronized with
	 * uploadAllPending over uploading and the rows.
	 */
	final synchronized void finishImg(String checkStr, boolean ok, String msg) {
		// The id is removed first so the image can be queued again on the next publish.
		uploading.remove(checkStr);
		// Example: "55_2" gives xbId "55".
		String xbId = checkStr.substring(0, checkStr.lastIndexOf('_'));
		UploadImgInfo info = null;
		for (UploadImgInfo img : uploadImgDao.queryByXbId(xbId)) {
			if (checkStr.equals(img.checkStr)) {
				info = img;
			}
		}
		// No row means the image was already deleted, so there is nothing to update.
		if (info == null) {
			return;
		}
		if (ok) {
			log.i("upload img ok: " + checkStr);
			uploadImgDao.delete(checkStr);
		} else if (info.times + 1 >= MAX_TIMES) {
			log.i("upload img fail " + MAX_TIMES + " times, drop it: " + info.filePath + ", " + msg);
			uploadImgDao.delete(checkStr);
		} else {
			log.i("upload img fail: " + info.filePath + ", " + msg);
			// The row stays until the next uploadAllPending call. Nothing retries it before then.
			uploadImgDao.updateTimes(checkStr, info.times + 1);
		}
		// Once every image of the xiaobao is uploaded or dropped, its GET_XB_ID row is deleted
		// too.
		if (uploadImgDao.queryByXbId(xbId).isEmpty()) {
			getXbIdDao.delete(xbId);
		}
	}

	/**
	 * 图片的表单字段：公共参数加上小报id、序号等
	 */
	private Map<String, String> imgParams(UploadImgInfo info) {
		Map<String, Object> params = new HashMap<String, Object>();
		MustParam.getInstance(context).mappingParams(params);
		params.put("xbid", info.xbId);
		params.put("index", String.valueOf(info.imgIndex));
		params.put("total", String.valueOf(info.totalImgs));
		params.put("md5", info.md5);
		params.put("check", info.checkStr);
		params.put("height", String.valueOf(info.height));
		params.put("width", String.valueOf(info.width));
		// dsc is left out when there is no description. All other fields are always sent.
		if (info.imgDsc != null) {
			params.put("dsc", info.imgDsc);
		}
		Map<String, String> fields = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// The upload task takes String values, so each value goes through String.valueOf,
			// which turns null into "null".
			fields.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return fields;
	}

	/**
	 * 图片文件的MD5，读不到时为空串
	 */
	private String fileMd5(String path) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(path);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
			// %032x keeps leading zeros so the hex is always 32 characters. BigInteger(1, ...)
			// reads the digest as positive.
			return String.format("%032x", new BigInteger(1, digest.digest()));
		} catch (Exception e) {
			log.e("fileMd5 fail: " + e);
			return "";
		}
	}

	/**
	 * Turns null into "" for the server params and database columns.
	 */
	private static String notNull(String s) {
		return s == null ? "" : s;
	}
}
