/*
 * Builds a comment reply from JSON: parseComment requires an int id and stores it as the string
 * commId, then takes the optional nick and headurl values, URL-decoding each as UTF-8 before
 * storing it.
 */
package com.alnedex.se.model.up;

import com.alnedex.core.config.Result;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论类接口的返回: 返回码、说明和评论id 来自 Result, 另有评论人的昵称与头像（见 JsonAnalysis.analyCommInfo）
 */
public class ReturnComment extends Result {
    private String nickName;
    private String headurl;
    private String commId;

    public String getCommId() {
        return commId;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Throws RuntimeException on a null object and JSONException when id is absent. A nick or
     * headurl that is missing or empty leaves its field null. Decoding turns "%20" and "+" into
     * spaces, so "a+b%21" becomes "a b!"; id 42 becomes commId "42".
     */
    public static ReturnComment parseComment(JSONObject jsonObject) throws JSONException {
        if (null != jsonObject) {
            // Logs the whole reply before parsing, so nick and headurl appear here as received,
            // still encoded.
            LogTools.showLogB("returncomm:" + jsonObject);
            ReturnComment returnComment = new ReturnComment();
            int id = jsonObject.getInt("id");
            if (jsonObject.has("nick")) {
                String nick = jsonObject.getString("nick");
                if (StringUtils.isNotEmpty(nick)) {
                    try {
                        nick = URLDecoder.decode(nick,"utf-8");
                        returnComment.setNickName(nick);
                    } catch (UnsupportedEncodingException e) {
                        LogTools.showLogA("uname decode fail");
                        returnComment.setNickName(nick);
                    }
                }
            }

            if (jsonObject.has("headurl")) {
                String headurl = jsonObject.getString("headurl");
                if (StringUtils.isNotEmpty(headurl)) {
                    try {
                        headurl = URLDecoder.decode(headurl,"utf-8");
                        returnComment.setHeadurl(headurl);
                    } catch (UnsupportedEncodingException e) {
                        LogTools.showLogA("uname decode fail");
                        returnComment.setHeadurl(headurl);
                    }
                }
            }
            returnComment.setCommId(String.valueOf(id));


            return returnComment;
        }else {
            throw new RuntimeException("jsonObject don't be null");
        }
    }
}
