/*
 * Holds shared string keys and a few int codes: JSON field names for content, comments and reading
 * statistics, header ids for display settings, and names of configuration entries such as hosts,
 * callbacks and debug mode. Several constants share the same value under different names, so a
 * name alone does not show that two keys are different. The only ints are the result codes
 * SUCCESS, FAIL and NET_ERROR.
 */
package com.alnedex.core.config;

public class KeyString {
	public static final String UTF_8="utf-8";
	public static final String CNUM_KEY = "cnum";// 转发数
	/**
	 * Same value as CNUM_KEY, so both names read and write the same JSON field.
	 */
	public static final String SHARE_NUM_KEY = "cnum";
	public static final String DETAIL_IMG_NUM_KEY = "dinum";// 查看更多图片的数量 
	/**
	 * "imgs" and the "images" key on the next line are different fields despite their similar
	 * names.
	 */
	public static final String IMGES_KEY = "imgs";//图片
	public static final String IMGES_KEYS = "images";//图片
	public static final String SRC_KEY = "src";// 频道
	public static final String LABLE_KEY = "label";
	public static final String TITLE_KEY = "title";// 标题
	public static final String URL_KEY = "url";
	public static final String UHURL = "uhurl";
	public static final String TYPE_KEY = "type";
	public static final String BOOK_KEY = "book";
	public static final String VIDEO_KEY = "video";
	public static final String AUDIO_KEY = "audio";
	public static final String IN_TIME_KEY = "itm";// 客户端资讯初次出现时间
	public static final String READ_TIME_KEY = "rtm";// 用户开始阅读的时间
	public static final String OUT_TIME_KEY = "otm";// 用户结束阅读的时间
	public static final String FORMAT_KEY = "fm";// 格式 8大类里面的内容格式
	/**
	 * Per the existing note, a value of 4 here marks that the user went back to the list page.
	 */
	public static final String BP_KEY = "bp";// 用户是否回退到了资讯列表页 4:代表了回退
	public static final String UA_KEY = "ua";// user agent
	public static final String IFREAD_KEY = "ifread";// 本次阅读是否看完所有的内容
	public static final String RF_KEY = "rf";// 用户阅读来源标识
	public static final String PK_KEY = "pk";// 包名
	public static final String DURATION_KEY = "duration";// 阅读时长时间
	public static final String APKURL_KEY = "apkurl";// 游戏、软件该字段存放apk下载地址	此字段仅适用于左结构数据展示
	public static final String WIDTH_KEY = "wd";// 视频宽度
	public static final String HEIGHT_KEY = "hg"; // 视频高度
	public static final String FAVORITE_KEY = "fav";//是否喜欢
	public static final String COLLECT_TIME_KEY = "stm";// 资讯收藏时间 缺省：0
	public static final String MSG_KEY = "msg"; //错误信息
	public static final String CODE = "code"; // 错误码
	public static final String CONTENT = "content"; // 评论或举报的内容
	/**
	 * Same "tm" value as SERVER_TIME further down and as MustParam.TIME_CURRENT, so a map that
	 * uses more than one of these names keeps only the last value put.
	 */
	public static final String TIME_KEY = "tm"; //统计资讯阅读停留时间
	public static final String RNUM_KEY = "rnum";
	public static final String COMM_ID_KEY = "commId";
	public static final String BANNER_KEY = "banner";
	public static final String ACTION_KEY = "action";
	public static final String CHANNEL_KEY = "channel"; //评论时添加当前频道

    public static final String SERVER_KEY = "server";//服务器ID
	public static final String HTML = "html";
	public static final String DESC = "desc";
    public static final String TOKENS = "tokens";//key名
    /**
     * Same "desc" value as DESC, so the two are interchangeable as map keys.
     */
    public static final String DESC_KEY = "desc";//key名
	public static final String PGN = "pgn";
	public static final String COM = "com";
	/**
	 * These local codes are 100 to 102. FAIL and NET_ERROR have the same numbers as
	 * Result.REQUEST_PARAM_ERROR and Result.DATA_NOT_EXIST but a different meaning, so don't
	 * compare values across the two classes.
	 */
	public static final int	SUCCESS = 100;
	public static final int	FAIL = 101;
	public static final int NET_ERROR = 102;
	public static final String FLOW_CLICK_CHANNELS="flow_click_channels";
	public static final String ID_KEY = "id";// id
	public static final String HASH_KEY = "hash";// 资讯hash 服务器主键
	public static final String INFO = "info";
	public static final String INFOID = "infoid";
	public static final String ICON_KEY = "icon";

	public static final String FONT_SIZE_SET_ID = "fontSize";//字体设置header id
	public static final String LIGHT_SET_ID = "lightSet";//亮度设置header id
	public static final String MODE_ID = "mode";//模式设置header id

	/**
	 * Names of the payload object and array fields in a server response.
	 */
	public static final String RESPONSE_DATA = "data";
	public static final String RESPONSE_ARRAY= "array";
	public static final String NICK_NAME = "uname";
	public static final String SUB_TIME = "subtm";
	public static final String ERROR_CODE = "ERROR_CODE";
	/**
	 * 配置无效
	 */
	public static final String INIT_CONFIG_FAILED = "INIT_CONFIG_FAILED";
	/**
	 * 日志服务器地址
	 */
	public static final String LOG_HOST = "LOG_HOST";
	/**
	 * push server 地址
	 */
	public static final String PUSH_HOST = "PUSH_HOST";
	/**
	 * 内容服务器地址
	 */
	public static final String HOST = "HOST";
	/**
	 * 是否是第一次加载数据
	 */
	public static final String IS_FIRST_LOADING_DATA = "IS_FIRST_LOADING_DATA";

	/**
	 * Lower-case JSON key, unlike the upper-case configuration entry names around it.
	 */
	public static final String OPW_KEY ="opw";

    //配置文件路径
	public static final String CONFIG_FILENAME = "config.txt";
	//服务器时间
	public static final String SERVER_TIME = "tm";
	//应用名
	public static final String APP_NAME = "APP_NAME";
	//平台名
	public static final String VERSION_NAME = "VERSION_NAME";
	//回调
	public static final String CALLBACK_NAME = "CALLBACK_NAME";
	//调试模式
	public static final String DEBUG_MODE = "DEBUG_MODE";
	//onSuccess
	public static final String onSuccess = "onSuccess";
	//onFailed
	public static final String onFailed = "onFailed";
	//onTimeout
	public static final String onTimeout = "onTimeout";

	// 方法明
	public static final String METHOD_NAME = "METHOD_NAME";
	//类名
	public static final String CLASS_NAME = "CLASS_NAME";
	//广播事件名
	public static final String EVENT_NAME = "EVENT_NAME";
	/**
	 * Unlike its upper-case neighbours, this key is the lower-case string "interval".
	 */
	public static final String PUSH_INTERVAL_TIME = "interval";
	//Push通道
	public static final  String RECEIVE_ACTION_NAME = "RECEIVE_ACTION_NAME";
	//context包名
	public static final  String CONTEXT_PK_NAME = "CONTEXT_PK_NAME";
	//post encryption key
	public static final String POST_ENCRYPTION_KEY = "YOUR_16_CHAR_KEY";
}
