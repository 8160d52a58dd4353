package com.alnedex.se.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送的新闻。action 为 0 时打开新闻，为 1 时打开 html 链接
 */
public class PushInfo
{
    private long   id;

    private String title;

    private int    type;

    private int    action;

    private String html;

    /**
     * A null object throws a RuntimeException. "id" and "title" are required; "type", "action"
     * and "html" are optional.
     */
    public static PushInfo parsePush(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null)
        {
            throw new RuntimeException("jsonObject don't be null");
        }
        PushInfo push = new PushInfo();
        push.id = jsonObject.getLong("id");
        push.title = jsonObject.getString("title");
        // A missing type is 0, a missing action is ACTION_NORMAL (open the news) and a missing
        // html is "".
        push.type = jsonObject.optInt("type", 0);
        push.action = jsonObject.optInt("action", PushHeartInfo.ACTION_NORMAL);
        push.html = jsonObject.optString("html", "");
        return push;
    }

    @Override
    public String toString()
    {
        // Logging aid; it prints every field, including an empty html.
        return "PushInfo{id=" + id + ", title=" + title + ", type=" + type + ", action=" + action + ", html=" + html + "}";
    }
}
