package com.alnedex.se.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级页面浏览时长：新闻id、类型、来源、页内点击次数和停留时长（毫秒）
 */
public class DetailDuration
{
    private String id;

    private int    type;

    private int    src;

    private int    count;

    private long   duration;

    /**
     * A null argument throws NullPointerException. duration is written as milliseconds under the
     * key "duration".
     */
    public static JSONObject commpose(DetailDuration duration) throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("id", duration.getId());
        json.put("type", duration.getType());
        json.put("src", duration.getSrc());
        json.put("count", duration.getCount());
        json.put("duration", duration.getDuration());
        return json;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getSrc()
    {
        return src;
    }

    public void setSrc(int src)
    {
        this.src = src;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public long getDuration()
    {
        return duration;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }
}
