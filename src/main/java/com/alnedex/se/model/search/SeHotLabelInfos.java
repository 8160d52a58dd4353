/*
 * Turns a JSON object holding a code and a data array into a holder for that code and the parsed
 * SearchHotLabel list.
 */
package com.alnedex.se.model.search;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeHotLabelInfos {
    private int code;
    
    private ArrayList<SearchHotLabel> shs;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<SearchHotLabel> getShs() {
        return shs;
    }

    public void setShs(ArrayList<SearchHotLabel> shs) {
        this.shs = shs;
    }
    
    /**
     * Null input throws. A missing or mistyped code or data key, or a bad array element, is only
     * printed, leaving code 0 and a null list, because both setters run only after the loop
     * finishes.
     */
    public static SeHotLabelInfos parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            throw new RuntimeException("jsonObject don't be null");
        }
        SeHotLabelInfos shi = new SeHotLabelInfos();
        try {
            int code = jsonObject.getInt("code");
            JSONArray  jsonArray = jsonObject.getJSONArray("data");
            // The capacity of 10 is only a size hint, and longer arrays grow the list.
            ArrayList<SearchHotLabel> shs = new ArrayList<SearchHotLabel>(10);
            for (int i=0;i<jsonArray.length();i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                SearchHotLabel sh = SearchHotLabel.parse(jo);
                shs.add(sh);
            }
            shi.setCode(code);
            shi.setShs(shs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shi;
    }

}
