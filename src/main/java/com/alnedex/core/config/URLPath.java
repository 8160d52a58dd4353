package com.alnedex.core.config;

/**
 * 接口路径
 */
public class URLPath {
	
	/**
	 * 首页URL地址
	 */
	//首页数据获取接口
	public static final String DATA_OBTAIN_URL = "xz_q";//首页	
	
	//消息获取接口
	public static final String OBTAIN_MESSAGE = "xz_ms";
	
	
	
	//注册登录接口
	public static final String REGIST_AND_LOGIN = "xz_lo";
	
	
	//获取图形验证码地址
	public static final String GET_VERIFY_CODE = "xz_qc";
	
	
	//获取用户ID（第一次使用PIFLOW）
	public static final String GET_UID = "xz_uid";
	
	//订阅或取消资讯接口
	public static final String SUBS_OR_DELETE_RSSINFO = "xz_usous"; 
	
	//获取已订阅的媒体ID号码
	public static final String GET_SUBS_RSS_IDS = "xz_qsubs";
	
	
	//获取用户兴趣号
	public static final String GET_INTERESTS = "xz_geti";
	
	//获取单个用户对某条资讯的操作
	public static final String GET_INTEREST_BYUSER = "xz_getit";
	
	
	//用户兴趣标签更新
	public static final String UPDATE_INTERESTS = "xz_ui";
	
	
	//获取新闻详情
	public static final String OBTAIN_NEWSDETAIL = "xz_i";
	
	
	//用户性别上传
	public static final String UPLOAD_GENDER = "xz_uguide";
	
	//用户图像上传（头像）	
	public static final String UPLOAD_PORTRAIT = "uhead";
	
	
	//资讯频道详情接口	
	public static final String GET_RSS_INFOS = "xz_qsou";
	//系统默认订阅新闻
	public static final String GET_DEFAULT_RSS = "xz_qgr";
	
	//获取最热新闻 	
	public static final String GET_HOT_RSS = "xz_qhr";
	
	
	//获取所有订阅过的资讯类型(所有资讯集合)
	public static final String GET_ALL_RSS_INFO_NEWS_LIST = "xz_qasi";
	
	//获取具体的资讯类型中新闻列表(某一个具体的新闻)
	public static final String GET_RSS_INFO_NEWS_LIST = "xz_qsi";
	
	
	
	
	/**
	 * 点赞URL地址
	 */
	public static final String UPDATE_PRAISE = "xz_upr";
	
	
	/**
	 * 进入资讯点击量更新接口
	 */
	public static final String UPDATE_CLICK = "xz_ucl";
	
	
	/**
	 * 收藏或取消收藏功能数据更新接口
	 */
	public static final String UPDATE_COLLECT_DATA = "xz_ucoll";
	
	/**
	 * 获取收藏列表功能
	 */
	public static final String OBTAIN_COLLECT_LIST = "xz_qcoll";
	/**
	 * 已读不喜欢上传接口
	 */
	public static final String UPDATE_INFO_OPERATE = "xz_unlike";
	
	
	
	/**
	 * 搜索结果获取接口
	 */
	public static final String GET_SEARCH_RESULT_LIST = "xz_se";
	
	/**
	 * 删除收藏列表接口
	 */
	public static final String DELETE_COLLECT_LIST = "xz_dcoll";
	
	
	
	/**
	 * 删除阅读记录接口
	 */
	public static final String DELETE_READING_LIST = "xz_dmyread";
	
	/**
	 * 获取阅读记录接口
	 */
	public static final String OBTAIN_READING_LIST = "xz_qireaded";
	
	
	
	/**
	 * 信息举报更新接口
	 */
	public static final String UPDATE_INFO_REPORT = "xz_uirep";
	
	
	
	/**
	 * 广告更新接口
	 */
	public static final String UPDATE_AD = "xz_uad";
	
	
	
	/**
	 * 用户反馈接口
	 */
	public static final String USER_FEEDBACK = "xz_feedback";
	
	
	
	
	/**
	 * 主页的评论列表(具体一条新闻的评论)
	 */
	public static final String OBTAIN_COMMENT = "xz_qcomm";

	/**
	 *第三方账号绑定接口  
	 */
	public static final String UPDATE_THIRD_ACCOUNT_MSG = "xz_uac";
	
	
	
	/**
	 * 用户点赞或不点赞上传接口
	 */
	public static final String UPLOAD_ATTITUDE = "xz_att";
	
	//获取所有热门标签信息
	public static final String GET_HOT_LABEL_INFO_LIST = "xz_sh";
	
	
	/**
	 * 用户信息上传接口
	 */
	public static final String UPLOAD_USERINFO = "xz_uda";
	
	
	/**
	 * 用户版本检测接口
	 */
	public static final String CHECK_VERSION = "xz_cv";
	
	/**
	 * 活动URL
	 */
	public static final String ACTIVITY_URL = "http://api.example/ams/admin/lottery/qha.action";
	/**
	 * 活动结果在详情页面展示
	 */
	public static final String GET_ACTIVITY_RESULT_LIST = "xz_qha";
	
	/**
	 * 用户升级功能接口
	 */
	public static final String UPDATE_FUNCTION = "xz_upfun"; 
	
	/**
	 * 激活卡
	 */
	public static final String GET_CARD = "xz_card";
	
	
	/**
	 * 活动信息
	 */
	public static final String GET_ACTIVE = "xz_active";

	
	/**
	 * 获取服务器配置端口(用户升级功能)
	 */
	public static final String GET_HOST = "xz_getht"; 
	
	/**
	 * 获取配置
	 */
	public static final String CONFIG = "xz_getcfg";
	
	/**
	 * 闪屏广告
	 */
	public static final String GET_FLASH_AD = "xz_flash";
	
	/**
	 * 活动激活
	 */
	public static final String FOCUS_ACTIVE = "xz_focusactive";
	
	/**
	 * 获取活动
	 */
	public static final String GET_FOCUS_ACTIVE = "xz_gfocusactive";
	
	/**
	 * 推送
	 */
	public static final String OBTAIN_PUSH_INFO = "xz_push";
	
	/**
	 * 更新各个界面性能接口
	 */
	public static final String UPDATE_PERFOMANCE = "xz_uper";
	
	/**
	 * 更新评论点赞,反对接口
	 */
	public static final String UPDATE_COMMENT = "xz_review";
	
	/**
	 * 评论举报接口
	 */
	public static final String UPDATE_COMMENT_REPORT = "xz_urep";
	
	/**
	 * 用户评论
	 */
	public static final String GET_MY_COMMENT = "xz_qicomm";
	
	/**
	 * 进人到piflow页面
	 */
	public static final String UPDATE_INTO_PIFLOW_SCREEN = "xz_ulau";
	
	
	/**
	 * 记录详情页加载时长
	 */
	public static final String DETAIL_DURATION = "xz_ucltm";
	
}
