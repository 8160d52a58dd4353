package com.alnedex.se.model.rss;

import android.util.SparseArray;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认订阅：默认订阅源的id和推荐的分类（分类id到名称）
 */
public class RssDefault {

    /**
     * Starts empty, not null, so getDefaultIds has an array even when "default" is absent.
     */
    private int[] defaultIds = new int[0];
    private SparseArray<String> bestRssId = new SparseArray<String>();

    /**
     * Returns null when the code is not 200 or the reply cannot be read. "default" is an array of
     * rss ids and "best" an array of {"id","name"} categories; each may be absent.
     */
    public static RssDefault parse(JSONObject json) {
        CommonLog log = LogFactory.createLog();
        if (json == null) {
            return null;
        }
        try {
            // A missing or non-numeric "code" throws, so it also gives null.
            if (json.getInt("code") != 200) {
                log.i("rss default code: " + json.getInt("code"));
                return null;
            }
            RssDefault rssDefault = new RssDefault();
            JSONArray ids = json.optJSONArray("default");
            if (ids != null) {
                int[] defaultIds = new int[ids.length()];
                for (int i = 0; i < ids.length(); i++) {
                    defaultIds[i] = ids.getInt(i);
                }
                rssDefault.defaultIds = defaultIds;
            }
            JSONArray best = json.optJSONArray("best");
            if (best != null) {
                for (int i = 0; i < best.length(); i++) {
                    JSONObject type = best.getJSONObject(i);
                    // One broken entry makes the whole reply null, unlike the list parsers. A
                    // repeated id keeps the last name.
                    rssDefault.bestRssId.put(type.getInt("id"), type.optString("name", ""));
                }
            }
            return rssDefault;
        } catch (JSONException e) {
            log.e("rss default json error: " + e);
            return null;
        }
    }

    public int[] getDefaultIds() {
        // The held array is returned, not a copy, so writes by the caller change this object.
        return defaultIds;
    }

    public SparseArray<String> getBestRssId() {
        return bestRssId;
    }
}
