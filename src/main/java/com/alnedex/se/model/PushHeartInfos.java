/*
 * Parses a wrapper object: reads its "info" object, takes the "interval" number as alarm, and
 * turns each element of the optional "data" array into a PushHeartInfo.
 */
package com.alnedex.se.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushHeartInfos
{
    public static PushHeartInfos parsePush(JSONObject jsonObject)
            throws JSONException
    {
        if (jsonObject == null)
        {
            throw new RuntimeException("jsonObject don't be null");
        }

        PushHeartInfos infos = new PushHeartInfos();

        // "info" and its "interval" are required; either one missing throws JSONException.
        JSONObject info = jsonObject.getJSONObject("info");
        JSONArray data = null;
        try
        {
            // A missing "data" array leaves newInfos empty rather than failing.
            data = info.getJSONArray("data");
        }
        catch (JSONException e)
        {
        }

        infos.alarm = info.getInt("interval");

        if (data != null)
        {
            for (int i = 0; i < data.length(); i++)
            {
                PushHeartInfo push = PushHeartInfo.parsePush(data.getJSONObject(i));
                infos.newInfos.add(push);
            }

        }
        return infos;
    }

    /**
     * Starts as an empty list, so getNewInfos is non-null unless setNewInfos is given null.
     */
    private List<PushHeartInfo> newInfos = new ArrayList<PushHeartInfo>();

    private long                alarm;

    public long getAlarm()
    {
        return alarm;
    }

    public List<PushHeartInfo> getNewInfos()
    {
        return newInfos;
    }

    public void setAlarm(long alarm)
    {
        this.alarm = alarm;
    }

    public void setNewInfos(List<PushHeartInfo> newInfos)
    {
        this.newInfos = newInfos;
    }

}
