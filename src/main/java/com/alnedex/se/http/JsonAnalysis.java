package com.alnedex.se.http;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnedex.core.config.AppConfig;
import com.alnedex.core.config.Result;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.se.NContext;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.discover.model.AutoWords;
import com.alnedex.se.discover.model.Discover;
import com.alnedex.se.discover.model.DiscoverDao;
import com.alnedex.se.discover.model.search.SearchResultDao;
import com.alnedex.se.event.Event;
import com.alnedex.se.interest.InterestTools;
import com.alnedex.se.interest.UserInterest;
import com.alnedex.se.model.InterestByGender;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.FlownewDao;
import com.alnedex.se.model.flownew.PushHeartInfos;
import com.alnedex.se.model.ka.ActsInfo;
import com.alnedex.se.model.ka.CardsInfo;
import com.alnedex.se.model.ka.FocusActsInfo;
import com.alnedex.se.model.ka.FocusSrcZone;
import com.alnedex.se.model.ka.KaParse;
import com.alnedex.se.model.rss.RSSClassifyDao;
import com.alnedex.se.model.rss.RSSPackageDao;
import com.alnedex.se.model.rss.RSSRecommend;
import com.alnedex.se.model.rss.RssDefault;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.se.model.search.SeHotLabelInfos;
import com.alnedex.se.model.search.SearchHotLabel;
import com.alnedex.se.model.search.SearchResult;
import com.alnedex.se.model.setting.AccountDao;
import com.alnedex.se.model.setting.ActivityInfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.setting.FlashAd;
import com.alnedex.se.model.setting.MyComment;
import com.alnedex.se.model.setting.VersionData;
import com.alnedex.se.model.up.ReturnComment;
import com.alnedex.se.model.user.User;
import com.alnedex.se.model.weather.WeatherModel;
import com.alnedex.se.model.weather.WeatherTools;
import com.alnedex.se.model.xiaobao.Barrage;
import com.alnedex.se.model.xiaobao.XiaoBaoDao;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.se.model.xiaobao.XiaobaoDetailList;
import com.alnedex.se.model.xiaobao.XiaobaoTopic;
import com.alnedex.se.model.xiaobao.XiaobaoTopicList;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的 json 解析. 每个方法对应一个接口的返回, 解析不出的字段保持默认值;
 * 返回码不是 200 时按各方法的说明返回空列表, 只带返回码的对象或 null.
 */
public class JsonAnalysis {

	/**
	 * Shared logger; every parse error below is logged here and then turned into the method's
	 * fallback value.
	 */
	private static CommonLog log = LogFactory.createLog();

	private static final int OK = Result.OK;

	/**
	 * This may be null. analy and analyCityWeather check it before writing anything to local
	 * storage.
	 */
	private static Context getContext() {
		return AppConfig.context;
	}

	/**
	 * A null json reads as code 0, which is not 200. Every "code(json) == OK" branch therefore
	 * also keeps null json away from the parsers behind it.
	 */
	private static int code(JSONObject json) {
		return json == null ? 0 : json.optInt("code", 0);
	}

	/**
	 * 新闻流(xz_q, xz_qlm, xz_qasi, xz_loc, xz_se, xz_qsi): 解析 FlowNews;
	 * msg 为 1 时发送 NEW_MESSAGE(带 sum), imsg 为 1 时发送 interest_change;
	 * 本地还没有 uid 时保存返回的 uid.
	 */
	public static FlowNews analy(JSONObject json) {
		FlowNews flowNews = FlownewDao.parseflownews(json);
		// msg and imsg are checked independently, so one response can post both NEW_MESSAGE and
		// INTEREST_CHANGE.
		if (flowNews.msg == 1) {
			Bundle bundle = new Bundle();
			bundle.putInt("sum", flowNews.sum);
			NContext.getInstance().getNotificationCenter().postNotification(Event.NEW_MESSAGE, bundle);
		}
		if (flowNews.imsg == 1) {
			NContext.getInstance().getNotificationCenter().postNotification(Event.INTEREST_CHANGE, null);
		}
		// The server uid only fills an empty local uid. A uid that is already stored is never
		// overwritten here.
		if (!TextUtils.isEmpty(flowNews.uid) && getContext() != null) {
			MustParam mustParam = MustParam.getInstance(getContext());
			if (mustParam.uidIsEmpty()) {
				mustParam.setUid(flowNews.uid);
			}
		}
		return flowNews;
	}

	/**
	 * 新闻详情(xz_i); 内容有误时返回空的详情
	 */
	public static FlowNewsDetail analyDetailInfo(JSONObject json) {
		// Both a null result and a JSONException fall through to an empty detail, so this method
		// never returns null.
		try {
			FlowNewsDetail detail = FlownewDao.parsedetail(json);
			if (detail != null) {
				return detail;
			}
		} catch (JSONException e) {
			log.e("detail json error: " + e);
		}
		return new FlowNewsDetail();
	}

	/**
	 * 用户的兴趣(xz_qmx): 返回码 200 时读 "types", 并缓存在本地
	 */
	public static List<UserInterest> analyticInterest(JSONObject json) {
		List<UserInterest> userInterests = new ArrayList<UserInterest>();
		if (code(json) == OK) {
			InterestTools.parseUserInterests(getContext(), json.optJSONArray("types"), userInterests);
		}
		return userInterests;
	}

	/**
	 * 全部兴趣(xz_qac): 返回码 200 时读 "types", 去掉用户已有的兴趣
	 */
	public static List<UserInterest> analyticAllInterest(JSONObject json) {
		List<UserInterest> allInterests = new ArrayList<UserInterest>();
		if (code(json) == OK) {
			InterestTools.parseAllInterests(getContext(), json.optJSONArray("types"), allInterests);
		}
		return allInterests;
	}

	/** 保存兴趣(xz_uic, xz_uif)的结果 */
	public static Result analyUpdateCntInterests(JSONObject json) {
		return Result.parse(json);
	}

	/** 保存兴趣(xz_ui)的结果 */
	public static Result analyUpdateNewInterests(JSONObject json) {
		return Result.parse(json);
	}

	/**
	 * 推荐的兴趣类型(xz_geti): 返回码 200 时 "types" 里的类型
	 */
	public static List<String> analyGetInterests(JSONObject json) {
		List<String> types = new ArrayList<String>();
		if (code(json) == OK) {
			JSONArray array = json.optJSONArray("types");
			// The array == null test sits in the loop condition, so a missing "types" yields an
			// empty list.
			for (int i = 0; array != null && i < array.length(); i++) {
				types.add(array.optString(i));
			}
		}
		return types;
	}

	/**
	 * 按性别的兴趣(xz_getit); 内容有误时返回 null
	 */
	public static InterestByGender analyGetInterestByGender(JSONObject json) {
		try {
			return InterestByGender.parce(json);
		} catch (JSONException e) {
			log.e("interest by gender json error: " + e);
			return null;
		}
	}

	/** 只有返回码的接口 */
	public static Result analyBase(JSONObject json) {
		return Result.parse(json);
	}

	/** 订阅或取消订阅(xz_usous)的结果 */
	public static Result analyOptionSubs(JSONObject json) {
		return Result.parse(json);
	}

	/**
	 * 发评论(xz_review), 点赞(xz_upr), 验证码(xz_qc), 改资料(xz_uda)的结果:
	 * 返回码, 说明, 评论 id, 以及评论人的 "nick", "headurl"(URL 编码)
	 */
	public static ReturnComment analyCommInfo(JSONObject json) {
		// Unlike the list parsers, a null json returns null here rather than an empty object.
		if (json == null) {
			return null;
		}
		ReturnComment returnComment = new ReturnComment();
		Result result = Result.parse(json);
		returnComment.code = result.code;
		returnComment.msg = result.msg;
		returnComment.id = result.id;
		// commId is set only when "id" is present. It is rendered from a long, so 12 becomes "12".
		if (json.has("id")) {
			returnComment.setCommId(String.valueOf(json.optLong("id")));
		}
		// An absent or empty nick leaves the default nick name untouched; the same holds for
		// headurl below.
		String nick = json.optString("nick", "");
		if (!TextUtils.isEmpty(nick)) {
			returnComment.setNickName(decode(nick));
		}
		String headurl = json.optString("headurl", "");
		if (!TextUtils.isEmpty(headurl)) {
			returnComment.setHeadurl(decode(headurl));
		}
		return returnComment;
	}

	/**
	 * Input that is not valid percent-encoding comes back unchanged. For example, "100%" throws
	 * IllegalArgumentException and "100%" is returned. URLDecoder also turns '+' into a space.
	 */
	private static String decode(String value) {
		try {
			return URLDecoder.decode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	/**
	 * 评论列表(xz_qcomm): 返回码 200 时读 "info" 数组, 每条评论带上 "title" 与 "commnum"
	 */
	public static List<Comment> analyCommInfoList(JSONObject json) {
		List<Comment> comments = new ArrayList<Comment>();
		if (code(json) != OK) {
			return comments;
		}
		// title may be null. The same title and commnum are copied into every comment of the list.
		String title = json.optString("title", null);
		int commnum = json.optInt("commnum", 0);
		JSONArray info = json.optJSONArray("info");
		// The try wraps the whole loop, so the first bad entry ends parsing and earlier entries
		// are kept. With a broken third entry, two comments are returned.
		try {
			for (int i = 0; info != null && i < info.length(); i++) {
				Comment comment = AccountDao.parsecomment(info.getJSONObject(i));
				comment.title = title;
				comment.commnum = commnum;
				comments.add(comment);
			}
		} catch (JSONException e) {
			log.e("comment json error: " + e);
		}
		return comments;
	}

	/**
	 * 我的评论(xz_qicomm): "info" 数组; 没有 "info" 时返回码 200 给空列表, 其它给 null
	 */
	public static List<MyComment> analyMyCommList(JSONObject json) {
		// There are three outcomes: null when "info" is missing and the code is not 200, an empty
		// list when it is missing and the code is 200, and otherwise the parsed entries.
		JSONArray info = json == null ? null : json.optJSONArray("info");
		if (info == null) {
			return code(json) == OK ? new ArrayList<MyComment>() : null;
		}
		List<MyComment> comments = new ArrayList<MyComment>();
		try {
			// As in analyCommInfoList, a bad entry stops the loop and the entries before it are
			// returned.
			for (int i = 0; i < info.length(); i++) {
				comments.add(MyComment.parse(info.getJSONObject(i)));
			}
		} catch (JSONException e) {
			log.e("my comment json error: " + e);
		}
		return comments;
	}

	/**
	 * 收藏列表(xz_qcoll): 返回码 200 时 "data" 数组里的新闻
	 */
	public static List<FlowNewsinfo> analyCommList(JSONObject json) {
		if (code(json) == OK) {
			try {
				// A JSONException falls through to an empty list, never null.
				return FlownewDao.parsemoreflow(json);
			} catch (JSONException e) {
				log.e("collect json error: " + e);
			}
		}
		return new ArrayList<FlowNewsinfo>();
	}

	/**
	 * 阅读过的列表(xz_qireaded): 返回码 200 时按新闻流格式 "array" 解析
	 */
	public static List<FlowNewsinfo> analyMyList(JSONObject json) {
		if (code(json) == OK) {
			// Only the news blocks are kept. The flow's msg, imsg and uid are not acted on here,
			// unlike in analy.
			return FlownewDao.parseflownews(json).newsBlocks;
		}
		return new ArrayList<FlowNewsinfo>();
	}

	/**
	 * 消息列表(xz_ms): 新闻流格式
	 */
	public static FlowNews analyMessageList(JSONObject json) {
		return FlownewDao.parseflownews(json);
	}

	/**
	 * 推送心跳(xz_push): 返回码 200 时读 "info"; 其它返回码给 null
	 */
	public static PushHeartInfos analyticPushHeart(JSONObject json) {
		if (code(json) == OK) {
			try {
				return FlownewDao.parsePushs(json);
			} catch (JSONException e) {
				log.e("push json error: " + e);
			}
		}
		// This covers both a non-200 code and a parse error; callers must handle null.
		return null;
	}

	/**
	 * 版本检查(xz_cv): 返回码 200 时的新版本信息; 没有新版本(其它返回码)给 null
	 */
	public static VersionData analyVersionData(JSONObject json) {
		if (code(json) == OK) {
			try {
				return AccountDao.parseVersion(json);
			} catch (JSONException e) {
				log.e("version json error: " + e);
			}
		}
		return null;
	}

	/**
	 * 登录(xz_lo): 返回码 200 时的用户; 其它给 null
	 */
	public static User analyLogin(JSONObject json) {
		if (code(json) == OK) {
			try {
				return User.parse(json);
			} catch (JSONException e) {
				log.e("login json error: " + e);
			}
		}
		return null;
	}

	/**
	 * 闪屏广告(xz_flash); 返回码不是 200 或没有广告时给 null
	 */
	public static FlashAd analyticFlash(JSONObject json) {
		if (code(json) == OK) {
			try {
				return AccountDao.parsead(json);
			} catch (JSONException e) {
				log.e("flash ad json error: " + e);
			}
		}
		return null;
	}

	/**
	 * 热搜词(xz_sh): "data" 数组里每项的 "word"
	 */
	public static List<String> analyHotSearch(JSONObject json) {
		List<String> words = new ArrayList<String>();
		// Only a null json is guarded. Other content goes straight to SeHotLabelInfos.parse.
		if (json == null) {
			return words;
		}
		ArrayList<SearchHotLabel> labels = SeHotLabelInfos.parse(json).getShs();
		if (labels != null) {
			for (SearchHotLabel label : labels) {
				words.add(label.word);
			}
		}
		return words;
	}

	/** 精选卡片(xz_card) */
	public static CardsInfo analyCard(JSONObject json) {
		return KaParse.CardsInfoParse(json);
	}

	/** 活动列表(xz_active) */
	public static ActsInfo analyActivity(JSONObject json) {
		return KaParse.ActsInfoParse(json);
	}

	/** 关注的活动(xz_gfocusactive) */
	public static FocusActsInfo analyFocousActivity(JSONObject json) {
		return KaParse.FocusActsInfoParse(json);
	}

	/** 关注或取消关注(xz_focusactive) */
	public static FocusSrcZone analyFcousSrcZone(JSONObject json) {
		return KaParse.FocusSrcZoneParse(json);
	}

	/** 中奖结果 */
	public static ActivityInfo analyActivityWin(JSONObject json) {
		return AccountDao.parseactivity(json);
	}

	/** 我的订阅(xz_qsubs): "array" 里的订阅源 */
	public static List<RssInfo> analSubscribe(JSONObject json) {
		return RSSPackageDao.parseRSSListMine(json);
	}

	/**
	 * 推荐订阅(xz_qrssrec): "rinfo" 里的订阅源与 "cinfo" 里的分类
	 */
	public static RSSRecommend analyRSSRecommend(JSONObject json) {
		// Both lists are read from the same json object.
		RSSRecommend recommend = new RSSRecommend();
		recommend.mRssInfoList = RSSPackageDao.parseRSSList(json);
		recommend.mRSSClassifyList = RSSClassifyDao.parseRSSClassifyList(json);
		return recommend;
	}

	/** 分类下的订阅源(xz_qcrss): "array" */
	public static List<RssInfo> analRssInfoList(JSONObject json) {
		return RSSPackageDao.parseRSSListClassifyDetail(json);
	}

	/** 默认订阅(xz_qgr) */
	public static RssDefault analDefaultRss(JSONObject json) {
		return RssDefault.parse(json);
	}

	/**
	 * 热门订阅源(xz_qhr): 返回码 200 时 "rssids" 里的 id
	 */
	public static List<Integer> analHotRss(JSONObject json) {
		List<Integer> hotRss = new ArrayList<Integer>();
		if (code(json) == OK) {
			JSONArray array = json.optJSONArray("rssids");
			try {
				// getInt throws on a non-numeric entry, which ends the loop; the ids before it are
				// kept.
				for (int i = 0; array != null && i < array.length(); i++) {
					hotRss.add(array.getInt(i));
				}
			} catch (JSONException e) {
				log.e("hot rss json error: " + e);
			}
		}
		return hotRss;
	}

	/**
	 * 天气(xz_wea): 返回码 200 时保存返回和获取时间, 再解析; 其它返回码给 null
	 */
	public static WeatherModel analyCityWeather(JSONObject json) {
		if (code(json) != OK) {
			return null;
		}
		// The raw response and the fetch time are saved before parsing, so a failed parse still
		// leaves them stored.
		if (getContext() != null) {
			WeatherTools.saveWeatherInfo(getContext(), json);
			WeatherTools.saveWeatherTime(getContext());
		}
		return WeatherTools.parseWeatherModel(getContext(), json);
	}

	/**
	 * 搜索(xz_sea): "rss" 与 "news" 两部分; 内容有误时给只带返回码的结果
	 */
	public static SearchResult analySearchResult(JSONObject json) {
		try {
			return SearchResultDao.ParseSearchResult(json);
		} catch (JSONException e) {
			log.e("search json error: " + e);
			// On error the result carries only the code, taken from the same json.
			SearchResult result = new SearchResult();
			result.setCode(code(json));
			return result;
		}
	}

	/** 搜索订阅源(xz_smr): "array" */
	public static ArrayList<RssInfo> analySearchResultrss(JSONObject json) {
		return RSSPackageDao.parseSearchRSSList(json);
	}

	/** 搜索联想词(xz_su) */
	public static AutoWords analyWords(JSONObject json) {
		return DiscoverDao.ParseAutoWords(json);
	}

	/** 发现页(xz_disc) */
	public static Discover analyDiscover(JSONObject json) {
		return DiscoverDao.parseDiscover(json);
	}

	/** 小报弹幕(xz_qbarr) */
	public static Barrage analyBarrage(JSONObject json) {
		return XiaoBaoDao.ParseBarrage(json);
	}

	/**
	 * 小报主题列表(xz_xbtopic); 内容有误时给只带返回码的空列表
	 */
	public static XiaobaoTopicList analyXbTopicList(JSONObject json) {
		try {
			XiaobaoTopicList list = XiaoBaoDao.parseXiaobaoTopicList(json);
			if (list != null) {
				return list;
			}
		} catch (JSONException e) {
			log.e("xiaobao topic json error: " + e);
		}
		// A null list and a JSONException both give code plus an empty, non-null data list.
		XiaobaoTopicList list = new XiaobaoTopicList();
		list.code = code(json);
		list.data = new ArrayList<XiaobaoTopic>();
		return list;
	}

	/**
	 * 小报列表(xz_qxb); 内容有误时给只带返回码的空列表
	 */
	public static XiaobaoDetailList analyXbDetailList(JSONObject json) {
		try {
			XiaobaoDetailList list = XiaoBaoDao.parse(json);
			if (list != null) {
				return list;
			}
		} catch (JSONException e) {
			log.e("xiaobao json error: " + e);
		}
		// Same fallback as analyXbTopicList: code plus an empty, non-null detailList.
		XiaobaoDetailList list = new XiaobaoDetailList();
		list.code = code(json);
		list.detailList = new ArrayList<XiaobaoDetail>();
		return list;
	}

	/** 只关心返回码的小报操作 */
	public static Integer analyCode(JSONObject json) {
		// A null json gives 0.
		return Integer.valueOf(code(json));
	}
}
