/*
 * Turns JSON responses into news-flow model objects: feed pages, a single article's detail, extra
 * list pages, image lists, push heartbeats, topic blocks and RSS-channel blocks. The feed and
 * detail parsers hand each list entry to parseflow, which reads only the first element of that
 * entry's data array. Both parseflow and the detail parser pass image nodes to parseimgs and
 * parseimg. Topic and RSS blocks arrive as strings, which parseTopic and parseRss parse again as
 * JSON. Missing keys are skipped, so an absent field keeps the model object's initial value; on
 * malformed values, some methods log and return partial data while others throw JSONException.
 */
package com.alnedex.se.model.flownew;

import android.text.TextUtils;

import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.rss.RssFlowNews;
import com.alnedex.se.model.rss.RssInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析新闻详情数据
 * 
 */
public class FlownewDao {

	/**
	 * ////////////////////////////// 解析RSS新闻流
	 * ///////////////////////////////////////
	 */
	public static RssFlowNews parseRSSflownews(JSONObject jo) {
		// A null input yields an empty feed object, so callers never receive null from this
		// method.
		RssFlowNews news = new RssFlowNews();
		if (jo == null) {
			return news;
		}
		// A JSONException, whether from a scalar of the wrong type or from an array entry, ends
		// parsing here; entries already added to newsBlocks are kept and the partial feed is
		// returned.
		try {
			if (jo.has("maxid")) {
				news.maxId = jo.getInt("maxid");
			}

			if (jo.has("minid")) {
				news.minId = jo.getInt("minid");
			}

			if (jo.has("msg")) {
				news.msg = jo.getInt("msg");
			}

			if (jo.has("sum")) {
				news.sum = jo.getInt("sum");
			}
			if (jo.has("imsg")) {
				news.imsg = jo.getInt("imsg");
			}
			if (jo.has("tm")) {
				news.time = jo.getLong("tm");
			}
			if (jo.has("array")) {
				JSONArray ja = jo.getJSONArray("array");
				FlowNewsinfo newsinfo;
				for (int i = 0; i < ja.length(); i++) {
					// jo is reused to hold the array element, so every root-level field must be
					// read before this loop; after it, jo no longer points at the feed root.
					jo = ja.getJSONObject(i);
					newsinfo = parseflow(jo);
					if (newsinfo != null) {
						news.newsBlocks.add(newsinfo);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return news;
	}

	/**
	 * ////////////////////////////// 解析新闻流
	 * ///////////////////////////////////////
	 */
	public static FlowNews parseflownews(JSONObject jo) {

		// Follows the same steps as parseRSSflownews, but also reads uid and stores maxid and
		// minid as long; a null input again gives an empty object.
		FlowNews news = new FlowNews();
		if (jo == null) {
			return news;
		}
		try {
			if (jo.has("msg")) {
				news.msg = jo.getInt("msg");
			}

			if (jo.has("sum")) {
				news.sum = jo.getInt("sum");
			}

			if (jo.has("imsg")) {
				news.imsg = jo.getInt("imsg");
			}

			if (jo.has("uid")) {
				news.uid = jo.getString("uid");
			}

			if (jo.has("tm")) {
				news.time = jo.getLong("tm");
			}

			if (jo.has("maxid")) {
				news.maxid = jo.getLong("maxid");
			}

			if (jo.has("minid")) {
				news.minid = jo.getLong("minid");
			}

			if (jo.has("array")) {
				JSONArray ja = jo.getJSONArray("array");
				FlowNewsinfo newsinfo;
				for (int i = 0; i < ja.length(); i++) {
					// jo now holds the entry rather than the root, which is why all root fields
					// above are read first.
					jo = ja.getJSONObject(i);
					newsinfo = parseflow(jo);
					if (newsinfo != null) {
						news.newsBlocks.add(newsinfo);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return news;
	}

	/**
	 * ////////////////////////////// 解析新闻详情
	 * ///////////////////////////////////////
	 * 
	 * @throws JSONException
	 */
	public static FlowNewsDetail parsedetail(JSONObject jo)
			throws JSONException {

		// The detail object is created up front but filled only when the status code is 200; any
		// other code returns it empty, and a null parse result returns null.
		FlowNewsDetail newsDetail = new FlowNewsDetail();

		Result result = Result.parse(jo);
		if (result == null) {
			newsDetail = null;
		} else if (200 == result.code) {
			// URL:新闻的分享URL
			if (jo.has("url")) {
				newsDetail.url = jo.getString("url");
			}
			// surl:新闻的分享short URL
			if (jo.has("surl")) {
				newsDetail.surl = jo.getString("surl");
			}
			// commnum:推荐留言评论条数
			if (jo.has("commnum")) {
				newsDetail.commNum = jo.getInt("commnum");
			}

			// rnum:文章评论数
			if (jo.has("rnum")) {
				newsDetail.rnum = jo.getInt("rnum");
			}

			// iscomm:是否可以评论 0为否，1为是
			if (jo.has("iscomm")) {
				newsDetail.iscomm = jo.getInt("iscomm");
			}
			// status:10：已收藏
			if (jo.has("status")) {
				newsDetail.status = jo.getInt("status");
			}

			// hurl:评论页面的URL
			if (jo.has("hurl")) {
				newsDetail.hurl = jo.getString("hurl");
			}
			if (jo.has("headimg")) {
				// headimg is a single image node; parseimg returns null for it if any of its
				// fields has the wrong type.
				newsDetail.headImg = parseimg(jo.getJSONObject("headimg"));
			}

			if (jo.has("content")) {
				JSONArray array = jo.getJSONArray("content");
				// Paragraphs are appended to the existing list rather than replacing it, and each
				// content element becomes exactly one FlowNewsType.
				ArrayList<FlowNewsType> newsTypeList = parsetype(array);
				newsDetail.newsTypeList.addAll(newsTypeList);
			}

			if (jo.has("recommend")) {
				JSONArray array = jo.getJSONArray("recommend");
				ArrayList<FlowNewsinfo> newslist = new ArrayList<FlowNewsinfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jot = array.getJSONObject(i);
					// parseflow always returns a new object, so the list gets one entry per
					// recommend element; a JSONException from any entry propagates out of
					// parsedetail.
					newslist.add(parseflow(jot));
				}
				newsDetail.recommendList = newslist;
			}
			// collect:1 已经收藏，0 未收藏
			if (jo.has("collect")) {
				newsDetail.collectFlg = jo.getInt("collect");
			}

			if (jo.has("slabel")) {
				newsDetail.slabel = jo.getString("slabel");
			}

			if (jo.has("topicer")) {
				// topicer is read as a string and parsed again as JSON; empty text gives a null
				// topic, and malformed text throws.
				newsDetail.topic = parseTopic(jo.getString("topicer"));
			}

			if (jo.has("rssdata")) {
				// rssdata takes the same string-then-JSON route through parseRss.
				newsDetail.rssdata = parseRss(jo.getString("rssdata"));
			}
		}
		return newsDetail;
	}

	/**
	 * ////////////////////////////// 解析新闻列表
	 * ///////////////////////////////////////
	 * 
	 * @throws JSONException
	 */
	public static FlowNewsinfo parseflow(JSONObject childJo)
			throws JSONException {
		// Each feed entry wraps its payload in a data array; most fields come from that array's
		// first element, while type and word come from the entry itself. If data is missing or
		// empty, only keyWords can be filled.
		FlowNewsinfo flowNewsinfo = new FlowNewsinfo();
		if (childJo.has("data")) {
			JSONArray ja = childJo.getJSONArray("data");
			// The loop visits every element, but the guard skips all except index 0; for a data
			// array of length 3 only element 0 is read, and an empty array leaves the object
			// unfilled.
			for (int j = 0; j < ja.length(); j++) {
				// 只解析第一条数据
				if (j != 0) {
					continue;
				}
				JSONObject mjo = ja.getJSONObject(j);

				// type:0:新闻1:游戏2:活动
				if (childJo.has("type")) {
					// type is read from the outer entry, not from inside data, and only when data
					// has at least one element.
					flowNewsinfo.type = childJo.getInt("type");
				}

				// id:新闻的id
				if (mjo.has("id")) {
					flowNewsinfo.id = mjo.getLong("id");
				}

				// title:标题
				if (mjo.has("title")) {
					flowNewsinfo.title = mjo.getString("title");
				} else {
					flowNewsinfo.title = "";
				}

				// src:新闻来源
				if (mjo.has("src")) {
					flowNewsinfo.src = mjo.getString("src");
				} else {
					flowNewsinfo.src = "";
				}

				if (mjo.has("tm")) {
					flowNewsinfo.tm = mjo.getLong("tm");
					// tm produces two derived strings: tmString through commentTime and Stringtime
					// through formatTimeAd. Both fall back to empty strings when tm is absent,
					// while tm itself keeps its initial value.
					flowNewsinfo.tmString = StringUtils.commentTime(flowNewsinfo.tm);
					flowNewsinfo.Stringtime = StringUtils.formatTimeAd(mjo.getLong("tm"));
				} else {
					flowNewsinfo.tmString = "";
					flowNewsinfo.Stringtime = "";
				}

				if (mjo.has("action")) {
					flowNewsinfo.action = mjo.getInt("action");
				}

				// html:新闻的html
				if (mjo.has("html")) {
					flowNewsinfo.html = mjo.getString("html");
				} else {
					flowNewsinfo.html = "";
				}

				// cnum:评论条数
				if (mjo.has("cnum")) {
					flowNewsinfo.cnum = mjo.getInt("cnum");
				}

				// rnum:实时阅读量
				if (mjo.has("rnum")) {
					flowNewsinfo.rnum = mjo.getInt("rnum");
				}

				// rtm:创建时间，距1970年1月1日的毫秒数
				if (mjo.has("rtm")) {
					flowNewsinfo.rtm = mjo.getLong("rtm");
				}

				// stm:展示时间，距1970年1月1日的毫秒数
				if (mjo.has("stm")) {
					flowNewsinfo.stm = mjo.getLong("stm");
				}

				// gtm:更新时间，距1970年1月1日的毫秒数
				if (mjo.has("gtm")) {
					flowNewsinfo.gtm = mjo.getLong("gtm");
				}

				// com:是否可以评论，true可以，false不可以
				if (mjo.has("com")) {
					flowNewsinfo.com_2 = mjo.getBoolean("com");
				}

				// imgs:图片，不定長數組
				try {
					// Image errors are swallowed, so a bad imgs or icon value leaves only that
					// field unset instead of discarding the whole entry.
					if (mjo.has("imgs")) {
						flowNewsinfo.imgs = parseimgs(mjo.getJSONArray("imgs"));
					}
				} catch (Exception e) {
				}

				// icon:图标，（imgs的dp信息,过渡用）
				try {
					if (mjo.has("icon")) {
						flowNewsinfo.icon = parseimg(mjo.getJSONObject("icon"));
					}
				} catch (Exception e) {
				}

				// desc:描述
				if (mjo.has("desc")) {
					flowNewsinfo.desc = mjo.getString("desc");
				} else {
					flowNewsinfo.desc = "";
				}

				// ua:UA
				if (mjo.has("ua")) {
					flowNewsinfo.ua = mjo.getString("ua");
				} else {
					flowNewsinfo.ua = "";
				}

				// rf:RF
				if (mjo.has("rf")) {
					flowNewsinfo.rf = mjo.getString("rf");
				} else {
					flowNewsinfo.rf = "";
				}

				// bp:分类
				if (mjo.has("bp")) {
					flowNewsinfo.bp = mjo.getInt("bp");
				}

				// opw:分类id
				if (mjo.has("opw")) {
					flowNewsinfo.opw = mjo.getString("opw");
				} else {
					flowNewsinfo.opw = "";
				}

				// ifread:是否已经读过，0代表未读过，1代表已经读过
				if (mjo.has("ifread")) {
					flowNewsinfo.ifread = mjo.getInt("ifread");
				}

				// 新闻标签
				if (mjo.has("label")) {
					flowNewsinfo.label = mjo.getString("label");
				} else {
					flowNewsinfo.label = "";
				}
				// 标签颜色
				if (mjo.has("labelcolor")) {
					flowNewsinfo.labelcolor = mjo.getString("labelcolor");
				} else {
					flowNewsinfo.labelcolor = "";
				}

				if (mjo.has("itype")) {
					flowNewsinfo.itype = mjo.getInt("itype");
				}
				
				if(mjo.has("rssid")){
					flowNewsinfo.rssid = mjo.getInt("rssid");
				}
				
				if(mjo.has("acount")){
					flowNewsinfo.acount = mjo.getLong("acount");
				}
				
				if(mjo.has("dcount")){
					flowNewsinfo.dcount = mjo.getLong("dcount");
				}
				
				if(mjo.has("adesc")){
					flowNewsinfo.adesc = mjo.getString("adesc");
				}else{
					flowNewsinfo.adesc = "";
				}
				
				if(mjo.has("dadesc")){
					flowNewsinfo.dadesc = mjo.getString("dadesc");
				}else{
					flowNewsinfo.dadesc = "";
				}
				
				if(mjo.has("channel")){
					// The JSON keys channel and iconurl map to the differently named fields
					// rssName and rssIconUrl.
					flowNewsinfo.rssName = mjo.getString("channel");
				}else{
					flowNewsinfo.rssName = "";
				}
				
				if(mjo.has("iconurl")){
					flowNewsinfo.rssIconUrl = mjo.getString("iconurl");
				}else{
					flowNewsinfo.rssIconUrl = "";
				}

			}
		}
		// Keyword parsing has its own try block, so a malformed word array is printed and ignored
		// while the fields above are kept.
		try {
			// 关键词
			if (childJo.has("word")) {
				JSONArray array = childJo.getJSONArray("word");
				ArrayList<String> lst = new ArrayList<String>(array.length());
				for (int i = 0; i < array.length(); i++) {
					// optString converts each element to text instead of throwing on a non-string
					// value; ["a", 5] gives the list "a", "5".
					lst.add(array.optString(i));
				}
				flowNewsinfo.keyWords = lst;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flowNewsinfo;
	}

	/**
	 * ////////////////////////////// 获取更多新闻
	 * ///////////////////////////////////////
	 * 
	 * @throws JSONException
	 */
	public static ArrayList<FlowNewsinfo> parsemoreflow(JSONObject jo)
			throws JSONException {

		// In this response, data holds the items directly: each element is one item and carries
		// its own type, unlike parseflow's nested data. Absent text fields are left untouched
		// rather than set to empty, tmString and keyWords are never filled, and a JSONException in
		// any element propagates and discards the whole page.
		ArrayList<FlowNewsinfo> moredatalist = new ArrayList<FlowNewsinfo>();
		// 新闻列表包数据
		if (jo.has("data")) {
			JSONArray jsonarray = jo.getJSONArray("data");
			for (int i = 0; i < jsonarray.length(); i++) {
				FlowNewsinfo flowNewsinfo = new FlowNewsinfo();
				JSONObject mjo = jsonarray.getJSONObject(i);
				// 0:新闻1:游戏2:活动
				if (mjo.has("type")) {
					flowNewsinfo.type = mjo.getInt("type");
				}

				// id:新闻id
				if (mjo.has("id")) {
					flowNewsinfo.id = mjo.getLong("id");
				}

				// title:新闻标题
				if (mjo.has("title")) {
					flowNewsinfo.title = mjo.getString("title");
				}

				// src:来源
				if (mjo.has("src")) {
					flowNewsinfo.src = mjo.getString("src");
				}

				if (mjo.has("tm")) {
					// 新闻时间
					flowNewsinfo.tm = mjo.getLong("tm");
					// 时间
					flowNewsinfo.Stringtime = StringUtils
							.formatTimeAd(mjo.getLong("tm"));
				}

				// action:动作：1：只展示图片列表，2：跳链接（连接地址：html字段）
				if (mjo.has("action")) {
					flowNewsinfo.action = mjo.getInt("action");
				}

				// html:链接地址，用于跳转展示
				if (mjo.has("html")) {
					flowNewsinfo.html = mjo.getString("html");
				}

				// cnum:评论数
				if (mjo.has("cnum")) {
					flowNewsinfo.cnum = mjo.getInt("cnum");
				}

				// rnum:阅读数
				if (mjo.has("rnum")) {
					flowNewsinfo.rnum = mjo.getInt("rnum");
				}

				// rtm:创建时间，距1970年1月1日的毫秒数
				if (mjo.has("rtm")) {
					flowNewsinfo.rtm = mjo.getLong("rtm");
				}

				// stm:展示时间，距1970年1月1日的毫秒数
				if (mjo.has("stm")) {
					flowNewsinfo.stm = mjo.getLong("stm");
				}

				// gtm:更新时间，距1970年1月1日的毫秒数
				if (mjo.has("gtm")) {
					flowNewsinfo.gtm = mjo.getLong("gtm");
				}

				// com:是否可以评论，true可以，false不可以
				if (mjo.has("com")) {
					flowNewsinfo.com_2 = mjo.getBoolean("com");
				}

				// imgs:图片，不定長數組
				try {
					if (mjo.has("imgs")) {
						flowNewsinfo.imgs = parseimgs(mjo.getJSONArray("imgs"));
					}
				} catch (Exception e) {
				}

				// icon:图标，（imgs的dp信息,过渡用）
				try {
					if (mjo.has("icon")) {
						flowNewsinfo.icon = parseimg(mjo.getJSONObject("icon"));
					}
				} catch (Exception e) {
				}

				// desc:描述
				if (mjo.has("desc")) {
					flowNewsinfo.desc = mjo.getString("desc");
				}

				// ua:UA
				if (mjo.has("ua")) {
					flowNewsinfo.ua = mjo.getString("ua");
				}

				// rf:RF
				if (mjo.has("rf")) {
					flowNewsinfo.rf = mjo.getString("rf");
				}

				// bp:分类
				if (mjo.has("bp")) {
					flowNewsinfo.bp = mjo.getInt("bp");
				}

				// opw:分类id
				if (mjo.has("opw")) {
					flowNewsinfo.opw = mjo.getString("opw");
				}

				// ifread:是否已经读过，0代表未读过，1代表已经读过
				if (mjo.has("ifread")) {
					flowNewsinfo.ifread = mjo.getInt("ifread");
				}

				// 新闻标签
				if (mjo.has("label")) {
					flowNewsinfo.label = mjo.getString("label");
				}
				// 标签颜色
				if (mjo.has("labelcolor")) {
					flowNewsinfo.labelcolor = mjo.getString("labelcolor");
				}

				if (mjo.has("itype")) {
					flowNewsinfo.itype = mjo.getInt("itype");
				}
				if(mjo.has("rssid")){
					flowNewsinfo.rssid = mjo.getInt("rssid");
				}

				moredatalist.add(flowNewsinfo);
			}

		}
		return moredatalist;
	}

	public static ArrayList<FlowNewsType> parsetype(JSONArray array) {
		// A content element is either an object carrying an imgs array or a plain text paragraph;
		// every element adds one entry, so the result has the same length as the input array.
		ArrayList<FlowNewsType> newstypelist = new ArrayList<FlowNewsType>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject mjo;
			FlowNewsType newstype = new FlowNewsType();
			try {
				mjo = array.getJSONObject(i);
				// An object without imgs is still added, with FlowNewsType's initial type and no
				// images.
				if (mjo.has("imgs")) {
					JSONArray ms = mjo.getJSONArray("imgs");
					ArrayList<Imgs> t = null;
					ArrayList<Imgs> lst = new ArrayList<Imgs>();
					try {
						// parseimgs returns a non-null list, and lst stays empty if anything here
						// throws, so images is never null for type 0.
						t = parseimgs(ms);
						lst.addAll(t);

					} catch (Exception e) {
					}
					newstype.images = lst;
					newstype.type = 0;
				}

			} catch (JSONException e) {
				// 不是对象时按文本段落处理
				String textContext = null;
				try {
					textContext = array.getString(i);
					// Text paragraphs get type -1. Positions 0 and 1 go through removeNFlow and
					// later positions through removeHtmlFlow; for content ["lead", "sub", {...},
					// "<p>x</p>"], indexes 0 and 1 use removeNFlow and index 3 uses
					// removeHtmlFlow.
					newstype.type = -1;
					if (i == 0 || i == 1) {
						newstype.text = StringUtils.removeNFlow(textContext);
					} else {
						newstype.text = StringUtils.removeHtmlFlow(textContext);
					}
				} catch (JSONException e1) {
					// If the element also cannot be read as a string, the error is printed and the
					// entry is still added without text.
					e1.printStackTrace();
				}
			}
			newstypelist.add(newstype);
		}
		return newstypelist;

	}

	/**
	 * imgs列表json数据解析
	 */
	public static ArrayList<Imgs> parseimgs(JSONArray ms) {
		// A null or empty array gives an empty list, never null.
		ArrayList<Imgs> imgslist = new ArrayList<Imgs>();
		if (null == ms) {
			return imgslist;
		}
		int nLen = ms.length();
		if (1 > nLen) {
			return imgslist;
		}
		JSONObject mjo = null;
		String surl = "";
		Imgs imgs = null;
		for (int i = 0; i < nLen; i++) {
			try {
				mjo = ms.getJSONObject(i);
				imgs = parseimg(mjo);
				// Only gif images get surl, and it is read from the raw node because parseimg does
				// not handle that key. A null from parseimg makes getFm throw, and the catch below
				// treats that like any other error.
				if ("gif".equals(imgs.getFm())) {
					if (mjo.has("surl")) {
						surl = mjo.getString("surl");
						imgs.setSurl(surl);
					}
				}
				imgslist.add(imgs);
			} catch (Exception e) {
				LogFactory.createLog().e("JSONException e: " + e.toString());
				// The first failure stops the loop: for four nodes where the second is bad, only
				// the first is returned.
				break;
			}
		}
		return imgslist;
	}

	/**
	 * imgs图片单个节点json数据解析
	 */
	public static Imgs parseimg(JSONObject _json) {
		// Missing keys default to empty text or 0. A value of the wrong type, or a null node,
		// makes the method log the error and return null rather than a partial Imgs.
		Imgs result = null;
		try {
			String fm = "";
			int wd = 0;
			int hg = 0;
			String url = "";
			String desc = "";
			if (_json.has("fm")) {
				fm = _json.getString("fm");
			}
			if (_json.has("wd")) {
				wd = _json.getInt("wd");
			}
			if (_json.has("hg")) {
				hg = _json.getInt("hg");
			}
			if (_json.has("url")) {
				url = _json.getString("url");
			}
			if (_json.has("desc")) {
				desc = _json.getString("desc");
			}
			result = new Imgs(fm, wd, hg, url, desc);
		} catch (Exception e) {
			LogFactory.createLog().e("解析imges数组json异常:" + e.toString());
		}
		return result;
	}

	public static PushHeartInfos parsePushs(JSONObject obj) throws JSONException {
		// A null input returns null; a missing info block returns an empty PushHeartInfos without
		// calling setAlarm.
		if (obj == null) {
			return null;
		}
		
		PushHeartInfos result = new PushHeartInfos();
		if (obj.has("info")) {
			JSONObject infosJsonObject = obj.getJSONObject("info");
			// The isNull check skips a JSON null data value, which getJSONArray would reject with
			// an exception.
			if (infosJsonObject.has("data") && !infosJsonObject.isNull("data")) {
				JSONArray ja = infosJsonObject.getJSONArray("data");
				if (ja != null) {
					for (int i = 0; i < ja.length(); i++) {
						// A malformed element throws out of parsePushs, and the items gathered so
						// far are lost.
						PushHeartInfo item = parsePush(ja.getJSONObject(i));
						result.getNewInfos().add(item);
					}
				}
			}
			if (infosJsonObject.has("interval")) {
				result.setAlarm(infosJsonObject.getInt("interval"));
			}
		}
		return result;
	}
	
	public static PushHeartInfo parsePush(JSONObject infoObj) throws JSONException {
		if (infoObj == null) {
			return null;
		}
		
		// Several keys differ from their field names: images maps to imgs (a single node, not an
		// array), html to link and content to contentDesc.
		PushHeartInfo result = new PushHeartInfo();
		if(infoObj.has("type")){
			result.type = infoObj.getInt("type");
		}
		if(infoObj.has("action")){
			result.action = infoObj.getInt("action");
		}
		if(infoObj.has("title")){
			result.title = infoObj.getString("title");
		}
		if(infoObj.has("newstitle")){
			result.newstitle = infoObj.getString("newstitle");
		}
		if(infoObj.has("id")){
			result.id = infoObj.getLong("id");
		}
		if(infoObj.has("images")){
			result.imgs = parseimg(infoObj.getJSONObject("images"));
		}
		if (infoObj.has("html")) {
			result.link = infoObj.getString("html");
		}
		if (infoObj.has("src")) {
			result.src = infoObj.getString("src");
		}
		if (infoObj.has("content")) {
			result.contentDesc = infoObj.getString("content");
		}
		if (infoObj.has("invalid")) {
			result.invalid = infoObj.getLong("invalid");
		}
		return result;
	}
	
	public static TopicDao parseTopic(String topic) throws JSONException {
		// topic is JSON text, not an object; null or empty text gives null, and malformed text
		// throws JSONException from the JSONObject constructor.
		if (TextUtils.isEmpty(topic)) {
			return null;
		}
		
		TopicDao result = new TopicDao();
		JSONObject topicObj = new JSONObject(topic);
		
		if (topicObj.has("topicid")) {
			result.topicId = topicObj.getLong("topicid");
		}
		
		if (topicObj.has("title")) {
			result.title = topicObj.getString("title");
		}
		
		if (topicObj.has("isvote")) {
			result.isVote = topicObj.getLong("isvote");
		}
		
		if (topicObj.has("acount")) {
			result.acount = topicObj.getLong("acount");
		}
		
		if (topicObj.has("dcount")) {
			result.dcount = topicObj.getLong("dcount");
		}
		
		if (topicObj.has("adesc")) {
			result.adesc = topicObj.getString("adesc");
		}
		
		if (topicObj.has("dadesc")) {
			result.dadesc = topicObj.getString("dadesc");
		}
		
		if (topicObj.has("type")) {
			result.type = topicObj.getInt("type");
		}
		
		return result;
	}
	

	public static RssInfo parseRss(String data) throws JSONException {
		
		// Follows the same rules as parseTopic: empty text yields null and malformed text throws.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		RssInfo result = new RssInfo();
		JSONObject obj = new JSONObject(data);
		// The keys map to fields with other names: isrss to isSubs, iconurl to url, rssid to id,
		// rssdesc to itr and rssname to name.
		if (obj.has("isrss")) {
			result.isSubs = obj.getInt("isrss");
		}
		if(obj.has("iconurl")){
			result.url = obj.getString("iconurl");
		}
		if (obj.has("rssid")) {
			result.id = obj.getInt("rssid");
		}
		if (obj.has("rssdesc")) {
			result.itr = obj.getString("rssdesc");
		}
		if(obj.has("rssname")){
			result.name = obj.getString("rssname");
		}
		return result;
		
	}

}
