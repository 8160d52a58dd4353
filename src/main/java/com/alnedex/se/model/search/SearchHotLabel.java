package com.alnedex.se.model.search;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One hot search word.
 */
public class SearchHotLabel {
    public String word;

    /**
     * "word" is required; a missing one throws JSONException.
     */
    public static SearchHotLabel parse(JSONObject jsonObject) throws JSONException {
        SearchHotLabel label = new SearchHotLabel();
        // A non-string value comes back as its text, so 42 becomes "42".
        label.word = jsonObject.getString("word");
        return label;
    }
}
