package com.alnedex.se.discover.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsers that fill model fields only when the matching key is present. Missing keys leave field
 * defaults.
 */
public class DiscoverDao {
    private static String data = "data";
    private static String code = "code";
    private static String topic = "topic";
    private static String topicId = "topicId";
    private static String word = "word";

    /**
     * A null object throws. Any later parse error is swallowed, so the caller may get a partly
     * filled Xb, for example topicId set and topic left unset.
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
     * A null object throws. Parse errors are swallowed: if an element of "data" fails, aw.data
     * stays unset because the list is assigned only after the whole loop finishes.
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
