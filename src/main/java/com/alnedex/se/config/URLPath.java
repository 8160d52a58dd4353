/*
 * Holds the short names of the server interfaces described in the comments beside them, each as a
 * public static final String. Almost all begin with xz_. UPLOAD_PORTRAIT is a bare word, and
 * ACTIVITY_URL is a whole http address rather than a short name. The class has no state and no
 * methods; other code only reads its constants.
 */
package com.alnedex.se.config;

/**
 * Each value is a compile-time constant, so Java copies it into every class that reads it; after
 * changing a value, recompile those classes too or they keep the old string. DATA_OBTAIN_URL_ASI
 * and GET_ALL_RSS_INFO_NEWS_LIST hold the same value, xz_qasi, so code that maps a value back to a
 * name cannot tell them apart, and editing one leaves the other as it was. UPDATE_INTERESTS and
 * UPDATE_INTERESTS_C share one comment, but their values differ by the trailing c.
 */
public class URLPath {
    // 获取登录uid
    public static final String GET_UID = "xz_uid";

    // 注册与登录接口
    public static final String REGIST_AND_LOGIN = "xz_lo";

    // 发验证码 接口
    public static final String GET_VERIFY_CODE = "xz_qc";

    // 第四方
    public static final String UPDATE_THIRD_ACCOUNT_MSG = "xz_uac";

    // 拉取RSS LIST
    public static final String GET_RSS_INFOS = "xz_qsou";

    // 更新广告
    public static final String UPDATE_AD = "xz_uad";

    // 获取用户兴趣
    public static final String GET_USER_INTERESTS = "xz_qmx";

    // 拉取新闻列表
    public static final String GET_RSS_INFO_NEWS_LIST = "xz_qsi";

    // 收藏夹列表
    public static final String OBTAIN_COLLECT_LIST = "xz_qcoll";

    // 删除收藏
    public static final String DELETE_COLLECT_LIST = "xz_dcoll";

    // 评论
    public static final String OBTAIN_COMMENT = "xz_qcomm";

    // 新闻详情
    public static final String OBTAIN_NEWSDETAIL = "xz_i";

    // 分享
    public static final String SHARE_CONTENT = "xz_share";

    // 上传性别和年龄
    public static final String UPLOAD_USERINFO = "xz_uda";

    // 上传用户头像
    public static final String UPLOAD_PORTRAIT = "uhead";

    // 上传退出 文件
    public static final String GET_LOGOUT = "xz_logout";

    // 用户反馈
    public static final String USER_FEEDBACK = "xz_feedback";

    // 拉取PUSH INFO
    public static final String OBTAIN_PUSH_INFO = "xz_push";

    // 添加或删除用户订阅的RSSINFO
    public static final String SUBS_OR_DELETE_RSSINFO = "xz_usous";

    // 拉取用户默认RSS
    public static final String GET_DEFAULT_RSS = "xz_qgr";

    // 拉去热门rss
    public static final String GET_HOT_RSS = "xz_qhr";

    // 点击 (打开/关闭)详情页的统计
    public static final String UPDATE_CLICK = "xz_ucl";

    // 关闭详情页的信息字段
    public static final String UPDATE_PERFOMANCE = "xz_uper";

    // 点赞
    public static final String UPDATE_PRAISE = "xz_upr";

    // 评论上报
    public static final String UPDATE_COMMENT = "xz_review";

    // 进入信息流界面上报
    public static final String UPDATE_INTO_PIFLOW_SCREEN = "xz_ulau";

    // 用户点击RSS统计
    public static final String DATA_INTEREST_URL = "xz_qcd";

    // 数据界面 [开启次数/本月活跃]
    public static final String UPLOAD_OPEN_TIMES = "xz_opentimes";

    // 获取所有兴趣 接口
    public static final String GET_ALL_INTERESTS = "xz_qac";

    // 我喜欢/不喜欢 接口
    public static final String UPDATE_INTERESTS = "xz_ui";
    // 我喜欢/不喜欢 接口
    public static final String UPDATE_INTERESTS_C = "xz_uic";

    // 图集中用户不喜欢时上传数据 接口
    public static final String UPDATE_INFO_OPERATE = "xz_unlike";

    // 评论举报信息 接口
    public static final String UPDATE_COMMENT_REPORT = "xz_urep";

    // 数据界面上报上一个在时长 接口
    public static final String DETAIL_DURATION = "xz_ucltm";

    // 数据界面上报上一个停留 接口
    public static final String DETAIL_PVATION = "xz_pv";

    // 数据界面上报h5新闻加载时间 接口
    public static final String H5_LOAD_TIME = "xz_openh5tm";

    // 定位城市上报 接口
    public static final String DATA_OBTAIN_URL_LOC = "xz_loc";

    // 拉取null/loc/us/user积累数据 接口
    public static final String DATA_OBTAIN_URL = "xz_q";

    // 拉取null/loc/us/user实时的当前数据 接口
    public static final String DATA_INTEREST_QLM_URL = "xz_qlm";

    // 拉取未登录前积累客户端定向数据
    public static final String DATA_OBTAIN_URL_ASI = "xz_qasi";

    // 拉取所有RSS新闻列表
    public static final String GET_ALL_RSS_INFO_NEWS_LIST = "xz_qasi";

    // 阅读过的内容列表
    public static final String OBTAIN_READING_LIST = "xz_qireaded";

    // 删除阅读过的内容列表
    public static final String DELETE_READING_LIST = "xz_dmyread";

    // 获取我的评论
    public static final String GET_MY_COMMENT = "xz_qicomm";

    // 搜索结果列表 接口
    public static final String GET_SEARCH_RESULT_LIST = "xz_se";

    // 通过RSSIDS拉取推荐的RSS信息(包含RSSINFO)
    public static final String SUBS_RSSRECOMMEND = "xz_qrssrec";

    // 查看精选类目详情
    public static final String SUBS_CLASSIFY_DETAIL = "xz_qcrss";

    // 自然段改版：投票上报
    public static final String UPLOAD_VOTE = "xz_uvote";

    // 自然段改版：用户态度
    public static final String UPLOAD_ATTITUDE = "xz_att";

    // 自然段改版：性别、年龄、用户态度上传
    public static final String UPLOAD_GENDER = "xz_uguide";

    // 举报接口
    public static final String UPDATE_INFO_REPORT = "xz_uirep";

    // apk 升级接口
    public static final String CHECK_VERSION = "xz_cv";

    // 热搜标签的请求地址
    public static final String GET_HOT_LABEL_INFO_LIST = "xz_sh";

    // feed流搜索验证
    public static final String GET_SEARCHRESULT = "xz_sea";

    // rss搜索验证
    public static final String GET_SEARCHRESULT_RSS = "xz_smr";

    // 搜索联想词接口
    public static final String GET_SEARCHR_AUTO_WORDS = "xz_su";

    // 用户行为-item内的上传点
    public static final String UPDATE_COLLECT_DATA = "xz_ucoll";

    // 同步用户配置操作接口
    public static final String UPDATE_FUNCTION = "xz_upfun";

    // dns
    public static final String GET_HOST = "xz_getht";

    // config
    public static final String CONFIG = "xz_getcfg";

    // page_jump
    public static final String UP_PAGE_JUMP = "xz_pagejump";

    // activity result list
    public static final String GET_ACTIVITY_RESULT_LIST = "xz_qha";


    // activity url
    public static final String ACTIVITY_URL = "http://pi.example/ams/admin/lottery/qha.action";

    // home_card
    public static final String GET_CARD = "xz_card";

    //flash ad
    public static final String GET_FLASH_AD = "xz_flash";

    //active
    public static final String GET_ACTIVE = "xz_active";

    //get_focus_active
    public static final String GET_FOCUS_ACTIVE = "xz_gfocusactive";
    //focus_active
    public static final String FOCUS_ACTIVE = "xz_focusactive";

    //get_subs_rss_ids
    public static final String GET_SUBS_RSS_IDS = "xz_qsubs";

    //get_interest
    public static final String GET_INTERESTS = "xz_geti";

    //get_interest_by_user
    public static final String GET_INTEREST_BYUSER = "xz_getit";

    //get_weather_info
    public static final String GET_WEATHER_INFO = "xz_wea";

    //obtain_message
    public static final String OBTAIN_MESSAGE = "xz_ms";
    //update_choice_interests
    public static final String UPDATE_CHOICE_INTERESTS = "xz_uif";

}
