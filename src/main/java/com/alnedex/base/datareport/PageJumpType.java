package com.alnedex.base.datareport;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * @ClassName: PageJumpType
 * @Description: 页面跳转统计的页面id，以及上报数据的组装
 */
public class PageJumpType {
    private static CommonLog log = LogFactory.createLog();

    /** 新闻详情 */
    public static final long NEWS_DETAIL = 1;
    /** 某个订阅源 */
    public static final long SUBSCRIBE_CERTEN = 2;
    /** 从我的订阅进入搜索 */
    public static final long SERCH2 = 3;
    /** 从发现进入搜索 */
    public static final long SEARCH3 = 4;
    /** 栏目 */
    public static final long LANMU = 5;
    /** 兴趣选择 */
    public static final long INTEREST = 6;
    /** 个人信息 */
    public static final long USER_INFO = 7;
    /** 设置 */
    public static final long SETTING = 8;
    /** 意见反馈 */
    public static final long FEEDBACK = 9;
    /** 编辑小报 */
    public static final long WRITE_XIAO_BAO = 10;
    /** 发表小报 */
    public static final long SEND_XIAOBAO = 11;

    /**
     * 首页各频道的id从这里开始；离开这些页面时不触发上报(见DataReportHelp.addPageJump)
     */
    public static final long MAIN = 100;
    /** 推荐 */
    public static final long RECOMMEND = 101;
    /** 本地 */
    public static final long LOCAL = 102;
    /** 订阅 */
    public static final long SUBSCRIBE = 103;
    /** 小报频道 */
    public static final long XIAOBAO = 104;
    /** 精选 */
    public static final long CHOICE = 105;
    /** 发现中的小报 */
    public static final long XIAO_BAO = 106;

    /**
     * 把跳转记录组成JSON数组，如 [{"pageId":1,"dt":3000}]
     */
    public static String getJumpDataForJson(List<PageJumpModel> pageJumpList) {
        // The result is always an array string. A null list gives "[]".
        JSONArray array = new JSONArray();
        if (pageJumpList != null) {
            // The try wraps the whole loop. A JSONException drops the remaining items, and the
            // ones already added are still returned.
            try {
                // Elements must not be null, because only JSONException is caught.
                for (PageJumpModel model : pageJumpList) {
                    JSONObject item = new JSONObject();
                    item.put("pageId", model.pageId);
                    item.put("dt", model.dt);
                    array.put(item);
                }
            } catch (JSONException e) {
                log.e(e);
            }
        }
        return array.toString();
    }
}
