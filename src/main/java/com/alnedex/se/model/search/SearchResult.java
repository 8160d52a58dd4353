/*
 * Turns a search reply JSON object into a SearchResult: the base Result supplies the code, and on
 * code 200 each entry of "array" contributes the news items in its "data" array. parse fills only
 * code and news, hasdt keeps its default of 1, and rssData and newsData are not touched here.
 */
package com.alnedex.se.model.search;

import com.alnedex.core.config.Result;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.rss.RssInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResult {

    private int code;
    private int hasdt = 1;

    private ArrayList<FlowNewsinfo> news;

    /**
     * The two parts of the search reply read by SearchResultDao: matching rss sources and
     * matching news. Each part is null when the reply has no such part.
     */
    public Part<RssInfo> rssData;
    /**
     * Fully qualified because the simple name FlowNewsinfo already refers to the imported
     * com.alnedex.se.model type that news holds.
     */
    public Part<com.alnedex.se.model.flownew.FlowNewsinfo> newsData;

    /**
     * One part of the search reply: its items and hasmore (1 when more items can be loaded).
     */
    public static class Part<T> {
        public ArrayList<T> array = new ArrayList<T>();
        public int hasmore;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<FlowNewsinfo> getNews() {
        return news;
    }

    public void setNews(ArrayList<FlowNewsinfo> news) {
        this.news = news;
    }

    public int getHasdt() {
        return hasdt;
    }

    public void setHasdt(int hasdt) {
        this.hasdt = hasdt;
    }


    /**
     * Throws RuntimeException on a null object. On any code other than 200, news stays null. The
     * list is attached before parsing, so a JSONException part way through keeps the items read so
     * far. Example: two entries whose data arrays hold 2 and 3 objects give up to 5 items in that
     * order, fewer if FlowNewsinfo.parse returns null for some.
     */
    public static SearchResult parse(JSONObject object) {
        SearchResult result;
        if (null != object) {
            result = new SearchResult();

            Result resultBase = Result.parse(object);
            result.setCode(resultBase.getCode());
            if (200 == resultBase.getCode()) {

                ArrayList<FlowNewsinfo> newsList = new ArrayList<>();
                result.setNews(newsList);

                try {

                    JSONArray response = object
                            .getJSONArray("array");
                    JSONArray dataArr;
                    for (int i = 0, j, k, len = response.length(); i < len; i++) {
                        JSONObject obj = response.getJSONObject(i);
                        dataArr = obj.getJSONArray("data");
                        for (j = 0, k = dataArr.length(); j < k; j++) {
                            FlowNewsinfo newsinfo = FlowNewsinfo.parse(dataArr
                                    .getJSONObject(j));
                            if (null != newsinfo) {
                                newsList.add(newsinfo);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            throw new RuntimeException("response don't be null");
        }

        return result;
    }

}
