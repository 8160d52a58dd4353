/*
 * Static parsers that turn server JSON into the Discover, AutoWords and Xb models. parseDiscover
 * hands its news-flow parts to FlownewDao and its hotxb part to XiaoBaoDao, and builds the poll
 * list by calling ParseXiaobao on each entry. A null argument throws a RuntimeException. Any other
 * parse error is caught, so the caller gets a partly filled object instead of an exception.
 */
package com.alnedex.se.discover.model;

import com.alnedex.core.log.LogFactory;
import com.alnedex.se.model.flownew.FlownewDao;
import com.alnedex.se.model.xiaobao.XiaoBaoDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverDao {
    private static String data = "data";
    private static String code = "code";
    private static String topic = "topic";
    private static String topicId = "topicId";
    private static String word = "word";

    /**
     * A key that is missing leaves its field at the default. The two reads share one try, so a
     * topicId that getLong cannot convert, such as "abc", throws before topic is read, and topic
     * stays null as well.
     */
    public static Xb ParseXiaobao(JSONObject jsonObject) {
        if (jsonObject == null) {
            throw new RuntimeException("jsonObject don't be null");
        }
        Xb xb = new Xb();
        try {
            if (jsonObject.has(topicId)) {
                xb.topicId = jsonObject.getLong(topicId);
            }
            if (jsonObject.has(topic)) {
                xb.topic = jsonObject.getString(topic);
            }
        } catch (Exception e) {
        }
        return xb;

    }

    /**
     * 发现页: {code, hourhot:{新闻流}, dayknow:{新闻流}, hotxb:{小报列表}, xbpoll:{code, data:[{topicId, topic}]}}。
     * A null object throws; a part that is absent or fails to parse stays null.
     */
    public static Discover parseDiscover(JSONObject jsonObject) {
        if (jsonObject == null) {
            throw new RuntimeException("jsonObject don't be null");
        }
        Discover discover = new Discover();
        // optInt returns 0 when code is missing, so a response without code reads the same as one
        // whose code is 0.
        discover.code = jsonObject.optInt(code);
        // All four parts share one try and run in this order. If hotxb is not an object, for
        // example, the throw also skips xbpoll, which then stays null even though it was present.
        try {
            if (jsonObject.has("hourhot")) {
                discover.hourhot = FlownewDao.parseflownews(jsonObject.getJSONObject("hourhot"));
            }
            if (jsonObject.has("dayknow")) {
                discover.dayknow = FlownewDao.parseflownews(jsonObject.getJSONObject("dayknow"));
            }
            if (jsonObject.has("hotxb")) {
                discover.hotxb = XiaoBaoDao.parse(jsonObject.getJSONObject("hotxb"));
            }
            if (jsonObject.has("xbpoll")) {
                JSONObject poll = jsonObject.getJSONObject("xbpoll");
                Xbpoll xbpoll = new Xbpoll();
                xbpoll.code = poll.optInt(code);
                xbpoll.data = new ArrayList<Xb>();
                // optJSONArray gives null when data is missing or is not an array. The loop guard
                // then yields an empty list, not a null one.
                JSONArray dataArray = poll.optJSONArray(data);
                for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
                    // An element that is not an object throws here, so discover.xbpoll is never
                    // assigned and stays null.
                    xbpoll.data.add(ParseXiaobao(dataArray.getJSONObject(i)));
                }
                discover.xbpoll = xbpoll;
            }
        } catch (Exception e) {
            LogFactory.createLog().e("discover json error: " + e);
        }
        return discover;
    }

    /**
     * If data is present but not an array, getJSONArray throws, and aw.data stays null. Unlike
     * parseDiscover, this method catches errors without logging them.
     */
    public static AutoWords ParseAutoWords(JSONObject jsonObject) {
        if (jsonObject == null) {
            throw new RuntimeException("jsonObject don't be null");
        }
        AutoWords aw = new AutoWords();
        try {
            if (jsonObject.has(code)) {
                aw.code = jsonObject.getInt(code);
            }
            if (jsonObject.has(word)) {
                aw.word = jsonObject.getString(word);
            }
            if (jsonObject.has(data)) {
                List<String> wordList = new ArrayList<String>();
                JSONArray dataArray = jsonObject.getJSONArray(data);

                for (int i = 0; i < dataArray.length(); i++) {
                    wordList.add(dataArray.getString(i));
                }
                aw.data = wordList;
            }
        } catch (Exception e) {
        }
        return aw;
    }


}
