package com.alnedex.se.model.rss;

import com.alnedex.core.log.LogFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析订阅源相关接口的json
 */
public class RSSPackageDao {

    /**
     * One rss source. "rssid" is required; "rssname", "rssdesc" (slogan), "iconurl" (icon),
     * "isrss" (subscribed), "bannerurl", "typename", "type", "snum", "sort", "vurl" and "wid" are
     * optional.
     */
    public static RssInfo parseRssInfo(JSONObject json) throws JSONException {
        RssInfo info = new RssInfo();
        info.id = json.getInt("rssid");
        info.name = json.optString("rssname", "");
        // itr holds the description text and url holds the icon address, not a page link.
        info.itr = json.optString("rssdesc", "");
        info.url = json.optString("iconurl", "");
        // An absent "isrss" reads as not subscribed.
        info.isSubs = json.optInt("isrss", RssInfo.NOT_SUBS);
        info.bannerurl = json.optString("bannerurl", "");
        info.typeName = json.optString("typename", "");
        info.typeId = json.optInt("type", 0);
        info.snum = json.optInt("snum", 0);
        info.sort = json.optInt("sort", 0);
        info.vurl = json.optString("vurl", "");
        info.wid = json.optInt("wid", 0);
        return info;
    }

    /**
     * Sources under key; a missing key gives an empty list, and a broken entry ends the list with
     * the entries read before it.
     */
    static ArrayList<RssInfo> parseList(JSONObject json, String key) {
        ArrayList<RssInfo> list = new ArrayList<RssInfo>();
        // Null when the key is absent or not an array, which gives the empty list.
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return list;
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                // A missing "rssid" or a non-object entry throws here. The list keeps what came
                // before it.
                list.add(parseRssInfo(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            LogFactory.createLog().e("rss list json error: " + e);
        }
        return list;
    }

    /** 推荐页轮播的订阅源 "rinfo" */
    public static ArrayList<RssInfo> parseRSSList(JSONObject json) {
        return parseList(json, "rinfo");
    }

    /** 我的订阅 "array" */
    public static ArrayList<RssInfo> parseRSSListMine(JSONObject json) {
        // The mine, classify-detail and search replies share this key, so a change to parseList
        // affects all three.
        return parseList(json, "array");
    }

    /** 分类下的订阅源 "array" */
    public static ArrayList<RssInfo> parseRSSListClassifyDetail(JSONObject json) {
        return parseList(json, "array");
    }

    /** 搜索到的订阅源 "array" */
    public static ArrayList<RssInfo> parseSearchRSSList(JSONObject json) {
        return parseList(json, "array");
    }

    /**
     * The rss package reply (rssflag 0): "msg", "sum", "imsg" and "tm" are optional, the sources
     * are under "array".
     */
    public static RSSPackage parseRSS(JSONObject json) {
        RSSPackage rssPackage = new RSSPackage();
        rssPackage.msg = json.optInt("msg", 0);
        rssPackage.sum = json.optInt("sum", 0);
        rssPackage.imsg = json.optInt("imsg", 0);
        rssPackage.time = json.optLong("tm", 0);
        // Never fails on bad entries; a broken one only shortens newsBlocks.
        rssPackage.newsBlocks.addAll(parseList(json, "array"));
        return rssPackage;
    }
}
