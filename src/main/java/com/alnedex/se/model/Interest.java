package com.alnedex.se.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One interest of the interest lists: its name, whether it is selected (1) or not (0), and the
 * path of its picture. A path starting with "http" is a picture on the server; any other path is
 * the name of a bundled drawable.
 */
public class Interest
{
    public String name;

    public int    selected;

    public String path;

    /**
     * "name" is required and throws JSONException if absent; "on" and "img" are optional.
     */
    public static Interest parse(JSONObject obj) throws JSONException
    {
        // A null object throws RuntimeException, not JSONException, so callers that only catch
        // JSONException will not catch it.
        if (obj == null)
        {
            throw new RuntimeException("json can't be null");
        }
        Interest interest = new Interest();
        interest.setName(obj.getString("name"));
        interest.setSelected(obj.optInt("on", 0));
        // A missing "img" gives "", which getPathType treats as a bundled drawable (0).
        interest.setPath(obj.optString("img", ""));
        return interest;
    }

    public String getName()
    {
        return name;
    }

    public int getSelected()
    {
        return selected;
    }

    public String getPath()
    {
        return path;
    }

    /**
     * 0 when the path names a bundled drawable, 1 when it is a server picture.
     */
    public int getPathType()
    {
        // Only the prefix is tested, so a path beginning "https" also counts as a server picture.
        return (path != null && path.startsWith("http")) ? 1 : 0;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSelected(int selected)
    {
        this.selected = selected;
    }

    public void setPath(String path)
    {
        this.path = path;
    }
}
