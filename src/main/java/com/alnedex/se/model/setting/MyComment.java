/*
 * Parses one of the user's own comments into a Comment subclass. The subclass also carries the id
 * of the item commented on and, when present, that item's parsed news data.
 */
package com.alnedex.se.model.setting;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.FlownewDao;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的评论详情bean
 */

public class MyComment extends Comment {
    protected static CommonLog log = LogFactory.createLog();

    public FlowNewsinfo newsinfo;
    public long infoId;

    public static MyComment parse(JSONObject jsonObject) throws JSONException {
        MyComment comment = null;
        if (jsonObject != null) {
            CommonLog log = LogFactory.createLog();
            // Unlike AccountDao.parsecomment, this method requires id, tm, uname, content, uhurl,
            // like and infoid, and throws JSONException when any is missing. iup and userId stay
            // at their defaults.
            long id = jsonObject.getLong("id");
            long tm = jsonObject.getLong("tm");
            String uName = jsonObject.getString("uname");
            String content = jsonObject.getString("content");
            String uHurl = jsonObject.getString("uhurl");
            int like = jsonObject.getInt("like");
            comment = new MyComment();
            comment.id = id;
            comment.content = content;

            comment.tm = tm;
            comment.like = like;
            // Only UnsupportedEncodingException is caught here, so an IllegalArgumentException
            // from a malformed escape in uname or uhurl propagates out of parse.
            if (StringUtils.isNotEmpty(uName)) {
                try {
                    comment.uName = URLDecoder.decode(uName, "utf-8");
                } catch (UnsupportedEncodingException ex) {
                    log.i("uname decode fail");
                    comment.uName = uName;
                }
            }
            if (StringUtils.isNotEmpty(uHurl)) {
                try {
                    comment.uHurl = URLDecoder.decode(uHurl, "utf-8");
                } catch (UnsupportedEncodingException ex) {
                    log.i("uname decode fail");
                    comment.uHurl = uHurl;
                }
            }
            comment.infoId = jsonObject.getLong("infoid");
            // data is optional; without it, newsinfo stays null.
            if (jsonObject.has("data")){
                comment.newsinfo = FlownewDao.parseflow(jsonObject.getJSONObject("data"));
            }
        } else {
            throw new RuntimeException("jsonObject don't be null");
        }
        return comment;
    }

}
