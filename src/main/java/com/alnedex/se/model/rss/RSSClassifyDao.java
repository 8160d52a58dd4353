package com.alnedex.se.model.rss;

import com.alnedex.core.log.LogFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析订阅分类的json
 */
public class RSSClassifyDao {

    /**
     * Categories under "cinfo", each {"id","name","iconurl"} with "id" required. A missing key
     * gives an empty list; a broken entry ends the list with the entries read before it.
     */
    public static ArrayList<RSSCategory> parseRSSClassifyList(JSONObject json) {
        ArrayList<RSSCategory> list = new ArrayList<RSSCategory>();
        // Null both when "cinfo" is absent and when it holds something other than an array.
        JSONArray array = json.optJSONArray("cinfo");
        if (array == null) {
            return list;
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                RSSCategory category = new RSSCategory();
                // A missing or non-numeric "id" throws and stops the loop. Entries already added
                // stay in the list.
                category.id = item.getInt("id");
                category.name = item.optString("name", "");
                category.iconurl = item.optString("iconurl", "");
                list.add(category);
            }
        } catch (JSONException e) {
            LogFactory.createLog().e("rss classify json error: " + e);
        }
        return list;
    }
}
