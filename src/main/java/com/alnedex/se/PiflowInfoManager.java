/*
 * A singleton that the feed, detail, favourites, reading-history, report, feedback, weather and
 * statistics screens call. Most methods pass their arguments straight to the shared
 * AgreeMentImplVolley instance, and results come back through the caller's DownloadCallback.
 * ConfigBiz answers questions about versions, the crash switch and the server config, and
 * UpdataBiz takes the click, ad and reading statistics. The favourites and reading-history methods
 * first turn the caller's list into a JSON array. The screen-time methods share screenName and
 * screenInTime: gaining window focus starts a count, and losing focus or onDestroy sends the
 * elapsed time and resets the count.
 */
package com.alnedex.se;

import android.app.Activity;
import android.content.Context;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.se.biz.ConfigBiz;
import com.alnedex.se.biz.UpdataBiz;
import com.alnedex.se.model.up.FunctionData;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.DetailDuration;
import com.alnedex.se.model.action.H5LoadTimeModel;
import com.alnedex.se.model.action.InOutPiflowScreenData;
import com.alnedex.se.model.action.ShareData;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.PushHeartInfos;
import com.alnedex.se.model.setting.AccountDao;
import com.alnedex.se.model.setting.CollectionsInfo;
import com.alnedex.se.model.setting.VersionData;
import com.alnedex.se.model.weather.WeatherModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PiflowInfoManager extends Manager {
	/**
	 * Shared by every getInstance caller; release sets it to null, so the next getInstance builds
	 * a new manager with the context passed at that time.
	 */
	private static PiflowInfoManager instance;
	private Context mcontext;
	/**
	 * Built once from the first context and used for the version check, the crash switch and the
	 * server config hash.
	 */
	private ConfigBiz configBiz;

	/** The page an item or ad is shown on. */
	public enum PAGE {
		PAGE_A, PAGE_B
	}

	/** Where an ad is placed. */
	public enum ADTYPE {
		ADTYPE_DEFAULT, ADTYPE_TOP_BANNER, ADTYPE_BOTTOM_BANNER, ADTYPE_RECOMMEND, ADTYPE_BOTTOM_SCROLL_AD, ADTYPE_BOTTOM_ADS, ADTYPE_COMMENT_BANNER
	}

	/** What a tap on an ad does. */
	public enum ACTION {
		ACTION_DOWNLOAD_APP, ACTION_INSTALL_APP, ACTION_OPEN_APP, ACTION_CALL, ACTION_LINK, ACTION_DOWNLOAD_APP_COMPLETE, ACTION_INSTALL_APP_COMPLETE
	}

	/**
	 * The method is not synchronized, and only the context from the call that creates the instance
	 * is kept; contexts passed later are ignored until release. Each call, including the first,
	 * registers subModuleRegisterId with Manager.register.
	 */
	public static PiflowInfoManager getInstance(Context mcontext, String subModuleRegisterId) {
		if (null == instance)
			instance = new PiflowInfoManager(mcontext);
		register(subModuleRegisterId);
		return instance;
	}

	public PiflowInfoManager(Context mcontext) {
		this.mcontext = mcontext;
		configBiz = ConfigBiz.newInstance(mcontext);
	}

	/**
	 * Same as the overload that takes isHintChannel, with that flag fixed to false.
	 */
	public void getFlows(final DownloadCallback<FlowNews> callback, int pgn, int pull, int serving_id, long lt, long gt, String ppn) {
		log.i("**************************1***************************pgn: " + pgn + ", pull: " + pull);
		AgreeMentImplVolley.getInstance(mcontext).queryFlows(callback, pgn, pull, serving_id, false, lt, gt, ppn);
	}

	public void getSuFlows(final DownloadCallback<FlowNews> callback, int pgn, int pull, int serving_id, long lt) {
		AgreeMentImplVolley.getInstance(mcontext).querySuFlows(callback, pgn, pull, serving_id, lt);
	}

	public void getSuFlowsNew(final DownloadCallback<Object> callback, int pgn, int pull, int serving_id, long lt, long gt) {
		AgreeMentImplVolley.getInstance(mcontext).querySuFlowsNew(callback, pgn, pull, serving_id, lt, gt);
	}

	public void getLoFlows(final DownloadCallback<FlowNews> callback, int catType, String name, long lt) {
		AgreeMentImplVolley.getInstance(mcontext).queryLoFlows(callback, catType, name, lt);
	}

	public void getFlows(final DownloadCallback<FlowNews> callback, int pgn, int pull, int serving_id, boolean isHintChannel, long lt, long gt, String ppn) {
		log.i("***********************2******************************pgn: " + pgn + ", pull: " + pull);
		AgreeMentImplVolley.getInstance(mcontext).queryFlows(callback, pgn, pull, serving_id, isHintChannel, lt, gt, ppn);
	}

	public void getInterestsFlows(final DownloadCallback<FlowNews> callback, int pgn, int pull, long lt, long gt) {
		AgreeMentImplVolley.getInstance(mcontext).queryInterestsQLMFlows(callback, pgn, pull, lt, gt);
	}

	public void getFlowinfoDetail(final DownloadCallback<FlowNewsDetail> callback, String docId, int serving_id){
		AgreeMentImplVolley.getInstance(mcontext).getDetailInfo(callback, docId, serving_id);
	}

	public void hasNewVersion(final DownloadCallback<Boolean> callback) {
		configBiz.hasNewVersion(callback);
	}

	/**
	 * Each CollectionsInfo goes through AccountDao.commposecollect. The first JSONException calls
	 * onFailure and returns before anything is sent, so the server gets the whole list or none of
	 * it. An empty list sends "[]".
	 */
	public void saveFav(List<CollectionsInfo> collections, final DownloadCallback<Result> callback) {
		JSONObject jsonObject = null;
		JSONArray jsons = new JSONArray();
		for ( CollectionsInfo info : collections ) {
			try {
				jsonObject = AccountDao.commposecollect(info);
			} catch (JSONException e) {
				callback.onFailure("commpose collectionSaveInfo fail");
				return;
			}
			jsons.put(jsonObject);
		}
		AgreeMentImplVolley.getInstance(mcontext).updateCollect(callback, jsons.toString());
	}

	public void getAllFav(int pgnumber, DownloadCallback<List<FlowNewsinfo>> callback){
		AgreeMentImplVolley.getInstance(mcontext).getCollectList(callback, pgnumber);
	}

	/**
	 * Builds the array the same way saveFav does but sends it to deleteFav. A failed conversion
	 * stops here, and the callback gets onFailure.
	 */
	public void deleteFav(List<CollectionsInfo> collections, final DownloadCallback<Result> callback) {

		JSONObject jsonObject = null;
		JSONArray jsons = new JSONArray();
		for ( CollectionsInfo info : collections ) {
			try {
				jsonObject = AccountDao.commposecollect(info);
			} catch (JSONException e) {
				callback.onFailure("commpose collectionSaveInfo fail");
				return;
			}
			jsons.put(jsonObject);
		}
		AgreeMentImplVolley.getInstance(mcontext).deleteFav(jsons.toString(), callback);
	}

	public void getAllMyReading(int pgnumber, DownloadCallback<List<FlowNewsinfo>> callback){
		AgreeMentImplVolley.getInstance(mcontext).getReadingList(callback, pgnumber);
	}

	/**
	 * Only ids are sent here, so each element is {"id": info.id}, unlike the full records that
	 * saveFav and deleteFav build.
	 */
	public void deleteMyReading(List<CollectionsInfo> collections, final DownloadCallback<Result> callback) {

		JSONObject jsonObject = null;
		JSONArray jsons = new JSONArray();
		for ( CollectionsInfo info : collections ) {
			try {
				jsonObject = new JSONObject();
				jsonObject.put("id", info.id);
			} catch (JSONException e) {
				callback.onFailure("commpose deleteinfo fail");
				return;
			}
			jsons.put(jsonObject);
		}
		AgreeMentImplVolley.getInstance(mcontext).deleteMyReading(jsons.toString(), callback);
	}

	/**
	 * An empty userId or time_stamp (as StringUtils.isEmpty judges them) throws a
	 * RuntimeException. Otherwise onSuccess is called at once with a new Result, no request is
	 * made, and operation and type are not read.
	 */
	public void updateReport(String userId, int operation, String time_stamp, int type, final DownloadCallback<Result> callback ){
		if (StringUtils.isEmpty(userId)) {
			throw new RuntimeException("id can not be null");
		}

		if (StringUtils.isEmpty(time_stamp)) {
			throw new RuntimeException("commId can not be null");
		}

		Result result = new Result();
		callback.onSuccess(result);
	}

	public void updateInfoReport(String type, int operation, int value, final DownloadCallback<Result> callback ){
		AgreeMentImplVolley.getInstance(mcontext).updateInfoReport(callback, type, operation, value);
	}

	/**
	 * newsoperate is passed along with operation to updateInfoOperate for item id.
	 */
	public void updateLike(String id, int operation, int newsoperate, final DownloadCallback<Result> callback ){
		AgreeMentImplVolley.getInstance(mcontext).updateInfoOperate(callback, id, operation, newsoperate);
	}

	public void getMessage(int pgnumber, DownloadCallback<FlowNews> callback){
		AgreeMentImplVolley.getInstance(mcontext).getMessage(pgnumber, callback);
	}

	public void getPushHeartInfos(final DownloadCallback<PushHeartInfos> callback){
		AgreeMentImplVolley.getInstance(mcontext).getPushHeartInfo(callback);
	}

	public void checkNewVersionData(final DownloadCallback<VersionData> callback) {
		AgreeMentImplVolley.getInstance(mcontext).checkVersion(callback);
	}

	public void updateUserFeedback(String type, String content, final DownloadCallback<String> callback){

		AgreeMentImplVolley.getInstance(mcontext).userFeedback(type, content, callback);
	}

	public void putDurationback(List<InOutPiflowScreenData> inOutPiflowScreenDatas, final DownloadCallback<String> callback){
		AgreeMentImplVolley.getInstance(mcontext).updateDetailDuration(inOutPiflowScreenDatas, callback);
	}

	public void putExposureback(List<String> items_ids, final DownloadCallback<String> callback){

		AgreeMentImplVolley.getInstance(mcontext).updateDetailExposure(items_ids, callback);
	}

	public void putH5LoadTimeBack(List<H5LoadTimeModel> mModel, final DownloadCallback<String> callback){

		AgreeMentImplVolley.getInstance(mcontext).updateDetailH5LoadTime(mModel, callback);
	}

	public void putShareData(ShareData shareData, final DownloadCallback<String> callback) {

		AgreeMentImplVolley.getInstance(mcontext).updateShareData(shareData, callback);
	}

	public void getCityWeatherBack(String param, final DownloadCallback<WeatherModel> callback){

		AgreeMentImplVolley.getInstance(mcontext).getCityWeather(param, callback);
	}

	/**
	 * Counts one use of a function (item) on a page; UpdataBiz uploads them in batches.
	 */
	public void clickFunction(PAGE page, String item) {
		FunctionData data = new FunctionData();
		data.setPage(page);
		data.setItem(item);
		data.setTm(System.currentTimeMillis());
		UpdataBiz.newInstance(mcontext).clickFun(data);
	}

	/**
	 * Uploads a tap on an ad (UpdataBiz.clickAd: process and tm count for links, -1 leaves type
	 * and pos out).
	 */
	public void clickAd(String id, String ad, PAGE page, ACTION action, int process, long tm, int type, int pos, ADTYPE adtype) {
		UpdataBiz.newInstance(mcontext).clickAd(id, ad, page, action, process, tm, type, pos, adtype);
	}

	/**
	 * Sends nothing unless ConfigBiz reports that crash upload is on. When it is on, the payload
	 * is a one-element array, [{"crash": ex}], posted through upPer with no callback.
	 */
	public void updateCrash(String ex) {
		if(configBiz.isOnCrash()) {
			JSONObject jsonObject = null;
			JSONArray jsons = new JSONArray();
			jsonObject = new JSONObject();
			try {
				jsonObject.put("crash", ex);
			} catch (JSONException e) {}
			jsons.put(jsonObject);
			AgreeMentImplVolley.getInstance(mcontext).upPer(jsons);
		}
	}

	@Override
	public void release() {
		if (AgreeMentImplVolley.getInstance(mcontext) != null)
			AgreeMentImplVolley.getInstance(mcontext).getVolleyHttp().release();
		mcontext = null;
		instance = null;
		log.i("PiflowInfoManager release");
	}

	/**
	 * Only source_flag 0 or 1 with a non-negative time_stamp is sent. Anything else is logged and
	 * dropped. Both values go out as strings with a null callback, and a ClassCastException from
	 * the upload is logged instead of being thrown.
	 */
	public void voteRequest(int source_flag, long time_stamp){

		if(source_flag < 0 || source_flag > 1 || time_stamp < 0) {
			log.i("the param is error, return !!!");
			return;
		}
		try {
			AgreeMentImplVolley.getInstance(mcontext).uploadVote(String.valueOf(source_flag), String.valueOf(time_stamp), null);
		} catch (ClassCastException e) {
			log.e(e.toString());
		}
	}

	// ---- Older forms (the flow app, newpiflow): screen time, ad and function clicks, and the
	// feed and detail in the older models. Uploads go as {"info": [..]} to the statistics keys.

	private String screenName;
	/**
	 * A value of 0 means no count is running, and upScreenTime then sends nothing.
	 */
	private long screenInTime;

	/** Older form: the screen that holds this manager; its time in front is counted from its window focus. */
	public void onCreate(Activity activity) {
		screenName = activity.getClass().getSimpleName();
		// Clears any earlier start time, so nothing is sent for this screen until it first gains
		// focus.
		screenInTime = 0;
	}

	/** Gaining focus starts the count; losing it sends the time in front (xz_ulau: page, in, duration). */
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		if (hasFocus) {
			screenName = activity.getClass().getSimpleName();
			screenInTime = System.currentTimeMillis();
		} else {
			upScreenTime();
		}
	}

	/** The screen is going: the time still counted is sent. */
	public void onDestroy() {
		upScreenTime();
		screenName = null;
	}

	/**
	 * Example: focus is gained at 10000 ms and lost at 13500 ms, which sends {"page": screenName,
	 * "in": 10000, "duration": 3500} under xz_ulau.
	 */
	private void upScreenTime() {
		if (screenInTime <= 0 || screenName == null) {
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("page", screenName);
			json.put("in", screenInTime);
			json.put("duration", System.currentTimeMillis() - screenInTime);
		} catch (JSONException e) {
			log.e("screen time json: " + e);
		}
		// Reset before sending, so a focus loss followed by onDestroy counts the interval only
		// once.
		screenInTime = 0;
		upStatistics("xz_ulau", new JSONArray().put(json));
	}

	/**
	 * Posts the array to the URL that URLUtils.getURL gives for key. The reply is only logged, and
	 * no caller callback is involved.
	 */
	private void upStatistics(String key, JSONArray array) {
		AgreeMentImplVolley.getInstance(mcontext).upInOutPiflowScreen(array, new com.android.volley.Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				log.i("statistics reply: " + response);
			}
		}, URLUtils.getURL(key));
	}

	/** Ad click on a news item: no ad id, no type, position or ad type. */
	public void clickAd(String id, PAGE page, ACTION action) {
		// Fills the long form with process 0, tm 0, type and pos -1, and a null ad.
		clickAd(id, null, page, action, 0, 0, -1, -1, ADTYPE.ADTYPE_DEFAULT);
	}

	public void clickAd(String id, String ad, PAGE page, ACTION action, ADTYPE adtype) {
		// Same as the three-argument form, but keeps the ad id and ad type.
		clickAd(id, ad, page, action, 0, 0, -1, -1, adtype);
	}

	/** Detail reading times (xz_ucltm); only stays over a second are sent (UpdataBiz). */
	public void updateDetailDuration(ArrayList<DetailDuration> durations) {
		UpdataBiz.newInstance(mcontext).updateDetailDuration(durations);
	}

	/** The interest catalog's hash that the server's config last gave (0 before any config). */
	public int getInterestCatalogHashCodeOnServer() {
		// Reads the cached config from ConfigBiz; a null config gives 0.
		com.alnedex.se.model.setting.ConfigPiflow config = configBiz.getConfigPiflow();
		return config == null ? 0 : config.iHash;
	}

	/** The main feed in the older model: num items of page pgn. */
	public void getFlows(DownloadCallback<com.alnedex.se.model.FlowNews> callback, int num, int pgn) {
		// A null place map means the request carries no location.
		AgreeMentImplVolley.getInstance(mcontext).queryFlows(callback, num, pgn, null);
	}

	/** The main feed in the older model, for the place given (longitude, latitude, province, street). */
	public void getFlows(DownloadCallback<com.alnedex.se.model.FlowNews> callback, int num, int pgn, String lon, String lat, String pro, String street) {
		// All four keys are always present, and any of their values may be null if the caller
		// passes null.
		Map<String, Object> place = new HashMap<String, Object>();
		place.put("lon", lon);
		place.put("lat", lat);
		place.put("pro", pro);
		place.put("street", street);
		AgreeMentImplVolley.getInstance(mcontext).queryFlows(callback, num, pgn, place);
	}

	/** A news detail in the older model; from is "recom" when it was opened from a recommendation. */
	public void getFlowinfoDetail(DownloadCallback<com.alnedex.se.model.FlowNewsDetail> callback, String docId, int type, String from) {
		AgreeMentImplVolley.getInstance(mcontext).getDetailInfo(callback, docId, type, from);
	}

	/** Reading statistics (xz_ucl): the news read, its type, where it was opened from (src) and the time (UpdataBiz). */
	public void updateFlowRead(String id, int type, int src) {
		UpdataBiz.newInstance(mcontext).updateClickFlow(id, type, src, System.currentTimeMillis());
	}

	/** The favourites in the older model, page pgnumber. */
	public void getAllFav(DownloadCallback<com.alnedex.se.model.FlowNews> callback, int pgnumber) {
		// Uses the getCollectList overload whose page number comes first, which returns the older
		// FlowNews model instead of a list of FlowNewsinfo.
		AgreeMentImplVolley.getInstance(mcontext).getCollectList(pgnumber, callback);
	}
}
