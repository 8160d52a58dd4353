package com.alnedex.xiaozhi.discover.storage;

import android.content.Context;

import com.alnedex.core.utils.SPUtils;

import org.json.JSONArray;

import java.util.List;

/**
 * Keeps the last hot search tags fetched from the server as a JSON array in shared preferences.
 */
public class HotTagCache {

    /**
     * 保存最新的热门搜索标签，替换之前保存的
     */
    public static void save(Context context, List<String> tags) {
        // A null context or list leaves the previously saved tags unchanged.
        if (context == null || tags == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (String tag : tags) {
            array.put(tag);
        }
        // The whole array replaces the earlier value under this key. An empty list saves an empty
        // array.
        SPUtils.put(context, "SP_SEARCH_HOT_TAG_KEY", array.toString());
    }
}
