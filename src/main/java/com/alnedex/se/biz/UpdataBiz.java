/*
 * Batches and uploads usage statistics over HTTP through one AgreeMentImplVolley: ad clicks,
 * function usage, slide-in/slide-out records, performance timings, crash logs, news clicks and
 * detail-page durations. Ad, crash and click reports are sent at once. Function and slide records
 * are buffered in lists and flushed when an add finds a count threshold reached. Each send writes
 * the shared currentUrl field first, and the performance listener compares that field on response
 * to decide whether to clear the collected performance data. One instance is shared through
 * newInstance until release drops it.
 */
package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.core.config.Result;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.PiflowInfoManager.ADTYPE;
import com.alnedex.se.PiflowInfoManager.PAGE;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.DetailDuration;
import com.alnedex.se.model.up.FunctionData;
import com.alnedex.se.model.action.InOutPiflowScreenData;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上传
 */
public class UpdataBiz implements CanReleaseBiz {
	
	CommonLog log = LogFactory.createLog();
	
	/**
	 * Checked in clickFun before adding: once 5 records are buffered, the next call uploads them
	 * and then stores its own record. After an unconfirmed upload a batch can hold more than 5.
	 */
	private static final int MAX_FUNCTION_DATA = 5;
	
	/**
	 * The 11th call to inOutPiflowScreenFun uploads the 10 buffered records, clears the list and
	 * then stores its own record.
	 */
	private static final int MAX_IN_OUT_PIFLOW_SCREEN_DATA = 10;
	
	/**
	 * Collects function-usage records until clickFun finds MAX_FUNCTION_DATA of them, then
	 * uploads. The uploaded records are removed only when the upload response reports code 200.
	 */
	private List<FunctionData> functionDatas = new ArrayList<FunctionData>(10);
	
	/** Function-usage records included in the most recent upload. */
	private List<FunctionData> sentFunctionDatas = new ArrayList<FunctionData>();
	
	/**
	 * Unlike functionDatas, this buffer is cleared as soon as an upload is issued, without waiting
	 * for the response.
	 */
	private List<InOutPiflowScreenData> inOutPiflowScreenDatas = new ArrayList<InOutPiflowScreenData>(MAX_IN_OUT_PIFLOW_SCREEN_DATA);
	
	/** 监听器 */
	private Response.Listener<JSONObject> 
		upFunListener,upAdListener
	,upPerListener,upDetailDurationListener;
	
	/**通讯协议 */
	private AgreeMentImplVolley agreeMentImplVolley;
	
	/**单例业务对象 */
	private static UpdataBiz updataBiz;
	
	/**数据采集业务对象 */
	CollectionBiz collectionBiz = CollectionBiz.newInstance();
	
	/**
	 * URL of the latest upload request. Every send method overwrites it, and upPerListener reads
	 * it only when a response arrives. Its value then reflects the latest send, not necessarily
	 * the request being answered.
	 */
	String currentUrl;
	
	/**
	 * Builds the four shared listeners once; the context is only handed to AgreeMentImplVolley.
	 */
	private UpdataBiz(Context context) {
		agreeMentImplVolley = new AgreeMentImplVolley(context);
		upFunListener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogTools.showLogB("上传功能数据返回："+response);
				Result result = Result.parse(response);
				// On a null result or a code other than 200 nothing is removed, so the buffered
				// records are included again in the next upload.
				if(result == null){
					log.i("result is null !");
				}else if(200 == result.getCode()){
					upFunOk();
				}
			}
		};
		
		upAdListener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogTools.showLogB("上传广告数据返回："+response);
			}
		};
		
		upPerListener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogTools.showLogB("上传性能返回："+response);
				Result result = Result.parse(response);
				if(result == null){
					log.i("result is null !");
				}else if(200 == result.getCode()){
					// Clears collected performance data only when the latest send went to the
					// performance URL. Crash logs and news clicks share this listener, so their
					// 200 responses clear nothing unless their URL equals it.
					if(URLUtils.getURL("xz_uper").equals(currentUrl)){
						LogTools.showLogB("上传性能返回成功，清除");
						collectionBiz.release();
					}
				}
			}
		};
		
		upDetailDurationListener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogTools.showLogB("上传二级页面浏览时长数据返回："+response);
			}
		};
	}

	/**
	 * Lazy singleton: the first call's context creates the instance, and later contexts are
	 * ignored until release sets the field back to null.
	 */
	public synchronized static UpdataBiz newInstance(Context context){
		if(updataBiz == null){
			updataBiz = new UpdataBiz(context);
		}
		return updataBiz;
	}
	
	/**
	 * 上传功能数据成功
	 */
	final void upFunOk(){
		// Removes only the snapshot taken by updateFun, so records added while the request was in
		// flight survive; removeAll drops every element equal to a sent one.
		functionDatas.removeAll(sentFunctionDatas);
	}
	
	/**
	 * 上传广告数据
	 * @param id	广告info ID 唯一
	 * @param ad	广告Ad ID
	 * @param page	所在页面
	 * @param action	点击广告时的行为
	 */
	private void updateAd(String id,String ad,PiflowInfoManager.PAGE page,PiflowInfoManager.ACTION action,int process,long tm,int type,int pos,ADTYPE adtype){
		JSONArray array = new JSONArray();
		JSONObject object = new JSONObject();
		
		// Page code: PAGE_A is 1, PAGE_B is 2, any other page 0. Action codes likewise run 1 to 7,
		// with 0 for actions not listed.
		int pg = 0;
		if(PAGE.PAGE_A == page){
			pg = 1;
		}else if(PAGE.PAGE_B == page){
			pg = 2;
		}
		int act = 0;
		switch (action) {
		case ACTION_DOWNLOAD_APP:
			act = 1;
			break;
			
		case ACTION_INSTALL_APP:
			act = 2;
			break;
			
		case ACTION_OPEN_APP:
			act = 3;
			break;
			
		case ACTION_CALL:
			act = 4;
			break;
			
		case ACTION_LINK:
			act = 5;
			break;
			
		case ACTION_DOWNLOAD_APP_COMPLETE:
			act = 6;
			break;
			
		case ACTION_INSTALL_APP_COMPLETE:
			act = 7;
			break;

		default:
			break;
		}

		try {
			if(ad != null)
				object.put("adid", ad);
			
			// A type of -1 means none was given, and 4 is sent instead.
			if(type != -1)
				object.put("type", type);
			else
				object.put("type", 4);
			
			object.put("id", id);
			object.put("page", pg);
			object.put("action", act);
			
			// Only link actions (code 5) carry the caller's process and tm; every other action is
			// stamped with the current time, so its tm argument is ignored.
			if(act == 5){
				object.put("process", process);
				object.put("tm", tm);
			}else{
				object.put("tm", System.currentTimeMillis());
			}
			
			// A pos of -1 and ADTYPE_DEFAULT mean the field is omitted. Example: clickAd(id, ad,
			// PAGE_B, ACTION_CALL, ADTYPE_TOP_BANNER) sends type 4, page 2, action 4, the current
			// time and adtype 1, with no pos.
			if(pos != -1)
				object.put("pos", pos);
			if(adtype != ADTYPE.ADTYPE_DEFAULT){
				int atype = 0;
				switch (adtype) {
				case ADTYPE_TOP_BANNER:
					atype = 1;
					break;
					
				case ADTYPE_BOTTOM_BANNER:
					atype = 2;
					break;
					
				case ADTYPE_RECOMMEND:
					atype = 3;
					break;
					
				case ADTYPE_BOTTOM_SCROLL_AD:
					atype = 4;
					break;
					
				case ADTYPE_BOTTOM_ADS:
					atype = 5;
					break;
					
				case ADTYPE_COMMENT_BANNER:
					atype = 6;
					break;

				default:
					break;
				}
				object.put("adtype", atype);
			}
			
		} catch (JSONException e) {
			// The partly filled object is still sent after a put failure.
			LogTools.showLogB("组装广告上传数据json异常："+e);
		}
		
		array.put(object);
		currentUrl = URLUtils.getURL("xz_uad");
		agreeMentImplVolley.upPer(array, upAdListener,currentUrl);
	}
	
	/**
	 * 上传功能数据
	 */
	private void updateFun(){
		JSONArray array;
		try {
			// If composing fails, nothing is sent and the buffer is unchanged, so the next
			// clickFun tries again.
			array = FunctionData.compose(functionDatas);
		} catch (JSONException e) {
			LogTools.showLogB("组装功能使用数据出错！"+e);
			return;
		}
		// Copies the list so upFunOk removes exactly the records in this request, even though
		// functionDatas keeps growing before the response.
		sentFunctionDatas = new ArrayList<FunctionData>(functionDatas);
		currentUrl = URLUtils.getURL("xz_upfun");
		agreeMentImplVolley.upPer(array, upFunListener,currentUrl);
	}
	
	/**
	 * 上传滑入滑出统计数据
	 */
	private void updateInOutPiflowScreenData(){
		JSONArray array;
		try {
			array = InOutPiflowScreenData.compose(inOutPiflowScreenDatas);
		} catch (JSONException e) {
			LogTools.showLogR("组装滑入滑出统计数据出错！"+e);
			return;
		}
		currentUrl = URLUtils.getURL("xz_ulau");
		// The response is only logged.
		agreeMentImplVolley.upInOutPiflowScreen(array, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogTools.showLogR("上传滑入滑出统计数据返回："+response);
			}
		},currentUrl);
	}
	
	/**
	 * 广告点击统计
	 * @param id	广告info Id 唯一
	 * @param ad	广告 Ad Id
	 * @param page	所在页面
	 * @param action 点击行为
	 */
	public void clickAd(String id,String ad,PiflowInfoManager.PAGE page,PiflowInfoManager.ACTION action){
		// Process and tm are 0, type and pos -1, adtype default; an ACTION_LINK record from here
		// therefore carries process 0 and tm 0.
		updateAd(id, ad, page, action,0,0,-1,-1,ADTYPE.ADTYPE_DEFAULT);
	}
	
	public void clickAd(String id,String ad,PiflowInfoManager.PAGE page,PiflowInfoManager.ACTION action,int process,long tm,int type,int pos,ADTYPE adtype){
		updateAd(id, ad, page, action,process,tm,type,pos,adtype);
	}
	
	public void clickAd(String id,String ad,PiflowInfoManager.PAGE page,PiflowInfoManager.ACTION action,
			ADTYPE adtype){
		updateAd(id, ad, page, action,0,0,-1,-1,adtype);
	}
	
	/**
	 * 功能使用统计，该数据达到一定的数量后会自动上传。
	 */
	public void clickFun(FunctionData functionData){
		// The size check precedes the add, so the record passed in is never part of the upload it
		// triggers.
		if(functionDatas.size() >= MAX_FUNCTION_DATA){
			updateFun();
		}
		LogTools.showLogB("增加一条功能使用数据："+functionData);
		functionDatas.add(functionData);
	}
	
	/**
	 * 组装上报的资讯点击数据
	 * @return JSONArray
	 */
	public JSONArray composeClickFlow(String id,int type,int src,long tm){
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			jsonObject.put("type", type);
			jsonObject.put("tm", tm);
			jsonObject.put("src", src);
		} catch (JSONException e) {
			LogTools.showLogB("组装资讯点击json失败");
		}
		jsonArray.put(jsonObject);
		return jsonArray;
	}
	
	/**
	 * 组装上报的性能数据
	 * @return JSONArray，没有数据时为null
	 */
	public JSONArray composePerformanceData(){
		JSONArray jsonArray = null;
		HashMap<String, Long> times = collectionBiz.getTimeMaps();
		HashMap<String,Integer> flows = collectionBiz.getFlows();
		HashMap<String, CollectionBiz.FailUrls> failUrls = collectionBiz.getFailUrls();
		
		// Returns null when all three maps are null or empty. Otherwise each map entry becomes its
		// own element, wrapped under "page", "flows" or "urls". Example: times {"Main":120} and
		// flows {"wifi":2048} give
		// [{"page":{"pname":"Main","ptml":120}},{"flows":{"type":"wifi","flow":"2048"}}].
		if((times != null && times.size() != 0)
				|| (flows != null && flows.size() != 0)
				|| (failUrls != null && failUrls.size() != 0)){
			jsonArray = new JSONArray();
			
			// 组装页面数据
			if (times != null) {
				// A JSONException stops only this section; elements already added and the later
				// sections are kept.
				try {
					Iterator<String> keys = times.keySet().iterator();
					JSONObject jsonObject2;
					while (keys.hasNext()) {
						String key = keys.next();
						LogTools.showLogB("name:" + key + " dis:" + times.get(key));
						JSONObject page = new JSONObject();
						page.put("pname", key);
						page.put("ptml", times.get(key));
						
						jsonObject2 = new JSONObject();
						jsonObject2.put("page", page);
						
						jsonArray.put(jsonObject2);
					}
				} catch (JSONException e) {
					LogTools.showLogB("组装页面失败");
				}
			}
			
			// 组装流量数据
			if (flows != null) {
				try {
					Iterator<String> keys = flows.keySet().iterator();
					JSONObject jsonObject2;
					while (keys.hasNext()) {
						String key = keys.next();
						LogTools.showLogB("net:" + key + " flows:" + flows.get(key));
						JSONObject flow = new JSONObject();
						flow.put("type", key);
						// The flow count is sent as a string, unlike the numeric page times.
						flow.put("flow", String.valueOf(flows.get(key)));
						
						jsonObject2 = new JSONObject();
						jsonObject2.put("flows", flow);
						
						jsonArray.put(jsonObject2);
					}
				} catch (JSONException e) {
					LogTools.showLogB("组装流量数据失败");
				}
			}
			
			// 组装失败的url
			if (failUrls != null) {
				try {
					for (String key:failUrls.keySet()) {
						CollectionBiz.FailUrls u = failUrls.get(key);
						LogTools.showLogB("url:" + key + " failUrls count:" + u.count);
						JSONObject url = new JSONObject();
						url.put("rurl", key);
						url.put("rtm", u.tm);
						url.put("rtml", u.dis);
						url.put("count", u.count);
						
						JSONObject jsonObject2 = new JSONObject();
						jsonObject2.put("urls", url);
						
						jsonArray.put(jsonObject2);
					}
				} catch (JSONException e) {
					LogTools.showLogB("组装请求失败数据失败");
				}
			}
		}
		return jsonArray;
	}
	
	/**
	 * 滑入滑出数据统计
	 * @param data
	 */
	public void inOutPiflowScreenFun(InOutPiflowScreenData data){
		if(inOutPiflowScreenDatas.size() >= MAX_IN_OUT_PIFLOW_SCREEN_DATA){
			updateInOutPiflowScreenData();
			// The clear is safe after the call because compose has already copied the records into
			// the array. It also runs when composing failed, so those records are dropped unsent.
			inOutPiflowScreenDatas.clear();
		}
		LogTools.showLogR("增加一条滑入滑出统计数据："+data);
		inOutPiflowScreenDatas.add(data);
	}
	
	@Override
	public void release() {
		// Releases the HTTP layer and the buffers, then nulls the singleton so the next
		// newInstance builds a fresh instance with new listeners.
		agreeMentImplVolley.getVolleyHttp().release();
		functionDatas.clear();
		inOutPiflowScreenDatas.clear();
		updataBiz = null;
	}
	
	/**
	 * 性能数据上传
	 */
	public void upActOpenTime(){
		final JSONArray array = composePerformanceData();
		// Nothing is sent when there is no performance data or the performance URL is null or
		// empty.
		if(array != null){
			currentUrl = URLUtils.getURL("xz_uper");
			if(currentUrl != null && !currentUrl.equals("")){
				agreeMentImplVolley.upPer(array, upPerListener,currentUrl);
			}
		}
	}
	
	/**
	 * 上传crash日志
	 */
	public void upCrash(String errorLogFile){
		final JSONArray array = new JSONArray();
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject2.put("crash", errorLogFile);
		} catch (JSONException e) {
			LogTools.showLogB("组装crash日志json失败");
		}
		array.put(jsonObject2);
		// Uses getLogURL, not getURL: the log server's address for the same key.
		currentUrl = URLUtils.getLogURL("xz_uper");
		// The string is sent as the value of "crash". The response goes to upPerListener, which
		// clears performance data only if this URL equals getURL("xz_uper").
		agreeMentImplVolley.upPer(array, upPerListener,currentUrl);
	}
	
	/**
	 * 上报资讯点击
	 */
	public void updateClickFlow(String newsid, int newsupp, int category, long tm){
		// composeClickFlow takes (id, type, src, tm), so newsupp is sent as "type" and category as
		// "src".
		final JSONArray array = composeClickFlow(newsid, newsupp, category, tm);
		currentUrl = URLUtils.getURL("xz_ucl");
		agreeMentImplVolley.upPer(array, upPerListener,currentUrl);
	}
	
	/**
	 * 上报二级页面浏览时长，只上报超过1000的记录
	 */
	public void updateDetailDuration(List<DetailDuration> durationList) {
		JSONArray array = new JSONArray();
		JSONObject jsonObject;
		Iterator<DetailDuration> it = durationList.iterator();
		while (it.hasNext()) {
			DetailDuration one = it.next();
			// Only durations strictly above 1000 are sent; a record of exactly 1000 is skipped.
			if(one.getDuration() > 1000L){
				try {
					// One record that fails to compose aborts the whole upload, including records
					// already added.
					jsonObject = DetailDuration.commpose(one);
				} catch (JSONException e) {
					LogTools.showLogB("二级页面浏览时长上传组装json失败");
					return;
				}
				array.put(jsonObject);
			}
		}
		if (!StringUtils.isEmpty(array.toString())) {
			agreeMentImplVolley.updateDetailDuration(array.toString(), upDetailDurationListener);
		}
	}

}
