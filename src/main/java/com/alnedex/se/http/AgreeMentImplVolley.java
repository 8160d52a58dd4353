/*
 * Builds and sends the app's server requests through one shared VolleyHttp, with one public method
 * per server call. Most methods fill a HashMap with the common fields from MustParam, add their
 * own values as strings, and POST it to an address that URLUtils resolves from a short key such as
 * "xz_q". The reply arrives on a Volley Listener. It is either passed on as a raw JSONObject or
 * parsed by a JsonAnalysis or model parse method and handed to a DownloadCallback, while transport
 * errors go to onError. Several write calls first record their parameters with
 * RetransmissinIdType.addRetransmissinToSQL and then send through requestJsonObjPost with the same
 * typeId. Get the object through getInstance; construction sets up VolleyHttp, MustParam and
 * DeviceConfig before any request can run.
 */
package com.alnedex.se.http;

import android.content.Context;
import android.text.TextUtils;

import com.alnedex.base.retransmission.RetransmissinHelp;
import com.alnedex.base.retransmission.RetransmissinIdType;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.URLUtils;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.config.MustParam;
import com.alnedex.core.config.Result;
import com.alnedex.se.discover.model.AutoWords;
import com.alnedex.se.discover.model.Discover;
import com.alnedex.se.model.search.SearchResult;
import com.alnedex.se.interest.InterestTools;
import com.alnedex.se.interest.UserInterest;
import com.alnedex.se.model.action.ActionDao;
import com.alnedex.se.model.action.H5LoadTimeModel;
import com.alnedex.se.model.action.InOutPiflowScreenData;
import com.alnedex.se.model.up.ReturnComment;
import com.alnedex.se.model.action.ShareData;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.PushHeartInfos;
import com.alnedex.se.model.ka.ActsInfo;
import com.alnedex.se.model.ka.CardsInfo;
import com.alnedex.se.model.ka.FocusActsInfo;
import com.alnedex.se.model.ka.FocusSrcZone;
import com.alnedex.se.model.rss.RSSRecommend;
import com.alnedex.se.model.rss.RssDefault;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.se.model.setting.ActivityInfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.setting.FlashAd;
import com.alnedex.se.model.setting.MyComment;
import com.alnedex.se.model.setting.VersionData;
import com.alnedex.se.model.InterestByGender;
import com.alnedex.se.model.user.User;
import com.alnedex.se.model.weather.WeatherModel;
import com.alnedex.se.model.xiaobao.Barrage;
import com.alnedex.se.model.xiaobao.XiaobaoDetailList;
import com.alnedex.se.model.xiaobao.XiaobaoTopicList;
import com.alnedex.se.networkrequest.VolleyHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the shared request queue, the MustParam source of common fields and a Context, and exposes
 * the server calls as methods that return at once; results always arrive later on the listeners or
 * callbacks passed in.
 */
public class AgreeMentImplVolley {

	/**
	 * Made per object by LogFactory; used for the interest-update logs, the error log of the
	 * listener form of updateInterests, and the logout check.
	 */
	protected CommonLog log = LogFactory.createLog();

	/**
	 * Set by the first getInstance call and never reset, not even by release, so the same object
	 * and its first Context stay in use for the life of the process.
	 */
	private static AgreeMentImplVolley instance;


	/**
	 * Gives callers the same VolleyHttp this class sends through, for requests built outside these
	 * methods.
	 */
	public VolleyHttp getVolleyHttp() {

		return volleyHttp;
	}

	/**
	 * Created once in the constructor with VolleyHttp.newInstance; every request method and
	 * release go through it.
	 */
	private VolleyHttp volleyHttp;
	/**
	 * The Context passed at construction. It is handed to RetransmissinIdType and
	 * RetransmissinHelp on the resend-tracked calls; through getInstance it is whatever Context
	 * the first caller supplied.
	 */
	Context context = null;
	/**
	 * Source of the common request fields; mappingParams (or mappingParamsForUid in getUid) writes
	 * them into each new map before or after the call's own keys.
	 */
	MustParam mustParam;

	/**
	 * Public, so code that calls new directly gets a separate object with its own VolleyHttp
	 * instead of the shared instance.
	 */
	public AgreeMentImplVolley(Context context) {
		this.context = context;
		volleyHttp = VolleyHttp.newInstance(context);
		this.mustParam = MustParam.getInstance(context);
		// Screen and device data are initialised here, ahead of any request, so the DeviceConfig
		// values that getUid reads (imei, mac, width, height, mb, ram) come from this setup.
		DeviceConfig.initScreenSize(context);
		DeviceConfig.initDeviceData(context);
	}

	/**
	 * Synchronized so two threads calling at once cannot both see null and build two objects; the
	 * context argument is ignored on every call after the first.
	 */
	public static synchronized AgreeMentImplVolley getInstance(Context context) {

		if (instance == null) {
			instance = new AgreeMentImplVolley(context);
		}
		return instance;
	}


	/**
	 * setp1 获取uid
	 */
	public void getUid(final DownloadCallback<JSONObject> callback) {
		// Uses mappingParamsForUid rather than mappingParams, so this request carries its own set
		// of common fields, then adds device details on top.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParamsForUid(map);
		// imi and mac are sent only when DeviceConfig has a non-empty value; otherwise the key is
		// absent rather than sent blank.
		if (StringUtils.isNotEmpty(DeviceConfig.imei)) {
			map.put("imi", DeviceConfig.imei);
		}
		if (StringUtils.isNotEmpty(DeviceConfig.mac)) {
			map.put("mac", DeviceConfig.mac);
		}
		// Width and height go out as decimal strings, for example 1080 becomes "1080"; mb and ram
		// are passed as DeviceConfig holds them.
		map.put("w", String.valueOf(DeviceConfig.getDeviceWidth()));
		map.put("h", String.valueOf(DeviceConfig.getDeviceHeight()));
		map.put("mb", DeviceConfig.mb);
		map.put("ram", DeviceConfig.ram);

		// The reply is not parsed here: the caller's callback receives the raw JSONObject and
		// reads it itself.
		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				callback.onSuccess(jsonObject);
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};
		// Unlike most requests in this class, which pass false for both trailing flags of
		// requestJsonObj, this one passes true for both.
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_uid"), map, successListener,
				errorListener, true, true);
	}

	/**
	 * Loads a page of the main news flow. curPage goes out as pgn, action as pull, tab as tab, and
	 * gid and gtm as numbers in text, for example curPage 2, action 1 gives pgn "2", pull "1".
	 */
	public void queryFlows(final DownloadCallback<FlowNews> callback, int curPage, int action, int tab, boolean state, long gid, long gtm, String requid) {

		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("pgn", String.valueOf(curPage));
		map.put("pull", String.valueOf(action));
		map.put("tab", String.valueOf(tab));
		// The boolean becomes one of two literal values: true sends type "1" and false sends type
		// "all".
		map.put("type", state ? "1" : "all");
		map.put("gid", String.valueOf(gid));
		map.put("gtm", String.valueOf(gtm));
		// requid is only sent when the caller gives a non-empty string; null or "" leaves the key
		// out.
		if (!TextUtils.isEmpty(requid))
			map.put("requid", requid);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				// JsonAnalysis.analy turns the reply into a FlowNews; the same parser is used by
				// several other flow, search and source-list calls here.
				callback.onSuccess(JsonAnalysis.analy(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_q"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * The argument names do not match the keys: action is sent as id, num as pull, timestamp as
	 * maxid and expiredTime as minid, all as decimal strings, posted to the xz_qlm address.
	 */
	public void queryInterestsQLMFlows(final DownloadCallback<FlowNews> callback, int action, int num, long timestamp, long expiredTime) {

		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("id", String.valueOf(action));
		map.put("pull", String.valueOf(num));
		map.put("maxid", String.valueOf(timestamp));
		map.put("minid", String.valueOf(expiredTime));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				callback.onSuccess(JsonAnalysis.analy(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qlm"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * Posts to xz_qasi with action as pgn, num as pull, tab as tab and cardid as id;
	 * querySuFlowsNew and getAllRssInfoList post to the same address with different fields.
	 */
	public void querySuFlows(final DownloadCallback<FlowNews> callback, int action, int num, int tab, long cardid) {

		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("pgn", String.valueOf(action));
		map.put("pull", String.valueOf(num));
		map.put("tab", String.valueOf(tab));
		map.put("id", String.valueOf(cardid));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				callback.onSuccess(JsonAnalysis.analy(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qasi"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * Sends the same fields as querySuFlows plus rsstime as rsstm. The callback is typed Object
	 * because the reply goes to RssResponseListener, built with this object and the callback,
	 * rather than to one fixed parser.
	 */
	public void querySuFlowsNew(final DownloadCallback<Object> callback, int action, int num, int tab, long cardid, long rsstime) {

		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("pgn", String.valueOf(action));
		map.put("pull", String.valueOf(num));
		map.put("tab", String.valueOf(tab));
		map.put("id", String.valueOf(cardid));
		map.put("rsstm", String.valueOf(rsstime));

		// rssflag 0 answers an rss package, else a news flow
		Listener<JSONObject> successListener = new RssResponseListener(this, callback);

		// Only transport failures reach this listener; how a successful reply is split between
		// result types is decided by RssResponseListener.
		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qasi"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * setp1 获取加载我的本地频道对应的新闻数据
	 */
	public void queryLoFlows(final DownloadCallback<FlowNews> callback, int action, String iCity, long cardid) {

		// Posts to xz_loc with action as pgn and cardid as id; the city is the only optional
		// field.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("pgn", String.valueOf(action));
		/**
		 * icity 表示当前城市，默认为空，加载本地频道的时候需要 带上
		 * */
		if (!TextUtils.isEmpty(iCity))
			map.put("icity", String.valueOf(iCity));

		// The card id is always sent, even when icity is left out.
		map.put("id", String.valueOf(cardid));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analy(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_loc"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * Fetches a page as plain text: the success listener is typed String and hands the whole
	 * response body to the callback unchanged.
	 */
	public void getH5WebSourceStr(final DownloadCallback<String> callback, String url, Map<String, String> header) {

		Listener<String> successListener = new Listener<String>() {


			public void onResponse(String h5HtmlSourceStr) {

				callback.onSuccess(h5HtmlSourceStr);
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		// A GET to the caller's full address with the caller's header map; no MustParam fields are
		// added and no form map is built for this call.
		volleyHttp.requestString(Request.Method.GET, url, header, successListener, errorListener, false, true);

	}

	/**
	 * setp2获取自定义设置
	 */
	public void getConfig(Listener<JSONObject> listener) {

		// The caller's own Listener receives the raw reply, so this method does no parsing.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		// The hash value is fixed here and the same on every call; it does not come from the
		// caller.
		map.put("hash", "12312");

		// Failures are swallowed: the error listener does nothing, so on a failed request the
		// caller's listener is simply never called.
		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_getcfg"), map, listener, errorListener,
				false, true);
	}


	/**
	 * step3获取加载新闻详细内容
	 */
	public void getDetailInfo(final DownloadCallback<FlowNewsDetail> callback, String pid, int type) {

		// String.valueOf on a String returns it as is, and a null pid becomes the text "null"
		// rather than leaving the key out.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("id", String.valueOf(pid));
		map.put("type", String.valueOf(type));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				// Parsed with JsonAnalysis.analyDetailInfo into the newer FlowNewsDetail type; the
				// overload below posts to the same xz_i address but parses with the other model's
				// parse.
				callback.onSuccess(JsonAnalysis.analyDetailInfo(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_i"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 新闻详情，旧的模型（newpiflow 的详情页）; from 为 "recom" 时表示从推荐进入
	 */
	public void getDetailInfo(final DownloadCallback<com.alnedex.se.model.FlowNewsDetail> callback, String pid, int type, String from) {

		// Same request as the two-argument-plus-type form, plus from when non-empty; the reply
		// becomes com.alnedex.se.model.FlowNewsDetail through its static parse.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("id", String.valueOf(pid));
		map.put("type", String.valueOf(type));
		if (!TextUtils.isEmpty(from))
			map.put("from", from);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(com.alnedex.se.model.FlowNewsDetail.parse(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_i"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 新闻流，旧的模型（newpiflow 的主页）: 第 pgn 页的 num 条; place 为位置参数(lon, lat, pro, street)，可为 null
	 */
	public void queryFlows(final DownloadCallback<com.alnedex.se.model.FlowNews> callback, int num, int pgn, Map<String, Object> place) {

		// Older-model flow request to the same xz_q address as the newer queryFlows, but with only
		// pgn, num and the optional place map.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("pgn", String.valueOf(pgn));
		map.put("num", String.valueOf(num));
		// putAll runs after pgn and num are set, so a place map holding a key of the same name (or
		// a common field name) replaces that value; a null map is skipped.
		if (place != null)
			map.putAll(place);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				callback.onSuccess(com.alnedex.se.model.FlowNews.parse(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_q"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 订阅源的新闻列表，旧的模型（newpiflow 的订阅源页）: 源 id 的 num 条，flag 为 "new" 时从头，"pre" 时接在 oid 之后
	 */
	public void getRssInfoList(final DownloadCallback<com.alnedex.se.model.FlowNews> callback, long rssId, int num, long oid, String flag) {

		// The four caller values go out as id, num, oid and flag; flag is passed through
		// unchanged.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("id", String.valueOf(rssId));
		map.put("num", String.valueOf(num));
		map.put("oid", String.valueOf(oid));
		map.put("flag", flag);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				// The reply is parsed by FlowNews.parseRssNewsInfo of the older model;
				// getRssInfoList with (callback, cardid, action) posts to the same xz_qsi address
				// but parses with JsonAnalysis.analy.
				callback.onSuccess(com.alnedex.se.model.FlowNews.parseRssNewsInfo(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qsi"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 获取用户已订阅的兴趣列表
	 */

	public void getUserInterests(final DownloadCallback<List<UserInterest>> callback) {

		// Sends only the common fields; JsonAnalysis.analyticInterest turns the reply into the
		// list of UserInterest.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyticInterest(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qmx"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 获取全部频道列表
	 */
	public void getAllInterests(final DownloadCallback<List<UserInterest>> callback) {

		// Same shape as getUserInterests but posts to xz_qac and parses with analyticAllInterest.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyticAllInterest(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qac"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 更新兴趣
	 */

	public void updateNewInterests(List<UserInterest> interests, final DownloadCallback<Result> callback) {

		// The interest list is serialised by InterestTools.getUpdateInterestsStr and sent under
		// types; the string is built twice, once for the log line and once for the map.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		log.i("updateNewInterests : " + InterestTools.getUpdateInterestsStr(interests));

		map.put("types", InterestTools.getUpdateInterestsStr(interests));

		/** 重传机制 */
		String typeId = RetransmissinIdType.getTypeID("", RetransmissinIdType.UPDATE_CHANNEL);

		// The reply is parsed with analyUpdateCntInterests into a Result, the same parser
		// updateCustomInterests uses.
		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyUpdateCntInterests(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};

		/** 重传机制 */
		RetransmissinIdType.addRetransmissinToSQL(context, typeId, map, "xz_uic");
		// The map and the xz_uic key are recorded before sending, and the same typeId is passed to
		// requestJsonObjPost, which also receives RetransmissinHelp's shared listener alongside
		// this call's own listeners.
		volleyHttp.requestJsonObjPost(URLUtils.getURL("xz_uic"), map, successListener,
				RetransmissinHelp.getInstance(context).listener, errorListener, false, false, typeId);
	}

	/**
	 * Takes a ready-made id string instead of a list and sends it unchanged under types to xz_uif,
	 * through requestJsonObjPost with a typeId of the UPDATE_CHANNEL kind.
	 */
	public void updateCustomInterests(String strIds, final DownloadCallback<Result> callback) {

		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		log.i("updateCustomInterests : " + strIds);

		map.put("types", strIds);

		/** 重传机制 */
		String typeId = RetransmissinIdType.getTypeID("", RetransmissinIdType.UPDATE_CHANNEL);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyUpdateCntInterests(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};

		/** 重传机制 */
		volleyHttp.requestJsonObjPost(URLUtils.getURL("xz_uif"), map, successListener,
				RetransmissinHelp.getInstance(context).listener, errorListener, false, false, typeId);
	}


	/**
	 * 获取推荐频道列表
	 */
	public void getInterests(final DownloadCallback<List<String>> callback) {

		// Posts only the common fields to xz_geti and turns the reply into a list of strings with
		// analyGetInterests.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyGetInterests(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_geti"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * 获取用户兴趣列表，根据性别
	 */
	public void getInterestsByUser(int type, final DownloadCallback<InterestByGender> callback) {
		// The type argument is sent as a decimal string, for example 2 becomes "2"; the reply
		// becomes an InterestByGender.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("type", String.valueOf(type));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				callback.onSuccess(JsonAnalysis.analyGetInterestByGender(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_getit"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * 更新兴趣
	 */

	public void updateInterests(Set<String> interestTypes, final DownloadCallback<Result> callback) {
		// The set is written as a JSON array string, for example a set holding "a" and "b" gives
		// ["a","b"] in the set's iteration order; an empty set gives [].
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("types", new JSONArray(interestTypes).toString());
		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyUpdateNewInterests(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_ui"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 获取用户兴趣列表，根据性别; 旧的形式（InterestBiz）: 返回由调用者的 listener 解析
	 */
	public void getInterestsByUser(int type, Listener<JSONObject> successListener, final DownloadCallback<InterestByGender> callback) {
		// Same xz_getit request as the callback form, but the caller's Listener reads the reply;
		// the callback is only used for transport errors.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("type", String.valueOf(type));

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_getit"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 更新兴趣; 旧的形式（InterestBiz）: 返回由调用者的 listener 解析，失败只记日志
	 */
	public void updateInterests(Set<String> interestTypes, Listener<JSONObject> successListener) {
		// Same xz_ui request and types encoding as the callback form; the reply goes to the
		// caller's Listener.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("types", new JSONArray(interestTypes).toString());

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures reach no caller code here; they only produce this error log line.
				log.e("updateInterests error: " + error);
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_ui"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * Sends a JSON array as the info text to xz_upfun; both listeners are empty, so neither
	 * success nor failure is reported to anyone.
	 */
	public void upPer(JSONArray jsonArray) {
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("info", jsonArray.toString());

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_upfun"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * 滑入滑出
	 */
	public void upInOutPiflowScreen(JSONArray jsonArray, Listener<JSONObject> listener, String fun) {
		// fun is used as the full request address, not as a URLUtils key, so the caller decides
		// where the data goes.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("info", jsonArray.toString());

		// The whole array is written to the error log on each call, before sending.
		log.e("滑入滑出上传的json：" + jsonArray.toString());

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
		// The caller's Listener gets the reply; failures are dropped by the empty error listener.
		volleyHttp.requestJsonObj(Request.Method.POST, fun, map, listener,
				errorListener, false, false);
	}

	/**
	 * 更新用户信息
	 */
	public void updateAccount(DownloadCallback<JSONObject> callback
			, int oldId, int type, String openid, String tokens, String refreshToken
			, String path, String name) {
		// oldId is sent under the key state and type as a decimal string; openid, tokens and
		// refreshToken go out as given.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("type", String.valueOf(type));
		map.put("openid", openid);
		map.put("tokens", tokens);
		map.put("refreshtoken", refreshToken);
		map.put("state", String.valueOf(oldId));

		// Profile picture address and nickname are sent as passed, including null values.
		map.put("headurl", path);
		map.put("nick", name);
		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				callback.onSuccess(jsonObject);
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};
		// Passes true for the first trailing flag and false for the second, unlike the false,
		// false of most calls.
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_uac"), map, successListener,
				errorListener, true, false);
	}

	/**
	 * setp3信息操作接口
	 */

	public void updateInfoOperate(final DownloadCallback<Result> callback, String pid, int type, int like) {

		// pid is sent as is under id; type and like become decimal strings, and the reply is
		// parsed into a Result with analyBase.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("id", pid);
		map.put("type", String.valueOf(type));
		map.put("like", String.valueOf(like));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyBase(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_unlike"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * step3信息举报接口
	 */

	public void updateInfoReport(final DownloadCallback<Result> callback, String id, int type, int report) {

		// Sends id, type and report to xz_uirep; the reply is parsed into a Result with analyBase.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("id", id);
		map.put("type", String.valueOf(type));
		map.put("report", String.valueOf(report));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyBase(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_uirep"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * step3 创建评论接口
	 */


	public void updateComm(final DownloadCallback<ReturnComment> callback, long pid
			, int type, String content) {
		// The numeric pid becomes id and content is sent as written; the reply is parsed into a
		// ReturnComment by analyCommInfo.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("id", String.valueOf(pid));
		map.put("content", content);

		RetransmissinIdType.getTypeID("" + pid, RetransmissinIdType.COMMINT);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyCommInfo(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_review"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * setp3_new 获取评论列表
	 */

	public void getComm(final DownloadCallback<List<Comment>> callback, String id, int page, int i) {
		// The String id is run through String.valueOf, so null becomes "null"; page and i become
		// page and type.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("id", String.valueOf(id));
		map.put("page", String.valueOf(page));
		map.put("type", String.valueOf(i));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyCommInfoList(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qcomm"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * step3_new 点赞评论
	 */

	public void updatePraise(final DownloadCallback<Result> callback, long id, int type, long commId) {
		// Sends the item id, type and comment id as decimal strings; the typeId is built from the
		// item id, so likes on several comments of one item share the same id input.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("id", String.valueOf(id));
		map.put("type", String.valueOf(type));
		map.put("commid", String.valueOf(commId));

		/** 重传机制 */
		String typeId = RetransmissinIdType.getTypeID(String.valueOf(id), RetransmissinIdType.AGREE_SUPPORT);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyCommInfo(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		/** 重传机制 */
		RetransmissinIdType.addRetransmissinToSQL(context, typeId, map, "xz_upr");
		// Recorded with the xz_upr key before sending, with the same typeId given to both calls.
		volleyHttp.requestJsonObjPost(URLUtils.getURL("xz_upr"), map, successListener,
				RetransmissinHelp.getInstance(context).listener, errorListener, false, false, typeId);
	}

	/**
	 * step5 获取上传评论内容
	 */


	public void getMyComment(int page, final DownloadCallback<List<MyComment>> callback) {
		// Only the page number is added, as pgn; the reply becomes a list of MyComment.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("pgn", String.valueOf(page));

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyMyCommList(jsonObject));
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qicomm"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * setp3_new 评论举报接口
	 */

	public void updateCommentReport(final DownloadCallback<Result> callback, String id, int type, String commId, int report) {

		// Unlike updatePraise, the comment id arrives as a String and is sent unchanged under
		// commid.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("id", id);
		map.put("type", String.valueOf(type));
		map.put("commid", commId);
		map.put("report", String.valueOf(report));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyBase(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_urep"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * setp5 收藏接口
	 */
	public void updateCollect(final DownloadCallback<Result> callback, String info) {
		// The info string is both the payload and the input to getTypeID, so two calls with the
		// same info text get ids built from the same value.
		final Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("info", info);

		/** 重传机制 */
		String typeId = RetransmissinIdType.getTypeID(info, RetransmissinIdType.INFORMATION_COLLECTION);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyBase(jsonObject));

			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		/** 重传机制 */
		RetransmissinIdType.addRetransmissinToSQL(context, typeId, map, "xz_ucoll");
		// Same record-then-send order as the other resend-tracked calls, here with the xz_ucoll
		// key.
		volleyHttp.requestJsonObjPost(URLUtils.getURL("xz_ucoll"), map, successListener,
				RetransmissinHelp.getInstance(context).listener, errorListener, false, false, typeId);

	}

	/**
	 * Newer-model favourites list: the page becomes pgn and analyCommList parses the reply into a
	 * list of FlowNewsinfo.
	 */
	public void getCollectList(final DownloadCallback<List<FlowNewsinfo>> callback, int page) {
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("pgn", String.valueOf(page));

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyCommList(jsonObject));
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qcoll"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 收藏列表，旧的模型（newpiflow 的收藏页）: 第 page 页
	 */
	public void getCollectList(int page, final DownloadCallback<com.alnedex.se.model.FlowNews> callback) {
		// Same xz_qcoll request as the other getCollectList, but the reply is parsed by
		// FlowNews.parseItems of the older model; only the argument order tells the two overloads
		// apart.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("pgn", String.valueOf(page));

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(com.alnedex.se.model.FlowNews.parseItems(jsonObject));
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qcoll"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * setp5删除接口
	 */
	public void deleteFav(String id, final DownloadCallback<Result> callback) {

		// The favourite's id is sent under the key info, not id, matching the key updateCollect
		// uses.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("info", id);
		/** 重传机制 */
		String typeId = RetransmissinIdType.getTypeID(id, RetransmissinIdType.INFORMATION_CANCEL);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyBase(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};

		/** 重传机制 */
		RetransmissinIdType.addRetransmissinToSQL(context, typeId, map, "xz_dcoll");
		volleyHttp.requestJsonObjPost(URLUtils.getURL("xz_dcoll"), map, successListener,
				RetransmissinHelp.getInstance(context).listener, errorListener, false, false, typeId);
	}

	/**
	 * setp3 获取浏览列表
	 */
	public void getReadingList(final DownloadCallback<List<FlowNewsinfo>> callback, int page) {

		// Page of the reading history from xz_qireaded, parsed with analyMyList.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("pgn", String.valueOf(page));

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyMyList(jsonObject));

			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qireaded"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * setp5 我的足迹删除接口
	 */
	public void deleteMyReading(String id, final DownloadCallback<Result> callback) {

		// Same shape as deleteFav: the id goes under info and the request is recorded with the
		// xz_dmyread key before sending.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("info", id);
		/** 重传机制 */
		String typeId = RetransmissinIdType.getTypeID(id, RetransmissinIdType.DELETE_READING);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyBase(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		/** 重传机制 */
		RetransmissinIdType.addRetransmissinToSQL(context, typeId, map, "xz_dmyread");
		volleyHttp.requestJsonObjPost(URLUtils.getURL("xz_dmyread"), map, successListener,
				RetransmissinHelp.getInstance(context).listener, errorListener, false, false, typeId);
	}

	/**
	 * setp6 获取消息列表
	 */
	public void getMessage(int page, final DownloadCallback<FlowNews> callback) {

		// Page of messages from xz_ms; analyMessageList returns them as a FlowNews.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("pgn", String.valueOf(page));

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyMessageList(jsonObject));
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_ms"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * Sends only the common fields and parses the reply into PushHeartInfos.
	 */
	public void getPushHeartInfo(final DownloadCallback<PushHeartInfos> callback) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyticPushHeart(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		// The address comes from URLUtils.getPushURL rather than getURL, so this call resolves its
		// key through the push address builder.
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getPushURL("xz_push"), map,
				successListener, errorListener, false, false);
	}


	/**
	 * 版本更新检查接口
	 */
	public void checkVersion(final DownloadCallback<VersionData> callback) {

		// Sends only the common fields to xz_cv and parses the reply into VersionData.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyVersionData(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_cv"), map,
				successListener, errorListener, false, false);
	}


	/**
	 * The older forms that the se/biz classes call: the same requests as above, but the caller's
	 * listener reads the reply itself; a failed request reaches the callback as onFailure with the
	 * error's message.
	 */
	public void getMessage(Listener<JSONObject> listener, DownloadCallback<?> callback) {
		// Unlike the callback form, this sends no pgn; the caller's Listener reads the reply and
		// failures go to a MessageErrorListener built with this object and the callback.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_ms"), map, listener,
				new MessageErrorListener(this, callback), false, false);
	}

	public void getPushInfo(Listener<JSONObject> listener, DownloadCallback<?> callback) {
		// Pure delegation to getPushHeartInfo with the same arguments.
		getPushHeartInfo(listener, callback);
	}

	public void getPushHeartInfo(Listener<JSONObject> listener, DownloadCallback<?> callback) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		// Same address and fields as the callback form; only the reply handling differs.
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getPushURL("xz_push"), map,
				listener, new MessageErrorListener(this, callback), false, false);
	}

	public void checkVersion(Listener<JSONObject> listener, DownloadCallback<?> callback) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		// Same request as the callback checkVersion; the caller's Listener parses the reply.
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_cv"), map,
				listener, new MessageErrorListener(this, callback), false, false);
	}

	public void updateInfoOperate(Listener<JSONObject> listener, DownloadCallback<?> callback, String pid, int type, int like) {
		// Same fields and address as the callback form of updateInfoOperate.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("id", pid);
		map.put("type", String.valueOf(type));
		map.put("like", String.valueOf(like));
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_unlike"), map, listener,
				new MessageErrorListener(this, callback), false, false);
	}

	public void updateInfoReport(Listener<JSONObject> listener, DownloadCallback<?> callback, String id, int type, int report) {
		// Same fields and address as the callback form of updateInfoReport.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("id", id);
		map.put("type", String.valueOf(type));
		map.put("report", String.valueOf(report));
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_uirep"), map, listener,
				new MessageErrorListener(this, callback), false, false);
	}

	public void userFeedback(String feedbackInfo, String contactInfo, Listener<JSONObject> listener, DownloadCallback<?> callback) {
		// cinfo is added only when non-empty. Unlike the callback form, the typeId here is built
		// from an empty string, not from the feedback text, and errors go to a
		// RetransmitErrorListener holding that typeId.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("finfo", feedbackInfo);
		if (StringUtils.isNotEmpty(contactInfo)) {
			map.put("cinfo", contactInfo);
		}
		String typeId = RetransmissinIdType.getTypeID("", RetransmissinIdType.FEEDBACK);
		RetransmissinIdType.addRetransmissinToSQL(context, typeId, map, "xz_feedback");
		volleyHttp.requestJsonObjPost(URLUtils.getURL("xz_feedback"), map, listener,
				RetransmissinHelp.getInstance(context).listener, new RetransmitErrorListener(this, callback, typeId), false, false, typeId);
	}

	/**
	 * Statistics sent to the given address (UpdataBiz); a failure is only logged.
	 */
	public void upPer(JSONArray jsonArray, Listener<JSONObject> listener, String url) {
		// The caller gives the full address and the listener; the error side is a
		// MessageErrorListener with a null callback.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("info", jsonArray.toString());
		volleyHttp.requestJsonObj(Request.Method.POST, url, map, listener,
				new MessageErrorListener(this, null), false, false);
	}

	public void updateDetailDuration(String info, Listener<JSONObject> listener) {
		// Takes ready-made info text; the error side is a MessageErrorListener with a null
		// callback.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("info", info);
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_ucltm"), map, listener,
				new MessageErrorListener(this, null), false, false);
	}


	public void updateDetailDuration(List<InOutPiflowScreenData> data, final DownloadCallback<String> callback) {

		// The list is turned into JSON by ActionDao.composedetail and sent as text under info to
		// xz_ucltm.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("info", ActionDao.composedetail(data).toString());

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				// The reply body is ignored; any successful response is reported as onSuccess with
				// null.
				callback.onSuccess(null);
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_ucltm"), map, successListener,
				errorListener, false, false);
	}


	public void updateDetailExposure(List<String> data, final DownloadCallback<String> callback) {

		// ActionDao.exposuredetail builds the info text from the list of ids; success reports null
		// whatever the reply holds.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("info", ActionDao.exposuredetail(data).toString());

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(null);
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_pv"), map, successListener,
				errorListener, false, false);
	}

	public void updateDetailH5LoadTime(List<H5LoadTimeModel> data, final DownloadCallback<String> callback) {

		// ActionDao.composeh5 builds the info text for xz_openh5tm; as with the other statistics
		// calls, success carries null.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("info", ActionDao.composeh5(data).toString());


		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(null);
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};

		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_openh5tm"), map, successListener,
				errorListener, false, false);
	}


	public void updateShareData(ShareData data, final DownloadCallback<String> callback) {

		// One ShareData object is serialised by ActionDao.composeShareData and sent to xz_share;
		// success carries null.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("info", ActionDao.composeShareData(data).toString());

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(null);
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_share"), map, successListener,
				errorListener, false, false);
	}

	public void userFeedback(String feedbackInfo, String contactInfo, final DownloadCallback<String> callback) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Same fields as the listener form, but the typeId is built from the feedback text itself.
		mustParam.mappingParams(map);
		map.put("finfo", feedbackInfo);

		if (StringUtils.isNotEmpty(contactInfo)) {
			map.put("cinfo", contactInfo);
		}

		// The whole parameter map, common fields included, is written to the error log before
		// sending.
		LogFactory.createLog().e("userFeedbackJson info:" + map.toString());

		/** 重传机制 */
		String typeId = RetransmissinIdType.getTypeID(feedbackInfo, RetransmissinIdType.FEEDBACK);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(null);
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};

		/** 重传机制 */
		RetransmissinIdType.addRetransmissinToSQL(context, typeId, map, "xz_feedback");
		volleyHttp.requestJsonObjPost(URLUtils.getURL("xz_feedback"), map, successListener,
				RetransmissinHelp.getInstance(context).listener, errorListener, false, false, typeId);

	}

	public void uploadVote(String type, String topicid, final DownloadCallback<String> callback) {
		// type and topicid are sent as the caller gives them; the topic id also feeds getTypeID
		// for the VOTE kind.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("type", type);
		map.put("topicid", topicid);

		LogFactory.createLog().e("vote info:" + map.toString());

		/** 重传机制 */
		String typeId = RetransmissinIdType.getTypeID(topicid, RetransmissinIdType.VOTE);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				// The callback may be null here: both listeners check it, so a vote can be sent
				// without waiting for a result.
				if (callback != null) callback.onSuccess(null);
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (callback != null) callback.onError();
			}
		};

		/** 重传机制 */
		RetransmissinIdType.addRetransmissinToSQL(context, typeId, map, "xz_uvote");
		volleyHttp.requestJsonObjPost(URLUtils.getURL("xz_uvote"), map, successListener,
				RetransmissinHelp.getInstance(context).listener, errorListener, false, false, typeId);
	}

	/**
	 * step5 获取验证码
	 */

	public void getVerifyCode(String phoneNumber, final DownloadCallback<Result> callback) {
		// The phone number goes out under num and the reply is parsed with analyCommInfo.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("num", phoneNumber);

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				callback.onSuccess(JsonAnalysis.analyCommInfo(jsonObject));
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qc"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * step5 登录
	 */

	public void regist(String phoneNumber, String code, final DownloadCallback<User> callback) {
		// Sends the phone number as num and the code as code to xz_lo.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("num", phoneNumber);
		map.put("code", code);

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				// A reply that analyLogin cannot turn into a User goes to onFailure with the msg
				// field that Result.parse reads from the same JSON, rather than to onSuccess with
				// null.
				User user = JsonAnalysis.analyLogin(jsonObject);
				if (user != null) {
					callback.onSuccess(user);
				} else {
					callback.onFailure(Result.parse(jsonObject).msg);
				}
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_lo"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * step5 上传用户资料
	 */

	public void upUserinfo(String ltk, String nick, final DownloadCallback<Result> callback) {
		// Sends nick and ltk to xz_uda; the reply is parsed with analyCommInfo.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("nick", nick);
		map.put("ltk", ltk);

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				callback.onSuccess(JsonAnalysis.analyCommInfo(jsonObject));
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_uda"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * 获取闪屏广告
	 */
	public void getFlashAd(final DownloadCallback<FlashAd> callback) {
		// Sends only the common fields and parses the reply with analyticFlash into a FlashAd.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyticFlash(jsonObject));
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_flash"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * 获取热门标签
	 */
	public void getHotLabelList(final DownloadCallback<List<String>> callback) {

		// Sends only the common fields to xz_sh; analyHotSearch turns the reply into a list of
		// strings.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyHotSearch(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_sh"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 获取搜索列表
	 */
	public void getSearchResultList(String title, int page, final DownloadCallback<FlowNews> callback) {

		// key and page are put before mappingParams runs, so a common field of the same name would
		// replace them.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("key", title);
		map.put("page", String.valueOf(page));
		mustParam.mappingParams(map);

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				// Search results share the flow parser JsonAnalysis.analy and come back as a
				// FlowNews.
				callback.onSuccess(JsonAnalysis.analy(jsonObject));
			}
		};

		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_se"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * step1 获取精选卡片列表列表
	 */
	public void getCardsInfo(final DownloadCallback<CardsInfo> callback, int action) {
		// Only the common fields are sent; the action argument does not reach the map.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyCard(jsonObject));
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_card"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * step1  获取活动列表
	 */
	public void getActive(final DownloadCallback<ActsInfo> callback, int action) {
		// Sends only the common fields to xz_active and parses the reply into ActsInfo.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyActivity(jsonObject));
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_active"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * 关注得到活动列表
	 */
	public void getFocousActive(final DownloadCallback<FocusActsInfo> callback, int action) {
		// Sends only the common fields to xz_gfocusactive; analyFocousActivity builds a
		// FocusActsInfo.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyFocousActivity(jsonObject));
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_gfocusactive"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * step2 关注或取消关注 ,获取ka列表
	 */
	public void FocousSrcZone(final DownloadCallback<FocusSrcZone> callback, int action, long srcid, int pull) {

		// srcid and the pull value, sent under cancel, go in before mappingParams, so a common
		// field with either name would replace them.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("srcid", String.valueOf(srcid));
		map.put("cancel", String.valueOf(pull));
		mustParam.mappingParams(map);

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyFcousSrcZone(jsonObject));
			}
		};

		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_focusactive"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * step5 中奖结果页
	 */
	public void getActResultList(final DownloadCallback<ActivityInfo> callback) {
		// Posts to a fixed absolute address written in the code instead of a URLUtils key.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyActivityWin(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, "http://lottery.example/ams/admin/lottery/qha.action", map, successListener,
				errorListener, false, false);
	}


	/**
	 * 用户性别
	 */
	public void updateUserGender(int gender, Listener<JSONObject> listener, ErrorListener errorListener) {

		// The info text is built by string concatenation, for example gender 1 gives {"gender":
		// 1}; the caller supplies both listeners and parses the reply itself.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("info", "{\"gender\": " + String.valueOf(gender) + "}");

		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_uguide"), map, listener, errorListener,
				false, false);
	}

	/**
	 * 用户态度
	 */
	public void uploadAttitude(final DownloadCallback<Result> callback, String infoId, int attitude) {

		// Sends the item id and the attitude number as att, then records and sends through the
		// resend-tracked path with the xz_att key.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("id", infoId);
		map.put("att", String.valueOf(attitude));

		/** 重传机制 */
		String typeId = RetransmissinIdType.getTypeID(infoId, RetransmissinIdType.ATTITUDE);


		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyBase(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		/** 重传机制 */
		RetransmissinIdType.addRetransmissinToSQL(context, typeId, map, "xz_att");
		volleyHttp.requestJsonObjPost(URLUtils.getURL("xz_att"), map, successListener,
				RetransmissinHelp.getInstance(context).listener, errorListener, false, false, typeId);
	}

	public void getRssInfos(long hash, final DownloadCallback<JSONObject> callback) {

		// The hash is sent as a decimal string and the raw JSONObject goes back to the caller
		// unparsed.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("hash", String.valueOf(hash));

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		};

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(jsonObject);
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qsou"), map, successListener,
				errorListener, false, false);
	}

	public void getRssInfoList(final DownloadCallback<FlowNews> callback, long cardid, int action) {

		// Newer-model form of the source list on xz_qsi: cardid as id and action as pgn, parsed
		// with JsonAnalysis.analy.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("id", String.valueOf(cardid));
		map.put("pgn", String.valueOf(action));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analy(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qsi"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 获取订阅数据列表
	 */
	public void getSubsRssinfos(final DownloadCallback<List<RssInfo>> callback) {
		// Sends only the common fields to xz_qsubs and parses the reply into a list of RssInfo.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analSubscribe(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qsubs"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 订阅或取消订阅
	 */
	public void addOrDeleteSubs(final DownloadCallback<Result> callback, int id, boolean sub) {
		// Builds a one-element array, for example id 7 with sub true gives an object with id "7"
		// and sub "1"; false gives sub "0".
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		JSONArray ary = new JSONArray();
		JSONObject obj = new JSONObject();
		// JSONObject.put declares JSONException; if it is thrown the trace is printed and the
		// object, possibly incomplete, is still added.
		try {
			obj.put("id", String.valueOf(id));
			obj.put("sub", sub ? "1" : "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ary.put(obj);

		// String.valueOf on the JSONArray gives its JSON text, which is sent under info.
		map.put("info", String.valueOf(ary));
		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyOptionSubs(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_usous"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 多个订阅或取消订阅
	 */
	public void addOrDeleteSubs(final DownloadCallback<Result> callback, ArrayList<RssInfo> subs) {
		// Sends one request for the whole list, one object per RssInfo with its id and a sub flag
		// from isSubs.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		JSONArray ary = new JSONArray();

		// An element whose put throws is left out of the array and the loop goes on; an empty list
		// sends "[]".
		for (int i = 0, size = subs.size(); i < size; i++) {
			JSONObject obj;
			try {
				obj = new JSONObject();
				obj.put("id", String.valueOf(subs.get(i).id));
				obj.put("sub", subs.get(i).isSubs() ? "1" : "0");
				ary.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		map.put("info", String.valueOf(ary));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyOptionSubs(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_usous"), map, successListener,
				errorListener, false, false);
	}

	// 获取热门订阅源和最新订阅源
	public void getRssRecommend(final DownloadCallback<RSSRecommend> callback) {

		// Sends only the common fields to xz_qrssrec; analyRSSRecommend builds an RSSRecommend.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyRSSRecommend(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qrssrec"), map, successListener,
				errorListener, false, false);

	}

	/**
	 * 获取列表里的订阅源
	 */
	public void getRssClassifyDetail(final DownloadCallback<List<RssInfo>> callback, int type) {
		// The category type is sent as a decimal string; the reply becomes a list of RssInfo.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("type", String.valueOf(type));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analRssInfoList(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qcrss"), map, successListener,
				errorListener, false, false);

	}

	/**
	 * 头条接口加载新的数据
	 */
	public void getAllRssInfoList(final DownloadCallback<FlowNews> callback, int pull, long time, int page, String info) {

		// Posts to xz_qasi with pull as num, time as oid, page as page and the caller's info text
		// as rss.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		map.put("num", String.valueOf(pull));
		map.put("oid", String.valueOf(time));
		map.put("page", String.valueOf(page));
		map.put("rss", info);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analy(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qasi"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 获取默认的订阅源数据
	 */
	public void getDefaultRss(final DownloadCallback<RssDefault> callback) {
		// Sends only the common fields to xz_qgr; analDefaultRss builds an RssDefault.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analDefaultRss(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qgr"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 获取热门订阅源
	 */
	public void getHotRss(final DownloadCallback<List<Integer>> callback) {
		// Sends only the common fields to xz_qhr and parses the reply into a list of Integer.
		HashMap<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analHotRss(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qhr"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 天气接口
	 */
	public void getCityWeather(String icity, final DownloadCallback<WeatherModel> callback) {
		// String.valueOf turns a null city into the text "null", so the key is always present.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("icity", String.valueOf(icity));
		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				// When analyCityWeather returns null, the msg from Result.parse of the same reply
				// goes to onFailure instead of onSuccess.
				WeatherModel weather = JsonAnalysis.analyCityWeather(jsonObject);
				if (weather != null) {
					callback.onSuccess(weather);
				} else {
					callback.onFailure(Result.parse(jsonObject).msg);
				}

			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_wea"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 文字搜索接口
	 */
	public void getSearchResult(final DownloadCallback<SearchResult> callback, String key, int page) {
		// page and key are set before mappingParams, so a common field of the same name would
		// replace them; a null key becomes "null".
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", String.valueOf(page));
		map.put("key", String.valueOf(key));
		mustParam.mappingParams(map);
		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analySearchResult(jsonObject));

			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_sea"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 获取搜索订阅结果列表
	 */
	public void getSearchRSSResult(final DownloadCallback<ArrayList<RssInfo>> callback,
								   String key, int page) {
		// Same fields and order as getSearchResult but posted to xz_smr, with the reply parsed
		// into a list of RssInfo.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", String.valueOf(page));
		map.put("key", String.valueOf(key));
		mustParam.mappingParams(map);
		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analySearchResultrss(jsonObject));

			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_smr"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 发现页(xz_disc): 24小时热点、每日知道、热门小报和小报话题轮播
	 */
	public void getDiscoverPage(final DownloadCallback<Discover> callback) {
		// Sends only the common fields to xz_disc and parses the reply into one Discover object.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		Listener<JSONObject> successListener = new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				callback.onSuccess(JsonAnalysis.analyDiscover(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_disc"), map, successListener,
				errorListener, false, false);
	}

	public void getAutoWords(final DownloadCallback<AutoWords> callback, String word) {
		// The typed word is sent under word, null becoming "null", and analyWords builds the
		// AutoWords result.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("word", String.valueOf(word));
		mustParam.mappingParams(map);
		Listener<JSONObject> successListener = new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				callback.onSuccess(JsonAnalysis.analyWords(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_su"), map, successListener,
				errorListener, false, false);
	}

	//退出登录
	public void logout(final DownloadCallback<String> callback) {
		// Sends only the common fields; any successful reply is reported as onSuccess with null.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		// Logs only whether the common fields included an ltk entry, not its value.
		log.i("logout, ltk present: " + (map.get("ltk") != null));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				callback.onSuccess(null);
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_logout"), map, successListener,
				errorListener, false, false);
	}


	/**
	 * 小报弹幕列表
	 */
	public void getBarrage(final DownloadCallback<Barrage> callback, int pageSize, long flashId) {
		// pageSize goes out as num and flashId as id, both as decimal strings.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("num", String.valueOf(pageSize));
		map.put("id", String.valueOf(flashId));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyBarrage(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qbarr"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 小报可选的主题列表
	 */
	public void xbChooseTopicList(final DownloadCallback<XiaobaoTopicList> callback) {
		// Sends only the common fields to xz_xbtopic; analyXbTopicList builds the result.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyXbTopicList(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_xbtopic"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 小报列表: num 条, 从 id 那条起, pull 1 取更新的, 0 取更早的; topicid 为频道或主题
	 */
	public void getXiaobaoDetailList(final DownloadCallback<XiaobaoDetailList> callback, int refreshType, long infoId, long lastId, int param) {
		// The argument names do not match the keys: refreshType is sent as num, infoId as id,
		// lastId as topicid and param as pull.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("num", String.valueOf(refreshType));
		map.put("id", String.valueOf(infoId));
		map.put("topicid", String.valueOf(lastId));
		map.put("pull", String.valueOf(param));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyXbDetailList(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_qxb"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 向小报发弹幕
	 */
	public void sendBarrage(final DownloadCallback<Integer> callback, long infoId, String msg) {
		// Sends the item id and the message text under barrage; analyCode reduces the reply to an
		// Integer.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("id", String.valueOf(infoId));
		map.put("barrage", msg);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyCode(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_ubarr"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 小报点赞, comment 为 0 时赞快讯
	 */
	public void upXiaobao(final DownloadCallback<Integer> callback, long infoId, int comment) {
		// Sends the item id and the comment number; the reply is reduced to an Integer by
		// analyCode.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("id", String.valueOf(infoId));
		map.put("comment", String.valueOf(comment));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyCode(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_upxb"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 举报小报
	 */
	public void reportXiaobao(final DownloadCallback<Integer> callback, long infoId, String reporttype) {
		// The report type string is sent unchanged under report, with the item id as id.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("id", String.valueOf(infoId));
		map.put("report", reporttype);

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyCode(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_repxb"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 删除小报
	 */
	public void rmxb(final DownloadCallback<Integer> callback, long topicId) {
		// topicId is sent under the key id; the reply is reduced to an Integer code.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("id", String.valueOf(topicId));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyCode(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_rmxb"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 分享小报计数
	 */
	public void shareXiaobao(final DownloadCallback<Integer> callback, long topicId) {
		// Sends the id to xz_sharexb and reports the Integer that analyCode reads from the reply.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("id", String.valueOf(topicId));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyCode(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_sharexb"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * 小报拉黑
	 */
	public void xbBlack(final DownloadCallback<Integer> callback, String datatype, int dataid) {
		// datatype goes out as type and dataid as id; analyCode reduces the reply to an Integer.
		Map<String, Object> map = new HashMap<String, Object>();
		mustParam.mappingParams(map);
		map.put("type", datatype);
		map.put("id", String.valueOf(dataid));

		Listener<JSONObject> successListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				callback.onSuccess(JsonAnalysis.analyCode(jsonObject));
			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				callback.onError();
			}
		};
		volleyHttp.requestJsonObj(Request.Method.POST, URLUtils.getURL("xz_xbblack"), map, successListener,
				errorListener, false, false);
	}

	/**
	 * Releases the VolleyHttp, but the instance field still points at this object, so getInstance
	 * keeps returning it with the same released VolleyHttp.
	 */
	public void release() {

		volleyHttp.release();
	}
}
