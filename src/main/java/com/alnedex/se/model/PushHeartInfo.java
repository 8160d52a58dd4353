/*
 * Builds one push item from a JSON object, copying type, action, title, id, images, the "html"
 * link and src when present. A missing key leaves the Java default of 0 or null. The two constants
 * give names to the action values used by the action field.
 */
package com.alnedex.se.model;

import com.alnedex.se.model.annotation.Transient;
import com.alnedex.se.model.multimedia.Imgs;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHeartInfo
{
    @Transient
    public static final int ACTION_NORMAL                = 0;

    @Transient
    public static final int ACTION_LINK                  = 1;

    /**
     * Each key is read only when has() reports it. A key that is present but has the wrong type
     * still makes getInt, getLong or getString throw JSONException.
     */
    public static PushHeartInfo parsePush(JSONObject jsonObject)
            throws JSONException
    {
        if (jsonObject == null)
        {
            throw new RuntimeException("jsonObject don't be null");
        }
        PushHeartInfo push = new PushHeartInfo();

        if (jsonObject.has("type"))
        {
            push.setType(jsonObject.getInt("type"));
        }
        if (jsonObject.has("action"))
        {
            push.setAction(jsonObject.getInt("action"));
        }
        if (jsonObject.has("title"))
        {
            push.setTitle(jsonObject.getString("title"));
        }
        if (jsonObject.has("id"))
        {
            push.setId(jsonObject.getLong("id"));
        }

        // "images" is fetched inside a try, so a missing or non-object value just leaves imgs null
        // instead of failing the whole parse.
        JSONObject imgsObject = null;

        try
        {
            imgsObject = jsonObject.getJSONObject("images");
        }
        catch (JSONException e)
        {
        }

        if (imgsObject != null)
        {
            push.setImgs(Imgs.parse(imgsObject));
        }
        // The "html" key is what fills link.
        if (jsonObject.has("html"))
        {
            push.setLink(jsonObject.getString("html"));
        }
        if (jsonObject.has("src"))
        {
            push.setSrc(jsonObject.getString("src"));
        }

        return push;
    }

    /**
     * 跳转方式，0是文章，1是链接
     */
    private int    action;

    private long   id;

    private Imgs   imgs;

    private String link;

    private String src;

    private String title;

    private int    type;

    public int describeContents()
    {
        return 0;
    }

    public int getAction()
    {
        return action;
    }

    public long getId()
    {
        return id;
    }

    public Imgs getImgs()
    {
        return imgs;
    }

    public String getLink()
    {
        return link;
    }

    public String getSrc()
    {
        return src;
    }

    public String getTitle()
    {
        return title;
    }

    public int getType()
    {
        return type;
    }

    public void setAction(int action)
    {
        this.action = action;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setImgs(Imgs imgs)
    {
        this.imgs = imgs;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public void setSrc(String src)
    {
        this.src = src;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setType(int type)
    {
        this.type = type;
    }

}
