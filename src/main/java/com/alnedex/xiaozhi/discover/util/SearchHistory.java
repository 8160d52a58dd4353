/*
 * Keeps a most-recent-first list of up to three search keywords, stored as a JSON array string
 * through SPUtils under one key. save reads the current list through load, moves or inserts the
 * keyword at the front, and writes back at most three entries. load parses the stored string and
 * returns up to capacity items.
 */
package com.alnedex.xiaozhi.discover.util;

import android.content.Context;

import com.alnedex.core.utils.SPUtils;
import com.alnedex.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchHistory {
    /**
     * 保存新的关键字
     *
     * @param keyword 最新的关键字
     */
    public static void save(Context context, String keyword) {
        // Empty keywords are ignored and nothing is written.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }

        /** 取出设置的查询历史 */
        List<String> history = load(context, 3);
        // load is called with capacity 3, so the list holds at most three items and any found
        // index is 0, 1 or 2.
        int size = history.size();

        /** 找index */
        int index = -1;
        if (history != null && size > 0) {
            for (int i = 0; i < size; ++i) {
                String historyWord = history.get(i);
                // Matching is exact and case-sensitive through equals.
                if (historyWord.equals(keyword)) {
                    index = i;
                    break;
                }
            }
        }

        // Example: stored [a, b, c]; saving d gives [d, a, b, c], trimmed to [d, a, b]; saving b
        // gives [b, a, c]; saving a leaves storage unchanged.
        if (-1 == index) {
            /** 对新关键字头插 */
            history.add(0, keyword);
        } else if (0 == index) {/** index == 0 说明是最近搜过的word 不需要其它动作 */
            return;
        } else {
            /** 将关键字提升 */
            if( index > 0 && index < 3 )
            {
                /** 历史记录最多保存3条 */
                if( index < size )
                {
                    history.remove(index);/** 删除元素 */
                    history.add(0, keyword);/** 头插新关键字 */
                }
                else
                {
                    return;
                }
            }
            else
            {
                return;
            }
        }

        List<String> result;
        // Only a head insert into a full list can reach four items, and this trims it back to the
        // three newest.
        if (history.size() > 3) {
            result = history.subList(0, 3);
        } else {
            result = history;
        }

        JSONArray array = new JSONArray();
        for (String string : result) {
            array.put(string);
        }

        // Overwrites the whole stored array each time.
        SPUtils.put(context, "SP_SEARCH_HISTORY_KEY", array.toString());
    }

    /**
     * 取得设置的查询关键字,按照查询时间由最新到久远排序
     *
     * @return 返回关键list
     */
    public static List<String> load(Context context, int capacity) {
        // Capacity sizes the list and caps how many items are read; stored items beyond it are
        // skipped.
        List<String> result = new ArrayList<>(capacity);
        try {
            // A missing value defaults to "[]", which yields an empty list.
            String jsonString =
                    (String) SPUtils.get(context, "SP_SEARCH_HISTORY_KEY", "[]");
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); ++i) {
                if (i >= capacity)
                    break;
                String item = array.getString(i);
                result.add(item);
            }
        } catch (Exception e) {
            // Any parse or cast failure is logged and the items read so far are returned, so the
            // result is never null.
            e.printStackTrace();
        }
        return result;
    }
}
