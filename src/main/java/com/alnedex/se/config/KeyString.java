/*
 * Collects string constants used as keys: a few uppercase names whose value equals the constant
 * name, and many short lowercase keys. Several constants share one value (for example "tm", "id",
 * "title", "type", "iconurl", "rnum"). Changing one of them does not change the others, even where
 * they name the same key.
 */
package com.alnedex.se.config;

/**
 * 字符串key
 */
public class KeyString {

	/**
	 * Each value in this group repeats its own constant name exactly.
	 */
	public static final String DEBUG_MODE = "DEBUG_MODE";

	public static final String PUSH_HOST = "PUSH_HOST";

	public static final String TOPIC_HOST = "TOPIC_HOST";

	public static final String HOST = "HOST";

	public static final String APP_NAME = "APP_NAME";

	public static final String VERSION_NAME = "VERSION_NAME";

	
	/**
	 * Name and value differ here: the constant is PUSH_INTERVAL_TIME but the key is "interval".
	 */
	public static final String PUSH_INTERVAL_TIME = "interval";

	public static final String CODE = "code";

	public static final String MSG_KEY = "msg";

	/**
	 * Same value as SUB_MAXID, as MINID_KEY is for SUB_MINID.
	 */
	public static final String MAXID_KEY = "maxid";

	public static final String PGN = "pgn";

	/**
	 * Same value as TOPIC_DCOUNT; ADESC_KEY, DADESC_KEY and ACOUNT_KEY likewise match TOPIC_ADESC,
	 * TOPIC_DADESC and TOPIC_ACOUNT.
	 */
	public static final String DCOUNT_KEY = "dcount";

	public static final String MINID_KEY = "minid";

	public static final String CNUM_KEY = "cnum";

	public static final String STATUS_KEY = "status";

	public static final String ICON_KEY = "icon";

	public static final String CONTENT = "content";

	public static final String ADESC_KEY = "adesc";

	public static final String DADESC_KEY = "dadesc";

	public static final String ISCOMM_KEY = "iscomm";

	public static final String INVALID_KEY = "invalid";

	public static final String IFREAD_KEY = "ifread";

	public static final String SUM_KEY = "sum";

	public static final String MD5 = "md5";

	public static final String ACOUNT_KEY = "acount";

	public static final String LABELCOLOR_KEY = "labelcolor";

	public static final String SLABEL_KEY = "slabel";

	/**
	 * The lowercase l in LABEl_KEY is part of the identifier, so code must spell it this way.
	 */
	public static final String LABEl_KEY = "label";

	/**
	 * READNUM_KEY and RNUM_KEY both hold "rnum".
	 */
	public static final String READNUM_KEY = "rnum";

	/**
	 * Shared with TOPIC_TITLE.
	 */
	public static final String TITLE_KEY = "title";

	public static final String HEIGHT_KEY = "hg";

	public static final String WIDTH_KEY = "wd";

	/**
	 * The value keeps its capital S, so a case-sensitive lookup by "stringtime" would not match.
	 */
	public static final String STRINGTIME_KEY = "Stringtime";

	public static final String COMMNUM_KEY = "commnum";

	public static final String INFOID = "infoid";

	public static final String NEWS_TITLE_KEY = "newstitle";

	public static final String SEARCH_KEYWORD = "word";

	public static final String SERVER_KEY = "server";

	/**
	 * "type" is also held by SUB_RECOMMEND_TYPE and TOPIC_TYPE.
	 */
	public static final String TYPE_KEY = "type";

	public static final String BANNER_KEY = "banner";

	/**
	 * DESC and DESC_KEY are the same "desc" key.
	 */
	public static final String DESC_KEY = "desc";

	public static final String TOKEN_KEY = "tokens";

	public static final String POST_ENCRYPTION_KEY = "POST_ENCRYPTION_KEY_PLACEHOLDER";

	public static final String HASH_KEY = "hash";

	public static final String COUNT_KEY = "count";

	public static final String ACTION_KEY = "action";

	public static final String COLLECT_KEY = "collect";

	public static final String CLICK_KEY = "click";

	/**
	 * "tm" is also SERVER_TIME here and MustParam.TIME_CURRENT, which MustParam uses for the
	 * request timestamp.
	 */
	public static final String TIME_KEY = "tm";

	public static final String INFO = "info";

	/**
	 * Like the opening group, the value equals the constant name.
	 */
	public static final String CONTEXT_PK_NAME = "CONTEXT_PK_NAME";
	public static final String OPEN_ID_KEY = "openid";

	public static final String QQ_INFO_KEY = "qqinfo";

	public static final String WB_INFO_KEY = "wbinfo";

	public static final String WX_INFO_KEY = "wxinfo";

	public static final String RNUM_KEY = "rnum";

	public static final String NICK_NAME_KEY = "uname";

	public static final String HEADIMG_KEY = "headimg";

	public static final String DESC = "desc";

	public static final String COM_KEY = "com";

	/**
	 * COMMENT_ID holds the same "id".
	 */
	public static final String ID_KEY = "id";

	public static final String URL_KEY = "url";

	public static final String SIZE = "size";

	public static final String IMGE_KEY = "img";

	public static final String IMGES_KEY = "imgs";

	public static final String IMGES_KEYS = "images";

	/**
	 * HURl_KEY ends in a lowercase l.
	 */
	public static final String HURl_KEY = "hurl";

	public static final String SURL_KEY = "surl";

	public static final String LINK_KEY = "link";

	public static final String PHONE_KEY = "phone";

	public static final String SRC_KEY = "src";

	public static final String ITYPE_KEY = "itype";

	/**
	 * Matches MustParam.LOCAL_TOKEN and the "ltk" preference key that MustParam reads and writes
	 * for the local token.
	 */
	public static final String LTK_KEY = "ltk";

	public static final String BP_KEY = "bp";

	public static final String RF_KEY = "rf";

	public static final String COLLECT_TIME_KEY = "stm";

	public static final String READ_TIME_KEY = "rtm";

	public static final String GET_GTIME_KEY = "gtm";

	public static final String REFRESH_TOKEN_KEY = "refreshtoken";

	public static final String FORCE = "force";

	public static final String VCODE = "vcode";

	public static final String USER_ID = "userid";

	public static final String FORMATS_KEY = "format";

	public static final String FORMAT_KEY = "fm";

	public static final String IMSG_KEY = "imsg";

	/**
	 * Same value as RSS_ID.
	 */
	public static final String RSSID_KEY = "rssid";

	public static final String XB_DETAIL_NAME = "name";

	public static final String TOPIC_ID = "topicid";

	public static final String TOPIC_TITLE = "title";

	public static final String TOPIC = "topicer";

	public static final String TOPIC_IS_VOTE = "isvote";

	public static final String TOPIC_DCOUNT = "dcount";

	public static final String TOPIC_ADESC = "adesc";

	public static final String TOPIC_DADESC = "dadesc";

	public static final String TOPIC_ACOUNT = "acount";

	/**
	 * SUB_ISRSS holds the same value.
	 */
	public static final String RSS_ISRSS = "isrss";

	public static final String RSS_NAME = "rssname";

	public static final String RSS_DESC = "rssdesc";

	/**
	 * "iconurl" is also SUB_ICONURL and SUB_RECOMMEND_ICONURL.
	 */
	public static final String RSS_ICON = "iconurl";

	public static final String RSS_ID = "rssid";

	/**
	 * Same as COMMENT_UHURL; HEAD_KEY is the distinct "headurl".
	 */
	public static final String UHURL = "uhurl";

	public static final String HEAD_KEY = "headurl";

	/**
	 * Matches MustParam.UID and the "uid" field that UidBiz reads from responses and cache files.
	 */
	public static final String UID_KEY = "uid";

	public static final String NEWS_RSS = "rssdata";

	public static final String GIF = "gif";

	public static final String HTML = "html";

	public static final String COMMENT_ID = "id";

	/**
	 * Same as CONTENT.
	 */
	public static final String COMMENT_CONTENT = "content";

	public static final String COMMENT_USERID = "user_id";

	public static final String COMMENT_LIKE = "like";

	public static final String COMMENT_UHURL = "uhurl";

	public static final String COMMENT_IUP = "iup";

	public static final String SERVER_TIME = "tm";

	/**
	 * RESPONSE_ARRAY and SUB_MINE_ARRAY both hold "array".
	 */
	public static final String RESPONSE_DATA = "data";

	public static final String RESPONSE_ARRAY = "array";

	public static final String SUB_MINE_ARRAY = "array";
	public static final String SUB_ISRSS = "isrss";
	public static final String SUB_CHANNEL = "channel";
	public static final String SUB_ICONURL = "iconurl";
	public static final String SUB_BANNERURL = "bannerurl";
	public static final String SUB_UPDATE = "update";
	public static final String SUB_MINID = "minid";
	public static final String SUB_MAXID = "maxid";
	public static final String SUB_TIME = "subtm";
	public static final String SUB_RECOMMEND_ICONURL = "iconurl";
	public static final String SUB_RECOMMEND_CINFO = "cinfo";
	public static final String SUB_RECOMMEND_NAME = "name";
	public static final String SUB_RECOMMEND_RINFO = "rinfo";
	public static final String SUB_RECOMMEND_TYPE = "type";
	public static final String SUB_RSSFLAG = "rssflag";
	public static final String SUB_TYPENAME = "typename";
	public static final String SUB_RSSTIME = "rsstm";// rss订阅请求的时间戳

	public static final String UPV = "upv";
	public static final String OPW_KEY = "opw";
	public static final String UA_KEY = "ua";

	public static final String XZYJ_URL = "xzyjurl";
	/**
	 * A charset name rather than a key, kept alongside them.
	 */
	public static final String UTF_8 = "utf-8";
	public static final String TOPIC_TYPE = "type";
	public static final String RECOMMEND_KEY = "recommend";
	
	
	// obj 参数
	public static final String onSuccess = "onSuccess";
}
